// Stand-in for the app runtime (not in this repository): facts of the device's screen.
package com.genexus.android.core.base.services;

public interface IDeviceService {
	int dipsToPixels(int dips);

	int getScreenSmallestWidth();
}
