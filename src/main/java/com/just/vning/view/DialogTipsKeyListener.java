/*
 * On each back key release DialogTipsAlert closes and runs its confirm callback, as its button
 * does.
 */
package com.just.vning.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back key on DialogTipsAlert: acknowledges the tip like its only button does.
 */
class DialogTipsKeyListener implements DialogInterface.OnKeyListener {

	final DialogTipsAlert alert;

	DialogTipsKeyListener(DialogTipsAlert alert) {
		this.alert = alert;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			alert.dismiss();
			if (alert.dialogconfirm != null) {
				alert.dialogconfirm.dialogdo();
			}
		}
		// Returning true for the down event as well keeps the dialog's default back handling out.
		return true;
	}
}
