/*
 * Runs one product check. initViews restores the code level, product code and manually picked
 * region, saved state before intent extras, and starts location; onSaveInstanceState writes the
 * same three keys back. initData labels the result rows and shows the region. Submitting posts
 * app_product_check with the picked region, else the located province, city and district, and
 * showResult fills the rows from a CheckResult. Other buttons add the product to my items, open a
 * reminder choice or the report screen, or start the region picker, whose answer replaces the
 * region.
 */
package com.just.vning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.just.core.basic.activity.ToolbarActivity;
import com.just.core.basic.helper.AppUtils;
import com.just.vning.R;
import com.just.vning.app.AppState;
import com.just.vning.app.CacheKeys;
import com.just.vning.bean.CheckResult;
import com.just.vning.bean.Location;
import com.just.vning.bean.ProductBean;
import com.just.vning.bean.RegionBean;
import com.just.vning.util.HttpUtil;
import com.just.vning.util.JsonUtil;
import com.just.vning.util.LocationHelper;
import com.just.vning.view.DialogSelect;
import com.just.vning.view.ItemInfo;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 防伪查询：定位用户所在地区（失败时可重试或手动选择地区），提交商品码查验，显示查询次数与销售区域比对结果；
 * 可加入我的物品、添加提醒、举报商品。
 */
@ContentView(R.layout.activity_check)
public class CheckActivity extends ToolbarActivity {
    /**
     * Matched in onActivityResult to tell the region picker's answer from other results.
     */
    private static final int REQUEST_REGION = 1;

    @ViewInject(R.id.tv_location_tips)
    View locationTipsLayout;
    @ViewInject(R.id.ll_location_error)
    View locationErrorLayout;
    @ViewInject(R.id.tv_location_error)
    TextView locationErrorText;
    @ViewInject(R.id.tv_location_retry)
    View locationRetryView;
    @ViewInject(R.id.ii_check_region)
    private ItemInfo regionLayout;
    @ViewInject(R.id.ll_check_result)
    private View resultLayout;
    @ViewInject(R.id.tv_check_info)
    private TextView infoText;
    @ViewInject(R.id.ii_check_times)
    private ItemInfo timesLayout;
    @ViewInject(R.id.ii_check_last)
    private ItemInfo lastTimeLayout;
    @ViewInject(R.id.ii_check_usr_region)
    private ItemInfo userRegionLayout;
    @ViewInject(R.id.ii_check_sale_region)
    private ItemInfo saleRegionLayout;

