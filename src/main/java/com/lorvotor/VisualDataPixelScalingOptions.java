package com.lorvotor;

/**
 * Options for converting exported values from device pixels; the conversion always uses the
 * display density, so it has no options of its own yet.
 */
public class VisualDataPixelScalingOptions
{
}
