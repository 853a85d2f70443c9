/*
 * Appearance data for a linear gradient brush with the type "linear": a start point, an end point
 * and an ordered list of gradient stops. The constructor installs an empty stop list, so
 * getStops() returns a list until setStops(null) is called. serializeOverride writes the
 * coordinates, then the stops as a bracketed, comma-separated array of each stop's serialize()
 * output.
 */
package com.lorvotor;

import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;

public class LinearGradientBrushAppearanceData extends BrushAppearanceData {
    private double _endX;
    private double _endY;
    private double _startX;
    private double _startY;
    private List__1<GradientStopAppearanceData> _stops;

    public LinearGradientBrushAppearanceData() {
        setStops(new List__1<>(new TypeInfo(GradientStopAppearanceData.class)));
    }

    @Override
    public String getType() {
        return "linear";
    }

    public double setStartX(double value) {
        _startX = value;
        return _startX;
    }

    public double getStartX() {
        return _startX;
    }

    public double setStartY(double value) {
        _startY = value;
        return _startY;
    }

    public double getStartY() {
        return _startY;
    }

    public double setEndX(double value) {
        _endX = value;
        return _endX;
    }

    public double getEndX() {
        return _endX;
    }

    public double setEndY(double value) {
        _endY = value;
        return _endY;
    }

    public double getEndY() {
        return _endY;
    }

    public List__1<GradientStopAppearanceData> setStops(List__1<GradientStopAppearanceData> value) {
        _stops = value;
        return _stops;
    }

    public List__1<GradientStopAppearanceData> getStops() {
        return _stops;
    }

    @Override
    protected String serializeOverride() {
        IGStringBuilder result = new IGStringBuilder();
        // Keys are written in the order startX, endX, startY, endY, not grouped by point.
        result.append("startX: " + getStartX() + ", endX: " + getEndX() + ", startY: " + getStartY() + ", endY: " + getEndY());
        result.append(", stops: [");
        // A separator goes before every stop except the first, so two stops give "[a, b]" and no
        // stops give "[]".
        for (int i = 0; i < getStops().getCount(); i++) {
            if (i > 0) {
                result.append(", ");
            }

            // Indexes the list's inner array directly instead of going through an accessor; the
            // loop bound getCount() limits how many entries are read.
            result.append(((GradientStopAppearanceData[]) getStops().inner)[i].serialize());
        }

        result.append("]");
        return result.toString();
    }
}
