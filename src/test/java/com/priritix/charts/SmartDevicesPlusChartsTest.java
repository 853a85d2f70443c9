/*
 * Runs the chart control as the runtime would. UcFactory builds it from property pairs, a grid
 * listener records the Month of each entity whose default action runs, and update loads the sales
 * data. Drawing lays the view out at 480 by 480 and renders it into a bitmap, so the tests can
 * check pixels, legend texts and the child views. Without a licence only the Pie and StackedBar
 * charts draw, and the other types show a trial notice. Changing properties at runtime rebuilds
 * the chart, and ChartAsImage points to a PNG of the drawn chart.
 */
package com.priritix.charts;

import static com.priritix.charts.ExampleCharts.grid;
import static com.priritix.charts.ExampleCharts.salesData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.genexus.android.core.actions.UIContext;
import com.genexus.android.core.base.metadata.expressions.Expression.Value;
import com.genexus.android.core.base.model.Entity;
import com.genexus.android.core.controls.GxLinearLayout;
import com.genexus.android.core.controls.IGridView;
import com.genexus.android.core.ui.Coordinator;
import com.genexus.android.core.usercontrols.UcFactory;
import com.lorvotor.controls.charts.BarSeries;
import com.lorvotor.controls.charts.DataChartView;
import com.lorvotor.controls.charts.PieChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The chart control as the runtime runs it, behind its trial check (no licence key is given). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartDevicesPlusChartsTest {
	/**
	 * The Sales and Costs fields of the first item, as two series.
	 */
	private static final String SALES_AND_COSTS = "Item(0).Sales,Item(0).Costs";
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Months of the entities whose default action ran, in order; the list keeps growing across
	 * every chart created in the same test.
	 */
	private final List<Object> actions = new ArrayList<>();

	private SmartDevicesPlusCharts create(String... properties) {
		View chart = UcFactory.createControl("SmartDevicesPlusCharts", activity, new Coordinator(), grid(properties));
		((IGridView) chart).addListener(new IGridView.GridEventsListener() {
			@Override
			public UIContext getHostUIContext() {
				// Hands out a fresh UI context on the test activity each time the chart asks for
				// one.
				return new UIContext(activity);
			}

			@Override
			public void runDefaultAction(UIContext context, Entity entity, Runnable onActionEnd) {
				// Records the tapped entity's month; onActionEnd is not run.
				actions.add(entity.getProperty("Month"));
			}
		});
		((IGridView) chart).update(salesData());
		return (SmartDevicesPlusCharts) chart;
	}

	private static Bitmap draw(View chart) {
		ExampleCharts.settle(chart, 480, 480);
		// A new ARGB bitmap starts fully transparent, so any pixel the chart leaves untouched
		// reads as TRANSPARENT.
		Bitmap image = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(image));
		return image;
	}

	private static boolean painted(int pixel) {
		// Any visible colour other than white counts as drawn, so the checks do not depend on the
		// series colours; white is excluded because the exported picture has a white background.
		return Color.alpha(pixel) != 0 && pixel != Color.WHITE;
	}

	private static List<String> legend(View view) {
		List<String> texts = new ArrayList<>();
		// Walks depth first with children in order, so the list follows the legend's layout order;
		// each text is trimmed.
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString().trim());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(legend(((ViewGroup) view).getChildAt(i)));
		return texts;
	}

	private static void tap(View view, float x, float y) {
		long time = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// A down and an up at the same point and time make a tap; each event is recycled after
			// it is dispatched.
			MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	@Test
	public void pieAndStackedBarDrawFromGridDataWithTheirLegendButNoTheme() {
		SmartDevicesPlusCharts pie = create("SeriesTypeCollection", "Pie", "LegendLocation", "2",
				"SeriesFieldSpecifierCollection", "Item(0).Sales");
		Bitmap image = draw(pie);
		// The control's definition declares that it does not scroll.
		assertFalse(UcFactory.getControl("SmartDevicesPlusCharts").IsScrollable);
		assertTrue(pie.getChildAt(0) instanceof PieChartView);
		// With LegendLocation 2 the legend comes after the pie, with one entry for each month of
		// the data.
		assertEquals(Arrays.asList("Jan", "Feb", "Mar", "Apr", "May", "Jun"), legend(pie.getChildAt(1)));
		// A point inside the pie.
		assertTrue(painted(image.getPixel(300, 260)));

		SmartDevicesPlusCharts bar = create("SeriesTypeCollection", "StackedBar", "SeriesLegendCollection", "Sales, Costs",
				"SeriesFieldSpecifierCollection", SALES_AND_COSTS);
		image = draw(bar);
		// For the bar chart the legend is the first child and the chart is the second.
		assertTrue(bar.getChildAt(0) instanceof GxLinearLayout);
		assertEquals(Arrays.asList("Sales", "Costs"), legend(bar.getChildAt(0)));
		DataChartView chart = (DataChartView) bar.getChildAt(1);
		assertEquals(2, chart.getSeriesCount());
		assertTrue(chart.getSeriesAt(0) instanceof BarSeries);
		// Jan's bar: Sales 120 and Costs 80 stacked to 200, drawn from the left axis.
		assertTrue(painted(image.getPixel(100, 430)));
		// Nothing is drawn to the right of Jan's bar at this height.
		assertEquals(Color.TRANSPARENT, image.getPixel(400, 430));
		// Without a key the theme class (SeriesColorCollection) is not applied.
		assertNull(chart.getSeriesAt(0).getBrush());
	}

	@Test
	public void smallSlicesGoIntoTheOthersSlice() {
		SmartDevicesPlusCharts pie = create("SeriesTypeCollection", "Pie", "LegendLocation", "2", "PieOthersCategoryText", "Others",
				"SeriesFieldSpecifierCollection", "Item(0).Sales");
		// Apr's 4 of 674 is under the share (3%) that a slice of its own needs.
		assertEquals(Arrays.asList("Jan", "Feb", "Mar", "May", "Jun", "Others"), legend(pie.getChildAt(1)));
		// Shown as percentages, the Others slice is labelled with its members' total share.
		pie = create("SeriesTypeCollection", "Pie", "LegendLocation", "2", "PieOthersCategoryText", "Others", "PieShowValues", "3",
				"SeriesFieldSpecifierCollection", "Item(0).Sales");
		draw(pie);
		// Apr's 4 of 674 is 0.59% once rounded to two places; the label starts with a space.
		assertEquals(" 0.59 %", ((PieChartView) pie.getChildAt(0)).exportVisualData().getOthersSlice().getLabel());
	}

	@Test
	public void otherTypesShowTheTrialNotice() {
		// Each type is passed as the assertion message, so a failure names the type.
		for (String type : new String[] {"Line", "StackedColumn", "Stacked100Bar", "Bar"}) {
			SmartDevicesPlusCharts chart = create("SeriesTypeCollection", type, "SeriesFieldSpecifierCollection", SALES_AND_COSTS);
			// The whole control is a single text view, with no chart and no legend.
			assertEquals(type, 1, chart.getChildCount());
			assertEquals(type, "Chart not available in Trial", ((TextView) chart.getChildAt(0)).getText().toString());
		}
	}

	@Test
	public void runtimePropertiesRedrawTheChartAndChartAsImageIsItsPicture() throws Exception {
		SmartDevicesPlusCharts bar = create("SeriesTypeCollection", "StackedBar", "SeriesLegendCollection", "Sales, Costs",
				"SeriesFieldSpecifierCollection", SALES_AND_COSTS);
		// Kept to show that the property changes replace the chart view rather than update it in
		// place.
		View before = bar.getChildAt(1);
		bar.setPropertyValue("ValuesAxisMaximum", Value.newString("500"));
		bar.setPropertyValue("SeriesLegendCollection", Value.newString("Revenue,Spend"));
		DataChartView chart = (DataChartView) bar.getChildAt(1);
		assertNotSame(before, chart);
		// The bars lie horizontal, so the values axis is the series' X axis.
		assertEquals(500, ((BarSeries) chart.getSeriesAt(0)).getXAxis().getMaximumValue(), 0);
		// The value is read back as a number, so "500" becomes "500.0".
		assertEquals("500.0", bar.getPropertyValue("ValuesAxisMaximum").coerceToString());
		assertEquals(Arrays.asList("Revenue", "Spend"), legend(bar.getChildAt(0)));
		assertEquals("SalesData", bar.getPropertyValue("SeriesAttributeCollection").coerceToString());
		assertEquals("Item(0).Sales,Item(0).Costs", bar.getPropertyValue("SeriesFieldSpecifierCollection").coerceToString());

		draw(bar);
		// ChartAsImage is a URI; its path names the PNG file that is read and decoded here.
		byte[] png = Files.readAllBytes(Paths.get(Uri.parse(bar.getPropertyValue("ChartAsImage").coerceToString()).getPath()));
		Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
		// The picture has the size the chart was drawn at.
		assertEquals(480, image.getWidth());
		// The bar of Jan on the white that the picture is taken on.
		assertTrue(painted(image.getPixel(100, 430)));
		// Where the plain drawing left transparency, the picture has white.
		assertEquals(Color.WHITE, image.getPixel(400, 430));

		bar.setPropertyValue("SeriesFieldSpecifierCollection", Value.newString("Item(0).Costs"));
		// One field gives one series.
		assertEquals(1, ((DataChartView) bar.getChildAt(1)).getSeriesCount());
	}

	@Test
	public void aTapOnABarOrSliceRunsTheDefaultActionForItsEntity() {
		SmartDevicesPlusCharts bar = create("SeriesTypeCollection", "StackedBar", "SeriesFieldSpecifierCollection", SALES_AND_COSTS);
		draw(bar);
		// The same point as Jan's bar in the drawing test.
		tap(bar, 100, 430);
		assertEquals(Arrays.asList("Jan"), actions);

		SmartDevicesPlusCharts pie = create("SeriesTypeCollection", "Pie", "SeriesFieldSpecifierCollection", "Item(0).Sales");
		draw(pie);
		// Jan's slice is the first one, clockwise below the pie's right-hand middle.
		tap(pie, 330, 300);
		// The list holds the month from the bar tap, then the one from the slice tap.
		assertEquals(Arrays.asList("Jan", "Jan"), actions);
	}
}
