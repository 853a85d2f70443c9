/*
 * Turns the entities of a view's data into chart items with one numeric value per series, then
 * works out the range the value axis should show. parseDataForChart drives it: deserializeData
 * fills mRealDataItems, the subclass hooks orderData and processData run on that list, and the
 * real minimum and maximum are turned into dataMinValue and dataMaxValue. Axis limits bound to
 * variables must be read first with parseConfigFromData, because parseDataForChart reads the
 * limits from the control definition. The fields are package-visible so the chart handler can read
 * the computed range and decimal flag.
 */
package com.priritix.charts;

import com.genexus.android.core.base.model.Entity;
import com.genexus.android.core.controllers.ViewData;
import com.priritix.common.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply how category values become labels, how items are ordered, and any extra
 * processing of the item list.
 */
abstract class DVChartBaseDataProvider {

    // data itself
    protected final ArrayList<ChartDataItem> mRealDataItems = new ArrayList<>();

    // Axis range selected for the chart
    double dataMaxValue;
    double dataMinValue;

    // Range of the data values
    double realDataMaxValue;
    double realDataMinValue;
    double realDataScale;

    protected ArrayList<ChartDataItem> mSpecialDataItems;

    /**
     * Set while parsing when any series value has a fractional part; the handler passes it to the
     * value formatters.
     */
    boolean hasDecimalValues;

    boolean isDateCategoryAxis;        // false



    // horizontal axis value counter: data counted by items
    protected int mDataCount;

    // Number of series
    protected int mSeriesCount;

    /**
     * FullUpdate unless the new data has the same entity count as the previous call, in which case
     * it is NoChanges even though the items are rebuilt.
     */
    UpdateType updateType;

    /**
     * The previous ViewData, kept only to compare entity counts on the next parse.
     */
    private ViewData mLastData;

    protected DVChartBaseDataProvider() {

    }

    // Reads the data entities into chart data items
    private void deserializeData(ViewData data, DVChartsControlDefinition ctrlDef) {
        // Stacked charts build the data differently
        boolean isStackedData = (ctrlDef.getChartDataMode() == ChartDataMode.Stacked);
        // In Stacked mode each series value is the running total of the series before it; in
        // Stacked100 mode raw values are read and then turned into cumulative percentages.
        boolean is100StackedData = (ctrlDef.getChartDataMode() == ChartDataMode.Stacked100);

        String categoryAtt = ctrlDef.getCategoryAttribute();
        String[] seriesAtts = ctrlDef.getSeriesAttributeCollection();
        // Every item gets arrays sized to this count, and the range scan in parseDataForChart
        // reads exactly this many values per item.
        mSeriesCount = seriesAtts.length;

        hasDecimalValues = false;

        int dataIndex = 0;
        for (Entity ent : data.getEntities()) {
            double total = 0;

            // Create a new data item
            ChartDataItem dataItem = new ChartDataItem();
            dataItem.setEntity(ent);
            dataItem.setIndex(dataIndex++);
            mRealDataItems.add(dataItem);

            dataItem.mValues = new Double[mSeriesCount];
            dataItem.mValuesMarkers = new String[mSeriesCount];

            // For each data item, read the Category att and set the Label field, and read the Series atts setting each value
            formatCategoryData(ent.optStringProperty(categoryAtt), dataItem);

            double value;
            for (int i = 0; i < seriesAtts.length; i++) {
                value = 0;
                String strValue = ent.optStringProperty(seriesAtts[i]);
                // A raw value such as "12.5:A" yields the value 12.5 and a marker built from "A";
                // anything after a second colon is dropped.
                if (strValue != null && strValue.contains(":")) {    // value may come as 'value:marker'
                    String[] values = strValue.split(":");
                    strValue = values[0];
                    if (values.length > 1) {
                        dataItem.mValuesMarkers[i] = Utils.getTranslateUnicode(values[1]);
                    }
                }

                try {
                    // An unparseable value is logged and counts as 0. A fractional value such as
                    // 2.5 gives 2.5 % 1 = 0.5, which sets hasDecimalValues.
                    value = Double.parseDouble(strValue);
                    hasDecimalValues = hasDecimalValues || (value % 1 != 0);
                } catch (NumberFormatException e) {
                    ChartLogHelper.logError("Could not parse chart value " + strValue);
                }

                total += value;
                // Example with values 3, 5, 2: Stacked stores 3, 8, 10, while other modes store 3,
                // 5, 2.
                if (isStackedData) {
                    dataItem.mValues[i] = total;
                } else {
                    dataItem.mValues[i] = value;
                }
            }

            if (is100StackedData) {
                double percent = 0;
                for (int i = 0; i < seriesAtts.length; i++) {
                    // With raw values 3, 5, 2 the total is 10, so the stored values become 30, 80,
                    // 100. A total of 0 turns every value into 0 rather than dividing by zero.
                    percent = percent + (total == 0 ? 0 : dataItem.mValues[i] * 100 / total);
                    dataItem.mValues[i] = percent;
                }
            }
        }
    }

    protected abstract void formatCategoryData(String categoryValue, ChartDataItem dataItem);

    public ArrayList<ChartDataItem> getData() {
        return mRealDataItems;
    }

    public ArrayList<ChartDataItem> getSpecialDataItems() {

        if (mSpecialDataItems == null) {
            mSpecialDataItems = new ArrayList<>();
        }
        return mSpecialDataItems;
    }

