/*
 * Confirm handler for the detail screen's delete dialog; it deletes the task whose id comes from
 * the activity's current timing.
 */
package com.just.vning.activity;

import com.just.vning.view.DialogAlert;

class DetailDeleteConfirm implements DialogAlert.Dialogconfirm {

    final TimingDetailActivity activity;

    DetailDeleteConfirm(TimingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dialogdo() {
        activity.deleteTask(activity.timing.getTaskid());
    }
}
