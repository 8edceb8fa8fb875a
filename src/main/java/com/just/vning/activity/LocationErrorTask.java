/*
 * Runnable that reports a location error on the check-location activity. It puts the prefixed
 * message in the error text, then shows the error layout and the retry view.
 */
package com.just.vning.activity;

import android.view.View;

class LocationErrorTask implements Runnable {
    final CheckLocationCallback owner;
    final String message;

    LocationErrorTask(final CheckLocationCallback owner, final String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // A null message appends the literal text "null" after the prefix.
        owner.activity.locationErrorText.setText("定位出错: " + message);
        // 显示错误
        owner.activity.locationErrorLayout.setVisibility(View.VISIBLE);
        owner.activity.locationRetryView.setVisibility(View.VISIBLE);
    }
}
