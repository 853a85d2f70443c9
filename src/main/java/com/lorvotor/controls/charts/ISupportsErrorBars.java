package com.lorvotor.controls.charts;

/**
 * Marks a series that can carry error bars.
 */
public interface ISupportsErrorBars
{
}
