package com.just.vning.home;

import com.just.core.message.JsonMessage2;
import com.just.vning.listener.ResultCallback;
import com.just.vning.util.DialogNotifier;

	class UpdateCallback implements ResultCallback {

		final UserCenter userCenter;

		UpdateCallback(UserCenter userCenter) {
			this.userCenter = userCenter;
		}

		@Override
		public void onSuccess(JsonMessage2 message, String result) {
			userCenter.showUpdateDialog(message);
			userCenter.clearNewVersionFlag();
		}

		@Override
		public void onFailure(JsonMessage2 message, String result) {
			DialogNotifier.showDialog(userCenter.activity, result);
			userCenter.clearNewVersionFlag();
		}
	}
