/*
 * Lays out the labels, title and tick marks of a horizontal (top or bottom) chart axis.
 * createBoundsRectangles is the main pass: the horizontal view fills one rectangle per label,
 * collisions are detected, the axis extent is computed, and then staggering, wrapping and clipping
 * adjust those rectangles in that order. The largest-size fields feed both the extent math and the
 * rotation transform. The top and bottom offsets come from the title position and the label
 * location. They define getLabelSpan, the vertical room that staggering, clipping and wrapping
 * work within. The rotation, staggering and wrapping flags are reset at the start of each pass so
 * earlier layouts do not carry over.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.GeometryUtil;
import com.lorvotor.MathUtil;
import com.lorvotor.RectUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.UIElement;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.TransformGroup;
import com.lorvotor.system.uicore.media.TranslateTransform;

/**
* Base class for panels used for rendering labels on a bottom or top axis location.
* This class should be implemented for custom rendering of labels on the top or bottom axis.
*/
public abstract class HorizontalAxisLabelPanelBase extends AxisLabelPanelBase
{
	/**
	* Initializes a new instance of the HorizontalAxisLabelPanelBase class.
	*/
	public HorizontalAxisLabelPanelBase()
	{
	}

	/**
	* Creates an instance of the HorizontalAxisLabelPanelBaseView class for this panel.
	*/
	public AxisLabelPanelBaseView createView()
	{
		return new HorizontalAxisLabelPanelBaseView(this);
	}

	/**
	* Helper method used to handle settting of the views for the panel.
	*/
	public void onViewCreated(AxisLabelPanelBaseView view)
	{
		super.onViewCreated(view);
		// The cast relies on createView producing a HorizontalAxisLabelPanelBaseView; any other
		// view type throws ClassCastException here.
		this.setHorizontalView((HorizontalAxisLabelPanelBaseView)view);
	}

	/**
	 * Stays null until onViewCreated runs, so bindExtent and createBoundsRectangles must not be
	 * called before the view exists.
	 */
	private HorizontalAxisLabelPanelBaseView _horizontalView;
	/**
	* Gets or sets a view that performs horizontal label specific functionality.
	*/
	public HorizontalAxisLabelPanelBaseView setHorizontalView(HorizontalAxisLabelPanelBaseView value)
	{
		_horizontalView = value;
		return value;
	}

	/**
	* Gets or sets a view that performs horizontal label specific functionality.
	*/
	public HorizontalAxisLabelPanelBaseView getHorizontalView()
	{
		return _horizontalView;
	}

	/**
	 * Unwrapped label sizes; the largest height is what staggerLabels and the clipping angle
	 * threshold measure against.
	 */
	private double _largestWidth;
	/**
	* The largest width bounds of all labels.
	*/
	public double setLargestWidth(double value)
	{
		_largestWidth = value;
		return value;
	}

	/**
	* The largest width bounds of all labels.
	*/
	public double getLargestWidth()
	{
		return _largestWidth;
	}

	private double _largestHeight;
	/**
	* The largest height bounds of all labels.
	*/
	public double setLargestHeight(double value)
	{
		_largestHeight = value;
		return value;
	}

	/**
	* The largest height bounds of all labels.
	*/
	public double getLargestHeight()
	{
		return _largestHeight;
	}

	/**
	 * Post-wrapping sizes; the extent formula and setLabelRotationTransform read these, and
	 * clipping can shrink the width.
	 */
	private double _largestRenderWidth;
	/**
	* The largest width bounds of all labels, after word wrapping.
	*/
	public double setLargestRenderWidth(double value)
	{
		_largestRenderWidth = value;
		return value;
	}

	/**
	* The largest width bounds of all labels, after word wrapping.
	*/
	public double getLargestRenderWidth()
	{
		return _largestRenderWidth;
	}

	private double _largestRenderHeight;
	/**
	* The largest height bounds of all labels, after word wrapping.
	*/
	public double setLargestRenderHeight(double value)
	{
		_largestRenderHeight = value;
		return value;
	}

