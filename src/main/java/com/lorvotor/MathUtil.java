/*
 * Numeric helpers: clamping, 2D length and degrees to radians.
 */
package com.lorvotor;

public class MathUtil
{
    public static double clamp(double value, double min, double max)
    {
        // If min exceeds max, the result is min.
        return Math.max(min, Math.min(max, value));
    }

    public static double hypot(double x, double y)
    {
        return Math.sqrt(x * x + y * y);
    }

    public static double radians(double degrees)
    {
        return degrees * Math.PI / 180.0;
    }
}
