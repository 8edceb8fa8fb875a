/*
 * Click handler that closes RemindActivity.
 */
package com.just.vning.activity;

import android.view.View;

class RemindCloseClickListener implements View.OnClickListener{
    final RemindActivity activity;

    RemindCloseClickListener(RemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.finish();
    }
}