	/**
	* The largest height bounds of all labels, after word wrapping.
	*/
	public double getLargestRenderHeight()
	{
		return _largestRenderHeight;
	}

	/**
	* Calculates and binds extent of axis.
	*/
	public void bindExtent()
	{
		getHorizontalView().bindExtent();
	}

	/**
	* Returns whether labels should be rotated.
	* A user angle that is a multiple of 360 degrees means no rotation.
	*/
	public boolean shouldRotate()
	{
		// Checks that a user angle exists but tests the effective angle: 720 gives 720 % 360 = 0,
		// so no rotation, while -90 gives -90, so labels rotate.
		return (getLabelSettings() != null && getLabelSettings().hasUserAngle()) && (getEffectiveAngle() % 360) != 0;
	}

	/**
	* Returns a flag that indicates whether try staggering labels.
	*/
	public boolean shouldTryStagger()
	{
		// Staggering is only attempted for colliding labels that are not being rotated.
		return this.getFoundCollisions() && !getUseRotation();
	}

	/**
	 * Holds the rectangle list so staggerLabels can swap in a replacement list through a
	 * ByRefParam.
	 */
	class CreateBoundsRectanglesState
	{
		public List__1<Rect> rectangles;
	}
	/**
	* Creates rectangles that represent label areas.
	* The rectangles are arranged similarly to the label positions.
	*/
	public List__1<Rect> createBoundsRectangles()
	{
		CreateBoundsRectanglesState bState = new CreateBoundsRectanglesState();
		bState.rectangles = new List__1<Rect>(new TypeInfo(Rect.class));
		// All three layout modes start off and are switched on only by the steps below.
		this.setUseStaggering(false);
		this.setUseRotation(false);
		this.setUseWrapping(false);
		// Missing label settings mean an angle of 0; the radians value is what the view uses when
		// sizing the labels.
		double angle = getLabelSettings() != null ? getLabelSettings().getAngle() : 0;
		double angleRadians = angle * Math.PI / 180;
		boolean shouldRotate = this.shouldRotate();
		if (shouldRotate)
		{
			this.setUseRotation(true);
		}

		// Fills the list with one rectangle per label; later steps index it in step with label
		// positions and text blocks.
		this.getHorizontalView().determineTallestLabel(bState.rectangles, angleRadians);
		// ORed with the previous value so a collision already flagged for this panel is not lost.
		this.setFoundCollisions(this.getFoundCollisions() || this.detectCollisions(bState.rectangles));
		if (this.getFoundCollisions())
		{
			this.hideOptionalLabels(bState.rectangles);
		}
		else
		{
			this.showOptionalLabels();
		}

		if (!this.getAxis().hasUserExtent())
		{
			// Uses the vertical projection of the rotated largest label, |w·sin a| + |h·cos a|.
			// For example, w=40 and h=12 give 40 at 90° and 12 at 0°. Label margins and title
			// height are added, then the tick length.
			double extentRadians = 0.017453292519943295 * angle;
			double extent = (Math.abs(this.getLargestRenderWidth() * Math.sin(extentRadians)) + Math.abs(this.getLargestRenderHeight() * Math.cos(extentRadians))) + (this.getView().getLabelTopMargin() + this.getView().getLabelBottomMargin()) + this.getTitleHeightBounds();
			this.setExtent(this.getAxis().getActualTickLength() + extent);
		}
		else
		{
			this.getView().bindExtentToSettings();
		}

		if (this.getUseRotation())
		{
			// Rotated labels are anchored with their left edge at the label position instead of
			// being centred on it.
			for (var i = 0; i < bState.rectangles.getCount(); i++) {
				Rect r = bState.rectangles.get_Item(i);
				r.setX(this.getLabelPositions().get_Item(i).getValue());
				bState.rectangles.set_Item(i, r);
			}

		}

		// Stays 0 when staggering is not tried, which also rules out wrapping below.
		var staggerLevels = 0;
		if (this.shouldTryStagger())
		{
			var largest = this.getLargestHeight();
			// staggerLabels replaces the list only if the staggered layout has no collisions.
			ByRefParam<List__1<Rect>> refParam_bState$rectangles$99 = new ByRefParam<List__1<Rect>>(bState.rectangles);
			staggerLevels = this.staggerLabels(largest, refParam_bState$rectangles$99);
			bState.rectangles = refParam_bState$rectangles$99.value;
		}

		// Wrapping is the fallback when staggering was attempted (levels > 0) but still collided,
		// and the view permits wrapping.
		if (this.getFoundCollisions() && !this.getUseStaggering() && (staggerLevels > 0) && this.getHorizontalView().shouldUseWrapping())
		{
			this.setUseWrapping(true);
		}

		if (this.getFoundCollisions() && this.shouldClip())
		{
			var area = this.getLabelViewport();
			var width = area.getWidth();
			var height = this.getLabelSpan();
			var availHeight = this.getLabelRenderSpan();
			double availWidth;
			double current = 0;
			// Label pitch defaults to the viewport width and becomes the gap between the first two
			// positions when there are at least two. Positions 100 and 160 give width 60 and
			// availWidth 48.
			if (this.getLabelPositions().getCount() > 1)
			{
				current = this.getLabelPositions().get_Item(1).getValue();
				double prev = this.getLabelPositions().get_Item(0).getValue();
				width = current - prev;
			}

			availWidth = Math.abs(width * 0.8);

			// The angle in degrees below which a label of the largest height fits across one
			// pitch. Height 20 over width 60 gives about 18.4°.
			double toCompare = Math.abs(Math.atan(this.getLargestHeight() / width) * 180 / Math.PI);
			for (var i = 0; i < bState.rectangles.getCount(); i++) {
				// With uneven spacing, each label gets its own width budget from its neighbours
				// instead of the common 80% pitch.
				if (this.getAreLabelsUnevenlySpaced())
				{
					double upDistance, downDistance;
					// Interior labels measure up to the right edge of the previous rectangle,
					// which was already clipped in this loop, and to the left of the next,
					// unclipped one. For example, up 30 and down 50 give min(60, 100)·0.8 = 48.
					if (i > 0 && i < (bState.rectangles.getCount() - 1))
					{
						if (this.getLabelPositions().getCount() > 1)
						{
							current = this.getLabelPositions().get_Item(i).getValue();
							double prev = bState.rectangles.get_Item((i - 1)).getX() + bState.rectangles.get_Item((i - 1)).getWidth();
							upDistance = Math.abs(current - prev);
						}
						else
						{
							upDistance = width;
						}

						if (this.getLabelPositions().getCount() > 1)
						{
							double next = bState.rectangles.get_Item((i + 1)).getX();
							current = this.getLabelPositions().get_Item(i).getValue();
							downDistance = next - current;
						}
						else
						{
							downDistance = width;
						}

						availWidth = Math.abs(Math.min(Math.abs(upDistance * 2), Math.abs(downDistance * 2)) * 0.8);
					}
					else
					{
						if (i == 0)
						{
							double prev, next;
							if (this.getLabelPositions().getCount() > 1)
							{
								next = bState.rectangles.get_Item((i + 1)).getX();
								prev = this.getLabelPositions().get_Item(i).getValue();
							}

							// The first label gets twice the common pitch, at 80%.
							availWidth = Math.abs(2 * width * 0.8);
						}

						// The last label uses twice its gap to the previous rectangle. With a
						// single label, this branch runs after the first-label branch and its
						// value wins.
						if (i == (bState.rectangles.getCount() - 1))
						{
							double prev;
							if (this.getLabelPositions().getCount() > 1)
							{
								current = this.getLabelPositions().get_Item(i).getValue();
								prev = bState.rectangles.get_Item((i - 1)).getX() + bState.rectangles.get_Item((i - 1)).getWidth();
								upDistance = current - prev;
							}
							else
							{
								upDistance = width;
							}

							availWidth = Math.abs(2 * upDistance * 0.8);
						}

					}

				}

				// Width used to centre the label, never wider than its measured rectangle.
				double w = Math.min(bState.rectangles.get_Item(i).getWidth(), availWidth);
				double left;
				if (this.getUseRotation())
				{
					left = this.getLabelPositions().get_Item(i).getValue();
				}
				else
				{
					// Unrotated labels are centred: position 100 and w=48 give left 76.
					left = this.getLabelPositions().get_Item(i).getValue() - (w / 2);
				}

				double simplifiedAngle = GeometryUtil.simplifyAngle(angle);
				// An angle counts as steep when it lies between toCompare and 180 − toCompare, or
				// in the mirrored 180–360 band. With toCompare 18.4, 45° is steep and 10° is not.
				boolean complexAngle = ((simplifiedAngle >= toCompare) && (simplifiedAngle <= (180 - toCompare))) || ((simplifiedAngle >= (toCompare + 180)) && (simplifiedAngle <= (360 - toCompare)));
				Rect rect = bState.rectangles.get_Item(i);
				if (this.getUseRotation() && complexAngle)
				{
					double bw = this.getWidthBounds(this.getTextBlocks().get_Item(i));
					// A steep rotated label can only extend span/|sin a| before leaving the label
					// area. For example, a span of 40 at 90° allows 40, capped by the label's
					// width bounds.
					availWidth = Math.min(height / Math.abs(Math.sin(angleRadians)), bw);
				}

				rect.setX(left);
				rect.setWidth(Math.min(availWidth, rect.getWidth()));
				bState.rectangles.set_Item(i, rect);
				// Elements that are not text blocks can only have their width capped; text blocks
				// are trimmed below.
				if (Caster.dynamicCast(this.getTextBlocks().get_Item(i), TextBlock.class) == null)
				{
					this.getTextBlocks().get_Item(i).setWidth(Math.min(availWidth, rect.getWidth()));
				}

				TextBlock tb = (TextBlock)Caster.dynamicCast(this.getTextBlocks().get_Item(i), TextBlock.class);
				if (tb != null)
				{
					// trimTextBlock may shorten the text to fit availWidth. With wrapping on, the
					// block keeps its text and gets the full render height instead.
					var text = this.trimTextBlock(i, tb, availWidth);
					if (this.getUseWrapping())
					{
						tb.setHeight(availHeight);
					}
					else if (!tb.getText().equals(text))
					{
						tb.setText(text);
						// After the text is replaced, the width is re-measured from the shorter
						// text and the largest render width can only shrink.
						this.getTextBlocks().get_Item(i).setWidth(Math.min(availWidth, this.getDesiredWidth(this.getTextBlocks().get_Item(i))));
						this.setLargestRenderWidth(Math.min(this.getLargestRenderWidth(), this.getTextBlocks().get_Item(i).getWidth()));
					}

				}

			}

		}

		// Alignment is skipped for staggered rows and rotated labels, whose positions are already
		// set.
		if (this.shouldVerticalAlign())
		{
			this.doVerticalAlignment(bState.rectangles);
		}

		return bState.rectangles;
	}

