package com.just.vning.activity;

/**
 * Same body as WelcomeDelayTask: opens the view pager.
 */
class WelcomeStartTask implements Runnable {
    final WelcomeActivity activity;

    WelcomeStartTask(final WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openViewPager();
    }
}
