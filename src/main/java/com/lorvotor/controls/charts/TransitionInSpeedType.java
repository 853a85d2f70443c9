/*
 * Five speed types for a transition in, beginning with AUTO.
 */
package com.lorvotor.controls.charts;

public enum TransitionInSpeedType
{
    AUTO,
    NORMAL,
    VALUESCALED,
    INDEXSCALED,
    RANDOM
}
