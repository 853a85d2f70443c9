package com.priritix.charts;

/**
 * Plain categories: each item is labelled with its category text and the data keeps its order.
 */
final class DVSimpleChartControl extends DVChartBaseDataProvider {

    @Override
    protected void formatCategoryData(String categoryValue, ChartDataItem dataItem) {
        dataItem.mLabel = categoryValue;
    }

    @Override
    protected void orderData() {
    }

    @Override
    protected void processData() {
    }
}
