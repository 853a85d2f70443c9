/*
 * Modifier state with two values: no modifier, or Shift held.
 */
package com.lorvotor.system.uicore.input;

public enum ModifierKeys
{
    NONE,
    SHIFT
}
