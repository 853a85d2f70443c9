/*
 * Builds the axes, series and data provider for horizontal category charts.
 * createChartDataProvider picks the provider from the chart type and the first entity's category
 * text. That provider's isDateCategoryAxis flag then decides whether createCategoryAxis makes a
 * plain or a date-time axis. createCategorySeries adds to the view one series per data column,
 * bound to the provider's rows through a "ValueN" member path. createValueAxis builds the numeric
 * Y axis that those series share.
 */
package com.priritix.charts;

import com.genexus.android.core.controllers.ViewData;
import com.lorvotor.controls.charts.Axis;
import com.lorvotor.controls.charts.AxisLabelsLocation;
import com.lorvotor.controls.charts.CategoryAxisBase;
import com.lorvotor.controls.charts.CategoryDateTimeXAxis;
import com.lorvotor.controls.charts.CategoryXAxis;
import com.lorvotor.controls.charts.DataChartView;
import com.lorvotor.controls.charts.HorizontalAnchoredCategorySeries;
import com.lorvotor.controls.charts.NumericAxisBase;
import com.lorvotor.controls.charts.NumericYAxis;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.VerticalAlignment;

import java.util.ArrayList;

final class HorizontalCategoryHandler extends DVChartHandler {

	@Override
	protected final CategoryAxisBase createCategoryAxis(DVChartsControlDefinition pDefinition, DVChartBaseDataProvider pDataProvider) {
		CategoryAxisBase categoryAxis = new CategoryXAxis();
		AxisLabelsLocation labelLocation = pDefinition.getCategoryAxisLabelsPosition();

		// The date-time axis is bound to each row's "Date" member.
		if (pDataProvider.isDateCategoryAxis) {
			categoryAxis = new CategoryDateTimeXAxis();
			((CategoryDateTimeXAxis) categoryAxis).setDateTimeMemberPath("Date");
		}
		categoryAxis.setLabelsVisible(!pDefinition.hideCategoryAxisLabels());
		categoryAxis.setLabelAngle(pDefinition.getCategoryAxisLabelsAngle());
		categoryAxis.setLabelLocation(labelLocation);
		categoryAxis.setLabelVerticalAlignment(VerticalAlignment.TOP);
		if (labelLocation == AxisLabelsLocation.INSIDEBOTTOM || labelLocation == AxisLabelsLocation.OUTSIDETOP) {
			categoryAxis.setLabelVerticalAlignment(VerticalAlignment.BOTTOM);
		}
		return categoryAxis;
	}

	@Override
	protected final void createCategorySeries(DataChartView pView, DVChartBaseDataProvider pDataProvider, Axis pCategoryAxis, Axis pValueAxis,
			DVChartsControlDefinition pDefinition, boolean pMustReverse) {
		HorizontalAnchoredCategorySeries series;
		ArrayList<ChartDataItem> data = pDataProvider.getData();
		boolean mustAdjustChartEdges = pDefinition.mustAdjustChartEdges();

		// One series per data column. A series whose class can't be created is logged and skipped,
		// so the view can end up with fewer series than mSeriesCount.
		for (int i = 0; i < pDataProvider.mSeriesCount; i++) {
			ChartInfo chartInfo = pDefinition.getChartInfo(i);
			String settedPath = "Value" + (i + 1);
			// Reversing binds column i to the mirror path: with 3 series, i = 0, 1, 2 bind Value3,
			// Value2, Value1, while chartInfo still comes from index i.
			if (pMustReverse) {
				settedPath = "Value" + (pDataProvider.mSeriesCount - i);
			}
			try {
				// The series type is created by reflection from the chart info's class. A class of
				// another type fails the cast and is caught like any other creation error.
				series = (HorizontalAnchoredCategorySeries) chartInfo.seriesClass.newInstance();
			} catch (Exception e) {
				ChartLogHelper.logError("Could not create series.", e);
				continue;
			}

			series.setXAxis((CategoryAxisBase) pCategoryAxis);
			series.setYAxis((NumericYAxis) pValueAxis);
			series.setDataSource(data);
			series.setValueMemberPath(settedPath);
			series.setMarkerType(pDefinition.getMarkerType());
			// Value markers get a custom template per series index; with PieShowValues.None only
			// the marker type is set.
			if (pDefinition.getMarkerShowValues() != PieShowValues.None) {
				series.setIsCustomCategoryMarkerStyleAllowed(true);
				series.setMarkerTemplate(new ChartCustomMarker(i, pView.getContext(), sChartValueMarkerFormatter, pDefinition, pDataProvider,
						mustAdjustChartEdges));
			}
			// The series animates only when animation is enabled and the provider reports an
			// update type other than NoChanges.
			if (pDefinition.getAnimation() && pDataProvider.updateType != UpdateType.NoChanges) {
				series.setIsTransitionInEnabled(true);
				series.setTransitionInDuration(sAnimationDuration);
			}
			pView.addSeries(series);
		}
	}

	@Override
	protected final DVChartBaseDataProvider createChartDataProvider(DVChartsControlDefinition pDefinition, ViewData data) {
		ChartType type = pDefinition.getChartType();
		// Point and Waterfall charts use the simple provider whatever their category values are.
		if (type == ChartType.Point || type == ChartType.Waterfall) {
			return new DVSimpleChartControl();

		} else {
			// Only the first entity's category decides the provider type; when there are no
			// entities, the empty string is tested.
			String categoryText = "";
			if (data.getCount() > 0)
				categoryText = data.getEntities().get(0).optStringProperty(pDefinition.getCategoryAttribute());

			// Dates are tested before integers, so a category that passes isValidDate gets the
			// timeline provider with the definition's date format.
			if (isValidDate(categoryText))
				return new DVTimeLineControl(pDefinition.getCategoryDateFormat());
			else if (isInteger(categoryText))
				return new DVNumericControl();
			else
				return new DVSimpleChartControl();
		}
	}

	@Override
	protected final NumericAxisBase createValueAxis(DVChartsControlDefinition pDefinition, DVChartBaseDataProvider pDataProvider) {
		NumericYAxis valAxis = new NumericYAxis();
		AxisLabelsLocation labelLocation = pDefinition.getValuesAxisLabelsPosition();

		valAxis.setLabelLocation(labelLocation);
		valAxis.setLabelsVisible(!pDefinition.hideValuesAxisLabels());
		valAxis.setLabelAngle(pDefinition.getValuesAxisLabelsAngle());
		valAxis.setLabelHorizontalAlignment(HorizontalAlignment.LEFT);

		if (labelLocation == AxisLabelsLocation.OUTSIDELEFT || labelLocation == AxisLabelsLocation.INSIDERIGHT)
			valAxis.setLabelHorizontalAlignment(HorizontalAlignment.RIGHT);

		return valAxis;
	}
}
