/*
 * Builds a key-value row view: the constructor inflates a fixed layout into itself and keeps its
 * label, value, arrow and divider views. Key and value are mirrored as keyed tags on the inner
 * row. Click state and click listeners are redirected to that inner row instead of this outer
 * view.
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

public class InfoLayout extends LinearLayout {

	private LinearLayout linearLayout;
	private TextView tvKey;
	private TextView tvValue;
	private ImageView ivArrow;
	private View vLineTop;
	private View vLineBottom;
	private View vLineGap;

	public InfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.info_layout, this);
		linearLayout = (LinearLayout) findViewById(R.id.ll_item_info);
		tvKey = (TextView) findViewById(R.id.tv_item_info_key);
		tvValue = (TextView) findViewById(R.id.tv_item_info_value);
		ivArrow = (ImageView) findViewById(R.id.iv_item_info_arrow);
		vLineTop = findViewById(R.id.info_layout_top_line);
		vLineBottom = findViewById(R.id.info_layout_bottom_line);
		vLineGap = findViewById(R.id.info_layout_gap_line);
	}

	public String getKey() {
		return tvKey.getText().toString();
	}

	public String getValue() {
		return tvValue.getText().toString();
	}

	public InfoLayout setKey(String key) {
		tvKey.setText(key);
		// The same text is kept under item_tag_key on the inner row, so code holding that row can
		// read the key without the TextView.
		linearLayout.setTag(R.id.item_tag_key, key);
		return this;
	}

	public InfoLayout setKey(int keyId) {
		setKey(getResources().getString(keyId));
		return this;
	}

	public InfoLayout setValue(String value) {
		tvValue.setText(value);
		linearLayout.setTag(R.id.item_tag_value, value);
		return this;
	}

	public InfoLayout setValue(int valueId) {
		setValue(getResources().getString(valueId));
		return this;
	}

	/**
	 * Only the top divider depends on position. The bottom edge is set by setTypeGap or
	 * setTypeBottom, each of which shows exactly one of the gap and bottom lines.
	 */
	public InfoLayout setPositionTop(boolean isTop) {
		vLineTop.setVisibility(isTop ? View.VISIBLE : View.GONE);
		return this;
	}

	public InfoLayout setTypeGap() {
		vLineGap.setVisibility(View.VISIBLE);
		vLineBottom.setVisibility(View.GONE);
		return this;
	}

	public InfoLayout setTypeBottom() {
		vLineGap.setVisibility(View.GONE);
		vLineBottom.setVisibility(View.VISIBLE);
		return this;
	}

	@Override
	public void setClickable(boolean isClickableState) {
		// A clickable row gets the selector background and the arrow; a non-clickable row gets
		// plain white and no arrow.
		linearLayout.setClickable(isClickableState);
		if (isClickableState) {
			linearLayout.setBackgroundResource(R.drawable.item_bg_selector);
			ivArrow.setVisibility(View.VISIBLE);
		} else {
			linearLayout.setBackgroundColor(Color.WHITE);
			ivArrow.setVisibility(View.GONE);
		}
	}

	public void setKeyTextColor(int textColorId) {
		// The int goes straight to TextView.setTextColor, which reads it as a color value, not as
		// a resource id.
		tvKey.setTextColor(textColorId);
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		// The inner row's View.setOnClickListener makes that row clickable but leaves the
		// background and arrow alone; call setClickable(true) to set those.
		linearLayout.setOnClickListener(listener);
	}

}
