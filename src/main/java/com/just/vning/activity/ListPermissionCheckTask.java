/*
 * Checks calendar access for the list screen and shows or hides the permission tips to match.
 */
package com.just.vning.activity;

import android.view.View;

import com.just.vning.util.CalendarManager;
import com.just.vning.util.DialogNotifier;

class ListPermissionCheckTask implements Runnable {

    final TimingListActivity activity;

    ListPermissionCheckTask(TimingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A negative result from initCalendar counts as missing permission: a warning dialog
        // appears and the tips layout becomes visible.
        if (CalendarManager.getInstance().initCalendar() < 0) {
            DialogNotifier.showDialog(activity, "缺少访问日历权限，提醒可能不生效!");
            activity.permissionTipsLayout.setVisibility(View.VISIBLE);
        } else {
            activity.permissionTipsLayout.setVisibility(View.GONE);
        }
    }
}
