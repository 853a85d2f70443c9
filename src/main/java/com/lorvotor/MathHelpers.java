/*
 * Logarithm in an integer base via the ratio of natural logarithms.
 */
package com.lorvotor;

public class MathHelpers
{
    public static double logBase(double value, int base)
    {
        return Math.log(value) / Math.log(base);
    }
}
