/*
 * Empty event payload with no state and only a no-argument constructor.
 */
package com.lorvotor.system;

public class EventArgs
{
    public EventArgs()
    {
    }
}
