/*
 * Builds on the swipe-back activity by wrapping each layout set by resource id in a ToolbarHelper
 * root that holds a Toolbar. setContentView(int) creates the helper and inflates the stub layout
 * given by getToolbarLayoutId. Only when immersiveAble is true does it install the Toolbar as the
 * support action bar and call setupToolbar. The home button is mapped to onBackPressed.
 */
package com.just.core.basic.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.just.core.R;
import com.just.core.basic.helper.ToolbarHelper;

/**
 * Activity基本骨架<br>
 * 简单的封装了Toolbar这个新的支持库控件的通用用法，<br>
 * 同时支持了沉浸式状态栏，滑动返回等效果。<br>
 */

public class ToolbarActivity extends SwipeBackActivity {
    private ToolbarHelper contentHelper;
    protected Toolbar toolbar;

    @Override
    protected void initHelper(Bundle savedInstanceState) {
        super.initHelper(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int resourceId) {
        // The helper receives the inverse of immersiveAble. The setContentView(View) call at the
        // end is the platform overload, so this method does not recurse.
        contentHelper = new ToolbarHelper(this, resourceId, !immersiveAble);
        toolbar = contentHelper.getToolbar();
        contentHelper.inflateToolbarStub(getToolbarLayoutId());
        if (immersiveAble) {
            setSupportActionBar(toolbar);
            setupToolbar(toolbar);
        }
        setContentView(contentHelper.getRootLayout());
    }

    /**
     * 需要对Toolbar的外观进行调整，请重写此方法
     *
     * @param toolbar
     */
    public void setupToolbar(Toolbar toolbar) {
        // The default sets the relative start and end content insets to 0.
        toolbar.setContentInsetsRelative(0, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public ToolbarHelper getContentHelper() {
        return contentHelper;
    }

    /**
     * the layout inflated below the Toolbar
     * none (-1) now
     */
    public int getToolbarLayoutId() {
        return -1;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.translate_no, R.anim.translate_right_out);
    }

    /**
     * 隐藏返回按钮
     */
    public void hideNavigationIcon() {
        // toolbar stays null until setContentView(int) has run.
        if (toolbar != null) {
            toolbar.setNavigationIcon(null);
        }
    }
}
