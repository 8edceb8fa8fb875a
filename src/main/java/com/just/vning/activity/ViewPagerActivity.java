/*
 * Main screen: a ViewPager holding the home, message and user pages with a three-item bottom menu
 * kept in step. initData inflates the pages and finds the menu views. afterInit hands each page to
 * its singleton controller, shows the update dot when flagged and sets the notify layout margin.
 * Menu taps and swipes both pass through selectTab, which tracks currentIndex, and onPageSelected
 * also refreshes pages and moves the notify layout. The back key exits only on a second press
 * within 2000 ms.
 */
package com.just.vning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.core.basic.activity.BaseActivity;
import com.just.vning.R;
import com.just.vning.adapter.ViewListPagerAdapter;
import com.just.vning.home.HomePage;
import com.just.vning.home.NoticePage;
import com.just.vning.home.UserCenter;
import com.just.vning.service.RemindServ;
import com.just.vning.util.DensityUtil;
import com.just.vning.util.PackageInfoHelper;
import com.just.vning.util.PrefsUtil;
import com.just.vning.util.RegionDbManager;
import com.just.vning.util.ToastUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_view_pager)
public class ViewPagerActivity extends BaseActivity implements OnPageChangeListener {


    // 底部菜单
    public static final int[] menuNormalIcons = {R.drawable.menu_home_n, R.drawable.menu_information_n, R.drawable.menu_my_n};

    /**
     * Indexed by tab position, the same way as menuNormalIcons, menuIcons and pageViews.
     */
    public static final int[] menuSelectedIcons = {R.drawable.menu_home_p, R.drawable.menu_information_p, R.drawable.menu_my_p};

    /**
     * Pixel heights used by updateNotifyMargin; hasStatusBar records whether immersive mode was
     * applied.
     */
    private int statusBarHeight;
    private int tabBarHeight;
    private boolean hasStatusBar;
    private RelativeLayout.LayoutParams notifyLayoutParams;


    @ViewInject(R.id.viewPager)
    private ViewPager pager; //页卡内容
    @ViewInject(R.id.v_menu_my_dot)
    private View myDotView;
    @ViewInject(R.id.rl_notify)
    private RelativeLayout notifyLayout;
    private ViewListPagerAdapter pagerAdapter;
    private ArrayList<View> pageViews; // Tab页面列表
    private View homePage; // 各个页卡
    private View messagePage;
    private View userPage;
    /**
     * Starts at 0, so selectTab(0) before any other selection is a no-op.
     */
    private int currentIndex = 0; //当前页卡编号
    private ImageView[] menuIcons = new ImageView[3];
    private TextView[] menuTexts = new TextView[3];

    private long lastBackPressTime = 0;

    @Override
    protected void initHelper(Bundle savedInstanceState) {
        super.initHelper(savedInstanceState);
        setImmersiveEnabled(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // RemindServ is started each time this activity is created.
        startService(new Intent(this, RemindServ.class));

        LayoutInflater inflater = LayoutInflater.from(this); //将要分页显示的View装入数组中
        homePage = inflater.inflate(R.layout.layout_pager_main, null);
        messagePage = inflater.inflate(R.layout.layout_pager_message, null);
        userPage = inflater.inflate(R.layout.layout_pager_user, null);

        // The order of pages here fixes the tab indices used by selectTab and onPageSelected.
        pageViews = new ArrayList<View>();
        pageViews.add(homePage);
        pageViews.add(messagePage);
        pageViews.add(userPage);

        pagerAdapter = new ViewListPagerAdapter(pageViews, this); //构造适配器
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(this);

        menuIcons[0] = (ImageView) findViewById(R.id.iv_menu_home);
        menuIcons[1] = (ImageView) findViewById(R.id.iv_menu_info);
        menuIcons[2] = (ImageView) findViewById(R.id.iv_menu_my);
        menuTexts[0] = (TextView) findViewById(R.id.tv_menu_home);
        menuTexts[1] = (TextView) findViewById(R.id.tv_menu_info);
        menuTexts[2] = (TextView) findViewById(R.id.tv_menu_my);
    }

    @Override
    protected void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        // Read after base initialisation and passed to the pages and to updateNotifyMargin.
        hasStatusBar = isImmersiveApplied();


        HomePage.getInstance().init(this, homePage);
        NoticePage.getInstance().init(this, messagePage, hasStatusBar);
        UserCenter.getInstance().init(this, userPage, hasStatusBar, myDotView);

        // 版本标记为1时显示红点
        if (PrefsUtil
                .getString(this, "bk_new_version"
                        + new PackageInfoHelper(this).getVersionCode())
                .equals("1")) {
            myDotView.setVisibility(View.VISIBLE);
            UserCenter.getInstance().setUpdateTagVisible(true);
        }

        // 地址库
        RegionDbManager.getInstance().init(this);

        statusBarHeight = DensityUtil.getStatusBarHeight(this);
        tabBarHeight = DensityUtil.dip2px(this, 56);
        notifyLayoutParams = (RelativeLayout.LayoutParams) notifyLayout
                .getLayoutParams();

        // Starts without the tab bar offset, matching page 0.
        updateNotifyMargin(false);
    }

