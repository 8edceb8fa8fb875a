/*
 * Confirm handler that opens the stored URL in whatever app handles ACTION_VIEW after the user
 * accepts the open-link dialog.
 */
package com.just.vning.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.just.vning.view.DialogAlert;

final class OpenUrlConfirm implements DialogAlert.Dialogconfirm {
    final String url;
    final Activity activity;

    OpenUrlConfirm(String url, Activity activity) {
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void dialogdo() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            // When no app handles the link, the exception is printed and nothing opens.
            e.printStackTrace();
        }
    }
}
