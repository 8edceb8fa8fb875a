package com.just.vning.view;

import android.view.View;

/**
 * Left button of DialogAlert: closes the dialog and runs the confirm callback, if any.
 */
class DialogAlertSureListener implements View.OnClickListener {

	final DialogAlert alert;

	DialogAlertSureListener(DialogAlert alert) {
		this.alert = alert;
	}

	@Override
	public void onClick(View v) {
		alert.dismiss();
		if (alert.dialogconfirm != null) {
			alert.dialogconfirm.dialogdo();
		}
	}
}
