package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.media.Brush;

/**
 * Represents Pointer Tool Tip Style.
 */
public class PointerTooltipStyle
{
	// region Declaration
	private double _strokeThickness;
	private double _cornerRadius;
	private Brush _strokeColor;
	private Brush _fillColor;
	// endregion Declaration
	// region Constructors
	/**
	 * Instantiates new instance of the{@link PointerTooltipStyle} class.
	 */
	public PointerTooltipStyle()
	{
		// NaN means unset. The view then uses a stroke thickness of 1 and a corner radius of 0,
		// and null brushes fall back to a white fill and a black stroke.
		this.setStrokeThickness(Double.NaN);
		this.setCornerRadius(Double.NaN);
	}
	// endregion Constructors
	// region Properties
	/**
	 * Gets or sets stroke thickness. Type {@link double}
	 */
	public double setStrokeThickness(double value)
	{
		this._strokeThickness = value; return value;
	}
	public double getStrokeThickness()
	{
		return this._strokeThickness;
	}
	/**
	 * Gets or sets the corner radius. Type {@link double}
	 */
	public double setCornerRadius(double value)
	{
		this._cornerRadius = value; return value;
	}
	public double getCornerRadius()
	{
		return this._cornerRadius;
	}
	/**
	 * Gets or sets stroke color. Type {@link Brush}
	 */
	public Brush setStrokeColor(Brush value)
	{
		this._strokeColor = value; return value;
	}
	public Brush getStrokeColor()
	{
		return this._strokeColor;
	}
	/**
	 * Gets or sets fill color {@link Brush}
	 */
	public Brush setFillColor(Brush value)
	{
		this._fillColor = value; return value;
	}
	public Brush getFillColor()
	{
		return this._fillColor;
	}
	// endregion Properties
}
