/*
 * Holds a shape's exported appearance as plain properties that callers fill in one by one, then
 * writes it as an object literal in which missing colors and brushes appear as null.
 */
package com.lorvotor;

import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Color;

/**
 * Fill, stroke, thickness, visibility and opacity of an exported shape. The extended brushes hold
 * gradient details and stay null for solid brushes.
 */
public class PrimitiveAppearanceData implements IVisualData
{
    private Color _fill;
    private Color _stroke;
    /**
     * Kept apart from the solid colors; serialize writes each of the four independently, so any of
     * them may be null without the others.
     */
    private BrushAppearanceData _fillExtended;
    private BrushAppearanceData _strokeExtended;
    /**
     * Until set, thickness is 0, visibility VISIBLE and opacity 1, while the colors and extended
     * brushes are null.
     */
    private double _strokeThickness;
    private Visibility _visibility = Visibility.VISIBLE;
    private double _opacity = 1;

    /**
     * Each setter returns the value it stores, so a set can serve as an expression.
     */
    public Color setFill(Color value)
    {
        _fill = value;
        return value;
    }

    public Color getFill()
    {
        return _fill;
    }

    public Color setStroke(Color value)
    {
        _stroke = value;
        return value;
    }

    public Color getStroke()
    {
        return _stroke;
    }

    public BrushAppearanceData setFillExtended(BrushAppearanceData value)
    {
        _fillExtended = value;
        return value;
    }

    public BrushAppearanceData getFillExtended()
    {
        return _fillExtended;
    }

    public BrushAppearanceData setStrokeExtended(BrushAppearanceData value)
    {
        _strokeExtended = value;
        return value;
    }

    public BrushAppearanceData getStrokeExtended()
    {
        return _strokeExtended;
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

    public Visibility setVisibility(Visibility value)
    {
        _visibility = value;
        return value;
    }

    public Visibility getVisibility()
    {
        return _visibility;
    }

    public double setOpacity(double value)
    {
        _opacity = value;
        return value;
    }

    public double getOpacity()
    {
        return _opacity;
    }

    public String serialize()
    {
        // Visibility becomes a boolean: only VISIBLE is true, so any other value, including null,
        // writes false. Colors go through AppearanceHelper.serializeColor and extended brushes
        // through their own serialize.
        return "{ stroke: " + (getStroke() != null ? AppearanceHelper.serializeColor(getStroke()) : "null")
            + ", fill: " + (getFill() != null ? AppearanceHelper.serializeColor(getFill()) : "null")
            + ", strokeExtended: " + (getStrokeExtended() != null ? getStrokeExtended().serialize() : "null")
            + ", fillExtended: " + (getFillExtended() != null ? getFillExtended().serialize() : "null")
            + ", strokeThickness: " + getStrokeThickness()
            + ", visibility: " + (getVisibility() == Visibility.VISIBLE ? "true" : "false")
            + ", opacity: " + getOpacity() + " }";
    }
}
