/*
 * Provides chart data whose categories are integers: each category string is parsed to a number,
 * items are sorted by it, and the gaps between consecutive numbers are filled with linearly
 * interpolated points, one per missing integer, for every series.
 */
package com.priritix.charts;

import com.genexus.android.core.base.services.Services;

import java.util.ArrayList;

final class DVNumericControl extends DVChartBaseDataProvider {

	public DVNumericControl() {
		super();		
	}


	/**
	 * The raw string stays the label; a category that is not a plain integer, such as '2.5',
	 * counts as 0 for sorting and interpolation.
	 */
	@Override
	protected void formatCategoryData(String xString, ChartDataItem newDataItem) {

		newDataItem.mLabel           			= xString;

		try {					
			newDataItem.mNumericCategory = Integer.parseInt(xString);
		} catch (NumberFormatException e) {
			newDataItem.mNumericCategory = 0;
			Services.Log.debug(String.format("Could not parse category '%s'", xString));
		}			
	}
	/**
	 * True only for strictly increasing categories, so duplicates also lead to sorting; item 0 is
	 * read first, so the list must not be empty.
	 */
	private boolean numbersAreOrdered() {
		int prev = mRealDataItems.get(0).mNumericCategory;
        int index = 1;
        boolean ordered = true;
        while (index < mRealDataItems.size()  && ordered) {
        	int current = mRealDataItems.get(index).mNumericCategory;
            ordered     = current > prev;
            index++;
            prev        = current;  
        }
        return ordered;        
    }
	/**
	 * Strict less-than keeps the first of several equal minima.
	 */
	private int obtainMinNumberIndex(int startIndex) {
		int index = startIndex;
		int min = mRealDataItems.get(index).mNumericCategory;

		for (int i = index + 1; i < mRealDataItems.size(); i++) {
			int next = mRealDataItems.get(i).mNumericCategory;
			if (next < min) {
				min = next;
				index = i;
			}						
		}

		return index;
	}
	/**
	 * Selection sort: position i receives, through swapData, the item with the smallest category
	 * from i onward.
	 */
	@Override
	protected void orderData() {
		if (mRealDataItems.size() > 0) {
	    	if (!numbersAreOrdered()) {
				for(int i = 0; i < mRealDataItems.size() ; i++) {					
					int minPosition = obtainMinNumberIndex(i);					
					if (minPosition != i)
						swapData(i, minPosition);
				}
	    	}		        
		}
	}
	/**
	 * Example: items at 2 with value 10 and at 5 with value 16 give slope a = 2 and intercept b =
	 * 6, adding items 3 (12) and 4 (14). Equal or adjacent categories add nothing, because the
	 * integer range between them is empty. Item 0 is copied first, so at least one item is
	 * required.
	 */
	@Override
	protected void processData() {
		ArrayList<ChartDataItem> processedItems = new ArrayList<ChartDataItem>(); 
		processedItems.add(mRealDataItems.get(0));

		for (int idx = 0; idx < mRealDataItems.size() - 1; idx++) {
			ChartDataItem baseItem = mRealDataItems.get(idx);
			ChartDataItem nextItem = mRealDataItems.get(idx + 1);
			double a[] = new double[mSeriesCount];
			double b[] = new double[mSeriesCount];
			double dx = nextItem.mNumericCategory - baseItem.mNumericCategory;

			// Obtain the linear equation parameters for each series
			for (int series = 0; series < mSeriesCount; series++) {                
				a[series] = (nextItem.mValues[series] - baseItem.mValues[series]) / dx;
				b[series] = baseItem.mValues[series] - a[series] * baseItem.mNumericCategory;
			}

			// Generate the interpolated data using each series equations and add to processed list
			for (int xCount = baseItem.mNumericCategory + 1; xCount < nextItem.mNumericCategory; xCount++) {
				ChartDataItem newItem = new ChartDataItem();
				processedItems.add(newItem);

				newItem.mNumericCategory = xCount;								
                newItem.mLabel = Integer.toString(xCount);																				
				newItem.mValues = new Double[mSeriesCount];


				// Each series
				for (int counter = 0; counter < mSeriesCount; counter++) {
					newItem.mValues[counter] = (a[counter] * xCount + b[counter]);
				}

			}
			processedItems.add(nextItem);    			
		}

		// Substitute the list 
		mRealDataItems.clear();
		mRealDataItems.addAll(processedItems);    	
	}	
}
