package com.lorvotor.controls.charts;

/**
 * The parts an axis model hands to its view.
 */
public class AxisComponentsForView
{
	private AxisLabelPanelBase _labelPanel;

	public AxisLabelPanelBase setLabelPanel(AxisLabelPanelBase value)
	{
		_labelPanel = value;
		return value;
	}

	public AxisLabelPanelBase getLabelPanel()
	{
		return _labelPanel;
	}
}
