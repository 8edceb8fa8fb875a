/*
 * Builds and shows Snackbar messages with an icon beside the text. The static showInfo,
 * showWarning and showError each create a fresh helper and call setup, which makes the Snackbar
 * and reaches its message TextView. They then set an icon and a position, TOP unless one is given,
 * and show it. setup must run before any instance setter, because those setters work on the
 * Snackbar and message view it stores. The instance setters return this for chaining.
 */
package com.just.core.basic.helper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.just.core.R;
import com.just.core.basic.widget.Snackbar;

/**
 * <p>
 * {@link Snackbar} helper
 * </p>
 */
public class SnackbarHelper {
    /**
     * These three fields are filled by setup and are null before it runs.
     */
    private Snackbar snackbar;
    private Snackbar.SnackbarLayout snackbarLayout;
    private TextView messageView;

    /**
     * Passed unchanged as the duration to Snackbar.make.
     */
    public static final int DURATION_SHORT = -1;
    public static final int DURATION_LONG = 0;
    public static final int DURATION_INDEFINITE = -2;

    /**
     * Vertically centres the message text inside its view, beside the icon set later.
     */
    public SnackbarHelper setup(View view, CharSequence message, int duration) {
        snackbar = Snackbar.make(view, message, duration);
        snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        messageView = snackbarLayout.getMessageView();
        messageView.setGravity(Gravity.CENTER_VERTICAL);
        return this;
    }

    public static void showInfo(View view, CharSequence message, int duration) {
        // Uses Snackbar.Position.TOP when no position is given.
        showInfo(view, message, duration, Snackbar.Position.TOP);
    }

    public static void showInfo(View view, CharSequence message, int duration, Snackbar.Position position) {
        // Each call builds its own helper, so no Snackbar or view is shared between messages.
        SnackbarHelper snackbar = SnackbarHelper.create();
        // showInfo, showWarning and showError each read their own theme attribute, else their
        // default icon.
        int iconResId = AppUtils.resolveThemeResourceIdOrDefault(view.getContext(),
                R.attr.jSnackBarInfoIcon, R.drawable.basic_ic_alert_info);
        snackbar.setup(view, message, duration)
                .setIcon(iconResId)
                .setPosition(position)
                .show();
    }

    public static void showWarning(View view, CharSequence message, int duration) {
        showWarning(view, message, duration, Snackbar.Position.TOP);
    }

    public static void showWarning(View view, CharSequence message, int duration, Snackbar.Position position) {
        SnackbarHelper snackbar = SnackbarHelper.create();
        int iconResId = AppUtils.resolveThemeResourceIdOrDefault(view.getContext(),
                R.attr.jSnackBarWarnIcon, R.drawable.basic_ic_alert_warn);
        snackbar.setup(view, message, duration)
                .setIcon(iconResId)
                .setPosition(position)
                .show();
    }

    public static void showError(View view, CharSequence message, int duration) {
        showError(view, message, duration, Snackbar.Position.TOP);
    }

    public static void showError(View view, CharSequence message, int duration, Snackbar.Position position) {
        SnackbarHelper snackbar = SnackbarHelper.create();
        int iconResId = AppUtils.resolveThemeResourceIdOrDefault(view.getContext(),
                R.attr.jSnackBarErrorIcon, R.drawable.basic_ic_alert_error);
        snackbar.setup(view, message, duration)
                .setIcon(iconResId)
                .setPosition(position)
                .show();
    }

    public SnackbarHelper setPosition(Snackbar.Position position) {
        snackbar.setPosition(position);
        return this;
    }

    /**
     * Scales the icon to a square of dimenPixels with filtering, e.g. 48 gives a 48×48 bitmap
     * whatever the source proportions. The drawable must be a BitmapDrawable for the cast.
     */
    public SnackbarHelper setIconScaled(int iconResId, int dimenPixels) {
        Resources res = messageView.getResources();
        BitmapDrawable iconDrawable =
                (BitmapDrawable) ContextCompat.getDrawable(messageView.getContext(), iconResId);
        Bitmap iconBitmap = iconDrawable.getBitmap();

        Bitmap scaledIconBitmap = Bitmap.createScaledBitmap(iconBitmap,
                dimenPixels, dimenPixels, true);

        // Built with the message view's Resources so the new drawable takes the display density.
        Drawable scaledIconDrawable = new BitmapDrawable(res, scaledIconBitmap);

        // Placed as the left compound drawable at its intrinsic size, replacing any icon set
        // earlier.
        messageView.setCompoundDrawablesWithIntrinsicBounds(scaledIconDrawable, null, null, null);
        // Icon-to-text gap is 6 dp converted to pixels and truncated to an int.
        messageView.setCompoundDrawablePadding((int) AppUtils.dpToPx(6F));
        return this;
    }

    /**
     * Unlike setIconScaled, keeps the drawable's own size and accepts any drawable type.
     */
    public SnackbarHelper setIcon(int iconResId) {
        messageView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(messageView.getContext(),
                iconResId), null, null, null);
        messageView.setCompoundDrawablePadding((int) AppUtils.dpToPx(6F));
        return this;
    }

    public SnackbarHelper setTextColor(int color) {
        messageView.setTextColor(color);
        return this;
    }

    /**
     * Private, so showing goes only through showInfo, showWarning and showError.
     */
    private void show() {
        snackbar.show();
    }

    private static SnackbarHelper create() {
        return new SnackbarHelper();
    }
}
