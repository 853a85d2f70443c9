/*
 * Lays out the labels, title and tick marks of a vertical chart axis. createBoundsRectangles
 * measures each label and records the largest sizes in the Largest* fields. It then sets the panel
 * extent from those sizes unless the axis has a user extent, and narrows or trims labels that are
 * rotated or wider than actualExtent. Labels that are neither rotated nor staggered are then
 * aligned horizontally by the paired view. The left and right offsets feed the label span, the
 * title bounds and the tick geometry, and setLabelRotationTransform reads the largest render sizes
 * that createBoundsRectangles recorded.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.GeometryUtil;
import com.lorvotor.MathUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.UIElement;
import com.lorvotor.system.uicore.VerticalAlignment;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.GeometryCollection;
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.TransformGroup;
import com.lorvotor.system.uicore.media.TranslateTransform;

public class VerticalAxisLabelPanel extends AxisLabelPanelBase
{
	
	public AxisLabelPanelBaseView createView ()
	{
		return new VerticalAxisLabelPanelView(this);
	}
	
	/**
	 * The view is cast to the vertical type, so any other view type passed here throws
	 * ClassCastException; createView always supplies the right type.
	 */
	public void onViewCreated (AxisLabelPanelBaseView view)
	{
		super.onViewCreated(view);
		this.setVerticalView((VerticalAxisLabelPanelView) view);
	}
	
	private VerticalAxisLabelPanelView __VerticalView;
	public VerticalAxisLabelPanelView setVerticalView (VerticalAxisLabelPanelView value)
	{
		__VerticalView = value;
		return value;
	}
	public VerticalAxisLabelPanelView getVerticalView ()
	{
		return __VerticalView;
	}
	
	/**
	 * The widest and tallest label including the view margins, rebuilt on each
	 * createBoundsRectangles call.
	 */
	private double __LargestWidth;
	public double setLargestWidth (double value)
	{
		__LargestWidth = value;
		return value;
	}
	public double getLargestWidth ()
	{
		return __LargestWidth;
	}
	
	private double __LargestHeight;
	public double setLargestHeight (double value)
	{
		__LargestHeight = value;
		return value;
	}
	public double getLargestHeight ()
	{
		return __LargestHeight;
	}
	
	/**
	 * The same maxima as the fields above but without margins, taken from the text blocks' desired
	 * sizes alone.
	 */
	private double __LargestRenderWidth;
	public double setLargestRenderWidth (double value)
	{
		__LargestRenderWidth = value;
		return value;
	}
	public double getLargestRenderWidth ()
	{
		return __LargestRenderWidth;
	}
	
	private double __LargestRenderHeight;
	public double setLargestRenderHeight (double value)
	{
		__LargestRenderHeight = value;
		return value;
	}
	public double getLargestRenderHeight ()
	{
		return __LargestRenderHeight;
	}
	
	public void bindExtent ()
	{
		this.getVerticalView().bindExtent();
	}
	
	public double getTitleEffectiveAngle ()
	{
		// Falls back to -90 degrees when the axis has no title settings.
		return this.getAxis().getTitleSettings() != null ? this.getAxis().getTitleSettings().getAngle() : -90.0;
	}
	
	/**
	 * Room left of the labels: the title width when the title is on the left, plus the tick length
	 * when labels sit on the right, because ticks are then drawn from the viewport's left edge.
	 * Example: title 20, tick 5, OUTSIDERIGHT gives 25.
	 */
	public double getLabelLeftOffset ()
	{
		double labelOffset = 0.0;
		if (this.getTitlePosition(this.getAxis().getTitleSettings()) == AxisTitlePosition.LEFT)
			labelOffset += this.getTitleWidthBounds();
		AxisLabelsLocation loc = this.getActualLabelLocation();
		if (loc == AxisLabelsLocation.OUTSIDERIGHT || loc == AxisLabelsLocation.INSIDERIGHT)
			labelOffset += this.getAxis().getActualTickLength();
		return labelOffset;
	}
	
	public double getLabelRightOffset ()
	{
		double labelOffset = 0.0;
		if (this.getTitlePosition(this.getAxis().getTitleSettings()) == AxisTitlePosition.RIGHT)
			labelOffset += this.getTitleWidthBounds();
		AxisLabelsLocation loc = this.getActualLabelLocation();
		if (loc == AxisLabelsLocation.OUTSIDELEFT || loc == AxisLabelsLocation.INSIDELEFT)
			labelOffset += this.getAxis().getActualTickLength();
		return labelOffset;
	}
	
	/**
	 * Example: actualExtent 60, left offset 25, right offset 0 gives 35; a negative result is
	 * clamped to 0.
	 */
	public double getLabelSpan ()
	{
		double labelSpan = this.actualExtent - this.getLabelLeftOffset() - this.getLabelRightOffset();
		if (labelSpan < 0.0)
			labelSpan = 0.0;
		return labelSpan;
	}
	
	/**
	 * Also removes the view's left and right label margins, again clamped at 0.
	 */
	public double getLabelRenderSpan ()
	{
		double labelSpan = this.getLabelSpan() - this.getView().getLabelLeftMargin() - this.getView().getLabelRightMargin();
		if (labelSpan < 0.0)
			labelSpan = 0.0;
		return labelSpan;
	}
	
	/**
	 * Returns one rectangle per text block; text block i, label position i and rectangle i all
	 * refer to the same label.
	 */
	public List__1<Rect> createBoundsRectangles ()
	{
		List__1<Rect> boundsRects = new List__1<Rect>(new TypeInfo(Rect.class));
		this.setUseStaggering(false);
		this.setUseRotation(false);
		// Rotation is used only for a user angle that is not a multiple of 360; -360 % 360 yields
		// -0.0, which compares equal to 0.0.
		if (this.getLabelSettings() != null && this.getLabelSettings().hasUserAngle() && this.getEffectiveAngle() % 360.0 != 0.0)
			this.setUseRotation(true);
		// Starting at -MAX_VALUE lets the first label set each maximum; with no text blocks they
		// stay at -MAX_VALUE.
		this.setLargestWidth(-1 * Double.MAX_VALUE);
		this.setLargestHeight(-1 * Double.MAX_VALUE);
		this.setLargestRenderWidth(-1 * Double.MAX_VALUE);
		this.setLargestRenderHeight(-1 * Double.MAX_VALUE);
		double marginLeft = this.getView().getLabelLeftMargin();
		double marginTop = this.getView().getLabelTopMargin();
		double marginRight = this.getView().getLabelRightMargin();
		double marginBottom = this.getView().getLabelBottomMargin();
		double labelOffset = this.getLabelLeftOffset();
		for (int i = 0; i < this.getTextBlocks().getCount(); i++)
		{
			FrameworkElement textBlock = this.getTextBlocks().inner[i];
			double heightBlock = this.getDesiredHeight(textBlock);
			double widthBlock = this.getDesiredWidth(textBlock);
			double height = heightBlock + marginTop + marginBottom;
			double width = widthBlock + marginLeft + marginRight;
			double labelX = this.getLabelViewport()._left + labelOffset;
			// Centers the label on its axis position: position 100 with height 20 gives y 90.
			double labelY = this.getLabelPositions().inner[i].getValue() - height / 2.0;
			this.setLargestWidth(Math.max(width, this.getLargestWidth()));
			this.setLargestHeight(Math.max(height, this.getLargestHeight()));
			this.setLargestRenderWidth(Math.max(widthBlock, this.getLargestRenderWidth()));
			this.setLargestRenderHeight(Math.max(heightBlock, this.getLargestRenderHeight()));
			boundsRects.add(new Rect(labelX, labelY, width, height));
		}
		// Normalizes the angle into [0, 360): -45 % 360 is -45, so 315 is used.
		double labelAngle = this.getUseRotation() ? (this.getEffectiveAngle() % 360.0 < 0.0 ? this.getEffectiveAngle() % 360.0 + 360.0 : this.getEffectiveAngle() % 360.0) : 0.0;
		if (!this.getAxis().hasUserExtent())
		{
			double rad = labelAngle * 0.017453292519943295;
			// Width of the largest rotated render box projected onto the horizontal, plus margins,
			// title and tick. Example at angle 0: render width 40, margins 2+2, title 15, tick 5
			// gives 64.
			this.setExtent(Math.abs(this.getLargestRenderWidth() * Math.cos(rad)) + Math.abs(this.getLargestRenderHeight() * Math.sin(rad)) + marginLeft + marginRight + this.getTitleWidthBounds() + this.getAxis().getActualTickLength());
		}
		else
			this.getView().bindExtentToSettings();
		if (this.getUseRotation())
		{
			for (int i = 0; i < boundsRects.getCount(); i++)
			{
				Rect rect = boundsRects.inner[i];
				// Rotated labels are all centered using the tallest height, not each label's own
				// height.
				rect.setY(this.getLabelPositions().inner[i].getValue() - this.getLargestHeight() / 2.0);
				boundsRects.inner[i] = rect;
			}
			
		}
		// The trimming pass runs when rotated or when the widest label exceeds actualExtent; the
		// negated comparison also enters it if either value is NaN.
		if (this.getUseRotation() || !(this.getLargestWidth() <= this.actualExtent))
		{
			double viewArea = this.getLabelViewport()._height;
			double labelArea = this.getLabelSpan();
			// Slot size is the gap between the first two label positions, or the viewport height
			// when there are fewer than two labels.
			double slotArea = this.getLabelPositions().getCount() > 1 ? Math.abs(this.getLabelPositions().inner[1].getValue() - this.getLabelPositions().inner[0].getValue()) : viewArea;
			// Angle at which the widest label spans one slot: slot 20 and width 40 give asin(0.5)
			// = 30 degrees. A ratio above 1 gives NaN, which makes rotatedToSlot false.
			double slotAngle = Math.abs(Math.asin(slotArea / this.getLargestWidth()) * 57.29577951308232);
			// True when the angle lies in [slotAngle, 180 - slotAngle] or in that band shifted by
			// 180. With slotAngle 30, angles 45 and 225 qualify but 10 does not.
			boolean rotatedToSlot = (labelAngle >= slotAngle && labelAngle <= 180.0 - slotAngle) || ((labelAngle - 180.0) >= slotAngle && (labelAngle - 180.0) <= 180.0 - slotAngle);
			double labelRenderArea = labelArea;
			for (int i = 0; i < boundsRects.getCount(); i++)
			{
				if (this.getUseRotation())
				{
					double widthBlock = this.getWidthBounds(this.getTextBlocks().inner[i]);
					// Horizontal span stretched along the rotated text, capped by the label's own
					// width bounds. Near 90 degrees the cosine approaches 0, so the width bounds
					// win.
					labelRenderArea = Math.min(labelArea / Math.abs(Math.cos(labelAngle * 0.017453292519943295)), widthBlock);
					if (rotatedToSlot)
					{
						double shiftedAngle = 0.0;
						if (labelAngle > 0.0 && labelAngle < 90.0)
							shiftedAngle = (90.0 - labelAngle) * 0.017453292519943295;
						else
							if (labelAngle > 270.0 && labelAngle < 360.0)
								shiftedAngle = (labelAngle - 270.0) * 0.017453292519943295;
						// Steep labels are limited by the slot instead. Example: angle 60 gives a
						// shift of 30 degrees, so slot 20 / cos 30 is about 23.1; angles outside
						// the two ranges keep shift 0 and get exactly the slot.
						labelRenderArea = slotArea / Math.cos(shiftedAngle);
					}
				}
				Rect viewRect = boundsRects.inner[i];
				// Only ever narrows the rectangle, never widens it.
				viewRect.setWidth(Math.min(viewRect._width, labelRenderArea + marginLeft + marginRight));
				boundsRects.inner[i] = viewRect;
				// Elements that are not TextBlocks get the width directly; TextBlocks are resized
				// only when trimming changed their text.
				if (Caster.dynamicCast(this.getTextBlocks().inner[i], TextBlock.class) == null)
					this.getTextBlocks().inner[i].setWidth(labelRenderArea);
				TextBlock textBlock = (TextBlock) Caster.dynamicCast(this.getTextBlocks().inner[i], TextBlock.class);
				if (textBlock != null)
				{
					// see whether the text has to be trimmed to fit the available area
					String newText = this.trimTextBlock(i, textBlock, labelRenderArea);
					if (!textBlock.getText().equals(newText))
					{
						textBlock.setText(newText);
						this.getTextBlocks().inner[i].setWidth(labelRenderArea);
					}
				}
			}
		}

		// do horizontal alignment if we're not rotating/staggering
		if (this.shouldHorizontalAlign())
			this.doHorizontalAlignment(boundsRects);
		
		return boundsRects;
	}
	
	private void doHorizontalAlignment (List__1<Rect> boundsRects)
	{
		this.getVerticalView().handleHorizontalAlignment(boundsRects, this.getLargestWidth());
	}
	
	
	/**
	 * Rotates about (0, half the largest render height) and then shifts on X so the rotated label
	 * returns beside the axis. Angles of 0 or 360 get no shift.
	 */
	public void setLabelRotationTransform (FrameworkElement tb, double effectiveAngle)
	{
		// rotate the label around its vertical center and shift it back next to the axis
		double centerX = 0;
		double centerY = this.getLargestRenderHeight() / 2.0;
		TransformGroup tgTextBlock = new TransformGroup();
		
		double ang = GeometryUtil.simplifyAngle(this.getEffectiveAngle());
		
		RotateTransform rtTextBlock = new RotateTransform();
		rtTextBlock.setAngle(ang);
		rtTextBlock.setCenterX(centerX);
		rtTextBlock.setCenterY(centerY);
		
		double translateY = 0;
		double translateX = 0;
		
		if (ang != 0 && ang != 360)
		{
			
			
			// After subtracting 90, the range (0, 180) covers original angles between 90 and 270.
			// Example: original 180 becomes 90, and translateX = -W + H/2 + sin(-90 degrees)*H/2 =
			// -W.
			ang -= 90.0;
			if (ang > 0.0 && ang < 180.0)
			{
				rtTextBlock.setCenterX(this.getLargestRenderWidth());
				
				
				translateX = -this.getLargestRenderWidth() + this.getLargestRenderHeight() / 2.0;
				
				
				translateX += Math.sin(MathUtil.radians(ang - 180.0)) * (this.getLargestRenderHeight() / 2.0);
			}
			else
				if (ang >= 180.0)
				{
										// Original angles of 270 or more shift by -cos(ang)*H/2;
										// the else branch covers the rest, where an original 90
										// becomes 0 and shifts by H/2.
										translateX -= Math.cos(MathUtil.radians(ang)) * (this.getLargestRenderHeight() / 2.0);
				}
				else
				{
					translateX += Math.cos(MathUtil.radians(ang)) * (this.getLargestRenderHeight() / 2.0);
				}
		}
		TranslateTransform ttRotation = new TranslateTransform();
		ttRotation.setX(translateX);
		ttRotation.setY(translateY);
		tgTextBlock.getChildren().add(rtTextBlock);
		tgTextBlock.getChildren().add(ttRotation);
		tb.setRenderTransform(tgTextBlock);
	}
	
	
	
	protected boolean shouldHorizontalAlign ()
	{
		return !this.getUseStaggering() && !this.getUseRotation();
	}
	
	/**
	 * A left title starts at the viewport's left edge, moved right by the tick length when labels
	 * are on the right. Any other position right-aligns the title at the viewport's right edge,
	 * pulled in by the tick length when labels are on the left.
	 */
	public Rect getTitleBounds ()
	{
		Rect bounds = new Rect(0, 0, 0, 0);
		
		AxisTitlePosition titlePosition = this.getTitlePosition(this.getAxis().getTitleSettings());
		double labelViewportLeft = this.getLabelViewport()._left;
		double labelViewportRight = this.getLabelViewport()._right;
		double w = this.getTitleWidthBounds();
		AxisLabelsLocation loc = this.getActualLabelLocation();
		
		if (titlePosition == AxisTitlePosition.LEFT)
		{
			bounds.setX(labelViewportLeft + 0.0);
			if (loc == AxisLabelsLocation.OUTSIDERIGHT || loc == AxisLabelsLocation.INSIDERIGHT)
				bounds.setX(bounds._left + this.getAxis().getActualTickLength());
		}
		else
		{
			bounds.setX(labelViewportRight - w);
			if (loc == AxisLabelsLocation.INSIDELEFT || loc == AxisLabelsLocation.OUTSIDELEFT)
				bounds.setX(bounds._left - this.getAxis().getActualTickLength());
		}
		double h = this.getTitleHeightBounds();
		VerticalAlignment valign = this.getAxis().getTitleSettings() == null ? VerticalAlignment.CENTER : this.getAxis().getTitleSettings().getVerticalAlignment();
		// Top, bottom or centered placement. Centered example: viewport top 0, height 200, title
		// height 50 gives y 75.
		bounds.setY(valign == VerticalAlignment.TOP ? this.getLabelViewport()._top : valign == VerticalAlignment.BOTTOM ? this.getLabelViewport()._bottom - h : this.getLabelViewport()._top + this.getLabelViewport()._height / 2.0 - h / 2.0);
		bounds.setHeight(h);
		bounds.setWidth(w);
		
		return bounds;
	}
	
	@Override
	public AxisTitlePosition getTitlePosition (TitleSettings titleSettings)
	{
		if (titleSettings == null)
			return this.getAxis().getSeriesViewer().getDefaultVerticalAxisTitlePosition(this.getAxis());
		// AUTO defers to the series viewer's default, or LEFT when the axis or viewer is missing.
		if (titleSettings.getPosition() == AxisTitlePosition.AUTO)
		{
			if (this.getAxis() != null && this.getAxis().getSeriesViewer() != null)
				return this.getAxis().getSeriesViewer().getDefaultVerticalAxisTitlePosition(this.getAxis());
			else
				return AxisTitlePosition.LEFT;
		}
		
		return titleSettings.getPosition();
	}
	
	public AxisLabelsLocation getDefaultLabelsLocation ()
	{
		return AxisLabelsLocation.OUTSIDELEFT;
	}
	
	public boolean validLocation (AxisLabelsLocation loc)
	{
		return loc == AxisLabelsLocation.OUTSIDELEFT 
			|| loc == AxisLabelsLocation.OUTSIDERIGHT
			|| loc == AxisLabelsLocation.INSIDELEFT 
			|| loc == AxisLabelsLocation.INSIDERIGHT;
	}
	
	/**
	 * Adds the title text block as a child if needed, then measures every child except the title
	 * and the ticks.
	 */
	public Size measureLabels (Size availableSize)
	{
		if (!this.getChildren().contains(this.getAxis().getTitleTextBlock()) && this.getAxis().getTitleTextBlock() != null)
			this.getChildren().add(this.getAxis().getTitleTextBlock());
		
		IEnumerator__1<UIElement> en = this.getChildren().getEnumerator();
		while (en.moveNext())
		{
			UIElement element = en.getCurrent();
			
			// the title and the ticks are not labels
			if (element == this.getAxis().getTitleTextBlock() || element == this.getView().getTicks()) 
				continue;
			
			this.getView().handleMeasureLabel(element);
		}
		
		// Width is actualExtent, or 50 when there is no axis or the extent is non-positive or NaN,
		// capped at the available width. Example: extent 0 and available 30 gives 30.
		double width = (this.getAxis() == null || this.actualExtent <= 0.0 || Double.isNaN(this.actualExtent)) ? 50.0 : this.actualExtent;
		if (width > availableSize.getWidth())
			width = availableSize.getWidth();
		
		double height = 50;
		Size unclippedSize = new Size(width, height);
		
		// An infinite available width would pass through the cap above, so it is replaced with 50.
		if (Double.isInfinite(unclippedSize.getWidth()))
			unclippedSize.setWidth(50);
		if (Double.isInfinite(unclippedSize.getHeight()))
			unclippedSize.setHeight(50);
		
		return unclippedSize;
	}
	
	
	protected void createTicks ()
	{
		GeometryCollection geos = this.getView().getTicksGeometry();
		
		// Clears earlier marks first, so hidden labels, zero tick length or missing tick values
		// leave no ticks behind.
		this.getAxis().clearMarks(geos);
		
		if (this.getLabelSettings() != null )
		{
			if (this.getLabelSettings().getVisibility() != Visibility.VISIBLE )
			{
				//we're not visible, so don't display any ticks
				return;
			}
			
		}
		
		double tickLength = this.getAxis().getActualTickLength();
		if (tickLength == 0.0)
			return;
		
		IEnumerable__1<Double> ticks = this.getTickValues();
		if (ticks == null)
			return;
		
		double dA1 = this.getLabelViewport()._left;
		double dA2 = 0;
		AxisLabelsLocation loc = this.getActualLabelLocation();
		// Labels on the left put ticks from the viewport's right edge inward: right 100 and tick 5
		// run from 100 to 95. Otherwise ticks run from the left edge outward.
		if (loc == AxisLabelsLocation.OUTSIDELEFT || loc == AxisLabelsLocation.INSIDELEFT)
		{
			dA1 = this.getLabelViewport()._right;
			dA2 = dA1 - tickLength;
		}
		else
		{
			dA2 = dA1 + tickLength;
		}

		PathRenderingInfo info = this.getView().getThicksRenderingInfo();
		IEnumerator__1<Double> en = ticks.getEnumerator();
		while (en.moveNext())
			this.horizontalTick(geos, en.getCurrent().doubleValue(), dA1, dA2, this.getViewportRect(), info);

		// The ticks element is added only once, however often ticks are recreated.
		if (!this.getChildren().contains(this.getView().getTicks()))
			this.getChildren().add(this.getView().getTicks());
	}
	
}
