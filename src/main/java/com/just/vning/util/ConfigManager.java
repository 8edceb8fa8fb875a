package com.just.vning.util;

import android.content.Context;
import android.text.TextUtils;

import com.just.core.message.ResponseMessage;
import com.just.vning.app.CacheKeys;
import com.just.vning.listener.ResultCallback;
import com.just.vning.listener.StringCallback;

import org.json.JSONObject;

/**
 * Eager singleton over the server's base configuration (app_basecfg), cached as the body JSON
 * under CacheKeys.KEY_BASE_CONFIG. It gives the company image base path and sets the new-version
 * flag read by ViewPagerActivity and UserCenter.
 */
public class ConfigManager {

    private static final String KEY_IMG_PATH = "company_img_path";
    private static final String KEY_VERSION = "version";

    private static ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    private ConfigManager() {
    }

    /**
     * Fetches the base config, caches it and hands the body (or the failure message) to the
     * callback.
     */
    public void loadConfigs(final Context context, final StringCallback callback) {
        HttpUtil.post(new ResultCallback() {
            @Override
            public void onSuccess(ResponseMessage msg, String body) {
                PrefsUtil.putString(context, CacheKeys.KEY_BASE_CONFIG, body);
                markNewVersion(context, body);
                callback.onMessage(body);
            }

            @Override
            public void onFailure(ResponseMessage msg, String info) {
                callback.onMessage(info);
            }
        }, "app_basecfg", "ostype", "android");
    }

    /**
     * Hands the company image base path to the callback: from the cached config, else after
     * fetching it. Nothing is handed on when no path can be had.
     */
    public void loadCompanyImgPath(Context context, final StringCallback callback) {
        String path = readImgPath(PrefsUtil.getString(context, CacheKeys.KEY_BASE_CONFIG));
        if (!TextUtils.isEmpty(path)) {
            callback.onMessage(path);
            return;
        }
        loadConfigs(context, new StringCallback() {
            @Override
            public void onMessage(String body) {
                String path = readImgPath(body);
                if (!TextUtils.isEmpty(path)) {
                    callback.onMessage(path);
                }
            }
        });
    }

    private static String readImgPath(String body) {
        try {
            return new JSONObject(body).optString(KEY_IMG_PATH);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Sets "bk_new_version"+versionCode to "1" when the config names a newer version and the flag
     * is not yet set (UserCenter sets it to "0" once the update was checked).
     */
    private static void markNewVersion(Context context, String body) {
        try {
            int latest = Integer.parseInt(new JSONObject(body).optString(KEY_VERSION));
            int current = new PackageInfoHelper(context).getVersionCode();
            String key = CacheKeys.KEY_NEW_VERSION + current;
            if (latest > current && TextUtils.isEmpty(PrefsUtil.getString(context, key))) {
                PrefsUtil.putString(context, key, "1");
            }
        } catch (Exception e) {
            LogUtil.log("ConfigManager", "no version in base config: " + e);
        }
    }
}
