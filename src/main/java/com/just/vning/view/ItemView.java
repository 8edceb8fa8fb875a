/*
 * A key/value row with no arrow or clickable styling. Setters update the two labels and copy each
 * string as a tag onto the inner LinearLayout, under item_tag_key and item_tag_value. That inner
 * layout also receives click listeners. Getters read back the labels' current text, not the tags.
 */
package com.just.vning.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.vning.R;

public class ItemView extends LinearLayout{

	private LinearLayout linearLayout;
	private TextView tvKey;
	private TextView tvValue;
	
	public ItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_view, this);
		linearLayout = (LinearLayout) findViewById(R.id.ll_item_view);
		tvKey = (TextView) findViewById(R.id.tv_item_view_key);
		tvValue = (TextView) findViewById(R.id.tv_item_view_value);
		
	}
	
	public String getKey() {
		return tvKey.getText().toString();
	}
	
	public String getValue() {
		return tvValue.getText().toString();
	}

	public ItemView setKey(String key) {
		tvKey.setText(key);
		linearLayout.setTag(R.id.item_tag_key, key);
		return this;
	}
	
	public ItemView setKey(int key_resID) {
		// The string is resolved once, so the tag and the label get identical text.
		String key = getResources().getString(key_resID);
		linearLayout.setTag(R.id.item_tag_key, key);
		tvKey.setText(key);
		return this;
	}
	
	public ItemView setValue(String value) {
		tvValue.setText(value);
		linearLayout.setTag(R.id.item_tag_value, value);
		return this;
	}
	
	public ItemView setValue(int value_resID) {
		String value = getResources().getString(value_resID);
		linearLayout.setTag(R.id.item_tag_value, value);
		tvValue.setText(value);
		return this;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// The listener's View argument is the inner layout, so it can read both tags directly.
		linearLayout.setOnClickListener(l);
	}
	

}
