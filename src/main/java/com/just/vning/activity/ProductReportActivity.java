/*
 * Collects a purchase date, purchase place and complaint text for one product and posts them as
 * app_complain_add, together with the product level and code read from the saved state or the
 * launching intent and the product name from the cached product. The activity is its own result
 * callback: success shows the server message with a confirm action, and failure shows a notice.
 */
package com.just.vning.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.just.core.basic.activity.ToolbarActivity;
import com.just.core.basic.helper.AppUtils;
import com.just.core.message.ResponseMessage;
import com.just.vning.R;
import com.just.vning.app.AppState;
import com.just.vning.listener.ResultCallback;
import com.just.vning.util.DialogNotifier;
import com.just.vning.util.HttpUtil;
import com.just.vning.util.ToastUtil;
import com.warren.datetimepicker.DatePickerDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 举报商品：购买日期、购买地点、举报内容，提交 app_complain_add；成功后确认即关闭
 */
@ContentView(R.layout.activity_product_report)
public class ProductReportActivity extends ToolbarActivity implements ResultCallback {
    @ViewInject(R.id.tv_report_date)
    TextView dateText;
    @ViewInject(R.id.et_report_place)
    private EditText placeEdit;
    @ViewInject(R.id.et_report_content)
    private EditText contentEdit;

    /**
     * Both stay empty strings when neither the saved state nor the intent holds the key, and are
     * then posted empty.
     */
    private String codeLevel = "";
    private String productCode = "";

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        codeLevel = AppUtils.getString(savedInstanceState, getIntent(), "bk_pro_codelv", "");
        productCode = AppUtils.getString(savedInstanceState, getIntent(), "bk_pro_productcode", "");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both keys are written on every save, so after recreation AppUtils.getString finds them
        // here before it looks at the intent extras.
        outState.putString("bk_pro_codelv", codeLevel);
        outState.putString("bk_pro_productcode", productCode);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle(R.string.check_report);
    }

    @Event(value = {R.id.ll_report_date, R.id.btn_report_submit}, type = View.OnClickListener.class)
    private void onClick(View v) {
        // The keyboard is closed for the date row and for the submit button alike.
        AppUtils.hideKeyboard(this);
        if (v.getId() == R.id.ll_report_date) {
            // The picker opens at the date already shown, so a second pick starts from the first
            // choice.
            DatePickerDialog.newInstance(dateText.getText().toString())
                    .setOnDateSetListener(new ProductReportDateSetListener(this))
                    .show(getFragmentManager());
        } else if (dateText.length() == 0) {
            // Fields are checked in screen order (date, place, content). Only the first empty one
            // is reported, and nothing is posted.
            ToastUtil.getInstance().show("请选择购买日期");
        } else if (placeEdit.length() == 0) {
            ToastUtil.getInstance().show("请填写购买地点");
        } else if (contentEdit.length() == 0) {
            ToastUtil.getInstance().show("请填写举报内容");
        } else {
            // Arguments after the action name are key and value in turn. The product name is read
            // from the cached product at submit time, not kept from start-up.
            HttpUtil.postWithDialog(this, this, "app_complain_add",
                    "code_lv1", codeLevel, "productcode", productCode,
                    "productname", AppState.loadProduct(this).getProdname(),
                    "buydate", dateText.getText().toString(),
                    "buyplace", placeEdit.getText().toString(),
                    "content", contentEdit.getText().toString());
        }
    }

    @Override
    public void onSuccess(ResponseMessage msg, String body) {
        DialogNotifier.showDialogMessageWithConfirm(this, msg, new ProductReportCloseConfirm(this));
    }

    @Override
    public void onFailure(ResponseMessage msg, String info) {
        DialogNotifier.showNotifyMessage(this, msg);
    }
}
