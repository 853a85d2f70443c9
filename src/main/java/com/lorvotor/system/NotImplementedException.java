/*
 * Unchecked exception with an optional message, adding nothing to RuntimeException's behavior.
 */
package com.lorvotor.system;

public class NotImplementedException extends RuntimeException
{
    public NotImplementedException()
    {
    }

    public NotImplementedException(String message)
    {
        super(message);
    }
}
