/*
 * Polar series drawn as a closed, filled area: it creates a PolarAreaSeriesView, keeps a typed
 * reference to it once created, and hands it the frame's points after closing the ring. The
 * UnknownValuePlotting dependency property defaults to DONTPLOT, and each change raises a
 * property-changed notification carrying the old and new values.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Point;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;

public class PolarAreaSeriesImplementation extends PolarLineSeriesBaseImplementation
{
	/**
	 * Shared by the property registration and the change notification so both use the same name.
	 */
	private static final String UnknownValuePlottingPropertyName = "UnknownValuePlotting";
	// region UnknownValuePlotting
	public static DependencyProperty unknownValuePlottingProperty = DependencyProperty.register(UnknownValuePlottingPropertyName, UnknownValuePlotting.class, PolarAreaSeriesImplementation.class, new PropertyMetadata(UnknownValuePlotting.DONTPLOT, new PropertyChangedCallback()
	{
		// The callback casts the changed object to this class and forwards the old and new values.
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args)
		{
			((PolarAreaSeriesImplementation)Caster.<PolarAreaSeriesImplementation>dynamicCast(d, PolarAreaSeriesImplementation.class)).raisePropertyChanged(UnknownValuePlottingPropertyName, args.getOldValue(), args.getNewValue());
		}

	}
	));
	// endregion UnknownValuePlotting
	private PolarAreaSeriesView _polarAreaView;

	@Override
	protected SeriesView createView()
	{
		return new PolarAreaSeriesView(this);
	}

	/**
	 * The base setup runs first; the cast assumes the view came from createView.
	 */
	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		this.setPolarAreaView((PolarAreaSeriesView)view);
	}

	public PolarAreaSeriesView setPolarAreaView(PolarAreaSeriesView value)
	{
		this._polarAreaView = value; return value;
	}

	public PolarAreaSeriesView getPolarAreaView()
	{
		return this._polarAreaView;
	}

	public PolarAreaSeriesImplementation()
	{
		this.setDefaultStyleKey(PolarAreaSeriesImplementation.class);
	}

	/**
	 * The cast assumes a view made by createView.
	 */
	@Override
	protected void clearPoints(SeriesView view)
	{
		((PolarAreaSeriesView)view).clearPolarArea();
	}

	@Override
	public void renderPoints(PolarFrame frame, PolarBaseView view)
	{
		// close the area by repeating the first point
		if (Enumerable.any(new TypeInfo(Point.class), frame.getPoints()))
		{
			// Coordinates are compared exactly: first (10, 5) and last (10, 5) add nothing, while
			// a last point of (10, 6) makes the first point get appended to the frame's own list.
			Point first = Enumerable.first(new TypeInfo(Point.class), frame.getPoints());
			Point last = Enumerable.last(new TypeInfo(Point.class), frame.getPoints());
			if (first.getX() != last.getX() || first.getY() != last.getY())
			{
				frame.getPoints().add(first);
			}
		}

		PolarAreaSeriesView av = (PolarAreaSeriesView)view;
		// Opacity is set on the polygon before the points are rendered at the series resolution.
		av.getPolygon().setOpacity(this.getActualAreaFillOpacity());
		av.renderPolarArea(frame.getPoints(), this.getResolution());
	}
	/**
	 * Stored as a dependency value, so the change callback raises the notification.
	 */
	public UnknownValuePlotting setUnknownValuePlotting(UnknownValuePlotting value)
	{
		this.setValue(PolarAreaSeriesImplementation.unknownValuePlottingProperty, value);
		return value;
	}
	public UnknownValuePlotting getUnknownValuePlotting()
	{
		return (UnknownValuePlotting)this.getValue(PolarAreaSeriesImplementation.unknownValuePlottingProperty);
	}
	/**
	 * Supplies the stored setting to callers of the base-class hook.
	 */
	@Override
	public UnknownValuePlotting fetchUnknownValuePlotting()
	{
		return this.getUnknownValuePlotting();
	}

	/**
	 * Reports the series as closed, matching the ring that renderPoints builds.
	 */
	@Override
	protected boolean getIsClosed()
	{
		return true;
	}
}