    @Event(value = {R.id.rl_menu_home, R.id.rl_menu_info, R.id.rl_menu_my},
            type = View.OnClickListener.class)
    private void click(View view) {
        if (view.getId() == R.id.rl_menu_home) {
            // selectTab runs first, so when setCurrentItem triggers onPageSelected it finds the
            // same index and skips the menu swap.
            selectTab(0);
            pager.setCurrentItem(0);
        } else if (view.getId() == R.id.rl_menu_info) {
            selectTab(1);
            pager.setCurrentItem(1);
        } else if (view.getId() == R.id.rl_menu_my) {
            selectTab(2);
            pager.setCurrentItem(2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        UserCenter.getInstance().refreshUser();
        HomePage.getInstance().resetScanTime();
    }

    @Override
    protected void onDestroy() {
        // Unregisters UserCenter's receiver and drops the page listener before the base teardown.
        UserCenter.getInstance().unregisterDownloadReceiver();
        pager.removeOnPageChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);

        // 刷新选中页面
        if (position == 0) {
            HomePage.getInstance().scrollToTop();
            updateNotifyMargin(false);
        }
        if (position == 1) {
            updateNotifyMargin(true);
        }
        if (position == 2) {
            UserCenter.getInstance().refreshUser();
            updateNotifyMargin(true);
        }
    }

    /**
     * The top margin is tabBarHeight when the bar is shown plus statusBarHeight when hasStatusBar;
     * with 168 and 72 px that gives 240 shown and 72 hidden, or 168 and 0 without a status bar.
     */
    private void updateNotifyMargin(boolean tabBarShown) {
        int topMargin = tabBarShown ? tabBarHeight : 0;
        if (hasStatusBar) {
            topMargin += statusBarHeight;
        }
        notifyLayoutParams.setMargins(0, topMargin, 0, 0);
        notifyLayout.setLayoutParams(notifyLayoutParams);
    }

    /**
     * 底部菜单
     */
    private void selectTab(int index) {
        // Ignores indices outside pageViews and the tab already selected, so the new and old slots
        // differ whenever icons swap.
        if (index >= 0 && index <= pageViews.size() - 1
                && currentIndex != index) {
            menuIcons[index].setImageResource(menuSelectedIcons[index]);
            menuTexts[index].setTextColor(ContextCompat.getColor(
                    getApplicationContext(), R.color.menu_text_color_p));

            menuIcons[currentIndex]
                    .setImageResource(menuNormalIcons[currentIndex]);
            menuTexts[currentIndex].setTextColor(ContextCompat.getColor(
                    getApplicationContext(), R.color.menu_text_color_n));

            currentIndex = index;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super; the back key is handled only through
        // handleBackPress.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
        }
        return false;
    }

    private void handleBackPress() {
        long currentPressTime = System.currentTimeMillis();
        // A press more than 2000 ms after the last shows the exit toast and restarts the window; a
        // gap of 2000 ms or less finishes. The first press always shows the toast because
        // lastBackPressTime starts at 0.
        if (currentPressTime - lastBackPressTime > 2000) {
            ToastUtil.getInstance().show(R.string.welcome_exit_text);
            lastBackPressTime = currentPressTime;
        } else {
            finish();
        }
    }

}
