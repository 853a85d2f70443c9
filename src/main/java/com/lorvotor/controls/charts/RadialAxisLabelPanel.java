package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.GeometryCollection;
import com.lorvotor.system.uicore.media.LineGeometry;

/**
 * The label panel of a radius axis. Labels are laid out like a horizontal axis; when they sit
 * inside the chart they run along the crossing ray, so the laid-out labels and ticks are turned by
 * the crossing angle about the rotation centre. The centre's x is in pixels; its y is 0 for the top
 * and 1 for the bottom of the label viewport.
 */
public class RadialAxisLabelPanel extends HorizontalAxisLabelPanelBase
{
	private double _crossingAngle;
	private Point _rotationCenter = new Point(0.0, 0.0);

	/**
	 * In radians, clockwise from the positive x direction.
	 */
	public double setCrossingAngle(double value)
	{
		_crossingAngle = value;
		return value;
	}

	public Point setRotationCenter(Point value)
	{
		_rotationCenter = value;
		return value;
	}

	@Override
	public void applyPanelRotation(Size size)
	{
		AxisLabelsLocation location = getActualLabelLocation();
		if (_crossingAngle == 0.0 || (location != AxisLabelsLocation.INSIDETOP && location != AxisLabelsLocation.INSIDEBOTTOM))
		{
			return;
		}
		Rect viewport = getLabelViewport();
		double centerX = _rotationCenter.getX();
		double centerY = viewport._top + _rotationCenter.getY() * viewport._height;
		for (int i = 0; i < getTextBlocks().getCount(); i++)
		{
			TextBlock label = (TextBlock)Caster.dynamicCast(getTextBlocks().inner[i], TextBlock.class);
			if (label != null)
			{
				// The label's middle moves; the text itself stays upright.
				Point middle = rotate(new Point(label.getCanvasLeft() + label.getActualWidth() / 2.0, label.getCanvasTop() + label.getActualHeight() / 2.0), centerX, centerY);
				label.setCanvasLeft(middle.getX() - label.getActualWidth() / 2.0);
				label.setCanvasTop(middle.getY() - label.getActualHeight() / 2.0);
			}
		}
		GeometryCollection ticks = getView().getTicksGeometry();
		for (int i = 0; i < ticks.getCount(); i++)
		{
			LineGeometry tick = (LineGeometry)Caster.dynamicCast(ticks.getItem(i), LineGeometry.class);
			if (tick != null)
			{
				tick.setStartPoint(rotate(tick.getStartPoint(), centerX, centerY));
				tick.setEndPoint(rotate(tick.getEndPoint(), centerX, centerY));
			}
		}
	}

	private Point rotate(Point point, double centerX, double centerY)
	{
		double cos = Math.cos(_crossingAngle);
		double sin = Math.sin(_crossingAngle);
		double dx = point.getX() - centerX;
		double dy = point.getY() - centerY;
		return new Point(centerX + dx * cos - dy * sin, centerY + dx * sin + dy * cos);
	}
}
