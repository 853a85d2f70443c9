package com.lorvotor;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Unit conversions for the public chart API. Units are Android's TypedValue.COMPLEX_UNIT_*
 * constants (px, dip, sp, pt, in, mm), converted with the display metrics.
 */
public class APIHelpers
{
    public static double toPixelUnits(int unit, double value)
    {
        return TypedValue.applyDimension(unit, (float)value, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Whole pixels, cut toward zero as Android does for margins and offsets.
     */
    public static double toMarginPixelUnits(int unit, double value)
    {
        return (int)toPixelUnits(unit, value);
    }

    /**
     * The pixel size of a "family;size" font; without a size part, the 12sp default.
     */
    public static double getFontSize(String font)
    {
        String[] parts = font.split(";");
        return parts.length > 1 ? Double.parseDouble(parts[1].trim()) : get12FontSize();
    }

    public static double get12FontSize()
    {
        return toPixelUnits(TypedValue.COMPLEX_UNIT_SP, 12.0);
    }
}
