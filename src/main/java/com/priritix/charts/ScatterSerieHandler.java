/*
 * Sets up numeric X and Y axes for scatter charts, taking label location and visibility from the
 * definition and choosing label alignment from that location. createCategorySeries adds no series.
 */
package com.priritix.charts;

import com.lorvotor.controls.charts.Axis;
import com.lorvotor.controls.charts.AxisLabelsLocation;
import com.lorvotor.controls.charts.CategoryAxisBase;
import com.lorvotor.controls.charts.DataChartView;
import com.lorvotor.controls.charts.NumericAxisBase;
import com.lorvotor.controls.charts.NumericXAxis;
import com.lorvotor.controls.charts.NumericYAxis;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.VerticalAlignment;

/**
 * Represents and handles the Scatter Series, which is usually a NumericXAxis and a NumericYAxis.
 * 
 * 
 */
public final class ScatterSerieHandler extends DVChartHandler
{
	@Override
	protected CategoryAxisBase createCategoryAxis(DVChartsControlDefinition pChartDef, DVChartBaseDataProvider dataProvider)
	{
		NumericXAxis hAxis = new NumericXAxis();
    	
		AxisLabelsLocation labelLocation = pChartDef.getCategoryAxisLabelsPosition();
		hAxis.setLabelLocation(labelLocation);
		hAxis.setLabelsVisible( !pChartDef.hideCategoryAxisLabels());
		
		//To avoid overlapping
		hAxis.setLabelVerticalAlignment(VerticalAlignment.TOP);
		// INSIDEBOTTOM and OUTSIDETOP labels are aligned to the bottom instead of the default top.
		if(labelLocation == AxisLabelsLocation.INSIDEBOTTOM || labelLocation == AxisLabelsLocation.OUTSIDETOP)
		{
			hAxis.setLabelVerticalAlignment(VerticalAlignment.BOTTOM);
		}

		return null;
	}

	@Override
	protected final NumericAxisBase createValueAxis(DVChartsControlDefinition pChartDef, DVChartBaseDataProvider dataProvider)
	{
		NumericYAxis vAxis = new NumericYAxis();
    	
		AxisLabelsLocation labelLocation = pChartDef.getValuesAxisLabelsPosition();
		vAxis.setLabelLocation(labelLocation);
    	vAxis.setLabelsVisible( !pChartDef.hideValuesAxisLabels());
    	vAxis.setLabelHorizontalAlignment(HorizontalAlignment.LEFT);
    	
    	
		//To avoid overlapping
		if(labelLocation == AxisLabelsLocation.OUTSIDELEFT || labelLocation == AxisLabelsLocation.INSIDERIGHT)
		{
			// Y labels default to left alignment and switch to right for OUTSIDELEFT and
			// INSIDERIGHT.
			vAxis.setLabelHorizontalAlignment(HorizontalAlignment.RIGHT);
		}
    	
		return vAxis;
	}

	@Override
	protected void createCategorySeries(DataChartView dv,
			DVChartBaseDataProvider dataProvider, Axis hAxis, Axis vAxis,
			DVChartsControlDefinition chartDef, boolean switched)
	{
		//Scatter series are not drawn here
		
	}
		
}
