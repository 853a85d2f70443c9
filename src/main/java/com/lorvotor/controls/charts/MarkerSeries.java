package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.graphics.CustomRenderTemplate;

/**
 * Public wrapper of a series that draws a marker per data point.
 */
public abstract class MarkerSeries extends Series
{
	protected MarkerSeries(MarkerSeriesImplementation implementation)
	{
		super(implementation);
	}

	@Override
	public MarkerSeriesImplementation getImplementation()
	{
		return (MarkerSeriesImplementation)super.getImplementation();
	}

	public MarkerType getMarkerType()
	{
		return getImplementation().getMarkerType();
	}

	public void setMarkerType(MarkerType value)
	{
		getImplementation().setMarkerType(value);
	}

	/**
	 * A custom template used for every marker instead of the one of the marker type.
	 */
	public void setMarkerTemplate(CustomRenderTemplate value)
	{
		getImplementation().setMarkerTemplate(APIConverters.convertDataTemplate(value));
	}
}
