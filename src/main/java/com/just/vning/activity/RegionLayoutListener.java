package com.just.vning.activity;

import android.view.ViewTreeObserver;

class RegionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RegionPickerIndexableActivity activity;

    RegionLayoutListener(RegionPickerIndexableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // This runs on every layout pass, so sectionHeight follows indexLayout's current height.
        activity.sectionHeight = activity.indexLayout.getHeight();
    }
}
