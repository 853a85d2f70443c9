package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;

/**
 * The label panel of an angle axis: each label is centred on the point its angle maps to, just
 * outside the circle. Without a user extent, the extent (how far outside) is half the largest label
 * box, so no label reaches into the circle.
 */
public class AngleAxisLabelPanel extends AxisLabelPanelBase
{
	private Func__2<Double, Point> _getPoint;

	/**
	 * Maps a label position (an angle in radians) to its point in pixels, reading the extent.
	 */
	public Func__2<Double, Point> setGetPoint(Func__2<Double, Point> value)
	{
		_getPoint = value;
		return value;
	}

	@Override
	public List__1<Rect> createBoundsRectangles()
	{
		List__1<Rect> bounds = new List__1<Rect>(new TypeInfo(Rect.class));
		double marginsWidth = getView().getLabelLeftMargin() + getView().getLabelRightMargin();
		double marginsHeight = getView().getLabelTopMargin() + getView().getLabelBottomMargin();
		double largest = 0.0;
		for (int i = 0; i < getTextBlocks().getCount(); i++)
		{
			FrameworkElement label = getTextBlocks().inner[i];
			largest = Math.max(largest, Math.max(getDesiredWidth(label) + marginsWidth, getDesiredHeight(label) + marginsHeight));
		}
		if (!getAxis().hasUserExtent())
		{
			setExtent(largest / 2.0);
		}
		else
		{
			getView().bindExtentToSettings();
		}
		for (int i = 0; i < getTextBlocks().getCount(); i++)
		{
			FrameworkElement label = getTextBlocks().inner[i];
			double width = getDesiredWidth(label) + marginsWidth;
			double height = getDesiredHeight(label) + marginsHeight;
			Point point = _getPoint.invoke(getLabelPositions().inner[i].getValue());
			bounds.add(new Rect(point.getX() - width / 2.0, point.getY() - height / 2.0, width, height));
		}
		return bounds;
	}
}
