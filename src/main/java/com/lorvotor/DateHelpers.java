/*
 * Builds Calendar values and compares them by instant in milliseconds. The minimum and maximum are
 * fixed UTC calendars. The comparisons read only getTimeInMillis, so the operands' time zones
 * never change a result.
 */
package com.lorvotor;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Calendar helpers in the manner of .NET DateTime; dates compare by their instant.
 */
public class DateHelpers
{
    public static Calendar getDate(long millis)
    {
        // Calendar.getInstance takes the default time zone and locale; only the instant comes from
        // millis.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    public static Calendar getMinValue()
    {
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // clear resets every field, the time of day and milliseconds included, so the minimum is
        // midnight on January 1 of year 1 in UTC.
        c.clear();
        c.set(1, Calendar.JANUARY, 1);
        return c;
    }

    public static Calendar getMaxValue()
    {
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(9999, Calendar.DECEMBER, 31, 23, 59, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c;
    }

    public static boolean areEqual(Calendar a, Calendar b)
    {
        // Two nulls are equal; one null is unequal to any calendar.
        if (a == null || b == null)
        {
            return a == b;
        }
        return a.getTimeInMillis() == b.getTimeInMillis();
    }

    public static boolean areNotEqual(Calendar a, Calendar b)
    {
        return !areEqual(a, b);
    }

    /**
     * Both arguments must be non-null here and in greaterThan.
     */
    public static boolean lessThan(Calendar a, Calendar b)
    {
        return a.getTimeInMillis() < b.getTimeInMillis();
    }

    public static boolean greaterThan(Calendar a, Calendar b)
    {
        return a.getTimeInMillis() > b.getTimeInMillis();
    }

    /**
     * a minus b in milliseconds.
     */
    public static double subtract(Object a, Object b)
    {
        // The long difference widens to double; for example, a at 1500 ms and b at 1000 ms gives
        // 500.0. Both arguments must be Calendars, or the casts throw ClassCastException.
        return ((Calendar)a).getTimeInMillis() - ((Calendar)b).getTimeInMillis();
    }
}
