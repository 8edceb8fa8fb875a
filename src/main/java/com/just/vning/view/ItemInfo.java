/*
 * A key/value row whose inner LinearLayout holds the key and value as tags under R.id.item_tag_key
 * and R.id.item_tag_value and takes the click listener. setClickable switches the row between a
 * tappable look, with the selector background and a visible arrow, and a plain white look with the
 * arrow removed from layout. The int setters resolve resource strings and go through the String
 * setters.
 */
package com.just.vning.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.vning.R;

public class ItemInfo extends LinearLayout{

	private LinearLayout linearLayout;
	private TextView tvKey;
	private TextView tvValue;
	private ImageView ivArrow;
	
	public ItemInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_info, this);
		linearLayout = (LinearLayout) findViewById(R.id.ll_item_info);
		tvKey = (TextView) findViewById(R.id.tv_item_info_key);
		tvValue = (TextView) findViewById(R.id.tv_item_info_value);
		ivArrow = (ImageView) findViewById(R.id.iv_item_info_arrow);
		
	}
	
	public String getKey() {
		return tvKey.getText().toString();
	}
	
	public String getValue() {
		return tvValue.getText().toString();
	}
	
	public ItemInfo setKey(String key) {
		tvKey.setText(key);
		linearLayout.setTag(R.id.item_tag_key, key);
		return this;
	}
	
	public ItemInfo setKey(int resID) {
		setKey(getResources().getString(resID));
		return this;
	}
	
	public ItemInfo setValue(String value) {
		tvValue.setText(value);
		linearLayout.setTag(R.id.item_tag_value, value);
		return this;
	}
	
	public ItemInfo setValue(int resID) {
		setValue(getResources().getString(resID));
		return this;
	}
	
	@Override
	public void setClickable(boolean clickable) {
		linearLayout.setClickable(clickable);
		if (clickable) {
			linearLayout.setBackgroundResource(R.drawable.item_bg_selector);
			ivArrow.setVisibility(View.VISIBLE);
		}
		else {
			linearLayout.setBackgroundColor(Color.WHITE);
			// GONE rather than INVISIBLE frees the arrow's space in the row.
			ivArrow.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// View.setOnClickListener makes the inner layout clickable again, so call
		// setClickable(false) after this if the row should stay inert.
		linearLayout.setOnClickListener(l);
	}
	

}