	private void doVerticalAlignment(List__1<Rect> rectangles)
	{
		this.getHorizontalView().handleVerticalAlignment(rectangles);
	}

	/**
	* Helper method used to set appropriate label transform.
	*/
	public void setLabelRotationTransform(FrameworkElement textblock, double angle)
	{
		class SetLabelRotationTransformState
		{
			public double centerX, centerY, effectiveAngle, xShift, yShift;
		}

		SetLabelRotationTransformState slrtState = new SetLabelRotationTransformState();
		slrtState.centerX = 0;
		// The rotation pivot is the label's left edge at half the largest render height.
		slrtState.centerY = getLargestRenderHeight() / 2;
		TransformGroup group = new TransformGroup();
		slrtState.effectiveAngle = (double)GeometryUtil.simplifyAngle(getEffectiveAngle());
		RotateTransform rt = new RotateTransform();
		rt.setAngle(slrtState.effectiveAngle);
		rt.setCenterX(slrtState.centerX);
		rt.setCenterY(slrtState.centerY);
		slrtState.xShift = slrtState.yShift = 0;
		// 0 and 360 leave both shifts at zero, so only an identity rotation is applied.
		if (slrtState.effectiveAngle != 0 && slrtState.effectiveAngle != 360.0)
		{
			// Angles between 0 and 180 pivot at the left. The label is lifted by sin·h/2, so 90°
			// gives yShift = −h/2.
			if (slrtState.effectiveAngle > 0 && slrtState.effectiveAngle < 180.0)
			{
				double radians = MathUtil.radians(slrtState.effectiveAngle);
				slrtState.yShift = -Math.sin(radians) * (getLargestRenderHeight() / 2);
			}
			else
			{
				// Other angles pivot on the right edge and shift left by the largest render width.
				// They use angle − 180 for the lift, so 270° gives xShift = −w and yShift = −h/2.
				double radians = MathUtil.radians(slrtState.effectiveAngle - 180.0);
				rt.setCenterX(getLargestRenderWidth());
				slrtState.xShift = -getLargestRenderWidth();
				slrtState.yShift = -Math.sin(radians) * (getLargestRenderHeight() / 2);
			}

		}

		TranslateTransform trans = new TranslateTransform();
		trans.setY(slrtState.yShift);
		trans.setX(slrtState.xShift);
		// The rotation is added before the translation in the group.
		group.getChildren().add(rt);
		group.getChildren().add(trans);
		textblock.setRenderTransform(group);
	}

