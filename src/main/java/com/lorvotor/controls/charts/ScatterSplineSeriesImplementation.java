/*
 * Draws a scatter series as a smooth spline through its points. prepareFrame scales each X/Y pair
 * to pixels and walks the data in runs of points lying within the resolution of the run's first
 * point. When the count exceeds the marker limit, it adds each run's centroid to the frame's
 * points through a viewport clipper; otherwise it records the run's first item as an owned point.
 * renderFrame clears the view, calls prepLinePoints, and sets the path's figures from
 * Numeric.spline2D over the frame's points with the current stiffness. Changing Stiffness
 * re-renders the series.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Clipper;
import com.lorvotor.controls.charts.util.Numeric;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.PathGeometry;

public class ScatterSplineSeriesImplementation extends ScatterBaseImplementation
{

	public ScatterSplineSeriesImplementation()
	{
		super();
		setDefaultStyleKey(ScatterSplineSeriesImplementation.class);

		previousFrame = new ScatterFrame();
		transitionFrame = new ScatterFrame();
		currentFrame = new ScatterFrame();
	}

	@Override
	protected SeriesView createView()
	{
		return new ScatterSplineSeriesView(this);
	}

	public final static String StiffnessPropertyName = "Stiffness";

	/**
	 * Defaults to 0.5 and is passed unchanged to Numeric.spline2D; a change raises a notification
	 * that propertyUpdatedOverride turns into a re-render.
	 */
	public static DependencyProperty stiffnessProperty = DependencyProperty.register(StiffnessPropertyName, Double.class, ScatterSplineSeriesImplementation.class, new PropertyMetadata(0.5, new PropertyChangedCallback()
		{
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
			{
				((ScatterSplineSeriesImplementation) Caster.dynamicCast(sender, ScatterSplineSeriesImplementation.class)).raisePropertyChanged(StiffnessPropertyName, args.getOldValue(), args.getNewValue());
			}
		}));

	/// Gets or sets a parameter that controls the stiffness of the control points in the spline series.
	public double setStiffness(double value)
	{ 
		// Returns the value it was given.
		setValue(stiffnessProperty, value);
		return value;
	}
	
	public double getStiffness()
	{ 
		return (Double)getValue(stiffnessProperty);
	}
	
	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		if (StiffnessPropertyName.equals(propertyName))
		{
			renderSeries(false);
			notifyThumbnailAppearanceChanged();
		}
	}

	class PrepareFrameState {
		public ScatterFrame frame;
		public ScalerParams px;
		public ScalerParams py;
		public Rect viewportRect;
	}
	
	@Override
	public void prepareFrame(ScatterFrame frame, final ScatterBaseView view)
	{
		PrepareFrameState state = new PrepareFrameState();
		state.frame = frame;
		super.prepareFrame(state.frame, view);

		state.frame.getPoints().clear();
		state.frame.getLinePoints().clear();

		final Rect windowRect = view.getWindowRect();
		state.viewportRect = view.getViewport();

		// Squared resolution, matching the squared distance that measure returns.
		double threshold = getResolution() * getResolution();

		// The smaller of the two column counts, and zero when either column is missing.
		final int rawCount = Math.min((getXColumn() != null ? getXColumn().getCount() : 0), (getYColumn() != null ? getYColumn().getCount() : 0));
		int x = 0;

		final ScalerParams px = state.px = new ScalerParams(windowRect, state.viewportRect, getAxisInfoCache().getXAxisIsInverted());
		final ScalerParams py = state.py = new ScalerParams(windowRect, state.viewportRect, getAxisInfoCache().getYAxisIsInverted());

		//getAt converts the xy values into pixel "absolute" units instead of data "user' units"
		final Func__2<Integer, Double> xAt = new Func__2<Integer, Double>()
		{
			public Double invoke(Integer index)
			{
				return getAxisInfoCache().getXAxis().getScaledValue(getXColumn().getItem(index), px);
			}
		};

		final Func__2<Integer, Double> yAt = new Func__2<Integer, Double>()
		{
			public Double invoke(Integer index)
			{
				return getAxisInfoCache().getYAxis().getScaledValue(getYColumn().getItem(index), py);
			}
		};

		// Unlike the line series, the clip window is the viewport exactly, with no margin.
		Clipper clipper = new Clipper(state.viewportRect, false);

		clipper.setTarget(state.frame.getPoints());

		while (x < rawCount)
		{
			int l = x + 1;

			//skip the following points that lie closer than the resolution
			while (l < rawCount && measure(xAt, yAt, x, l) < threshold)
			{
				l++;
			}

			if (rawCount > getMaximumMarkers())
			{
				clipper.add(centroid(xAt, yAt, x, l - 1));
			}
			else
			{
				// Only the run's first item is kept. With threshold 9 and points at x = 0, 2, 5,
				// squared distances 4 and 25 give l = 2, so item 0 is recorded, item 1 is dropped
				// and the next run starts at 2.
				int iStart = x;
				OwnedPoint point = new OwnedPoint();
				point.setPoint(new Point(xAt.invoke(iStart), yAt.invoke(iStart)));
				point.setOwnerItem(getFastItemsSource().getItem(iStart));
				
				// A duplicate owner item keeps the point recorded first.
				if (!state.frame.getLinePoints().containsKey(point.getOwnerItem()))
				{
					state.frame.getLinePoints().add(point.getOwnerItem(), point);
				}
			}

			x = l;

		}
		
		// Only the merged branch fed the clipper, so only then is its target detached.
		if (rawCount > getMaximumMarkers())
		{
			clipper.setTarget(null);
		}
	}

	/**
	 * Mean of the pixel coordinates over iStart..iEnd inclusive; a single index returns that point
	 * directly.
	 */
	private Point centroid(Func__2<Integer,Double> xAt, Func__2<Integer,Double> yAt, int iStart, int iEnd)
	{
		if (iStart == iEnd)
		{
			return new Point(xAt.invoke(iStart), yAt.invoke(iStart));
		}

		double length = iEnd - iStart + 1;

		double xSum = 0;
		double ySum = 0;

		for (; iStart <= iEnd; iStart++)
		{
			xSum += xAt.invoke(iStart);
			ySum += yAt.invoke(iStart);
		}

		return new Point(xSum / length, ySum / length);
	}

	/**
	 * Squared Euclidean distance between two indexed points, compared against the squared
	 * resolution.
	 */
	private double measure(Func__2<Integer,Double> xAt, Func__2<Integer,Double> yAt, int iStart, int iEnd)
	{
		double dx = xAt.invoke(iEnd) - xAt.invoke(iStart);
		double dy = yAt.invoke(iEnd) - yAt.invoke(iStart);

		return dx * dx + dy * dy;
	}

	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		// Clears the base rendering first, then the spline view's own drawing without wiping it
		// clean.
		super.clearRendering(wipeClean, view);
		((ScatterSplineSeriesView)Caster.dynamicCast(view, ScatterSplineSeriesView.class)).clearRendering(false);
	}

	class RenderFrameState {
		public ScatterFrame frame;
	}
	
	@Override
	public void renderFrame(ScatterFrame frame, ScatterBaseView view)
	{
		final RenderFrameState state = new RenderFrameState();
		
		state.frame = frame;
		// Calls the override above, so the spline view's drawing is cleared as well.
		clearRendering(false, view);

		super.renderFrame(state.frame, view);

		prepLinePoints(state.frame);

		ScatterSplineSeriesView splineView = (ScatterSplineSeriesView)Caster.dynamicCast(view, ScatterSplineSeriesView.class);

		// A new PathGeometry on each render replaces the previous curve before its figures are set
		// from the spline.
		splineView.polyline.setData(new PathGeometry());
		((PathGeometry)Caster.dynamicCast(splineView.polyline.getData(), PathGeometry.class)).setFigures(Numeric.spline2D(
			state.frame.getPoints().getCount(), 
			new Func__2<Integer,Double>()
			{
				public Double invoke(Integer index)
				{
					return ((Point[]) state.frame.getPoints().inner)[index].getX();
				}
			}, 
			new Func__2<Integer,Double>()
			{
				public Double invoke(Integer index)
				{
					return ((Point[]) state.frame.getPoints().inner)[index].getY();
				}
			}, 
			getStiffness()
		));
	}

}
