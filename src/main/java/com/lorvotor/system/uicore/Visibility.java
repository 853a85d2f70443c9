/*
 * Whether an element is shown; UIElement's default is VISIBLE.
 */
package com.lorvotor.system.uicore;

public enum Visibility
{
    VISIBLE,
    COLLAPSED
}
