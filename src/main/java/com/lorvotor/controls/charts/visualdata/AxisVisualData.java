/*
 * Plain record of one exported axis. The label list is created with the object, while every other
 * part is a field with a getter and a setter. Setters return what they stored, and nothing is
 * validated or derived.
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.PathVisualData;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Exported axis: its type, name, viewports, lines, strips, title and labels.
 */
public class AxisVisualData
{
	/**
	 * Final and without a setter, so labels are added to the returned live list rather than
	 * replaced; it starts empty.
	 */
	private final List__1<AxisLabelVisualData> _labels = new List__1<AxisLabelVisualData>(new TypeInfo(AxisLabelVisualData.class));

	public List__1<AxisLabelVisualData> getLabels()
	{
		return _labels;
	}

	/**
	 * Reference fields from here on read null until set, so readers of an axis with no strips or
	 * title get null.
	 */
	private String _type;
	private String _name;
	private Rect _viewport;
	/**
	 * Kept apart from _viewport; nothing here relates the two rects.
	 */
	private Rect _labelsViewport;
	/**
	 * The axis line, tick marks, minor and major lines and strips all share the PathVisualData
	 * type, each in its own field.
	 */
	private PathVisualData _axisLine;
	private PathVisualData _tickMarks;
	/**
	 * A primitive, so it reads 0 until set.
	 */
	private double _tickMarksLength;
	private PathVisualData _minorLines;
	private PathVisualData _majorLines;
	private PathVisualData _strips;
	/**
	 * Same type as the chart's title and subtitle.
	 */
	private ChartTitleVisualData _title;

	public String getType()
	{
		return _type;
	}

	public String setType(String value)
	{
		_type = value;
		return value;
	}

	public String getName()
	{
		return _name;
	}

	public String setName(String value)
	{
		_name = value;
		return value;
	}

	public Rect getViewport()
	{
		return _viewport;
	}

	public Rect setViewport(Rect value)
	{
		_viewport = value;
		return value;
	}

	public Rect getLabelsViewport()
	{
		return _labelsViewport;
	}

	public Rect setLabelsViewport(Rect value)
	{
		_labelsViewport = value;
		return value;
	}

	public PathVisualData getAxisLine()
	{
		return _axisLine;
	}

	public PathVisualData setAxisLine(PathVisualData value)
	{
		_axisLine = value;
		return value;
	}

	public PathVisualData getTickMarks()
	{
		return _tickMarks;
	}

	public PathVisualData setTickMarks(PathVisualData value)
	{
		_tickMarks = value;
		return value;
	}

	public double getTickMarksLength()
	{
		return _tickMarksLength;
	}

	public double setTickMarksLength(double value)
	{
		_tickMarksLength = value;
		return value;
	}

	public PathVisualData getMinorLines()
	{
		return _minorLines;
	}

	public PathVisualData setMinorLines(PathVisualData value)
	{
		_minorLines = value;
		return value;
	}

	public PathVisualData getMajorLines()
	{
		return _majorLines;
	}

	public PathVisualData setMajorLines(PathVisualData value)
	{
		_majorLines = value;
		return value;
	}

	public PathVisualData getStrips()
	{
		return _strips;
	}

	public PathVisualData setStrips(PathVisualData value)
	{
		_strips = value;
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
}
