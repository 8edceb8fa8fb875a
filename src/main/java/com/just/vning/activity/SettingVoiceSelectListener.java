/*
 * Saves the chosen voice name under the bk_voice_name preference when a spinner item is selected.
 */
package com.just.vning.activity;

import android.view.View;
import android.widget.AdapterView;

import com.just.vning.util.PrefsUtil;

class SettingVoiceSelectListener implements AdapterView.OnItemSelectedListener {

    final TimingSettingActivity activity;
    /**
     * Names are looked up by spinner position, so this array's order has to match the spinner's
     * items.
     */
    final String[] voiceNames;

    SettingVoiceSelectListener(TimingSettingActivity activity, String[] voiceNames) {
        this.activity = activity;
        this.voiceNames = voiceNames;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A position outside voiceNames throws; the exception is caught and printed, and the
        // preference keeps its old value.
        try {
            // 保存选择的语音名
            PrefsUtil.putString(activity, "bk_voice_name", voiceNames[position]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
