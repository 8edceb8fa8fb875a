/*
 * Helpers that let content draw under the status bar and size views around it, plus vendor
 * switches for dark status bar icons. setStatusBarImmersive acts only when the theme's isImmerse
 * attribute is true. On Lollipop and later it sets the full-screen layout flags, and on older
 * releases the translucent-status window flag. With withPadding it also adds a colorPrimary
 * placeholder of status bar height and pads the first content child. The height helpers return 0
 * when the platform dimen or the actionBarSize attribute is missing. The dark-icon methods and the
 * device checks use reflection and build.prop and answer false instead of throwing.
 */
package com.just.core.basic.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.just.core.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <p>
 * StatusBar utils.
 * </p>
 */
public class StatusBarUtils {

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setStatusBarImmersive(Activity activity, boolean withPadding) {
        if (AppUtils.resolveThemeBoolean(activity, R.attr.isImmerse)) {
            Window window = activity.getWindow();

            WindowManager.LayoutParams layoutParams = window.getAttributes();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Keeps the existing UI flags and adds the layout ones, so the window draws under
                // the status bar without hiding it.
                setFullScreenLayout(activity);
            } else {
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(layoutParams);
            }

            if (withPadding) {
                // The placeholder goes in first and the padding is read from child 0 afterwards;
                // addView appends, so child 0 is still the original content.
                addStatusBarPlaceholder(activity);
                setStatusBarPadding(activity);
            }
        }
    }

    public static void setFullScreenLayout(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            // Lay the content out behind the status bar with a stable layout
            int visibility = decorView.getSystemUiVisibility();
            visibility = visibility
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(visibility);
            window.setAttributes(layoutParams);
        }
    }

    public static void addStatusBarPlaceholder(Activity activity) {
        ViewGroup contentView = (ViewGroup)
                activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View statusBarPlaceholder = new View(activity);
        statusBarPlaceholder.setBackgroundResource(
                AppUtils.resolveThemeResourceId(activity, R.attr.colorPrimary));
        // Full width and as tall as the status bar, coloured with colorPrimary so the status bar
        // area shows the theme colour.
        contentView.addView(statusBarPlaceholder, ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
    }

    public static void setStatusBarPadding(Activity activity) {
        ViewGroup contentView = (ViewGroup)
                activity.findViewById(android.R.id.content);
        View content = contentView.getChildAt(0);
        // Top padding is status bar plus action bar height, e.g. 72 + 168 = 240 px; the other
        // three sides are set to 0, replacing any padding they had.
        content.setPadding(0, getStatusBarHeight(activity) + getActionBarHeight(activity), 0, 0);
    }

    /**
     * Get statusbar height
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks the platform dimen up by name; getIdentifier returns 0 when it does not exist,
        // which leaves the height at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int getActionBarHeight(Context context) {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // resolveRefs true follows attribute references; complexToDimensionPixelSize converts the
        // dimension, e.g. 56 dp at density 3 gives 168 px.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                    context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    /**
     * Sets or clears dark status bar icons on MIUI
     */
    public static boolean setMiuiDarkIcon(Activity activity, boolean dark) {
        boolean result = true;
        Window window = activity.getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            // Loads the vendor LayoutParams class by name; on other devices Class.forName throws
            // and the method returns false.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask: the mask is always the dark-mode flag, and
            // the value is that flag to set it or 0 to clear it.
            extraFlagMethod.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Sets or clears dark status bar icons on Meizu devices
     */
    public static boolean setMeizuDarkIcon(Activity activity, boolean dark) {
        boolean result = true;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // Both fields are read from the platform LayoutParams class; where they are
                // absent, getDeclaredField throws and false is returned.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static field, hence getInt(null); meizuFlags is per instance and
                // is read from lp.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only that bit changes, e.g. value 0b0100 with bit 0b0001 becomes 0b0101 when
                // dark and stays 0b0100 when not.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Edits to lp take effect only once setAttributes hands it back to the window.
                activity.getWindow().setAttributes(lp);
            } catch (Exception e) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    public static boolean isMiuiUi() {
        try {
            BuildProp buildProp = BuildProp.getInstance();
            // With the empty default, a missing property matches neither accepted value, so the
            // result is false; failing to read build.prop also gives false.
            String miui_ui_version_name = buildProp.getProperty("ro.miui.ui.version.name", "");
            //noinspection SimplifiableIfStatement
            if ("V6".equals(miui_ui_version_name) || "V7".equals(miui_ui_version_name)) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isSmartBarDevice() {
        try {
            // getMethod throws instead of returning null when the method is absent, so the catch
            // yields false and a found method yields true.
            if (Build.class.getMethod("hasSmartBar") != null) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
