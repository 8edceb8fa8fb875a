/*
 * Builds a dark message bar and attaches it to a FrameLayout found by walking up from a given
 * view. make picks that parent and creates the bar with its text, setPosition chooses top or
 * bottom gravity, and show adds the bar. Unless the duration is -2, show also posts the bar's
 * removal. Parent, bar and duration are fixed at construction; only position can change, and it
 * counts only if set before show.
 */
package com.just.core.basic.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * <p>
 * A plain message bar shown at the top or the bottom of the nearest FrameLayout above a view
 * (the content view at most), removed again after its duration.
 * Durations: -1 short, 0 long, -2 until the view goes away, or a positive number of milliseconds.
 * </p>
 */
public class Snackbar {

    /**
     * 显示位置
     */
    public enum Position {
        TOP, BOTTOM
    }

    /**
     * Null when make's view has no FrameLayout ancestor; the constructor then throws
     * NullPointerException on parent.getContext().
     */
    private final ViewGroup parent;
    private final SnackbarLayout view;
    private final int duration;
    /**
     * Read only in show, so a change after show leaves the bar where it is.
     */
    private Position position = Position.BOTTOM;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        this.view = new SnackbarLayout(parent.getContext());
        this.view.getMessageView().setText(text);
    }

    /**
     * make
     */
    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(findSuitableParent(view), text, duration);
    }

    /**
     * getView
     */
    public View getView() {
        return view;
    }

    /**
     * setPosition
     */
    public Snackbar setPosition(Position position) {
        this.position = position;
        return this;
    }

    /**
     * show
     */
    public void show() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, position == Position.TOP ? Gravity.TOP : Gravity.BOTTOM);
        // A second show on the same Snackbar adds a view that already has a parent, which
        // ViewGroup rejects with IllegalStateException.
        parent.addView(view, params);
        // The delay maps -1 to 1500 ms and 0 to 2750 ms; any other value is used as milliseconds,
        // so 4000 keeps the bar up for four seconds.
        if (duration != -2) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    parent.removeView(view);
                }
            }, duration == -1 ? 1500 : duration == 0 ? 2750 : duration);
        }
    }

    /**
     * Walking up, the first FrameLayout with id android.R.id.content wins. Otherwise each
     * FrameLayout met overwrites fallback, so the highest one on the path is returned, or null
     * when there is none.
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                fallback = (ViewGroup) view;
            }
            // The climb ends at a parent that is not a View, such as the window's root.
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return fallback;
    }

    /**
     * The bar: a dark strip holding the message text (the helper sets its icon).
     */
    public static class SnackbarLayout extends LinearLayout {
        private final TextView messageView;

        public SnackbarLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setBackgroundColor(0xFF323232);
            // 14 dp in pixels for the current display, e.g. 28 px at density 2.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    getResources().getDisplayMetrics());
            setPadding(padding, padding, padding, padding);
            messageView = new TextView(context);
            messageView.setTextColor(Color.WHITE);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            addView(messageView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }

        public TextView getMessageView() {
            return messageView;
        }
    }
}
