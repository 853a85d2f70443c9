/*
 * Wraps one IndicatorCalculationStrategy in a financial indicator series fed from Bar objects, so
 * a test can run the strategy through the series' own refresh path. compute stores the strategy
 * and asks for a full refresh. indicatorOverride and basedOn then serve the base series, handing
 * the strategy a data source with periods 3, 2 and 4. The strategy writes the indicator column,
 * which values copies out.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.FastItemsSource;
import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialIndicatorImplementation;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

import java.util.Arrays;

/**
 * An indicator series running one strategy on bars, with the data source and supporting
 * calculations that the series builds. Periods: 3, short 2, long 4.
 */
class StrategyIndicator extends FinancialIndicatorImplementation
{
	public static class Bar
	{
		/**
		 * These are read through the getters below, whose names match the member paths the
		 * constructor sets.
		 */
		private final double high, low, close, volume;

		Bar(double high, double low, double close, double volume)
		{
			this.high = high;
			this.low = low;
			this.close = close;
			this.volume = volume;
		}

		public double getHigh() { return high; }
		public double getLow() { return low; }
		public double getClose() { return close; }
		public double getVolume() { return volume; }
	}

	/** The shared price table: high, low, close, volume. */
	static final Bar[] PRICES = {
		new Bar(12, 9, 11, 100), new Bar(13, 10, 12, 120), new Bar(12, 10, 11, 90), new Bar(14, 11, 13, 150),
		new Bar(15, 12, 14, 130), new Bar(14, 11, 12, 160), new Bar(13, 11, 12, 140) };

	private IndicatorCalculationStrategy strategy;

	StrategyIndicator(Bar... bars)
	{
		// The member paths are set before the items source, because columns get registered while
		// the items source is being set.
		setHighMemberPath("High");
		setLowMemberPath("Low");
		setCloseMemberPath("Close");
		setVolumeMemberPath("Volume");
		FastItemsSource source = new FastItemsSource();
		source.setItemsSource(new List__1<Object>(new TypeInfo(Object.class), bars));
		setFastItemsSource(source);
	}

	double[] compute(IndicatorCalculationStrategy strategy)
	{
		this.strategy = strategy;
		fullIndicatorRefresh();
		return values();
	}

	double[] values()
	{
		// The column's backing array can be longer than its count, so only the first getCount
		// values are copied.
		return Arrays.copyOf(getIndicatorColumn().inner, getIndicatorColumn().getCount());
	}

	@Override
	protected IList__1<String> basedOn(int startIndex, int items)
	{
		FinancialCalculationDataSource ds = provideDataSource(startIndex, items);
		// Without a strategy the series reports an empty list of inputs.
		return strategy == null ? new List__1<String>(new TypeInfo(String.class)) : strategy.basedOn(ds, provideSupportingCalculations(ds));
	}

	@Override
	protected boolean indicatorOverride(int startIndex, int items)
	{
		// Columns are registered one by one while the items source is set; no strategy runs until then.
		if (strategy == null)
			return false;
		FinancialCalculationDataSource ds = provideDataSource(startIndex, items);
		ds.setIndicatorColumn(ListCaster.toIListDouble(getIndicatorColumn()));
		// Period 3 serves most strategies; 2 and 4 are the short and long EMAs of MACD and PPO.
		ds.setPeriod(3);
		ds.setShortPeriod(2);
		ds.setLongPeriod(4);
		return strategy.calculateIndicator(ds, provideSupportingCalculations(ds));
	}
}
