/*
 * Shape is the shared base of the drawable shapes. It keeps fill and stroke brushes, the stroke
 * width, a dash pattern and a dash cap code as plain fields, and each setter returns the value it
 * stored.
 */
package com.lorvotor.system.uicore.shapes;

import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;

/**
 * Base of the drawn primitives: what fills the inside and what strokes the outline.
 */
public abstract class Shape extends FrameworkElement
{
    private Brush _fill;
    private Brush _stroke;
    /**
     * Stroke thickness defaults to 1.0. The brushes and the dash array start as null, and the dash
     * cap starts at 0, which is FLAT's code.
     */
    private double _strokeThickness = 1.0;
    private DoubleCollection _strokeDashArray;
    private int _strokeDashCap;

    public Brush getFill()
    {
        return _fill;
    }

    public Brush setFill(Brush value)
    {
        _fill = value;
        return value;
    }

    public Brush getStroke()
    {
        return _stroke;
    }

    public Brush setStroke(Brush value)
    {
        _stroke = value;
        return value;
    }

    public double getStrokeThickness()
    {
        return _strokeThickness;
    }

    public double setStrokeThickness(double value)
    {
        _strokeThickness = value;
        return value;
    }

    public DoubleCollection getStrokeDashArray()
    {
        return _strokeDashArray;
    }

    public DoubleCollection setStrokeDashArray(DoubleCollection value)
    {
        _strokeDashArray = value;
        return value;
    }

    /** A PenLineCap value. */
    public int getStrokeDashCap()
    {
        return _strokeDashCap;
    }

    /**
     * Any int is stored, including values no PenLineCap carries, so pass the getValue() of a cap.
     */
    public int setStrokeDashCap(int value)
    {
        _strokeDashCap = value;
        return value;
    }
}
