package com.just.vning.activity;

import com.just.vning.AppTestRunner;
import com.just.vning.R;
import com.just.vning.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class AboutActivityTest {

    /** J12: the user page's row "关于" opens About, which shows the app's name and version. */
    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity about = TestUtil.fromUserCenter(TestUtil.open(ViewPagerActivity.class, null), R.id.cv_user_about, AboutActivity.class);
        assertEquals("药品查验", TestUtil.text(about, R.id.tv_about_name));
        assertEquals("版本 1.0", TestUtil.text(about, R.id.tv_about_version));
    }
}
