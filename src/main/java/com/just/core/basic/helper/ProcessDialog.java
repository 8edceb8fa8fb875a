/*
 * Modal progress dialog driven by the RequestListener callbacks. The constructor takes a dialog
 * theme and a background from theme attributes, inflates basic_processdialog and creates the
 * dialog once for reuse. onMessage sets the text. onStart starts the loading animation and shows
 * the dialog, and onFinish stops the animation and dismisses it. BaseFragment calls onMessage
 * before onStart.
 */
package com.just.core.basic.helper;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.just.core.R;
import com.just.core.request.RequestListener;

/**
 * <p>
 * ProcessDialog that support ({@link RequestListener}).
 * </p>
 */
public class ProcessDialog implements RequestListener {

    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private TextView messageView;
    private ImageView loadingView;

    public ProcessDialog(Context context) {

        // The theme and the background each come from resolveThemeResourceIdOrDefault, given a
        // theme attribute and a fallback resource.
        int theme = AppUtils.resolveThemeResourceIdOrDefault(context, R.attr.processDialogStyle,
                R.style.XT_Process);

        builder = new AlertDialog.Builder(context, theme);

        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.basic_processdialog, null);
        dialogLayout.setBackgroundResource(AppUtils.resolveThemeResourceIdOrDefault(context, R.attr.processDialogBackground,
                R.drawable.basic_processing_dialog_bg));
        messageView = (TextView) dialogLayout.findViewById(R.id.bid_tv_message);
        loadingView = (ImageView) dialogLayout.findViewById(R.id.bid_iv_loading);
        builder.setView(dialogLayout);
        dialog = builder.create();
    }

    @Override
    public void onMessage(CharSequence message) {
        // A null or empty message leaves the earlier text in place.
        if (!TextUtils.isEmpty(message)) messageView.setText(message);
    }

    @Override
    public void onStart() {
        // Outside touches do not cancel it; onFinish dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        // The layout's loading ImageView must hold an AnimationDrawable for this cast, here and in
        // onFinish.
        AnimationDrawable loadingDrawable = (AnimationDrawable) loadingView.getDrawable();
        loadingDrawable.start();
        dialog.show();
    }

    @Override
    public void onFinish() {
        AnimationDrawable loadingDrawable = (AnimationDrawable) loadingView.getDrawable();
        loadingDrawable.stop();
        dialog.dismiss();
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}
