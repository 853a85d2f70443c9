/*
 * Builds and restyles chart views from a control definition and a DVChartBaseDataProvider.
 * createChart sets zoom, adds a category axis bound to the provider's items, adds a value axis
 * using the provider's computed range with a rounded tick interval, then asks the subclass for the
 * series and applies trend lines and tap handling. chartApplyClassDefinition later colours the
 * axes and series from the theme class. UpdateChart and ChartApplyPropertyChanged only reset the
 * value range. The axes are found again from the series each time. The label formatters are kept
 * in static fields, so every createChart call replaces the ones seen by all handlers.
 */
package com.priritix.charts;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.genexus.android.core.base.utils.Strings;
import com.genexus.android.core.controllers.ViewData;
import com.lorvotor.controls.charts.AnchoredCategorySeries;
import com.lorvotor.controls.charts.Axis;
import com.lorvotor.controls.charts.CategoryAxisBase;
import com.lorvotor.controls.charts.DataChartView;
import com.lorvotor.controls.charts.HorizontalAnchoredCategorySeries;
import com.lorvotor.controls.charts.HorizontalRangeCategorySeries;
import com.lorvotor.controls.charts.MarkerSeries;
import com.lorvotor.controls.charts.NumericAxisBase;
import com.lorvotor.controls.charts.Series;
import com.lorvotor.controls.charts.TrendLineType;
import com.lorvotor.controls.charts.VerticalAnchoredCategorySeries;
import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.SolidColorBrush;
import com.lorvotor.system.Point;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

abstract class DVChartHandler {

    protected static int sAnimationDuration = 1000;

    protected static ValueFormatHelper sChartValueMarkerFormatter;
    protected static DVCategoryAxisFormatter sXLabelFormatter;
    protected static DVValueAxisFormatter sYLabelFormatter;

    /**
     * Returns a new DVSimpleChartControl whatever the definition and view data are.
     */
    protected DVChartBaseDataProvider createChartDataProvider(DVChartsControlDefinition ctrlDef, ViewData viewData) {
        DVChartBaseDataProvider provider = new DVSimpleChartControl();
        return provider;
    }

    /**
     * Scans every series and keeps the value axis of the last one of the three known types.
     * Vertical anchored series carry their values on the X axis, while the horizontal types carry
     * them on the Y axis. Returns null when no series matches.
     */
    private static final NumericAxisBase getValueScale(DataChartView chartView) {
        NumericAxisBase valueScale = null;
        for (int i = 0; i < chartView.getSeriesCount(); i++) {
            Series s = chartView.getSeriesAt(i);

            if (s instanceof VerticalAnchoredCategorySeries) {
                valueScale = ((VerticalAnchoredCategorySeries) s).getXAxis();
            } else if (s instanceof HorizontalAnchoredCategorySeries) {
                valueScale = ((HorizontalAnchoredCategorySeries) s).getYAxis();
            } else if (s instanceof HorizontalRangeCategorySeries) {
                valueScale = ((HorizontalRangeCategorySeries) s).getYAxis();
            }
        }
        return valueScale;
    }

    /**
     * Mirror of getValueScale: the category axis is Y for vertical anchored series and X for the
     * horizontal types, and the last match wins.
     */
    private static final CategoryAxisBase getCategoryScale(DataChartView chartView) {
        CategoryAxisBase categoryScale = null;
        for (int i = 0; i < chartView.getSeriesCount(); i++) {
            Series s = chartView.getSeriesAt(i);

            if (s instanceof VerticalAnchoredCategorySeries) {
                categoryScale = ((VerticalAnchoredCategorySeries) s).getYAxis();
            } else if (s instanceof HorizontalAnchoredCategorySeries) {
                categoryScale = ((HorizontalAnchoredCategorySeries) s).getXAxis();
            } else if (s instanceof HorizontalRangeCategorySeries) {
                categoryScale = ((HorizontalRangeCategorySeries) s).getXAxis();
            }
        }
        return categoryScale;
    }

