/*
 * Shows the signed-in user's profile from AppState.userInfo and lets each field be changed.
 * initData sets every row's label and background, picks a cache directory, fixes the camera output
 * file and loads the avatar. onResume then fills the rows through refreshInfo each time the screen
 * returns. Taps open the avatar dialog, switch gender (saved at once through updateUserInfo), open
 * a date picker, start city locating, or open UserInfoEditActivity for the text rows. A new avatar
 * goes from camera or gallery through onActivityResult, cropImage, handleCropResult and a
 * multipart upload, and onStateChange makes it AppState.logo only when the server answers 200.
 */
package com.just.vning.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.just.core.b.StatusCode;
import com.just.core.basic.activity.ToolbarActivity;
import com.just.core.basic.helper.AppUtils;
import com.just.core.listener.Listener;
import com.just.core.message.ResponseMessage;
import com.just.core.request.RequestManager;
import com.just.core.request.RequestTask;
import com.just.vning.R;
import com.just.vning.app.AppState;
import com.just.vning.home.UserCenter;
import com.just.vning.util.DensityUtil;
import com.just.vning.util.DialogNotifier;
import com.just.vning.util.DrawableUtil;
import com.just.vning.util.HttpUtil;
import com.just.vning.util.LocationHelper;
import com.just.vning.util.LogUtil;
import com.just.vning.util.PrefsUtil;
import com.just.vning.view.CommonView;
import com.just.vning.view.DialogSelect;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_info)
public class UserInfoActivity extends ToolbarActivity implements Listener {
    /**
     * Request codes that onActivityResult switches on; cropImage issues REQUEST_CROP, and a camera
     * or gallery result leads into it.
     */
    final static int REQUEST_CAMERA = 1;
    final static int REQUEST_GALLERY = 2;
    private final static int REQUEST_CROP = 3;
    /**
     * Width and height in pixels asked of the crop activity, with a 1:1 frame, so a crop is
     * requested as 128 by 128.
     */
    private static final int LOGO_CROP_SIZE = 128;

    @ViewInject(R.id.cv_birthday)
    CommonView birthdayView;

    @ViewInject(R.id.cv_email)
    private CommonView emailView;

    @ViewInject(R.id.cv_weixin)
    private CommonView weixinView;

    @ViewInject(R.id.cv_qq)
    private CommonView qqView;

    @ViewInject(R.id.cv_city)
    CommonView cityView;

    @ViewInject(R.id.cv_sign)
    private CommonView signView;

    DialogSelect dialogSelect;
    private String cacheDir;

    // set image
    File logoFile;
    /**
     * Last cropped avatar; it is previewed at once but copied into AppState.logo only after a 200
     * upload response, while logoFile is where the camera writes its photo.
     */
    Bitmap logoBitmap;

    @ViewInject(R.id.btn_gender_male)
    private Button maleButton;

    @ViewInject(R.id.btn_gender_female)
    private Button femaleButton;

    @ViewInject(R.id.iv_user_logo)
    ImageView logoImageView;

    @ViewInject(R.id.cv_username)
    private CommonView usernameView;

    @ViewInject(R.id.cv_phone)
    private CommonView phoneView;

    public AMapLocationClientOption locationOption = null;
    public AMapLocationClient locationClient = null;

    /**
     * Set when startLocating begins a request; while true, further startLocating calls do nothing.
     */
    boolean locating = false;

    /**
     * True when the user tapped the city row, false when refreshInfo starts locating because no
     * city was saved.
     */
    boolean cityLocateRequested = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle("个人信息");

        // These key labels come from the same string resources that UserInfoEditActivity compares
        // bk_edit_key against, so a label change must stay in step there or the edit screen
        // matches no field.
        usernameView.layout(R.layout.item_info)
                .setText(R.id.tv_item_info_key, R.string.user_username_key)
                .setClickable(true);
        // The phone row is not made clickable and is not among the ids onClick listens to, so it
        // is display only.
        phoneView.layout(R.layout.item_info)
                .setText(R.id.tv_item_info_key, R.string.user_phone_key);
        birthdayView.layout(R.layout.item_info)
                .setText(R.id.tv_item_info_key, R.string.user_birthday_key);
        emailView.layout(R.layout.item_info)
                .setText(R.id.tv_item_info_key, R.string.user_email_key)
                .setClickable(true);
        weixinView.layout(R.layout.item_info)
                .setText(R.id.tv_item_info_key, R.string.user_weixin_key)
                .setClickable(true);
        qqView.layout(R.layout.item_info)
                .setText(R.id.tv_item_info_key, R.string.user_qq_key)
                .setClickable(true);
        cityView.layout(R.layout.item_info)
                .setText(R.id.tv_item_info_key, R.string.user_city_key)
                .setClickable(true);
        signView.layout(R.layout.item_info)
                .setText(R.id.tv_item_info_key, R.string.user_sign_key)
                .setClickable(true);

