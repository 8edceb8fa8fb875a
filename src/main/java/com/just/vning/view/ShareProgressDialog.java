/*
 * A dialog styled with ProgressDialog and the progress_dialog layout. Its show first dismisses
 * itself, so repeated calls leave one showing instance.
 */
package com.just.vning.view;

import android.app.Dialog;
import android.content.Context;

import com.just.vning.R;

public class ShareProgressDialog extends Dialog {

	public ShareProgressDialog(Context context) {
		super(context, R.style.ProgressDialog);
		this.setContentView(R.layout.progress_dialog);
	}

	/**
	 * This constructor sets no content view, so callers must supply one.
	 */
	public ShareProgressDialog(Context context, int theme) {
		super(context, theme);
	}
	

	@Override
	public void show() {
		dismiss();
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
	
}
