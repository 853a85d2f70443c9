/*
 * Computes an average directional index series and writes it into the data source's indicator
 * column, using a chain of lazy sequences. calculateIndicator pulls from aDX, which takes an EMA
 * of aDXHelper. aDXHelper pairs plusDI with minusDI, and each of those divides an EMA of plusDM or
 * minusDM by an EMA of the true range. Nothing is computed until the final loop advances the
 * outermost enumerator. Each getEnumerator call builds a fresh state object, so every enumeration
 * starts again from the first bar. The EMA and make-safe steps come from the supporting
 * calculations, and the period comes from the data source.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.SupportingCalculationStrategy;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Has no fields of its own: all per-run state lives in the nested state objects created inside
 * each enumerator, so one instance can serve any number of calculations.
 */
public class AverageDirectionalIndexIndicatorStrategy extends IndicatorCalculationStrategy
{
	public AverageDirectionalIndexIndicatorStrategy() { }

	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource source, FinancialCalculationSupportingCalculations calculations)
	{
		List__1<String> r = new List__1<String> (new TypeInfo(String.class));
		r.add("LowColumn");
		r.add("HighColumn");
		r.addRange(source.getTrueRange().getBasedOn());
		r.addRange(calculations.getEMA().getBasedOn());
		return r;
	}

	/**
	 * Rise of the high from bar i-1 to bar i, so i must be at least 1; highs 10 then 12 give 2.
	 */
	private double upMove(int i, IList__1<Double> highColumn, IList__1<Double> lowColumn)
	{
		return highColumn.getItem(i) - highColumn.getItem(i - 1);
	}

	/**
	 * Fall of the low from bar i-1 to bar i, positive when the low drops: lows 9 then 7 give 2,
	 * while lows 9 then 10 give -1.
	 */
	private double downMove(int i, IList__1<Double> highColumn, IList__1<Double> lowColumn)
	{
		return lowColumn.getItem(i - 1) - lowColumn.getItem(i);
	}

	/**
	 * Lazily yields one positive directional movement per bar: a leading 0.0 for bar 0, then for
	 * each later bar the up move when it strictly beats the down move and is above zero, else 0.0.
	 * For highs 10, 12 and lows 9, 10 the second value is 2, because the up move of 2 exceeds the
	 * down move of -1. The output has as many values as the high column has rows, and a single 0.0
	 * when that column is empty; the low column must be at least as long.
	 */
	private IEnumerable__1<Double> plusDM(final IList__1<Double> highColumn, final IList__1<Double> lowColumn)
	{
		return new EnumerableImpl__1<Double>(new TypeInfo(Double.class)) {
			@Override
			public IEnumerator getEnumeratorObject()  {
				// Untyped view of getEnumerator, so each call also starts a new enumeration.
				return (IEnumerator)(IEnumerator)getEnumerator();
			}

			@Override
			public IEnumerator__1<Double> getEnumerator()
			{
				// A new state object per call means two enumerations of the same sequence each
				// start at bar 0 and do not disturb each other's position.
				PlusDMState closure = new PlusDMState();

				closure.highColumn = highColumn;
				closure.lowColumn = lowColumn;return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class)) {
					// Field for storing the current loop collection item.
					private Double current;

					@Override
					public Object getCurrentObject()
					{
						return current;
					}

					// Returns the current loop collection item.
					@Override
					public Double getCurrent()
					{
						return current;
					}

					// State machine integer:
					// -2 = the iterator has terminated.
					//  0 = moveNext() has not been called yet.
					// >0 = position within the method.
					private int state = 0;

					@Override
					public boolean moveNext()
					{
								// Each case either yields a value and returns true, finishes and
								// returns false, or sets the next state and breaks out of the
								// switch. The loop then runs that next step at once, so steps that
								// yield nothing chain within a single moveNext call.
								while (true)
								{
						switch (state)
						{
							case 0: {
								// Bar 0 has no previous bar, so it gets 0.0; this keeps the output
								// index-aligned with the price columns.
								current = 0.0;
								state = 1;
								return true;
							}// end 0

							case 1: {
								closure.upMove = 0;
								closure.downMove = 0;
								state = 2;
								break;
							}// end 1

							case 2: {
								// Starts at 1 because each move compares bar i with bar i-1.
								closure.i = 1;
								state = 11;
								break;
							}// end 2

							case 3: {
								closure.upMove = upMove(closure.i, closure.highColumn, closure.lowColumn);
								closure.downMove = downMove(closure.i, closure.highColumn, closure.lowColumn);
								state = 4;
								break;
							}// end 3

							case 4: {
								// Ties and non-positive moves fall to 0.0: equal up and down moves
								// of 3 both fail the strict comparison.
								if (closure.upMove > closure.downMove && closure.upMove > 0)
									state = 5;
								else
									state = 7;
								break;
							}// end 4

							case 5: {
								current = closure.upMove;
								state = 6;
								return true;
							}// end 5

							// Resuming after a yield passes through states 9 and 10 to the
							// increment, then back to the bound check in state 11.
							case 6: {
								state = 9;
								break;
							}// end 6

							case 7: {
								current = 0.0;
								state = 8;
								return true;
							}// end 7

							case 8: {
								state = 9;
								break;
							}// end 8

							case 9: {
								state = 10;
								break;
							}// end 9

							case 10: {
								closure.i++;
								state = 11;
								break;
							}// end 10

							case 11: {
								// The bound uses only the high column's count.
								if (closure.i < closure.highColumn.getCount())
									state = 3;
								else
									state = 12;
								break;
							}// end 11

							case 12: {
								// Marks the enumerator finished, so later moveNext calls keep
								// returning false.
								state = -2;
								return false;
							}// end 12

							case -2: {
								return false;
							}// end -2

							default:
								return false;

						}// end switch
								}// end while
							}// end moveNext
						};// end enumerator

			}// end getEnumerator
		};// end enumerable
	}

	/**
	 * Mirror of plusDM: a leading 0.0, then the down move when it strictly exceeds the up move and
	 * is positive, else 0.0. For highs 10, 9 and lows 9, 7 the up move is -1 and the down move is
	 * 2, so 2 is yielded. The length rule is the same: one value per row of the high column.
	 */
	private IEnumerable__1<Double> minusDM(final IList__1<Double> highColumn, final IList__1<Double> lowColumn)
	{
		return new EnumerableImpl__1<Double>(new TypeInfo(Double.class)) {
			@Override
			public IEnumerator getEnumeratorObject()  {
				return (IEnumerator)(IEnumerator)getEnumerator();
			}

			@Override
			public IEnumerator__1<Double> getEnumerator()
			{
				MinusDMState closure = new MinusDMState();

				closure.highColumn = highColumn;
				closure.lowColumn = lowColumn;return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class)) {
					// Field for storing the current loop collection item.
					private Double current;

					@Override
					public Object getCurrentObject()
					{
						return current;
					}

					// Returns the current loop collection item.
					@Override
					public Double getCurrent()
					{
						return current;
					}

					// State machine integer:
					// -2 = the iterator has terminated.
					//  0 = moveNext() has not been called yet.
					// >0 = position within the method.
					private int state = 0;

					@Override
					public boolean moveNext()
					{
								while (true)
								{
						switch (state)
						{
							case 0: {
								current = 0.0;
								state = 1;
								return true;
							}// end 0

							case 1: {
								closure.upMove = 0;
								closure.downMove = 0;
								state = 2;
								break;
							}// end 1

							case 2: {
								closure.i = 1;
								state = 11;
								break;
							}// end 2

							case 3: {
								closure.upMove = upMove(closure.i, closure.highColumn, closure.lowColumn);
								closure.downMove = downMove(closure.i, closure.highColumn, closure.lowColumn);
								state = 4;
								break;
							}// end 3

							case 4: {
								// The strict comparison sends equal moves to 0.0, so a bar never
								// counts as both a plus and a minus movement.
								if (closure.downMove > closure.upMove && closure.downMove > 0)
									state = 5;
								else
									state = 7;
								break;
							}// end 4

							case 5: {
								current = closure.downMove;
								state = 6;
								return true;
							}// end 5

							case 6: {
								state = 9;
								break;
							}// end 6

							case 7: {
								current = 0.0;
								state = 8;
								return true;
							}// end 7

							case 8: {
								state = 9;
								break;
							}// end 8

							case 9: {
								state = 10;
								break;
							}// end 9

							case 10: {
								closure.i++;
								state = 11;
								break;
							}// end 10

							case 11: {
								if (closure.i < closure.highColumn.getCount())
									state = 3;
								else
									state = 12;
								break;
							}// end 11

							case 12: {
								state = -2;
								return false;
							}// end 12

							case -2: {
								return false;
							}// end -2

							default:
								return false;

						}// end switch
								}// end while
							}// end moveNext
						};// end enumerator

			}// end getEnumerator
		};// end enumerable
	}

	/**
	 * Lazily yields the EMA of plusDM divided by the EMA of the true range, both over the data
	 * source's period. Each ratio passes through the make-safe function before it is yielded. The
	 * two EMA sequences are walked in lockstep, and the output ends as soon as either runs out. An
	 * EMA of plusDM of 0.6 over an average true range of 2.0 yields 0.3.
	 */
	private IEnumerable__1<Double> plusDI(final FinancialCalculationDataSource dataSource, final FinancialCalculationSupportingCalculations supportingCalculations)
	{
		return new EnumerableImpl__1<Double>(new TypeInfo(Double.class)) {
			@Override
			public IEnumerator getEnumeratorObject()  {
				return (IEnumerator)(IEnumerator)getEnumerator();
			}

			@Override
			public IEnumerator__1<Double> getEnumerator()
			{
				PlusDIState closure = new PlusDIState();

				closure.dataSource = dataSource;
				closure.supportingCalculations = supportingCalculations;return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class)) {
					// Field for storing the current loop collection item.
					private Double current;

					@Override
					public Object getCurrentObject()
					{
						return current;
					}

					// Returns the current loop collection item.
					@Override
					public Double getCurrent()
					{
						return current;
					}

					// State machine integer:
					// -2 = the iterator has terminated.
					//  0 = moveNext() has not been called yet.
					// >0 = position within the method.
					private int state = 0;

					@Override
					public boolean moveNext()
					{
								while (true)
								{
						switch (state)
						{
							case 0: {
								// Both EMA enumerators are created on the first moveNext rather
								// than when plusDI is called, so nothing is read from the data
								// source until iteration starts. The strategy object is cast to
								// SupportingCalculationStrategy so that it can be invoked.
								closure.emaPlusDM = ((SupportingCalculationStrategy)closure.supportingCalculations.getEMA().getStrategy()).invoke(plusDM(closure.dataSource.getHighColumn(), closure.dataSource.getLowColumn()), closure.dataSource.getPeriod()).getEnumerator();
								closure.averageTrueRange = ((SupportingCalculationStrategy)closure.supportingCalculations.getEMA().getStrategy()).invoke(closure.dataSource.getTrueRange(), closure.dataSource.getPeriod()).getEnumerator();
								state = 1;
								break;
							}// end 0

							case 1: {
								state = 4;
								break;
							}// end 1

							case 2: {
								// The division runs before make-safe sees the value, so an average
								// true range of 0 reaches make-safe as an infinite or NaN double.
								current = (Double)closure.supportingCalculations.getMakeSafe().invoke(closure.emaPlusDM.getCurrent() / closure.averageTrueRange.getCurrent());
								state = 3;
								return true;
							}// end 2

							case 3: {
								state = 4;
								break;
							}// end 3

							case 4: {
								// With short-circuit evaluation, the true-range enumerator is not
								// advanced once the plusDM EMA is exhausted; iteration ends either
								// way.
								if (closure.emaPlusDM.moveNext() && closure.averageTrueRange.moveNext())
									state = 2;
								else
									state = 5;
								break;
							}// end 4

							case 5: {
								state = -2;
								return false;
							}// end 5

							case -2: {
								return false;
							}// end -2

							default:
								return false;

						}// end switch
								}// end while
							}// end moveNext
						};// end enumerator

			}// end getEnumerator
		};// end enumerable
	}

	/**
	 * Same as plusDI with minusDM in the numerator. It builds its own true-range EMA instead of
	 * sharing the one built by plusDI.
	 */
	private IEnumerable__1<Double> minusDI(final FinancialCalculationDataSource dataSource, final FinancialCalculationSupportingCalculations supportingCalculations)
	{
		return new EnumerableImpl__1<Double>(new TypeInfo(Double.class)) {
			@Override
			public IEnumerator getEnumeratorObject()  {
				return (IEnumerator)(IEnumerator)getEnumerator();
			}

			@Override
			public IEnumerator__1<Double> getEnumerator()
			{
				MinusDIState closure = new MinusDIState();

				closure.dataSource = dataSource;
				closure.supportingCalculations = supportingCalculations;return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class)) {
					// Field for storing the current loop collection item.
					private Double current;

					@Override
					public Object getCurrentObject()
					{
						return current;
					}

					// Returns the current loop collection item.
					@Override
					public Double getCurrent()
					{
						return current;
					}

					// State machine integer:
					// -2 = the iterator has terminated.
					//  0 = moveNext() has not been called yet.
					// >0 = position within the method.
					private int state = 0;

					@Override
					public boolean moveNext()
					{
								while (true)
								{
						switch (state)
						{
							case 0: {
								closure.emaMinusDM = ((SupportingCalculationStrategy)closure.supportingCalculations.getEMA().getStrategy()).invoke(minusDM(closure.dataSource.getHighColumn(), closure.dataSource.getLowColumn()), closure.dataSource.getPeriod()).getEnumerator();
								closure.averageTrueRange = ((SupportingCalculationStrategy)closure.supportingCalculations.getEMA().getStrategy()).invoke(closure.dataSource.getTrueRange(), closure.dataSource.getPeriod()).getEnumerator();
								state = 1;
								break;
							}// end 0

							case 1: {
								state = 4;
								break;
							}// end 1

							case 2: {
								current = (Double)closure.supportingCalculations.getMakeSafe().invoke(closure.emaMinusDM.getCurrent() / closure.averageTrueRange.getCurrent());
								state = 3;
								return true;
							}// end 2

							case 3: {
								state = 4;
								break;
							}// end 3

							case 4: {
								if (closure.emaMinusDM.moveNext() && closure.averageTrueRange.moveNext())
									state = 2;
								else
									state = 5;
								break;
							}// end 4

							case 5: {
								state = -2;
								return false;
							}// end 5

							case -2: {
								return false;
							}// end -2

							default:
								return false;

						}// end switch
								}// end while
							}// end moveNext
						};// end enumerator

			}// end getEnumerator
		};// end enumerable
	}

	/**
	 * Lazily yields the absolute value of (+DI - -DI) / (+DI + -DI) for each aligned pair of
	 * directional indicators, with make-safe applied before the absolute value. For +DI 0.3 and
	 * -DI 0.1 that is 0.2 / 0.4 = 0.5; swapping the two gives -0.5, which is reported as 0.5.
	 */
	private IEnumerable__1<Double> aDXHelper(final FinancialCalculationDataSource dataSource, final FinancialCalculationSupportingCalculations supportingCalculations)
	{
		return new EnumerableImpl__1<Double>(new TypeInfo(Double.class)) {
			@Override
			public IEnumerator getEnumeratorObject()  {
				return (IEnumerator)(IEnumerator)getEnumerator();
			}

			@Override
			public IEnumerator__1<Double> getEnumerator()
			{
				ADXHelperState closure = new ADXHelperState();

				closure.dataSource = dataSource;
				closure.supportingCalculations = supportingCalculations;return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class)) {
					// Field for storing the current loop collection item.
					private Double current;

					@Override
					public Object getCurrentObject()
					{
						return current;
					}

					// Returns the current loop collection item.
					@Override
					public Double getCurrent()
					{
						return current;
					}

					// State machine integer:
					// -2 = the iterator has terminated.
					//  0 = moveNext() has not been called yet.
					// >0 = position within the method.
					private int state = 0;

					@Override
					public boolean moveNext()
					{
								while (true)
								{
						switch (state)
						{
							case 0: {
								// Both DI enumerators are built lazily on the first moveNext, and
								// each of them builds its own EMAs in turn.
								closure.plusDI = plusDI(closure.dataSource, closure.supportingCalculations).getEnumerator();
								closure.minusDI = minusDI(closure.dataSource, closure.supportingCalculations).getEnumerator();
								// The first value of each DI series is read and discarded before
								// the loop. The output therefore starts from the second pair and
								// is one value shorter than the shorter DI series.
								closure.plusDI.moveNext();
								closure.minusDI.moveNext();
								state = 1;
								break;
							}// end 0

							case 1: {
								state = 4;
								break;
							}// end 1

							case 2: {
								// When +DI and -DI are both 0, the ratio is 0/0, which is NaN in
								// double arithmetic, before make-safe sees it.
								current = Math.abs((Double)closure.supportingCalculations.getMakeSafe().invoke((closure.plusDI.getCurrent() - closure.minusDI.getCurrent()) / (closure.plusDI.getCurrent() + closure.minusDI.getCurrent())));
								state = 3;
								return true;
							}// end 2

							case 3: {
								state = 4;
								break;
							}// end 3

							case 4: {
								if (closure.plusDI.moveNext() && closure.minusDI.moveNext())
									state = 2;
								else
									state = 5;
								break;
							}// end 4

							case 5: {
								state = -2;
								return false;
							}// end 5

							case -2: {
								return false;
							}// end -2

							default:
								return false;

						}// end switch
								}// end while
							}// end moveNext
						};// end enumerator

			}// end getEnumerator
		};// end enumerable
	}

	/**
	 * Lazily yields a leading 0.0, then each value of the EMA of aDXHelper over the period,
	 * multiplied by 100. A helper EMA of 0.25 therefore becomes 25. Because of the leading 0.0,
	 * the output is one value longer than the EMA series.
	 */
	private IEnumerable__1<Double> aDX(final FinancialCalculationDataSource dataSource, final FinancialCalculationSupportingCalculations supportingCalculations)
	{
		return new EnumerableImpl__1<Double>(new TypeInfo(Double.class)) {
			@Override
			public IEnumerator getEnumeratorObject()  {
				return (IEnumerator)(IEnumerator)getEnumerator();
			}

			@Override
			public IEnumerator__1<Double> getEnumerator()
			{
				ADXState closure = new ADXState();

				closure.dataSource = dataSource;
				closure.supportingCalculations = supportingCalculations;return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class)) {
					// Field for storing the current loop collection item.
					private Double current;

					@Override
					public Object getCurrentObject()
					{
						return current;
					}

					// Returns the current loop collection item.
					@Override
					public Double getCurrent()
					{
						return current;
					}

					// State machine integer:
					// -2 = the iterator has terminated.
					//  0 = moveNext() has not been called yet.
					// >0 = position within the method.
					private int state = 0;

					@Override
					public boolean moveNext()
					{
								while (true)
								{
						switch (state)
						{
							case 0: {
								// The EMA enumerator is created in the same step that yields the
								// leading 0.0, so the whole helper chain is built only once
								// iteration begins.
								closure.adxHelperEMA = ((SupportingCalculationStrategy)closure.supportingCalculations.getEMA().getStrategy()).invoke(aDXHelper(closure.dataSource, closure.supportingCalculations), closure.dataSource.getPeriod()).getEnumerator();
								current = 0.0;
								state = 1;
								return true;
							}// end 0

							case 1: {
								state = 2;
								break;
							}// end 1

							case 2: {
								state = 5;
								break;
							}// end 2

							case 3: {
								current = closure.adxHelperEMA.getCurrent() * 100;
								state = 4;
								return true;
							}// end 3

							case 4: {
								state = 5;
								break;
							}// end 4

							case 5: {
								// Each later call advances the EMA by one value; when it ends, the
								// sequence ends.
								if (closure.adxHelperEMA.moveNext())
									state = 3;
								else
									state = 6;
								break;
							}// end 5

							case 6: {
								state = -2;
								return false;
							}// end 6

							case -2: {
								return false;
							}// end -2

							default:
								return false;

						}// end switch
								}// end while
							}// end moveNext
						};// end enumerator

			}// end getEnumerator
		};// end enumerable
	}

	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		IEnumerator__1<Double> results = aDX(dataSource, supportingCalculations).getEnumerator();
		IList__1<Double> indicatorColumn = dataSource.getIndicatorColumn();
		for (int i = 0; i < indicatorColumn.getCount(); i++)
		{
			if (results.moveNext())
			{
				indicatorColumn.setItem(i, results.getCurrent());
			}
		}
		return true;
	};
	/**
	 * Holds the loop variables of one plusDM enumeration, including the current bar index i.
	 */
	class PlusDMState
	{
		public IList__1<Double> highColumn;
		public IList__1<Double> lowColumn;
		public double upMove;
		public double downMove;
		public int i;
	}
	/**
	 * Holds the loop variables of one minusDM enumeration; its layout matches PlusDMState.
	 */
	class MinusDMState
	{
		public IList__1<Double> highColumn;
		public IList__1<Double> lowColumn;
		public double upMove;
		public double downMove;
		public int i;
	}
	/**
	 * Holds the two EMA enumerators of one plusDI run, which are filled on its first moveNext,
	 * plus the inputs they are built from.
	 */
	class PlusDIState
	{
		public IEnumerator__1<Double> emaPlusDM;
		public IEnumerator__1<Double> averageTrueRange;
		public FinancialCalculationDataSource dataSource;
		public FinancialCalculationSupportingCalculations supportingCalculations;
	}
	class MinusDIState
	{
		public IEnumerator__1<Double> emaMinusDM;
		public IEnumerator__1<Double> averageTrueRange;
		public FinancialCalculationDataSource dataSource;
		public FinancialCalculationSupportingCalculations supportingCalculations;
	}
	/**
	 * Here plusDI and minusDI are enumerators of the DI series, not the methods of the same names.
	 */
	class ADXHelperState
	{
		public IEnumerator__1<Double> plusDI;
		public IEnumerator__1<Double> minusDI;
		public FinancialCalculationDataSource dataSource;
		public FinancialCalculationSupportingCalculations supportingCalculations;
	}
	/**
	 * Holds the EMA enumerator of one aDX run, created on its first moveNext.
	 */
	class ADXState
	{
		public IEnumerator__1<Double> adxHelperEMA;
		public FinancialCalculationDataSource dataSource;
		public FinancialCalculationSupportingCalculations supportingCalculations;
	}
}
