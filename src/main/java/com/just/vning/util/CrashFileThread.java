/*
 * Background pass that reads each listed crash file, passes its non-empty text and backPath to the
 * manager's callback, then calls finishReport.
 */
package com.just.vning.util;

import android.text.TextUtils;

import java.io.File;

class CrashFileThread extends Thread {
	final CrashFileManager owner;
	
	CrashFileThread(CrashFileManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		File[] files = owner.listCrashFiles();
		// When nothing is listed, the thread returns without calling finishReport.
		if (files == null || files.length < 1) {
			return;
		}
		String content;
		for (File file : files) {
			content = owner.readFile(file);
			if (!TextUtils.isEmpty(content)) {
				if (owner.callback != null) {
					owner.callback.onCrash(owner.backPath, file, content);
				}
			}
		}
		owner.finishReport();
	}

}
