package com.lorvotor.controls.charts;

/**
 * A range change of one axis, raised by the chart that owns the axis.
 */
public class ChartAxisRangeChangedEventArgs extends AxisRangeChangedEventArgs
{
    private AxisImplementation _axis;

    public ChartAxisRangeChangedEventArgs(XamDataChartImplementation chart, AxisImplementation axis, double oldMinimumValue, double minimumValue, double oldMaximumValue, double maximumValue)
    {
        super(oldMinimumValue, minimumValue, oldMaximumValue, maximumValue);
        this._axis = axis;
    }

    public AxisImplementation getAxis()
    {
        return this._axis;
    }
}
