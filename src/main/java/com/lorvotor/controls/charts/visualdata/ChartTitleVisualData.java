package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.LabelAppearanceData;
import com.lorvotor.system.uicore.Rect;

/**
 * Exported chart or axis title: the band it sits in, the area of its text and its appearance.
 */
public class ChartTitleVisualData
{
	private Rect _viewport;
	private Rect _textPlotArea;
	private LabelAppearanceData _appearance;

	public Rect getViewport()
	{
		return _viewport;
	}

	public Rect setViewport(Rect value)
	{
		_viewport = value;
		return value;
	}

	public Rect getTextPlotArea()
	{
		return _textPlotArea;
	}

	public Rect setTextPlotArea(Rect value)
	{
		_textPlotArea = value;
		return value;
	}

	public LabelAppearanceData getAppearance()
	{
		return _appearance;
	}

	public LabelAppearanceData setAppearance(LabelAppearanceData value)
	{
		_appearance = value;
		return value;
	}
}
