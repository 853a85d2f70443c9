/*
 * Mutable record of one line style: stroke brush, stroke thickness, dash array and a
 * pixel-alignment flag. Each setter stores its argument and returns that same value, so a setting
 * can sit inside an expression; this class gives getters for the thickness and the flag only.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;

/**
 * Stroke settings of one kind of axis line, read when lines are snapped to pixels.
 */
public class PathRenderingInfo
{
	private Brush _stroke;
	private double _strokeThickness;
	private DoubleCollection _dashArray;
	private boolean _alignToPixels;

	public Brush setStroke(Brush value)
	{
		_stroke = value;
		return value;
	}

	public double setStrokeThickness(double value)
	{
		_strokeThickness = value;
		return value;
	}

	public double getStrokeThickness()
	{
		return _strokeThickness;
	}

	public DoubleCollection setDashArray(DoubleCollection value)
	{
		_dashArray = value;
		return value;
	}

	public boolean setAlignToPixels(boolean value)
	{
		_alignToPixels = value;
		return value;
	}

	public boolean getAlignToPixels()
	{
		return _alignToPixels;
	}
}
