/*
 * Sets the title to 关于 and fills two injected TextViews with the app label and version name read
 * through PackageInfoHelper.
 */
package com.just.vning.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.just.core.basic.activity.ToolbarActivity;
import com.just.vning.R;
import com.just.vning.util.PackageInfoHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * "关于" page opened from the user center: the app's name and version.
 */
@ContentView(R.layout.activity_about)
public class AboutActivity extends ToolbarActivity {

    @ViewInject(R.id.tv_about_name)
    private TextView nameView;
    @ViewInject(R.id.tv_about_version)
    private TextView versionView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setTitle("关于");

        PackageInfoHelper info = new PackageInfoHelper(this);
        nameView.setText(info.getAppLabel());
        // The version name follows the fixed prefix 版本 and a space.
        versionView.setText("版本 " + info.getVersionName());
    }
}
