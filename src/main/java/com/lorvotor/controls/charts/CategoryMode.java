/*
 * Three category modes; the vertical category axis spans one fewer interval in MODE0.
 */
package com.lorvotor.controls.charts;

public enum CategoryMode
{
    MODE0,
    MODE1,
    MODE2
}
