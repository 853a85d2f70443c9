package com.lorvotor.controls.charts;

import com.lorvotor.BrushUtil;
import com.lorvotor.InterpolationMode;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__6;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.uicore.media.Brush;

/**
 * Frame holding one highlight rectangle per highlighted item, keyed by the rectangle's time
 * stamp, blended rectangle by rectangle like CategoryHighlightLayerFrame.
 */
public class CategoryItemHighlightLayerFrame extends Frame
{
	/**
	 * Keyed by each rect's time stamp, so the same item in the previous and current frames is
	 * matched by stamp.
	 */
	private final Dictionary__2<Long, ItemHighlightFrameRect> _rects = new Dictionary__2<Long, ItemHighlightFrameRect>(new TypeInfo(Long.class), new TypeInfo(ItemHighlightFrameRect.class));
	private final DictInterpolator__3<Long, ItemHighlightFrameRect, CategoryItemHighlightLayerFrame> _interpolator;

	public CategoryItemHighlightLayerFrame()
	{
		// Hands the dictionary blender the per-rect blend, the key taken from the time stamp, a
		// filter that keeps every rect and a factory for new target rects.
		_interpolator = new DictInterpolator__3<Long, ItemHighlightFrameRect, CategoryItemHighlightLayerFrame>(new TypeInfo(Long.class), new TypeInfo(ItemHighlightFrameRect.class), new TypeInfo(CategoryItemHighlightLayerFrame.class),
			new Action__6<ItemHighlightFrameRect, Float, ItemHighlightFrameRect, ItemHighlightFrameRect, CategoryItemHighlightLayerFrame, CategoryItemHighlightLayerFrame>() {
				@Override
				public void invoke(ItemHighlightFrameRect target, Float p, ItemHighlightFrameRect src1, ItemHighlightFrameRect src2, CategoryItemHighlightLayerFrame context1, CategoryItemHighlightLayerFrame context2) {
					interpolateRect(target, p, src1, src2);
				}
			},
			new Func__2<ItemHighlightFrameRect, Long>() {
				@Override
				public Long invoke(ItemHighlightFrameRect rect) {
					return rect.getTimeStamp();
				}
			},
			new Func__2<ItemHighlightFrameRect, Boolean>() {
				@Override
				public Boolean invoke(ItemHighlightFrameRect rect) {
					return true;
				}
			},
			new Func__1<ItemHighlightFrameRect>() {
				@Override
				public ItemHighlightFrameRect invoke() {
					return new ItemHighlightFrameRect();
				}
			});
	}

	public Dictionary__2<Long, ItemHighlightFrameRect> getRects()
	{
		return _rects;
	}

	@Override
	public void interpolate(float p, Frame previousFrame, Frame currentFrame)
	{
		CategoryItemHighlightLayerFrame src1 = (CategoryItemHighlightLayerFrame)previousFrame;
		CategoryItemHighlightLayerFrame src2 = (CategoryItemHighlightLayerFrame)currentFrame;
		// Rebuilds this frame's rects from the previous and current frames' rects.
		_interpolator.interpolate(getRects(), p, src1.getRects(), src2.getRects(), src1, src2);
	}

	/**
	 * A value blends only when both sides hold one; a value missing from the current side becomes
	 * NaN (or null), and one only on the current side is taken as is. Time stamp, template and data
	 * item come from the current side, else the previous one.
	 */
	private static void interpolateRect(ItemHighlightFrameRect target, float p, ItemHighlightFrameRect src1, ItemHighlightFrameRect src2)
	{
		// Either source may be null when a stamp exists on one side only.
		ItemHighlightFrameRect latest = src2 != null ? src2 : src1;
		target.setTimeStamp(latest != null ? latest.getTimeStamp() : 0);
		target.setMarkerTemplate(latest != null ? latest.getMarkerTemplate() : null);
		target.setDataItem(latest != null ? latest.getDataItem() : null);
		target.setTop(blend(src1 == null ? Double.NaN : src1.getTop(), src2 == null ? Double.NaN : src2.getTop(), p));
		target.setLeft(blend(src1 == null ? Double.NaN : src1.getLeft(), src2 == null ? Double.NaN : src2.getLeft(), p));
		target.setRight(blend(src1 == null ? Double.NaN : src1.getRight(), src2 == null ? Double.NaN : src2.getRight(), p));
		target.setBottom(blend(src1 == null ? Double.NaN : src1.getBottom(), src2 == null ? Double.NaN : src2.getBottom(), p));
		target.setStrokeThickness(blend(src1 == null ? Double.NaN : src1.getStrokeThickness(), src2 == null ? Double.NaN : src2.getStrokeThickness(), p));
		target.setBrush(blend(src1 == null ? null : src1.getBrush(), src2 == null ? null : src2.getBrush(), p));
		target.setOutline(blend(src1 == null ? null : src1.getOutline(), src2 == null ? null : src2.getOutline(), p));
	}

	/**
	 * Example: a = 10, b = 20, p = 0.25 gives 12.5; a = NaN gives 20 at any p; b = NaN gives NaN.
	 */
	private static double blend(double a, double b, float p)
	{
		if (Double.isNaN(a))
			return b;
		return Double.isNaN(b) ? Double.NaN : a + p * (b - a);
	}

	/**
	 * Same rules as the numeric blend, with null in place of NaN; two brushes are mixed channel by
	 * channel in RGB.
	 */
	private static Brush blend(Brush a, Brush b, float p)
	{
		if (a == null)
			return b;
		return b == null ? null : BrushUtil.getInterpolation(a, p, b, InterpolationMode.RGB);
	}
}
