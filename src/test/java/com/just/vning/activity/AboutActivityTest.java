package com.just.vning.activity;

import com.just.vning.TestUtil;
import android.content.Intent;
import android.widget.TextView;

import com.just.vning.AppTestRunner;
import com.just.vning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class AboutActivityTest {

    /** J12: the user page's row "关于" opens About, which shows the app's name and version. */
    @Test
    public void aboutShowsNameAndVersion() {
        ViewPagerActivity main = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        TestUtil.click(main.findViewById(R.id.rl_menu_my));
        TestUtil.click(main.findViewById(R.id.cv_user_about).findViewById(R.id.ll_info));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals("药品查验", ((TextView) about.findViewById(R.id.tv_about_name)).getText().toString());
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
    }
}
