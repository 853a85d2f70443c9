package com.lorvotor.controls.charts;

/**
 * Raised before each marker of a category series is drawn; a handler may replace the marker's
 * fill, outline and opacity.
 */
public class AssigningCategoryMarkerStyleEventArgs extends AssigningCategoryStyleEventArgsBase
{
}
