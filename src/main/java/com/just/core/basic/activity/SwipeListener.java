/*
 * Forwards swipe-back completion to SwipeBackActivity.onSwipeFinished and ignores every other
 * swipe event.
 */
package com.just.core.basic.activity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * 滑动切换监听器
 */
class SwipeListener implements SwipeBackLayout.SwipeListenerEx {
    final SwipeBackActivity activity;

    SwipeListener(SwipeBackActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onScrollStateChange(int state, float fraction) {
    }

    @Override
    public void onEdgeTouch(int edgeFlag) {
    }

    @Override
    public void onScrollOverThreshold() {

    }

    @Override
    public void onContentViewSwipedBack() {
        activity.onSwipeFinished();
    }
}
