package com.just.vning.view;

import android.content.DialogInterface;

/**
 * Drops DialogAlert's callbacks once the dialog is gone, so they run at most once.
 */
class DialogAlertDismissListener implements DialogInterface.OnDismissListener {

	final DialogAlert alert;

	DialogAlertDismissListener(DialogAlert alert) {
		this.alert = alert;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		alert.dialogconfirm = null;
		alert.dialogcancel = null;
	}
}
