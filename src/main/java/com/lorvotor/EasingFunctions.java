package com.lorvotor;

public class EasingFunctions
{
    /** Cubic ease in and out: slow at both ends, 0 at 0, 0.5 at 0.5, 1 at 1. */
    public static double cubicEase(double t)
    {
        if (t < 0.5)
        {
            return 4 * t * t * t;
        }
        double u = 2 - 2 * t;
        return 1 - u * u * u / 2;
    }
}