	/**
	* Return a flag indicating whether element should be vertically aligned.
	*/
	protected boolean shouldVerticalAlign()
	{
		return (!this.getUseStaggering() && !this.getUseRotation());
	}

	class StaggerLabelsState
	{
		public List__1<Rect> staggered;
		public double startY;
		public double endY;
		public double span;
		public int maxLevels;
	}
	/**
	* Staggers the labels across no more than 3 lines.
	*/
	protected int staggerLabels(double largest, ByRefParam<List__1<Rect>> bReference)
	{
		StaggerLabelsState slState = new StaggerLabelsState();
		slState.staggered = new List__1<Rect>(new TypeInfo(Rect.class));
		slState.startY = this.getLabelTopOffset() + this.getLabelViewport().getY();
		slState.span = this.getLabelSpan();
		slState.endY = slState.startY + slState.span;
		slState.maxLevels = 0;
		// The number of rows is set by how many largest-height labels fit in the extent. With
		// largest 15, extent 50 allows 3 rows, 40 allows 2, and 25 returns 0 without touching the
		// list.
		if (3 * largest <= this.actualExtent)
		{
			slState.maxLevels = 3;
		}
		else if (2 * largest <= this.actualExtent)
		{
			slState.maxLevels = 2;
		}
		else
		{
			return 0;
		}

		for (var i = 0; i < bReference.value.getCount(); i++) {
			// Works on copies so the caller's rectangles are unchanged if the staggered layout is
			// rejected.
			Rect curr = RectUtil.duplicate(bReference.value.get_Item(i));
			// Labels cycle through rows in turn: with 3 rows, label 0 goes top, 1 middle, 2 bottom
			// and 3 top again. With 2 rows, level 1 equals maxLevels − 1, so the middle row is
			// never used.
			int level = i % slState.maxLevels;
			if (level == 0)
			{
				curr.setY(slState.startY);
			}
			else if (level == (slState.maxLevels - 1))
			{
				curr.setY(slState.endY - curr.getHeight());
			}
			else
			{
				curr.setY((slState.startY + (slState.span / 2)) - (curr.getHeight() / 2));
			}

			slState.staggered.add(curr);
		}

		// Overwrites the collision flag instead of ORing it, so a collision-free stagger clears
		// it.
		this.setFoundCollisions(this.detectCollisions(slState.staggered));
		if (!this.getFoundCollisions())
		{
			this.setUseStaggering(true);
			bReference.value = slState.staggered;
		}

		// Returns the row count even when staggering failed; createBoundsRectangles relies on that
		// to decide on wrapping.
		return slState.maxLevels;
	}

