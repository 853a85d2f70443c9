package com.priritix.charts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.genexus.android.core.actions.UIContext;
import com.genexus.android.core.base.metadata.layout.GridDefinition;
import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.base.model.Entity;
import com.genexus.android.core.controllers.ViewData;
import com.genexus.android.core.controls.IGridView;
import com.genexus.android.core.ui.Coordinator;
import com.genexus.android.core.usercontrols.UcFactory;
import com.priritix.ExampleControls;
import com.ralvono.appmobilenivelrioatual.dbnivelrioplus.ExampleStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The chart control as a panel of the runtime uses it: created by name from the registry that
 * WWPChartsModule filled at the app's start, bound to a grid's data and drawn to target/example/*.png.
 * No licence key is given, so the control runs in its trial mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleCharts {
	private final Activity context = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void pie() throws Exception {
		View chart = create(grid("SeriesTypeCollection", "Pie", "PieShowValues", "3", "LegendLocation", "2",
				"PieOthersCategoryText", "Others", "SeriesFieldSpecifierCollection", "Item(0).Sales"));
		draw(chart, 480, 480, "chart-pie");
	}

	@Test
	public void stackedBar() throws Exception {
		View chart = create(grid("SeriesTypeCollection", "StackedBar", "SeriesLegendCollection", "Sales, Costs",
				"SeriesFieldSpecifierCollection", "Item(0).Sales,Item(0).Costs", "MarkerShowValue", "2"));
		draw(chart, 480, 480, "chart-stacked-bar");
		// A tap on the bar of January runs the grid's default action for its row.
		ExampleControls.stroke(chart, 100, 430, 100, 430);
	}

	@Test
	public void line() throws Exception {
		View chart = create(grid("SeriesTypeCollection", "Line", "SeriesFieldSpecifierCollection", "Item(0).Sales,Item(0).Costs"));
		draw(chart, 480, 480, "chart-line");
	}

	/** A grid on the monthly sales data, with the chart's properties. */
	static GridDefinition grid(String... properties) {
		GridDefinition grid = new GridDefinition();
		grid.setProperty("@DataSource", "SalesData");
		// The runtime gives every control a theme class; the chart's trial mode leaves it unapplied.
		ThemeClassDefinition theme = new ThemeClassDefinition("Chart");
		theme.setProperty("SeriesColorCollection", "#1565C0,#FF6F00");
		grid.setThemeClass(theme);
		grid.getControlInfo().setProperty("@SmartDevicesPlusChartsCategoryAttribute", "SalesData");
		grid.getControlInfo().setProperty("@SmartDevicesPlusChartsCategoryFieldSpecifier", "Item(0).Month");
		grid.getControlInfo().setProperty("@SmartDevicesPlusChartsSeriesAttributeCollection", "SalesData");
		for (int i = 0; i < properties.length; i += 2)
			grid.getControlInfo().setProperty("@SmartDevicesPlusCharts" + properties[i], properties[i + 1]);
		return grid;
	}

	static ViewData salesData() {
		String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun"};
		double[] sales = {120, 150, 90, 4, 170, 140};
		double[] costs = {80, 70, 60, 20, 90, 100};
		List<Entity> rows = new ArrayList<>();
		for (int i = 0; i < months.length; i++) {
			Entity row = new Entity();
			row.setProperty("Month", months[i]);
			row.setProperty("Sales", sales[i]);
			row.setProperty("Costs", costs[i]);
			rows.add(row);
		}
		return new ViewData(rows);
	}

	private View create(GridDefinition definition) {
		View chart = UcFactory.createControl("SmartDevicesPlusCharts", context, new Coordinator(), definition);
		IGridView grid = (IGridView) chart;
		grid.addListener(new IGridView.GridEventsListener() {
			@Override
			public UIContext getHostUIContext() {
				return new UIContext(context);
			}

			@Override
			public void runDefaultAction(UIContext uiContext, Entity entity, Runnable onActionEnd) {
				System.out.println("  chart: default action for " + entity.getProperty("Month"));
				onActionEnd.run();
			}
		});
		grid.update(salesData());
		System.out.println("  created SmartDevicesPlusCharts (" + chart.getClass().getName() + ")");
		return chart;
	}

	/** Draws the chart to target/example/NAME.png as a device shows it, its animation run to the end. */
	static File draw(View chart, int width, int height, String name) throws IOException {
		settle(chart, width, height);
		return ExampleStart.draw(chart, width, height, name);
	}

	/** Lays the chart out and draws it frame by frame, as a device does, until its animation has ended. */
	static void settle(View chart, int width, int height) {
		chart.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, width, height);
		Canvas frame = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 4; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			chart.draw(frame);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
