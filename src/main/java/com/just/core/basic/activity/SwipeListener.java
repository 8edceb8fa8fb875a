package com.just.core.basic.activity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * 滑动切换监听器
 */
class SwipeListener implements SwipeBackLayout.a_2 {
    final SwipeBackActivity activity;

    SwipeListener(SwipeBackActivity activity) {
        this.activity=activity;
    }

    @Override
    public void a(int state, float fraction) {
    }

    @Override
    public void a(int edgeFlag) {
    }

    @Override
    public void a() {

    }

    /**
     * Only this callback is forwarded, to the onSwipeFinished hook. The others are ignored.
     */
    @Override
    public void b() {
        activity.onSwipeFinished();
    }
}
