/*
 * Exercises the SMS-code registration screen against a stub server whose Store exposes the codes
 * it issued, the users it created and the tokens it bound. Each test gets a fresh server, so codes
 * from one test never show up in another. The client keeps the phone in bk_reg_phone and the send
 * time in bk_sms_millis; a reopened screen reads both back to restore the phone and resume a
 * 5-minute countdown, which is why tests write bk_sms_millis directly to fake elapsed time.
 */
package com.just.vning.activity;

import android.widget.TextView;

import com.just.vning.AppTestRunner;
import com.just.vning.R;
import com.just.vning.TestUtil;
import com.just.vning.app.AppState;
import com.just.vning.bean.UserTokenBean;
import com.just.vning.util.PrefsUtil;
import com.just.vning.util.UserTokenStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.Store;

import static com.just.vning.TestUtil.dialogText;
import static com.just.vning.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class RegistActivityTest {

    private Store store;

    @Before
    public void reset() {
        // A new server per test keeps smsCode and user lookups scoped to the phones this test
        // uses.
        store = AppTestRunner.freshServer().store();
    }

    private static RegistActivity open() {
        return Robolectric.buildActivity(RegistActivity.class).setup().get();
    }

    /** Types value into the field edit, then taps the button id. */
    private static void click(RegistActivity activity, int id, int edit, String value) {
        ((TextView) activity.findViewById(edit)).setText(value);
        // The text is set before the tap because the screen reads the field when it handles the
        // button.
        TestUtil.click(activity.findViewById(id));
    }

    private static void waitCountdown(RegistActivity activity) {
        // The label ends with 秒 only while a countdown runs; idle, it reads 获取验证码.
        TestUtil.waitFor("countdown", () -> text(activity, R.id.btn_resend).endsWith("秒"));
    }

    /** J20: the server makes a code for the phone; the client keeps phone and time and counts down. */
    @Test
    public void smsCodeStartsCountdown() {
        RegistActivity activity = open();
        click(activity, R.id.btn_resend, R.id.et_phone, "13700000011");
        waitCountdown(activity);
        assertTrue(store.smsCode("13700000011").matches("\\d{6}"));
        // The countdown starts at 300 seconds; the pattern accepts 250 to 300 to allow for time
        // spent in the test.
        assertTrue(text(activity, R.id.btn_resend).matches("2[5-9]\\d秒|300秒"));
        assertEquals("13700000011", PrefsUtil.getString(activity, "bk_reg_phone"));
        // The stored send time must be under a minute old, so it was written when the code was
        // sent.
        assertTrue(System.currentTimeMillis() - PrefsUtil.getLong(activity, "bk_sms_millis") < 60000);
    }

    /** J21: reopened within 5 minutes, the screen submits the code sent before, binds the token, logs in. */
    @Test
    public void submitCodeAfterReopenLogsIn() {
        RegistActivity first = open();
        click(first, R.id.btn_resend, R.id.et_phone, "13700000012");
        waitCountdown(first);
        // Finishing the first screen and opening another checks that the state survives through
        // preferences, not in the activity instance.
        first.finish();
        RegistActivity activity = open();
        assertEquals("13700000012", text(activity, R.id.et_phone));
        waitCountdown(activity);
        // The code is read back from the stub store, the same one the server issued.
        click(activity, R.id.btn_submit, R.id.et_code, store.smsCode("13700000012"));
        TestUtil.waitFor("login", activity::isFinishing);
        assertTrue(AppState.loggedIn);
        assertEquals("13700000012", AppState.userInfo.getUserNumber());
        UserTokenBean saved = UserTokenStore.getUserToken(activity);
        assertEquals("13700000012", saved.getPhone());
        assertTrue(store.hasToken("13700000012", saved.getToken()));
    }

    /** The phone checks and the 5-minute window of a sent code (restored from bk_sms_millis). */
    @Test
    public void phoneChecksAndResendWindow() {
        RegistActivity activity = open();
        click(activity, R.id.btn_resend, R.id.et_phone, "");
        assertEquals(activity.getString(R.string.reg_input_tips), dialogText());
        // One number has ten digits and the other starts with 2; both must be refused with the
        // same message.
        for (String wrong : new String[]{"1380000000", "23800000001"}) {
            click(activity, R.id.btn_resend, R.id.et_phone, wrong);
            assertEquals(activity.getString(R.string.reg_toast_phone), dialogText());
        }
        // A send four minutes ago leaves 300 − 240 = 60 s, so the label must read between 30 and
        // 60 seconds.
        PrefsUtil.putLong(activity, "bk_sms_millis", System.currentTimeMillis() - 240000);
        activity = open();
        waitCountdown(activity);
        assertTrue(text(activity, R.id.btn_resend).matches("[3-5]\\d秒|60秒"));
        click(activity, R.id.btn_resend, R.id.et_phone, "13700000013");
        // Within the window a second send is refused on the client, so no code exists yet for this
        // phone.
        assertEquals("验证码已下发，5分钟内有效，请稍后留意短信", dialogText());
        // Six minutes ago is past the 5-minute window, so the button returns to its idle label.
        PrefsUtil.putLong(activity, "bk_sms_millis", System.currentTimeMillis() - 360000);
        activity = open();
        assertEquals("获取验证码", text(activity, R.id.btn_resend));
        assertNull(store.smsCode("13700000013"));
        click(activity, R.id.btn_resend, R.id.et_phone, "13700000013");
        TestUtil.waitFor("code", () -> store.smsCode("13700000013") != null);
    }

    /** The server checks the code: a wrong one is refused with its message; an empty one is not sent. */
    @Test
    public void wrongOrEmptyCodeRefused() {
        RegistActivity activity = open();
        click(activity, R.id.btn_resend, R.id.et_phone, "13700000014");
        waitCountdown(activity);
        click(activity, R.id.btn_submit, R.id.et_code, "");
        assertEquals(activity.getString(R.string.reg_submit_code), dialogText());
        String code = store.smsCode("13700000014");
        // Picks a code that cannot equal the issued one.
        click(activity, R.id.btn_submit, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        TestUtil.waitFor("refusal", () -> "短信验证码错误".equals(dialogText()));
        assertFalse(AppState.loggedIn);
        assertFalse(activity.isFinishing());
        // A refused code must not create the user on the server.
        assertNull(store.user("13700000014"));
    }
}
