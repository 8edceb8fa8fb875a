/*
 * Shows a fixed-size progress dialog with one message line, and isDismiss reports whether dismiss
 * has been called.
 */
package com.just.vning.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.vning.R;
import com.just.vning.util.DensityUtil;

/**
 * Processing dialog that shows a message.
 */
public class DialogCommon {

	private Dialog dialog;
	private boolean isDismiss = false;
	
	public DialogCommon(Context mContext, String message) {

		// The content is sized at 165 by 124 dp, converted through DensityUtil.dip2px and applied
		// in setContentView. This is needed because inflating with a null root leaves the layout
		// without parent params.
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 165), 
							DensityUtil.dip2px(mContext, 124));
		LinearLayout loadingDialogContent = (LinearLayout) LayoutInflater.from(mContext)
												.inflate(R.layout.basic_processdialog, null);
		loadingDialogContent.setBackgroundResource(R.drawable.basic_processing_dialog_bg);
		dialog = new Dialog(mContext, R.style.dialog_login);
		dialog.setContentView(loadingDialogContent, llParams);
		((TextView) dialog.findViewById(R.id.bid_tv_message)).setText(message);
	}

	public void show() {
		try {
			dialog.show();
		} catch (Exception e) {
		}
	}

	public void dismiss() {
		// The flag is set before the null check and is never cleared, so it stays true after the
		// first call.
		isDismiss = true;
		if (dialog != null)
			dialog.dismiss();
	}
	
	public boolean isDismiss(){
		return isDismiss;
	}
}
