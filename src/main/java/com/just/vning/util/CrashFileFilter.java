/*
 * Adapts CrashFileManager.isCrashFile to FileFilter so a directory listing keeps only files that
 * manager accepts.
 */
package com.just.vning.util;

import java.io.File;
import java.io.FileFilter;

class CrashFileFilter implements FileFilter {
	final CrashFileManager owner;

	CrashFileFilter(CrashFileManager owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File file) {
		return owner.isCrashFile(file);
	}

}
