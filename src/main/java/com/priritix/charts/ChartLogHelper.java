/*
 * Sends chart debug and error messages to the shared LogHelper under one fixed tag; the overload
 * that takes a Throwable goes through logException so the error is logged with the message.
 */
package com.priritix.charts;

import com.priritix.common.LogHelper;

/**
 * The chart's log, under its own sub-tag.
 */
final class ChartLogHelper {
    private static final String sTag = "SmartDevicesPlusCharts";

    static void logDebug(String message) {
        LogHelper.logDebug(sTag, message);
    }

    static void logError(String message) {
        LogHelper.logError(sTag, message);
    }

    static void logError(String message, Throwable error) {
        LogHelper.logException(sTag, message, error);
    }
}
