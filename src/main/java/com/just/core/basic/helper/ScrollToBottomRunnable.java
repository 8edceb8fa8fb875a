/*
 * Scrolls the held ScrollView to its bottom when run, through fullScroll with FOCUS_DOWN.
 */
package com.just.core.basic.helper;

import android.widget.ScrollView;

final class ScrollToBottomRunnable implements Runnable {
    final ScrollView scrollView;

    ScrollToBottomRunnable(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
