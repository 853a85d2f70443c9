/*
 * Holds an axis text's rotation, four margins, colour, font string, alignments and visibility.
 * Each setter stores its value and then calls changed(). changed() hands this object to the
 * subclass's onChanged once for each registered axis. A value set before any axis registers
 * notifies no one, and registering later does not replay earlier changes.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.VerticalAlignment;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;

/**
 * Text settings shared by axis labels and axis titles. Every change is passed on to the axes the
 * settings are registered with, which lay out and draw again.
 */
public abstract class AxisLabelSettingsBase
{
	/**
	 * The axes changed() notifies, in registration order; registerAxis keeps each axis at most
	 * once, so one setter call reaches an axis once.
	 */
	private final List__1<AxisImplementation> _axes = new List__1<AxisImplementation>(new TypeInfo(AxisImplementation.class));
	private double _angle;
	/**
	 * Only setAngle sets this, and nothing shown clears it, so callers can tell an explicit angle,
	 * even 0, from the default 0.
	 */
	private boolean _hasUserAngle;
	private double _leftMargin;
	private double _topMargin;
	private double _rightMargin;
	private double _bottomMargin;
	private Brush _textColor;
	private String _textStyle;
	/**
	 * Until their setters run, the alignments default to centred and visibility to VISIBLE; the
	 * margins and angle default to 0.
	 */
	private HorizontalAlignment _horizontalAlignment = HorizontalAlignment.CENTER;
	private VerticalAlignment _verticalAlignment = VerticalAlignment.CENTER;
	private Visibility _visibility = Visibility.VISIBLE;

	public void registerAxis(AxisImplementation axis)
	{
		if (!_axes.contains(axis))
		{
			_axes.add(axis);
		}
	}

	/**
	 * Called by changed() once per registered axis, with that axis.
	 */
	protected abstract void onChanged(AxisImplementation axis);

	/**
	 * Walks the list by index; with no axes registered, the new value is only stored.
	 */
	protected void changed()
	{
		for (int i = 0; i < _axes.getCount(); i++)
		{
			onChanged(_axes.getItem(i));
		}
	}

	/**
	 * The rotation in degrees.
	 */
	public double setAngle(double value)
	{
		_angle = value;
		// The flag is set even when the new angle equals the current one, and each call notifies
		// the axes again.
		_hasUserAngle = true;
		changed();
		return value;
	}

	public double getAngle()
	{
		return _angle;
	}

	public boolean hasUserAngle()
	{
		return _hasUserAngle;
	}

	/**
	 * Sets all four margins.
	 */
	public double setMargin(double value)
	{
		// A chained assignment gives all four margins the same value, followed by a single
		// changed() call, so each axis is notified once rather than four times.
		_leftMargin = _topMargin = _rightMargin = _bottomMargin = value;
		changed();
		return value;
	}

	public double setLeftMargin(double value)
	{
		_leftMargin = value;
		changed();
		return value;
	}

	public double getLeftMargin()
	{
		return _leftMargin;
	}

	public double setTopMargin(double value)
	{
		_topMargin = value;
		changed();
		return value;
	}

	public double getTopMargin()
	{
		return _topMargin;
	}

	public double setRightMargin(double value)
	{
		_rightMargin = value;
		changed();
		return value;
	}

	public double getRightMargin()
	{
		return _rightMargin;
	}

	public double setBottomMargin(double value)
	{
		_bottomMargin = value;
		changed();
		return value;
	}

	public double getBottomMargin()
	{
		return _bottomMargin;
	}

	public Brush setTextColor(Brush value)
	{
		_textColor = value;
		changed();
		return value;
	}

	public Brush getTextColor()
	{
		return _textColor;
	}

	/**
	 * The font as "family;size".
	 */
	public String setTextStyle(String value)
	{
		_textStyle = value;
		changed();
		return value;
	}

	public String getTextStyle()
	{
		return _textStyle;
	}

	public HorizontalAlignment setHorizontalAlignment(HorizontalAlignment value)
	{
		_horizontalAlignment = value;
		changed();
		return value;
	}

	public HorizontalAlignment getHorizontalAlignment()
	{
		return _horizontalAlignment;
	}

	public VerticalAlignment setVerticalAlignment(VerticalAlignment value)
	{
		_verticalAlignment = value;
		changed();
		return value;
	}

	public VerticalAlignment getVerticalAlignment()
	{
		return _verticalAlignment;
	}

	public Visibility setVisibility(Visibility value)
	{
		_visibility = value;
		changed();
		return value;
	}

	public Visibility getVisibility()
	{
		return _visibility;
	}
}
