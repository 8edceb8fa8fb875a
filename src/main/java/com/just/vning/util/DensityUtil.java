/*
 * Both helpers are static; dip2px scales by the density from the context's resources, and the
 * status bar height comes from the core StatusBarUtils.
 */
package com.just.vning.util;

import android.content.Context;

import com.just.core.basic.helper.StatusBarUtils;

/**
 * dp to pixel conversion and the status bar height.
 */
public class DensityUtil {

    public static int dip2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The +0.5 before the cast rounds to nearest: 3 dp at density 1.5 gives 4.5, so 5.
        return (int) (dp * density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }
}
