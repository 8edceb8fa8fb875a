/*
 * Click handler that passes the activity's notice phone number to LinkOpener's confirm-then-dial
 * flow.
 */
package com.just.vning.activity;

import android.view.View;

import com.just.vning.util.LinkOpener;

class NoticeInfoPhoneClick implements View.OnClickListener {
    final NoticeInfoActivity activity;

    NoticeInfoPhoneClick(final NoticeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The notice is read at click time, so it must be set before the view can be clicked.
        LinkOpener.dialPhoneConfirm(activity, activity.notice.getPhone());
    }
}
