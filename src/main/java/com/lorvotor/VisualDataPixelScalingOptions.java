package com.lorvotor;

/**
 * Options for converting exported values from device pixels. The conversion always uses the
 * display density, so there is nothing to choose.
 */
public class VisualDataPixelScalingOptions
{
}
