/*
 * Produces a %K stream. For each row it scans up to period rows back for the highest high and the
 * lowest low, skipping NaN values, and yields 100 × (close − lowest) / (highest − lowest) through
 * getMakeSafe. provideStream returns a lazy enumerable whose enumerator is a hand-written state
 * machine that keeps its loop variables in a ProvideStreamClosure. calculateIndicator drains that
 * stream into the indicator column in order.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.StreamingIndicatorCalculationStrategy;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * 100[(C - L_n)/(H_n - L_n)], where
 * \n L_n = the lowest low over the last n periods
 * \n H_n = the highest high over the last n periods
 * \n C = the latest close.
 */
public class PercentKCalculationStrategy extends StreamingIndicatorCalculationStrategy
{
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> retVal = new List__1<>(new TypeInfo(String.class));
		retVal.add("HighColumn");
		retVal.add("LowColumn");
		retVal.add("CloseColumn");
		return retVal;
	}
	
	@Override
	public IEnumerable__1<Double> provideStream(final FinancialCalculationDataSource dataSource, final FinancialCalculationSupportingCalculations supportingCalculations)
	{
		// The enumerable holds only the data source and the supporting calculations; no column is
		// read until moveNext first runs.
		return new EnumerableImpl__1<Double>(new TypeInfo(Double.class)) {
			@Override
			public IEnumerator getEnumeratorObject() {
				return (IEnumerator) getEnumerator();
			}

			@Override
			public IEnumerator__1<Double> getEnumerator() {
				// each enumerator gets its own state
				final ProvideStreamClosure closure = new ProvideStreamClosure();
				closure.dataSource = dataSource;
				closure.supportingCalculations = supportingCalculations;
				return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class)) {
					private Double current;
					// state selects where moveNext resumes: 0 means not started, 14 means just
					// after a yield, and -2 means finished, so every later call returns false.
					private int state = 0;

					@Override
					public Object getCurrentObject() {
						return current;
					}

					@Override
					public Double getCurrent() {
						return current;
					}

					@Override
					public boolean moveNext() {
						// States run back to back until state 13 yields a value, or until state 17
						// sets -2 and the while condition fails. From state 0 the order is 0, 1,
						// 16. Then, for each row, it runs 2, 3, 12, the 4-to-11 scan repeated ago
						// times, and 13. The next call continues with 14, 15, 16.
						do {
							switch (state) {
							case -2:
								return false;

							default:
								break;
							case 0: {
									// Period and the high and low column references are fetched
									// once, on the first moveNext; the close column and getCount
									// are fetched again at each use.
									closure.period = closure.dataSource.getPeriod();
									closure.highColumn = closure.dataSource.getHighColumn();
									closure.lowColumn = closure.dataSource.getLowColumn();
								}
								state = 1;
								break;
							case 2:
								{
									// The window has min(period, index + 1) rows ending at index, for
									// offsets 0 to ago - 1. For example, period 14 and index 5
									// scan rows 5 down to 0. At index 0 only row 0 is scanned.
									closure.ago = (int)Math.min(closure.period, closure.index + 1);
									closure.highestHigh = -Double.MAX_VALUE;
									closure.lowestLow = Double.MAX_VALUE;
								}
								state = 3;
								break;
							case 3:
								{
									closure.offset = 0;
								}
								state = 12;
								break;
							case 4:
								{
								}
								state = 5;
								break;
							case 5:
								{
								}

								// skip missing highs
								if (!Double.isNaN(closure.highColumn.getItem(closure.index - closure.offset))) {
									state = 6;
									break;
								} else {
									state = 7;
									break;
								}
							case 6:
								{
									closure.highestHigh = Math.max(closure.highestHigh, closure.highColumn.getItem(closure.index - closure.offset));
								}
								state = 7;
								break;
							case 7:
								{
								}
								state = 8;
								break;
							case 8:
								{
								}

								// skip missing lows
								if (!Double.isNaN(closure.lowColumn.getItem(closure.index - closure.offset))) {
									state = 9;
									break;
								} else {
									state = 10;
									break;
								}
							case 9:
								{
									closure.lowestLow = Math.min(closure.lowestLow, closure.lowColumn.getItem(closure.index - closure.offset));
								}
								state = 10;
								break;
							case 10:
								{
								}
								state = 11;
								break;
							case 11:
								{
									closure.offset++;
								}
								state = 12;
								break;
							case 12:
								{
								}

								// offset runs from 0 to ago − 1 and reads row index − offset, so
								// the scan never goes below row 0.
								if (closure.offset < closure.ago) {
									state = 4;
									break;
								} else {
									state = 13;
									break;
								}
							case 14:
								{
								}
								state = 15;
								break;
							case 15:
								{
									closure.index++;
								}
								state = 16;
								break;
							case 16:
								{
								}

								// When the data source has no rows, this goes straight to the end
								// state and the stream is empty.
								if (closure.index < closure.dataSource.getCount()) {
									state = 2;
									break;
								} else {
									state = 17;
									break;
								}
							case 17:
								{
								}
								state = -2;
								break;
							case 1:
								{
									closure.index = 0;
								}
								state = 16;
								break;
							case 13:
								{
									// For close 12, lowest low 10 and highest high 15, this is (12
									// − 10) / (15 − 10) × 100 = 40. An equal high and low leaves
									// the raw ratio infinite or NaN before getMakeSafe.
									current = (double)closure.supportingCalculations.getMakeSafe().invoke(((double) closure.dataSource.getCloseColumn().getItem(closure.index) - closure.lowestLow) / (closure.highestHigh - closure.lowestLow) * 100D);
								}
								// Setting state 14 before returning makes the next moveNext resume
								// by advancing index.
								state = 14;
								return true;
							}
						} while (state > 0);
						return false;
					}
				};
			}
		};

	}
	
	/**
	 * Holds the enumerator's loop variables between moveNext calls: index is the current row, ago
	 * is the window length, offset is the position inside the window, and highestHigh and
	 * lowestLow are the running extremes.
	 */
	class ProvideStreamClosure
	{
		public FinancialCalculationDataSource dataSource;

		public FinancialCalculationSupportingCalculations supportingCalculations;

		public int period;

		public int index;

		public IList__1<Double> highColumn;

		public double highestHigh;

		public IList__1<Double> lowColumn;

		public double lowestLow;

		public int ago;

		public int offset;
	}

	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		// Row i of the indicator column gets the i-th yielded value, so rows 0 to getCount() − 1
		// are written in order.
		IEnumerator__1<Double> en = provideStream(dataSource, supportingCalculations).getEnumerator();
		int i = 0;
		while (en.moveNext())
		{
			double o = en.getCurrent();
			dataSource.getIndicatorColumn().setItem(i, o);
			i++;
		}

		return true;
	}
}
