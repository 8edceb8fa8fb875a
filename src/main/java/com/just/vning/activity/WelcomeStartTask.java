/*
 * Holds only the welcome activity and calls its openViewPager when run, on whatever thread runs
 * it.
 */
package com.just.vning.activity;

/**
 * Opens the view pager.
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
