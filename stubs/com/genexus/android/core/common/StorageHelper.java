// Stand-in for the app runtime (not in this repository): the app's storage folders and local-file test.
package com.genexus.android.core.common;

import android.content.Context;

import com.genexus.android.core.base.services.Services;

import java.io.File;

public class StorageHelper {
	public static File getStorageDirectory(String name) {
		return new File(Services.Application.getAppContext().getFilesDir(), name);
	}

	public static File getCacheStorageDirectory(boolean external) {
		Context context = Services.Application.getAppContext();
		File dir = external ? context.getExternalCacheDir() : null;
		return dir != null ? dir : context.getCacheDir();
	}

	public static boolean isLocalFile(String path) {
		return path != null && (path.startsWith("/") || path.startsWith("file:"));
	}
}