	/**
	 * Extension points called by createBoundsRectangles; by default collisions do nothing to label
	 * visibility and clipping is always on.
	 */
	protected void hideOptionalLabels(List__1<Rect> rectangles)
	{
	}

	protected boolean shouldClip()
	{
		return true;
	}

	protected void showOptionalLabels()
	{
	}

	/**
	* Returns a measured rectangle that represents title area.
	*/
	public Rect getTitleBounds()
	{
		var position = this.getTitlePosition(this.getAxis().getTitleSettings());
		var title = this.getTitleHeightBounds();
		double top;
		var location = this.getActualLabelLocation();
		// A top title sits at the viewport top and is pushed down by the tick length when labels
		// are at a bottom location, matching getLabelTopOffset.
		if (position == AxisTitlePosition.TOP)
		{
			top = this.getLabelViewport().getY() + 0;
			if ((location == AxisLabelsLocation.OUTSIDEBOTTOM) || (location == AxisLabelsLocation.INSIDEBOTTOM))
			{
				top += this.getAxis().getActualTickLength();
			}

		}
		else
		{
			// A bottom title sits its own height above the viewport bottom and is raised by the
			// tick length for top label locations.
			top = (this.getLabelViewport().getBottom() - title);
			if ((location == AxisLabelsLocation.INSIDETOP) || (location == AxisLabelsLocation.OUTSIDETOP))
			{
				top -= this.getAxis().getActualTickLength();
			}

		}

		double width = this.getTitleWidthBounds();
		HorizontalAlignment align;
		align = this.getAxis().getTitleSettings() == null ? HorizontalAlignment.CENTER : this.getAxis().getTitleSettings().getHorizontalAlignment();
		double left;
		if (align == HorizontalAlignment.LEFT)
		{
			left = this.getLabelViewport().getLeft();
		}
		else if (align == HorizontalAlignment.RIGHT)
		{
			left = (this.getLabelViewport().getRight() - width);
		}
		else
		{
			// Centring example: viewport left 0, width 300 and a title width of 80 give left 110.
			left = this.getLabelViewport().getLeft() + (this.getLabelViewport().getWidth() / 2) - (width / 2);
		}

		return new Rect(left, top, width, title);
	}

