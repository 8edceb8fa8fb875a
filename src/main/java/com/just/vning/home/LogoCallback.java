/*
 * Receives the asynchronously loaded user avatar, turns it into a bitmap scaled to 50 dp and shows
 * it in UserCenter's logo view; a null result leaves the view unchanged.
 */
package com.just.vning.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.just.vning.listener.DrawableCallback;
import com.just.vning.util.DensityUtil;
import com.just.vning.util.DrawableUtil;

class LogoCallback implements DrawableCallback {

	final UserCenter userCenter;
	LogoCallback(UserCenter userCenter) {
		this.userCenter = userCenter;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable) {
		Bitmap bitmap = DrawableUtil.scaleBitmap(
				DrawableUtil.toBitmap(drawable),
				DensityUtil.dip2px(userCenter.activity, 50));
		if(bitmap!=null)
			userCenter.logoView.setImageBitmap(bitmap);
	}
}
