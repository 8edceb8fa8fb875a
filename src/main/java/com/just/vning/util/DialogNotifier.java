/*
 * Shows messages either as a modal tips dialog with a 确定 button or as a fading bar inside the
 * activity's rl_notify layout. showNotify falls back to the dialog when that layout is missing or
 * building the bar throws. It throttles bars through the shared lastNotifyTime. The
 * ResponseMessage variants show the header's info text.
 */
package com.just.vning.util;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.gitonway.lee.niftynotification.lib.Effects;
import com.gitonway.lee.niftynotification.lib.NiftyNotificationView;
import com.just.core.message.ResponseMessage;
import com.just.vning.R;
import com.just.vning.app.UiConfig;
import com.just.vning.view.DialogTipsAlert;

public class DialogNotifier {

    /**
     * Time in milliseconds of the last bar shown, shared by every activity; only showNotify reads
     * or writes it.
     */
    private static long lastNotifyTime = 0;

    // ---------- Dialog 风格 ----------------------
    // 确定对话框（带确认回调）
    public static void showDialogWithConfirm(final Context ctx, final String message, DialogTipsAlert.Dialogconfirm callback) {
        DialogTipsAlert tipsAlert = new DialogTipsAlert(ctx, true).setContent(message, "确定");
        tipsAlert.setDialogCallback(callback);
        tipsAlert.show();
    }

    // 确定对话框
    public static void showDialog(Context ctx, String message) {
        new DialogTipsAlert(ctx, true).setContent(message, "确定").show();
    }

    // ---------- 渐隐提示条 风格 ----------------------
    public static void showNotify(Activity activity, String message) {
        try {
            RelativeLayout parentView = (RelativeLayout) activity.findViewById(R.id.rl_notify);
            if (parentView != null) {
                long now = System.currentTimeMillis();
                // A bar requested within 2900 ms of the previous one is dropped, not queued. For
                // example, previous 10000 and now 12500 gives 2500, so it is skipped. Fallback
                // dialogs are never throttled.
                if (now - lastNotifyTime < 2900) {
                    return; //do nothing
                }
                // Updated before the bar is built, so a bar that then throws still starts the
                // throttle window.
                lastNotifyTime = now;

                LogUtil.log("DialogTip", "NiftyNotificationView: " + message);
                NiftyNotificationView.build(activity, message, Effects.flip, R.id.rl_notify, UiConfig.NOTIFY_CONFIG)
                        .setIcon(R.drawable.icon_info).show();
            } else {
                new DialogTipsAlert(activity, true).setContent(message, "确定").show();
            }
        } catch (Exception e) {
            // Any exception, including a missing layout cast, shows the plain dialog instead.
            new DialogTipsAlert(activity, true).setContent(message, "确定").show();
            e.printStackTrace();
        }
    }


    public static void showNotifyMessage(Activity activity, ResponseMessage msg) {
        showNotify(activity, msg.header.getInfo());
    }

    public static void showDialogMessage(Context ctx, ResponseMessage msg) {
        showDialog(ctx, msg.header.getInfo());
    }

    public static void showDialogMessageWithConfirm(Context ctx, ResponseMessage msg, DialogTipsAlert.Dialogconfirm callback) {
        showDialogWithConfirm(ctx, msg.header.getInfo(), callback);
    }

}