        usernameView.setBackgroundResource(R.id.ll_item_info,
                R.drawable.item_bg_selector);
        phoneView.setBackgroundResource(R.id.ll_item_info,
                R.drawable.item_bg_selector);
        birthdayView.setBackgroundResource(R.id.ll_item_info,
                R.drawable.item_bg_selector);
        emailView.setBackgroundResource(R.id.ll_item_info,
                R.drawable.item_bg_selector);
        weixinView.setBackgroundResource(R.id.ll_item_info,
                R.drawable.item_bg_selector);
        qqView.setBackgroundResource(R.id.ll_item_info,
                R.drawable.item_bg_selector);
        cityView.setBackgroundResource(R.id.ll_item_info,
                R.drawable.item_bg_selector);
        signView.setBackgroundResource(R.id.ll_item_info,
                R.drawable.item_bg_selector);

        // cacheDir must be resolved before logoFile, which lives inside it; the name is fixed once
        // here to the second, so repeated camera captures in one visit reuse the same file.
        cacheDir = getCacheDirPath();
        logoFile = new File(cacheDir, createImageFileName());

        // 加载用户头像
        HttpUtil.loadImage(AppState.userInfo.getLogo_url(),
                new UserInfoAvatarCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume so values that UserInfoEditActivity wrote to AppState.userInfo
        // show up on return.
        refreshInfo();

        // While AppState.logo is null the view keeps what it already shows; otherwise the avatar
        // is drawn rounded, sized from 50 dp.
        if (AppState.logo != null) {
            Bitmap userAvatar = DrawableUtil
                    .toRoundedBitmap(AppState.logo, DensityUtil.dip2px(this, 50));
            logoImageView.setImageBitmap(userAvatar);
        }

        AppUtils.hideKeyboard(this);
    }

    final void refreshInfo() {
        usernameView.setText(R.id.tv_item_info_value,
                AppState.userInfo.getUsername());
        phoneView.setText(R.id.tv_item_info_value,
                AppState.userInfo.getUserNumber());
        birthdayView.setText(R.id.tv_item_info_value,
                AppState.userInfo.getBirthday().split(" ")[0]);
        emailView.setText(R.id.tv_item_info_value, AppState.userInfo.getEmail());
        weixinView.setText(R.id.tv_item_info_value,
                AppState.userInfo.getOpenid());
        qqView.setText(R.id.tv_item_info_value, AppState.userInfo.getQQ());
        // Province and city are joined with no separator, so "A" and "B" give "AB"; a saved
        // location below overrides this text.
        cityView.setText(R.id.tv_item_info_value,
                AppState.userInfo.getProvince() + AppState.userInfo.getCity());
        signView.setText(R.id.tv_item_info_value, AppState.userInfo.getSign());

        // Sex 0 selects female; every other value, 1 included, shows male.
        if (AppState.userInfo.getSex() == 0) {
            selectFemaleGender();
        } else {
            selectMaleGender();
        }

        UserCenter.getInstance().refreshUser();

        // With no saved location, locating starts on its own and cityLocateRequested is cleared to
        // mark it as not asked for by a tap; otherwise the saved text replaces the province and
        // city value set above.
        String lastCity = PrefsUtil.getString(this, "bk_location");
        if (TextUtils.isEmpty(lastCity)) {
            cityLocateRequested = false;
            startLocating();
        } else {
            cityView.setText(R.id.tv_item_info_value, lastCity);
        }
    }

