/*
 * Edits one text field of AppState.userInfo, the field whose label arrives as bk_edit_key,
 * starting from the value in bk_edit_value. initData caps the input length for that field and
 * shows a character count. Submitting writes the value through the matching setter and posts all
 * update parameters to app_user_update, with UserInfoEditCallback handling the reply.
 */
package com.just.vning.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.just.core.basic.activity.ToolbarActivity;
import com.just.core.basic.helper.AppUtils;
import com.just.core.listener.Listener;
import com.just.vning.R;
import com.just.vning.app.AppState;
import com.just.vning.util.DialogNotifier;
import com.just.vning.util.HttpUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_info_edit)
public class UserInfoEditActivity extends ToolbarActivity
        implements Listener {

    @ViewInject(R.id.et_user_edit_val)
    private EditText editText;

    @ViewInject(R.id.tv_text_count)
    TextView countView;

    @ViewInject(R.id.btn_submit)
    private Button submitButton;

    private String editKey;
    private String editValue;

    /**
     * Default cap, kept for any key that matches none of the branches in initData.
     */
    int maxLength = 16;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        editKey = AppUtils.getString(savedInstanceState, getIntent(),
                "bk_edit_key", "");

        editValue = AppUtils.getString(savedInstanceState, getIntent(),
                "bk_edit_value", "");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both are saved only when non-empty, under the same names initViews reads back.
        if (!TextUtils.isEmpty(editKey) && !TextUtils.isEmpty(editValue)) {
            outState.putString("bk_edit_key", editKey);
            outState.putString("bk_edit_value", editValue);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle("修改" + editKey);
        editText.setText(editValue);

        // The key is matched against the same label strings UserInfoActivity puts on its rows:
        // username and QQ allow 16 characters, email and weixin 32, sign 128.
        if (editKey.equals(getString(R.string.user_username_key))) {
            maxLength = 16;
        } else if (editKey.equals(getString(R.string.user_email_key))) {
            maxLength = 32;
        } else if (editKey.equals(getString(R.string.user_sign_key))) {
            maxLength = 128;
        } else if (editKey.equals(getString(R.string.user_weixin_key))) {
            maxLength = 32;
        } else if (editKey.equals(getString(R.string.user_qq_key))) {
            maxLength = 16;
        }

        // LengthFilter cuts typed or pasted text beyond maxLength; it is set after setText, so the
        // starting value is not cut.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.requestFocus();

        if (!TextUtils.isEmpty(editValue)) {
            // Shown only for a non-empty starting value; for example "abc" on the email field
            // gives 3/32.
            countView.setText(editValue.length() + "/" + maxLength);
        }

        editText.addTextChangedListener(new UserInfoEditTextWatcher(this));
    }

    @Event(value = {R.id.btn_submit}, type = View.OnClickListener.class)
    private void onClick(View view) {
        AppUtils.hideKeyboard(this);

        if (view == submitButton) {
            String value = editText.getText().toString();

            // An empty value is refused with a tip and nothing is sent; whitespace alone still
            // counts as a value.
            if (value.length() == 0) {
                DialogNotifier.showDialog(this,
                        getString(R.string.user_edit_tips_not_null));
            } else {
                // The field is chosen by comparing the label again; a key matching no branch
                // changes nothing but still posts the current parameters.
                if (editKey.equals(getString(R.string.user_username_key))) {
                    AppState.userInfo.setUsername(value);
                } else if (editKey
                        .equals(getString(R.string.user_email_key))) {
                    AppState.userInfo.setEmail(value);
                } else if (editKey.equals(getString(R.string.user_sign_key))) {
                    AppState.userInfo.setSign(value);
                } else if (editKey
                        .equals(getString(R.string.user_weixin_key))) {
                    AppState.userInfo.setOpenid(value);
                } else if (editKey.equals(getString(R.string.user_qq_key))) {
                    AppState.userInfo.setQQ(value);
                } else if (editKey.equals(getString(R.string.user_city_key))) {
                    AppState.userInfo.setCity(value);
                }

                HttpUtil.post(new UserInfoEditCallback(this), "app_user_update",
                        AppState.userInfo.getUpdateParams());
            }
        }
    }

    @Override
    public void finish() {
        AppUtils.hideKeyboard(this);
        super.finish();
    }

}