	/**
	* Measures the labels and returns the desired size of the panel.
	*/
	public Size measureLabels(Size availableSize)
	{
		// Adds the title block as a child once, so repeated measures do not add it again.
		if (!this.getChildren().contains(this.getAxis().getTitleTextBlock()) && this.getAxis().getTitleTextBlock() != null)
		{
			this.getChildren().add(this.getAxis().getTitleTextBlock());
		}

		IEnumerator__1<UIElement> en = this.getChildren().getEnumerator();
		while (en.moveNext()) {
			UIElement child = en.getCurrent();
			// Only the title and tick elements are excluded from label measurement.
			if (child == this.getAxis().getTitleTextBlock() || child == this.getView().getTicks())
			{
				continue;
			}

			this.getView().handleMeasureLabel(child);
		}

		// Falls back to 50 when there is no axis or the extent is non-positive or NaN.
		double height = ((this.getAxis() == null) || (this.actualExtent <= 0) || Double.isNaN(this.actualExtent)) ? 50.0 : this.actualExtent;
		// A user extent overrides the computed one only while the axis has no series.
		if ((this.getAxis() != null) && (this.getAxis().getSeries() == null || this.getAxis().getSeries().getCount() == 0) && this.getAxis().hasUserExtent())
		{
			height = this.getAxis().getUserExtent();
		}

		// The width is always 50 and the height is clamped to the available height.
		height = (height > availableSize.getHeight()) ? availableSize.getHeight() : height;
		Size retSize = new Size(50.0, height);
		if (Double.isInfinite(retSize.getWidth()))
		{
			retSize.setWidth(50.0);
		}

		if (Double.isInfinite(retSize.getHeight()))
		{
			retSize.setHeight(50.0);
		}

		return retSize;
	}