    private void seriesApplyClassDefinition(DataChartView chartView, DVChartThemeClass chartClass, boolean isStacked) {

        // In stacked mode the colour index is reversed, so with 3 series the series at i = 0 takes
        // theme colour 2 and the one at i = 2 takes colour 0.
        int idx = chartView.getSeriesCount() - 1;
        for (int i = 0; i < chartView.getSeriesCount(); i++) {
            if (chartView.getSeriesAt(i) instanceof MarkerSeries) {
                MarkerSeries s = (MarkerSeries) chartView.getSeriesAt(i);

                Integer color = chartClass.getOutlineColor(i);
                int gradientColor = chartClass.getThemeColor(i);

                if (isStacked) {
                    int newIdx = idx - i;
                    gradientColor = chartClass.getThemeColor(newIdx);
                    color = chartClass.getOutlineColor(newIdx);
                }

                int pathColor = chartClass.getGradientColor(gradientColor);

                Brush brush = getSolidBrush(color);
                // A null outline colour gives a null brush, and the series keeps its existing
                // outline.
                if (brush != null) {
                    s.setOutline(brush);
                }

                s.setBrush(DVChartHandler.getGradientBrush(gradientColor, pathColor));
            } else {
                ChartLogHelper.logDebug("Could not apply chart colors. Invalid serie type");
            }
        }
    }

    /**
     * The property name is matched without regard to case. An explicit axis value in the
     * definition wins; otherwise the provider's computed bound is used.
     */
    protected void ChartApplyPropertyChanged(String propName, View viewObj, DVChartsControlDefinition ctrlDef, DVChartBaseDataProvider dataProvider) {

        if (viewObj != null) {
            DataChartView chartView = (DataChartView) viewObj;
            if (propName.equalsIgnoreCase("ValuesAxisMinimum")) {

                NumericAxisBase valueScale = getValueScale(chartView);
                Double value = ctrlDef.getValuesAxisMinimum().getValue();
                if (value != null) {
                    valueScale.setMinimumValue(value);
                } else {
                    valueScale.setMinimumValue(dataProvider.dataMinValue);
                }

            } else if (propName.equalsIgnoreCase("ValuesAxisMaximum")) {

                NumericAxisBase valueScale = getValueScale(chartView);

                Double value = ctrlDef.getValuesAxisMaximum().getValue();
                if (value != null) {
                    valueScale.setMaximumValue(value);
                } else {
                    valueScale.setMaximumValue(dataProvider.dataMaxValue);
                }
            }
        }
    }

    /**
     * Only the value range is refreshed here; axes, series and colours are left as they are.
     */
    protected void UpdateChart(View viewObj, DVChartsControlDefinition ctrlDef, DVChartBaseDataProvider dataProvider) {

        DataChartView chartView = (DataChartView) viewObj;

        // The value axis of the last series of a known type is used.
        NumericAxisBase valueScale = getValueScale(chartView);

        if (valueScale != null) {
            valueScale.setMinimumValue(dataProvider.dataMinValue);
            valueScale.setMaximumValue(dataProvider.dataMaxValue);
        }
    }

