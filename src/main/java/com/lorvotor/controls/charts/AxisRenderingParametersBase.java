/*
 * Holds the mutable state for rendering one chart axis: two rectangles, a list of range infos with
 * a current entry, tickmark values, four geometry collections, numeric range and crossing values,
 * a label, interval and flag settings, and four path rendering infos. Every member is a plain
 * field behind a get/set pair with no validation or side effects, so callers decide what each
 * value means and in what order to fill them.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.GeometryCollection;

public class AxisRenderingParametersBase
{
	/**
	 * The constructor sets only the range-info list, so getRangeInfos returns a list right after
	 * construction, while every other reference property stays null until its setter is called.
	 */
	public AxisRenderingParametersBase()
	{
		// The TypeInfo argument carries RangeInfo's class to the generic List__1, whose element
		// type Java erases at run time.
		this.setRangeInfos(new List__1<RangeInfo>(new TypeInfo(RangeInfo.class)));
	}
	private Rect _viewportRect;
	/**
	 * Each setter stores the value and returns the same argument unchanged, so a set can be used
	 * inside an expression, for example passing the result of setViewportRect(r) straight on as r.
	 */
	public Rect setViewportRect(Rect value)
	{
		_viewportRect = value;
		return value;
	}
	public Rect getViewportRect()
	{
		return _viewportRect;
	}
	private Rect _windowRect;
	public Rect setWindowRect(Rect value)
	{
		_windowRect = value;
		return value;
	}
	public Rect getWindowRect()
	{
		return _windowRect;
	}
	/**
	 * setRangeInfos replaces the whole list reference rather than copying its items, so the caller
	 * and this object share the list passed in.
	 */
	private List__1<RangeInfo> _rangeInfos;
	public List__1<RangeInfo> setRangeInfos(List__1<RangeInfo> value)
	{
		_rangeInfos = value;
		return value;
	}
	public List__1<RangeInfo> getRangeInfos()
	{
		return _rangeInfos;
	}
	/**
	 * The current range info is held apart from the list; nothing here checks that it is one of
	 * the list's elements.
	 */
	private RangeInfo _currentRangeInfo;
	public RangeInfo setCurrentRangeInfo(RangeInfo value)
	{
		_currentRangeInfo = value;
		return value;
	}
	public RangeInfo getCurrentRangeInfo()
	{
		return _currentRangeInfo;
	}
	private TickmarkValues _tickmarkValues;
	public TickmarkValues setTickmarkValues(TickmarkValues value)
	{
		_tickmarkValues = value;
		return value;
	}
	public TickmarkValues getTickmarkValues()
	{
		return _tickmarkValues;
	}
	/**
	 * All four geometry collections start as null and are only stored, never built or cleared
	 * here, so readers must check for null before drawing from them.
	 */
	private GeometryCollection _strips;
	public GeometryCollection setStrips(GeometryCollection value)
	{
		_strips = value;
		return value;
	}
	public GeometryCollection getStrips()
	{
		return _strips;
	}
	private GeometryCollection _major;
	public GeometryCollection setMajor(GeometryCollection value)
	{
		_major = value;
		return value;
	}
	public GeometryCollection getMajor()
	{
		return _major;
	}
	private GeometryCollection _minor;
	public GeometryCollection setMinor(GeometryCollection value)
	{
		_minor = value;
		return value;
	}
	public GeometryCollection getMinor()
	{
		return _minor;
	}
	private GeometryCollection _axisGeometry;
	public GeometryCollection setAxisGeometry(GeometryCollection value)
	{
		_axisGeometry = value;
		return value;
	}
	public GeometryCollection getAxisGeometry()
	{
		return _axisGeometry;
	}

	/**
	 * Numeric fields start at Java's default of 0.0, so an unset minimum and maximum both read as
	 * 0.0 and give an empty range.
	 */
	private double _actualMinimumValue;
	public double setActualMinimumValue(double value)
	{
		_actualMinimumValue = value;
		return value;
	}
	public double getActualMinimumValue()
	{
		return _actualMinimumValue;
	}

	private double _actualMaximumValue;
	public double setActualMaximumValue(double value)
	{
		_actualMaximumValue = value;
		return value;
	}
	public double getActualMaximumValue()
	{
		return _actualMaximumValue;
	}

	private double _crossingValue;
	public double setCrossingValue(double value)
	{
		_crossingValue = value;
		return value;
	}
	public double getCrossingValue()
	{
		return _crossingValue;
	}

	private double _relativeCrossingValue;
	public double setRelativeCrossingValue(double value)
	{
		_relativeCrossingValue = value;
		return value;
	}
	public double getRelativeCrossingValue()
	{
		return _relativeCrossingValue;
	}

	private Object _label;
	public Object setLabel(Object value)
	{
		_label = value;
		return value;
	}
	public Object getLabel()
	{
		return _label;
	}

	private double _interval;
	public double setInterval(double value)
	{
		_interval = value;
		return value;
	}
	public double getInterval()
	{
		return _interval;
	}

	/**
	 * Boolean flags start as false, so user interval, user maximum and minor-line rendering all
	 * read as off until set.
	 */
	private boolean _hasUserInterval;
	public boolean setHasUserInterval(boolean value)
	{
		_hasUserInterval = value;
		return value;
	}
	public boolean getHasUserInterval()
	{
		return _hasUserInterval;
	}

	private boolean _hasUserMax;
	public boolean setHasUserMax(boolean value)
	{
		_hasUserMax = value;
		return value;
	}
	public boolean getHasUserMax()
	{
		return _hasUserMax;
	}

	private boolean _shouldRenderMinorLines;
	public boolean setShouldRenderMinorLines(boolean value)
	{
		_shouldRenderMinorLines = value;
		return value;
	}
	public boolean getShouldRenderMinorLines()
	{
		return _shouldRenderMinorLines;
	}

	/**
	 * Like the geometry collections, the four path rendering infos start null and are swapped by
	 * reference; the current one is separate from the axis, major and minor ones.
	 */
	private PathRenderingInfo _currentRenderingInfo;
	public PathRenderingInfo setCurrentRenderingInfo(PathRenderingInfo value)
	{
		_currentRenderingInfo = value;
		return value;
	}
	public PathRenderingInfo getCurrentRenderingInfo()
	{
		return _currentRenderingInfo;
	}

	private PathRenderingInfo _axisRenderingInfo;
	public PathRenderingInfo setAxisRenderingInfo(PathRenderingInfo value)
	{
		_axisRenderingInfo = value;
		return value;
	}
	public PathRenderingInfo getAxisRenderingInfo()
	{
		return _axisRenderingInfo;
	}

	private PathRenderingInfo _majorRenderingInfo;
	public PathRenderingInfo setMajorRenderingInfo(PathRenderingInfo value)
	{
		_majorRenderingInfo = value;
		return value;
	}
	public PathRenderingInfo getMajorRenderingInfo()
	{
		return _majorRenderingInfo;
	}

	private PathRenderingInfo _minorRenderingInfo;
	public PathRenderingInfo setMinorRenderingInfo(PathRenderingInfo value)
	{
		_minorRenderingInfo = value;
		return value;
	}
	public PathRenderingInfo getMinorRenderingInfo()
	{
		return _minorRenderingInfo;
	}
}
