/*
 * Runs each indicator strategy through StrategyIndicator over the seven PRICES bars and compares
 * every output row, to within E, with values worked out by hand. check sets the strategy and
 * recomputes the whole column, so one series object serves several strategies in turn. Further
 * cases cover a bar replaced through the items source's change notification, series shorter than
 * the period or empty, and flat bars with zero volume.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import static com.lorvotor.controls.charts.calculationstrategies.StrategyIndicator.PRICES;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.calculationstrategies.StrategyIndicator.Bar;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedAction;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each strategy on PRICES (period 3; EMAs over 3 rows average the rows so far, then weigh the new
 * value 1/2), against values worked out by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class IndicatorStrategiesTest
{
	/**
	 * This tolerance is wide enough for the seven-decimal expected values.
	 */
	private static final double E = 1e-6;

	private static void check(StrategyIndicator series, IndicatorCalculationStrategy strategy, double... expected)
	{
		// The strategy's class name labels a failure, so a mismatch inside a loop over all() still
		// names the strategy.
		assertArrayEquals(strategy.getClass().getSimpleName(), expected, series.compute(strategy), E);
	}

	private static IndicatorCalculationStrategy[] all()
	{
		// Each call builds a new array of new strategy objects, so no strategy carries state from
		// an earlier run.
		return new IndicatorCalculationStrategy[] { new AverageDirectionalIndexIndicatorStrategy(), new AverageTrueRangeIndicatorStrategy(),
			new MarketFacilitationIndexIndicatorStrategy(), new MassIndexIndicatorStrategy(), new MedianPriceIndicatorStrategy(),
			new MoneyFlowIndexIndicatorStrategy(), new MovingAverageConvergenceDivergenceIndicatorStrategy(),
			new NegativeVolumeIndexIndicatorStrategy(), new OnBalanceVolumeIndicatorStrategy(), new PercentKCalculationStrategy(),
			new PercentagePriceOscillatorIndicatorStrategy(), new PositiveVolumeIndexIndicatorStrategy(),
			new PriceVolumeTrendIndicatorStrategy(), new RateOfChangeAndMomentumIndicatorStrategy(),
			new RelativeStrengthIndexIndicatorStrategy(), new SlowStochasticOscillatorIndicatorStrategy(),
			new StochRSIIndicatorStrategy(), new TRIXIndicatorStrategy(), new TypicalPriceIndicatorStrategy() };
	}

	@Test
	public void medianPriceFollowsAReplacedBar()
	{
		StrategyIndicator series = new StrategyIndicator(PRICES);
		check(series, new MedianPriceIndicatorStrategy(), 10.5, 11.5, 11, 12.5, 13.5, 12.5, 12);
		// A REPLACE event for index 2 carries the new and the old bar. The assert after it reads
		// the column without calling compute, so the notification itself has to update the
		// indicator. The new median is (20 + 10) / 2 = 15.
		series.getFastItemsSource().handleCollectionChanged(
			new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REPLACE, new Bar(20, 10, 15, 100), PRICES[2], 2));
		assertArrayEquals(new double[] { 10.5, 11.5, 15, 12.5, 13.5, 12.5, 12 }, series.values(), E);
	}

	@Test
	public void priceAndVolumeIndicators()
	{
		StrategyIndicator series = new StrategyIndicator(PRICES);
		check(series, new TypicalPriceIndicatorStrategy(), 32 / 3., 35 / 3., 11, 38 / 3., 41 / 3., 37 / 3., 12);
		// Each value is (high - low) / volume; for bar 2 that is (12 - 10) / 90.
		check(series, new MarketFacilitationIndexIndicatorStrategy(), 3 / 100., 3 / 120., 2 / 90., 3 / 150., 3 / 130., 3 / 160., 2 / 140.);
		// Starts at the first volume, then adds or subtracts each volume by whether the close rose
		// or fell. Bar 6 closes unchanged and keeps 250.
		check(series, new OnBalanceVolumeIndicatorStrategy(), 100, 220, 130, 280, 410, 250, 250);
		double pvt = 120 / 11.;
		// Each bar adds its volume times the relative close change. Bar 1 adds 120 * 1/11, and bar
		// 4 adds 130 * 1/13 = 10, which turns the running -7.5 into +2.5.
		check(series, new PriceVolumeTrendIndicatorStrategy(), 0, pvt, pvt - 7.5, pvt - 7.5 + 300 / 11., pvt + 2.5 + 300 / 11.,
			pvt + 2.5 + 300 / 11. - 320 / 14., pvt + 2.5 + 300 / 11. - 320 / 14.);
		// Only bars with less (more) volume than the one before move the index; from 0, the first move is the raw change.
		check(series, new NegativeVolumeIndexIndicatorStrategy(), 0, 0, -1 / 12., -1 / 12., -1 / 12. * 14 / 13, -1 / 12. * 14 / 13, -1 / 12. * 14 / 13);
		// Volume rises at bars 1, 3 and 5. Bar 3 multiplies 1/11 by 13/11, because its close goes
		// from 11 to 13.
		check(series, new PositiveVolumeIndexIndicatorStrategy(), 0, 1 / 11., 1 / 11., 13 / 121., 13 / 121., 13 / 121. * 12 / 14, 13 / 121. * 12 / 14);
		// Percent change against the close 3 bars back: bar 3 gives (13 - 11) / 11 * 100 = 200/11.
		// Bars with no bar 3 back give 0.
		check(series, new RateOfChangeAndMomentumIndicatorStrategy(), 0, 0, 0, 200 / 11., 200 / 12., 100 / 11., -100 / 13.);
	}

	@Test
	public void movingAverageIndicators()
	{
		StrategyIndicator series = new StrategyIndicator(PRICES);
		// EMA of the true range 3, 3, 2, 3, 3, 3, 2.
		check(series, new AverageTrueRangeIndicatorStrategy(), 3, 3, 8 / 3., 17 / 6., 35 / 12., 71 / 24., 119 / 48.);
		check(series, new AverageDirectionalIndexIndicatorStrategy(), 0, 100, 100, 100, 100, 52, 28);
		check(series, new MassIndexIndicatorStrategy(), 1, 2, 2.9230769, 3.8865806, 4.8713402, 5.8684077, 6.8297377);
		// Money flow over 3 bars; a bar counts as positive when typical price x volume rises.
		check(series, new MoneyFlowIndexIndicatorStrategy(), 100, 100, 740000 / 10370., 1000 / 13., 285 / 7., 1162000 / 16950., 592000 / 16290.);
		// EMAs of the typical price over 2 and 4 bars.
		check(series, new MovingAverageConvergenceDivergenceIndicatorStrategy(), 0, 0, -1 / 18., 17 / 27., 0.7876543, 0.2536626, -0.0096680);
		check(series, new PercentagePriceOscillatorIndicatorStrategy(), 0, 0, -0.5, 5.4750403, 6.3691724, 2.0533936, -0.0791683);
		// Triple EMA of the close: 11, 11.125, 11.175926, 11.449074, 11.925926, 12.199074, 12.285301.
		check(series, new TRIXIndicatorStrategy(), 0, 1 / 88., 0.0045776, 0.0244408, 0.0416498, 0.0229037, 0.0070683);
	}

	@Test
	public void oscillators()
	{
		// Closes change by +1, -1, +2, +1, -2 and 0. With gain and loss averages seeded at 0.5
		// each, bar 3 smooths them to (2 * 0.5 + 2) / 3 = 1 and 1/3, so its RSI is 100 - 100 / (1
		// + 3) = 75. In the stochastic RSI, bar 4 is (900/11 - 0) / (75 - 0) = 12/11, and bar 3,
		// whose three earlier RSIs are all 0, has zero spread and gives 0.
		StrategyIndicator series = new StrategyIndicator(PRICES);
		// Averages seeded over the first 2 changes (+1, -1), then smoothed over 3.
		check(series, new RelativeStrengthIndexIndicatorStrategy(), 0, 0, 0, 75, 900 / 11., 45, 45);
		// Each RSI between the extremes of the 3 RSIs before it.
		check(series, new StochRSIIndicatorStrategy(), 0, 0, 0, 0, 12 / 11., 45 / (900 / 11.), 0);
		// The close is set against the low-high spread of the last 3 bars, or of as many as there
		// are. Bar 0 gives (11 - 9) / (12 - 9) = 200/3, and bar 4 gives (14 - 10) / (15 - 10) =
		// 80.
		check(series, new PercentKCalculationStrategy(), 200 / 3., 75, 50, 75, 80, 25, 25);
		// The slow line is the period-3 EMA of %K: (200/3 + 75) / 2 = 425/6, then the mean of
		// three values, 575/9, then (575/9 + 75) / 2 = 625/9.
		check(series, new SlowStochasticOscillatorIndicatorStrategy(), 200 / 3., 425 / 6., 575 / 9., 625 / 9., 1345 / 18., 1795 / 36., 2695 / 72.);
	}

	@Test
	public void fewerRowsThanThePeriod()
	{
		StrategyIndicator series = new StrategyIndicator(PRICES[0], PRICES[1]);
		// Two bars are fewer than the period. %K still uses the bars there are, while the
		// change-based strategies give zeros.
		check(series, new RelativeStrengthIndexIndicatorStrategy(), 0, 0);
		check(series, new StochRSIIndicatorStrategy(), 0, 0);
		check(series, new RateOfChangeAndMomentumIndicatorStrategy(), 0, 0);
		check(series, new PercentKCalculationStrategy(), 200 / 3., 75);
		// An empty items source gives an empty column for every strategy.
		for (IndicatorCalculationStrategy strategy : all())
			assertEquals(strategy.getClass().getSimpleName(), 0, new StrategyIndicator().compute(strategy).length);
	}

	@Test
	public void zeroRangesAndVolumesGiveZero()
	{
		// High, low and close are equal and volume is zero, so every range and volume ratio has a
		// zero denominator. The test wants zero there rather than NaN or infinity.
		Bar flat = new Bar(10, 10, 10, 0);
		StrategyIndicator series = new StrategyIndicator(flat, flat, flat, flat);
		for (IndicatorCalculationStrategy strategy : all())
		{
			boolean price = strategy instanceof MedianPriceIndicatorStrategy || strategy instanceof TypicalPriceIndicatorStrategy;
			// new double[4] is four zeros; only the two price averages give the price 10.
			check(series, strategy, price ? new double[] { 10, 10, 10, 10 } : new double[4]);
		}
	}
}
