/*
 * Builds chart data providers from hand-made grid rows and checks the numbers they produce:
 * stacked running totals and percentage shares, value axis limits, and the sorting and gap filling
 * of numeric and date categories. Each test makes rows with rows, a control definition with
 * definition, then runs parse on a provider. For numeric and date categories the provider comes
 * from HorizontalCategoryHandler, and its class is checked before parsing. The date test swaps the
 * default time zone and restores it in a finally block, so later tests see the zone they started
 * with.
 */
package com.priritix.charts;

import static com.priritix.charts.ExampleCharts.grid;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.genexus.android.core.base.model.Entity;
import com.genexus.android.core.controllers.ViewData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** How the data providers turn grid rows into chart items and the value axis range. */
@RunWith(RobolectricTestRunner.class)
public class ChartDataRulesTest {
	/**
	 * The Robolectric application is the context that every control definition is built with.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/** Rows of a category (Month) and the values A, B, C of as many series as given. */
	private static ViewData rows(Object[]... rows) {
		List<Entity> entities = new ArrayList<>();
		for (Object[] row : rows) {
			Entity entity = new Entity();
			// Column 0 of each row is the category; the other columns become series properties,
			// each named by one letter.
			entity.setProperty("Month", row[0]);
			// Only three series fit, because each name is one letter of "ABC"; a fourth value
			// would make substring throw.
			for (int i = 1; i < row.length; i++)
				entity.setProperty("ABC".substring(i - 1, i), row[i]);
			entities.add(entity);
		}
		return new ViewData(entities);
	}

	private DVChartsControlDefinition definition(String type, String series, String... properties) {
		// Four slots hold the series type and field pairs, and the caller's name and value pairs
		// are copied in after them, so properties must come in pairs.
		String[] all = new String[properties.length + 4];
		all[0] = "SeriesTypeCollection";
		all[1] = type;
		all[2] = "SeriesFieldSpecifierCollection";
		all[3] = series;
		System.arraycopy(properties, 0, all, 4, properties.length);
		return new DVChartsControlDefinition(context, grid(all));
	}

	private static DVChartBaseDataProvider parse(DVChartBaseDataProvider provider, DVChartsControlDefinition definition, ViewData data) {
		// Config is always read before the data, and the same provider is returned so the caller
		// can assign the result or ignore it.
		provider.parseConfigFromData(data, definition);
		provider.parseDataForChart(data, definition);
		return provider;
	}

	private static double[] values(ChartDataItem item) {
		// Copies each item value into a double array so assertArrayEquals can compare it with a
		// delta.
		double[] values = new double[item.mValues.length];
		for (int i = 0; i < values.length; i++)
			values[i] = item.mValues[i];
		return values;
	}

	@Test
	public void stackedValuesAreRunningTotalsAndStacked100TheirShares() {
		ViewData data = rows(new Object[] {"Jan", 2, 3, 5}, new Object[] {"Feb", 1, "1:High", "x"});
		DVChartBaseDataProvider stacked = parse(new DVSimpleChartControl(), definition("StackedColumn", "A,B,C"), data);
		// Jan's 2, 3 and 5 stack to 2, then 2+3=5, then 5+5=10.
		assertArrayEquals(new double[] {2, 5, 10}, values(stacked.getData().get(0)), 0);
		// A value may carry a marker after a colon; text that is no number counts as 0.
		assertArrayEquals(new double[] {1, 2, 2}, values(stacked.getData().get(1)), 0);
		// Feb stacks to 1, then 1+1=2, then 2+0=2, and the text after the colon in its B value is
		// kept as a marker.
		assertEquals("High", stacked.getData().get(1).getSeriesValueMarker(2));
		// The minimum is Feb's first total of 1, the smallest total over both rows, and the
		// maximum is Jan's full stack of 10.
		assertEquals(1, stacked.dataMinValue, 0);
		assertEquals(10, stacked.dataMaxValue, 0);

		DVChartBaseDataProvider stacked100 = parse(new DVSimpleChartControl(), definition("Stacked100Bar", "A,B,C"), data);
		// Each total is divided by the row's full stack, so 2, 5 and 10 out of 10 give 20, 50 and
		// 100.
		assertArrayEquals(new double[] {20, 50, 100}, values(stacked100.getData().get(0)), 1e-9);
		// Feb's full stack is 2, so 1 and 2 give 50 and 100, and the last total stays at 100.
		assertArrayEquals(new double[] {50, 100, 100}, values(stacked100.getData().get(1)), 1e-9);
	}

