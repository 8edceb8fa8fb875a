package com.just.vning.activity;

/**
 * Same body as WelcomeStartTask: opens the view pager.
 */
class WelcomeDelayTask implements Runnable {
    final WelcomeActivity activity;

    WelcomeDelayTask(final WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openViewPager();
    }
}
