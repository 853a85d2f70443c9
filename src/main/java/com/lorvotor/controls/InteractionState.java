/*
 * Names the four interaction modes: none, automatic, drag zoom and drag pan.
 */
package com.lorvotor.controls;

public enum InteractionState
{
    NONE,
    AUTO,
    DRAGZOOM,
    DRAGPAN
}
