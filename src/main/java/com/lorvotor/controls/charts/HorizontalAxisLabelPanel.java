package com.lorvotor.controls.charts;

/**
 * The label panel of horizontal axes: labels above or below the plot area.
 */
public class HorizontalAxisLabelPanel extends HorizontalAxisLabelPanelBase
{
	@Override
	public boolean validLocation(AxisLabelsLocation location)
	{
		return location == AxisLabelsLocation.OUTSIDEBOTTOM
			|| location == AxisLabelsLocation.OUTSIDETOP
			|| location == AxisLabelsLocation.INSIDEBOTTOM
			|| location == AxisLabelsLocation.INSIDETOP;
	}
}
