/*
 * Handles the reply to the update check: success opens the download dialog, and failure shows the
 * returned text in a dialog. In both cases the stored new-version flag and its badges are cleared.
 */
package com.just.vning.home;

import com.just.core.message.ResponseMessage;
import com.just.vning.listener.ResultCallback;
import com.just.vning.util.DialogNotifier;

	class UpdateCallback implements ResultCallback {

		final UserCenter userCenter;

		UpdateCallback(UserCenter userCenter) {
			this.userCenter = userCenter;
		}

		@Override
		public void onSuccess(ResponseMessage message, String result) {
			userCenter.showUpdateDialog(message);
			userCenter.clearNewVersionFlag();
		}

		@Override
		public void onFailure(ResponseMessage message, String result) {
			DialogNotifier.showDialog(userCenter.activity, result);
			userCenter.clearNewVersionFlag();
		}
	}
