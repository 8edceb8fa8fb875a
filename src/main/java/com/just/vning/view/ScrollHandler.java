package com.just.vning.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Follows an ObservScrollView after the finger lifts: while the scroll position still changes it
 * reports it and checks again 5 ms later.
 */
class ScrollHandler extends Handler {

	final ObservScrollView view;

	ScrollHandler(ObservScrollView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		int scrollY = view.getScrollY();
		if (scrollY != view.lastScrollY) {
			view.lastScrollY = scrollY;
			sendMessageDelayed(obtainMessage(), 5);
			if (view.onScrollListener != null) {
				view.onScrollListener.onScroll(scrollY);
			}
		}
	}
}
