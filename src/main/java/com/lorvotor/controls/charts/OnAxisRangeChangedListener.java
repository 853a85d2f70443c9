/*
 * Callback given the axis and an AxisRangeChangedEvent when its range changes.
 */
package com.lorvotor.controls.charts;

public interface OnAxisRangeChangedListener
{
	void onRangeChanged(Axis sender, AxisRangeChangedEvent args);
}
