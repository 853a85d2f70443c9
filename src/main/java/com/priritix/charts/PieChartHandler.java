/*
 * Configures a pie chart view from a chart definition and data provider. createChart binds the
 * provider's items to the view, picks which item property supplies slice labels, fills custom
 * labels with formatted values or percentages, sets slice selection and explosion, and collects
 * the items grouped into the Others category. chartApplyClassDefinition sets slice and outline
 * brushes from the theme class. The value formatter field is reset at the start of createChart and
 * read by doPieFormattedValues and the Others label code, so both depend on createChart running
 * first. The axis and category-series hooks do nothing or return null.
 */
package com.priritix.charts;

import android.view.View;

import com.genexus.android.core.base.utils.Strings;
import com.lorvotor.controls.charts.Axis;
import com.lorvotor.controls.charts.CategoryAxisBase;
import com.lorvotor.controls.charts.DataChartView;
import com.lorvotor.controls.charts.IndexCollection;
import com.lorvotor.controls.charts.LabelsPosition;
import com.lorvotor.controls.charts.NumericAxisBase;
import com.lorvotor.controls.charts.OnSliceClickListener;
import com.lorvotor.controls.charts.OthersCategoryType;
import com.lorvotor.controls.charts.PieChartView;
import com.lorvotor.controls.charts.SliceClickEvent;
import com.lorvotor.controls.charts.visualdata.PieChartVisualData;
import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.BrushPalette;
import com.lorvotor.system.collections.IList;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class PieChartHandler
	extends DVChartHandler
{

	/**
	 * Responsible to do the proper formatting
	 * for Pie values sent as labels.
	 * 
	 */
	private void doPieFormattedValues(ArrayList<ChartDataItem> data)
	{
		// Overwrites each item's custom label with its Value1 formatted by the current value
		// formatter; createChart sets that formatter only when a pie value picture exists, and
		// calls this method only after checking it is non-null.
		for (ChartDataItem dataItem : data)
		{
		      double value = dataItem.getValue1();
		      dataItem.mCustomLabel = sChartValueMarkerFormatter.formatDouble(value);
		}		
		
	}

	/**
	 * Responsible to do the calculation
	 * for Pie values displayed as percentages.
	 * 
	 */
	private void doPiePercentage(ArrayList<ChartDataItem> data)
	{
		// Holds the same items as data so they can be reordered by value for rounding without
		// changing the order of data itself.
		ArrayList<ChartDataItem> sortedForPercentages = new ArrayList<ChartDataItem>();
		double dataValue;
		double total = 0;
		int percentTotal = 0;
		boolean fractionalPercentage = false;
		
		// Sum values.
		for (ChartDataItem dataItem : data)
		{
		      dataValue = dataItem.getValue1();
		      total = total + dataValue;
		      sortedForPercentages.add(dataItem);
		}
		
		// iterate through the series percentages
		for (ChartDataItem dataItem : data)
		{
			dataValue = dataItem.getValue1();
	      
			// Field Value1 is loaded with the raw value
			// Field Value2 is the percentage value
			
			// calculate percentage and add to value2
			
			dataItem.mValues = new Double[2];
			dataItem.mValues[0] = dataValue;  			// The Raw value
		    // Example: values 1, 1 and 1 give a total of 3, so each item stores 33.33 as its
		    // percentage.
		    dataItem.mValues[1] = 100 * dataValue / total;    	// The percentage
		      
		    // flag that there is a percentage below 1
		    if (dataItem.getValue2() < 1 && !fractionalPercentage)
		    {
		    	dataItem.getCustomLabel();
		    	fractionalPercentage = true;
		    }
		      
		    // also add the percentage to an integer variable to check with an float value
		    int intPercentage = (int) dataItem.getValue2();
		    // The cast truncates toward zero, so 33.33 becomes the label "33 %" and adds 33 to
		    // percentTotal; these labels are replaced below if any percentage is under 1 or the
		    // integer sum falls short of 100.
		    dataItem.mCustomLabel = "" + intPercentage + " %";
			percentTotal += intPercentage;
	    }

		//if we have fractional values(0.x), use the full value(0.x)
		if(fractionalPercentage)
	    {
	    	// When any slice is under one percent, every label shows up to two decimals instead,
	    	// e.g. values 1 and 199 give "0.5 %" and "99.5 %", and no rounding correction is
	    	// applied.
	    	DecimalFormat df = new DecimalFormat("0.##");
			for (ChartDataItem dataItem : data)
			{				
				dataItem.mCustomLabel = df.format(dataItem.getValue2()) + " %";
			}
	    }
		// if we reach 100% then we are done
		else if (percentTotal == 100) 
	    {
			// Do nothing
	    }
		// if we don't reach 100% add one percent to items in sort order until 100 is reached
	    else 
	    {	
			// SortByValue orders by ascending Value1; continuing the 1, 1, 1 example, percentTotal
			// is 99, so the first item in sort order is relabelled "34 %" and the method returns
			// at 100, while the items not reached keep their truncated labels.
			Collections.sort(sortedForPercentages, new SortByValue());
			
			//starting from the lowest value
			for (ChartDataItem dataItem : sortedForPercentages)
			{     
				int intPercentage = (int) dataItem.getValue2() + 1;
				dataItem.mCustomLabel = "" + intPercentage + " %";
				percentTotal++;
				if(percentTotal == 100)
				{
					return;
				}	      
			}
				      	
	    }
	}

	@Override
	protected final void createCategorySeries(DataChartView dv, DVChartBaseDataProvider dataProvider,
			Axis xAxis, Axis yxis, DVChartsControlDefinition chartDef, boolean isSwitched)
	{
		//PIE ONLY NEEDS THE FIRST SERIE DATA, handled in createChart
	}

	/**
	 * Property changes and updates are ignored here; the view is configured only through
	 * createChart and chartApplyClassDefinition.
	 */
	@Override
	protected final void ChartApplyPropertyChanged(String propertyName,
			View chartView, DVChartsControlDefinition chartDef,
			DVChartBaseDataProvider dataProvider)
	{		
		
		
	}

	@Override
	protected final void UpdateChart(View chartView,
			DVChartsControlDefinition chartDef,
			DVChartBaseDataProvider dataProvider)
	{
	}

	@Override
	protected final void chartApplyClassDefinition(View chartView, DVChartsControlDefinition chartDef,
			DVChartBaseDataProvider dataProvider)
	{
		ChartLogHelper.logDebug("Apply class");
		// A null view leaves nothing to style, so the method returns before reading the class
		// definition or data.
		if(chartView == null)
		{
			return;
		}
		
		DVChartThemeClass userClass = chartDef.getChartClassDefinition();
		
		PieChartView pieChart = ((PieChartView) chartView);
		List<Brush> brushes = new ArrayList<Brush>();		
		
		ArrayList<ChartDataItem> data = dataProvider.getData();

		ChartLogHelper.logDebug("Colors");
		// Theme colour i follows item i, but a brush is added only for items whose Value1 is
		// non-zero, so with values 5, 0 and 3 the brushes hold colours 0 and 2.
		for (int i = 0; i < data.size(); i++)
    	{
			int color = userClass.getThemeColor(i);
			if(data.size() > i && data.get(i).getValue1() != 0)
			{
				brushes.add(getSolidBrush(color));
			}		
    	}
		
		PieColorHelper brushMgr = new PieColorHelper(brushes);
		pieChart.setBrushes(brushMgr);
		
		// The outline palette holds a single brush built from outline colour 0.
		BrushPalette brushPal = new BrushPalette();
		brushPal.getBrushes().add(getSolidBrush(userClass.getOutlineColor(0)));
		pieChart.setOutlines(brushPal);
		
	}
	

	/**
	 * 
	 * Create the Pie Chart Values
	 * 
	 */
	@Override
	protected final void createChart(
		View chartView, 
		DVChartsControlDefinition chartDef,
		DVChartBaseDataProvider dataProvider,
		IChartActionHelper actionsHelper)
	{

		
		ChartLogHelper.logDebug("Creating Pie");
		
		PieShowValues pFV;
		
		boolean isTextBlock = false;
		
		// Cleared on every call so a formatter from an earlier chart is not reused; it stays null
		// unless this definition has a pie value picture, which the ShowValues branches test for.
		sChartValueMarkerFormatter = null;
		
					
		if (Strings.hasValue(chartDef.getPieValuePicture()))
		{
			sChartValueMarkerFormatter = new ValueFormatHelper(chartDef.getPieValuePicture(), dataProvider.hasDecimalValues);
		}
	    
	 	// -------------------------------
	 	// Create the high level object
	 	// -------------------------------		
		ArrayList<ChartDataItem> data = dataProvider.getData();
		PieChartView pieChart = ((PieChartView) chartView);
		pieChart.setDataSource(data);		
		pieChart.setValueMemberPath("Value1");
		// Labels default to the Label property; member paths are property names the view resolves
		// on each ChartDataItem.
		pieChart.setLabelMemberPath("Label");
		pieChart.setInnerExtent(chartDef.getPieInnerCircleRadiusPercent());

		// ------------------------------------------
		// check if Labels in the Pie Chart Pie Slices
		// ------------------------------------------
		pFV = chartDef.getPieShowValues();
		
		if(pFV != PieShowValues.None)
		{
			if (chartDef.getPieShowValues() == PieShowValues.ShowValues)
	     	{
				// ShowValues without a picture labels slices with raw Value1; with a picture the
				// formatted strings go into CustomLabel and the label path switches to it.
				pieChart.setLabelMemberPath("Value1");
				if (sChartValueMarkerFormatter != null)
	        	{
		          doPieFormattedValues(data);
		          pieChart.setLabelMemberPath("CustomLabel");
	        	}
	      	}
	      	// Percentage
	      	else if (chartDef.getPieShowValues() == PieShowValues.ShowPercentage)
	      	{
	      		// doPiePercentage fills CustomLabel before the label path points at it, and also
	      		// stores percentages in Value2, which isTextBlock later tells the Others code to
	      		// sum.
	      		doPiePercentage(data);
	      		pieChart.setLabelMemberPath("CustomLabel");
	      		isTextBlock = true;
	      	}
	      	// Show Series(Slice) Names, displays Label Marker1
	      	else if (chartDef.getPieShowValues() == PieShowValues.ShowSerieText)
	      	{
	      		pieChart.setLabelMemberPath("ValueMarker1");
	      	}
			pieChart.setLabelsPosition(LabelsPosition.BESTFIT);
			// The data source is set again after labels and values were rewritten in place.
			pieChart.setDataSource(data);			
		}
		else
		{
			pieChart.setLabelsPosition(LabelsPosition.NONE);
		}
	    
		// ---------------------------------------------
		// Pie: Slice explode
		// ---------------------------------------------
		
		int pSM = chartDef.getPieChartSelectionMode(); 
					      
		//set up Selection
		pieChart.setOnSliceClickListener(new DVOnSliceClickListener(pSM, actionsHelper));
		
		//let's sort out explosion
		if(pSM > 1)
		{
			// Modes above 1 enable slice explosion and selection, with exploded slices pushed out
			// by 0.2 and the radius factor set to 0.7; the click listener above is attached in
			// every mode and uses the same mode value.
			pieChart.setAllowSliceExplosion(true);
			pieChart.setAllowSliceSelection(true);
			pieChart.setExplodedRadius(0.2);
			pieChart.setRadiusFactor(0.7);
		}
		
		//Others category
		if(chartDef.getPieAllowOthersCategory() == true)
		{
			// The provider's special items list is reused: it is cleared, then refilled with the
			// items the view placed in its Others group, read back from exportVisualData after all
			// settings above are applied.
			ArrayList<ChartDataItem> others = dataProvider.getSpecialDataItems();
			others.clear();			
			
			double totalValue1 = 0;
			double totalValue2 = 0;
			DecimalFormat totalFormat = new DecimalFormat("0.##");
			
			PieChartVisualData pVD = pieChart.exportVisualData();	
			if(pVD != null && pVD.getOthers() != null)
			{				
				// Get the data for Others 
				ChartDataItem dataItem;
				IList chartData =  pVD.getOthers();
				for (int i = 0; i < chartData.getCount(); i++)
		    	{
					// Only ChartDataItem entries count, and totalValue2 sums percentages only when
					// doPiePercentage has filled Value2.
					if(chartData.getItemObject(i) instanceof ChartDataItem)
		    		{
						dataItem =  ((ChartDataItem)chartData.getItemObject(i));
						others.add(dataItem);
						totalValue1 += dataItem.getValue1();
						if(isTextBlock)
						{
							totalValue2+=dataItem.getValue2();
						}
		    		}
		    	}
			}
			// The definition's Others text is the default and stays when labels are off or show
			// series text; the branches below replace it with the group's total.
			pieChart.setOthersCategoryText(chartDef.getPieOthersCategoryText());
			
			if (pFV == PieShowValues.ShowValues)
			{
				ValueFormatHelper formatter = sChartValueMarkerFormatter;
				if (formatter != null)
				{
		          String customLabel = formatter.formatDouble(totalValue1);
		          pieChart.setOthersCategoryText(customLabel);
				}
				else
				{
					// Without a formatter the total uses up to two decimals padded with spaces,
					// e.g. 12.5 becomes " 12.5 ".
					pieChart.setOthersCategoryText(" " + totalFormat.format(totalValue1) + " ");
				}
	      	}
	      	// Percentage
	      	else if (pFV == PieShowValues.ShowPercentage)
	      	{
	      		// For example, grouped items at 2.5 and 1.25 percent give the text " 3.75 %".
	      		pieChart.setOthersCategoryText(" " + totalFormat.format(totalValue2) + " %");
	      	
	      	}
			
		}
		else
		{
			// When Others is not allowed, the threshold is set to zero with type PERCENT.
			pieChart.setOthersCategoryThreshold(0.0);
			pieChart.setOthersCategoryType(OthersCategoryType.PERCENT);
		}
			
	}

	/**
	 * Sorts items by ascending Value1.
	 */
	class SortByValue implements Comparator<ChartDataItem>
	{
		@Override
		public int compare(ChartDataItem o1, ChartDataItem o2)
		{
			return Double.compare(o1.getValue1(), o2.getValue1());
		}
	}
	
	@Override
	protected CategoryAxisBase createCategoryAxis(
			DVChartsControlDefinition chartDef,
			DVChartBaseDataProvider dataProvider)
	{
		//Pie charts have no axes
		return null;
	}

	@Override
	protected final NumericAxisBase createValueAxis(
			DVChartsControlDefinition chartDef,
			DVChartBaseDataProvider dataProvider)
	{
		//Pie charts have no axes
		return null;
	}

	/**
	 * Handles the slice click events.
	 */
	class DVOnSliceClickListener implements OnSliceClickListener
	{
		/**
		 * Selection mode from the definition: 2 keeps at most one slice exploded, above 2 lets
		 * several stay exploded, and 1 or less only toggles selection.
		 */
		private final int mPieMode;
		/**
		 * May be null; selection then still toggles but no action runs.
		 */
		private final IChartActionHelper mActionsHelper;
		
		DVOnSliceClickListener(int pieMode, IChartActionHelper actionsHelper)
		{
			mPieMode = pieMode;
			mActionsHelper = actionsHelper;
		}
		
		@Override
		public void onSliceClick(PieChartView sender, SliceClickEvent args)
		{
			try
			{
				ChartLogHelper.logDebug("Pie Slice selected");
				
				ChartDataItem dataItem = null;
				
				if(args.getItem() instanceof ChartDataItem)
				{
					dataItem = (ChartDataItem) args.getItem();
				}
				
				// The toggled state is read before mode 2 clears all exploded slices, so clicking
				// the exploded slice collapses it instead of exploding it again.
				boolean isExploded = !args.getIsExploded();
				
				if(mPieMode == 2)
				{
	                sender.setExplodedSlices(new IndexCollection());
				}
				
				if(mPieMode > 1)
				{
					args.setIsExploded(isExploded);
				}
				
	            // Selection toggles on every click, and onItemSelected fires only when the slice
	            // becomes selected and carries a ChartDataItem.
	            args.setIsSelected(!args.getIsSelected());

	            if (args.getIsSelected() && mActionsHelper != null && dataItem != null)
	            {
	            	mActionsHelper.onItemSelected(dataItem);
	            }		
			}
			catch (Exception e)
			{
				// Any failure in click handling is logged with its details and never reaches
				// the chart.
				ChartLogHelper.logError("Selecting chart", e);
			}
		}
		
	}
	
}
