/*
 * Builds a trend line for a radial chart and turns it into projected screen points. prepareLine
 * either fits a curve through TrendFitCalculator over 1-based point indexes, or computes an
 * average into the trend column and samples it per visible bucket. Either way it gathers (angle,
 * radius) points in a local list and hands them to flattenTrendLine. flattenTrendLine feeds those
 * points to a PolarLinePlanner through index-based angle, radius and projected X/Y providers, and
 * the projected providers call the ProjectX and ProjectY functions stored on this manager.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Clipper;
import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class RadialTrendLineManager extends TrendLineManagerBase__1<Double>
{
	public RadialTrendLineManager()
	{
		super(new TypeInfo(Double.class));
	}

	/** 
	 Prepares data for trendline visualization
	 
	*/
	public void prepareLine(List__1<Point> output, TrendLineType trendLineType, IList__1<Double> seriesColumn, int dataCount, Func__2<Double, Double> _scaledAngleFastNonOverlapped, Func__2<Double, Double> yTransform, TrendResolutionParams trendResolutionParams, Clipper clipper)
	{
		final class PrepareLineClosure 
		{
			public IList__1<Double> seriesColumn;
			public Func__2<Double, Double> scaledAngleValue;
	
		}
		final PrepareLineClosure closure = new PrepareLineClosure();

		closure.seriesColumn = seriesColumn;
		closure.scaledAngleValue = _scaledAngleFastNonOverlapped;

		// Visible trend range in data-index units: first and last bucket times bucket size, e.g.
		// buckets 2..5 with size 3 give 6..15.
		double minTrendRange = (double)trendResolutionParams.getFirstBucket() * trendResolutionParams.getBucketSize();
		double maxTrendRange = (double)trendResolutionParams.getLastBucket() * trendResolutionParams.getBucketSize();

		// scale trendline calculation results and store as an obvious model for 
		// the drawing
		List__1<Point> trend = new List__1<Point>(new TypeInfo(Point.class));


		// Do nothing in case there is no area to draw the trend line in
		if (trendResolutionParams.getWindow().getIsEmpty() || trendResolutionParams.getViewport().getIsEmpty())
		{
			return;
		}
		// Clearing both the coefficients and the trend column leaves no stale trend from an
		// earlier type.
		if (trendLineType == TrendLineType.NONE)
		{
			// mark as no coefficients were found
			this.setTrendCoefficients(null);
			this.getTrendColumn().clear();
			return;
		}
		else if (this.isFit(trendLineType))
		{
			this.getTrendColumn().clear();


			// The previous coefficients go into the fit calculation, and its result replaces them.
			double[] newCoefficients = this.getTrendCoefficients();

			int count = closure.seriesColumn.getCount();

			// X runs from 1 rather than 0, so pointTransform takes 1 off before scaling the angle
			// and the range bounds get 1 added to match, e.g. index 4 gives x 5, which maps back
			// to scaled angle 4.
			Func__2<Integer, Double> func_IndexToX = new Func__2<Integer, Double>() {public Double invoke(Integer i){ return (double)(i + 1); }};
			Func__2<Integer, Double> func_IndexToY = new Func__2<Integer, Double>() {public Double invoke(Integer i){ return closure.seriesColumn.getItem(i); }};

			Func__2<Double, Double> pointTransform = new Func__2<Double, Double>() {public Double invoke(Double d){ return closure.scaledAngleValue.invoke(d - 1.0); }};

			this.setTrendCoefficients(TrendFitCalculator.calculateFit(trend, trendLineType, trendResolutionParams, newCoefficients, count, func_IndexToX, func_IndexToY, pointTransform, yTransform, minTrendRange + 1, maxTrendRange + 1));
		}
		if (this.isAverage(trendLineType))
		{
			// An average trend has no coefficients, so they are reset before the trend column is
			// refilled.
			this.setTrendCoefficients(null);
			// use the trend column as target for the calculated trend
			TrendAverageCalculator.calculateSingleValueAverage(trendLineType, ListCaster.toIListDouble(this.getTrendColumn()), closure.seriesColumn, dataCount);

			// Bucket numbers wrap by the series count before scaling by bucket size, e.g. 10
			// points with bucket size 2 turn bucket 12 into index (12 % 10) * 2 = 4.
			for (int i = trendResolutionParams.getFirstBucket(); i <= trendResolutionParams.getLastBucket(); i++)
			{
				int index = (i % closure.seriesColumn.getCount()) * trendResolutionParams.getBucketSize();
				// The index can still be negative for a negative bucket, since Java's % keeps the
				// sign, or can run past the trend column, so those buckets are skipped.
				if (index >= 0 && index < this.getTrendColumn().getCount())
				{
					double x = closure.scaledAngleValue.invoke((double)index), y = yTransform.invoke(this.getTrendColumn().inner[index]);
					// Points with a NaN angle or radius are dropped, and the kept angle is shifted
					// by the resolution offset.
					if (!Double.isNaN(x) && !Double.isNaN(y))
					{
						trend.add(new Point(x + trendResolutionParams.getOffset(), y));
					}
				}
			}
		}

		// Nothing is flattened into the output when no point survived.
		if (trend.getCount() > 0)
		{
			flattenTrendLine(trend, trendResolutionParams, output, clipper);
		}
	}

	
	
	/** 
	 Scale of the outer radius extent.
	 
	*/
	
	private double _radiusExtentScale;
	public double setRadiusExtentScale(double value)
	{
		_radiusExtentScale = value;
		return value;
	}
	public double getRadiusExtentScale()
	{
		return _radiusExtentScale;
	}

	/** 
	 Scale of the inner radius extent.
	 
	*/
	
	private double _innerRadiusExtentScale;
	public double setInnerRadiusExtentScale(double value)
	{
		_innerRadiusExtentScale = value;
		return value;
	}
	public double getInnerRadiusExtentScale()
	{
		return _innerRadiusExtentScale;
	}

	/** 
	 Projects a trend point's angle and radius to X.
	 
	*/
	
	private Func__3<Double, Double, Double> _projectX;
	/**
	 * Called by flattenTrendLine's X provider with a trend point's angle (its X) and radius (its
	 * Y).
	 */
	public Func__3<Double, Double, Double> setProjectX(Func__3<Double, Double, Double> value)
	{
		_projectX = value;
		return value;
	}
	public Func__3<Double, Double, Double> getProjectX()
	{
		return _projectX;
	}

	/** 
	 Projects a trend point's angle and radius to Y.
	 
	*/
	
	private Func__3<Double, Double, Double> _projectY;
	public Func__3<Double, Double, Double> setProjectY(Func__3<Double, Double, Double> value)
	{
		_projectY = value;
		return value;
	}
	public Func__3<Double, Double, Double> getProjectY()
	{
		return _projectY;
	}

	/**
	 * Flattens with no clipping by passing a null clipper.
	 */
	@Override
	protected void flattenTrendLine(IList__1<Point> source, TrendResolutionParams trendResolutionParams, List__1<Point> target)
	{

			flattenTrendLine(source, trendResolutionParams, target, null);
	}
	@Override
	protected void flattenTrendLine(IList__1<Point> source, TrendResolutionParams trendResolutionParams, List__1<Point> target, Clipper clipper)
	{
		final class FlattenTrendLineClosure 
		{
			public IList__1<Point> source;
			public TrendResolutionParams trendResolutionParams;
			public Clipper clipper;
			public int anIndex;
			public int rIndex;
			public int xTransIndex;
			public int yTransIndex;
	
		}
		final FlattenTrendLineClosure closure = new FlattenTrendLineClosure();

		closure.source = source;
		closure.trendResolutionParams = trendResolutionParams;
		closure.clipper = clipper;
		// The clipper is pointed at the target only when one is given.
		if (closure.clipper != null)
		{
			closure.clipper.setTarget(target);
		}

		//Y 
		Func__2<Integer, Double> r = new Func__2<Integer, Double>() {public Double invoke(Integer i){ closure.rIndex = i; return closure.source.getItem(closure.rIndex).getY(); }};

		//Angle
		Func__2<Integer, Double> an = new Func__2<Integer, Double>() {public Double invoke(Integer i){ closure.anIndex = i; return closure.source.getItem(closure.anIndex).getX(); }};

		PolarLinePlanner polarLinePlanner = new PolarLinePlanner();
		polarLinePlanner.setAngleProvider(an);
		polarLinePlanner.setRadiusProvider(r);
		polarLinePlanner.setClipper(closure.clipper);

		polarLinePlanner.setCount(closure.source.getCount());
		polarLinePlanner.setResolution(closure.trendResolutionParams.getResolution());


		Func__2<Integer, Double> xTrans = new Func__2<Integer, Double>() {public Double invoke(Integer i){ closure.xTransIndex = i; return getProjectX().invoke(closure.source.getItem(closure.xTransIndex).getX(), closure.source.getItem(closure.xTransIndex).getY()); }};
		Func__2<Integer, Double> yTrans = new Func__2<Integer, Double>() {public Double invoke(Integer i){ closure.yTransIndex = i; return getProjectY().invoke(closure.source.getItem(closure.yTransIndex).getX(), closure.source.getItem(closure.yTransIndex).getY()); }};

		polarLinePlanner.setTransformedXProvider(xTrans);
		polarLinePlanner.setTransformedYProvider(yTrans);

		polarLinePlanner.setUseCartesianInterpolation(true);
		polarLinePlanner.setViewport(closure.trendResolutionParams.getViewport());
		polarLinePlanner.setWindow(closure.trendResolutionParams.getWindow());


		// Runs the planner only after every provider, the count, the resolution, the viewport and
		// the window have been set.
		polarLinePlanner.prepareLine(null);
	}
}
