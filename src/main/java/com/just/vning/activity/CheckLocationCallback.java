/*
 * Receives location results for CheckActivity. A fix is stored on the activity and hides the
 * location tips, while an error is passed on to be shown later.
 */
package com.just.vning.activity;

import android.view.View;

import org.xutils.x;

import com.just.vning.bean.Location;
import com.just.vning.listener.LocationCallback;

class CheckLocationCallback implements LocationCallback {

    final CheckActivity activity;

    CheckLocationCallback(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(Location location) {
        activity.location = location;
        activity.locationTipsLayout.setVisibility(View.GONE);
    }

    /**
     * The message is handed to LocationErrorTask, which x.task() runs 500 ms later.
     */
    @Override
    public void onError(final String msg) {
        // 延后显示错误
        x.task().postDelayed(new LocationErrorTask(this, msg), 500);
    }
}
