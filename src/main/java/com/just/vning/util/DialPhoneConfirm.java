/*
 * Confirm handler that opens the dialer with the stored number after the user accepts the dial
 * dialog.
 */
package com.just.vning.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.just.vning.view.DialogAlert;

final class DialPhoneConfirm implements DialogAlert.Dialogconfirm {
    final String phone;
    final Activity activity;

    DialPhoneConfirm(String phone, Activity activity) {
        this.phone = phone;
        this.activity = activity;
    }

    @Override
    public void dialogdo() {
        try {
            // Hyphens are removed, so 010-1234 becomes tel:0101234. ACTION_DIAL only fills in the
            // dialer and does not start a call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.replace("-", "")));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

        } catch (Exception e) {
            // Failures such as having no dialer app are printed and otherwise ignored.
            e.printStackTrace();
        }
    }
}