    @Event(value = {R.id.ll_user, R.id.btn_gender_male, R.id.btn_gender_female,
            R.id.cv_username, R.id.cv_email, R.id.cv_weixin,
            R.id.cv_qq, R.id.cv_birthday, R.id.cv_city, R.id.cv_sign},
            type = View.OnClickListener.class)
    private void onClick(View view) {
        AppUtils.hideKeyboard(this);

        // The avatar dialog lists gallery first and camera second; UserInfoAvatarPickCallback
        // handles the choice.
        if (view.getId() == R.id.ll_user) {
            dialogSelect = new DialogSelect(this, R.style.dialog_select,
                    new UserInfoAvatarPickCallback(this), "设置头像",
                    new String[]{"从相册选择", "拍照获取"}, -1);
            dialogSelect.show();
        } else if (view.getId() == R.id.btn_gender_male) {
            // Tapping the gender already held does nothing, so no request is sent; otherwise the
            // buttons, the model and the server are updated in that order.
            if (AppState.userInfo.getSex() != 1) {
                selectMaleGender();
                AppState.userInfo.setSex(1);
                updateUserInfo();
            }
        } else if (view.getId() == R.id.btn_gender_female) {
            if (AppState.userInfo.getSex() != 0) {
                selectFemaleGender();
                AppState.userInfo.setSex(0);
                updateUserInfo();
            }
        } else if (view.getId() == R.id.cv_birthday) {
            // The picker starts from the stored birthday string, and UserInfoBirthdayListener
            // receives the chosen date.
            com.warren.datetimepicker.DatePickerDialog.newInstance(AppState.userInfo.getBirthday())
                    .setOnDateSetListener(new UserInfoBirthdayListener(this))
                    .show(getFragmentManager());
        } else if (view.getId() == R.id.cv_city) {
            // Marks this locate as asked for by the user, unlike the automatic one in refreshInfo.
            cityLocateRequested = true;
            startLocating();
        } else {
            // Only cv_username, cv_email, cv_weixin, cv_qq and cv_sign reach this branch, all
            // CommonView rows, so the cast holds; the shown key and value go out under the extra
            // names the edit screen reads back.
            CommonView commonView = (CommonView) view;
            String key = commonView.getText(R.id.tv_item_info_key);
            String value = commonView.getText(R.id.tv_item_info_value);
            Intent intent = new Intent(this, UserInfoEditActivity.class);
            intent.putExtra("bk_edit_key", key);
            intent.putExtra("bk_edit_value", value);
            startActivity(intent);
        }
    }

    /**
     * Gives male the selected left background and white text and female the plain right background
     * and grey text; selectFemaleGender mirrors this.
     */
    private void selectMaleGender() {
        maleButton
                .setBackgroundResource(R.drawable.btn_swap_left_selected_selector);
        maleButton.setTextColor(Color.parseColor("#ffffff"));
        femaleButton.setBackgroundResource(R.drawable.btn_swap_right_selector);
        femaleButton.setTextColor(Color.parseColor("#666666"));
    }

