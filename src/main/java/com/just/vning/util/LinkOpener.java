/*
 * openLinkConfirm and dialPhoneConfirm show a two-button DialogAlert whose confirm handler
 * performs the launch, while openUrl and dialPhone launch at once. Every launch path catches and
 * prints its exceptions, so a missing handler app fails quietly.
 */
package com.just.vning.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.just.vning.view.DialogAlert;

/**
 * 统一管理调起外部应用的事件： 打开连接、拨打电话
 */

public class LinkOpener {

    public static void openLinkConfirm(Activity activity, String url) {
        DialogAlert alert = new DialogAlert(activity, true);
        alert.setContent("打开连接", "打开外部连接:\n" + url, "确定", "取消");
        // Confirm opens the URL; cancel does nothing.
        alert.setDialogCallback(new OpenUrlConfirm(url, activity), new NoopCancelListener());
        alert.show();
    }

    public static void openUrl(Activity activity, String url) {
        try {
            // If no app handles the URI, the start throws, and the error is caught and printed.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dialPhone(Activity activity, String phone){
        try {
            // Unlike the confirm path, the number is passed as given, hyphens included.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dialPhoneConfirm(Activity activity, String phone) {
        DialogAlert alert = new DialogAlert(activity, true);
        alert.setContent("拨号", "拨打号码:\n" + phone, "确定", "取消");
        alert.setDialogCallback(new DialPhoneConfirm(phone, activity), new DialCancelListener());
        alert.show();
    }

}
