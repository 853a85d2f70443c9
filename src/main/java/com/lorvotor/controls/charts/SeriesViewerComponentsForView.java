package com.lorvotor.controls.charts;

/**
 * The parts of a chart that its model hands to the view. This chart hands over none.
 */
public class SeriesViewerComponentsForView
{
}
