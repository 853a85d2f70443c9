/*
 * Callback that returns the label string for an axis from an AxisFormatLabelEvent.
 */
package com.lorvotor.controls.charts;

public interface OnAxisFormatLabelListener
{
	String onFormatLabel(Axis sender, AxisFormatLabelEvent args);
}
