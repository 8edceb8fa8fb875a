/*
 * Wraps an inflated layout in a LinearLayout subclass and gives chained setters that find a child
 * by id and change its text, color, image, visibility, click handler or background. layout() must
 * run first, because it inflates the resource into this view and every later call looks up its
 * target among those children. Images from a path are loaded through xUtils' image binder.
 */
package com.just.vning.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.vning.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CommonView extends LinearLayout {

	private LinearLayout layout;
	private Context context;

	public CommonView(Context context) {
		super(context);
		this.context = context;

	}

	public CommonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Passing this as the root attaches the inflated children to this view. inflate then returns
	 * the root, so the field ends up pointing at this view itself.
	 */
	public CommonView layout(int layoutId) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = (LinearLayout) inflater.inflate(layoutId, this);
		return this;
	}

	/**
	 * A String argument picks this overload rather than View.setTag(Object), so the value is
	 * stored under item_tag_key, not as the plain tag. Before layout() the field is null and this
	 * call throws.
	 */
	public CommonView setTag(String tag) {
		layout.setTag(R.id.item_tag_key, tag);
		return this;
	}

	public CommonView setText(int viewId, String text) {
		TextView tv = (TextView) findViewById(viewId);
		tv.setText(text);
		return this;
	}

	public CommonView setText(int viewId, int textId) {
		setText(viewId, getResources().getString(textId));
		return this;
	}

	public CommonView setTextColor(int viewId, int color) {
		TextView tv = (TextView) findViewById(viewId);
		tv.setTextColor(color);
		return this;
	}

	public CommonView setImageBitmap(int viewId, Bitmap bitmap) {
		ImageView iv = (ImageView) findViewById(viewId);
		iv.setImageBitmap(bitmap);
		return this;
	}

	public CommonView setImageResource(int id, int resId) {
		ImageView iv = (ImageView) findViewById(id);
		iv.setImageResource(resId);
		return this;
	}

	public CommonView loadImg(int id, String path) {
		ImageView iv = (ImageView) findViewById(id);
		x.image().bind(iv, path);
		return this;
	}

	public CommonView loadImg(int id, String path, ImageOptions options) {
		ImageView iv = (ImageView) findViewById(id);
		x.image().bind(iv, path, options);
		return this;
	}

	public CommonView setVisibility(int id, boolean isVisible) {
		View view = findViewById(id);
		// False uses GONE, so the view also gives up its space in the layout.
		view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		return this;
	}

	public CommonView setOnClick(int id, View.OnClickListener listener, String tag) {
		View view = findViewById(id);
		view.setOnClickListener(listener);
		// This sets the plain tag, which is separate from the keyed tag set by setTag(String), so
		// the listener can read it back from the clicked view.
		view.setTag(tag);
		return this;
	}

	public CommonView setOnClick(int id, View.OnClickListener listener) {
		View view = findViewById(id);
		view.setOnClickListener(listener);
		return this;
	}

	public String getText(int id) {
		// If the lookup fails, for example a missing id or a child that is not a TextView, the
		// error is logged and the empty string is returned.
		String text = "";
		try {
			TextView tv = (TextView) findViewById(id);
			text = tv.getText().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	public CommonView setClickabled(View view) {
		view.setClickable(true);
		return this;
	}

	public CommonView setClickabled(int id) {
		View view = findViewById(id);
		view.setClickable(true);
		return this;
	}

	/**
	 * Returns void, so it can only end a chain.
	 */
	public void setBackgroundResource(int id, int resId) {
		View view = findViewById(id);
		view.setBackgroundResource(resId);
	}

	public void setBackgroundColor(int id, int color) {
		View view = findViewById(id);
		view.setBackgroundColor(color);
	}

}
