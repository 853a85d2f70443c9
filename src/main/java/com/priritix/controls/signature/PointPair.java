/*
 * Pairs two mutable TimedPoint references, a start and an end, with no logic of its own.
 */
package com.priritix.controls.signature;

import com.priritix.common.TimedPoint;

public final class PointPair {
    public TimedPoint start;
    public TimedPoint end;

    public PointPair(TimedPoint start, TimedPoint end) {
        this.start = start;
        this.end = end;
    }
}
