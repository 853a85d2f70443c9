/*
 * Selects error bars by direction: none, both, positive only or negative only.
 */
package com.lorvotor.controls.charts;

public enum EnableErrorBars
{
    NONE,
    BOTH,
    POSITIVE,
    NEGATIVE
}