    protected void chartApplyClassDefinition(View viewObj, DVChartsControlDefinition ctrlDef, DVChartBaseDataProvider dataProvider) {

        if (viewObj != null) {
            DVChartThemeClass chartClass = ctrlDef.getChartClassDefinition();

            // Colors definitions
            Brush categoryLabelsBrush = DVChartHandler.getSolidBrush(chartClass.getCategoryLabelsColor());
            CategoryAxisBase categoryScale = null;
            DataChartView chartView = (DataChartView) viewObj;
            // Stacked and Stacked100 both count as stacked, which reverses the series colours and
            // forces full overlap of columns.
            boolean isStacked = ctrlDef.getChartDataMode() == ChartDataMode.Stacked || ctrlDef.getChartDataMode() == ChartDataMode.Stacked100 ? true : false;
            NumericAxisBase valueScale = null;
            // getSolidBrush returns null for a null colour, so unset theme colours give null
            // strokes.
            Brush minorLineColor = DVChartHandler.getSolidBrush(chartClass.getCategoryMinorLineColor());
            Brush majorLineColor = DVChartHandler.getSolidBrush(chartClass.getCategoryMajorLineColor());
            Brush stripColor = DVChartHandler.getSolidBrush(chartClass.getCategoryStripColor());
            Brush valueLabelsBrush = DVChartHandler.getSolidBrush(chartClass.getValueLabelsColor());
            Brush minorValueLineColor = DVChartHandler.getSolidBrush(chartClass.getValueMinorLineColor());
            Brush majorValueLineColor = DVChartHandler.getSolidBrush(chartClass.getValueMajorLineColor());
            Brush stripValueColor = DVChartHandler.getSolidBrush(chartClass.getValueStripColor());

            float columnsGap = ctrlDef.getColumnsGap();

            // Both lookups scan all series on each pass, so the result is the same as a single
            // call.
            for (int i = 0; i < chartView.getSeriesCount(); i++) {

                valueScale = getValueScale(chartView);
                categoryScale = getCategoryScale(chartView);
            }

            if (categoryScale != null) {
                categoryScale.setLabelTextColor(categoryLabelsBrush);
                categoryScale.setLabelTextSize(1, chartClass.getCategoryLabelsSize());

                categoryScale.setMinorStroke(minorLineColor);
                categoryScale.setMajorStroke(majorLineColor);

                // Strip color
                if (stripColor != null) {
                    categoryScale.setStrip(stripColor);
                }

                ChartType chartType = ctrlDef.getChartType();
                if ((chartType == ChartType.Column) || (chartType == ChartType.Bar)) {
                    // A gap of -1 leaves the axis default in place.
                    if (columnsGap != -1) {
                        categoryScale.setGap(columnsGap);
                    }

                    categoryScale.setOverlap(ctrlDef.getOverlap());

                    if (isStacked) {
                        // Stacked columns must sit fully on top of each other, so this overrides
                        // the configured overlap.
                        categoryScale.setOverlap(1.0);
                    }
                } else if (chartType == ChartType.Line) {
                    categoryScale.setOverlap(0);
                }
            }

            if (valueScale != null) {

                valueScale.setLabelTextColor(valueLabelsBrush);
                valueScale.setLabelTextSize(1, chartClass.getValueLabelsSize());

                valueScale.setMinorStroke(minorValueLineColor);
                valueScale.setMajorStroke(majorValueLineColor);

                // Strip color
                if (stripValueColor != null) {
                    valueScale.setStrip(stripValueColor);
                }
            }

            seriesApplyClassDefinition(chartView, chartClass, isStacked);

        }
    }

