package com.lorvotor.controls.charts;

/**
 * The parts a series view hands back to its model; series views have none beyond their own.
 */
public class SeriesComponentsFromView
{
}