    private void selectFemaleGender() {
        maleButton.setBackgroundResource(R.drawable.btn_swap_left_selector);
        maleButton.setTextColor(Color.parseColor("#666666"));
        femaleButton
                .setBackgroundResource(R.drawable.btn_swap_right_selected_selector);
        femaleButton.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * The camera result carries no data, because the photo is written to logoFile; a cancelled
     * capture is skipped. Gallery and crop results need data and are skipped without it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppUtils.hideKeyboard(this);

        switch (requestCode) {
            // 相机
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera wrote its photo to logoFile, so the crop starts from that file's
                    // Uri rather than from data.
                    cropImage(Uri.fromFile(logoFile), LOGO_CROP_SIZE);
                }
                break;
            // 从相册选择
            case REQUEST_GALLERY:
                if (data != null) {
                    // The gallery returns the picked image's Uri in data.
                    cropImage(data.getData(), LOGO_CROP_SIZE);
                }
                break;
            case REQUEST_CROP:
                if (data != null) {
                    handleCropResult(data);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void cropImage(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Asks for a square frame of size by size pixels and, through return-data, for the result
        // bitmap in the "data" extra that handleCropResult reads.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 1:1裁切框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size); // 输出宽
        intent.putExtra("outputY", size); // 输出高
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Previews the cropped bitmap, writes it as a jpg in cacheDir and uploads that file; with no
     * extras nothing happens.
     */
    private void handleCropResult(Intent result) {
        Bundle extras = result.getExtras();
        if (extras != null) {
            logoBitmap = (Bitmap) extras.getParcelable("data");
            // The preview appears before the upload finishes; if the upload fails, onStateChange
            // redraws from AppState.logo and puts the previous avatar back.
            Bitmap userAvatar = DrawableUtil
                    .toRoundedBitmap(logoBitmap, DensityUtil.dip2px(this, 50));
            logoImageView.setImageBitmap(userAvatar);

            // 新建upload文件
            String fileName = createUploadFileName("jpg");
            // Saved and then sent by the same cacheDir + "/" + fileName path, so the upload
            // carries exactly this file.
            DrawableUtil.saveBitmap(logoBitmap, cacheDir, fileName);

            // 上传
            RequestTask requestTask = new RequestTask("app_user_uploadlogo",
                    RequestTask.RequestType.MUTIL_PART, this);
            requestTask.addParam("logo_head",
                    new File(cacheDir + "/" + fileName));
            LogUtil.log(this,
                    "[HTTP RQ] uploadPic: " + requestTask.getRequest().toJson());
            RequestManager.getInstance().send(requestTask);
        }
    }

    @Override
    public void onStateChange(RequestTask requestTask,
                              ResponseMessage resultMessage) {
        super.onStateChange(requestTask, resultMessage);
        LogUtil.log(this, "[HTTP RS] uploadPic: " + resultMessage.toJson());
        String statusCode = HttpUtil.getStatusCode(resultMessage);
        String body = HttpUtil.getBodyString(resultMessage);
        // Only upload replies are handled, matched by func name.
        if (HttpUtil.getFunc(resultMessage).equals("app_user_uploadlogo")) {
            if (statusCode.equals(StatusCode.STATUS_200)) {
                AppState.logo = logoBitmap;
                UserCenter.getInstance().refreshUser();
            } else {
                DialogNotifier.showDialog(this, body);
            }
            // Redrawn from AppState.logo whether the upload succeeded or not, so after a failure
            // the preview falls back to the last accepted avatar.
            Bitmap userAvatar = DrawableUtil.toRoundedBitmap(AppState.logo,
                    DensityUtil.dip2px(this, 50));
            logoImageView.setImageBitmap(userAvatar);
        }
    }

    /**
     * Sends every update parameter of AppState.userInfo to app_user_update, the same call
     * UserInfoEditActivity makes; UserInfoSaveCallback handles the reply.
     */
    public void updateUserInfo() {
        HttpUtil.post(new UserInfoSaveCallback(this), "app_user_update",
                AppState.userInfo.getUpdateParams());
    }

    /**
     * Tries the app's external cache dir, then external storage plus /just, then the fixed
     * /mnt/sdcard/just; a step that throws or gives an empty path falls through to the next, and
     * only the two fallback dirs are created here when missing.
     */
    public String getCacheDirPath() {
        String cacheDir = "";
        try {
            cacheDir = getExternalCacheDir().getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(cacheDir)) {
            try {
                cacheDir = Environment.getExternalStorageDirectory().getPath()
                        + "/just";
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(cacheDir)) {
                cacheDir = "/mnt/sdcard/just";
            }

            File dir = new File(cacheDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        LogUtil.log(this, "Cache Dir=" + cacheDir);
        return cacheDir;
    }

    private String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text, so names look like IMG_<yyyyMMdd>_<HHmmss>.jpg in the
        // default locale.
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss")
                .format(date) + ".jpg";
    }

    private String createUploadFileName(String ext) {
        // Math.random() lies in [0, 1), so the suffix is a four-digit number from 1000 to 9999
        // appended with no separator; millis 12345 and random 0.5 give u123455500.jpg.
        return "u" + System.currentTimeMillis()
                + (int) (1000 + Math.random() * 9000) + "." + ext;
    }

    private void startLocating() {
        // Prevents overlapping requests; the row shows a locating hint on its own when empty, or
        // after the current city text.
        if (!locating) {
            locating = true;

            // 定位中提示
            String city = cityView.getText(R.id.tv_item_info_value).toString();
            if (TextUtils.isEmpty(city)) {
                cityView.setText(R.id.tv_item_info_value, "正在定位...");
            } else {
                cityView.setText(R.id.tv_item_info_value, city + " (正在定位)");
            }

            LocationHelper.startLocation(this, new UserInfoLocationCallback(this));
        }
    }

}
