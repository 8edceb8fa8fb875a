/*
 * Cancel handler for the update dialog; pressing cancel only closes the dialog.
 */
package com.just.vning.home;

import com.just.vning.view.DialogAlert;

class CancelCallback implements DialogAlert.Dialogcancel {
	final UserCenter userCenter;
	CancelCallback(UserCenter userCenter) {
		this.userCenter = userCenter;
	}
	@Override
	public void dialogCancel() {}
}
