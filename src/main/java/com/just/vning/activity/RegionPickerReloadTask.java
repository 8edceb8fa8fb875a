/*
 * Runnable that reloads the full region list on RegionPickerIndexableActivity.
 */
package com.just.vning.activity;

class RegionPickerReloadTask implements Runnable {
    final RegionPickerIndexableActivity activity;

    RegionPickerReloadTask(RegionPickerIndexableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadAllRegions();
    }
}
