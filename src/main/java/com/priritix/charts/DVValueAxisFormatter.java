/*
 * Turns each value axis item into label text: numbers go through the shared ValueFormatHelper, and
 * anything else falls back to its string form, or to an empty string when null.
 */
package com.priritix.charts;

import com.lorvotor.controls.charts.Axis;
import com.lorvotor.controls.charts.AxisFormatLabelEvent;
import com.lorvotor.controls.charts.OnAxisFormatLabelListener;

/**
 * Value axis labels: each value formatted with the values axis display format.
 */
final class DVValueAxisFormatter implements OnAxisFormatLabelListener {
    private final ValueFormatHelper mFormatter;

    DVValueAxisFormatter(ValueFormatHelper formatter) {
        mFormatter = formatter;
    }

    @Override
    public String onFormatLabel(Axis sender, AxisFormatLabelEvent args) {
        Object item = args.getItem();
        // Any Number, integer or not, is widened to double before formatting, so "$ ZZ9.99" shows
        // 5 as "$ 5.00".
        if (item instanceof Number)
            return mFormatter.formatDouble(((Number) item).doubleValue());
        return item != null ? item.toString() : "";
    }
}
