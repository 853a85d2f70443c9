/*
 * Exposes a bar series' preferred category mode and its category Y axis.
 */
package com.lorvotor.controls.charts;

public interface IBarSeries
{
	CategoryMode getPreferredCategoryMode();

	CategoryYAxisImplementation getYAxis();
}