    protected void createChart(View viewObj, DVChartsControlDefinition ctrlDef, DVChartBaseDataProvider dataProvider, IChartActionHelper actionsHelper) {
        DataChartView chartView = (DataChartView) viewObj;

        // Create the chart properties
        ZoomDirection zoom = ctrlDef.getZoom();

        // Apply chart properties before creating the scales, axis and series
        if (zoom == ZoomDirection.None) {
            chartView.setHorizontalZoomable(false);
            chartView.setVerticalZoomable(false);
        } else if (zoom == ZoomDirection.Horizontal) {
            chartView.setHorizontalZoomable(true);
            chartView.setVerticalZoomable(false);
        } else if (zoom == ZoomDirection.Vertical) {
            chartView.setHorizontalZoomable(false);
            chartView.setVerticalZoomable(true);
        } else if (zoom == ZoomDirection.Both) {
            chartView.setHorizontalZoomable(true);
            chartView.setVerticalZoomable(true);
        }

        // Category Axis
        CategoryAxisBase categoryAxis = createCategoryAxis(ctrlDef, dataProvider);
        // The axis reads its labels from the "Label" property of the provider's ChartDataItem
        // list.
        categoryAxis.setDataSource(dataProvider.getData());
        categoryAxis.setLabel("Label");
        categoryAxis.setIsInverted(ctrlDef.getCategoryAxisInvertDirection());
        sXLabelFormatter = new DVCategoryAxisFormatter();
        categoryAxis.setOnFormatLabelListener(sXLabelFormatter);
        categoryAxis.setMinorStroke(null);        // remove category axis lines
        categoryAxis.setMajorStroke(null);

        chartView.addAxis(categoryAxis);

        // Value Axis.
        NumericAxisBase valueAxis = createValueAxis(ctrlDef, dataProvider);
        valueAxis.setIsInverted(ctrlDef.getValuesAxisInvertDirection());

        // These are the bounds computed by parseDataForChart, so the provider must be parsed
        // before this call.
        valueAxis.setMinimumValue(dataProvider.dataMinValue);
        valueAxis.setMaximumValue(dataProvider.dataMaxValue);

        // Set the interval
        double diff = Math.abs(dataProvider.dataMaxValue - dataProvider.dataMinValue);
        int div = ctrlDef.getMaxIntervalCount();

        // Example: a range of 0 to 95 with 4 intervals gives interval 23 and magnitude 2, so the
        // step is x = 10. 23 rounds down to 20, and 20 × 4 = 80 < 95, so it grows to 30. A span of
        // 1 or less, or a non-positive count, leaves the axis interval unset.
        if ((diff > 1) && (div > 0)) {
            int interval = (int) (diff / div);

            // Round the interval to its order of magnitude
            int x = 1;
            int magnitude = interval;
            while (magnitude > 10) {
                magnitude /= 10;
                x *= 10;
            }

            interval = (interval / x) * x;

            while ((interval * div) < diff) {
                interval += x;
            }

            valueAxis.setInterval(interval);
        }


        // Reset on every chart creation, so a definition without a marker picture leaves no
        // formatter from an earlier chart.
        sChartValueMarkerFormatter = null;
        if (Strings.hasValue(ctrlDef.getMarkerValuePicture())) {
            sChartValueMarkerFormatter = new ValueFormatHelper(ctrlDef.getMarkerValuePicture(), dataProvider.hasDecimalValues);
        }

        sYLabelFormatter = new DVValueAxisFormatter(new ValueFormatHelper(ctrlDef.getValuesAxisDisplayFormat(), dataProvider.hasDecimalValues));
        valueAxis.setOnFormatLabelListener(sYLabelFormatter);

        chartView.addAxis(valueAxis);

        // Remove value axis lines
        valueAxis.setMinorStroke(null);
        valueAxis.setMajorStroke(null);

        // Create the series
        boolean isStacked = ctrlDef.getChartDataMode() == ChartDataMode.Stacked || ctrlDef.getChartDataMode() == ChartDataMode.Stacked100;
        createCategorySeries(chartView, dataProvider, categoryAxis, valueAxis, ctrlDef, isStacked);

        // add trend lines
        String trendline = ctrlDef.getTrendline();
        // The name is matched without regard to case. An unknown name makes valueOf throw, which
        // the empty catch swallows, leaving the chart without trend lines.
        if (!trendline.toUpperCase(Locale.US).equals("NONE")) {
            try {
                TrendLineType trendType = TrendLineType.valueOf(trendline.toUpperCase(Locale.US));
                for (int i = 0; i < chartView.getSeriesCount(); i++) {
                    if (chartView.getSeriesAt(i) instanceof AnchoredCategorySeries) {
                        AnchoredCategorySeries series = (AnchoredCategorySeries) chartView.getSeriesAt(i);
                        series.setTrendLineType(trendType);
                    }
                }
            } catch (Exception ignored) {

            }
        }

        // Disable the animation
        if (!ctrlDef.getAnimation()) {
            chartView.clearAnimation();
        }


        // Tap selection is attached only when zoom is off, and only when there is a helper to
        // receive the selected item.
        if ((zoom == ZoomDirection.None) && (actionsHelper != null)) {
            chartView.setOnTouchListener(new ChartTouchListener(actionsHelper));
        }
    }

