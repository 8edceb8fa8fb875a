package com.just.core.basic.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.just.core.util.DateUtil;

/**
 * <p>
 * App utils: extras that survive activity recreation, keyboard, theme attributes, units, files.
 * </p>
 */
public class AppUtils {

    /**
     * 自动处理Activity重建时，数据unload问题: the saved state wins, then the intent extras, then def.
     */
    public static String getString(Bundle savedInstanceState, Intent intent, String key, String def) {
        if (savedInstanceState != null && savedInstanceState.containsKey(key)) {
            return savedInstanceState.getString(key, def);
        }
        if (intent != null && intent.hasExtra(key)) {
            return intent.getStringExtra(key);
        }
        return def;
    }

    public static boolean getBoolean(Bundle savedInstanceState, Intent intent, String key, boolean def) {
        if (savedInstanceState != null && savedInstanceState.containsKey(key)) {
            return savedInstanceState.getBoolean(key, def);
        }
        if (intent != null && intent.hasExtra(key)) {
            return intent.getBooleanExtra(key, def);
        }
        return def;
    }

    public static ArrayList<String> getStringArrayList(Bundle savedInstanceState, Intent intent, String key) {
        if (savedInstanceState != null && savedInstanceState.containsKey(key)) {
            return savedInstanceState.getStringArrayList(key);
        }
        if (intent != null && intent.hasExtra(key)) {
            return intent.getStringArrayListExtra(key);
        }
        return null;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * False when the theme does not define the attribute.
     */
    public static boolean resolveThemeBoolean(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true)
                && value.type == TypedValue.TYPE_INT_BOOLEAN && value.data != 0;
    }

    public static int resolveThemeResourceId(Context context, int attr) {
        return resolveThemeResourceIdOrDefault(context, attr, 0);
    }

    /**
     * The resource id the theme attribute points at, or def when it is missing or not a reference.
     */
    public static int resolveThemeResourceIdOrDefault(Context context, int attr, int def) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0) {
            return value.resourceId;
        }
        return def;
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * An empty JPEG file in the app's pictures directory, for the camera to write into.
     */
    public static File createImageFile(Context context) throws IOException {
        String timeStamp = DateUtil.formatNow("yyyyMMdd_HHmmss");
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) {
            storageDir = context.getCacheDir();
        }
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
    }

    /**
     * Once laid out, left-aligns the text when it runs over maxLines, else right-aligns it.
     */
    public static void setGravityByLines(TextView textView, int maxLines) {
        textView.post(new TextGravityRunnable(textView, maxLines));
    }

    /**
     * Scrolls to the bottom once the content is laid out.
     */
    public static void scrollToBottom(ScrollView scrollView) {
        scrollView.post(new ScrollToBottomRunnable(scrollView));
    }

    /**
     * Shows text with each match of pattern made clickable by the span the factory builds for it.
     */
    public static void setClickableText(TextView textView, CharSequence text, Pattern pattern,
                                        ClickableSpanFactory factory) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            spannable.setSpan(factory.createSpan(matcher.group()), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
