/*
 * Reports the current scroll position to an optional listener on every touch event. When the
 * finger lifts, it also posts a message to a ScrollHandler built with this view, delayed by 5 ms.
 */
package com.just.vning.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可以监听滚动事件的ScrollView
 */
public class ObservScrollView extends ScrollView {

	Handler handler = new ScrollHandler(this);
	
	public interface OnScrollListener {
		public void onScroll(int scrollY);
	}
	
	/***
	 * 滚动的回调接口
	 */
	OnScrollListener onScrollListener;
	/**
	 * Last position sent to the listener; it is updated only while a listener is set.
	 */
	int lastScrollY;
	
	public ObservScrollView(Context context) {
		this(context, null);
	}

	public ObservScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ObservScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/***
	 * 设置滚动接口
	 * @param onScrollListener
	 */
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}
	
	/**
	 * 重写onTouchEvent，回调当前的滚动位置，
	 * 手抬起的时候延时给handler发送消息
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (onScrollListener != null) {
			// The position is read before super.onTouchEvent runs, so it reflects the scroll state
			// before this event is handled.
			lastScrollY = this.getScrollY();
			onScrollListener.onScroll(lastScrollY);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// An empty message is posted on ACTION_UP only; other actions, such as ACTION_CANCEL,
			// post nothing.
			handler.sendMessageDelayed(handler.obtainMessage(), 5);
			break;
		default:
			break;
		}
		// Returning the superclass result keeps normal scrolling and flinging.
		return super.onTouchEvent(ev);
	}

	
}
