/*
 * Adds a swipe from the left edge to go back, on top of BaseActivity. After the base onCreate, and
 * only if swipeEnabled is still true, it creates a SwipeBackActivityHelper, configures its layout
 * and registers a SwipeListener that calls onSwipeFinished; onPostCreate then completes the helper
 * setup. The helper exists only when swipeEnabled was true during onCreate. findViewById,
 * getSwipeBackLayout and scrollToFinishActivity use the helper only while the flag is true.
 */
package com.just.core.basic.activity;

import android.os.Bundle;
import android.view.View;

import com.just.core.R;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

/**
 * A SwipeBack Activity 可以实现滑动返回的Activity<br>
 */
public class SwipeBackActivity extends BaseActivity implements SwipeBackActivityBase {

    private SwipeBackLayout swipeLayout;
    private SwipeBackActivityHelper swipeHelper;
    private boolean swipeEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (swipeEnabled) {
            swipeHelper = new SwipeBackActivityHelper(this);
            swipeHelper.onActivityCreate();
            swipeLayout = getSwipeBackLayout();
            swipeLayout.setEnableGesture(swipeEnabled);
            swipeLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
            swipeLayout.setScrollThresHold(0.3f);
            swipeLayout.addSwipeListener(new SwipeListener(this));
        }
    }

    /**
     * 滑动结束后的回调
     */
    public void onSwipeFinished() {

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (swipeEnabled) {
            swipeHelper.onPostCreate();
        }
    }

    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        // A view missing from the activity's own hierarchy is looked up through the swipe helper
        // when swipe is on; otherwise the result is null.
        if (view == null) {
            if (swipeEnabled) {
                return swipeHelper.findViewById(id);
            } else {
                return null;
            }
        } else {
            return view;
        }
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeEnabled ? swipeHelper.getSwipeBackLayout() : null;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        // Changes only the flag and does not create or remove the helper, so it takes full effect
        // only when called before onCreate.
        swipeEnabled = enable;
    }

    @Override
    public void scrollToFinishActivity() {
        if (swipeEnabled)
            getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closing with back uses translate_right_out for this page.
        overridePendingTransition(R.anim.translate_no, R.anim.translate_right_out);
    }
}
