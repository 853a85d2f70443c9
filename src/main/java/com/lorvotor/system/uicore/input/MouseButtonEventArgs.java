/*
 * Mouse button event data; it adds nothing to the position inherited from MouseEventArgs.
 */
package com.lorvotor.system.uicore.input;

public class MouseButtonEventArgs extends MouseEventArgs
{
}
