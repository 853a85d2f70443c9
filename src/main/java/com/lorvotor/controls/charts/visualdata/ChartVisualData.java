/*
 * Plain record of one exported chart. The axis and series lists are created with the object, and
 * the rest are fields with getters and setters that return the stored value. Nothing is checked,
 * so a record filled in part keeps defaults: 0 for numbers, null for references.
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Exported chart: its axes, series, titles and the areas of its layout.
 */
public class ChartVisualData
{
	/**
	 * Final and without a setter: callers add axes to the live list returned by getAxes, which
	 * starts empty.
	 */
	private final List__1<AxisVisualData> _axes = new List__1<AxisVisualData>(new TypeInfo(AxisVisualData.class));

	public List__1<AxisVisualData> getAxes()
	{
		return _axes;
	}

	/**
	 * Same pattern as _axes: a final, initially empty list filled through getSeries.
	 */
	private final List__1<SeriesVisualData> _series = new List__1<SeriesVisualData>(new TypeInfo(SeriesVisualData.class));

	public List__1<SeriesVisualData> getSeries()
	{
		return _series;
	}

	private String _name;
	/**
	 * Width, height and scaling ratio are primitives and read 0 until set.
	 */
	private double _width;
	private double _height;
	private double _dipScalingRatio;
	/**
	 * Three independent rects; nothing here checks that the plot area lies inside the central or
	 * content area.
	 */
	private Rect _contentArea;
	private Rect _centralArea;
	private Rect _plotArea;
	/**
	 * Title and subtitle share ChartTitleVisualData and read null until set.
	 */
	private ChartTitleVisualData _title;
	private ChartTitleVisualData _subtitle;

	public String getName()
	{
		return _name;
	}

	public String setName(String value)
	{
		_name = value;
		return value;
	}

	public double getWidth()
	{
		return _width;
	}

	public double setWidth(double value)
	{
		_width = value;
		return value;
	}

	public double getHeight()
	{
		return _height;
	}

	public double setHeight(double value)
	{
		_height = value;
		return value;
	}

	public double getDipScalingRatio()
	{
		return _dipScalingRatio;
	}

	public double setDipScalingRatio(double value)
	{
		_dipScalingRatio = value;
		return value;
	}

	public Rect getContentArea()
	{
		return _contentArea;
	}

	public Rect setContentArea(Rect value)
	{
		_contentArea = value;
		return value;
	}

	public Rect getCentralArea()
	{
		return _centralArea;
	}

	public Rect setCentralArea(Rect value)
	{
		_centralArea = value;
		return value;
	}

	public Rect getPlotArea()
	{
		return _plotArea;
	}

	public Rect setPlotArea(Rect value)
	{
		_plotArea = value;
		return value;
	}

	public ChartTitleVisualData getTitle()
	{
		return _title;
	}

	public ChartTitleVisualData setTitle(ChartTitleVisualData value)
	{
		_title = value;
		return value;
	}

	public ChartTitleVisualData getSubtitle()
	{
		return _subtitle;
	}

	public ChartTitleVisualData setSubtitle(ChartTitleVisualData value)
	{
		_subtitle = value;
		return value;
	}
}
