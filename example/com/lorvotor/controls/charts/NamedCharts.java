/*
 * Turns a chart type name into a ready view. build loads the class of that name from the charts
 * package and hands a PieChartView to pie. Any other name is created as a series and placed in a
 * DataChartView with a category axis and a numeric axis, chosen by the kind of series. Both paths
 * read their rows by the member paths Label, Value1 and Value2, so the data must be Item rows.
 * valueMarker gives a marker template that reads each row back as an Item, and brush wraps each
 * ARGB colour used here in a solid brush.
 */
package com.lorvotor.controls.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.lorvotor.graphics.BrushPalette;
import com.lorvotor.graphics.CustomRenderTemplate;
import com.lorvotor.graphics.SolidColorBrush;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.VerticalAlignment;

import java.util.List;

/**
 * Builds each chart type that the chart control names as its handlers do: the class created by its
 * name, the axes of its kind, value range 0 to 10, marker type, value-marker template, trend line
 * and the theme's brushes.
 */
public final class NamedCharts {
	/** The names of DVChartsControlDefinition, in package com.lorvotor.controls.charts. */
	public static final String[] NAMES = {"PieChartView", "BarSeries", "AreaSeries", "ColumnSeries", "LineSeries",
			"StepLineSeries", "StepAreaSeries", "SplineSeries", "SplineAreaSeries", "PointSeries", "WaterfallSeries",
			"RangeAreaSeries", "RangeColumnSeries", "RadialAreaSeries", "RadialColumnSeries", "RadialLineSeries",
			"RadialPieSeries"};
	/** Series fill, the outline a darker shade; pie slices take SLICES in turn. */
	public static final int BRUSH = 0xFFD02020;
	/**
	 * Five slice colours, added to the pie's palette in this order.
	 */
	public static final int[] SLICES = {0xFFD02020, 0xFF20A020, 0xFF2040D0, 0xFFD0A000, 0xFF9020B0};

	/** A data row as the control's ChartDataItem: a label and its values, read as Value1, Value2. */
	public static class Item {
		private final String label;
		/**
		 * Held as passed: getValue1 needs at least one value and getValue2 at least two, or the
		 * array index throws.
		 */
		private final double[] values;

		public Item(String label, double... values) {
			this.label = label;
			this.values = values;
		}

		public String getLabel() {
			return label;
		}

		public double getValue1() {
			return values[0];
		}

		/**
		 * Read only as the high of a range series, so rows for those series need a second value.
		 */
		public double getValue2() {
			return values[1];
		}
	}

	/**
	 * A name outside the package throws ClassNotFoundException. Any non-pie name must be a
	 * MarkerSeries with a public no-argument constructor, or the creation or the cast below
	 * throws.
	 */
	public static View build(Context context, String name, List<Item> data, MarkerType markerType,
			CustomRenderTemplate markerTemplate, TrendLineType trendLineType) throws ReflectiveOperationException {
		Class<?> type = Class.forName("com.lorvotor.controls.charts." + name);
		// The pie is its own view, built with the Context constructor, and gets no axes or series.
		if (type == PieChartView.class)
			return pie((PieChartView) type.getConstructor(Context.class).newInstance(context), data);
		DataChartView chart = new DataChartView(context);
		chart.setHorizontalZoomable(false);
		chart.setVerticalZoomable(false);
		MarkerSeries series = (MarkerSeries) type.newInstance();
		// With bar, categories run down Y and values along X. With radial, categories go round the
		// angle and values out along the radius. Otherwise categories are on X and values on Y.
		boolean bar = series instanceof VerticalAnchoredCategorySeries, radial = series instanceof AnchoredRadialSeries;
		CategoryAxisBase categoryAxis = bar ? new CategoryYAxis() : radial ? new CategoryAngleAxis() : new CategoryXAxis();
		NumericAxisBase valueAxis = bar ? new NumericXAxis() : radial ? new NumericRadiusAxis() : new NumericYAxis();
		categoryAxis.setLabelVerticalAlignment(VerticalAlignment.TOP);
		valueAxis.setLabelHorizontalAlignment(HorizontalAlignment.LEFT);
		if (bar)
			categoryAxis.setLabelHorizontalAlignment(HorizontalAlignment.RIGHT);
		categoryAxis.setDataSource(data);
		categoryAxis.setLabel("Label");
		chart.addAxis(categoryAxis);
		// A fixed range of 0 to 10 with interval 2 splits the value axis into five equal steps,
		// whatever the data holds.
		valueAxis.setMinimumValue(0);
		valueAxis.setMaximumValue(10);
		valueAxis.setInterval(2);
		chart.addAxis(valueAxis);
		// The radial case is tested first and the range case second, so the last branch gets every
		// remaining series and casts it by the bar flag.
		if (radial) {
			((CategoryAngleAxis) categoryAxis).setCrossingValue(50);
			categoryAxis.setLabelExtent(1, 40.0);
			((NumericRadiusAxis) valueAxis).setCrossingValue(0.0);
			((NumericRadiusAxis) valueAxis).setInnerRadiusExtentScale(.1);
			((NumericRadiusAxis) valueAxis).setRadiusExtentScale(.8);
			valueAxis.setLabelVerticalAlignment(VerticalAlignment.CENTER);
			valueAxis.setLabelLocation(AxisLabelsLocation.INSIDEBOTTOM);
			valueAxis.setLabelTextSize(1, 8.0);
			// Each axis is given the other as its crossing axis, so the two meet where the
			// crossing values set above.
			categoryAxis.setCrossingAxis(valueAxis);
			valueAxis.setCrossingAxis(categoryAxis);
			AnchoredRadialSeries s = (AnchoredRadialSeries) series;
			s.setAngleAxis((CategoryAngleAxis) categoryAxis);
			s.setValueAxis((NumericRadiusAxis) valueAxis);
			s.setValueMemberPath("Value1");
		} else if (series instanceof HorizontalRangeCategorySeries) {
			// A range series draws from a low to a high per row, so it needs Item rows with two
			// values.
			HorizontalRangeCategorySeries s = (HorizontalRangeCategorySeries) series;
			s.setXAxis(categoryAxis);
			s.setYAxis((NumericYAxis) valueAxis);
			s.setLowMemberPath("Value1");
			s.setHighMemberPath("Value2");
		} else {
			if (bar) {
				((VerticalAnchoredCategorySeries) series).setXAxis((NumericXAxis) valueAxis);
				((VerticalAnchoredCategorySeries) series).setYAxis(categoryAxis);
			} else {
				((HorizontalAnchoredCategorySeries) series).setXAxis(categoryAxis);
				((HorizontalAnchoredCategorySeries) series).setYAxis((NumericYAxis) valueAxis);
			}
			((AnchoredCategorySeries) series).setValueMemberPath("Value1");
		}
		// The series gets the same list as the category axis, so its points and the axis labels
		// line up row by row.
		series.setDataSource(data);
		series.setMarkerType(markerType);
		// A null template leaves the series with plain markers of the given type.
		if (markerTemplate != null) {
			// On category series the custom-style flag is set before the template; other marker
			// series take the template directly.
			if (series instanceof CategorySeries)
				((CategorySeries) series).setIsCustomCategoryMarkerStyleAllowed(true);
			series.setMarkerTemplate(markerTemplate);
		}
		chart.addSeries(series);
		// Series that are not AnchoredCategorySeries get no trend line, whatever trendLineType is.
		if (series instanceof AnchoredCategorySeries)
			((AnchoredCategorySeries) series).setTrendLineType(trendLineType);
		// Every series gets the same outline and fill, so the views differ only in their type.
		series.setOutline(brush(0xFF801010));
		series.setBrush(brush(BRUSH));
		return chart;
	}

