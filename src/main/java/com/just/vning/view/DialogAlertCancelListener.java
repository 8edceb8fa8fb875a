package com.just.vning.view;

import android.view.View;

/**
 * Right button of DialogAlert: closes the dialog and runs the cancel callback, if any.
 */
class DialogAlertCancelListener implements View.OnClickListener {

	final DialogAlert alert;

	DialogAlertCancelListener(DialogAlert alert) {
		this.alert = alert;
	}

	@Override
	public void onClick(View v) {
		alert.dismiss();
		if (alert.dialogcancel != null) {
			alert.dialogcancel.dialogCancel();
		}
	}
}
