package com.lorvotor;

import android.content.res.Resources;

/**
 * Converts between device-independent units and pixels with the display's density.
 */
public class DeviceUtils
{
    public static double getDIPScalingRatio()
    {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static double toPixelUnits(double dip)
    {
        return dip * getDIPScalingRatio();
    }

    public static double fromPixelUnits(double pixels)
    {
        return pixels / getDIPScalingRatio();
    }

    /** Font pixels back to scale-independent units, which follow the user's font scale too. */
    public static double fromFontPixelUnits(double pixels)
    {
        return pixels / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }
}