    private String codeLevel = "";
    private String productCode = "";
    /** 手动选择的地区 (RegionBean JSON)，优先于定位结果 */
    private String regionJson = "";
    /**
     * While null and no region is picked, submitCheck sends an empty usr_region.
     */
    Location location;
    /** 查验结果显示后为 true，不再重复提交 */
    boolean submitted;
    /**
     * Replaced by a new dialog on each tap of the reminder button.
     */
    DialogSelect addReminderDialog;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // These keys are also the ones onSaveInstanceState writes, and the first two are sent on
        // outgoing intents, so a renamed key must change in each place.
        codeLevel = AppUtils.getString(savedInstanceState, getIntent(), "bk_pro_codelv", "");
        productCode = AppUtils.getString(savedInstanceState, getIntent(), "bk_pro_productcode", "");
        regionJson = AppUtils.getString(savedInstanceState, getIntent(), CacheKeys.KEY_REGION, "");
        // Location runs from here until onDestroy stops it; the retry link starts it again with a
        // fresh callback.
        LocationHelper.startLocation(this, new CheckLocationCallback(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("bk_pro_codelv", codeLevel);
        outState.putString("bk_pro_productcode", productCode);
        outState.putString(CacheKeys.KEY_REGION, regionJson);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle(R.string.product_check);
        // Only the region row is made clickable; its taps reach onClick's last branch.
        regionLayout.setKey(R.string.check_region).setClickable(true);
        timesLayout.setKey(R.string.check_times);
        lastTimeLayout.setKey(R.string.check_last_time);
        userRegionLayout.setKey(R.string.check_region);
        saleRegionLayout.setKey(R.string.product_sale);
        showRegion();
    }

    private void showRegion() {
        // An empty or null regionJson shows the automatic-region text; otherwise the area name
        // parsed from the JSON is shown.
        if (TextUtils.isEmpty(regionJson)) {
            regionLayout.setValue(R.string.check_region_auto);
        } else {
            regionLayout.setValue(JsonUtil.fromJson(regionJson, RegionBean.class).getAreainfo());
        }
    }

    @Event(value = {R.id.btn_check_submit, R.id.tv_location_retry, R.id.ii_check_region, R.id.btn_check_add,
            R.id.btn_check_reminder, R.id.btn_check_report}, type = View.OnClickListener.class)
    private void onClick(View v) {
        // Ids are compared in an if chain; any id not matched by the earlier branches falls to the
        // region picker branch.
        int id = v.getId();
        if (id == R.id.btn_check_submit) {
            submitCheck();
        } else if (id == R.id.tv_location_retry) {
            // 重新定位
            locationErrorLayout.setVisibility(View.GONE);
            locationRetryView.setVisibility(View.GONE);
            locationTipsLayout.setVisibility(View.VISIBLE);
            LocationHelper.startLocation(this, new CheckLocationCallback(this));
        } else if (id == R.id.btn_check_add) {
            // 加入我的物品，成功与否都提示服务器信息
            ProductBean product = AppState.loadProduct(this);
            // Product name and company come from the product stored in AppState, not from this
            // screen's fields.
            HttpUtil.postWithDialog(this, new CheckErrorCallback(this), "app_myproduct_add",
                    "code_lv1", codeLevel, "productcode", productCode,
                    "productname", product.getProdname(), "corpname", product.getCorpname());
        } else if (id == R.id.btn_check_reminder) {
            addReminderDialog = new DialogSelect(this, R.style.dialog_select, new CheckLeaveDialogListener(this),
                    "添加提醒", new String[]{"用药提醒", "过期提醒", "购买提醒"}, -1);
            addReminderDialog.show();
        } else if (id == R.id.btn_check_report) {
            Intent intent = new Intent(this, ProductReportActivity.class);
            intent.putExtra("bk_pro_codelv", codeLevel);
            intent.putExtra("bk_pro_productcode", productCode);
            startActivity(intent);
        } else {
            // 地区行 (ItemInfo 把点击交给其内部布局)：手动选择地区
            startActivityForResult(new Intent(this, RegionPickerIndexableActivity.class), REQUEST_REGION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data keeps the current region. A result without the extra
        // sets regionJson to null, which showRegion and submitCheck treat as no pick.
        if (requestCode == REQUEST_REGION && resultCode == RESULT_OK && data != null) {
            regionJson = data.getStringExtra(CacheKeys.KEY_REGION);
            showRegion();
        }
    }

    /**
     * 查询地区：手动选择的地区全称，否则为定位的省市区
     */
    private void submitCheck() {
        // Once submitted is true, further taps send nothing.
        if (submitted) {
            return;
        }
        String region = "";
        if (!TextUtils.isEmpty(regionJson)) {
            region = JsonUtil.fromJson(regionJson, RegionBean.class).getAreainfo();
        } else if (location != null) {
            // Plain concatenation: province P, city C and district D give PCD, and a null part
            // appears as the text null.
            region = location.getProvince() + location.getCity() + location.getDistrict();
        }
        HttpUtil.postWithDialog(this, new CheckResultCallback(this), "app_product_check",
                "code_lv1", codeLevel, "productcode", productCode, "usr_region", region);
    }

    void showResult(CheckResult result) {
        resultLayout.setVisibility(View.VISIBLE);
        infoText.setText(result.getInfo());
        // isregion 1 shows the info in the theme color; any other value shows it in red.
        infoText.setTextColor(getResources().getColor(result.getIsregion() == 1 ? R.color.app_theme : R.color.red));
        timesLayout.setValue(String.valueOf(result.getQuerytimes()));
        lastTimeLayout.setValue(result.getLastquerytime());
        userRegionLayout.setValue(result.getUsr_region());
        saleRegionLayout.setValue(result.getSale_region());
    }

    final void startAddUseTiming() {
        startTiming(TimingAddUseActivity.class);
    }

    final void startAddTimeTiming() {
        startTiming(TimingAddTimeActivity.class);
    }

    final void startAddBuyTiming() {
        startTiming(TimingAddBuyActivity.class);
    }

    /**
     * Each timing screen gets only the product code.
     */
    private void startTiming(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("bk_pro_productcode", productCode);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Stops the location started in initViews before the activity is torn down.
        LocationHelper.stopLocation();
        super.onDestroy();
    }
}
