/*
 * Color interpolation modes; RGB is the sole one.
 */
package com.lorvotor;

public enum InterpolationMode
{
    RGB
}
