/*
 * Shows the details of a recall notice. initViews reads the notice as JSON text under "bk_notice"
 * and parses it into a NoticeBean. onSaveInstanceState writes it back as JSON when present.
 * initData gives each of the eight CommonView rows a layout and a label: six use item_info, and
 * the recall-reason and comment rows use info_layout. Only when a notice exists does initData fill
 * the values and make the phone row clickable.
 */
package com.just.vning.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.just.core.basic.activity.ToolbarActivity;
import com.just.core.basic.helper.AppUtils;
import com.just.vning.R;
import com.just.vning.bean.NoticeBean;
import com.just.vning.util.JsonUtil;
import com.just.vning.view.CommonView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_notice_info)
public class NoticeInfoActivity extends ToolbarActivity {

    @ViewInject(R.id.cv_notice_name)
    private CommonView nameView;
    @ViewInject(R.id.cv_notice_batchno)
    private CommonView batchView;
    @ViewInject(R.id.cv_notice_recalldate)
    private CommonView recallDateView;
    @ViewInject(R.id.cv_notice_limitdate)
    private CommonView limitDateView;
    @ViewInject(R.id.cv_notice_cop)
    private CommonView corpView;
    @ViewInject(R.id.cv_notice_phone)
    private CommonView phoneView;
    @ViewInject(R.id.cv_notice_recallreson)
    private CommonView recallReasonView;
    @ViewInject(R.id.cv_notice_comment)
    private CommonView commentView;
    /**
     * Stays null when no notice JSON is found, in which case only the labels appear.
     */
    NoticeBean notice;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        String noticeString = AppUtils.getString(savedInstanceState, getIntent(), "bk_notice", "");

        if (!TextUtils.isEmpty(noticeString)) {
            notice = JsonUtil.fromJson(noticeString, NoticeBean.class);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // The key is written only when a notice was parsed; otherwise it is left out of the
        // bundle.
        if (notice != null) {
            outState.putString("bk_notice", JsonUtil.toJson(notice));
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setTitle("消息详情");

        nameView.layout(R.layout.item_info).setText(R.id.tv_item_info_key, "产品名称");
        batchView.layout(R.layout.item_info).setText(R.id.tv_item_info_key, "批次编号");
        recallDateView.layout(R.layout.item_info).setText(R.id.tv_item_info_key, "召回日期");
        limitDateView.layout(R.layout.item_info).setText(R.id.tv_item_info_key, "截止时间");
        corpView.layout(R.layout.item_info).setText(R.id.tv_item_info_key, "生产厂商");
        phoneView.layout(R.layout.item_info).setText(R.id.tv_item_info_key, "联系电话");
        // Recall reason and comment use info_layout instead of item_info. Both layouts are
        // addressed through the same key and value view ids.
        recallReasonView.layout(R.layout.info_layout).setText(R.id.tv_item_info_key, "召回原因");
        commentView.layout(R.layout.info_layout).setText(R.id.tv_item_info_key, "备注");

        if (notice != null) {
            nameView.setText(R.id.tv_item_info_value, notice.getProductname());
            batchView.setText(R.id.tv_item_info_value, notice.getBatchno());
            // Keeps only the part before the first space. For example, "yyyy-MM-dd HH:mm:ss" shows
            // as "yyyy-MM-dd".
            recallDateView.setText(R.id.tv_item_info_value, notice.getRecalldate().split(" ")[0]);
            limitDateView.setText(R.id.tv_item_info_value, notice.getLimitdate().split(" ")[0]);
            corpView.setText(R.id.tv_item_info_value, notice.getCorpname());
            phoneView.setText(R.id.tv_item_info_value, notice.getPhone());
            recallReasonView.setText(R.id.tv_item_info_value, notice.getRecallreson());
            commentView.setText(R.id.tv_item_info_value, notice.getComment());

            // Makes the phone row's container clickable and routes taps to NoticeInfoPhoneClick,
            // which is given this activity.
            phoneView.setClickabled(R.id.ll_item_info).setOnClick(R.id.ll_item_info, new NoticeInfoPhoneClick(this));

        }

    }

}
