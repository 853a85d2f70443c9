/*
 * Copies between a list of boxed Doubles and a primitive double array, element by element in index
 * order.
 */
package com.lorvotor;

import com.lorvotor.system.collections.IListArrayProxy;
import com.lorvotor.system.collections.generic.IList__1;

public class ArrayCaster
{
    public static double[] toDoubleArray(IList__1<Double> list)
    {
        double[] result = new double[list.getCount()];
        for (int i = 0; i < result.length; i++)
        {
            // Unboxing throws if the list holds a null item.
            result[i] = list.getItem(i);
        }
        return result;
    }

    public static IList__1<Double> toIListDouble(double[] array)
    {
        Double[] boxed = new Double[array.length];
        for (int i = 0; i < array.length; i++)
        {
            boxed[i] = array[i];
        }
        // The proxy wraps a newly made boxed array, so later writes to the input array do not
        // reach the list.
        return new IListArrayProxy<Double>(boxed);
    }
}
