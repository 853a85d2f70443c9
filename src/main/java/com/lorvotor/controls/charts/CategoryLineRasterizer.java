/*
 * Turns a chart series, given as rows of float coordinates, into path geometry for upper line,
 * lower line and fill figures. The two path-level methods split the rows into runs at NaN values
 * according to the unknown-value setting. They fill each run's point lists through
 * rasterizePolyline or rasterizePolygon, then wrap the non-empty lists in PathFigure objects. Both
 * rasterizers keep only the rows whose indexes Flattener.fastFlatten returns, and read coordinates
 * from fixed columns. An optional Clipper trims points by being given a target collection, fed
 * points, then detached with a null target. Polygon rasterizing also leaves its upper points in
 * the shared flattened-line collection.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Clipper;
import com.lorvotor.Flattener;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__5;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathFigureCollection;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PolyLineSegment;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Polyline;

public class CategoryLineRasterizer
{

	/**
	 * When true, both rasterizers build upper and lower point lists even when meshType is 1;
	 * otherwise mesh type 1 yields only the upper list.
	 */
	public boolean setIsSortingAxis(boolean value)
	{
		_isSortingAxis = value;
		return value;
	}
	private boolean _isSortingAxis;
	public boolean getIsSortingAxis()
	{
		return this._isSortingAxis;
	}

	public CategoryLineRasterizer()
	{
		this._flattenedLinePoints = new PointCollection();
	}
	/**
	 * Holds the upper points from the most recent rasterizePolygon call. Each call clears it
	 * first, so after a series split into runs it holds only the last run's points.
	 */
	private PointCollection _flattenedLinePoints;
	public PointCollection setFlattenedLinePoints(PointCollection value)
	{
		this._flattenedLinePoints = value;
		return value;
	}
	public PointCollection getFlattenedLinePoints()
	{
		return this._flattenedLinePoints;
	}

	/**
	 * Rebuilds the three paths from the first start rows of points, so start is a row count. Line
	 * and lower line each get one figure per run. The fill gets a closed figure made of the front
	 * points followed by the back points in reverse.
	 */
	public void rasterizePolylinePaths(Path linePath, Path fillPath, Path lowerLinePath, int start, List__1<float[]> points, boolean filledAreaLine, UnknownValuePlotting nullValuePlotting, Clipper clipper, int meshType, double screenResolutionScale)
	{
		// One instance is reused for every run in the loop below; its fields are overwritten each
		// iteration and hold nothing between runs.
		class LineAreaPolylines
		{
			public PolyLineSegment lineSegment;
			public PolyLineSegment fillSegment;
			public PolyLineSegment lowerLineSegment;
		};

		LineAreaPolylines polylines = new LineAreaPolylines();

		PathGeometry lineGeometry = new PathGeometry();
		PathGeometry areaGeometry = new PathGeometry();
		PathGeometry lowerLineGeometry = new PathGeometry();

		// Each call installs fresh geometries, so figures from an earlier call are dropped rather
		// than appended to.
		linePath.setData(lineGeometry);
		fillPath.setData(areaGeometry);
		lowerLinePath.setData(lowerLineGeometry);

		lineGeometry.setFigures(new PathFigureCollection());
		areaGeometry.setFigures(new PathFigureCollection());
		lowerLineGeometry.setFigures(new PathFigureCollection());

		List__1<PolyLineSegment> lineSegments = new List__1<PolyLineSegment>(new TypeInfo(PolyLineSegment.class));
		List__1<PolyLineSegment> lowerLineSegments = new List__1<PolyLineSegment>(new TypeInfo(PolyLineSegment.class));
		List__1<PolyLineSegment> frontFillSegments = new List__1<PolyLineSegment>(new TypeInfo(PolyLineSegment.class));
		List__1<PolyLineSegment> backFillSegments = new List__1<PolyLineSegment>(new TypeInfo(PolyLineSegment.class));

		// Only these two settings split at NaN rows; any other setting treats all rows as one run.
		if (nullValuePlotting == UnknownValuePlotting.LINEARINTERPOLATE || nullValuePlotting == UnknownValuePlotting.DONTPLOT)
		{
			Clipper splitterClipper = null;

			// Only DONTPLOT clips each run as it is built. Interpolated runs are joined into one
			// polyline first and clipped once at the end, so the clipper never sees the gap as a
			// break.
			if (nullValuePlotting == UnknownValuePlotting.DONTPLOT)
				splitterClipper = clipper;

			int segmentStart = 0;

			// an unknown (NaN) value ends the current run of points
			for (int i = 0; i < start; i++)
			{
				if (Double.isNaN(points.inner[i][1]))
				{
					int segmentSize = i - segmentStart;

					// An interpolated run keeps even a single point, because it joins the
					// neighbouring runs. A DONTPLOT run needs at least two points to form its own
					// line. For example, a NaN at i=2 with segmentStart=0 gives segmentSize 2, so
					// rows 0..1 are drawn.
					if (nullValuePlotting == UnknownValuePlotting.LINEARINTERPOLATE && segmentSize > 0 || nullValuePlotting == UnknownValuePlotting.DONTPLOT && segmentSize > 1)
					{
						// DONTPLOT opens a new set of four segments per run, giving separate
						// figures. LINEARINTERPOLATE creates one set and appends every run to it,
						// so row 1 connects straight to row 3 across a NaN at row 2.
						if (nullValuePlotting == UnknownValuePlotting.DONTPLOT || lineSegments.getCount() == 0)
						{
							PolyLineSegment lineSegment = new PolyLineSegment();
							PolyLineSegment lowerLineSegment = new PolyLineSegment();
							PolyLineSegment frontFillSegment = new PolyLineSegment();
							PolyLineSegment backFillSegment = new PolyLineSegment();

							lineSegments.add(lineSegment);
							lowerLineSegments.add(lowerLineSegment);
							frontFillSegments.add(frontFillSegment);
							backFillSegments.add(backFillSegment);
						}

						// Rasterizes rows segmentStart..i-1, which excludes the NaN row, into the
						// newest segment set.
						rasterizePolyline(lineSegments.inner[lineSegments.getCount() - 1].getPoints(), lowerLineSegments.inner[lowerLineSegments.getCount() - 1].getPoints(), frontFillSegments.inner[frontFillSegments.getCount() - 1].getPoints(), backFillSegments.inner[backFillSegments.getCount() - 1].getPoints(), segmentStart, i - 1, points, filledAreaLine, splitterClipper, meshType, screenResolutionScale);
					}

					// With consecutive NaNs at 2 and 3, segmentStart becomes 3 at i=2, so at i=3
					// segmentSize is 0 and nothing is drawn.
					segmentStart = i + 1;
				}
			}

			// The rows after the last NaN form the final run, handled outside the loop because no
			// NaN terminates it.
			if (nullValuePlotting == UnknownValuePlotting.DONTPLOT || lineSegments.getCount() == 0)
			{
				PolyLineSegment lineSegment = new PolyLineSegment();
				PolyLineSegment lowerLineSegment = new PolyLineSegment();
				PolyLineSegment frontFillSegment = new PolyLineSegment();
				PolyLineSegment backFillSegment = new PolyLineSegment();

				lineSegments.add(lineSegment);
				lowerLineSegments.add(backFillSegment);
				frontFillSegments.add(lowerLineSegment);
				backFillSegments.add(frontFillSegment);
			}

			// Rasterizes the final run, which ends at row start-1.
			rasterizePolyline(lineSegments.inner[lineSegments.getCount() - 1].getPoints(), lowerLineSegments.inner[lowerLineSegments.getCount() - 1].getPoints(), frontFillSegments.inner[frontFillSegments.getCount() - 1].getPoints(), backFillSegments.inner[backFillSegments.getCount() - 1].getPoints(), segmentStart, start - 1, points, filledAreaLine, splitterClipper, meshType, screenResolutionScale);

			// an interpolated line is built unclipped, so clip it as a whole afterwards
			if (splitterClipper == null)
			{
				// Whole-line clipping applies only while a single segment set exists, which is
				// always the case under LINEARINTERPOLATE. The fill is clipped separately when its
				// polygon is built.
				if (lineSegments.getCount() == 1)
				{
					if (clipper != null)
					{
						clipSegment(lineSegments.inner[0], clipper);
						if (lowerLineSegments.getCount() == 1)
							clipSegment(lowerLineSegments.inner[0], clipper);
					}
				}
			}

		}
		else
		{
			lineSegments.add(new PolyLineSegment());
			lowerLineSegments.add(new PolyLineSegment());
			frontFillSegments.add(new PolyLineSegment());
			backFillSegments.add(new PolyLineSegment());

			// This overload treats start as a row count and rasterizes rows 0..start-1 with the
			// clipper applied directly.
			rasterizePolyline(lineSegments.inner[0].getPoints(), lowerLineSegments.inner[0].getPoints(), frontFillSegments.inner[0].getPoints(), backFillSegments.inner[0].getPoints(), start, points, filledAreaLine, clipper, meshType, screenResolutionScale);
		}

		// Figures are added in run order, so figure k of the line geometry matches figure k of the
		// lower-line geometry only when both lists were non-empty for every run.
		for (int i = 0; i < lineSegments.getCount(); i++)
		{
			LineAreaPolylines segmentPolylines = polylines;

			segmentPolylines.lineSegment = lineSegments.inner[i];
			segmentPolylines.lowerLineSegment = lowerLineSegments.inner[i];
			PolyLineSegment frontFillSegment = frontFillSegments.inner[i];
			PolyLineSegment backFillSegment = backFillSegments.inner[i];

			if (segmentPolylines.lineSegment.getPoints().getCount() > 0)
			{
				PathFigure figure = new PathFigure();
				figure.setStartPoint(segmentPolylines.lineSegment.getPoints().inner[0]);
				figure.getSegments().add(segmentPolylines.lineSegment);
				lineGeometry.getFigures().add(figure);
			}

			if (segmentPolylines.lowerLineSegment.getPoints().getCount() > 0)
			{
				PathFigure figure = new PathFigure();
				figure.setStartPoint(segmentPolylines.lowerLineSegment.getPoints().inner[0]);
				figure.getSegments().add(segmentPolylines.lowerLineSegment);
				lowerLineGeometry.getFigures().add(figure);
			}

			// The fill needs both sides. With meshType 1 and no sorting axis, the back list stays
			// empty, so no fill figure is produced.
			if (frontFillSegment.getPoints().getCount() > 0 && backFillSegment.getPoints().getCount() > 0)
			{
				// The fill polygon goes into a new segment, so the front and back segments stay as
				// they are.
				segmentPolylines.fillSegment = new PolyLineSegment();

				// the fill polygon runs along the front points and back along the back points
				if (clipper != null)
				{
					// The fill is clipped as a closed polygon, and the clipper's previous closed
					// state is restored afterwards for the line clipping done by other calls.
					boolean oldClosedState = clipper.getIsClosed();
					clipper.setIsClosed(true);

					clipper.setTarget(segmentPolylines.fillSegment.getPoints());

					{
						IEnumerator__1<Point> enumerator = frontFillSegment.getPoints().getEnumerator();
						while (enumerator.moveNext())
						{
							clipper.add(enumerator.getCurrent());
						}
					}

					// Walking the back points from last to first closes the outline. For example,
					// front A1 A2 A3 and back B1 B2 B3 give A1 A2 A3 B3 B2 B1.
					for (int j = backFillSegment.getPoints().getCount() - 1; j >= 0; j--)
					{
						clipper.add(backFillSegment.getPoints().inner[j]);
					}

					// Detaching the target keeps later clipper output from landing in this fill
					// segment.
					clipper.setTarget(null);

					clipper.setIsClosed(oldClosedState);
				}
				else
				{
					{
						IEnumerator__1<Point> enumerator = frontFillSegment.getPoints().getEnumerator();
						while (enumerator.moveNext())
						{
							segmentPolylines.fillSegment.getPoints().add(enumerator.getCurrent());
						}
					}

					for (int j = backFillSegment.getPoints().getCount() - 1; j >= 0; j--)
					{
						segmentPolylines.fillSegment.getPoints().add(backFillSegment.getPoints().inner[j]);
					}
				}

				if (segmentPolylines.fillSegment.getPoints().getCount() > 0)
				{
					PathFigure figure = new PathFigure();
					figure.setStartPoint(segmentPolylines.fillSegment.getPoints().inner[0]);
					figure.getSegments().add(segmentPolylines.fillSegment);
					areaGeometry.getFigures().add(figure);
				}
			}
		}
	}

	/**
	 * Replaces the segment's point collection with a new one that holds the clipper's output for
	 * the old points. The old collection itself is left unchanged.
	 */
	private void clipSegment(PolyLineSegment segment, Clipper clipper)
	{
		PointCollection oldPoints = segment.getPoints();
		segment.setPoints(new PointCollection());
		clipper.setTarget(segment.getPoints());

		{
			IEnumerator__1<Point> enumerator = oldPoints.getEnumerator();
			while (enumerator.moveNext())
			{
				clipper.add(enumerator.getCurrent());
			}
		}

		clipper.setTarget(null);
	}

	/**
	 * Convenience overload for Polyline shapes. It clears all four point lists, rasterizes rows
	 * 0..start-1 into them, and makes each shape hit-testable only if it received points.
	 */
	public void rasterizePolyline(Polyline linePolyline, Polyline lowerLinePolyline, Polyline fillPolyline, Polyline backFillPolyline, int start, List__1<float[]> points, boolean filledAreaLine, Clipper clipper, int meshType, double screenResolutionScale)
	{
		linePolyline.getPoints().clear();
		fillPolyline.getPoints().clear();
		backFillPolyline.getPoints().clear();
		lowerLinePolyline.getPoints().clear();

		rasterizePolyline(linePolyline.getPoints(), lowerLinePolyline.getPoints(), fillPolyline.getPoints(), backFillPolyline.getPoints(), start, points, filledAreaLine, clipper, meshType, screenResolutionScale);

		linePolyline.setIsHitTestVisible(linePolyline.getPoints().getCount() > 0);
		fillPolyline.setIsHitTestVisible(fillPolyline.getPoints().getCount() > 0);
		backFillPolyline.setIsHitTestVisible(backFillPolyline.getPoints().getCount() > 0);
		lowerLinePolyline.setIsHitTestVisible(lowerLinePolyline.getPoints().getCount() > 0);
	}

	/**
	 * Converts a row count into the inclusive index range 0..start-1. A count of 0 gives end -1,
	 * which the range overload treats as nothing to draw.
	 */
	public void rasterizePolyline(PointCollection linePoints, PointCollection lowerLinePoints, PointCollection fillPoints, PointCollection backFillPoints, int start, List__1<float[]> points, boolean filledAreaLine, Clipper clipper, int meshType, double screenResolutionScale)
	{
		rasterizePolyline(linePoints, lowerLinePoints, fillPoints, backFillPoints, 0, start - 1, points, filledAreaLine, clipper, meshType, screenResolutionScale);
	}

	/**
	 * Appends one point per row index kept by Flattener.fastFlatten over rows start..end. The
	 * frontFill and filledAreaLine flags select the coordinate columns used.
	 */
	private void flattenPoints(PointCollection destination, int start, int end, List__1<float[]> points, boolean frontFill, boolean filledAreaLine, double screenResolutionScale)
	{
		IntList indexes = new IntList();
		indexes = Flattener.fastFlatten(indexes, points, frontFill, filledAreaLine, start, end, screenResolutionScale);

		int count = indexes.getCount();

		// Front points read x from column 0 and y from column 1.
		if (frontFill)
		{
			for (int i = 0; i < count; i++)
			{
				int index = indexes.inner[i];

				float x = points.inner[index][0];
				float y = points.inner[index][1];

				destination.add(new Point(x, y));
			}
		}
		else if (filledAreaLine)
		{
			// For a filled area line, back points share the front x (column 0) and take y from
			// column 2. A row {10, 40, 90} gives front (10, 40) and back (10, 90).
			for (int i = 0; i < count; i++)
			{
				int index = indexes.inner[i];

				float x = points.inner[index][0];
				float y = points.inner[index][2];

				destination.add(new Point(x, y));
			}
		}
		else
		{
			// Otherwise back points read x from column 2 and y from column 3.
			for (int i = 0; i < count; i++)
			{
				int index = indexes.inner[i];

				float x = points.inner[index][2];
				float y = points.inner[index][3];

				destination.add(new Point(x, y));
			}
		}
	}

	/**
	 * Feeds every point through the clipper into clippedPoints, then detaches the target.
	 */
	private void clipPoints(PointCollection clippedPoints, PointCollection notClippedPoints, Clipper clipper, double screenResolutionScale)
	{
		clipper.setTarget(clippedPoints);

		for (int i = 0; i < notClippedPoints.getCount(); i++)
			clipper.add(notClippedPoints.inner[i]);

		clipper.setTarget(null);
	}

	public void rasterizePolyline(PointCollection linePoints, PointCollection lowerLinePoints, PointCollection fillPoints, PointCollection backFillPoints, int start, int end, List__1<float[]> points, boolean filledAreaLine, Clipper clipper, int meshType, double screenResolutionScale)
	{
		// An end below 0 means an empty range, so all four lists are left untouched.
		if (end <= -1)
			return;

		// Outside mesh type 1, or on a sorting axis, both front and back points are built.
		// Otherwise only the upper line is filled.
		if (meshType != 1 || getIsSortingAxis())
		{
			PointCollection frontPolylinePoints = new PointCollection();
			PointCollection backPolylinePoints = new PointCollection();

			flattenPoints(frontPolylinePoints, start, end, points, true, filledAreaLine, screenResolutionScale);
			flattenPoints(backPolylinePoints, start, end, points, false, filledAreaLine, screenResolutionScale);

			{
				// Fill lists always receive the unclipped points. The caller clips the combined
				// fill polygon, so clipping each side here would distort it.
				IEnumerator__1<Point> enumerator = frontPolylinePoints.getEnumerator();
				while (enumerator.moveNext())
				{
					fillPoints.add(enumerator.getCurrent());
				}
			}

			{
				IEnumerator__1<Point> enumerator = backPolylinePoints.getEnumerator();
				while (enumerator.moveNext())
				{
					backFillPoints.add(enumerator.getCurrent());
				}
			}

			// Clipping affects only the line and lower-line lists.
			if (clipper != null)
			{
				clipPoints(linePoints, frontPolylinePoints, clipper, screenResolutionScale);
				clipPoints(lowerLinePoints, backPolylinePoints, clipper, screenResolutionScale);
			}
			else
			{
				{
					IEnumerator__1<Point> enumerator = frontPolylinePoints.getEnumerator();
					while (enumerator.moveNext())
					{
						linePoints.add(enumerator.getCurrent());
					}
				}

				{
					IEnumerator__1<Point> enumerator = backPolylinePoints.getEnumerator();
					while (enumerator.moveNext())
					{
						lowerLinePoints.add(enumerator.getCurrent());
					}
				}
			}
		}
		else
		{
			// Mesh type 1 without a sorting axis: only linePoints receives points; the lower line
			// and both fill lists stay as they were.
			PointCollection frontPolylinePoints = new PointCollection();

			flattenPoints(frontPolylinePoints, start, end, points, true, filledAreaLine, screenResolutionScale);

			if (clipper != null)
			{
				clipPoints(linePoints, frontPolylinePoints, clipper, screenResolutionScale);
			}
			else
			{
				{
					IEnumerator__1<Point> enumerator = frontPolylinePoints.getEnumerator();
					while (enumerator.moveNext())
					{
						linePoints.add(enumerator.getCurrent());
					}
				}
			}
		}
	}

	/**
	 * Rebuilds four paths from the first start rows, calling the action after rasterizing a run.
	 * Under DONTPLOT the action runs once per drawn run, with false for every run except the final
	 * one, which gets true. Under other settings it runs once, with true.
	 */
	public void rasterizePolygonPaths(Path topFillPath, Path topLinePath, Path bottomFillPath, Path bottomLinePath, int start, List__1<float[]> points, boolean filledAreaLine, int meshType, double screenResolutionScale, Action__5<PointCollection, PointCollection, PointCollection, PointCollection, Boolean> action, UnknownValuePlotting nullValuePlotting)
	{
		class FilledAreaPolygons
		{
			public PolyLineSegment topFillSegment;
			public PolyLineSegment topLineSegment;
			public PolyLineSegment bottomFillSegment;
			public PolyLineSegment bottomLineSegment;
		}

		FilledAreaPolygons polygons = new FilledAreaPolygons();

		PathGeometry topFillGeometry = new PathGeometry();
		PathGeometry topLineGeometry = new PathGeometry();
		PathGeometry bottomFillGeometry = new PathGeometry();
		PathGeometry bottomLineGeometry = new PathGeometry();

		topFillPath.setData(topFillGeometry);
		topLinePath.setData(topLineGeometry);
		bottomFillPath.setData(bottomFillGeometry);
		bottomLinePath.setData(bottomLineGeometry);

		topFillGeometry.setFigures(new PathFigureCollection());
		topLineGeometry.setFigures(new PathFigureCollection());
		bottomFillGeometry.setFigures(new PathFigureCollection());
		bottomLineGeometry.setFigures(new PathFigureCollection());

		List__1<PolyLineSegment> topFillSegments = new List__1<PolyLineSegment>(new TypeInfo(PolyLineSegment.class));
		List__1<PolyLineSegment> topLineSegments = new List__1<PolyLineSegment>(new TypeInfo(PolyLineSegment.class));
		List__1<PolyLineSegment> bottomFillSegments = new List__1<PolyLineSegment>(new TypeInfo(PolyLineSegment.class));
		List__1<PolyLineSegment> bottomLineSegments = new List__1<PolyLineSegment>(new TypeInfo(PolyLineSegment.class));

		// Splitting follows the same rules as rasterizePolylinePaths, but no clipper is involved
		// here.
		if (nullValuePlotting == UnknownValuePlotting.LINEARINTERPOLATE || nullValuePlotting == UnknownValuePlotting.DONTPLOT)
		{
			int segmentStart = 0;

			// an unknown (NaN) value ends the current run of points
			for (int i = 0; i < start; i++)
			{
				if (Double.isNaN(points.inner[i][1]))
				{
					int segmentSize = i - segmentStart;

					if (nullValuePlotting == UnknownValuePlotting.LINEARINTERPOLATE && segmentSize > 0 || nullValuePlotting == UnknownValuePlotting.DONTPLOT && segmentSize > 1)
					{
						if (nullValuePlotting == UnknownValuePlotting.DONTPLOT || topLineSegments.getCount() == 0)
						{
							PolyLineSegment topFillSegment = new PolyLineSegment();
							PolyLineSegment topLineSegment = new PolyLineSegment();
							PolyLineSegment bottomFillSegment = new PolyLineSegment();
							PolyLineSegment bottomLineSegment = new PolyLineSegment();

							topFillSegments.add(topFillSegment);
							topLineSegments.add(topLineSegment);
							bottomFillSegments.add(bottomFillSegment);
							bottomLineSegments.add(bottomLineSegment);
						}

						rasterizePolygon(topFillSegments.inner[topFillSegments.getCount() - 1].getPoints(), topLineSegments.inner[topLineSegments.getCount() - 1].getPoints(), bottomFillSegments.inner[bottomFillSegments.getCount() - 1].getPoints(), bottomLineSegments.inner[bottomLineSegments.getCount() - 1].getPoints(), segmentStart, i - 1, points, filledAreaLine, meshType, screenResolutionScale);

						// Interpolated runs all share one set, so the action waits until that set
						// is complete after the loop.
						if (nullValuePlotting == UnknownValuePlotting.DONTPLOT)
							action.invoke(topFillSegments.inner[topFillSegments.getCount() - 1].getPoints(), topLineSegments.inner[topLineSegments.getCount() - 1].getPoints(), bottomFillSegments.inner[bottomFillSegments.getCount() - 1].getPoints(), bottomLineSegments.inner[bottomLineSegments.getCount() - 1].getPoints(), false);
					}

					segmentStart = i + 1;
				}
			}

			if (nullValuePlotting == UnknownValuePlotting.DONTPLOT || topLineSegments.getCount() == 0)
			{
				PolyLineSegment topFillSegment = new PolyLineSegment();
				PolyLineSegment topLineSegment = new PolyLineSegment();
				PolyLineSegment bottomFillSegment = new PolyLineSegment();
				PolyLineSegment bottomLineSegment = new PolyLineSegment();

				topFillSegments.add(topFillSegment);
				topLineSegments.add(topLineSegment);
				bottomFillSegments.add(bottomFillSegment);
				bottomLineSegments.add(bottomLineSegment);
			}

			rasterizePolygon(topFillSegments.inner[topFillSegments.getCount() - 1].getPoints(), topLineSegments.inner[topLineSegments.getCount() - 1].getPoints(), bottomFillSegments.inner[bottomFillSegments.getCount() - 1].getPoints(), bottomLineSegments.inner[bottomLineSegments.getCount() - 1].getPoints(), segmentStart, start - 1, points, filledAreaLine, meshType, screenResolutionScale);
			// The final call passes true, marking the last or only set of point lists.
			action.invoke(topFillSegments.inner[topFillSegments.getCount() - 1].getPoints(), topLineSegments.inner[topLineSegments.getCount() - 1].getPoints(), bottomFillSegments.inner[bottomFillSegments.getCount() - 1].getPoints(), bottomLineSegments.inner[bottomLineSegments.getCount() - 1].getPoints(), true);
		}
		else
		{
			topFillSegments.add(new PolyLineSegment());
			topLineSegments.add(new PolyLineSegment());
			bottomFillSegments.add(new PolyLineSegment());
			bottomLineSegments.add(new PolyLineSegment());

			// A single run over rows 0..start-1.
			rasterizePolygon(topFillSegments.inner[0].getPoints(), topLineSegments.inner[0].getPoints(), bottomFillSegments.inner[0].getPoints(), bottomLineSegments.inner[0].getPoints(), 0, start - 1, points, filledAreaLine, meshType, screenResolutionScale);
			action.invoke(topFillSegments.inner[0].getPoints(), topLineSegments.inner[0].getPoints(), bottomFillSegments.inner[0].getPoints(), bottomLineSegments.inner[0].getPoints(), true);
		}

		// Each list is checked on its own, so a run may add figures to some geometries and not to
		// others.
		for (int i = 0; i < topLineSegments.getCount(); i++)
		{
			polygons.topFillSegment = topFillSegments.inner[i];
			polygons.topLineSegment = topLineSegments.inner[i];
			polygons.bottomFillSegment = bottomFillSegments.inner[i];
			polygons.bottomLineSegment = bottomLineSegments.inner[i];

			if (polygons.topFillSegment.getPoints().getCount() > 0)
			{
				PathFigure figure = new PathFigure();
				figure.setStartPoint(polygons.topFillSegment.getPoints().inner[0]);
				figure.getSegments().add(polygons.topFillSegment);
				topFillGeometry.getFigures().add(figure);
			}

			if (polygons.topLineSegment.getPoints().getCount() > 0)
			{
				PathFigure figure = new PathFigure();
				figure.setStartPoint(polygons.topLineSegment.getPoints().inner[0]);
				figure.getSegments().add(polygons.topLineSegment);
				topLineGeometry.getFigures().add(figure);
			}

			if (polygons.bottomFillSegment.getPoints().getCount() > 0)
			{
				PathFigure figure = new PathFigure();
				figure.setStartPoint(polygons.bottomFillSegment.getPoints().inner[0]);
				figure.getSegments().add(polygons.bottomFillSegment);
				bottomFillGeometry.getFigures().add(figure);
			}

			if (polygons.bottomLineSegment.getPoints().getCount() > 0)
			{
				PathFigure figure = new PathFigure();
				figure.setStartPoint(polygons.bottomLineSegment.getPoints().inner[0]);
				figure.getSegments().add(polygons.bottomLineSegment);
				bottomLineGeometry.getFigures().add(figure);
			}
		}
	}

	/**
	 * Fills four lists for one run of rows start..end and records the upper points in the
	 * flattened-line collection. Points are appended to the lists, so interpolated runs accumulate
	 * in the same set.
	 */
	public void rasterizePolygon(PointCollection topFillPoints, PointCollection topPoints, PointCollection bottomFillPoints, PointCollection bottomPoints, int start, int end, List__1<float[]> points, boolean filledAreaLine, int meshType, double screenResolutionScale)
	{
		// Cleared on every call, so only the latest run remains.
		getFlattenedLinePoints().clear();

		// Mesh type 1 without a sorting axis uses the upper points only.
		if (meshType == 1 && !getIsSortingAxis())
		{
			IntList frontIndexes = new IntList();
			frontIndexes = Flattener.fastFlatten(frontIndexes, points, true, filledAreaLine, start, end, screenResolutionScale);

			int topCount = frontIndexes.getCount();

			for (int i = 0; i < topCount; i++)
			{
				int index = frontIndexes.inner[i];

				float x = points.inner[index][0];
				float y = points.inner[index][1];

				topFillPoints.add(new Point(x, y));
				// In this mode the upper points go to topFillPoints and bottomPoints; topPoints
				// and bottomFillPoints receive nothing.
				bottomPoints.add(new Point(x, y));
				getFlattenedLinePoints().add(new Point(x, y));
			}
		}
		else
		{
			IntList frontIndexes = new IntList();
			frontIndexes = Flattener.fastFlatten(frontIndexes, points, true, filledAreaLine, start, end, screenResolutionScale);

			IntList backIndexes = new IntList();
			backIndexes = Flattener.fastFlatten(backIndexes, points, false, filledAreaLine, start, end, screenResolutionScale);

			int topCount = frontIndexes.getCount();
			int bottomCount = backIndexes.getCount();

			for (int i = 0; i < topCount; i++)
			{
				int index = frontIndexes.inner[i];

				float x = points.inner[index][0];
				float y = points.inner[index][1];

				topFillPoints.add(new Point(x, y));
				topPoints.add(new Point(x, y));
				// bottomFillPoints starts with the front points in order, so the reversed back
				// points appended below close it into a polygon.
				bottomFillPoints.add(new Point(x, y));
				getFlattenedLinePoints().add(new Point(x, y));
			}

			// back points are walked in reverse so the bottom fill closes the polygon
			for (int i = bottomCount - 1; i >= 0; i--)
			{
				int index = backIndexes.inner[i];

				double x;
				double y;

				// Column choice matches flattenPoints: a filled area line keeps x from column 0
				// and reads y from column 2, while other series read x and y from columns 2 and 3.
				if (filledAreaLine)
				{
					x = points.inner[index][0];
					y = points.inner[index][2];
				}
				else
				{
					x = points.inner[index][2];
					y = points.inner[index][3];
				}

				bottomPoints.add(new Point(x, y));
				bottomFillPoints.add(new Point(x, y));
			}
		}
	}

}
