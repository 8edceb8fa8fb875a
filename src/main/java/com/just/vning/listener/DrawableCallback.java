/*
 * Callback with one method that receives a Drawable after it has been loaded.
 */
package com.just.vning.listener;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {

	public void onDrawableLoaded(Drawable drawable);

}
