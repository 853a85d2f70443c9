/*
 * Builds and updates a chart legend inside a GxLinearLayout, with one color box and one label per
 * series, or per slice for pie charts. chartLegendCreate fills the caller's LegendFields list and
 * lays the views out either in a wrapping flow layout or in fixed rows, optionally inside a
 * horizontal scroller. chartApplyClassDefinition then colors box i and label i from the chart
 * theme class, so list order must follow series order. ChartApplyPropertyChanged rebuilds or
 * relabels that same list when the legend titles change.
 */
package com.priritix.charts;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.controls.GxLinearLayout;
import com.priritix.charts.SmartDevicesPlusCharts.LegendFields;
import com.priritix.common.DVFlowLayout;

import java.util.ArrayList;
import java.util.List;

final class DVLegendHandler {

	private static final int legendBarHeightDP = 40;
	private static final int legendBoxHeightDP = 15;


	/**
	 * Only the SeriesLegendCollection property, matched without regard to case, is handled. A
	 * different title count needs new views, so the layout and list are cleared, recreated and
	 * recolored in that order; coloring first would find an empty list. With the same count only
	 * the texts change: each label is blanked and refilled from getChartTitles, so a label past
	 * the available titles stays empty.
	 */
	protected static final void ChartApplyPropertyChanged(String property, GxLinearLayout control, List<LegendFields> legend, DVChartsControlDefinition definition, DVChartBaseDataProvider dataProvider, Context chartContext) {
		if (control == null) return;

		if (property.equalsIgnoreCase("SeriesLegendCollection")) {
			String[] newTitles = definition.getSeriesLegendCollection();
			if (newTitles.length != legend.size()) {
				// Number of items changed: rebuild the legend
				control.removeAllViews();
				legend.clear();

				chartLegendCreate(control, legend, definition, dataProvider, chartContext);				
				chartApplyClassDefinition(control, legend, definition);
			} else {
				// Changed only labels
				String[] chartTitles = getChartTitles(definition, dataProvider);
				for (int idx = 0; idx < legend.size(); idx++) {
					LegendFields legendItem = legend.get(idx);
					legendItem.mLegendLabel.setText("");

					if (chartTitles.length > idx) { 
						legendItem.mLegendLabel.setText( chartTitles[idx] );	
					}
				}
			}
		}
	}


	/**
	 * With a legend theme class the layout takes its styling from it; otherwise only the
	 * background color from the chart theme class is applied. Box idx uses getThemeColor(idx), the
	 * same cycling index as the series, so each box matches its series.
	 */
	protected static final void chartApplyClassDefinition(GxLinearLayout control, List<LegendFields> legend, DVChartsControlDefinition definition) {
        if (control != null) {
            DVChartThemeClass classDefinition = definition.getChartClassDefinition();
            ThemeClassDefinition legendClassDefinition = classDefinition.getLegendClassDefinition();
            if (legendClassDefinition == null) {
                control.setBackgroundColor(classDefinition.getLegendBackgroundColor());
            } else {
                control.setThemeClass(legendClassDefinition);
            }

            for (int idx = 0; idx < legend.size(); idx++) {
                LegendFields legendItem = legend.get(idx);
                legendItem.mLegendBox.setBackgroundColor(classDefinition.getThemeColor(idx));
                legendItem.mLegendLabel.setTextColor(classDefinition.getLegendLabelColor(idx));
            }
        }
	}

	/**
	 * createTextViews must run first, because both layout paths attach the views stored in the
	 * legend list; isWrap selects the flow layout over fixed rows.
	 */
	protected static final void chartLegendCreate(GxLinearLayout control, List<LegendFields> legend, DVChartsControlDefinition definition, DVChartBaseDataProvider dataProvider, Context chartContext) {
		String[] dataItems = getChartTitles(definition, dataProvider);
		LabelAllignment horizontalItems = definition.getLegendHorizontalPosition();


		// Controls for each LegendItem
		createTextViews(dataItems, legend, chartContext, horizontalItems);

		if (horizontalItems.isWrap()) {
			chartLegendCreateFlex(control, legend, chartContext, horizontalItems);                
		} else {
			chartLegendCreateSimple(control, dataItems, legend, chartContext, horizontalItems);
		}
	}

