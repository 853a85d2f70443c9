/*
 * Keys that input handling distinguishes: the arrows, Home, Page Up/Down and Escape.
 */
package com.lorvotor.system.uicore.input;

public enum Key
{
    LEFT,
    UP,
    RIGHT,
    DOWN,
    HOME,
    PAGEUP,
    PAGEDOWN,
    ESCAPE
}
