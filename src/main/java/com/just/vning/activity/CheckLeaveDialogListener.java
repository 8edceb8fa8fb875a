/*
 * Routes a choice from CheckActivity's add-reminder selection dialog: view id 0, 1 or 2 opens the
 * usage, time or purchase reminder screen.
 */
package com.just.vning.activity;

import android.view.View;

import com.just.vning.view.DialogSelect;

class CheckLeaveDialogListener implements DialogSelect.LeaveDialogListener {

    final CheckActivity activity;

    CheckLeaveDialogListener(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id==0) {
            activity.startAddUseTiming();
        } else if (id==1) {
            activity.startAddTimeTiming();
        } else if (id==2) {
            activity.startAddBuyTiming();
        }
        // The dialog is cancelled for every id, including ids that match no branch.
        activity.addReminderDialog.cancel();
    }
}
