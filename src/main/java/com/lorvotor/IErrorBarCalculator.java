package com.lorvotor;

import com.lorvotor.system.EventArgs;
import com.lorvotor.system.EventHandler__1;

/**
 * Source of error bar sizes: a percentage of the marker's value, or values read from a data column.
 * Changed is raised when the sizes it gives change.
 */
public interface IErrorBarCalculator
{
    ErrorBarCalculatorType getCalculatorType();

    IFastItemColumn__1<Double> getItemColumn();

    EventHandler__1<EventArgs> getChanged();

    EventHandler__1<EventArgs> setChanged(EventHandler__1<EventArgs> value);
}
