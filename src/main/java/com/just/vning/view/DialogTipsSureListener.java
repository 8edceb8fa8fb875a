package com.just.vning.view;

import android.view.View;

/**
 * The button of DialogTipsAlert: closes the dialog and runs the confirm callback, if one was set.
 */
class DialogTipsSureListener implements View.OnClickListener {

	final DialogTipsAlert alert;

	DialogTipsSureListener(DialogTipsAlert alert) {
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
