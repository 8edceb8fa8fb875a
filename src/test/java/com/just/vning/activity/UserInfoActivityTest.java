/*
 * Tests the user profile reached from the main screen's user header. It covers the login gate, the
 * shown fields, locating the city row, the avatar change, and the gender, birthday and text field
 * edits, each checked against the test server's stored user. reset gives each test a fresh server.
 * tapUserHeader builds the main screen once per test, taps the header with a given stored phone
 * and token, and builds the profile when the header opens it. openProfile runs that with the
 * seeded user's valid token. The location client shadow reports a fix or failure to the screen
 * when a test calls locate.
 */
package com.just.vning.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.just.core.b.AppConfig;
import com.just.vning.AppTestRunner;
import com.just.vning.R;
import com.just.vning.ShadowAMapLocationClient;
import com.just.vning.TestUtil;
import com.just.vning.app.AppState;
import com.just.vning.util.PrefsUtil;
import com.just.vning.view.CommonView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.locks.LockSupport;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile, opened as the app does: main screen, user page header, login gate (Navigator). */
@RunWith(AppTestRunner.class)
@Config(shadows = ShadowAMapLocationClient.class)
public class UserInfoActivityTest {

    private static final String PHONE = "13800000001";
    /**
     * The store is replaced by reset before each test, and every server check reads the seeded
     * user through it.
     */
    private Store store;
    /**
     * The main screen is built on the first header tap and reused, so later taps in one test act
     * on the same screen.
     */
    private ViewPagerActivity main;
    /**
     * The controller is kept, not just the activity, so tests can pause and resume the profile.
     */
    private ActivityController<UserInfoActivity> profile;

    @Before
    public void reset() {
        store = AppTestRunner.freshServer().store();
        // Cleared so the avatar test's identity check can pass only after its own upload.
        AppState.logo = null;
    }

    /** Taps the user header of the main screen with the given stored phone and token; the screen it opens. */
    private String tapUserHeader(String phone, String token) {
        AppState.userToken.setPhone(phone);
        AppState.userToken.setToken(token);
        if (main == null) {
            main = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
            // Switches to the user page once so the header is on screen; later calls tap the
            // header directly.
            tap(main, R.id.rl_menu_my);
        }
        tap(main, R.id.ll_user);
        Intent next = TestUtil.nextStarted(main);
        // The queue is cleared so the next call reads only the activity it starts.
        shadowOf(main).clearNextStartedActivities();
        if (next.getComponent().getClassName().equals(UserInfoActivity.class.getName())) {
            // setup takes the profile through create, start and resume, as opening it in the app
            // would.
            profile = Robolectric.buildActivity(UserInfoActivity.class, next).setup();
        }
        return next.getComponent().getClassName();
    }

    private static void tap(Activity activity, int id) {
        TestUtil.click(activity.findViewById(id));
    }

    private UserInfoActivity openProfile() {
        tapUserHeader(PHONE, store.token(PHONE));
        return profile.get();
    }

    private static String row(Activity activity, int id) {
        return ((CommonView) activity.findViewById(id)).getText(R.id.tv_item_info_value);
    }

    private String server(String key) {
        // Reads one field of the stored user JSON as text. A missing field makes get return null,
        // and the call then throws.
        return store.user(PHONE).get(key).getAsString();
    }

    private static void pickBirthday(UserInfoActivity info, int year, int month, int day) {
        tap(info, R.id.cv_birthday);
        TestUtil.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so (1990, 4, 20) is 20 May 1990, shown as "1990-05-20".
        picker.updateDate(year, month, day);
        TestUtil.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        TestUtil.idle();
    }

    /** J19: no stored phone or a refused login opens RegistActivity; a known phone logs in and carries on. */
    @Test
    public void loginGate() {
        assertEquals(RegistActivity.class.getName(), tapUserHeader("", ""));
        // A token the server refuses also leads to registration and leaves the app logged out.
        assertEquals(RegistActivity.class.getName(), tapUserHeader(PHONE, "unbound"));
        assertFalse(AppState.loggedIn);
        assertEquals(UserInfoActivity.class.getName(), tapUserHeader(PHONE, store.token(PHONE)));
        assertTrue(AppState.loggedIn);
        assertEquals("张晓明", AppState.userInfo.getUsername());
        // After login the app config holds the phone in token and the server token in userId.
        assertEquals(PHONE, AppConfig.token);
        assertEquals(store.token(PHONE), AppConfig.userId);
    }

