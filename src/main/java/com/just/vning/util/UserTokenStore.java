package com.just.vning.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.just.vning.app.CacheKeys;
import com.just.vning.bean.UserTokenBean;

import com.just.core.util.IoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * The device identity {phone, token} as JSON, kept twice: in the preferences (CacheKeys.KEY_USER_TOKEN)
 * and in a file on external storage, which outlives a reinstall. The preferences copy wins when
 * both are present.
 */
public class UserTokenStore {

    private static final String TOKEN_FILE = "/just/vning/user_token";

    private static File tokenFile() {
        return new File(Environment.getExternalStorageDirectory() + TOKEN_FILE);
    }

    /**
     * True when no stored identity carries a phone, so there is nobody to log in.
     */
    public static boolean isNoUser(Context context) {
        return TextUtils.isEmpty(getUserToken(context).getPhone());
    }

    /**
     * Copies the preferences copy to the file when they differ, or the file copy to the
     * preferences when those are empty.
     */
    public static void syncUserToken(Context context) {
        String prefsJson = PrefsUtil.getString(context, CacheKeys.KEY_USER_TOKEN);
        String fileJson = readUserFile();
        if (!TextUtils.isEmpty(prefsJson)) {
            if (!prefsJson.equals(fileJson)) {
                writeUserFile(prefsJson);
            }
        } else if (!TextUtils.isEmpty(fileJson)) {
            PrefsUtil.putString(context, CacheKeys.KEY_USER_TOKEN, fileJson);
        }
    }

    /**
     * The stored identity, from the preferences, else the file; an empty bean when there is none.
     */
    public static UserTokenBean getUserToken(Context context) {
        String json = PrefsUtil.getString(context, CacheKeys.KEY_USER_TOKEN);
        if (TextUtils.isEmpty(json)) {
            json = readUserFile();
        }
        UserTokenBean token = null;
        try {
            token = JsonUtil.fromJson(json, UserTokenBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token == null ? new UserTokenBean() : token;
    }

    public static void saveUserToken(Context context, UserTokenBean token) {
        PrefsUtil.putString(context, CacheKeys.KEY_USER_TOKEN, JsonUtil.toJson(token));
    }

    public static void writeUserToFile(UserTokenBean token) {
        writeUserFile(JsonUtil.toJson(token));
    }

    private static void writeUserFile(String json) {
        File file = tokenFile();
        FileOutputStream out = null;
        try {
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            IoUtil.writeString(out, json);
        } catch (Exception e) {
            LogUtil.log("UserTokenStore", "write failed: " + e);
        } finally {
            IoUtil.closeQuietly(out);
        }
    }

    /**
     * The file content, or "" when it is missing or unreadable.
     */
    private static String readUserFile() {
        File file = tokenFile();
        if (!file.isFile()) {
            return "";
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return IoUtil.readString(in);
        } catch (Exception e) {
            LogUtil.log("UserTokenStore", "read failed: " + e);
            return "";
        } finally {
            IoUtil.closeQuietly(in);
        }
    }
}