	/**
	* Returns top offset for labels.
	*/
	public double getLabelTopOffset()
	{
		// Labels start below a top title and, for bottom locations, below the tick marks, which
		// createTicks draws from the viewport top downward.
		double top = 0.0;
		if (this.getTitlePosition(this.getAxis().getTitleSettings()) == AxisTitlePosition.TOP)
		{
			top += this.getTitleHeightBounds();
		}

		var location = this.getActualLabelLocation();
		if ((location == AxisLabelsLocation.OUTSIDEBOTTOM) || (location == AxisLabelsLocation.INSIDEBOTTOM))
		{
			top += this.getAxis().getActualTickLength();
		}

		return top;
	}

	/**
	* Returns offset to render labels at bottom of the panel.
	*/
	public double getLabelBottomOffset()
	{
		double bottom = 0.0;
		if (this.getTitlePosition(this.getAxis().getTitleSettings()) == AxisTitlePosition.BOTTOM)
		{
			bottom += this.getTitleHeightBounds();
		}

		var location = this.getActualLabelLocation();
		if ((location == AxisLabelsLocation.OUTSIDETOP) || (location == AxisLabelsLocation.INSIDETOP))
		{
			bottom += this.getAxis().getActualTickLength();
		}

		return bottom;
	}

	/**
	* Returns measured actual height for available area.
	*/
	public double getLabelSpan()
	{
		// Extent minus both offsets, floored at 0. For example, an extent of 60 with a 14-high top
		// title and 5-long ticks gives 41.
		double height = this.actualExtent - this.getLabelTopOffset() - this.getLabelBottomOffset();
		if (height < 0)
		{
			height = 0;
		}

		return height;
	}

	/**
	* Returns measured height of available area, after word wrapping.
	*/
	public double getLabelRenderSpan()
	{
		// Removes the label margins from the span, also floored at 0.
		double height = this.getLabelSpan() - this.getView().getLabelTopMargin() - this.getView().getLabelBottomMargin();
		if (height < 0)
		{
			height = 0;
		}

		return height;
	}

	/**
	* Creates tick marks.
	*/
	protected void createTicks()
	{
		var ticks = this.getView().getTicksGeometry();
		// Existing marks are cleared before the early returns, so hidden labels or zero-length
		// ticks leave no stale marks.
		this.getAxis().clearMarks(ticks);
		if (this.getLabelSettings() != null && this.getLabelSettings().getVisibility() != Visibility.VISIBLE)
		{
			return;
		}

		if (this.getAxis().getActualTickLength() == 0)
		{
			return;
		}

		var values = this.getTickValues();
		if (values == null)
		{
			return;
		}

		var top = this.getLabelViewport().getY();
		var endY = 0.0;
		var location = this.getActualLabelLocation();
		// For top locations, ticks run upward from the viewport bottom; otherwise they run
		// downward from the viewport top.
		if ((location == AxisLabelsLocation.OUTSIDETOP) || (location == AxisLabelsLocation.INSIDETOP))
		{
			top = this.getLabelViewport().getBottom();
			endY = top - this.getAxis().getActualTickLength();
		}
		else
		{
			endY = top + this.getAxis().getActualTickLength();
		}

		var tickRenderingInfo = this.getView().getThicksRenderingInfo();
		var en = values.getEnumerator();
		while (en.moveNext()) {
			double v = en.getCurrent();
			this.verticalTick(ticks, v, top, endY, this.getViewportRect(), tickRenderingInfo);
		}

		// Adds the tick element as a child only once.
		if (!this.getChildren().contains(this.getView().getTicks()))
		{
			this.getChildren().add(this.getView().getTicks());
		}

	}
}