    /**
     * Create an Axis for value
     */
    protected abstract NumericAxisBase createValueAxis(DVChartsControlDefinition ctrlDef, DVChartBaseDataProvider dataProvider);

    /**
     * Create an Axis for categories
     */
    protected abstract CategoryAxisBase createCategoryAxis(DVChartsControlDefinition ctrlDef, DVChartBaseDataProvider dataProvider);

    /**
     * Create a data series
     */
    protected abstract void createCategorySeries(DataChartView chartView, DVChartBaseDataProvider dataProvider, Axis categoryAxis, Axis valueAxis, DVChartsControlDefinition ctrlDef, boolean isStacked);


    /**
     * Check if the string is a date.
     */
    protected final boolean isValidDate(String value) {
        boolean isDate = false;

        // SimpleDateFormat is lenient by default and parse reads from the start of the string, so
        // values such as "2020-13-40" or "2020-01-01x" also count as dates.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dateFormat.parse(value);
            isDate = true;
        } catch (ParseException e) {
        }

        return isDate;
    }

    /**
     * Returns a solid brush of startColor, or null when startColor is null.
     */
    protected static final Brush getGradientBrush(Integer startColor, Integer endColor) {
        return getSolidBrush(startColor);
    }

    protected static final Brush getSolidBrush(Integer color) {
        Brush brush = null;
        if (color != null) {
            SolidColorBrush solidBrush = new SolidColorBrush();
            solidBrush.setColor(color);
            brush = solidBrush;
        }
        return brush;
    }

    /**
     * Only values that fit in an int count, so "3.0" or an overflowing number gives false.
     * Integer.parseInt throws NumberFormatException on null, so null also gives false.
     */
    protected static final boolean isInteger(String s) {
        try {
            Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * Turns a short down/up pair on the chart into a selection of the ChartDataItem under the
     * finger.
     */
    class ChartTouchListener implements View.OnTouchListener {
        private final IChartActionHelper mActionsHelper;
        // maximum tap duration: 2 * system tap time
        private final long mTapTimeout = ViewConfiguration.getTapTimeout() * 2;
        private long mStartClickTime;

        ChartTouchListener(IChartActionHelper actionsHelper) {
            mActionsHelper = actionsHelper;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            long clickDuration;

            try {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        mStartClickTime = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_UP:

                        long endClickTime = System.currentTimeMillis();
                        clickDuration = endClickTime - mStartClickTime;

                        // A press longer than the timeout is not treated as a tap and selects
                        // nothing.
                        if (clickDuration <= mTapTimeout) {
                            if (view instanceof DataChartView) {
                                DataChartView chartView = (DataChartView) view;

                                // The marker series are hit-tested in order, and the first one
                                // that returns a ChartDataItem at the touch point is reported to
                                // the helper.
                                for (int i = 0; i < chartView.getSeriesCount(); i++) {
                                    if (chartView.getSeriesAt(i) instanceof MarkerSeries) {
                                        MarkerSeries s = (MarkerSeries) chartView.getSeriesAt(i);
                                        double rx = motionEvent.getX();
                                        double ry = motionEvent.getY();
                                        Point pt = new Point();
                                        pt.setX(rx);
                                        pt.setY(ry);
                                        Object item = s.getImplementation().getItemFromSeriesPixel(pt);
                                        if (item != null && item instanceof ChartDataItem) {
                                            mActionsHelper.onItemSelected((ChartDataItem) item);
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                        break;
                }

            } catch (Exception e) {
                ChartLogHelper.logError("Selecting chart", e);
            }

            // Every event is consumed, including failed hit tests and other actions, so no other
            // touch handling on the view receives them.
            return true;
        }
    }
}
