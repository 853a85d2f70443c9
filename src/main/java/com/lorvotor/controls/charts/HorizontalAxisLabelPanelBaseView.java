package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.VerticalAlignment;

/**
 * The horizontal label panel's view: label boxes centred on their positions along the axis and
 * aligned vertically within the label span.
 */
public class HorizontalAxisLabelPanelBaseView extends AxisLabelPanelBaseView
{
	private final HorizontalAxisLabelPanelBase _horizontalModel;

	public HorizontalAxisLabelPanelBaseView(HorizontalAxisLabelPanelBase model)
	{
		super(model);
		_horizontalModel = model;
	}

	/**
	 * A user extent is applied before the labels are laid out; otherwise the layout works it out.
	 */
	public void bindExtent()
	{
		if (_horizontalModel.getAxis().hasUserExtent())
		{
			bindExtentToSettings();
		}
	}

	/**
	 * Adds one box per label: its footprint (rotated by the angle, margins included) centred on the
	 * label position, at the top of the label span. It also records the largest box and the
	 * largest text size. For example, a 40x10 label at 90 degrees takes 10 across and 40 down.
	 */
	public void determineTallestLabel(List__1<Rect> rectangles, double angleRadians)
	{
		HorizontalAxisLabelPanelBase model = _horizontalModel;
		double marginsWidth = getLabelLeftMargin() + getLabelRightMargin();
		double marginsHeight = getLabelTopMargin() + getLabelBottomMargin();
		double cos = model.getUseRotation() ? Math.abs(Math.cos(angleRadians)) : 1.0;
		double sin = model.getUseRotation() ? Math.abs(Math.sin(angleRadians)) : 0.0;
		double top = model.getLabelViewport()._top + model.getLabelTopOffset();
		model.setLargestWidth(0.0);
		model.setLargestHeight(0.0);
		model.setLargestRenderWidth(0.0);
		model.setLargestRenderHeight(0.0);
		for (int i = 0; i < model.getTextBlocks().getCount(); i++)
		{
			FrameworkElement label = model.getTextBlocks().inner[i];
			double textWidth = getDesiredWidth(label);
			double textHeight = getDesiredHeight(label);
			double width = textWidth * cos + textHeight * sin + marginsWidth;
			double height = textWidth * sin + textHeight * cos + marginsHeight;
			rectangles.add(new Rect(model.getLabelPositions().inner[i].getValue() - width / 2.0, top, width, height));
			model.setLargestWidth(Math.max(model.getLargestWidth(), width));
			model.setLargestHeight(Math.max(model.getLargestHeight(), height));
			model.setLargestRenderWidth(Math.max(model.getLargestRenderWidth(), textWidth));
			model.setLargestRenderHeight(Math.max(model.getLargestRenderHeight(), textHeight));
		}
	}

	/**
	 * Places each box at the top, the bottom or the middle (the default) of the label span.
	 */
	public void handleVerticalAlignment(List__1<Rect> rectangles)
	{
		HorizontalAxisLabelPanelBase model = _horizontalModel;
		VerticalAlignment alignment = model.getLabelSettings() != null ? model.getLabelSettings().getVerticalAlignment() : VerticalAlignment.CENTER;
		double top = model.getLabelViewport()._top + model.getLabelTopOffset();
		double span = model.getLabelSpan();
		for (int i = 0; i < rectangles.getCount(); i++)
		{
			Rect r = rectangles.inner[i];
			r.setY(alignment == VerticalAlignment.TOP ? top : alignment == VerticalAlignment.BOTTOM ? top + span - r._height : top + (span - r._height) / 2.0);
		}
	}

	/**
	 * Text blocks are drawn on one line, so labels are never wrapped.
	 */
	public boolean shouldUseWrapping()
	{
		return false;
	}
}
