/*
 * Every call opens the private file through prefs, and each write is a one-key edit committed with
 * apply, so the call returns before the value reaches disk.
 */
package com.just.vning.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.just.vning.app.CacheKeys;

/**
 * Static access to the app preferences file CacheKeys.PREF_NAME.
 */
public class PrefsUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(CacheKeys.PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory copy at once, so a read right after this call already sees
        // the new value, even while the disk write is pending.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    /**
     * Never null: a missing key gives "".
     */
    public static String getString(Context context, String key) {
        // The fallback is the default passed on to SharedPreferences, so a key stored as "" reads
        // the same as a missing one.
        return getString(context, key, "");
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    /**
     * A missing key gives 0.
     */
    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }
}
