package com.lorvotor.system.diagnostics;

public class Debug
{
    /**
     * Like .NET Debug.Assert: reports a failed condition and lets the program go on.
     */
    public static void doAssert(boolean condition, String message)
    {
        if (!condition)
        {
            android.util.Log.w("Debug", "Assertion failed: " + message);
        }
    }
}
