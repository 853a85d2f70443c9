/*
 * Tests the geometry helpers: Clipper cutting point sequences to a box or to given limits,
 * Flattener.fastFlatten thinning a point run, and GeometryUtil.getCenterFromArcSegment placing an
 * arc's centre.
 */
package com.lorvotor;

import static org.junit.Assert.assertEquals;

import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.uicore.Rect;

import org.junit.Test;

public class GeometryTest {
	/**
	 * Feeds the x,y pairs to the clipper one point at a time, writing into out, and reads out only
	 * after the target is set back to null.
	 */
	private static String clip(Clipper clipper, double... xy) {
		PointCollection out = new PointCollection();
		clipper.setTarget(out);
		for (int i = 0; i < xy.length; i += 2) {
			clipper.add(new Point(xy[i], xy[i + 1]));
		}
		clipper.setTarget(null);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < out.getCount(); i++) {
			s.append(str(out.getItem(i)));
		}
		return s.toString();
	}

	private static String str(Point p) {
		return p.getX() + "," + p.getY() + " ";
	}

	@Test
	public void clipperCutsPolygonsWithTheirClosingEdgeAndPolylinesWithout() {
		Rect box = new Rect(0, 0, 10, 10);
		// The polygon 5,2 15,2 15,8 5,8 is cut at x = 10, which gives two new corners on that
		// edge.
		assertEquals("5.0,2.0 10.0,2.0 10.0,8.0 5.0,8.0 ", clip(new Clipper(box, true), 5, 2, 15, 2, 15, 8, 5, 8));
		// The polyline from -5,5 enters the box at 0,5 and leaves it at 5,10.
		assertEquals("0.0,5.0 5.0,5.0 5.0,10.0 ", clip(new Clipper(box, false), -5, 5, 5, 5, 5, 15));
		// With NaN for two of the limits only y is bounded, from 0 to 10: -5,5 stays, and the
		// segment to 5,15 is cut where y reaches 10, at 0,10.
		assertEquals("-5.0,5.0 0.0,10.0 ", clip(new Clipper(Double.NaN, 10, Double.NaN, 0, false), -5, 5, 5, 15));
	}

	@Test
	public void flattenerKeepsEndsAndFarPointsAndDropsNaN() {
		double[] xs = { 0, 1, 2, 3, 4, 5, 6, 7 };
		double[] ys = { 0, 0.1, Double.NaN, 0.2, 4, 0.1, 0, Double.NaN };
		IntList kept = new IntList();
		// Over indexes 0 to 7 with a tolerance of 1, the kept points are the first point 0, the
		// last non-NaN point 6, the far point 4 and point 3 before it; the NaN points 2 and 7 are
		// dropped.
		Flattener.fastFlatten(kept, xs, ys, 0, 7, 1);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < kept.getCount(); i++) {
			s.append(kept.getItem(i)).append(' ');
		}
		assertEquals("0 3 4 6 ", s.toString());
	}

	private static Point centre(double radius, boolean counterClockwise, boolean isLargeArc) {
		return GeometryUtil.getCenterFromArcSegment(new Point(0, 0), new Point(2, 0), radius, counterClockwise, isLargeArc);
	}

	@Test
	public void arcCentreSideFollowsSweepAndSize() {
		// With radius √2 the chord from 0,0 to 2,0 has possible centres at 1,1 and 1,-1; the side
		// flips with the sweep direction and flips again with the large-arc flag.
		double r = Math.sqrt(2);
		assertEquals(1, centre(r, false, false).getY(), 1e-9);
		assertEquals(-1, centre(r, false, true).getY(), 1e-9);
		assertEquals(-1, centre(r, true, false).getY(), 1e-9);
		assertEquals(1, centre(r, true, true).getY(), 1e-9);
		// A radius of 0.5 is shorter than half the chord, and the centre then falls at the chord's
		// midpoint.
		assertEquals("1.0,0.0 ", str(centre(0.5, false, false)));
	}
}
