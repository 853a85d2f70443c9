/*
 * Supplies the bar chart's axes and series to the DVChartHandler base: a CategoryYAxis holds the
 * categories and a NumericXAxis the values. createCategorySeries then adds one
 * VerticalAnchoredCategorySeries per data series of the provider, all bound to the same data list
 * and told apart only by the ValueN member path each reads. Label visibility, position and angle
 * come from the definition.
 */
package com.priritix.charts;

import com.lorvotor.controls.charts.Axis;
import com.lorvotor.controls.charts.CategoryAxisBase;
import com.lorvotor.controls.charts.CategoryYAxis;
import com.lorvotor.controls.charts.DataChartView;
import com.lorvotor.controls.charts.NumericAxisBase;
import com.lorvotor.controls.charts.NumericXAxis;
import com.lorvotor.controls.charts.VerticalAnchoredCategorySeries;
import com.lorvotor.system.uicore.HorizontalAlignment;

import java.util.ArrayList;

/**
 * Builds bar charts: categories on a vertical axis, values on a horizontal numeric axis, one
 * series per data series.
 */
final class VerticalCategoryHandler extends DVChartHandler {

	@Override
	protected final CategoryAxisBase createCategoryAxis(DVChartsControlDefinition pDefinition, DVChartBaseDataProvider pDataProvider) {
		CategoryYAxis categoryAxis = new CategoryYAxis();
		categoryAxis.setLabelsVisible(!pDefinition.hideCategoryAxisLabels());
		categoryAxis.setLabelLocation(pDefinition.getCategoryAxisLabelsPosition());
		categoryAxis.setLabelHorizontalAlignment(HorizontalAlignment.RIGHT);
		// Stacked bars hold running totals and are drawn one over the other, with or without a theme.
		if (pDefinition.getChartDataMode() != ChartDataMode.Normal) {
			categoryAxis.setOverlap(1.0);
		}
		return categoryAxis;
	}

	@Override
	protected final NumericAxisBase createValueAxis(DVChartsControlDefinition pDefinition, DVChartBaseDataProvider pDataProvider) {
		NumericXAxis valAxis = new NumericXAxis();
		valAxis.setLabelLocation(pDefinition.getValuesAxisLabelsPosition());
		valAxis.setLabelsVisible(!pDefinition.hideValuesAxisLabels());
		// Only the value axis takes a label angle from the definition; category labels keep the
		// axis default.
		valAxis.setLabelAngle(pDefinition.getValuesAxisLabelsAngle());
		return valAxis;
	}

	@Override
	protected final void createCategorySeries(DataChartView pView, DVChartBaseDataProvider pDataProvider, Axis pCategoryAxis, Axis pValueAxis,
			DVChartsControlDefinition pDefinition, boolean pMustReverse) {
		VerticalAnchoredCategorySeries series;
		ArrayList<ChartDataItem> data = pDataProvider.getData();

		// With three series, i = 0, 1, 2 read Value1, Value2, Value3, or Value3, Value2, Value1
		// when pMustReverse is set.
		for (int i = 0; i < pDataProvider.mSeriesCount; i++) {
			// As for columns: reversed (stacked) series draw the largest running total first.
			String settedPath = "Value" + (pMustReverse ? pDataProvider.mSeriesCount - i : i + 1);
			try {
				// The engine class comes from the definition's table entry for series i. A class
				// that did not load, or is not a VerticalAnchoredCategorySeries, throws here; the
				// error is logged and that series is skipped, so the chart shows fewer series.
				series = (VerticalAnchoredCategorySeries) pDefinition.getChartInfo(i).seriesClass.newInstance();
			} catch (Exception e) {
				ChartLogHelper.logError("Could not create series.", e);
				continue;
			}

			// These casts expect the axes made by this handler's own create methods.
			series.setXAxis((NumericXAxis) pValueAxis);
			series.setYAxis((CategoryAxisBase) pCategoryAxis);
			series.setDataSource(data);
			series.setValueMemberPath(settedPath);
			series.setMarkerType(pDefinition.getMarkerType());
			// Markers that show values get a ChartCustomMarker template for series i, with custom
			// category marker styles switched on.
			if (pDefinition.getMarkerShowValues() != PieShowValues.None) {
				series.setIsCustomCategoryMarkerStyleAllowed(true);
				series.setMarkerTemplate(new ChartCustomMarker(i, pView.getContext(), sChartValueMarkerFormatter, pDefinition, pDataProvider, false));
			}
			// The entry animation runs only when animation is on and the provider reports changed
			// data, so an update with the same item count redraws without animating.
			if (pDefinition.getAnimation() && pDataProvider.updateType != UpdateType.NoChanges) {
				series.setIsTransitionInEnabled(true);
				series.setTransitionInDuration(sAnimationDuration);
			}
			pView.addSeries(series);
		}
	}
}
