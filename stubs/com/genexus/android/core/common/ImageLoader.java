// Stand-in for the app runtime (not in this repository): the image loader and its file cache of remote images.
package com.genexus.android.core.common;

import java.io.File;

public class ImageLoader {
	/** The stand-in keeps no images in memory, so there is nothing to drop. */
	public static void clearMemoryCache() {
	}

	public static File getCachedImageFile(String url) {
		File dir = new File(StorageHelper.getCacheStorageDirectory(false), "images");
		dir.mkdirs();
		return new File(dir, Integer.toHexString(url.hashCode()));
	}
}
