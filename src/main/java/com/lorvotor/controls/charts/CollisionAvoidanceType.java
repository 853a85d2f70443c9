/*
 * Declares a single collision avoidance choice, NONE.
 */
package com.lorvotor.controls.charts;

public enum CollisionAvoidanceType
{
    NONE
}
