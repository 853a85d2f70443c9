/*
 * Holds one animation frame of category highlight rectangles, keyed by a long id, and blends two
 * such frames while a transition runs. The constructor creates the empty rects dictionary and a
 * DictInterpolator__3 with four callbacks: interpolateRect blends a pair of entries, getTimeStamp
 * gives each rect's key, a filter accepts every rect, and a factory makes new rects. interpolate
 * casts the previous and current frames and hands their dictionaries to that interpolator, which
 * writes the blended entries into this frame's own dictionary.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushUtil;
import com.lorvotor.InterpolationMode;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__6;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.generic.Dictionary__2;

public class CategoryHighlightLayerFrame extends Frame
{
	/**
	 * Keyed by each rect's timestamp; the layer sets it to the axis hashCode, so entries for the
	 * same axis line up across frames.
	 */
	private Dictionary__2<Long, CategoryHighlightFrameRect> _rects;
	public Dictionary__2<Long, CategoryHighlightFrameRect> setRects(Dictionary__2<Long, CategoryHighlightFrameRect> value)
	{
		this._rects = value;
		return value;
	}
	public Dictionary__2<Long, CategoryHighlightFrameRect> getRects()
	{
		return _rects;
	}

	public CategoryHighlightLayerFrame()
	{
		setRects(new Dictionary__2<Long, CategoryHighlightFrameRect>(new TypeInfo(Long.class), new TypeInfo(CategoryHighlightFrameRect.class)));
		// Callbacks in order: per-entry blender, key extractor, entry filter, and factory for
		// target rects.
		_interpolator = new DictInterpolator__3<Long, CategoryHighlightFrameRect, CategoryHighlightLayerFrame>(new TypeInfo(Long.class), new TypeInfo(CategoryHighlightFrameRect.class), new TypeInfo(CategoryHighlightLayerFrame.class), new Action__6<CategoryHighlightFrameRect, Float, CategoryHighlightFrameRect, CategoryHighlightFrameRect, CategoryHighlightLayerFrame, CategoryHighlightLayerFrame>()
			{
				@Override
				public void invoke(CategoryHighlightFrameRect target, Float p, CategoryHighlightFrameRect src1, CategoryHighlightFrameRect src2, CategoryHighlightLayerFrame context1, CategoryHighlightLayerFrame context2)
				{
					CategoryHighlightLayerFrame.this.interpolateRect(target, p, src1, src2, context1, context2);
				}
			}
			, new Func__2<CategoryHighlightFrameRect, Long>()
				{
					@Override
					public Long invoke(CategoryHighlightFrameRect rect)
					{
						return rect.getTimeStamp();
					}
				}
			, new Func__2<CategoryHighlightFrameRect, Boolean>()
				{
					@Override
					public Boolean invoke(
							CategoryHighlightFrameRect rect)
					{
						// Every rect passes the filter, so none are skipped during interpolation.
						return true;
					}
				}
			, new Func__1<CategoryHighlightFrameRect>()
				{
					@Override
					public CategoryHighlightFrameRect invoke()
					{
						return new CategoryHighlightFrameRect();
					}
				}
				);

	}

	/**
	 * Timestamp comes from src2, else src1, else 0. Each numeric edge and the stroke thickness
	 * follow one pattern: both ends present and non-NaN give a linear blend; a missing start snaps
	 * to src2's value; a present start with a missing end gives NaN.
	 */
	protected void interpolateRect(CategoryHighlightFrameRect target, float p, CategoryHighlightFrameRect src1, CategoryHighlightFrameRect src2, CategoryHighlightLayerFrame context1, CategoryHighlightLayerFrame context2)
	{
		if (src2 != null)
		{
			target.setTimeStamp(src2.getTimeStamp());
		}
		else if (src1 != null)
		{
			target.setTimeStamp(src1.getTimeStamp());
		}
		else
		{
			target.setTimeStamp(0);
		}
		if (src1 != null && !Double.isNaN(src1.getTop()))
		{
			if (src2 != null && !Double.isNaN(src2.getTop()))
			{
				// Example: top 10 in src1 and 30 in src2 at p 0.25 gives 10 + 0.25 * 20 = 15.
				target.setTop(src1.getTop() + (p * (src2.getTop() - src1.getTop())));
			}
			else
			{
				// A NaN here makes renderRect collapse the rectangle, so a highlight that
				// disappears is hidden for the whole transition.
				target.setTop(Double.NaN);
			}
		}
		else
		{
			// With no usable start value the rect jumps straight to the end value, or NaN if there
			// is no end rect.
			target.setTop(src2 != null ? src2.getTop() : Double.NaN);
		}
		if (src1 != null && !Double.isNaN(src1.getLeft()))
		{
			if (src2 != null && !Double.isNaN(src2.getLeft()))
			{
				target.setLeft(src1.getLeft() + (p * (src2.getLeft() - src1.getLeft())));
			}
			else
			{
				target.setLeft(Double.NaN);
			}
		}
		else
		{
			target.setLeft(src2 != null ? src2.getLeft() : Double.NaN);
		}
		if (src1 != null && !Double.isNaN(src1.getRight()))
		{
			if (src2 != null && !Double.isNaN(src2.getRight()))
			{
				target.setRight(src1.getRight() + (p * (src2.getRight() - src1.getRight())));
			}
			else
			{
				target.setRight(Double.NaN);
			}
		}
		else
		{
			target.setRight(src2 != null ? src2.getRight() : Double.NaN);
		}
		if (src1 != null && !Double.isNaN(src1.getBottom()))
		{
			if (src2 != null && !Double.isNaN(src2.getBottom()))
			{
				target.setBottom(src1.getBottom() + (p * (src2.getBottom() - src1.getBottom())));
			}
			else
			{
				target.setBottom(Double.NaN);
			}
		}
		else
		{
			target.setBottom(src2 != null ? src2.getBottom() : Double.NaN);
		}
		if (src1 != null && !Double.isNaN(src1.getStrokeThickness()))
		{
			if (src2 != null && !Double.isNaN(src2.getStrokeThickness()))
			{
				target.setStrokeThickness(src1.getStrokeThickness() + (p * (src2.getStrokeThickness() - src1.getStrokeThickness())));
			}
			else
			{
				target.setStrokeThickness(Double.NaN);
			}
		}
		else
		{
			target.setStrokeThickness(src2 != null ? src2.getStrokeThickness() : Double.NaN);
		}
		if (src1 != null && src1.getBrush() != null)
		{
			if (src2 != null && src2.getBrush() != null)
			{
				// Both brushes are blended in RGB mode; if only one end has a brush, the same null
				// or snap rules as the numeric fields apply.
				target.setBrush(BrushUtil.getInterpolation(src1.getBrush(), p, src2.getBrush(), InterpolationMode.RGB));
			}
			else
			{
				target.setBrush(null);
			}
		}
		else
		{
			target.setBrush(src2 != null ? src2.getBrush() : null);
		}
		if (src1 != null && src1.getOutline() != null)
		{
			if (src2 != null && src2.getOutline() != null)
			{
				target.setOutline(BrushUtil.getInterpolation(src1.getOutline(), p, src2.getOutline(), InterpolationMode.RGB));
			}
			else
			{
				target.setOutline(null);
			}
		}
		else
		{
			target.setOutline(src2 != null ? src2.getOutline() : null);
		}
	}

	@Override
	public void interpolate(float p, Frame previousFrame, Frame currentFrame)
	{
		// Both frames must be CategoryHighlightLayerFrame, or the cast throws ClassCastException.
		CategoryHighlightLayerFrame src1 = (CategoryHighlightLayerFrame)previousFrame;
		CategoryHighlightLayerFrame src2 = (CategoryHighlightLayerFrame)currentFrame;
		// The result goes into this frame's rects; the two source frames are also passed as the
		// blender's context arguments.
		_interpolator.interpolate(getRects(), p, src1.getRects(), src2.getRects(), src1, src2);
	}

	private DictInterpolator__3<Long, CategoryHighlightFrameRect, CategoryHighlightLayerFrame> _interpolator;
}
