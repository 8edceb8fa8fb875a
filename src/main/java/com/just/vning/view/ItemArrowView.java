/*
 * Inflates a one-label row into itself and exposes the label text and click handling through its
 * inner LinearLayout. setKey writes the visible text and also a tag under R.id.item_tag_key on
 * that inner layout, so code given the clicked inner view can read the key from its tag.
 */
package com.just.vning.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.vning.R;

public class ItemArrowView extends LinearLayout{

	private LinearLayout linearLayout;
	private TextView tvKey;
	
	public ItemArrowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the layout's children here, which the
		// findViewById calls below rely on.
		inflater.inflate(R.layout.item_arrow_view, this);
		linearLayout = (LinearLayout) findViewById(R.id.ll_item_arrow_view);
		tvKey = (TextView) findViewById(R.id.tv_item_view_key);
		
	}
	
	public String getKey() {
		return tvKey.getText().toString();
	}

	public ItemArrowView setKey(String key) {
		tvKey.setText(key);
		linearLayout.setTag(R.id.item_tag_key, key);
		return this;
	}
	
	public ItemArrowView setKey(int resID) {
		String key = getResources().getString(resID);
		linearLayout.setTag(R.id.item_tag_key, key);
		tvKey.setText(key);
		return this;
	}

	

	@Override
	public void setOnClickListener(OnClickListener l) {
		// The listener goes on the inner layout, not on this view, so its View argument is the
		// tagged inner layout.
		linearLayout.setOnClickListener(l);
	}
	

}
