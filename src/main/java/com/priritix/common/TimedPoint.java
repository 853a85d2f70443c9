/*
 * Immutable point that records the wall-clock time of its creation, so that the distance and speed
 * between two samples can be computed.
 */
package com.priritix.common;

public final class TimedPoint {
    public final float posX, posY;
    public final long timeMillis;

    public TimedPoint(float x, float y) {
        this.posX = x;
        this.posY = y;

        this.timeMillis = System.currentTimeMillis();
    }

    public float distanceTo(TimedPoint point) {
        return (float) Math.sqrt(Math.pow(point.posX - this.posX, 2) + Math.pow(point.posY - this.posY, 2));
    }

    public float speedTo(TimedPoint point) {
        // Distance divided by elapsed milliseconds: with this point 10 ms after the argument and 5
        // units away, the result is 0.5 per millisecond.
        float speed = distanceTo(point)
                / (this.timeMillis - point.timeMillis);
        // NaN check: 0/0 when both points share the same position and time
        if (speed != speed) {
            speed = 0;
        }

        return speed;
    }
}
