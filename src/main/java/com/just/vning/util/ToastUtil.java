package com.just.vning.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Eager singleton for short toasts. init must run first (App.onCreate) with the application
 * context.
 */
public class ToastUtil {

    private Context context;

    private static ToastUtil instance = new ToastUtil();

    public static ToastUtil getInstance() {
        return instance;
    }

    private ToastUtil() {
    }

    public void init(Context context) {
        this.context = context;
    }

    public void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void show(int resId) {
        show(context.getString(resId));
    }
}
