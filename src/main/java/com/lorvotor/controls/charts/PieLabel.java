/*
 * Holds the layout state of one pie slice label (its slice, bounding box, angle, label content and
 * both leader line shapes) and computes from it where the label text and its connector go.
 * createContent trims an outside-end label so it ends inside the viewport, then swaps in a new
 * TextBlock with the final text. updateLeaderLine and updateLeaderLinePath each run from the slice
 * edge at the label angle to the middle of the label box's near side, pulled back by the owner's
 * leader line margin. The first draws a straight line and the second a Bezier curve. Both read the
 * bounds and angle, so those must be set first.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.GeometryUtil;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Control;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.BezierSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.shapes.Line;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.util.StringHelper;

/**
 * Represents a label object associated with a pie slice.
 */
public class PieLabel extends Control
{
	// region Declarations
	private Slice _slice;
	/**
	 * Label box in chart coordinates; its left, right, top and bottom edges give the leader line
	 * end points.
	 */
	private Rect _bounds;
	/**
	 * Label angle in degrees as compared with 90, 180 and 270; values below 90 or from 270 up
	 * select the box's left edge, and values from 90 up to 270 select its right edge.
	 */
	private double _angle;
	/**
	 * Label content; createContent expects a TextBlock here and replaces it with a new one.
	 */
	private Object _label;
	/**
	 * Straight connector whose ends and visibility updateLeaderLine sets.
	 */
	private Line _leaderLine;
	/**
	 * Curved connector; its data must be a PathGeometry whose first figure starts with a
	 * BezierSegment, as updateLeaderLinePath casts to both.
	 */
	private Path _leaderLinePath;
	/**
	 * @exclude 
	 */
	public Slice setSlice(Slice value)
	{
		this._slice = value; return value;
	}
	/**
	 * @exclude 
	 */
	public Slice getSlice()
	{
		return this._slice;
	}
	/**
	 * @exclude 
	 */
	public Rect setBounds(Rect value)
	{
		this._bounds = value; return value;
	}
	/**
	 * @exclude 
	 */
	public Rect getBounds()
	{
		return this._bounds;
	}
	/**
	 * @exclude 
	 */
	public double setAngle(double value)
	{
		this._angle = value; return value;
	}
	/**
	 * @exclude 
	 */
	public double getAngle()
	{
		return this._angle;
	}
	/**
	 * @exclude 
	 */
	public Object setLabel(Object value)
	{
		this._label = value; return value;
	}
	/**
	 * @exclude 
	 */
	public Object getLabel()
	{
		return this._label;
	}
	/**
	 * @exclude 
	 */
	public Line setLeaderLine(Line value)
	{
		this._leaderLine = value; return value;
	}
	/**
	 * @exclude 
	 */
	public Line getLeaderLine()
	{
		return this._leaderLine;
	}
	/**
	 * @exclude 
	 */
	public Path setLeaderLinePath(Path value)
	{
		this._leaderLinePath = value; return value;
	}
	/**
	 * @exclude 
	 */
	public Path getLeaderLinePath()
	{
		return this._leaderLinePath;
	}
	// endregion Declarations
	// region Methods
	/**
	 * @exclude 
	 */
	public void createContent(PieChartBaseView chartView)
	{
		// Only labels placed outside the pie end are measured and trimmed; for other positions the
		// label and bounds are left unchanged.
		if (chartView.getModel().getLabelsPosition() == LabelsPosition.OUTSIDEEND)
		{
			this.setBounds(chartView.getLabelBounds(this));
			// The cast assumes the current label is a TextBlock; its text is trimmed in place
			// while measuring.
			TextBlock tb = (TextBlock)Caster.<TextBlock>dynamicCast(this.getLabel(), TextBlock.class);
			String text = tb.getText();
			// The slices are rendered before the slice origin and radius are read for the label
			// anchor below.
			chartView.getModel().renderSlices();
			// Anchor point: from the exploded origin when the slice is exploded, otherwise from
			// the plain origin, along the label angle at the slice radius plus the label extent.
			Point pt = GeometryUtil.findRadialPoint((this.getSlice().getIsExploded() ? this.getSlice().getExplodedOrigin() : this.getSlice().getOrigin()), this.getAngle(), this.getSlice().getRadius() + chartView.getModel().getLabelExtent());
			double plotAreaX = chartView.getViewport()._width;
			// Trims only when the text would run past the viewport's right edge while its anchor
			// still lies inside it; an anchor already beyond the width leaves the text as it is.
			if (chartView.getDesiredWidth(tb) + pt.getX() > plotAreaX && pt.getX() < plotAreaX)
			{
				// shorten the text until the label fits inside the viewport
				while (chartView.getDesiredWidth(tb) + pt.getX() > plotAreaX)
				{
					// Each pass drops one trailing character and writes it back to the TextBlock
					// so the next width measurement sees the shorter text.
					text = StringHelper.substring(text, 0, text.length() - 1);
					tb.setText(text);
				}
	
				// Makes room for the ellipsis: with 5 characters left, "Reven" becomes "Re...";
				// with 3 or fewer, the label is just the ellipsis if that is narrower than the
				// bounds, else empty.
				if (text.length() - 3 > 0)
				{
					text = StringHelper.substring(text, 0, text.length() - 3);
					text += "...";
				}
				else if (chartView.getDesiredWidth("...") < this.getBounds()._width)
				{
					text = "...";
				}
				else
				{
					text = "";
				}
	
			}
	
			// The final text goes into a new TextBlock that replaces the label; the measured
			// TextBlock keeps the trimmed text without the ellipsis.
			TextBlock nt = new TextBlock();
			nt.setText(text);
			this.setLabel(nt);
		}
	}
	/**
	 * @exclude 
	 */
	public void updateLeaderLine()
	{
		// The line takes the owner's leader line visibility when that is not VISIBLE, and
		// otherwise follows the slice label's own visibility.
		if (this.getSlice().getOwner().getLeaderLineVisibility() != Visibility.VISIBLE)
		{
			this.getLeaderLine().setVisibility(this.getSlice().getOwner().getLeaderLineVisibility());
		}
		else
		{
			this.getLeaderLine().setVisibility(this.getSlice().getLabel().getVisibility());
		}
	
		double m = this.getSlice().getOwner().getLeaderLineMargin();
		// Start point on the slice edge: the slice origin moved by the slice radius along the
		// label angle.
		Point op = GeometryUtil.findRadialPoint(this.getSlice().getSliceOrigin(), this.getAngle(), this.getSlice().getRadius());
		this.getLeaderLine().setX1(op.getX());
		this.getLeaderLine().setY1(op.getY());
		Point boxEdge;
		// Angles below 90 or from 270 up meet the midpoint of the label box's left edge; the rest
		// meet the midpoint of its right edge.
		if (this.getAngle() < 90 || this.getAngle() >= 270)
		{
			boxEdge = new Point(this.getBounds()._left, (this.getBounds()._top + this.getBounds()._bottom) / 2);
		}
		else
		{
			boxEdge = new Point(this.getBounds()._right, (this.getBounds()._top + this.getBounds()._bottom) / 2);
		}
	
		// A positive margin shortens the line at the box end; for a 50-unit line and a margin of
		// 10, the end becomes the point GeometryUtil.pointAtDistance gives for 10 from the box
		// edge toward the slice point.
		if (m > 0)
		{
			if (m < GeometryUtil.getSegmentLength(op, boxEdge))
			{
				boxEdge = GeometryUtil.pointAtDistance(boxEdge, op, m);
			}
			else
			{
				// the margin consumes the whole line
				boxEdge = op;
			}
	
		}
	
		this.getLeaderLine().setX2(boxEdge.getX());
		this.getLeaderLine().setY2(boxEdge.getY());
	}
	/**
	 * @exclude 
	 */
	public void updateLeaderLinePath()
	{
		// Same visibility rule as updateLeaderLine.
		if (this.getSlice().getOwner().getLeaderLineVisibility() != Visibility.VISIBLE)
		{
			this.getLeaderLinePath().setVisibility(this.getSlice().getOwner().getLeaderLineVisibility());
		}
		else
		{
			this.getLeaderLinePath().setVisibility(this.getSlice().getLabel().getVisibility());
		}
	
		Point o = this.getSlice().getSliceOrigin();
		// The existing figure and its first segment are updated in place rather than replaced.
		PathFigure pf = ((PathGeometry)this.getLeaderLinePath().getData()).getFigures().inner[0];
		BezierSegment bss = (BezierSegment)pf.getSegments().inner[0];
		double m = this.getSlice().getOwner().getLeaderLineMargin();
		Point chill;
		Point boxClosestP0;
		Point boxClosestP1;
		Point boxClosestP2;
		Point boxClosestP3;
		// Vertical middle of the label box, shared by both points on the box side.
		double boxClosestCenterChill = (this.getBounds()._top + this.getBounds()._bottom) / 2;
		chill = GeometryUtil.findRadialPoint(o, this.getAngle(), this.getSlice().getRadius());
		// control point halfway into the label extent
		boxClosestP1 = GeometryUtil.findRadialPoint(o, this.getAngle(), this.getSlice().getRadius() + this.getSlice().getOwner().getLabelExtent() / 2);
		// From 0 up to 90, and in the final branch (270 up, and also any negative angle), P2 is
		// the left edge midpoint and P0 lies 30 units further left; from 90 up to 270 both sit on
		// the right side, with P0 30 units beyond the edge.
		if (((this.getAngle() < 90) && (this.getAngle() >= 0)))
		{
			boxClosestP0 = new Point(this.getBounds()._left - 30, boxClosestCenterChill);
			boxClosestP2 = new Point(this.getBounds()._left, boxClosestCenterChill);
		}
		else if (((this.getAngle() < 180) && (this.getAngle() >= 90)))
		{
			boxClosestP0 = new Point(this.getBounds()._right + 30, boxClosestCenterChill);
			boxClosestP2 = new Point(this.getBounds()._right, boxClosestCenterChill);
		}
		else if (((this.getAngle() < 270) && (this.getAngle() >= 180)))
		{
			boxClosestP0 = new Point(this.getBounds()._right + 30, boxClosestCenterChill);
			boxClosestP2 = new Point(this.getBounds()._right, boxClosestCenterChill);
		}
		else
		{
			boxClosestP0 = new Point(this.getBounds()._left - 30, boxClosestCenterChill);
			boxClosestP2 = new Point(this.getBounds()._left, boxClosestCenterChill);
		}
	
		// With a positive margin shorter than the distance from the slice point to P2, every
		// box-side point is pulled back; otherwise the path is collapsed and the method returns,
		// leaving the curve's points as they were.
		if (m > 0)
		{
			if (m < GeometryUtil.getSegmentLength(chill, boxClosestP2))
			{
				// P3 is the new end point, the margin short of the box edge.
				boxClosestP3 = GeometryUtil.pointAtDistance(boxClosestP2, chill, m);
				double xDiffP1 = boxClosestP1.getX() - chill.getX();
				double yDiffP1 = boxClosestP1.getY() - chill.getY();
				boxClosestP1 = GeometryUtil.pointAtDistance(boxClosestP1, chill, m);
				double xDiffMovedP1 = boxClosestP1.getX() - chill.getX();
				double yDiffMovedP1 = boxClosestP1.getY() - chill.getY();
				// the margin moved the control point across the slice edge
				if ((xDiffP1 > 0 && xDiffMovedP1 < 0) || (xDiffP1 < 0 && xDiffMovedP1 > 0) || (yDiffP1 > 0 && yDiffMovedP1 < 0) || (yDiffP1 < 0 && yDiffMovedP1 > 0))
				{
					boxClosestP1 = chill;
				}
	
				// P0 is moved by the margin, then scaled toward the slice point by the shortened
				// length over the full length: a 100-unit run with a margin of 20 gives a ratio of
				// 0.8.
				boxClosestP0 = GeometryUtil.pointAtDistance(boxClosestP0, chill, m);
				// scale point 0 by how much the margin shortened the line
				double marginPoint0Ratio = GeometryUtil.getSegmentLength(chill, boxClosestP3) / GeometryUtil.getSegmentLength(chill, boxClosestP2);
				boxClosestP0.setX(chill.getX() + (boxClosestP0.getX() - chill.getX()) * marginPoint0Ratio);
				boxClosestP0.setY(chill.getY() + (boxClosestP0.getY() - chill.getY()) * marginPoint0Ratio);
				boxClosestP2 = boxClosestP3;
			}
			else
			{
				this.getLeaderLinePath().setVisibility(Visibility.COLLAPSED);
				return ;
			}
	
		}
	
		// For angles from 0 up to 180, a first control point with greater y than P0 is flattened
		// to the slice point's height; for all other angles, one with smaller y is.
		if (((this.getAngle() < 180) && (this.getAngle() >= 0)))
		{
			if (boxClosestP1.getY() > boxClosestP0.getY())
			{
				boxClosestP1.setY(chill.getY());
			}
	
		}
		else if (boxClosestP1.getY() < boxClosestP0.getY())
		{
			boxClosestP1.setY(chill.getY());
		}
	
		pf.setStartPoint(chill);
		// Non-arc types use P1 as the first control point; the ARC type uses the start point
		// itself, so the curve's start tangent points toward P0.
		if (((this.getSlice().getOwner().getLeaderLineType() != LeaderLineType.ARC)))
		{
			bss.setPoint1(boxClosestP1);
		}
		else
		{
			bss.setPoint1(chill);
		}
	
		// P0 is the second control point and P2 the end point of the cubic curve.
		bss.setPoint2(boxClosestP0);
		bss.setPoint3(boxClosestP2);
	}
	/**
	 * @exclude 
	 */
	public void updateCascadingLeaderLineStroke()
	{
	}
	// endregion Methods
}
