/*
 * Draws a radial line series: each bucket of a frame is converted to pixel points through the
 * series axes, and the points go to the view's radial line renderer as a closed shape. createView
 * builds the view and onViewCreated keeps it. The UnknownValuePlotting property, DONTPLOT by
 * default, is handed to the renderer. A change to that property re-renders the series and notifies
 * the thumbnail.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;

/**
 * Data Chart Radial Line series - draws a radial visualization
 * of the data plotting each data point around the angular axis and mapping
 * numeric values to the radial extent of the angular axis
 * data points
 */

public class RadialLineSeriesImplementation extends AnchoredRadialSeriesImplementation { 
	private static final String UnknownValuePlottingPropertyName = "UnknownValuePlotting";
	
	/**
	 * Changes are raised under UnknownValuePlottingPropertyName, the same name that
	 * propertyUpdatedOverride checks for.
	 */
	public static DependencyProperty unknownValuePlottingProperty = DependencyProperty.register(UnknownValuePlottingPropertyName, UnknownValuePlotting.class, RadialLineSeriesImplementation.class, new PropertyMetadata(UnknownValuePlotting.DONTPLOT, new PropertyChangedCallback() {
			public void invoke(DependencyObject inst,DependencyPropertyChangedEventArgs e) {
				((RadialLineSeriesImplementation)Caster.dynamicCast(inst, RadialLineSeriesImplementation.class)).raisePropertyChanged(UnknownValuePlottingPropertyName, e.getOldValue(), e.getNewValue());;
			}
		}));

	protected /* override */ SeriesView createView()
	{


		return new RadialLineSeriesView(this);
	}
	
	public /* override */ void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		this.setRadialLineView((RadialLineSeriesView)view);
	}
	private RadialLineSeriesView _radialLineView; 
	
		 
public RadialLineSeriesView setRadialLineView(RadialLineSeriesView value)
{
	_radialLineView = value;
			return value;
}
public RadialLineSeriesView getRadialLineView()
{
	return _radialLineView; 
}
	
	public RadialLineSeriesImplementation()
	{
		this.setDefaultStyleKey(RadialLineSeriesImplementation.class);
	}
	
	public void onApplyTemplate()
	{
		super.onApplyTemplate();
	}
	
	public /* override */ CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation categoryAxis)
	{
		// Every axis, including the angle axis, gets MODE0, whereas the column series asks MODE2
		// for its angle axis.
		return CategoryMode.MODE0;
	}
	
	public /* override */ void clearRendering(boolean wipeClean, SeriesView view)
	{
		// The line is cleared whether or not wipeClean is set.
		super.clearRendering(wipeClean, view);

		((RadialLineSeriesView)view).clearRadialLine();
	}
	
	public /* override */ void renderFrame(RadialFrame frame, RadialBaseView view)
	{
		super.renderFrame(frame, view);

		Rect windowRect = view.getWindowRect();
		Rect viewport = view.getViewport();

		int count = frame.buckets.getCount();
		// Capacity is preset to the bucket count; each entry holds two pixel points laid out as x,
		// y, x, y.
		List__1<float[]> points = new List__1<float[]>(new TypeInfo(float[].class), count);
		double maxR = 0.0;
		for (int i = 0; i < count; i++)
		{
			float[] pt = new float[4];
			float pX, pY;
			points.add(pt);
			// First point: the bucket's angle (entry 0) with entry 1 as the radius.
			pX = (float)_axes.getXValue(frame.buckets.inner[i][0], frame.buckets.inner[i][1], windowRect, viewport);
			pY = (float)_axes.getYValue(frame.buckets.inner[i][0], frame.buckets.inner[i][1], windowRect, viewport);
			pt[0] = pX;
			pt[1] = pY;
			// Second point: the same angle with entry 2 as the radius.
			pX = (float)_axes.getXValue(frame.buckets.inner[i][0], frame.buckets.inner[i][2], windowRect, viewport);
			double radialDimVal = frame.buckets.inner[i][2];
			pY = (float)_axes.getYValue(frame.buckets.inner[i][0], radialDimVal, windowRect, viewport);
			pt[2] = pX;
			pt[3] = pY;
			if (radialDimVal > maxR)
			{
				maxR = radialDimVal;
			}
		}

		//render line
		RadialLineSeriesView rView = (RadialLineSeriesView)view;
		// The points go to the view together with the unknown-value mode, a clipper built with
		// count − 1 as the last point index, the view's bucket size and the series resolution;
		// false is passed through unchanged.
		rView.renderRadialLine(
			count,
			points,
			false,
			this.getUnknownValuePlotting(),
			this.getLineClipper(points, count - 1, view),
			rView.getBucketCalculator().getBucketSize(),
			this.getResolution());
	}

	public UnknownValuePlotting setUnknownValuePlotting(UnknownValuePlotting value)
	{
		setValue(unknownValuePlottingProperty, value);
			return value;
	}
	public UnknownValuePlotting getUnknownValuePlotting()
	{
		return (UnknownValuePlotting)getValue(unknownValuePlottingProperty);
	}
	
	protected /* override */ void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		// Only this property triggers a re-render and a thumbnail notice here; other names are
		// left to the base class.
		if (UnknownValuePlottingPropertyName.equals(propertyName))
		{
			this.renderSeries(false);
			this.notifyThumbnailAppearanceChanged();
		}
	}

	/**
	 * Always true, so the line series is rendered as a closed shape.
	 */
	protected /* override */ boolean getIsClosed()
	{
		return true;
	}
}
