/*
 * Crash callback that uploads each crash file's text as an app_crash_add request, tagged with the
 * user's phone or an unlogged marker.
 */
package com.just.vning.util;

import android.content.Context;

import com.just.core.request.RequestManager;
import com.just.core.request.RequestTask;
import com.just.vning.app.AppState;

import java.io.File;
import java.util.LinkedHashMap;

final class CrashReportCallback implements CrashFileManager.CrashCallback {

	final Context context;

	CrashReportCallback(Context context) {
		this.context = context;
	}

	/**
	 * Extra parameters are ignored.
	 */
	@Override
	public void onParamsReady(LinkedHashMap<String, String> params) {}

	@Override
	public void onCrash(File backPath, File crashFile, String content) {
		// Keeps the first 7999 characters; for example, a 10000-character report sends characters
		// 0 to 7998.
		if (content.length() > 7999){
			content = content.substring(0, 7999);
		}
		String userName;
		if (UserTokenStore.isNoUser(context)) {
			userName = "[unLogin]";
		} else {
			userName = AppState.userToken.getPhone();
		}
		RequestTask task = new RequestTask("app_crash_add");
		task.addKeyValueParams("user_name", userName, "crash_content", content);
		task.getConfig().setDeviceToken(AppState.userToken.getToken());
		task.setEnabled(false);
		RequestManager.getInstance().send(task);
		// The send completes before this line, which logs the request and response as JSON.
		LogUtil.log("--CrashUtils", "Crash request: " + task.getRequest().toJson() + "\n       response: " + task.getResponse().toJson());
	}

}
