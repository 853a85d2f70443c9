/*
 * Holds one cubic Bezier segment as four TimedPoint references: a start, two control points and an
 * end. It evaluates the curve's X and Y coordinates through interpolate and estimates the
 * segment's length by walking sampled points. The fields are public and mutable, so callers can
 * reassign points after construction.
 */
package com.priritix.controls.signature;

import com.priritix.common.TimedPoint;

public final class BezierCurve {
    public TimedPoint startPoint;
    public TimedPoint controlPoint1;
    public TimedPoint controlPoint2;
    public TimedPoint endPoint;

    public BezierCurve(TimedPoint startPoint, TimedPoint controlPoint1, TimedPoint controlPoint2, TimedPoint endPoint) {
        this.startPoint = startPoint;
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        this.endPoint = endPoint;
    }

    /**
     * Approximates arc length by summing chord lengths over 10 equal steps of t, which samples 11
     * points. The running total is kept in double precision across chords.
     */
    public float length() {
        int i, steps = 10;
        double length = 0;
        double x, y;
        double px = 0.0;
        double py = 0.0;
        // Both endpoints are sampled, because i runs from 0 to steps inclusive, t = 0.0 and t =
        // 1.0.
        for (i = 0; i <= steps; i += 1) {
            float t = (float) i / steps;
            x = this.interpolate(t, this.startPoint.posX, this.controlPoint1.posX, this.controlPoint2.posX, this.endPoint.posX);
            y = this.interpolate(t, this.startPoint.posY, this.controlPoint1.posY, this.controlPoint2.posY, this.endPoint.posY);
            // The first sample only seeds px and py, so their initial zeros never add to the
            // length.
            if (i > 0) {
                double xDiff = x - px;
                double yDiff = y - py;
                length += Math.sqrt(xDiff * xDiff + yDiff * yDiff);
            }
            px = x;
            py = y;
        }
        return (float) length;
    }

    /**
     * Cubic Bernstein form of one coordinate: t = 0 returns a and t = 1 returns d. For example,
     * a=0, b=0, c=10, d=10 at t=0.5 gives 0 + 0 + 3*10/8 + 10/8 = 5.
     */
    public double interpolate(float t, float a, float b, float c, float d) {
        return     a * (1.0 - t) * (1.0 - t) * (1.0 - t) +
                b * 3.0 * (1.0 - t) * (1.0 - t) * t +
                c * 3.0 * (1.0 - t) * t * t +
                d * t * t * t;
    }
}
