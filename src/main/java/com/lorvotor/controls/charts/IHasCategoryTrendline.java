/*
 * Exposes trend line type, period and preparer for category trend lines.
 */
package com.lorvotor.controls.charts;

public interface IHasCategoryTrendline
{
	TrendLineType getTrendLineType();

	int getTrendLinePeriod();

	IPreparesCategoryTrendline getTrendlinePreparer();
}
