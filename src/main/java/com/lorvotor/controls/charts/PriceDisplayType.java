/*
 * Two ways of drawing a price: candlesticks or OHLC bars.
 */
package com.lorvotor.controls.charts;

public enum PriceDisplayType
{
    CANDLESTICK,
    OHLC
}
