/*
 * Unchecked exception, with or without a message; it does not extend ArgumentException.
 */
package com.lorvotor.system;

public class ArgumentNullException extends RuntimeException
{
    public ArgumentNullException()
    {
    }

    public ArgumentNullException(String message)
    {
        super(message);
    }
}
