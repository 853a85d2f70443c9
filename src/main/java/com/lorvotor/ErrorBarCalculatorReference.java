/*
 * Two constants, X then Y, with ordinals 0 and 1.
 */
package com.lorvotor;

public enum ErrorBarCalculatorReference
{
    X,
    Y
}
