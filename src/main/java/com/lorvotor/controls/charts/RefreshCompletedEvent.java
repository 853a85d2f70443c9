package com.lorvotor.controls.charts;

/**
 * Passed to an OnRefreshCompletedListener once a refresh of the chart has finished; it carries no
 * data.
 */
public class RefreshCompletedEvent
{
}
