/*
 * Turns a polar series' angle and radius columns into the viewport line stored in the frame's
 * points. prepareFrame projects every item, groups consecutive valid items into runs, and hands
 * each run to a PolarLinePlanner, which either joins the points straight or bends each span along
 * the angle. Subclasses supply the unknown-value policy, whether the line closes, and how points
 * are drawn and cleared; renderFrame and clearRendering call those after the base work.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Base of the polar series drawn as a line through their points in item order. The frame's points
 * hold the line in viewport pixels; with UnknownValuePlotting DONTPLOT a point that is not a
 * number separates the runs of the line.
 */
public abstract class PolarLineSeriesBaseImplementation extends PolarBaseImplementation
{
	public PolarLineSeriesBaseImplementation()
	{
	}

	public abstract UnknownValuePlotting fetchUnknownValuePlotting();

	/**
	 * A closed line returns from its last point to its first.
	 */
	protected abstract boolean getIsClosed();

	protected abstract void clearPoints(SeriesView view);

	public abstract void renderPoints(PolarFrame frame, PolarBaseView view);

	@Override
	public void prepareFrame(PolarFrame frame, PolarBaseView view)
	{
		super.prepareFrame(frame, view);
		// Points are cleared before the early return, so a series without axes or columns ends up
		// with an empty line.
		frame.getPoints().clear();
		if (this.polarAxes == null || this.getAngleColumn() == null || this.getRadiusColumn() == null)
		{
			return;
		}
		Rect windowRect = view.getWindowRect();
		Rect viewport = view.getViewport();
		final List__1<Point> projected = new List__1<Point>(new TypeInfo(Point.class));
		Func__3<Integer, Double, Double> cos = new Func__3<Integer, Double, Double>()
		{
			public Double invoke(Integer i, Double angle)
			{
				return Math.cos(angle);
			}
		};
		Func__3<Integer, Double, Double> sin = new Func__3<Integer, Double, Double>()
		{
			public Double invoke(Integer i, Double angle)
			{
				return Math.sin(angle);
			}
		};
		// All items are projected to viewport pixels at once, with cos and sin as the projections;
		// the planner later reads these by item index.
		this.polarAxes.getScaledPoints(projected, this.getAngleColumn(), this.getRadiusColumn(), windowRect, viewport, cos, sin, true);

		boolean breakRuns = this.fetchUnknownValuePlotting() == UnknownValuePlotting.DONTPLOT;
		IntList run = new IntList();
		for (int i = 0; i < projected.getCount(); i++)
		{
			Point p = projected.inner[i];
			// With DONTPLOT a NaN point closes the current run and adds a NaN separator; otherwise
			// it is skipped and the line joins across it. E.g. items a, NaN, b, c give a, NaN, b,
			// c under DONTPLOT and one line a, b, c otherwise.
			if (Double.isNaN(p.getX()) || Double.isNaN(p.getY()))
			{
				if (breakRuns && run.getCount() > 0)
				{
					this.planRun(run, projected, frame.getPoints(), windowRect, viewport);
					frame.getPoints().add(new Point(Double.NaN, Double.NaN));
					run = new IntList();
				}
				continue;
			}
			run.add(i);
		}
		if (run.getCount() > 0)
		{
			// A closed line repeats its first item, to get back to the start, only when no earlier
			// run was written, that is when the whole line is one run.
			if (this.getIsClosed() && frame.getPoints().getCount() == 0)
			{
				run.add(run.getItem(0));
			}
			this.planRun(run, projected, frame.getPoints(), windowRect, viewport);
		}
	}

	/**
	 * Adds the line through the run's items, curved along the angle unless the series interpolates
	 * in cartesian space.
	 */
	private void planRun(final IntList run, final List__1<Point> projected, List__1<Point> target, Rect windowRect, Rect viewport)
	{
		// Planner indexes are positions in the run; each provider maps them to item indexes
		// through run.getItem. No clipper is set, so the points go straight into target.
		PolarLinePlanner planner = new PolarLinePlanner();
		planner.setCount(run.getCount());
		planner.setAngleProvider(new Func__2<Integer, Double>()
		{
			public Double invoke(Integer i)
			{
				// Angles and radii are scaled again from the columns for the arc blending, while
				// the positions come from the projected list.
				return getAngleAxis().getScaledAngle(getAngleColumn().getItem(run.getItem(i)));
			}
		});
		planner.setRadiusProvider(new Func__2<Integer, Double>()
		{
			public Double invoke(Integer i)
			{
				return getRadiusAxis().getScaledValue(getRadiusColumn().getItem(run.getItem(i)));
			}
		});
		planner.setTransformedXProvider(new Func__2<Integer, Double>()
		{
			public Double invoke(Integer i)
			{
				return projected.inner[run.getItem(i)].getX();
			}
		});
		planner.setTransformedYProvider(new Func__2<Integer, Double>()
		{
			public Double invoke(Integer i)
			{
				return projected.inner[run.getItem(i)].getY();
			}
		});
		planner.setUseCartesianInterpolation(this.getUseCartesianInterpolation());
		planner.setResolution(this.getResolution());
		planner.setViewport(viewport);
		planner.setWindow(windowRect);
		planner.prepareLine(target);
	}

	@Override
	public void renderFrame(PolarFrame frame, PolarBaseView view)
	{
		super.renderFrame(frame, view);
		// The subclass draws the points after the base frame rendering.
		this.renderPoints(frame, view);
	}

	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		this.clearPoints(view);
	}
}
