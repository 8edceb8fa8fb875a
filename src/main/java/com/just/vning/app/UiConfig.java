/*
 * Compile-time settings and shared display options: the debug switch, the product code, and the
 * server and upload URLs that App copies into AppConfig. It also holds three xUtils ImageOptions
 * presets and the notification style. The ImageOptions and notification Configuration fields are
 * public static and not final. They are built once on class load, and any code can reassign them.
 */
package com.just.vning.app;

import android.view.Gravity;
import android.widget.ImageView;

import com.gitonway.lee.niftynotification.lib.Configuration;
import com.just.vning.R;

import org.xutils.image.ImageOptions;

/**
 * App.initServerConfig copies only the product code, SERVER_URL and UPLOAD_URL into AppConfig;
 * APP_KEY and the backup URL are not among them.
 */
public class UiConfig {

    // 日志类型
    public static final boolean DEBUG = false;

    // 产品编码
    public static final String PRODUCT_CODE = "A015";

    public static final String APP_KEY = "YOUR_APP_ID";


    // 服务器地址
    public static final String SERVER_URL = "http://mobile.vendor.example:8581/rmip_a015/doAction";

    //备用服务器
    public static final String SERVER_URL_BACKUP = "http://203.0.113.10:8581/rmip_a015/doAction";

    // 上传地址
    public static final String UPLOAD_URL = "http://mobile.vendor.example:8581/rmip_a015/upload/doAction";


    //	 图片显示
    public static ImageOptions IMAGE_OPTIONS_DEFAULT = new ImageOptions.Builder().setUseMemCache(true).build();
    /**
     * Same memory-cache setting as the default preset, plus CENTER scaling, which shows the image
     * centred at its own size without scaling.
     */
    public static ImageOptions IMAGE_OPTIONS_CENTER = new ImageOptions.Builder().setUseMemCache(true).setImageScaleType(ImageView.ScaleType.CENTER).build();
    /**
     * Adds a drawable shown while the image loads and FIT_CENTER scaling, which fits the whole
     * image inside the view and keeps its aspect ratio.
     */
    public static ImageOptions IMAGE_OPTIONS_FIT = new ImageOptions.Builder().setUseMemCache(true).setLoadingDrawableId(R.drawable.img_default).setImageScaleType(ImageView.ScaleType.FIT_CENTER).build();

    // Notification effects
    public static Configuration NOTIFY_CONFIG = new Configuration.Builder()
            .setAnimDuration(700)
            .setDispalyDuration(1500)
            .setBackgroundColor("#aa000000")
            .setTextColor("#ffffff")
            .setIconBackgroundColor("#aa000000")
            .setTextGravity(Gravity.LEFT)
            .setTextGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
            .build();

}