	/** As PieChartHandler: slices from Value1, labelled, slices under 10% in "Others". */
	private static View pie(PieChartView pie, List<Item> data) {
		pie.setDataSource(data);
		pie.setValueMemberPath("Value1");
		pie.setLabelMemberPath("Label");
		pie.setInnerExtent(0);
		pie.setLabelsPosition(LabelsPosition.BESTFIT);
		// With type PERCENT, 10 is a share of the total. For Value1 rows of 3.2, 4.8, 4.1, 6.5,
		// 5.7 and 0.9 the total is 25.2. The 0.9 row is about 3.6% and goes into Others, while
		// 3.2, at about 12.7%, keeps its own slice.
		pie.setOthersCategoryThreshold(10);
		pie.setOthersCategoryType(OthersCategoryType.PERCENT);
		pie.setOthersCategoryText("Others");
		BrushPalette brushes = new BrushPalette();
		for (int color : SLICES)
			brushes.getBrushes().add(brush(color));
		pie.setBrushes(brushes);
		// The outline palette holds a single brush.
		BrushPalette outlines = new BrushPalette();
		outlines.getBrushes().add(brush(0xFF404040));
		pie.setOutlines(outlines);
		return pie;
	}

	/** A value marker as the control's: the square marker and the item's Value1 above it. */
	public static CustomRenderTemplate valueMarker() {
		CustomRenderTemplate template = new CustomRenderTemplate();
		// One Paint is captured by the render handler and shared by every render call of this
		// template.
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(14);
		template.getTemplate().setMeasure(new DataTemplateMeasureHandler() {
			@Override
			public void invoke(DataTemplateMeasureInfo info) {
				// Each marker is measured as a constant eight-by-eight box.
				MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
			}
		});
		template.getTemplate().setRender(new DataTemplateRenderHandler() {
			@Override
			public void invoke(DataTemplateRenderInfo info) {
				// The square is drawn first, so the value text is painted over it where they
				// overlap.
				MarkerTemplates.renderSquareMarkerTemplate(info);
				// The row comes back through the DataContext cast as an Item, so this template
				// suits only Item data, and info.context must be a Canvas. The text is centred on
				// xPosition, so a 20 px wide text at x 100 starts at 90. Its baseline sits 4 px
				// above the top of the marker's area.
				String text = String.valueOf(((Item) ((DataContext) info.data).getItem()).getValue1());
				((Canvas) info.context).drawText(text, (float) info.xPosition - paint.measureText(text) / 2,
						(float) (info.yPosition - info.availableHeight / 2 - 4), paint);
			}
		});
		return template;
	}

	/**
	 * Each call makes a new brush for the given ARGB colour.
	 */
	private static SolidColorBrush brush(int color) {
		SolidColorBrush brush = new SolidColorBrush();
		brush.setColor(color);
		return brush;
	}
}
