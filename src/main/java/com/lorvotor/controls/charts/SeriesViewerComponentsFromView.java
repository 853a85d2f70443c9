package com.lorvotor.controls.charts;

/**
 * The parts of a chart that its view hands to the model. This chart hands over none.
 */
public class SeriesViewerComponentsFromView
{
}
