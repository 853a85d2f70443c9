package com.lorvotor;

public class NumberUtil
{
    public static String intToString(int value)
    {
        return Integer.toString(value);
    }

    /**
     * Like .NET int.TryParse: on failure result.value becomes 0 and false is returned.
     */
    public static boolean tryParseInt(String text, ByRefParam<Integer> result)
    {
        try
        {
            result.value = Integer.parseInt(text.trim());
            return true;
        }
        catch (RuntimeException e)
        {
            result.value = 0;
            return false;
        }
    }
}
