/*
 * Splash screen that opens ViewPagerActivity after a delay. Two delayed WelcomeStartTask posts can
 * arrive, one from initData and one on each focus gain. openViewPager's flag lets only the first
 * navigation through.
 */
package com.just.vning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.just.core.basic.activity.BaseActivity;
import com.just.vning.R;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_welcome)
public class WelcomeActivity extends BaseActivity {
    /**
     * Set on the first openViewPager call, so later calls do nothing.
     */
    private boolean navigated = false;
    private static final int REDIRECT_DELAY_MS = 800;

    @Override
    protected void initHelper(Bundle savedInstanceState){
        super.initHelper(savedInstanceState);
        setImmersiveEnabled(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Fallback start after 1800 ms, separate from the 800 ms post on focus gain.
        new Handler().postDelayed(new WelcomeStartTask(this), 1800);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            // Posts again on each focus gain, so more than one task may run.
            new Handler().postDelayed(new WelcomeStartTask(this), REDIRECT_DELAY_MS);
        }
    }

    final void openViewPager() {
        // Guarding here means ViewPagerActivity is started and this screen finished at most once.
        if (!navigated) {
            navigated = true;
            startActivity(new Intent(this, ViewPagerActivity.class));
            finish();
        }
    }
}
