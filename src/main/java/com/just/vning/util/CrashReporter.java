/*
 * Points CrashFileManager at the crash directory on external storage, passing "crash", ".txt" and
 * an uploading callback.
 */
package com.just.vning.util;

import android.content.Context;
import android.os.Environment;

public class CrashReporter {
	
	private static final String CRASH_DIR_SUFFIX = "/crash";
	
	public static void install(Context ctx) {
		String dir = Environment.getExternalStorageDirectory() + "/just/vning" + CRASH_DIR_SUFFIX;
		CrashFileManager.getInstance().init(ctx, dir, "crash", ".txt", new CrashReportCallback(ctx));
	}
	

}
