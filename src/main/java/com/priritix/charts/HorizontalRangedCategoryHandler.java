/*
 * Builds the axes and a single range series for horizontal ranged category charts, where each row
 * carries a low and a high value. The category axis follows the provider's isDateCategoryAxis flag
 * but uses a fixed label angle. The series binds two value columns as its bounds against the
 * numeric Y axis built here.
 */
package com.priritix.charts;

import com.lorvotor.controls.charts.Axis;
import com.lorvotor.controls.charts.AxisLabelsLocation;
import com.lorvotor.controls.charts.CategoryAxisBase;
import com.lorvotor.controls.charts.CategoryDateTimeXAxis;
import com.lorvotor.controls.charts.CategoryXAxis;
import com.lorvotor.controls.charts.DataChartView;
import com.lorvotor.controls.charts.HorizontalRangeCategorySeries;
import com.lorvotor.controls.charts.NumericAxisBase;
import com.lorvotor.controls.charts.NumericYAxis;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.VerticalAlignment;

import java.util.ArrayList;

final class HorizontalRangedCategoryHandler extends DVChartHandler {

	@Override
	protected CategoryAxisBase createCategoryAxis(DVChartsControlDefinition pDefinition, DVChartBaseDataProvider pDataProvider) {
		CategoryAxisBase categoryAxis = new CategoryXAxis();
		AxisLabelsLocation labelLocation = pDefinition.getCategoryAxisLabelsPosition();

		if (pDataProvider.isDateCategoryAxis) {
			categoryAxis = new CategoryDateTimeXAxis();
			((CategoryDateTimeXAxis) categoryAxis).setDateTimeMemberPath("Date");
		}
		// The angle is fixed at 45 degrees, and the definition's category label angle is not read.
		categoryAxis.setLabelAngle(45);
		categoryAxis.setLabelLocation(labelLocation);
		categoryAxis.setLabelsVisible(!pDefinition.hideCategoryAxisLabels());
		categoryAxis.setLabelVerticalAlignment(VerticalAlignment.TOP);
		if (labelLocation == AxisLabelsLocation.INSIDEBOTTOM || labelLocation == AxisLabelsLocation.OUTSIDETOP) {
			categoryAxis.setLabelVerticalAlignment(VerticalAlignment.BOTTOM);
		}
		return categoryAxis;
	}

	@Override
	protected void createCategorySeries(DataChartView pView, DVChartBaseDataProvider pDataProvider, Axis pCategoryAxis, Axis pValueAxis,
			DVChartsControlDefinition pDefinition, boolean pMustReverse) {
		// The series for this definition is always a single range series built from the first chart info

		ChartInfo chartInfo = pDefinition.getChartInfo(0);
		ArrayList<ChartDataItem> data = pDataProvider.getData();

		HorizontalRangeCategorySeries series;
		try {
			// If creation fails, the error is logged and the method returns, leaving the view with
			// no series.
			series = (HorizontalRangeCategorySeries) chartInfo.seriesClass.newInstance();
		} catch (Exception e) {
			ChartLogHelper.logError("Could not create series.", e);
			return;
		}

		// Only the first row is checked for exactly two values, low and high. An empty list passes
		// and gives the series an empty data source.
		if (data.size() > 0 && data.get(0).mValues.length != 2) {
			ChartLogHelper.logError("Invalid Range Series Data.", null);
			return;
		}

		series.setXAxis((CategoryAxisBase) pCategoryAxis);
		series.setYAxis((NumericYAxis) pValueAxis);
		series.setDataSource(data);
		// Value1 is the low bound and Value2 the high one; pMustReverse swaps them.
		series.setLowMemberPath("Value1");
		series.setHighMemberPath("Value2");
		if (pMustReverse) {
			series.setLowMemberPath("Value2");
			series.setHighMemberPath("Value1");
		}
		// The series animates only when animation is enabled and the provider reports an update
		// type other than NoChanges.
		if (pDefinition.getAnimation() && pDataProvider.updateType != UpdateType.NoChanges) {
			series.setIsTransitionInEnabled(true);
			series.setTransitionInDuration(sAnimationDuration);
		}
		series.setMarkerType(pDefinition.getMarkerType());
		pView.addSeries(series);
	}

	@Override
	protected final NumericAxisBase createValueAxis(DVChartsControlDefinition pDefinition, DVChartBaseDataProvider pDataProvider) {
		NumericYAxis valAxis = new NumericYAxis();
		AxisLabelsLocation labelLocation = pDefinition.getValuesAxisLabelsPosition();

		valAxis.setLabelLocation(labelLocation);
		valAxis.setLabelsVisible(!pDefinition.hideValuesAxisLabels());
		// No label angle is set on this axis, unlike the category axis.
		valAxis.setLabelHorizontalAlignment(HorizontalAlignment.LEFT);
		if (labelLocation == AxisLabelsLocation.OUTSIDELEFT || labelLocation == AxisLabelsLocation.INSIDERIGHT)
			valAxis.setLabelHorizontalAlignment(HorizontalAlignment.RIGHT);

		return valAxis;
	}
}
