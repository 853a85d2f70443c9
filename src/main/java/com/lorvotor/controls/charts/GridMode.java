/*
 * Three grid choices: none, before the series, or behind them.
 */
package com.lorvotor.controls.charts;

public enum GridMode
{
    NONE,
    BEFORESERIES,
    BEHINDSERIES
}
