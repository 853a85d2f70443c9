/*
 * Static string helpers with .NET-style behaviour.
 */
package com.lorvotor.util;

public class StringHelper
{
    public static boolean isNullOrEmpty(String value)
    {
        return value == null || value.length() == 0;
    }

    public static String[] split(String value, char separator)
    {
        // Quoting the separator makes "." or "|" split literally, and a limit of -1 keeps trailing
        // empty parts, so "a,b," gives three parts.
        return value.split(java.util.regex.Pattern.quote(String.valueOf(separator)), -1);
    }

    /**
     * .NET Substring: from start, length characters.
     */
    public static String substring(String value, int start, int length)
    {
        // Turns a start and length into Java's start and end: ("hello", 1, 3) gives "ell".
        return value.substring(start, start + length);
    }
}
