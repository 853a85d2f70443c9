/*
 * Gives the category axis the text for each item: a ChartDataItem shows its own label, and any
 * other item shows its string form.
 */
package com.priritix.charts;

import com.lorvotor.controls.charts.Axis;
import com.lorvotor.controls.charts.AxisFormatLabelEvent;
import com.lorvotor.controls.charts.OnAxisFormatLabelListener;

/**
 * Category axis labels: the label of each data item.
 */
final class DVCategoryAxisFormatter implements OnAxisFormatLabelListener {
    @Override
    public String onFormatLabel(Axis sender, AxisFormatLabelEvent args) {
        Object item = args.getItem();
        if (item instanceof ChartDataItem) {
            String label = ((ChartDataItem) item).getLabel();
            // A null label or a null item shows as an empty label rather than the text null.
            return label != null ? label : "";
        }
        return item != null ? item.toString() : "";
    }
}
