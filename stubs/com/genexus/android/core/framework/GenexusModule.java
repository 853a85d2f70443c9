// Stand-in for the app runtime (not in this repository): the module type that the application registers.
package com.genexus.android.core.framework;

import android.content.Context;

public interface GenexusModule {
	void initialize(Context context);
}
