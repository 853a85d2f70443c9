package com.lorvotor.controls.charts;

/**
 * The parts a series model hands to its view; series pass none beyond the view's own.
 */
public class SeriesComponentsForView
{
}
