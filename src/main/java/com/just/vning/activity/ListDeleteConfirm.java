/*
 * Confirm handler for deleting one list entry.
 */
package com.just.vning.activity;

import org.json.JSONObject;

import com.just.vning.view.DialogAlert;

class ListDeleteConfirm implements DialogAlert.Dialogconfirm {

    final TimingListActivity activity;
    /**
     * JSON of the entry to delete, captured when the dialog is built; its taskid field is passed
     * to deleteTask.
     */
    final JSONObject params;

    ListDeleteConfirm(TimingListActivity activity, JSONObject params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void dialogdo() {
        activity.deleteTask(params.optString("taskid"));
    }
}
