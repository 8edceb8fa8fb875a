/*
 * Lets a user get an SMS code for a phone number and register with it. initData creates a new
 * token bean, fills the phone from preferences and may restore a running resend countdown. The
 * resend button validates the number and requests a code through RegistSmsCallback. The submit
 * button sends the stored phone and the typed code with this activity as listener. onStateChange
 * then, on a 200 status for the registration function, saves the token bean and starts a login.
 */
package com.just.vning.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.just.core.b.StatusCode;
import com.just.core.basic.activity.ToolbarActivity;
import com.just.core.basic.helper.AppUtils;
import com.just.core.message.ResponseMessage;
import com.just.core.request.RequestManager;
import com.just.core.request.RequestTask;
import com.just.vning.R;
import com.just.vning.app.AppState;
import com.just.vning.bean.UserTokenBean;
import com.just.vning.util.DialogNotifier;
import com.just.vning.util.HttpUtil;
import com.just.vning.util.LogUtil;
import com.just.vning.util.LoginManager;
import com.just.vning.util.PrefsUtil;
import com.just.vning.util.TokenUtil;
import com.just.vning.util.UserTokenStore;
import com.just.vning.view.DialogCommon;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_regist)
public class RegistActivity extends ToolbarActivity {
    /**
     * 验证码有效时间 ms
     */
    static final long SMS_VALID_MILLIS = 5 * 60 * 1000;

    @ViewInject(R.id.et_phone)
    EditText phoneEdit;
    @ViewInject(R.id.btn_resend)
    Button resendButton;
    @ViewInject(R.id.et_code)
    private EditText codeEdit;

    /**
     * Built fresh in every initData with a generated token; its token is the device token of the
     * registration request and the bean is what saveLoginState persists.
     */
    private UserTokenBean userToken;
    //验证码发送时间
    long lastSendTime = 0L;
    /**
     * Set only in initData and sendValidCode, so submitRegister registers the number captured at
     * startup or at the last send attempt, not whatever is typed now.
     */
    private String phone;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("用户登录");

        // A new token is generated each time initData runs, so a recreated activity registers with
        // a different token.
        String token = TokenUtil.generateToken();
        userToken = new UserTokenBean();
        userToken.setToken(token);

        // Typing after this line does not change phone until the resend button reads the field
        // again.
        phoneEdit.setText(PrefsUtil.getString(this, "bk_reg_phone"));
        // The code of a restored countdown was sent to this phone; submitRegister sends it.
        phone = phoneEdit.getText().toString();
        userToken.setPhone(phone);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        // Reads lastSendTime from preferences, so a countdown survives the activity being closed
        // and reopened.
        restoreCountdown();
    }

    @Event(value = {R.id.btn_resend, R.id.btn_submit}
            , type = View.OnClickListener.class)
    private void onClick(View view) {
        AppUtils.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.btn_resend:
                sendValidCode();
                break;
            case R.id.btn_submit:
                submitRegister();
                break;
        }


    }

    /**
     * 发送验证码到手机
     */
    private void sendValidCode() {
        phone = phoneEdit.getText().toString();
        userToken.setPhone(phone);
        // Checks run in order: empty text, then shape, then throttle. Only length and first
        // character are tested, so an 11-character value starting with 1 passes, while 10
        // characters or a leading 2 fails.
        if (phone.length() == 0) {
            DialogNotifier.showDialog(this, getString(R.string.reg_input_tips));
        } else if (phone.length() != 11 || phone.charAt(0) != '1') {
            DialogNotifier.showDialog(this, getString(R.string.reg_toast_phone));
        } else if (lastSendTime != 0 && System.currentTimeMillis() - lastSendTime < SMS_VALID_MILLIS) {
            DialogNotifier.showDialog(this, "验证码已下发，5分钟内有效，请稍后留意短信");
        } else {
            final DialogCommon progressDialog = new DialogCommon(this, "加载中");
            RegistSmsCallback callback = new RegistSmsCallback(this, progressDialog);

            RequestTask requestTask = new RequestTask("app_user_getvalidcode", callback);
            requestTask.addKeyValueParams("user_number", phone, "type", "0");
            requestTask.setEnabled(false);
            requestTask.setUrl("http://203.0.113.10:8581/rmip_a015/doAction");

            // The device token is attached only when a global token bean with a non-empty token
            // exists; otherwise the request goes out without one.
            if (AppState.userToken != null && !TextUtils.isEmpty(AppState.userToken.getToken())) {
                requestTask.getConfig().setDeviceToken(AppState.userToken.getToken());
            }
            LogUtil.log("--HttpUtil", "[HTTP RQ]" + requestTask.getRequest().toJson());
            RequestManager.getInstance().send(requestTask);

        }
    }

    private void submitRegister() {
        String validcode = codeEdit.getText().toString();
        // Only the code is checked here; the phone sent is the field phone, unchecked at this
        // point.
        if (validcode.length() == 0) {
            DialogNotifier.showDialog(this, getString(R.string.reg_submit_code));
        } else {
            RequestTask requestTask = new RequestTask("app_user_reg", this);
            requestTask.addKeyValueParams("user_number", phone, "validcode", validcode);
            // The activity's own generated token goes with registration; on success saveLoginState
            // stores this same bean.
            requestTask.getConfig().setDeviceToken(userToken.getToken());
            RequestManager.getInstance().send(requestTask);
        }
    }

    /**
     * 恢复验证码剩余时间
     */
    final void restoreCountdown() {
        // A stored value of 0 skips the countdown; for example, a send 200000 ms ago is within
        // 300000, so the button is greyed and the countdown resumes.
        lastSendTime = PrefsUtil.getLong(this, "bk_sms_millis");
        if (lastSendTime != 0 && System.currentTimeMillis() - lastSendTime <= SMS_VALID_MILLIS) {
            startCountdown();
        }
    }

    final void startCountdown() {
            // The button is greyed before the countdown task starts, giving immediate feedback.
            resendButton.setTextColor(0xffC8C8C8);
            resendButton.setBackgroundResource(R.drawable.btn_gray_radius_shape);
            // The task receives this activity.
            x.task().run(new RegistCountdownTask(this));
    }

    @Override
    public void onStateChange(RequestTask requestTask, ResponseMessage message) {
        // The base class handles the response first; this override only adds logging and the
        // outcome handling.
        super.onStateChange(requestTask, message);
        LogUtil.log(this, "" + message.toJson());
        String code = HttpUtil.getStatusCode(message);
        String func = HttpUtil.getFunc(message);
        // Any non-200 status shows the server message; with 200, only the registration function
        // leads to saving and login, and other functions are ignored.
        if (!code.equals(StatusCode.STATUS_200)) {
            DialogNotifier.showDialogMessage(this, message);
        } else {
            // 注册成功,保存注册状态
            if (func.equals("app_user_reg")) {
                // The token is written to file, to the store and to AppState before login begins.
                saveLoginState();
                new LoginManager().login(this, new RegistCloseCallback(this));
            }
        }
    }

    private void saveLoginState() {
        // 保存Token
        UserTokenStore.writeUserToFile(userToken);
        UserTokenStore.saveUserToken(this, userToken);
        // Later code requests in this process read this global bean for their device token.
        AppState.userToken = userToken;
    }

}
