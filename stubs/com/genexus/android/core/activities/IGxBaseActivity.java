// Stand-in for the app runtime (not in this repository): the runtime's activities, which own an image loader.
package com.genexus.android.core.activities;

import com.genexus.android.core.common.ImageLoader;

public interface IGxBaseActivity {
	ImageLoader getImageLoader();
}
