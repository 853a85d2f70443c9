/*
 * Draws a scatter series as a polyline in pixel space. prepareFrame scales each X/Y column pair to
 * pixels. When the count exceeds the marker limit, it merges nearby points into centroids and
 * feeds them through a clipper into the frame's points; otherwise it records one owned point per
 * item in the frame's line points. renderFrame clears the view, calls prepLinePoints with a
 * clipper on the viewport grown by the line thickness, and passes the frame's points to
 * polylineSegments. That method splits runs at NaN coordinates and thins each run through
 * Flattener in bounded chunks. Changing UnknownValuePlotting re-renders the series.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.Clipper;
import com.lorvotor.Flattener;
import com.lorvotor.ListCaster;
import com.lorvotor.RectUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__4;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathFigureCollection;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PolyLineSegment;
import com.lorvotor.system.uicore.shapes.Path;

public class ScatterLineSeriesImplementation extends ScatterBaseImplementation
{
	/**
	 * Largest number of consecutive indices handed to one Flattener.flatten call in flattenHelper;
	 * longer ranges are flattened chunk by chunk.
	 */
	private static final int FLATTENER_CHUNKING = 512;
	
	/**
	 * All three frames get the same min-value function instance, so the lookup state inside it is
	 * one object shared by every frame and overwritten on each call.
	 */
	public ScatterLineSeriesImplementation()
	{
		setDefaultStyleKey(ScatterLineSeriesImplementation.class);
		
		previousFrame = new ScatterFrame();
		transitionFrame = new ScatterFrame();
		currentFrame = new ScatterFrame();
		
		//the minimum value for transitions is taken from the cached point
		//of the previous item, when there is one

		Func__4<OwnedPoint, ScatterFrame, ScatterFrame, OwnedPoint> minValueFunc = new Func__4<OwnedPoint, ScatterFrame, ScatterFrame, OwnedPoint>()
		{
			class PointLookupState {
				public ScatterFrame minFrame;
				public int index;
				public Object prev;
				public OwnedPoint prevPoint;
			}
			
			PointLookupState state = new PointLookupState();

			public OwnedPoint invoke(OwnedPoint point, ScatterFrame minFrame, ScatterFrame frame)
			{
				state.minFrame = minFrame;

				state.index = getFastItemsSource().indexOf(point.getOwnerItem());

				if (state.index == -1 || state.index == 0)
				{
					return point;
				}

				state.prev = getFastItemsSource().getItem(state.index - 1);
				state.prevPoint = null;

				// tryGetValue writes its result through the ByRefParam, so the value is read back
				// out of it after the call.
				ByRefParam<OwnedPoint> prevPointParam = new ByRefParam<OwnedPoint>(state.prevPoint);
				boolean found = state.minFrame.getCachedPoints().tryGetValue(state.prev, prevPointParam);
				state.prevPoint = prevPointParam.value;

				if (!found)
				{
					return point;
				}

				return state.prevPoint;
			}
		};

		previousFrame.setGetNewMinValue(minValueFunc);
		transitionFrame.setGetNewMinValue(minValueFunc);
		currentFrame.setGetNewMinValue(minValueFunc);
	}

	@Override
	protected SeriesView createView()
	{
		return new ScatterLineSeriesView(this);
	}

	class PrepareFrameState {
		public ScatterFrame frame;
		public ScalerParams px;
		public ScalerParams py;
		public double top;
		public double bottom;
		public double left;
		public double right;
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
		Rect viewport = view.getViewport();

		// Squared resolution, because measure returns squared pixel distance; a resolution of 2
		// gives a threshold of 4.
		double threshold = getResolution() * getResolution();

		// rawCount starts as the X column count and is lowered to the Y count when a Y column
		// exists, so only indices present in both are read; X 100 and Y 80 gives 80, and no X
		// column leaves it at 0.
		int rawCount = 0;

		if (getXColumn() != null)
		{
			rawCount = getXColumn().getCount();
		}

		if (getYColumn() != null)
		{
			rawCount = Math.min(getYColumn().getCount(), rawCount);
		}
		
		final int rawCount_final = rawCount;
		
		final ScalerParams px = state.px = new ScalerParams(windowRect, viewport, getAxisInfoCache().getXAxisIsInverted());
		final ScalerParams py = state.py = new ScalerParams(windowRect, viewport, getAxisInfoCache().getYAxisIsInverted());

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

		// The clip window is the viewport widened by 10 pixels on every side.
		state.top = viewport._top - 10;
		state.bottom = viewport._bottom + 10;
		state.left = viewport._left - 10;
		state.right = viewport._right + 10;

		// Clipper takes its bounds in the order left, bottom, right, top.
		Clipper clipper = new Clipper(state.left, state.bottom, state.right, state.top, false);

		clipper.setTarget(state.frame.getPoints());
		
		int x = 0;

		while (x < rawCount)
		{
			int iStart = x;
			x++;

			// Above the marker limit, runs of close points are merged into one centroid each and
			// go through the clipper into the frame's points; otherwise each item becomes an owned
			// point in the line points, with no clipping here.
			if (rawCount > getMaximumMarkers())
			{
				//merge the following points that lie closer than the resolution
				while (x < rawCount && measure(xAt, yAt, iStart, x) < threshold)
				{
					x++;
				}

				clipper.add(centroid(xAt, yAt, iStart, x - 1));
			}
			else
			{
				OwnedPoint point = new OwnedPoint();
				point.setPoint(new Point(xAt.invoke(iStart), yAt.invoke(iStart)));
				point.setOwnerItem(getFastItemsSource().getItem(iStart));
				
				// A duplicate owner item keeps the point recorded first; later points for the same
				// item are ignored.
				if (!state.frame.getLinePoints().containsKey(point.getOwnerItem()))
				{
					state.frame.getLinePoints().add(point.getOwnerItem(), point);
				}
			}
		}
		
		// Only the merged branch fed the clipper, so only then is its target detached.
		if (rawCount_final > getMaximumMarkers())
		{
			clipper.setTarget(null);
		}
	}
		
	/**
	 * Mean of the pixel coordinates over indices iStart..iEnd inclusive; a single index returns
	 * that point directly without dividing.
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
	 * Squared Euclidean distance between two indexed points, left unrooted so it compares directly
	 * with the squared resolution.
	 */
	private double measure(Func__2<Integer,Double> xAt, Func__2<Integer,Double> yAt, int iStart, int iEnd)
	{
		double dx = xAt.invoke(iEnd) - xAt.invoke(iStart);
		double dy = yAt.invoke(iEnd) - yAt.invoke(iStart);

		return dx * dx + dy * dy;
	}
	
	class RenderFrameState {
		public ScatterFrame frame;
	}

	@Override
	public void renderFrame(ScatterFrame frame, ScatterBaseView view)
	{
		final RenderFrameState state = new RenderFrameState();
		state.frame = frame;
		
		view.clearRendering(false);

		super.renderFrame(state.frame, view);

		Rect dirtyRect = new Rect(view.getViewport()._left, view.getViewport()._top, view.getViewport()._width, view.getViewport()._height);
		// The dirty rectangle handed to prepLinePoints is the viewport grown by the line thickness
		// in both directions.
		RectUtil.inflate(dirtyRect, getThickness(), getThickness());
		prepLinePoints(state.frame, new Clipper(dirtyRect, false));

		ScatterLineSeriesView lineView = (ScatterLineSeriesView) Caster.dynamicCast(view, ScatterLineSeriesView.class);

		// The accessors read the frame's point array directly, so they are valid only for indices
		// below its count, which is the count passed here.
		polylineSegments(lineView.polyline, state.frame.getPoints().getCount(), 

			new Func__2<Integer,Double>()
			{
				public Double invoke(Integer index)
				{
					return ((Point[]) state.frame.getPoints().inner)[index].getX();
				}
			}, 
			new Func__2<Integer, Double>()
			{
				public Double invoke(Integer index)
				{
					return ((Point[]) state.frame.getPoints().inner)[index].getY();
				}
			}, 
			getUnknownValuePlotting(), getResolution()
		);
	}

	//use the Flattener implementation to intelligently line the line segments
	class PolylineState {
		public PolyLineSegment polylineSegment;
	}
	
	/**
	 * Splits indices 0..rawCount-1 into runs at NaN coordinates. For A, B, NaN, C, D with DONTPLOT
	 * there are two figures, A-B and C-D. With any other setting both runs go into one segment,
	 * giving a single line A-B-C-D across the gap.
	 */
	private void polylineSegments(Path polyline, int rawCount, final Func__2<Integer,Double> xAt, final Func__2<Integer, Double> yAt, UnknownValuePlotting unknownValuePlotting, double resolution)
	{
		final PolylineState state = new PolylineState();

		// The path gets a fresh geometry on each call, replacing the previous drawing.
		PathGeometry geometry = new PathGeometry();
		polyline.setData(geometry);

		geometry.setFigures(new PathFigureCollection());

		List__1<PolyLineSegment> segments = new List__1<PolyLineSegment>(new TypeInfo(PolyLineSegment.class));

		int iStart = 0;

		int iSeg;

		for (iSeg = 0; iSeg < rawCount; iSeg++)
		{
			
			if (Double.isNaN(xAt.invoke(iSeg)) || Double.isNaN(yAt.invoke(iSeg)))
			{
				// A NaN at index 0 or right after another NaN leaves an empty run, which adds
				// nothing.
				if (iSeg - iStart > 0)
				{
					//check to see if we should create a new polyline break or just use
					//the existing one
					if (unknownValuePlotting == UnknownValuePlotting.DONTPLOT || segments.getCount() == 0)
					{
						segments.add(new PolyLineSegment());
					}

					polylineSegments(((PolyLineSegment[]) segments.inner)[segments.getCount() - 1].getPoints(), iStart, (iSeg - 1), xAt, yAt, resolution);
				}

				iStart = iSeg + 1;
			}
		}

		// The tail run after the last NaN always gets a target segment; when the last index is NaN
		// this run is empty and adds no points.
		if (unknownValuePlotting == UnknownValuePlotting.DONTPLOT || segments.getCount() == 0)
		{
			segments.add(new PolyLineSegment());
		}

		polylineSegments(((PolyLineSegment[]) segments.inner)[segments.getCount() - 1].getPoints(), iStart, (rawCount - 1), xAt, yAt, resolution);

		for (iSeg = 0; iSeg < segments.getCount(); iSeg++)
		{
			state.polylineSegment = ((PolyLineSegment[]) segments.inner)[iSeg];

			// Segments left empty produce no figure; each figure starts at its segment's first
			// point.
			if (state.polylineSegment.getPoints().getCount() > 0)
			{
				PathFigure figure = new PathFigure();
				figure.setStartPoint(state.polylineSegment.getPoints().inner[0]);

				figure.getSegments().add(state.polylineSegment);
				geometry.getFigures().add(figure);
			}
		}
	}

	/**
	 * Flattens the inclusive range iLeft..iRight in pieces of FLATTENER_CHUNKING points,
	 * collecting kept indices into intList, which is returned. For 0..1199 the pieces are 0..511,
	 * 512..1023 and 1024..1199, after which index becomes -1.
	 */
	private IList__1<Integer> flattenHelper(IList__1<Integer> result, Func__2<Integer,Double> xAt, Func__2<Integer,Double> yAt, int iLeft, int iRight, double resolution)
	{
		int iStart = iLeft;
		int index = iRight - iStart;

		IntList intList = new IntList();

		//flatten the range in chunks of at most FLATTENER_CHUNKING points
		while (++index > 0)
		{
			if (index <= FLATTENER_CHUNKING)
			{
				Flattener.flatten(ListCaster.toIListInt(intList), xAt, yAt, iStart, iRight, resolution);
				iStart = iRight + 1;
			}
			else
			{
				Flattener.flatten(ListCaster.toIListInt(intList), xAt, yAt, iStart, iStart + FLATTENER_CHUNKING - 1, resolution);
				iStart += FLATTENER_CHUNKING;
			}

			index = iRight - iStart;
		}
		
		return ListCaster.toIListInt(intList);
	}

	/**
	 * Appends the pixel point of each index Flattener keeps; iRight of -1 means there are no
	 * points, and the tolerance is taken from getResolution().
	 */
	private void polylineSegments(PointCollection polyline, int iLeft, int iRight, Func__2<Integer,Double> xAt, Func__2<Integer,Double> yAt, double raidus)
	{
		if (iRight > -1)
		{
			double resolution = getResolution();
			
			IList__1<Integer> indices = flattenHelper(ListCaster.toIListInt(new IntList()), xAt, yAt, iLeft, iRight, resolution);

			for (int i = 0; i < indices.getCount(); i++)
			{
				int index = indices.getItem(i);
				polyline.add(new Point(xAt.invoke(index), yAt.invoke(index)));
			}
		}
	}

	private static final String UnknownValuePlottingPropertyName = "UnknownValuePlotting";

	/**
	 * Defaults to DONTPLOT; a change raises a property-changed notification that
	 * propertyUpdatedOverride turns into a re-render.
	 */
	public static DependencyProperty unknownValuePlottingProperty = DependencyProperty.register(UnknownValuePlottingPropertyName, UnknownValuePlotting.class, ScatterLineSeriesImplementation.class, 
		new PropertyMetadata(UnknownValuePlotting.DONTPLOT, new PropertyChangedCallback()
		{
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
			{
				((ScatterLineSeriesImplementation) Caster.dynamicCast(sender, ScatterLineSeriesImplementation.class)).raisePropertyChanged(UnknownValuePlottingPropertyName, args.getOldValue(), args.getNewValue());
			}
		})
	);

	/**
	 * Returns the value it was given.
	 */
	public UnknownValuePlotting setUnknownValuePlotting(UnknownValuePlotting value)
	{ 
		setValue(unknownValuePlottingProperty, value);
		return value;
	}
	
	/// Set to mask plotting of unknown values. If DontPlot is specified, then line series will break at the point were a NaN is detected in any one of the axis. Otherwise, the data point will be hidden.
	public UnknownValuePlotting getUnknownValuePlotting()
	{
		return (UnknownValuePlotting)getValue(unknownValuePlottingProperty);
	}

	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		// Only this property triggers the redraw and thumbnail notice here; other names are left
		// to the base class.
		if (UnknownValuePlottingPropertyName.equals(propertyName))
		{
			renderSeries(false);
			notifyThumbnailAppearanceChanged();
		}
	}
}
