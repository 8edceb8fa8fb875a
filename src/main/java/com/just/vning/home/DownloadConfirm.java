/*
 * Confirm handler for the update dialog. It queues the APK at the given URL with the system
 * DownloadManager, saving to the file UserCenter chose in showUpdateDialog.
 */
package com.just.vning.home;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.just.vning.util.ToastUtil;
import com.just.vning.view.DialogAlert;

class DownloadConfirm implements DialogAlert.Dialogconfirm {
	final UserCenter owner;
	final String apkUrl;
	DownloadConfirm(UserCenter owner, String url) {
		this.owner = owner;
		this.apkUrl = url;
	}
	@Override
	public void dialogdo() {
		DownloadManager dm = (DownloadManager) owner.activity
				.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request req = new DownloadManager.Request(Uri.parse(apkUrl));
		// just/<app_name>.apk by path: from Android 10 on, setDestinationInExternalPublicDir takes
		// only the standard public folders.
		owner.apkFile.getParentFile().mkdirs();
		req.setDestinationUri(Uri.fromFile(owner.apkFile));
		// The id is kept on UserCenter, where DownloadReceiver compares it with each completion
		// broadcast to know when to launch the installer.
		owner.downloadId = dm.enqueue(req);
		ToastUtil.getInstance().show("正在下载更新包");
	}
}
