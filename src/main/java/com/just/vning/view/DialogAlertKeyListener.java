/*
 * On each back key release DialogAlert closes and runs its cancel callback, as the cancel button
 * does.
 */
package com.just.vning.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back key on DialogAlert: works as the cancel button.
 */
class DialogAlertKeyListener implements DialogInterface.OnKeyListener {

	final DialogAlert alert;

	DialogAlertKeyListener(DialogAlert alert) {
		this.alert = alert;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			alert.dismiss();
			if (alert.dialogcancel != null) {
				alert.dialogcancel.dialogCancel();
			}
		}
		// Consuming the back key's down event too keeps the dialog's own back handling from
		// running.
		return true;
	}
}
