/*
 * Builds and drives the home tab: init binds the views, draws cached forum directories or shows a
 * loading dialog when there is no cache, wires pull-to-refresh, then requests notices and
 * directories. Replies come back through NoticeListCallback and PostDirListCallback, which call
 * applyNotices, applyPostDirs and stopRefresh, and refresh repeats both requests. One shared
 * instance holds the activity, layouts and notice list that the other classes in this package read
 * directly, so init must run before any of them fire.
 */
package com.just.vning.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.just.vning.R;
import com.just.vning.activity.ScanActivity;
import com.just.vning.activity.TimingListActivity;
import com.just.vning.app.UiConfig;
import com.just.vning.bean.NoticeBean;
import com.just.vning.bean.PostdirBean;
import com.just.vning.util.DensityUtil;
import com.just.vning.util.DialogNotifier;
import com.just.vning.util.HttpUtil;
import com.just.vning.util.JsonUtil;
import com.just.vning.util.LogUtil;
import com.just.vning.util.Navigator;
import com.just.vning.util.PrefsUtil;
import com.just.vning.view.CommonView;
import com.just.vning.view.DialogCommon;
import com.just.vning.view.RentalsSunHeaderView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HomePage implements View.OnClickListener {


    /**
     * Created eagerly and returned by getInstance; every caller shares these fields, so a second
     * init rebinds them to the newer activity and view.
     */
    private static HomePage instance = new HomePage();
    Activity activity;
    LinearLayout postDirLayout;
    private PtrFrameLayout refreshLayout;
    private LinearLayout noticeLayout;
    /**
     * Time of the last scan tap in milliseconds; 0 means the next tap opens the scanner.
     */
    private long lastScanClickTime = 0;
    ScrollView scrollView;
    DialogCommon loadingDialog;

    /**
     * Replaced on each applyNotices; NoticeItemClickListener reads it by row position, so the
     * drawn rows and this list stay in step.
     */
    List<NoticeBean> noticeList = new ArrayList<>();

    private HomePage() {
    }


    public static HomePage getInstance() {
        return instance;
    }

    public void init(Activity activity, View view) {
        this.activity = activity;

        this.loadingDialog = new DialogCommon(activity,"加载中");

        postDirLayout = (LinearLayout) view.findViewById(R.id.ll_post_dirs);
        scrollView = (ScrollView) view.findViewById(R.id.sv);
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.material_style_ptr_frame);
        view.findViewById(R.id.ll_func_scan).setOnClickListener(this);
        view.findViewById(R.id.ll_func_timing).setOnClickListener(this);
        view.findViewById(R.id.ll_func_gift).setOnClickListener(this);
        noticeLayout = (LinearLayout) view.findViewById(R.id.ll_notice);

        //没有数据时显示
        String postDirs = PrefsUtil.getString(activity, "bk_dir_cache");
        // A cached directory list is drawn at once; the later reply redraws only when it differs
        // from this cache.
        if(!TextUtils.isEmpty(postDirs)){
            applyPostDirs(postDirs);
        }else{
            // Closed by PostDirListCallback on success and on failure.
            this.loadingDialog.show();
        }

        // header
        final RentalsSunHeaderView header = new RentalsSunHeaderView(activity);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtil.dip2px(activity, 15), 0, DensityUtil.dip2px(activity, 10));
        header.setUp(refreshLayout);
        // Keeps the refresh header shown for at least one second even when the reply comes sooner.
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrRefreshHandler(this));

        loadNotices();
        loadPostDirs();

    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.ll_func_scan){
            long curTime = System.currentTimeMillis();
            // Taps within 1500 ms are ignored, and the time is stored on ignored taps too: after a
            // reset, taps at t, t+1000 and t+2000 ms open the scanner once, since each gap is only
            // 1000 ms.
            if (curTime - lastScanClickTime > 1500) {
                this.activity.startActivity(new Intent(activity, ScanActivity.class));
            }
            lastScanClickTime = curTime;
        }else if(view.getId()==R.id.ll_func_timing){
            Navigator.startActivity(activity,TimingListActivity.class);
        }else if(view.getId()==R.id.ll_func_gift){
            DialogNotifier.showNotify(activity,activity.getString(R.string.func_gift_tips));
        }
    }

    public void loadNotices() {
        HttpUtil.post(new NoticeListCallback(this), "app_notice_list", "key", "");
    }

    public void loadPostDirs() {
        HttpUtil.post(new PostDirListCallback(this), "app_postdir_list");
    }

    public void resetScanTime() {
        // Lets the next scan tap open the scanner no matter when the previous tap came.
        this.lastScanClickTime = 0;
    }

    public void applyNotices(String list) {

        LogUtil.log(this, "applyNotice text=" + list);

        try {
            // Cleared first so a reload replaces the rows instead of adding to them; an empty or
            // null list leaves the area blank.
            noticeLayout.removeAllViews();

            noticeList = JsonUtil.fromJsonList(list, new NoticeListType(this).getType());

            if (noticeList == null || noticeList.size() == 0) {
                return;
            }

            for (int i = 0; i < noticeList.size(); i++) {

                LogUtil.log(this, "NoticeBean->" + noticeList.get(i));

                // At most five notices are drawn, though the whole list stays in noticeList.
                if (i >= 5) {
                    return;
                }
                CommonView noticeView = new CommonView(activity);

                LogUtil.log(this, "" + noticeList.get(i));
                // Takes the date part before the first space and shows its second and third
                // dash-separated parts as month-day; a value with fewer than three parts throws,
                // and the catch stops drawing the remaining rows.
                String[] array = noticeList.get(i).getRecalldate().split(" ")[0].split("-");

                noticeView.layout(R.layout.layout_notice).setText(R.id.item_title, noticeList.get(i).getProductname())
                        .setText(R.id.item_content, noticeList.get(i).getRecallreson())
                        .setText(R.id.item_time, array[1] + "-" + array[2])
                        .setOnClick(R.id.ll_notice_layout, new NoticeItemClickListener(this, i));
                noticeLayout.addView(noticeView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends rows without clearing postDirLayout; PostDirListCallback removes the old views
     * first, and init calls it on a fresh layout.
     */
    public void applyPostDirs(String list) {
        try {
            List<PostdirBean> postDirs = JsonUtil.fromJsonList(list, new PostDirListType(this).getType());

            // Directories go two per row: five entries give rows for indexes 0–1, 2–3 and 4, and
            // the last row fills only the left cell because the right cell is made visible only
            // when index i + 1 exists.
            for (int i = 0; i < postDirs.size(); i += 2) {

                CommonView postDirView = new CommonView(activity);

                postDirView.layout(R.layout.item_post_dir_both);
                postDirView.setText(R.id.tv_post_dir_title_l, postDirs.get(i).getDirname()).setText(R.id.tv_post_dir_content_l, postDirs.get(i).getNote())
                        .setText(R.id.tv_post_dir_count_l, "(" + postDirs.get(i).getPost_count() + ")").
                        loadImg(R.id.iv_post_dir_l, postDirs.get(i).getDir_logo(), UiConfig.IMAGE_OPTIONS_FIT);

                Gson gson = new Gson();
                // The directory is serialized back to JSON and handed to setOnClick together with
                // the left-cell listener.
                String jsonStr = gson.toJson(postDirs.get(i));

                postDirView
                        .setOnClick(R.id.ll_forum_dir_l, new ForumDirLeftClickListener(this), jsonStr);

                if (i + 1 < postDirs.size()) {
                    postDirView.setVisibility(R.id.v_forum_dir_line, true).setVisibility(R.id.ll_forum_dir_r, true)
                            .setText(R.id.tv_post_dir_title_r, postDirs.get(i + 1).getDirname()).setText(R.id.tv_post_dir_content_r, postDirs.get(i + 1).getNote())
                            .setText(R.id.tv_post_dir_count_r, "(" + postDirs.get(i + 1).getPost_count() + ")")

                            .loadImg(R.id.iv_post_dir_r, postDirs.get(i + 1).getDir_logo(), UiConfig.IMAGE_OPTIONS_FIT);

                    gson = new Gson();
                    jsonStr = gson.toJson(postDirs.get(i + 1));

                    postDirView.setOnClick(R.id.ll_forum_dir_r, new ForumDirRightClickListener(this), jsonStr);
                }
                postDirLayout.addView(postDirView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scrollToTop() {
        this.scrollView.scrollTo(0, 0);
    }

    public void refresh() {
        // stopRefresh is called only from NoticeListCallback, so the refresh header closes when
        // the notice reply arrives, not the directory reply.
        loadNotices();
        loadPostDirs();
    }

    public void stopRefresh() {
        refreshLayout.refreshComplete();
    }
}
