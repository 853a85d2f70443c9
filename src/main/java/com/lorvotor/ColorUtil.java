package com.lorvotor;

import com.lorvotor.system.uicore.media.Color;

public class ColorUtil
{
    /**
     * Blends each ARGB channel from min toward max by p: p = 0 gives min, p = 1 gives max.
     * RGB is the only interpolation mode.
     */
    public static Color getInterpolation(Color min, double p, Color max, InterpolationMode interpolationMode)
    {
        return Color.fromArgb(
            blend(min.getA(), p, max.getA()),
            blend(min.getR(), p, max.getR()),
            blend(min.getG(), p, max.getG()),
            blend(min.getB(), p, max.getB()));
    }

    private static byte blend(byte min, double p, byte max)
    {
        return (byte)Math.round((min & 0xff) + ((max & 0xff) - (min & 0xff)) * p);
    }

    /**
     * Moves each RGB channel toward white by the fraction a (toward black when a is negative);
     * alpha is kept. For example, a = 0.5 turns channel 100 into 178.
     */
    public static Color getLightened(Color color, double a)
    {
        return Color.fromArgb(color.getA(), lighten(color.getR(), a), lighten(color.getG(), a), lighten(color.getB(), a));
    }

    private static byte lighten(byte channel, double a)
    {
        int c = channel & 0xff;
        return (byte)Math.round(a >= 0 ? c + (255 - c) * a : c * (1 + a));
    }
}
