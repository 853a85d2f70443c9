package com.lorvotor.system;

public class Convert
{
    /**
     * Numbers convert directly, booleans give 1 or 0, null gives 0 and anything else is parsed
     * from its text.
     */
    public static double toDouble(Object value)
    {
        if (value == null)
        {
            return 0;
        }
        if (value instanceof Number)
        {
            return ((Number)value).doubleValue();
        }
        if (value instanceof Boolean)
        {
            return ((Boolean)value) ? 1 : 0;
        }
        return Double.parseDouble(value.toString().trim());
    }
}
