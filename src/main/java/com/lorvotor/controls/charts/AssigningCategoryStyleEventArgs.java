/*
 * Event arguments for the per-bucket category style event, adding stroke thickness, dash array and
 * cap, and corner radii to the base class's brushes and range. These are plain holders: each
 * setter stores and returns its value with no checks, so null and any number are kept as given.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.media.DoubleCollection;
import com.lorvotor.system.uicore.media.PenLineCap;

/**
 * Raised before each bucket of a category series is drawn. Besides the shared brushes, a handler
 * may replace the stroke thickness, dash pattern and corner radii.
 */
public class AssigningCategoryStyleEventArgs extends AssigningCategoryStyleEventArgsBase
{
    private double _strokeThickness;
    private DoubleCollection _strokeDashArray;
    private PenLineCap _strokeDashCap;
    /**
     * Corner radii along X and Y are kept apart; like the thickness, both stay 0 until set.
     */
    private double _radiusX;
    private double _radiusY;

    public double setStrokeThickness(double value)
    {
        this._strokeThickness = value;
        return value;
    }

    public double getStrokeThickness()
    {
        return this._strokeThickness;
    }

    public DoubleCollection setStrokeDashArray(DoubleCollection value)
    {
        this._strokeDashArray = value;
        return value;
    }

    public DoubleCollection getStrokeDashArray()
    {
        return this._strokeDashArray;
    }

    public PenLineCap setStrokeDashCap(PenLineCap value)
    {
        this._strokeDashCap = value;
        return value;
    }

    public PenLineCap getStrokeDashCap()
    {
        return this._strokeDashCap;
    }

    public double setRadiusX(double value)
    {
        this._radiusX = value;
        return value;
    }

    public double getRadiusX()
    {
        return this._radiusX;
    }

    public double setRadiusY(double value)
    {
        this._radiusY = value;
        return value;
    }

    public double getRadiusY()
    {
        return this._radiusY;
    }
}