    /**
     * Linear interpolation on the line through (x0, y0) and (x1, y1). Example: points (0, 0) and
     * (2, 4) with xVal 1 give m = 2, b = 0, y = 2.
     */
    protected double getYValue(double xVal, double x1, double y1, double x0, double y0) {

        double m = (y1 - y0) / (x1 - x0);
        double b = y1 - m * x1;
        double y = (m * xVal) + b;
        return y;
    }

    /**
     * Inclusive range, so (3, 5) gives [3, 4, 5]. An endIndex below startIndex gives an empty
     * list.
     */
    protected List<Integer> getXValues(int startIndex, int endIndex) {
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i <= endIndex - startIndex; i++) {
            result.add(startIndex + i);
        }
        return result;
    }

    // Ordering depends on the implementation
    protected abstract void orderData();

    protected abstract void processData();

    public void setSpecialDataItems(ArrayList<ChartDataItem> mSpecialDataItems) {
        this.mSpecialDataItems = mSpecialDataItems;
    }

    // control properties are set from the data itself
    public final void parseConfigFromData(ViewData data, DVChartsControlDefinition ctrlDef) {

        // Axis limits bound to variables are read from the data
        if (ctrlDef.getValuesAxisMinimum().isVariableValue()) {
            String attName = ctrlDef.getValuesAxisMinimum().getStrValue();
            // Find the att in the dataview using its name
            Object o = data.getSingleEntity().getProperty(attName);
            ctrlDef.getValuesAxisMinimum().setValueFromObject(o, true);
        }

        if (ctrlDef.getValuesAxisMaximum().isVariableValue()) {
            String attName = ctrlDef.getValuesAxisMaximum().getStrValue();
            Object o = data.getSingleEntity().getProperty(attName);
            ctrlDef.getValuesAxisMaximum().setValueFromObject(o, true);
        }
    }

    public final void parseDataForChart(ViewData data, DVChartsControlDefinition ctrlDef) {
        updateType = UpdateType.FullUpdate;

        // Only the count is compared, not the contents.
        if (mLastData != null && mLastData.getCount() == data.getCount()) {
            updateType = UpdateType.NoChanges;
        }
        mLastData = data;
        mRealDataItems.clear();
        deserializeData(data, ctrlDef);

        orderData();

        // This is set before the empty check. When there are no items, dataMinValue and
        // dataMaxValue keep their values from the previous parse.
        mDataCount = data.getCount();

        if (mRealDataItems.size() == 0) {
            return;
        }

        processData();

        // These sentinels make the first value seen replace both bounds. With no series, the range
        // is pinned to 0..0.
        realDataMinValue = Integer.MAX_VALUE;
        realDataMaxValue = Integer.MIN_VALUE;
        if (mSeriesCount == 0) {
            realDataMinValue = 0;
            realDataMaxValue = 0;
        } else {
            // Set max and min values
            for (ChartDataItem dataItem : mRealDataItems) {
                for (int i = 0; i < mSeriesCount; i++) {
                    if (dataItem.mValues[i] > realDataMaxValue) {
                        realDataMaxValue = dataItem.mValues[i];
                    }
                    if (dataItem.mValues[i] < realDataMinValue) {
                        realDataMinValue = dataItem.mValues[i];
                    }
                }
            }
        }

        // Set min and max values based on the control properties and spacing
        realDataScale = (int) ((realDataMaxValue - realDataMinValue) / 20);
        Double min = ctrlDef.getValuesAxisMinimum().getValue();
        Double max = ctrlDef.getValuesAxisMaximum().getValue();
        // Without an explicit minimum, a negative data minimum is padded by one step (-10 becomes
        // -15), while a non-negative one is used as is. A percentage minimum subtracts that
        // percent of about scale × 20: 10% gives -10 - (int)(5 × 20 × 10 / 100) = -20.
        if (min == null || ctrlDef.getValuesAxisMinimum().usePercentage()) {
            if (ctrlDef.getValuesAxisMinimum().usePercentage()) {
                min = realDataMinValue - (int) (realDataScale * 20 * min / 100);
            } else if (realDataMinValue < 0) {
                min = realDataMinValue - realDataScale;
            } else {
                min = realDataMinValue;
            }
        }
        if (max == null || ctrlDef.getValuesAxisMaximum().usePercentage()) {
            if (ctrlDef.getValuesAxisMaximum().usePercentage()) {
                // A percentage maximum adds that percent of the span from min (when min is
                // negative) or from zero. Example: min -20, max 10% gives 90 + (int)(110 × 10 /
                // 100) = 101. Otherwise a positive maximum is padded by one step, so 90 becomes
                // 95.
                max = realDataMaxValue + (int) (((min < 0) ? (int) (realDataMaxValue - min) :
                        (int) realDataMaxValue) * max / 100);
            } else if (realDataMaxValue > 0) {
                max = realDataMaxValue + realDataScale;
            } else {
                max = realDataMaxValue;
            }
        }

        dataMinValue = min;
        dataMaxValue = max;
    }

    // Used to reorder a value in the data
    protected void swapData(int index1, int index2) {
        // Exchanges two entries in place, so the positions held by the items change.
        ChartDataItem temp = mRealDataItems.get(index1);
        mRealDataItems.set(index1, mRealDataItems.get(index2));
        mRealDataItems.set(index2, temp);
    }
}
