/*
 * Kinds of Others category, NUMBER or PERCENT, set through PieChartView.setOthersCategoryType.
 */
package com.lorvotor.controls.charts;

public enum OthersCategoryType
{
    NUMBER,
    PERCENT
}
