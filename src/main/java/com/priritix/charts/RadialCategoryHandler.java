/*
 * Builds a radial chart: createCategoryAxis returns a category angle axis and createValueAxis a
 * numeric radius axis. createCategorySeries links the two as each other's crossing axis and adds
 * one anchored radial series per provider series, all bound to the same data list. The series code
 * casts the axes it receives to those two types, so it relies on being given the axes these
 * methods create.
 */
package com.priritix.charts;

import com.lorvotor.controls.charts.AnchoredRadialSeries;
import com.lorvotor.controls.charts.Axis;
import com.lorvotor.controls.charts.AxisLabelsLocation;
import com.lorvotor.controls.charts.CategoryAngleAxis;
import com.lorvotor.controls.charts.CategoryAxisBase;
import com.lorvotor.controls.charts.DataChartView;
import com.lorvotor.controls.charts.NumericAxisBase;
import com.lorvotor.controls.charts.NumericRadiusAxis;
import com.lorvotor.system.uicore.VerticalAlignment;

import java.util.ArrayList;

/**
 * Draws anchored radial series on a category angle axis and a numeric radius axis.
 */
public class RadialCategoryHandler extends DVChartHandler
{

	@Override
	protected CategoryAxisBase createCategoryAxis(DVChartsControlDefinition chartDef, DVChartBaseDataProvider dataProvider)
	{
		
		CategoryAngleAxis hAxis = new CategoryAngleAxis();		
		
		AxisLabelsLocation labelLocation = chartDef.getCategoryAxisLabelsPosition();
		
		// The angle axis uses a fixed crossing value of 50 and label extent of 40, with labels
		// aligned to the top by default.
		hAxis.setCrossingValue(50);
		hAxis.setLabelExtent(1, 40.0);
		hAxis.setLabelLocation(labelLocation);
		hAxis.setLabelsVisible( !chartDef.hideCategoryAxisLabels());
		hAxis.setLabelVerticalAlignment(VerticalAlignment.TOP);
		
		//To avoid overlapping
		if(labelLocation == AxisLabelsLocation.INSIDEBOTTOM || labelLocation == AxisLabelsLocation.OUTSIDETOP)
		{
			// INSIDEBOTTOM and OUTSIDETOP label positions flip the vertical alignment to bottom.
			hAxis.setLabelVerticalAlignment(VerticalAlignment.BOTTOM);
		}


		return hAxis;
		
	}

	@Override
	protected final NumericAxisBase createValueAxis(DVChartsControlDefinition chartDef, DVChartBaseDataProvider dataProvider)
	{
		NumericRadiusAxis vAxis = new NumericRadiusAxis();
		vAxis.setCrossingValue(0.0);		
		// The radius axis spans from 0.1 to 0.8 of the radius extent and crosses at 0.
		vAxis.setInnerRadiusExtentScale(.1);
		vAxis.setRadiusExtentScale(.8);
		vAxis.setLabelVerticalAlignment(VerticalAlignment.CENTER);
		vAxis.setLabelLocation(AxisLabelsLocation.INSIDEBOTTOM);
		vAxis.setLabelTextSize(1, 8.0);
		return vAxis;
	}

	@Override
	protected void createCategorySeries(DataChartView dv,
			DVChartBaseDataProvider dataProvider, Axis hAxis, Axis vAxis,
			DVChartsControlDefinition chartDef, boolean switched)
	{
		hAxis.setCrossingAxis(vAxis);
		vAxis.setCrossingAxis(hAxis);

		ArrayList<ChartDataItem> data = dataProvider.getData();

		//Load each series
		for (int i = 0; i < dataProvider.mSeriesCount; i++)
		{
			ChartInfo sInfo = chartDef.getChartInfo(i);

			//Member path is reversed when the orientation is switched
			String memPath = "Value" + (i + 1);
			// Switched orientation reverses the mapping: with 3 series, i = 0 reads Value3 and i =
			// 2 reads Value1.
			if(switched)
			{
				memPath = "Value" + (dataProvider.mSeriesCount - i);
			}

			AnchoredRadialSeries aps;
			try
			{
				// The series type comes from the definition's per-series info and is created by
				// reflection; if that fails the error is logged and the series skipped, so the
				// chart can hold fewer series than mSeriesCount.
				aps = (AnchoredRadialSeries) sInfo.seriesClass.newInstance();
			}
			catch (Exception e)
			{
				ChartLogHelper.logError("Could not create series.", e);
				continue;
			}
			aps.setAngleAxis((CategoryAngleAxis) hAxis);
			aps.setValueAxis((NumericRadiusAxis) vAxis);
			aps.setDataSource(data);
			aps.setValueMemberPath(memPath);
			aps.setMarkerType(chartDef.getMarkerType());
			dv.addSeries(aps);
		}
	}
	
}