    /** J18 + J22: the profile shows the user; a fix shows and caches the place, and is kept for next time. */
    @Test
    public void profileAndCity() {
        UserInfoActivity info = openProfile();
        int[] rows = {R.id.cv_username, R.id.cv_phone, R.id.cv_birthday, R.id.cv_email, R.id.cv_weixin, R.id.cv_qq, R.id.cv_sign};
        String[] shown = {"张晓明", PHONE, "1986-04-12", "zhangxm@example.com", "wx_zhangxm86", "284719360", "按时吃药，早日康复"};
        for (int i = 0; i < rows.length; i++) {
            // Rows and expected values are paired by index.
            assertEquals(shown[i], row(info, rows[i]));
        }
        // White text marks the selected gender button.
        assertEquals(Color.WHITE, ((Button) info.findViewById(R.id.btn_gender_male)).getCurrentTextColor());
        // Before a fix arrives, the row shows the cached place with a locating note.
        assertEquals("浙江省杭州市 (正在定位)", row(info, R.id.cv_city));
        // Code 0 is a successful fix; the district is added to the shown city and to the cache.
        ShadowAMapLocationClient.locate(0, "浙江省", "杭州市", "西湖区");
        assertEquals("浙江省杭州市西湖区", row(info, R.id.cv_city));
        assertTrue(PrefsUtil.getString(info, "bk_location_cache").contains("西湖区"));
        // Cleared so that any new location request after resume would set it again.
        ShadowAMapLocationClient.listener = null;
        profile.pause().resume();
        assertEquals("浙江省杭州市西湖区", row(info, R.id.cv_city));
        // Still null, so resuming after a fix starts no new location request.
        assertNull(ShadowAMapLocationClient.listener);
    }

    /** A failed fix is silent when locating started by itself, and shown after a tap on the city row. */
    @Test
    public void cityLocateFailure() {
        UserInfoActivity info = openProfile();
        // A failing code while locating was started by the screen itself shows no dialog.
        ShadowAMapLocationClient.locate(12, "浙江省", "杭州市", "西湖区");
        assertEquals("", TestUtil.dialogText());
        // The tap starts locating again, and this time the failure is reported.
        tap(info, R.id.cv_city);
        ShadowAMapLocationClient.locate(12, "浙江省", "杭州市", "西湖区");
        assertTrue(TestUtil.dialogText().startsWith("定位失败: 缺少定位权限"));
    }

    /** J23: gallery, crop, upload; backing out changes nothing; the server keeps and serves the image. */
    @Test
    public void avatar() {
        UserInfoActivity info = openProfile();
        ShadowActivity shadow = shadowOf(info);
        Intent pick = null;
        // The first pass cancels the gallery and checks that nothing further starts. The second
        // pass keeps the pick intent for the real result.
        for (int i = 0; i < 2; i++) {
            tap(info, R.id.ll_user);
            Dialog select = ShadowDialog.getLatestDialog();
            // The select dialog's items carry integer ids, and id 0 starts the gallery pick.
            TestUtil.click(select.findViewById(0));
            pick = shadow.getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            if (i == 0) {
                shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
                assertNull(shadow.getNextStartedActivityForResult());
            }
        }
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // A picked image starts the crop.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A cancelled crop uploads nothing, so the logo_url read next is still the old value.
        shadow.receiveResult(crop, Activity.RESULT_CANCELED, null);
        String before = server("logo_url");
        Bitmap bitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
        // One opaque colour fills the bitmap, so any pixel of the header can be checked against
        // it.
        bitmap.eraseColor(0xff33aa55);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
        // Waiting for this same instance shows the upload finished with the cropped bitmap.
        TestUtil.waitFor("upload", () -> AppState.logo == bitmap);
        String url = server("logo_url");
        assertFalse(url.equals(before));
        // The last segment of the new URL is the store's key for the image.
        assertNotNull(store.image(url.substring(url.lastIndexOf('/') + 1)));
        ImageView header = main.findViewById(R.id.iv_user_logo);
        // The main screen's header shows the new avatar too.
        assertEquals(0xff33aa55, ((BitmapDrawable) header.getDrawable()).getBitmap().getPixel(10, 10));
    }