	/**
	 * Each box and label pair goes into its own horizontal container with weight 1, so the pair is
	 * a single child of the flow layout.
	 */
	private static void chartLegendCreateFlex(GxLinearLayout control, List<LegendFields> legend, Context context, LabelAllignment horizontalAlignment) {
		control.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f) );
		control.setOrientation(LinearLayout.VERTICAL);


		// To wrap (flex version)
		DVFlowLayout legendlayout = new DVFlowLayout(context, 12, 1.5);
		legendlayout.setPadding(Services.Device.dipsToPixels(8),
				Services.Device.dipsToPixels(8),
				Services.Device.dipsToPixels(8),
				Services.Device.dipsToPixels(8) );
		legendlayout.setLayoutParams(new DVFlowLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
		control.addView(legendlayout);


		LinearLayout legendContainer;
		for (LegendFields legendItem : legend) {
			legendContainer = new LinearLayout(context);
			legendContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f) );
			legendContainer.setGravity(Gravity.CENTER_VERTICAL);
			legendContainer.addView(legendItem.mLegendBox);
			legendContainer.addView(legendItem.mLegendLabel);

			legendlayout.addView(legendContainer); 
		}
		// Dummy View to stretch the items to fill the whole width
		legendContainer = new LinearLayout(context);
		legendContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2, 1.0f));   
		legendlayout.addView(legendContainer);
	}

	/**
	 * Without the scroller, items per row depend on the longest title: 15 or more characters gives
	 * 1, 10 to 14 gives 2, shorter gives 3, and the row count is the rounded-up quotient. Example:
	 * 7 titles with the longest at 12 characters give 2 per row and (7 - 1) / 2 + 1 = 4 rows. With
	 * no titles, integer division still yields one empty row.
	 */
	private static void chartLegendCreateSimple(GxLinearLayout control, String[] dataItems, List<LegendFields> legend, Context context, LabelAllignment horizontalAlignment) {
		int numberItems = dataItems.length;
		HorizontalScrollView horizontalScroll = null;
		GxLinearLayout parentView = control;
		int alignment = horizontalAlignment.getGravity();
		int lines;
		int lineItems;

		boolean useScroller = horizontalAlignment.isScroll();
		if (useScroller) {                
			// All items in a single line inside the scroller
			lines = 1;
			lineItems = numberItems;
		} else {  
			// Items per line depend on the longest title
			int longestName = 0;
			for (String item  : dataItems)  {
				if (item.length() > longestName) {
					longestName = item.length();
				}
			}
			if (longestName >= 15) {
				lineItems = 1;
			} else {
				lineItems = longestName >= 10 ? 2 : 3;
			}
			lines = (numberItems - 1) / lineItems + 1;
		}

		// Containers for each line
		ViewGroup[] parent = new ViewGroup[lines];             
		int itemsPerParent;

		// Set up parents...
		itemsPerParent = lineItems;


		// Adjust height to the number of lines
		ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Services.Device.dipsToPixels(legendBarHeightDP) * lines, 1.0f);
		// Bottom margin of 5 raw pixels; the height above is the 40dp bar height times the row
		// count.
		params.setMargins(0, 0, 0, 5);                    
		parentView.setLayoutParams(params);

		parentView.setGravity(alignment);
		parentView.setOrientation(LinearLayout.VERTICAL);



		// Scroller
		if (useScroller)  {                
			// A HorizontalScrollView takes only one direct child, which holds here because the
			// scroller path always has exactly one row.
			horizontalScroll   = new HorizontalScrollView(context);
			horizontalScroll.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,  Services.Device.dipsToPixels(legendBarHeightDP), alignment));

			parentView.addView(horizontalScroll);
		} 

		// One LinearLayout per line
		for (int i = 0; i < lines; i++) {
			LinearLayout tempLayout = new LinearLayout(context);
			tempLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Services.Device.dipsToPixels(legendBarHeightDP), 1.0f));
			tempLayout.setGravity(alignment);
			tempLayout.setOrientation(LinearLayout.HORIZONTAL);

			// Padding values are raw pixels, not dips.
			tempLayout.setPadding(5, 0, 5, 0);

			if (useScroller) {
				horizontalScroll.addView(tempLayout);
			} else {
				parentView.addView(tempLayout);
			}
			parent[i] = tempLayout; 
		}


		for (int idx = 0; idx < numberItems; idx++) {
			LegendFields newLegend = legend.get(idx);

			// Row is the item index divided by items per row, so item 5 at 2 per row lands in row
			// 2. itemsPerParent is not 0 here: with the scroller it equals numberItems, and this
			// loop only runs when there are items.
			final int line = idx / itemsPerParent;                    
			parent[line].addView(newLegend.mLegendBox);
			parent[line].addView(newLegend.mLegendLabel);
		}

	}    

	/**
	 * Appends one LegendFields per title, in title order: a square box 15dp on each side, colored
	 * later by chartApplyClassDefinition, and a single-line label.
	 */
	private static void createTextViews(String [] dataItems, List<LegendFields> legend, Context context, LabelAllignment horizontalAlignment) {        
		for (int i = 0; i < dataItems.length; i++) {
			LegendFields newLegend = new LegendFields();
			legend.add(newLegend);                

			// Controls for Legend Item
			// Small Box with Color code 
			newLegend.mLegendBox = new ImageView(context);
			final int legendBarHeightPx = Services.Device.dipsToPixels(legendBoxHeightDP);
			android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(legendBarHeightPx, legendBarHeightPx);
			newLegend.mLegendBox.setLayoutParams(params);
			newLegend.mLegendBox.setAdjustViewBounds(true);

			// Label for series
			newLegend.mLegendLabel = new TextView(context);
			newLegend.mLegendLabel.setText(dataItems[i]);
			newLegend.mLegendLabel.setPadding(5, 0, 16, 0);
			newLegend.mLegendLabel.setGravity(horizontalAlignment.getGravity());
			newLegend.mLegendLabel.setSingleLine();
		}
	}

	/**
	 * For pie charts titles come from the data item labels, skipping items in the special list;
	 * when the others category is on and special items exist, one last slot holds the others text.
	 * Example: 8 data items with 3 special ones give 8 - (3 - 1) = 6 slots, 5 labels plus the
	 * others text. If no titles result, the series attribute collection is used instead. Each
	 * title gets one leading and two trailing spaces, so 'Sales' becomes ' Sales  '.
	 */
	private static final String[] getChartTitles(DVChartsControlDefinition definition, DVChartBaseDataProvider dataProvider) {
		String[]  dataItems = definition.getSeriesLegendCollection();
		// Because Pie chart have labels by X value
		if(definition.getChartType() == ChartType.Pie) {
            ArrayList<ChartDataItem>    data            = dataProvider.getData();
			ArrayList<ChartDataItem>    sortedData      = dataProvider.getSpecialDataItems();
			int sortedToFilter = 0;
			if (definition.getPieAllowOthersCategory()) {
                if (sortedData.size() > 0) {
                    sortedToFilter = sortedData.size() - 1;
                }
            }

			dataItems = new String[data.size() - sortedToFilter];
			int position = 0;
            for (ChartDataItem chartData : data) {
                if (!sortedData.contains(chartData)) {
                    dataItems[position] = (chartData).getLabel();
                    position++;
                }
            }
			if (definition.getPieAllowOthersCategory()) {
				if (sortedData.size() > 0)
				dataItems[position] = definition.getPieOthersCategoryText();
            }
        }

		if (dataItems.length == 0) {
			dataItems = definition.getSeriesAttributeCollection();
		}

		String[]  results = new String[dataItems.length];
        for(int i=0; i<results.length; i++){
            results[i] = " " + dataItems[i] + "  ";
        }
        return results;
	}
}
