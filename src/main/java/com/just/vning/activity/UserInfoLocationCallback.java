/*
 * Fills the profile's city entry from a location fix and clears the activity's locating flag on
 * both success and error.
 */
package com.just.vning.activity;

import com.just.vning.R;
import com.just.vning.bean.Location;
import com.just.vning.listener.LocationCallback;
import com.just.vning.util.DialogNotifier;
import com.just.vning.util.PrefsUtil;

class UserInfoLocationCallback implements LocationCallback {

    final UserInfoActivity activity;

    UserInfoLocationCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(Location location) {
        // Province, city and district are joined with no separator between them.
        String address =
                location.getProvince() + location.getCity()
                        + location.getDistrict();
        activity.cityView.setText(R.id.tv_item_info_value, address);
        // Shown instead of locating again the next time the profile opens (refreshInfo).
        PrefsUtil.putString(activity, "bk_location", address);
        activity.locating = false;
    }

    @Override
    public void onError(String msg) {
        // The error dialog appears only when cityLocateRequested is set; otherwise an error just
        // clears locating.
        if (activity.cityLocateRequested) {
            DialogNotifier.showDialog(activity, "定位失败: " + msg);
        }
        activity.locating = false;
    }
}
