/*
 * Pairs with a vertical axis label panel. It resolves the axis title font and brush, first from
 * the axis title settings and then from series viewer defaults. It also sets the horizontal
 * position of the label rectangles the panel computed. It keeps its own typed reference to the
 * vertical model next to the base class's model, so the panel-specific offsets and span are
 * available.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.util.StringHelper;

public class VerticalAxisLabelPanelView extends AxisLabelPanelBaseView
{
	
	protected VerticalAxisLabelPanel setVerticalModel (VerticalAxisLabelPanel value)
	{
		__VerticalModel = value;
		return value;
	}
	protected VerticalAxisLabelPanel getVerticalModel ()
	{
		return __VerticalModel;
	}
	private VerticalAxisLabelPanel __VerticalModel;
	
	
	public VerticalAxisLabelPanelView (VerticalAxisLabelPanel verticalModel)
	{
		super(verticalModel);
		this.setVerticalModel(verticalModel);
	}
	
	
	
	/**
	 * Local title text style wins, then the viewer's default vertical axis font if it is not null
	 * or empty, then the viewer's general font.
	 */
	public String getAxisTitleFont ()
	{
		String font = this.getModel().getAxis().getSeriesViewer().getFont();
		
		if (this.getModel().getAxis().getTitleSettings() != null && this.getModel().getAxis().getTitleSettings().getTextStyle() != null)
		{
			// if the axis has a local specification, use it
			font = this.getModel().getAxis().getTitleSettings().getTextStyle();
		}
		else
		{
			// if there was no local specification use the "global" if it's not null
			String newfont = this.getModel().getAxis().getSeriesViewer().getDefaultVerticalAxisFont();
			if (!StringHelper.isNullOrEmpty(newfont))
				font = newfont;
		}
		return font;
	}
	
	/**
	 * Same precedence as the font: title text color, then the viewer's default vertical axis color
	 * if not null, then the chart font brush.
	 */
	public Brush getAxisTitleColor ()
	{
		// default to the chart font brush
		Brush brush = this.getModel().getAxis().getChart().getFontBrush();

		if (this.getModel().getAxis().getTitleSettings() != null && this.getModel().getAxis().getTitleSettings().getTextColor() != null)
		{
			// if the axis has a local specification, use it
			brush = this.getModel().getAxis().getTitleSettings().getTextColor();
		}
		else
		{
			Brush newBrush = this.getModel().getAxis().getSeriesViewer().getDefaultverticalAxisColor();
			if (newBrush != null)
				brush = newBrush;
		}
		return brush;
	}
	
	
	public void handleHorizontalAlignment (List__1<Rect> boundsRects, double largestWidth)
	{
		// align horizontally according to alignment.
		// have to derive position from the horizontal alignment 
		// value and the given textblock bounds rects.
		double labelOffsetLeft = this.getVerticalModel().getLabelLeftOffset();
		double labelOffsetRight = this.getVerticalModel().getLabelRightOffset();
		// Alignment defaults to CENTER without label settings; values other than the four handled
		// leave x unchanged.
		HorizontalAlignment alignment = this.getModel().getLabelSettings() != null ? this.getModel().getLabelSettings().getHorizontalAlignment() : HorizontalAlignment.CENTER;
		double labelSlotWidth = this.getModel().actualExtent;
		
		double labelSpan = this.getVerticalModel().getLabelSpan();
		double widthCenterPoint = labelSpan / 2.0;
		Rect labelViewport = this.getModel().getLabelViewport();
		for (int i = 0; i < boundsRects.getCount(); i++)
		{
			Rect r = boundsRects.inner[i];
			double registrationWidth = r._width / 2.0;
			switch (alignment)
			{


			case LEFT:


				r.setX(labelViewport._left + labelOffsetLeft);


				break;


			case CENTER:


			case STRETCH:


				// Centers each label within the label span. Example: viewport left 0, left offset
				// 25, span 35, width 20 gives x = 25 + 17.5 - 10 = 32.5.
				r.setX(labelViewport._left + labelOffsetLeft + widthCenterPoint - registrationWidth);


				break;


			case RIGHT:


				// Puts the label's right edge at the viewport's right edge minus the right offset.
				r.setX(labelViewport._right - labelOffsetRight - r._width);


				break;
			}
		}
	}
	
	/**
	 * Empty here; the panel's bindExtent delegates to it.
	 */
	public void bindExtent ()
	{
	}
	
}
