/*
 * Unchecked exception with an optional message and no added state.
 */
package com.lorvotor.system;

public class ArgumentException extends RuntimeException
{
    public ArgumentException()
    {
    }

    public ArgumentException(String message)
    {
        super(message);
    }
}
