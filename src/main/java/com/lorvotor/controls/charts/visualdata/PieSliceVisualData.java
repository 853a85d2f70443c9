/*
 * Plain record of one exported pie slice: label text and bounds, slice path and three appearances.
 * Fields have getters and setters that return the stored value. Nothing is checked or derived, and
 * each field reads null until set.
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.LabelAppearanceData;
import com.lorvotor.PathVisualData;
import com.lorvotor.PrimitiveAppearanceData;
import com.lorvotor.system.uicore.Rect;

/**
 * Exported pie slice: its path, label and leader line with their appearances.
 */
public class PieSliceVisualData
{
	/**
	 * The label text is a plain String, kept apart from its bounds rect below.
	 */
	private String _label;
	private Rect _labelBounds;
	private PathVisualData _slicePath;
	/**
	 * The slice fill and the leader line both use PrimitiveAppearanceData, while the label uses
	 * LabelAppearanceData.
	 */
	private PrimitiveAppearanceData _appearance;
	private LabelAppearanceData _labelAppearance;
	/**
	 * Its own field, so a leader line can look different from the slice it points to.
	 */
	private PrimitiveAppearanceData _leaderLineAppearance;

	public String getLabel()
	{
		return _label;
	}

	public String setLabel(String value)
	{
		_label = value;
		return value;
	}

	public Rect getLabelBounds()
	{
		return _labelBounds;
	}

	public Rect setLabelBounds(Rect value)
	{
		_labelBounds = value;
		return value;
	}

	public PathVisualData getSlicePath()
	{
		return _slicePath;
	}

	public PathVisualData setSlicePath(PathVisualData value)
	{
		_slicePath = value;
		return value;
	}

	public PrimitiveAppearanceData getAppearance()
	{
		return _appearance;
	}

	public PrimitiveAppearanceData setAppearance(PrimitiveAppearanceData value)
	{
		_appearance = value;
		return value;
	}

	public LabelAppearanceData getLabelAppearance()
	{
		return _labelAppearance;
	}

	public LabelAppearanceData setLabelAppearance(LabelAppearanceData value)
	{
		_labelAppearance = value;
		return value;
	}

	public PrimitiveAppearanceData getLeaderLineAppearance()
	{
		return _leaderLineAppearance;
	}

	public PrimitiveAppearanceData setLeaderLineAppearance(PrimitiveAppearanceData value)
	{
		_leaderLineAppearance = value;
		return value;
	}
}
