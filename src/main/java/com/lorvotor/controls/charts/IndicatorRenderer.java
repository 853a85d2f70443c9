/*
 * Splits a series of indicator points into runs by the direction of change between consecutive y0
 * values, and turns each run into path figures; in column mode it makes one vertical line per
 * point instead. The private output helper thins a run of indices with Flattener at the given
 * precision and builds a polyline from the points it keeps. rasterizeLine puts each run's polyline
 * into the negative (falling) or positive (rising) figure collection of the caller's paths.
 * rasterizeArea does the same and also adds a copy, extended down to the worldZero baseline, to
 * the matching area collection. Results are only appended to what the caller's paths already hold;
 * nothing here clears them.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Flattener;
import com.lorvotor.ListCaster;
import com.lorvotor.PathFigureUtil;
import com.lorvotor.Pool__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathFigureCollection;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.shapes.Path;

public class IndicatorRenderer {
	/**
	 * Builds one polyline through the indices returned by Flattener.flatten. The call passes an
	 * empty IntList, indexMap, both coordinate functions, the range 0 to indexMap count minus 1,
	 * and the precision. Each returned index becomes a LineSegment at (x(index), y(index)).
	 */
	private static PathFigure output(IntList indexMap, Func__2<Integer, Double> x, Func__2<Integer, Double> y, double precision) {
		// Java inner classes can only capture effectively final locals, so the index, which
		// changes on every pass of the loop, reaches the segment builder through this mutable
		// holder.
		OutputState __locals__ = new OutputState();
		__locals__.xFunc = x;
		__locals__.yFunc = y;

		PathFigure polyline = new PathFigure();
		IList__1<Integer> indices = Flattener.flatten(ListCaster.toIListInt(new IntList()), ListCaster.toIListInt(indexMap), __locals__.xFunc, __locals__.yFunc, 0, indexMap.getCount() - 1, precision);
		for (int j = 0; j < indices.getCount(); j++) {
			// The index is written before the builder runs, and the builder is invoked at once, so
			// each segment gets the point of its own index.
			__locals__.index = indices.getItem(j);
			polyline.getSegments().add(new Object() {
				public LineSegment invoke() {
					LineSegment ls = new LineSegment();
					ls.setPoint((new Point(__locals__.xFunc.invoke(__locals__.index), __locals__.yFunc.invoke(__locals__.index))));
					return ls;
				}
			}.invoke());
		}
		// The first segment's point also becomes the start point, so the figure starts on its
		// first kept point; this needs at least one kept index.
		polyline.setStartPoint(((LineSegment)Caster.dynamicCast(polyline.getSegments().inner[0], (LineSegment.class))).getPoint());
		return polyline;
	}

	/**
	 * Performs rasterization of an indicator in line mode
	 */
	public static void rasterizeLine(int dataCount, Func__2<Integer, Double> x, Func__2<Integer, Double> y0, Func__2<Integer, Double> y1, Func__2<Integer, Double> yBase, boolean split, com.lorvotor.system.uicore.Rect clipRect, com.lorvotor.system.uicore.Rect fullRect, Path clippedNegativePath, Path stackedClippedNegativePath, Path verticalLinePath, Path clippedPositivePath, Path stackedClippedPositivePath, Path stackedVerticalLinePath, double verticalExtent, double precision) {
		PathFigureCollection negPath, posPath;
		// Both target paths must hold PathGeometry data, and figures are appended to their
		// existing collections.
		negPath = ((PathGeometry)Caster.dynamicCast(clippedNegativePath.getData(), (PathGeometry.class))).getFigures();
		posPath = ((PathGeometry)Caster.dynamicCast(clippedPositivePath.getData(), (PathGeometry.class))).getFigures();

		// no vertical indicator
		if (verticalExtent == 1.0) {
			IntList indexMap = new IntList();
			indexMap.add(0);

			// firstIndex is set to i at the end of every pass, so on each pass it is i minus 1 and
			// diff compares each point with its predecessor.
			int firstIndex = 0;

			// lastSign 0 means no direction yet, and the first run collects into negPath.
			int lastSign = 0;
			int sign = 0;

			PathFigureCollection current;
			current = negPath;

			for (int i = 1; i < dataCount; i++) {
				double diff = y0.invoke(i) - y0.invoke(firstIndex);
				// With split off, or when the difference is NaN, sign keeps lastSign. With split
				// false it therefore stays 0, and the whole series becomes one figure in negPath.
				if (split && !Double.isNaN(diff)) {
					sign = (int) Math.signum(diff);
				} else {
					sign = lastSign;
				}

				// A new run starts only on a nonzero direction that differs from the last one;
				// flat steps extend the current run. Example, y0 = [2, 2, 3, 1]: at i=1 the step
				// is flat and the run is [0,1]. At i=2 it rises, so [0,1] goes to negPath and the
				// run becomes [1,2] for posPath. At i=3 it falls, so [1,2] goes to posPath and
				// [2,3] is emitted to negPath after the loop.
				if (sign != 0 && sign != lastSign) {
					current.add(output(indexMap, x, y0, precision));

					if (sign == 1) {
						current = posPath;
					} else {
						current = negPath;
					}

					// The new run restarts at the previous index, so adjacent figures share the
					// turning point and the drawn line stays connected.
					indexMap.clear();
					indexMap.add(firstIndex);
					lastSign = sign;
				}

				indexMap.add(i);
				firstIndex = i;
			}
			// Emits the open run; with dataCount 1 this is the single index 0.
			current.add(output(indexMap, x, y0, precision));
		}
			// vertical factor
		else {
			// Splits runs the same way as the branch above, but guards each emission with a check
			// that the index map is not empty.
			IntList indexMap = new IntList();
			indexMap.add(0);

			int firstIndex = 0;

			int lastSign = 0;
			int sign = 0;

			PathFigureCollection current;
			current = negPath;

			for (int i = 1; i < dataCount; i++) {
				double diff = y0.invoke(i) - y0.invoke(firstIndex);
				if (split && !Double.isNaN(diff)) {
					sign = (int) Math.signum(diff);
				} else {
					sign = lastSign;
				}

				if (sign != 0 && sign != lastSign) {
					if (indexMap.getCount() > 0) {
						current.add(output(indexMap, x, y0, precision));
					}

					if (sign == 1) {
						current = posPath;
					} else {
						current = negPath;
					}
					indexMap.clear();
					indexMap.add(firstIndex);
					lastSign = sign;
				}

				indexMap.add(i);
				firstIndex = i;
			}
			if (indexMap.getCount() > 0) {
				current.add(output(indexMap, x, y0, precision));
			}
		}
	}

	/**
	 * Mutable holder for the figures and the baseline read by the segment builders in
	 * rasterizeArea, with one figure field for each place a figure is built.
	 */
	static class RasterizeAreaState {
		public PathFigure _segmentFigure;
		public PathFigure _finalFigure;
		public PathFigure _stackedSegmentFigure;
		public PathFigure _stackedFinalFigure;
		/**
		 * Y value of the baseline that area figures are extended down to.
		 */
		public double _worldZero;
	}

	/**
	 * Holder for the coordinate functions and the current index read by the segment builder in
	 * output.
	 */
	static class OutputState {
		public Func__2<Integer, Double> xFunc;
		public Func__2<Integer, Double> yFunc;
		public int index;
	}

	/**
	 * Performs rasterization of an indicator in area mode
	 */
	public static void rasterizeArea(int dataCount, Func__2<Integer, Double> x, Func__2<Integer, Double> y0, Func__2<Integer, Double> y1, Func__2<Integer, Double> yBase, boolean split, com.lorvotor.system.uicore.Rect clipRect, com.lorvotor.system.uicore.Rect fullRect, Path clippedNegativePath, Path clippedNegativeAreaPath, Path zeroNegativePath, Path clippedPositivePath, Path clippedPositiveAreaPath, Path zeroPositivePath, double worldZero, double verticalExtent, double precision) {
		PathFigureCollection negPath, posPath, negAreaPath, posAreaPath;

		RasterizeAreaState __locals__ = new RasterizeAreaState();
		__locals__._worldZero = worldZero;

		// All four target paths must hold PathGeometry data.
		negPath = ((PathGeometry)Caster.dynamicCast(clippedNegativePath.getData(), (PathGeometry.class))).getFigures();
		negAreaPath = ((PathGeometry)Caster.dynamicCast(clippedNegativeAreaPath.getData(), (PathGeometry.class))).getFigures();
		posPath = ((PathGeometry)Caster.dynamicCast(clippedPositivePath.getData(), (PathGeometry.class))).getFigures();
		posAreaPath = ((PathGeometry)Caster.dynamicCast(clippedPositiveAreaPath.getData(), (PathGeometry.class))).getFigures();

		// no vertical indicator
		if (verticalExtent == 1.0) {
			IntList indexMap = new IntList();
			indexMap.add(0);

			int firstIndex = 0;

			int lastSign = 0;
			int sign = 0;

			PathFigureCollection current;
			// current receives the area figures extended to the baseline, and current2 the plain
			// line figures; both are switched by the same sign, so a run's line and its area
			// always land on the same side.
			current = negAreaPath;
			PathFigureCollection current2;
			current2 = negPath;

			for (int i = 1; i < dataCount; i++) {
				double diff = y0.invoke(i) - y0.invoke(firstIndex);
				if (split && !Double.isNaN(diff)) {
					sign = (int) Math.signum(diff);
				} else {
					sign = lastSign;
				}

				if (sign != 0 && sign != lastSign) {
					if (indexMap.getCount() > 0) {
						// The line figure goes to current2 as it is. The two baseline points are
						// added to fig2, the result of PathFigureUtil.duplicate, not to the figure
						// placed in the line collection.
						__locals__._segmentFigure = output(indexMap, x, y0, precision);
						PathFigure fig2 = PathFigureUtil.duplicate(__locals__._segmentFigure);
						{
							fig2.getSegments().add(
									new Object() {
										public LineSegment invoke() {
											LineSegment ls = new LineSegment();
											// Drops from the x of the run's last kept point down
											// to the baseline.
											ls.setPoint(new Point(((LineSegment)Caster.dynamicCast(__locals__._segmentFigure.getSegments().inner[__locals__._segmentFigure.getSegments().getCount() - 1], (LineSegment.class))).getPoint().getX(), __locals__._worldZero));
											return ls;
										}
									}
									.invoke()
							);
							fig2.getSegments().add(
									new Object() {
										public LineSegment invoke() {
											LineSegment ls = new LineSegment();
											// Then runs along the baseline back to the x of the
											// run's first point. For a run from x 10 to x 40 with
											// worldZero 0, fig2 gains (40, 0) and then (10, 0).
											ls.setPoint(new Point(((LineSegment)Caster.dynamicCast(__locals__._segmentFigure.getSegments().inner[0], (LineSegment.class))).getPoint().getX(), __locals__._worldZero));
											return ls;
										}
									}
									.invoke()
							);
							current2.add(__locals__._segmentFigure);
							current.add(fig2);
						}
					}

					if (sign == 1) {
						current2 = posPath;
					} else {
						current2 = negPath;
					}

					if (sign == 1) {
						current = posAreaPath;
					} else {
						current = negAreaPath;
					}
					indexMap.clear();
					// As in line mode, the next run restarts at the previous index, so
					// neighbouring line and area figures meet at the turning point.
					indexMap.add(firstIndex);
					lastSign = sign;
				}

				indexMap.add(i);
				firstIndex = i;
			}

			// The open run left after the loop is emitted the same way, into the pair chosen by
			// the last sign.
			__locals__._finalFigure = output(indexMap, x, y0, precision);
			PathFigure fig2 = PathFigureUtil.duplicate(__locals__._finalFigure);
			{
				fig2.getSegments().add(
						new Object() {
							public LineSegment invoke() {
								LineSegment ls = new LineSegment();
								ls.setPoint(new Point(((LineSegment)Caster.dynamicCast(__locals__._finalFigure.getSegments().inner[__locals__._finalFigure.getSegments().getCount() - 1], (LineSegment.class))).getPoint().getX(), __locals__._worldZero));
								return ls;
							}
						}
						.invoke()
				);
				fig2.getSegments().add(
						new Object() {
							public LineSegment invoke() {
								LineSegment ls = new LineSegment();
								ls.setPoint(new Point(((LineSegment)Caster.dynamicCast(__locals__._finalFigure.getSegments().inner[0], (LineSegment.class))).getPoint().getX(), __locals__._worldZero));
								return ls;
							}
						}
						.invoke()
				);
				current2.add(__locals__._finalFigure);
				current.add(fig2);
			}
		}
		// vertical factor
		else {
			// Works like the branch above, but keeps its figures in the stacked fields of the
			// holder.
			IntList indexMap = new IntList();
			indexMap.add(0);

			int firstIndex = 0;

			int lastSign = 0;
			int sign = 0;

			PathFigureCollection current;
			current = negAreaPath;
			PathFigureCollection current2;
			current2 = negPath;

			for (int i = 1; i < dataCount; i++) {
				// The direction here comes from y0, the same values the figures are drawn from.
				double diff = y0.invoke(i) - y0.invoke(firstIndex);
				if (split && !Double.isNaN(diff)) {
					sign = (int) Math.signum(diff);
				} else {
					sign = lastSign;
				}

				if (sign != 0 && sign != lastSign) {
					if (indexMap.getCount() > 0) {
						__locals__._stackedSegmentFigure = output(indexMap, x, y0, precision);
						PathFigure fig2 = PathFigureUtil.duplicate(__locals__._stackedSegmentFigure);
						{
							fig2.getSegments().add(
									new Object() {
										public LineSegment invoke() {
											LineSegment ls = new LineSegment();
											ls.setPoint(new Point(((LineSegment)Caster.dynamicCast(__locals__._stackedSegmentFigure.getSegments().inner[__locals__._stackedSegmentFigure.getSegments().getCount() - 1], (LineSegment.class))).getPoint().getX(), __locals__._worldZero));
											return ls;
										}
									}
									.invoke()
							);
							fig2.getSegments().add(
									new Object() {
										public LineSegment invoke() {
											LineSegment ls = new LineSegment();
											ls.setPoint(new Point(((LineSegment)Caster.dynamicCast(__locals__._stackedSegmentFigure.getSegments().inner[0], (LineSegment.class))).getPoint().getX(), __locals__._worldZero));
											return ls;
										}
									}
									.invoke()
							);
							current2.add(__locals__._stackedSegmentFigure);
							current.add(fig2);
						}
					}

					if (sign == 1) {
						current2 = posPath;
					} else {
						current2 = negPath;
					}

					if (sign == 1) {
						current = posAreaPath;
					} else {
						current = negAreaPath;
					}
					indexMap.clear();
					indexMap.add(firstIndex);
					lastSign = sign;
				}

				indexMap.add(i);
				firstIndex = i;
			}

			// Emits the last open run into the pair chosen by the final sign.
			__locals__._stackedFinalFigure = output(indexMap, x, y0, precision);
			PathFigure fig2 = PathFigureUtil.duplicate(__locals__._stackedFinalFigure);
			{
				fig2.getSegments().add(
						new Object() {
							public LineSegment invoke() {
								LineSegment ls = new LineSegment();
								ls.setPoint(new Point(((LineSegment)Caster.dynamicCast(__locals__._stackedFinalFigure.getSegments().inner[__locals__._stackedFinalFigure.getSegments().getCount() - 1], (LineSegment.class))).getPoint().getX(), __locals__._worldZero));
								return ls;
							}
						}
						.invoke()
				);
				fig2.getSegments().add(
						new Object() {
							public LineSegment invoke() {
								LineSegment ls = new LineSegment();
								ls.setPoint(new Point(((LineSegment)Caster.dynamicCast(__locals__._stackedFinalFigure.getSegments().inner[0], (LineSegment.class))).getPoint().getX(), __locals__._worldZero));
								return ls;
							}
						}
						.invoke()
				);
				current2.add(__locals__._stackedFinalFigure);
				current.add(fig2);
			}
		}
	}

	/**
	 * Performs rasterization of an indicator in column mode
	 */
	public static void rasterizeColumns(int dataCount, Func__2<Integer, Double> x, Func__2<Integer, Double> y0, Func__2<Integer, Double> y1, Func__2<Integer, Double> yBase, boolean split, double zeroVal, Pool__1<LineGeometry> lines, Path clippedNegativePath, Path clippedPositivePath) {
		GeometryGroup gg0, gg1;

		// Both paths must hold GeometryGroup data; lines are appended to their existing children.
		gg0 = (GeometryGroup)Caster.dynamicCast(clippedNegativePath.getData(), (GeometryGroup.class));
		gg1 = (GeometryGroup)Caster.dynamicCast(clippedPositivePath.getData(), (GeometryGroup.class));

		for (int i = 0; i < dataCount; i++) {
			// Point i uses pooled line i, drawn vertically at x(i) from zeroVal to y0(i).
			LineGeometry line = lines.getItem(i);
			line.setStartPoint(new Point(x.invoke(i), zeroVal));
			line.setEndPoint(new Point(x.invoke(i), y0.invoke(i)));

			// the first column looks ahead to the next value, since it has no predecessor
			if (i > 0 ? y0.invoke(i) <= y0.invoke(i - 1) : dataCount > 1 && y0.invoke(i + 1) <= y0.invoke(i)) {
				// Columns that do not rise go to the negative group and rising ones to the
				// positive group; a tie counts as negative. Example, y0 = [3, 5, 5, 2]: column 0
				// looks ahead (5 <= 3 is false) and goes positive, column 1 goes positive, and
				// columns 2 and 3 go negative. With dataCount 1, column 0 goes positive.
				gg0.getChildren().add(line);
			} else {
				gg1.getChildren().add(line);
			}
		}
		// Sets the pool's count to the number of lines used in this pass.
		lines.setCount(dataCount);
	}
}
