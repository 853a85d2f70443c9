/*
 * Two choices for responding to a window change: deferred or immediate.
 */
package com.lorvotor.controls.charts;

public enum WindowResponse
{
    DEFERRED,
    IMMEDIATE
}