    /** J24: a gender tap and a picked birthday update the user on the server and the page. */
    @Test
    public void genderAndBirthday() {
        UserInfoActivity info = openProfile();
        tap(info, R.id.btn_gender_female);
        // The female tap stores sex "0".
        TestUtil.waitFor("gender", () -> server("sex").equals("0"));
        pickBirthday(info, 1990, 4, 20);
        TestUtil.waitFor("birthday", () -> server("birthday").equals("1990-05-20"));
        assertEquals("1990-05-20", row(info, R.id.cv_birthday));
        // After the update, the newly selected gender shows white text.
        assertEquals(Color.WHITE, ((Button) info.findViewById(R.id.btn_gender_female)).getCurrentTextColor());
    }

    /** A birthday after today is refused; tapping the gender already set sends nothing. */
    @Test
    public void birthdayAndGenderRefusals() {
        UserInfoActivity info = openProfile();
        // January 1 of next year always lies after today.
        pickBirthday(info, Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
        assertEquals("生日不正确, 请选择正确的生日范围", TestUtil.dialogText());
        // This local change reaches the server only if some update sends the profile.
        AppState.userInfo.setUsername("未保存");
        tap(info, R.id.btn_gender_male);
        // Half a second of real time lets any request the tap started finish, and idle then runs
        // its callbacks.
        LockSupport.parkNanos(500_000_000L);
        TestUtil.idle();
        // The stored name and birthday are unchanged, so neither the refused birthday nor the
        // repeated gender tap sent an update.
        assertEquals("张晓明", server("username"));
        assertEquals("1986-04-12", server("birthday"));
    }

    private UserInfoEditActivity editRow(UserInfoActivity info, int row) {
        tap(info, row);
        // Tapping the row starts the editor, which is then opened with that started intent.
        return TestUtil.open(UserInfoEditActivity.class, shadowOf(info).getNextStartedActivity());
    }

    private static String typeInto(UserInfoEditActivity editor, String value) {
        ((TextView) editor.findViewById(R.id.et_user_edit_val)).setText(value);
        // Returns the counter as it reads after the text change.
        return TestUtil.text(editor, R.id.tv_text_count);
    }

    /** J25: edit the nickname: title, live counter, save, toast, the profile shows the new value. */
    @Test
    public void editTextField() {
        UserInfoActivity info = openProfile();
        UserInfoEditActivity editor = editRow(info, R.id.cv_username);
        assertEquals("修改昵称", editor.getTitle().toString());
        // The seeded nickname has 3 of the 16 allowed characters.
        assertEquals("3/16", TestUtil.text(editor, R.id.tv_text_count));
        assertEquals("5/16", typeInto(editor, "小明同学呀"));
        tap(editor, R.id.btn_submit);
        TestUtil.waitFor("saved", editor::isFinishing);
        assertEquals("信息修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小明同学呀", server("username"));
        // Pausing and resuming is what makes the profile show the saved value.
        profile.pause().resume();
        assertEquals("小明同学呀", row(info, R.id.cv_username));
    }

    /** A field edit: length limit, empty value refused, and the update sends the whole profile. */
    @Test
    public void fieldEditRules() {
        UserInfoActivity info = openProfile();
        UserInfoEditActivity editor = editRow(info, R.id.cv_email);
        // 40 characters are typed, but the field keeps 32, the limit shown for email.
        assertEquals("32/32", typeInto(editor, "0123456789012345678901234567890123456789"));
        typeInto(editor, "");
        tap(editor, R.id.btn_submit);
        // An empty value is refused with a dialog, and the editor stays open.
        assertEquals(editor.getString(R.string.user_edit_tips_not_null), TestUtil.dialogText());
        // The expected user is the stored one with only the email changed. Equality below then
        // shows that every other field went back unchanged.
        JsonObject expected = store.user(PHONE);
        expected.addProperty("email", "new@example.com");
        typeInto(editor, "new@example.com");
        tap(editor, R.id.btn_submit);
        TestUtil.waitFor("saved", editor::isFinishing);
        assertEquals(expected, store.user(PHONE));
    }
}
