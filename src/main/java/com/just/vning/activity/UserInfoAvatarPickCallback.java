/*
 * Handles a row tap in the avatar dialog by starting either the gallery picker or the camera for a
 * result, then closes the dialog.
 */
package com.just.vning.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.just.vning.view.DialogSelect;

/**
 * Row 0 of the "设置头像" dialog picks a picture from the gallery, row 1 takes a photo into
 * activity.logoFile. The results come back to UserInfoActivity.onActivityResult.
 */
class UserInfoAvatarPickCallback implements DialogSelect.LeaveDialogListener {

    final UserInfoActivity activity;

    UserInfoAvatarPickCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The clicked view's id is the row index, so only ids 0 and 1 start anything.
            if (v.getId() == 0) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, UserInfoActivity.REQUEST_GALLERY);
            } else if (v.getId() == 1) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full-size photo straight to logoFile instead of returning
                // it in the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.logoFile));
                activity.startActivityForResult(intent, UserInfoActivity.REQUEST_CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.dialogSelect.dismiss();
    }
}