	@Test
	public void axisLimitsAreFixedAPercentageOfTheDataOrReadFromTheData() {
		ViewData data = rows(new Object[] {"Jan", 4}, new Object[] {"Feb", 170});
		// The limit named "MaxSales" further down is read from this property.
		data.getSingleEntity().setProperty("MaxSales", 300);
		// Data 4..170: the range is widened by a twentieth (8) where no limit is given.
		DVChartBaseDataProvider provider = parse(new DVSimpleChartControl(), definition("Column", "A", "ValuesAxisMinimum", "-50"), data);
		// A fixed minimum is used exactly as given.
		assertEquals(-50, provider.dataMinValue, 0);
		assertEquals(178, provider.dataMaxValue, 0);
		provider = parse(new DVSimpleChartControl(), definition("Column", "A", "ValuesAxisMaximum", "10%"), data);
		assertEquals(4, provider.dataMinValue, 0);
		// 10% of the data maximum 170 is 17, so the limit is 187, while the minimum stays at the
		// data's 4.
		assertEquals(187, provider.dataMaxValue, 0);
		provider = parse(new DVSimpleChartControl(), definition("Column", "A", "ValuesAxisMaximum", "MaxSales"), data);
		assertEquals(300, provider.dataMaxValue, 0);
	}

	@Test
	public void numericCategoriesAreSortedAndTheirGapsInterpolated() {
		DVChartsControlDefinition definition = definition("Line", "A");
		// The categories arrive as "4", "1", "2": out of order, and with 3 missing.
		ViewData data = rows(new Object[] {"4", 14}, new Object[] {"1", 8}, new Object[] {"2", 10});
		DVChartBaseDataProvider provider = new HorizontalCategoryHandler().createChartDataProvider(definition, data);
		// Category text that reads as numbers selects the numeric provider.
		assertTrue(provider instanceof DVNumericControl);
		parse(provider, definition, data);
		List<String> labels = new ArrayList<>();
		for (ChartDataItem item : provider.getData())
			labels.add(item.getLabel() + "=" + item.getValue1());
		// Sorted to 1, 2, 4; the missing 3 gets 12, halfway between 10 and 14.
		assertEquals("[1=8.0, 2=10.0, 3=12.0, 4=14.0]", labels.toString());
	}

	@Test
	public void datesAreSortedAndResampledDayByDay() {
		ViewData data = rows(new Object[] {"2025-01-05", 50}, new Object[] {"2025-01-01", 10}, new Object[] {"2025-01-02", 20});
		// The two missing days are filled in steps of 10 between the second day's 20 and the fifth
		// day's 50.
		assertEquals("[01/01=10.0, 02/01=20.0, 03/01=30.0, 04/01=40.0, 05/01=50.0]", resampled(data));
		// A span across the spring daylight saving change is short of whole days by an hour.
		TimeZone zone = TimeZone.getDefault();
		// In this zone the span crosses the spring clock change, so the test checks that
		// resampling still gives one item per day.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			// The missing day gets 30, halfway between its neighbours' 20 and 40.
			assertEquals("[29/03=10.0, 30/03=20.0, 31/03=30.0, 01/04=40.0]",
					resampled(rows(new Object[] {"2025-03-29", 10}, new Object[] {"2025-03-30", 20}, new Object[] {"2025-04-01", 40})));
		} finally {
			// Restores the zone even when the assertion fails.
			TimeZone.setDefault(zone);
		}
	}

	private String resampled(ViewData data) {
		// CategoryDateFormat "dd/MM" sets the label of each resampled day.
		DVChartsControlDefinition definition = definition("Line", "A", "CategoryDateFormat", "dd/MM");
		DVChartBaseDataProvider provider = new HorizontalCategoryHandler().createChartDataProvider(definition, data);
		// Category text that reads as dates selects the time line provider.
		assertTrue(provider instanceof DVTimeLineControl);
		parse(provider, definition, data);
		List<String> labels = new ArrayList<>();
		for (ChartDataItem item : provider.getData())
			labels.add(item.getLabel() + "=" + item.getValue1());
		return labels.toString();
	}
}
