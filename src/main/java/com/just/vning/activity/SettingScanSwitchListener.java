/*
 * Stores the scan switch state as the bk_scan_status boolean preference and mirrors it on
 * scanVoiceSwitch.
 */
package com.just.vning.activity;

import android.view.View;

import com.just.vning.util.PrefsUtil;
import com.just.vning.view.SwitchView;

class SettingScanSwitchListener implements SwitchView.OnStateChangedListener {

    final TimingSettingActivity activity;

    SettingScanSwitchListener(TimingSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void toggleToOn(View view) {
        // The preference is written first, then the switch view is set to match, so the stored
        // value follows every toggle.
        PrefsUtil.putBoolean(activity, "bk_scan_status", true);
        activity.scanVoiceSwitch.setOpened(true);
    }

    @Override
    public void toggleToOff(View view) {
        PrefsUtil.putBoolean(activity, "bk_scan_status", false);
        activity.scanVoiceSwitch.setOpened(false);
    }
}
