/*
 * Scale modes of a numeric axis; LINEAR is the only value.
 */
package com.lorvotor.controls.charts;

public enum NumericScaleMode
{
    LINEAR
}
