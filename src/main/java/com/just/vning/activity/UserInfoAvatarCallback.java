/*
 * Turns a loaded avatar drawable into a rounded bitmap and shows it in the profile's
 * logoImageView.
 */
package com.just.vning.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.just.vning.listener.DrawableCallback;
import com.just.vning.util.DensityUtil;
import com.just.vning.util.DrawableUtil;

class UserInfoAvatarCallback implements DrawableCallback {

    final UserInfoActivity activity;

    UserInfoAvatarCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * The rounding size is 50 dp converted to pixels for this device, so it scales with screen
     * density.
     */
    @Override
    public void onDrawableLoaded(Drawable drawable) {
        // 转为圆图
        Bitmap bitmap = DrawableUtil.toRoundedBitmap(DrawableUtil.toBitmap(drawable), DensityUtil.dip2px(activity, 50));
        activity.logoImageView.setImageBitmap(bitmap);
    }
}
