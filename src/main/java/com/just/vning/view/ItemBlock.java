/*
 * A tile showing an image and a caption, built by inflating item_block into itself. Setters return
 * this so calls can be chained. The caption is also stored as a tag on the inner RelativeLayout
 * that receives click listeners, so a handler can read the caption from the clicked view.
 */
package com.just.vning.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.vning.R;

public class ItemBlock extends RelativeLayout{
	
	private TextView tvBlock;
	private ImageView ivBlock;
	private RelativeLayout rlItemBlock;
	
	public ItemBlock(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_block, this);
		rlItemBlock = (RelativeLayout) findViewById(R.id.rl_item_block);
		ivBlock = (ImageView) findViewById(R.id.iv_item_block);
		tvBlock = (TextView) findViewById(R.id.tv_item_block);
		
	}
	
	public ItemBlock setText(String text) {
		tvBlock.setText(text);
		rlItemBlock.setTag(R.id.item_tag_key, text);
		return this;
	}
	
	public ItemBlock setText(int resID) {
		// Resolves the resource to text and reuses setText(String), so the tag stays in step with
		// the label.
		setText(getResources().getText(resID).toString());
		return this;
	}
	
	public String getText() {
		return tvBlock.getText().toString();
	}
	
	/**
	 * Only the image changes here; no tag records which image is shown.
	 */
	public ItemBlock setImg(int id) {
		ivBlock.setImageResource(id);
		return this;
	}
	
	public ItemBlock setImgDrawable(Drawable drawable) {
		ivBlock.setImageDrawable(drawable);
		return this;
	}
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		// Clicks are routed to the inner layout, the same view that holds the caption tag.
		rlItemBlock.setOnClickListener(l);
	}
	

}
