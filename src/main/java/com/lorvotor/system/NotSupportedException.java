/*
 * Unchecked exception, optionally with a message; IListArrayProxy throws it for any size change.
 */
package com.lorvotor.system;

public class NotSupportedException extends RuntimeException
{
    public NotSupportedException()
    {
    }

    public NotSupportedException(String message)
    {
        super(message);
    }
}
