/*
 * Public wrapper for radial series that keep one value per category. It remembers the angle and
 * value axis wrappers it is given and passes their implementation objects down to the series
 * implementation. The value member path is not stored here; it is read from and written to the
 * implementation. Subclasses supply that implementation through the constructor.
 */
package com.lorvotor.controls.charts;

/**
 * Base class for the radial series: one value per category, drawn around a category angle axis
 * against a numeric radius axis.
 */
public abstract class AnchoredRadialSeries extends MarkerSeries
{
	private final AnchoredRadialSeriesImplementation __AnchoredRadialSeriesImplementation;

	protected AnchoredRadialSeries(AnchoredRadialSeriesImplementation implementation)
	{
		super(implementation);
		__AnchoredRadialSeriesImplementation = implementation;
	}

	private CategoryAngleAxis _angleAxis;

	public CategoryAngleAxis getAngleAxis()
	{
		return _angleAxis;
	}

	public void setAngleAxis(CategoryAngleAxis value)
	{
		_angleAxis = value;
		// A null axis clears the implementation's axis too, rather than calling getImplementation
		// on null.
		__AnchoredRadialSeriesImplementation.setAngleAxis(value == null ? null : value.getImplementation());
	}

	private NumericRadiusAxis _valueAxis;

	public NumericRadiusAxis getValueAxis()
	{
		return _valueAxis;
	}

	public void setValueAxis(NumericRadiusAxis value)
	{
		_valueAxis = value;
		__AnchoredRadialSeriesImplementation.setValueAxis(value == null ? null : value.getImplementation());
	}

	public String getValueMemberPath()
	{
		return __AnchoredRadialSeriesImplementation.getValueMemberPath();
	}

	public void setValueMemberPath(String value)
	{
		__AnchoredRadialSeriesImplementation.setValueMemberPath(value);
	}
}
