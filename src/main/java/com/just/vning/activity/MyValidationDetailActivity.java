/*
 * Shows one anti-counterfeit query record: product name, query time and region. initViews reads
 * JSON text under "bk_verify_history" and parses it into a VerifyHistory. onSaveInstanceState
 * writes it back as JSON when present. initData labels the three CommonView rows and fills their
 * values from the history that initViews set.
 */
package com.just.vning.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.just.core.basic.activity.ToolbarActivity;
import com.just.core.basic.helper.AppUtils;
import com.just.vning.R;
import com.just.vning.bean.VerifyHistory;
import com.just.vning.util.JsonUtil;
import com.just.vning.view.CommonView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_validation_detail)
public class MyValidationDetailActivity extends ToolbarActivity {

    @ViewInject(R.id.cv_name)
    private CommonView nameView;
    @ViewInject(R.id.cv_time)
    private CommonView timeView;
    @ViewInject(R.id.cv_region)
    private CommonView regionView;

    private VerifyHistory history;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        String history_json=AppUtils.getString(savedInstanceState, getIntent(), "bk_verify_history", "");
        // An empty string leaves history null. The rows then show their titles with no content.
        if(!TextUtils.isEmpty(history_json)){
            history = JsonUtil.fromJson(history_json, VerifyHistory.class);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is stored when no record was parsed.
        if(history != null){
            outState.putString("bk_verify_history", JsonUtil.toJson(history));
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setTitle("防伪查询历史");
        // Each row's layout is set first, and its title text is set into that layout.
        nameView.layout(R.layout.info_left_and_right).setText(R.id.info_title, "商品名称");
        timeView.layout(R.layout.info_left_and_right).setText(R.id.info_title, "查询时间");
        regionView.layout(R.layout.info_left_and_right).setText(R.id.info_title, "查询地区");

        if(history!=null){
            nameView.setText(R.id.info_content, history.getProductname());
            // Splitting on an escaped dot drops the fractional part, e.g. "yyyy-MM-dd HH:mm:ss.S"
            // shows as "yyyy-MM-dd HH:mm:ss". An unescaped "." would be a regex matching every
            // character. A value without a dot shows unchanged.
            String time=history.getQuerydate().split("\\.")[0];
            timeView.setText(R.id.info_content, time);
            regionView.setText(R.id.info_content, history.getRegion_name());

        }

    }

}
