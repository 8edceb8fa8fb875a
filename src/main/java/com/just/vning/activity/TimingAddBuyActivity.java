/*
 * Creates a medicine purchase reminder for one product. The product code comes from the intent or
 * saved state, and the product from AppState.loadProduct, whose name prefills the title and
 * content. The date starts ten days ahead and the time at "上午 10:00". The date and time rows open
 * picker dialogs whose listeners receive this activity. saveAlert reads the date text and the part
 * of the time text after the space, then posts an "app_alert_add" request with alert type 2 that
 * reports to AddBuySaveCallback.
 */
package com.just.vning.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.just.core.basic.activity.ToolbarActivity;
import com.just.core.basic.helper.AppUtils;
import com.just.vning.R;
import com.just.vning.app.AppState;
import com.just.vning.bean.ProductBean;
import com.just.vning.util.DateUtil;
import com.just.vning.util.HttpUtil;
import com.just.vning.util.ToastUtil;
import com.warren.datetimepicker.DatePickerDialog;
import com.warren.datetimepicker.TimePickerDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 购买药品提醒
 */
@ContentView(R.layout.activity_timing_add_buy)
public class TimingAddBuyActivity extends ToolbarActivity {
    @ViewInject(R.id.et_timing_title)
    private EditText titleEdit;
    @ViewInject(R.id.et_timing_con)
    private EditText contentEdit;
    @ViewInject(R.id.tv_timing_time)
    TextView timeText;
    @ViewInject(R.id.tv_timing_date)
    TextView dateText;

    private String productCode;
    private ProductBean product;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Saved state wins over the intent; an absent code becomes "", which onSaveInstanceState
        // then does not save.
        productCode = AppUtils.getString(savedInstanceState, getIntent(), "bk_pro_productcode", "");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (!TextUtils.isEmpty(productCode)) {
            outState.putString("bk_pro_productcode", productCode);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle("添加购买提醒");
        // The title and content are prefilled only when the loaded product has a non-empty name.
        product = AppState.loadProduct(this);
        if (!TextUtils.isEmpty(product.getProdname())) {
            titleEdit.setText(product.getProdname());
            contentEdit.setText(product.getProdname() + "的购买提醒");
        }

        // 10 * 24 * 3600 * 1000L = 864000000 ms, so the date starts ten days from now in
        // DateUtil's format.
        String date = DateUtil.formatDate(System.currentTimeMillis() + 10 * 24 * 3600 * 1000L);
        dateText.setText(date);
        // The time text is "<period> HH:MM"; the time picker and saveAlert both read the part
        // after the space.
        timeText.setText("上午 10:00");
    }

    @Event(value = {R.id.btn_save, R.id.ll_timing_date, R.id.ll_timing_time}, type = View.OnClickListener.class)
    private void click(View view) {
        AppUtils.hideKeyboard(this);
        if (view.getId() == R.id.ll_timing_date) {
            DatePickerDialog.newInstance(dateText.getText().toString())
                    .setOnDateSetListener(new TimingDateSetListener(this))
                    .show(getFragmentManager());
        } else if (view.getId() == R.id.ll_timing_time) {
            // Falls back to "10:00" when the text has no second part, so the picker still opens.
            String timeStr = "10:00";
            try {
                timeStr = timeText.getText().toString().split(" ")[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
            TimePickerDialog.newInstance(timeStr)
                    .setOnTimeSetListener(new AddBuyTimePeriodListener(this))
                    .show(getFragmentManager());
        } else if (view.getId() == R.id.btn_save) {
            saveAlert();
            AppUtils.hideKeyboard(this);
        }
    }

    /**
     * 提交数据
     */
    public void saveAlert() {
        if (titleEdit.getText().toString().length() == 0) {
            ToastUtil.getInstance().show("请输入标题");
        } else {
            String date = dateText.getText().toString();
            // The seconds are appended to the second token, so "上午 10:00" becomes "10:00:00" and
            // alert_timedot becomes "<date> 10:00:00".
            String time = timeText.getText().toString().split(" ")[1] + ":00";
            // Keys and values alternate in one array; alert_type "2" marks a purchase reminder,
            // which RemindActivity shows as "药品购买提醒时间到了!".
            String[] params = new String[]{
                    "productcode", productCode,
                    "productname", product.getProdname(),
                    "name", titleEdit.getText().toString(),
                    "alert_type", "2",
                    "content", contentEdit.getText().toString(),
                    "alert_model", "2",
                    "week_rule", "",
                    "alert_timedot", date + " " + time,
                    "alert_count", "1",
                    "alert_days", "1",
                    "alert_date", date + " 00:00:00",
                    "s_date", date,
                    "status", "1"
            };
            // The response goes to AddBuySaveCallback, which holds this activity.
            HttpUtil.postWithDialogAndActivity(this, new AddBuySaveCallback(this), "app_alert_add", params);
        }
    }

}
