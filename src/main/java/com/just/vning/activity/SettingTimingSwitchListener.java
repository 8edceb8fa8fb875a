/*
 * Stores the timing switch state as the bk_timing_status boolean preference and mirrors it on
 * voiceSwitch.
 */
package com.just.vning.activity;

import android.view.View;

import com.just.vning.util.PrefsUtil;
import com.just.vning.view.SwitchView;

class SettingTimingSwitchListener implements SwitchView.OnStateChangedListener {

    final TimingSettingActivity activity;

    SettingTimingSwitchListener(TimingSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void toggleToOn(View view) {
        // The preference is written first, then the switch view is set to match, so the stored
        // value follows every toggle.
        PrefsUtil.putBoolean(activity, "bk_timing_status", true);
        activity.voiceSwitch.setOpened(true);
    }

    @Override
    public void toggleToOff(View view) {
        PrefsUtil.putBoolean(activity, "bk_timing_status", false);
        activity.voiceSwitch.setOpened(false);
    }
}
