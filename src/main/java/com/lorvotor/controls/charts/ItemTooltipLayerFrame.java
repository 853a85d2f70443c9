/*
 * Holds one animation frame of the item tooltip layer as parallel lists, one entry per tooltip,
 * and can rebuild itself between two such frames. interpolate refills every list from the previous
 * and current frames. References (containers, contents, data contexts, leader brushes) and sizes
 * come from the current frame unchanged. The tooltip and actual coordinates move from previous to
 * current by the progress p. Each list ends with the current frame's count, so index i keeps
 * describing the same tooltip across all of them.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.media.Brush;

/**
 * Frame of the item tooltip layer: per tooltip its container, content, data context, the point it
 * leads to (tooltip coords), where it is drawn (actual coords), its size and leader brush.
 */
public class ItemTooltipLayerFrame extends Frame
{
	private final List__1<Object> _tooltipContainers = new List__1<Object>(new TypeInfo(Object.class));
	private final List__1<Object> _tooltipObjects = new List__1<Object>(new TypeInfo(Object.class));
	private final List__1<DataContext> _tooltipDataContexts = new List__1<DataContext>(new TypeInfo(DataContext.class));
	private final List__1<Brush> _leaderBrushes = new List__1<Brush>(new TypeInfo(Brush.class));
	private final DoubleList _tooltipXCoords = new DoubleList();
	private final DoubleList _tooltipYCoords = new DoubleList();
	private final DoubleList _actualTooltipXCoords = new DoubleList();
	private final DoubleList _actualTooltipYCoords = new DoubleList();
	private final DoubleList _tooltipWidths = new DoubleList();
	private final DoubleList _tooltipHeights = new DoubleList();

	public List__1<Object> getTooltipContainers() { return _tooltipContainers; }
	public List__1<Object> getTooltipObjects() { return _tooltipObjects; }
	public List__1<DataContext> getTooltipDataContexts() { return _tooltipDataContexts; }
	public List__1<Brush> getLeaderBrushes() { return _leaderBrushes; }
	public DoubleList getTooltipXCoords() { return _tooltipXCoords; }
	public DoubleList getTooltipYCoords() { return _tooltipYCoords; }
	public DoubleList getActualTooltipXCoords() { return _actualTooltipXCoords; }
	public DoubleList getActualTooltipYCoords() { return _actualTooltipYCoords; }
	public DoubleList getTooltipWidths() { return _tooltipWidths; }
	public DoubleList getTooltipHeights() { return _tooltipHeights; }

	/**
	 * The tooltips are those of the current frame; their positions move from the previous frame's
	 * (where a previous tooltip at the same index exists) to the current ones.
	 */
	@Override
	public void interpolate(float p, Frame previousFrame, Frame currentFrame)
	{
		ItemTooltipLayerFrame min = (ItemTooltipLayerFrame)previousFrame;
		ItemTooltipLayerFrame max = (ItemTooltipLayerFrame)currentFrame;
		// Reference lists are replaced, not blended: p has no effect on them, so a tooltip's
		// content switches to the current one at the first step.
		copy(_tooltipContainers, max._tooltipContainers);
		copy(_tooltipObjects, max._tooltipObjects);
		copy(_tooltipDataContexts, max._tooltipDataContexts);
		copy(_leaderBrushes, max._leaderBrushes);
		blend(_tooltipXCoords, p, min._tooltipXCoords, max._tooltipXCoords);
		blend(_tooltipYCoords, p, min._tooltipYCoords, max._tooltipYCoords);
		blend(_actualTooltipXCoords, p, min._actualTooltipXCoords, max._actualTooltipXCoords);
		blend(_actualTooltipYCoords, p, min._actualTooltipYCoords, max._actualTooltipYCoords);
		// Sizes are not animated: blending the current lists with themselves gives to + 1 * (to -
		// to), the current value, so a width of 80 stays 80.
		blend(_tooltipWidths, 1, max._tooltipWidths, max._tooltipWidths);
		blend(_tooltipHeights, 1, max._tooltipHeights, max._tooltipHeights);
	}

	private static <T> void copy(List__1<T> target, List__1<T> source)
	{
		// Cleared first, so entries left from an earlier interpolation never linger past the
		// source's count.
		target.clear();
		for (int i = 0; i < source.getCount(); i++)
			target.add(source.inner[i]);
	}

	private static void blend(DoubleList target, float p, DoubleList min, DoubleList max)
	{
		target.clear();
		for (int i = 0; i < max.getCount(); i++)
		{
			double to = max.inner[i];
			// A tooltip with no previous entry (index past the previous count), or with a NaN
			// previous value, starts at its target, so it appears in place instead of sliding from
			// an unrelated value. For example, from 10 to 30 at p 0.25 gives 15; with no previous
			// entry it gives 30.
			double from = i < min.getCount() && !Double.isNaN(min.inner[i]) ? min.inner[i] : to;
			target.add(from + p * (to - from));
		}
	}
}
