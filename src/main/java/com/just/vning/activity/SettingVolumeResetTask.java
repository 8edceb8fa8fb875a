package com.just.vning.activity;

class SettingVolumeResetTask implements Runnable {

    final SettingVolumeListener owner;

    SettingVolumeResetTask(SettingVolumeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // volumeBarHeld is read at run time, so a touch within the 1000 ms delay keeps playback
        // going.
        try {
            // 判断是否已暂停
            if (!owner.activity.volumeBarHeld) {
                // 暂停播放
                owner.activity.player.pause();
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
