package com.lorvotor.controls.charts;

import com.lorvotor.Clipper;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.controls.Canvas;
import com.lorvotor.system.uicore.shapes.Polyline;

/**
 * Keeps a series' trend line: the cached fit coefficients or average column, and the polyline the
 * trend points are rasterized into.
 */
public abstract class TrendLineManagerBase__1<T>
{
	protected TypeInfo __t;
	private double[] _trendCoefficients;
	private final DoubleList _trendColumn = new DoubleList();
	private final Polyline _trendPolyline = new Polyline();
	private Canvas _rootCanvas;

	public TrendLineManagerBase__1(TypeInfo t)
	{
		__t = t;
	}

	public double[] setTrendCoefficients(double[] value)
	{
		return _trendCoefficients = value;
	}

	public double[] getTrendCoefficients()
	{
		return _trendCoefficients;
	}

	public DoubleList getTrendColumn()
	{
		return _trendColumn;
	}

	public Polyline getTrendPolyline()
	{
		return _trendPolyline;
	}

	public boolean isFit(TrendLineType type)
	{
		switch (type)
		{
			case LINEARFIT: case QUADRATICFIT: case CUBICFIT: case QUARTICFIT: case QUINTICFIT:
			case LOGARITHMICFIT: case EXPONENTIALFIT: case POWERLAWFIT:
				return true;
			default:
				return false;
		}
	}

	public boolean isAverage(TrendLineType type)
	{
		switch (type)
		{
			case SIMPLEAVERAGE: case EXPONENTIALAVERAGE: case MODIFIEDAVERAGE: case CUMULATIVEAVERAGE: case WEIGHTEDAVERAGE:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Puts the trend polyline into the series' root canvas, taking it out of any earlier one.
	 */
	public void attachPolyLine(Canvas rootCanvas, SeriesImplementation owner)
	{
		detach();
		_rootCanvas = rootCanvas;
		if (_rootCanvas != null)
			_rootCanvas.getChildren().add(_trendPolyline);
	}

	public void detach()
	{
		if (_rootCanvas != null)
			_rootCanvas.getChildren().remove(_trendPolyline);
		_rootCanvas = null;
	}

	public void clearPoints()
	{
		_trendPolyline.getPoints().clear();
	}

	/**
	 * Drops the cached fit and average so the next prepareLine computes them again.
	 */
	public void reset()
	{
		_trendCoefficients = null;
		_trendColumn.clear();
	}

	/**
	 * Any change of the data makes the cached trend stale.
	 */
	public void dataUpdated(FastItemsSourceEventAction action, int position, int count, String propertyName)
	{
		reset();
	}

	/**
	 * Returns true when the property changes the trend line. Type and period changes also drop
	 * the cached trend.
	 */
	public boolean propertyUpdated(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		if (propertyName == null)
			return false;
		switch (propertyName)
		{
			case SeriesImplementation.TrendLineTypePropertyName:
			case SeriesImplementation.TrendLinePeriodPropertyName:
				reset();
				return true;
			case SeriesImplementation.TrendLineBrushPropertyName:
			case SeriesImplementation.TrendLineActualBrushPropertyName:
			case SeriesImplementation.TrendLineThicknessPropertyName:
			case SeriesImplementation.TrendLineDashArrayPropertyName:
			case SeriesImplementation.TrendLineDashCapPropertyName:
			case SeriesImplementation.TrendLineZIndexPropertyName:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Copies the frame's trend points into the polyline, skipping points that are not numbers.
	 */
	public void rasterizeTrendLine(List__1<Point> trendPoints)
	{
		rasterizeTrendLine(trendPoints, null);
	}

	/**
	 * As above, but the points run through clipper, whose target receives the clipped line.
	 */
	public void rasterizeTrendLine(List__1<Point> trendPoints, Clipper clipper)
	{
		IList__1<Point> points = _trendPolyline.getPoints();
		points.clear();
		for (int i = 0; i < trendPoints.getCount(); i++)
		{
			Point point = trendPoints.inner[i];
			if (Double.isNaN(point.getX()) || Double.isNaN(point.getY()))
				continue;
			if (clipper != null)
				clipper.add(point);
			else
				points.add(point);
		}
		if (clipper != null)
			clipper.setTarget(null);
	}

	/**
	 * Thins the points to the resolution (in pixels) and appends them to target.
	 */
	protected void flattenTrendLine(IList__1<Point> trendPoints, TrendResolutionParams params, List__1<Point> target)
	{
		flattenTrendLine(trendPoints, params, target, null);
	}

	protected void flattenTrendLine(IList__1<Point> trendPoints, TrendResolutionParams params, List__1<Point> target, Clipper clipper)
	{
		IList__1<Point> flattened = new DefaultFlattener().flatten(trendPoints, params.getResolution());
		for (int i = 0; i < flattened.getCount(); i++)
		{
			if (clipper != null)
				clipper.add(flattened.getItem(i));
			else
				target.add(flattened.getItem(i));
		}
	}
}
