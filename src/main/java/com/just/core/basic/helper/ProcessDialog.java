package com.just.core.basic.helper;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.app.p;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.just.core.basic.ResourceIds;
import com.just.core.request.RequestListener;

/**
 * <p>
 * ProcessDialog that support ({@link RequestListener}).
 * </p>
 */
public class ProcessDialog implements RequestListener {

    private p.a_2 builder;
    private p dialog;
    private TextView messageView;
    private ImageView loadingView;

    public ProcessDialog(Context context) {

        // The theme and background come from theme attributes. They fall back to XT_Process and
        // basic_processing_dialog_bg.
        int theme = AppUtils.resolveThemeResourceIdOrDefault(context, ResourceIds.b.processDialogStyle,
                ResourceIds.k.XT_Process);

        builder = new p.a_2(context, theme);

        // Inflated with a null parent, so layout params on the XML root are not applied.
        View dialogLayout = LayoutInflater.from(context).inflate(ResourceIds.i.basic_processdialog, null);
        dialogLayout.setBackgroundResource(AppUtils.resolveThemeResourceIdOrDefault(context, ResourceIds.b.processDialogBackground,
                ResourceIds.f.basic_processing_dialog_bg));
        messageView = (TextView) dialogLayout.findViewById(ResourceIds.g.bid_tv_message);
        loadingView = (ImageView) dialogLayout.findViewById(ResourceIds.g.bid_iv_loading);
        builder.b(dialogLayout);
        // The dialog is built once here and reused by onStart and onFinish.
        dialog = builder.b();
    }

    @Override
    public void onMessage(CharSequence message) {
        // A null or empty message keeps the current text.
        if (!TextUtils.isEmpty(message)) messageView.setText(message);
    }

    @Override
    public void onStart() {
        // Touching outside the dialog does not cancel it.
        dialog.setCanceledOnTouchOutside(false);
        // bid_iv_loading must hold an AnimationDrawable or the cast throws.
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

    public p getDialog() {
        return dialog;
    }
}
