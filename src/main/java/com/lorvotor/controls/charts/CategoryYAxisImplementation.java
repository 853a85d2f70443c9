/*
 * Maps category indexes to vertical pixels and back, and draws the axis from that mapping.
 * getScaledValue and getUnscaledValue turn an index into a fraction of the item span, flip it
 * unless the axis is inverted, and run it through the window and viewport. getCategorySize,
 * getGroupSize and getGroupCenter split each category into groups using the gap and overlap
 * settings. renderAxisOverride clears the old marks, places the axis line at the crossing X value,
 * then walks snapped intervals to add strips, gridlines, minor lines and labels.
 * updateRangeOverride keeps the maximum equal to the item count.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.MathUtil;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.GeometryCollection;

/**
 * Category axis laid out vertically, as the bar series use it: the first category at the bottom
 * unless the axis is inverted. The vertical counterpart of CategoryXAxisImplementation.
 */
public class CategoryYAxisImplementation extends CategoryAxisBaseImplementation
{
	private static final String IntervalPropertyName = "Interval";

	/**
	 * Any change to Interval is announced as a property change and redraws the axis without
	 * animation.
	 */
	public static DependencyProperty intervalProperty = DependencyProperty.register(IntervalPropertyName, Double.class, CategoryYAxisImplementation.class, new PropertyMetadata(Double.valueOf(Double.NaN), new PropertyChangedCallback()
	{
		public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
		{
			CategoryYAxisImplementation axis = (CategoryYAxisImplementation)Caster.dynamicCast(o, CategoryYAxisImplementation.class);
			axis.raisePropertyChanged(IntervalPropertyName, e.getOldValue(), e.getNewValue());
			axis.renderAxis(false);
		}
	}));

	/**
	 * Item count seen at the last range update; a different count raises RangeChanged.
	 */
	private int _actualMaximum = 1;

	public CategoryYAxisImplementation()
	{
		setMajorLinePositions(new DoubleList());
		setDefaultStyleKey(CategoryYAxisImplementation.class);
	}

	public double setInterval(double value)
	{
		setValue(intervalProperty, value);
		return value;
	}

	public double getInterval()
	{
		return (Double)getValue(intervalProperty);
	}

	@Override
	public AxisLabelPanelBase createLabelPanel()
	{
		return new VerticalAxisLabelPanel();
	}

	@Override
	public AxisOrientation getOrientation()
	{
		return AxisOrientation.VERTICAL;
	}

	@Override
	public boolean getIsVertical()
	{
		return true;
	}

	@Override
	public double getCategorySize(Rect windowRect, Rect viewportRect)
	{
		// Example: a 400 px viewport, 10 items and a full window give 40 px per category; zooming
		// to a window of height 0.5 gives 80 px.
		return viewportRect.getHeight() / (this.cachedItemsCount * windowRect.getHeight());
	}

	@Override
	public double getGroupSize(Rect windowRect, Rect viewportRect)
	{
		// Gap is clamped to 0..1 and counts as 0 when NaN; overlap is only capped at 1 and counts
		// as 0 when NaN.
		double clampedGap = !Double.isNaN(getGap()) ? MathUtil.clamp(getGap(), 0, 1) : 0;
		double clampedOverlap = !Double.isNaN(getOverlap()) ? Math.min(getOverlap(), 1) : 0;
		double gapAdjustment = 1 - clampedGap * 0.5;
		int n = getMode2GroupCount() == 0 ? 1 : getMode2GroupCount();
		// Example: a 40 px category with gap 0.5 gives an adjustment of 0.75; with 3 groups and
		// overlap 0, each group gets 40 * 0.75 / 3 = 10 px.
		return getCategorySize(windowRect, viewportRect) * gapAdjustment / (n - (n - 1) * clampedOverlap);
	}

	@Override
	public double getGroupCenter(int groupIndex, Rect windowRect, Rect viewportRect)
	{
		// With one group or none, the centre is the middle of the category.
		double result = 0.5;
		if (getMode2GroupCount() > 1)
		{
			double clampedGap = !Double.isNaN(getGap()) ? MathUtil.clamp(getGap(), 0, 1) : 0;
			double clampedOverlap = !Double.isNaN(getOverlap()) ? Math.min(getOverlap(), 1) : 0;
			double gapAdjustment = 1 - clampedGap * 0.5;
			double groupSize = gapAdjustment / (getMode2GroupCount() - (getMode2GroupCount() - 1) * clampedOverlap);
			// Example: gap 0.5, overlap 0 and 3 groups give a group size of 0.25; the centres are
			// then 0.25, 0.5 and 0.75 of the category size.
			result = clampedGap * 0.25 + groupSize * 0.5 + groupIndex * ((gapAdjustment - groupSize) / (getMode2GroupCount() - 1));
		}
		return result * getCategorySize(windowRect, viewportRect);
	}

	/**
	 * Index to pixel. Example: 5 items in MODE0 (4 intervals) over a 0..400 viewport with the full
	 * window: index 0 is at 400 (bottom), index 4 at 0.
	 */
	@Override
	public double getScaledValue(double value, ScalerParams scalerParams)
	{
		// MODE0 spans count - 1 intervals, the other modes span count intervals.
		int itemsCount = this.getCategoryMode() == CategoryMode.MODE0 ? this.cachedItemsCount - 1 : this.cachedItemsCount;
		if (itemsCount < 0)
		{
			itemsCount = 0;
		}
		// A single item in MODE0 leaves 0 intervals and is placed at the middle, fraction 0.5.
		double fraction = itemsCount >= 1 ? value / itemsCount : (itemsCount == 0 ? 0.5 : Double.NaN);
		if (!Double.isNaN(fraction) && !this.getIsInvertedCached())
		{
			// Flipping puts larger indexes at smaller y, so they appear higher up.
			fraction = 1 - fraction;
		}
		Rect viewport = scalerParams.getViewportRect();
		Rect window = scalerParams.getWindowRect();
		// Example: with fraction 0.75, a window of top 0.5 and height 0.5, and a viewport of top 0
		// and height 400, the result is 400 * 0.25 / 0.5 = 200.
		return viewport.getTop() + viewport.getHeight() * (fraction - window.getTop()) / window.getHeight();
	}

	@Override
	public double getUnscaledValue(double value, ScalerParams scalerParams)
	{
		return this.getUnscaledValue(value, scalerParams.getWindowRect(), scalerParams.getViewportRect(), this.getCategoryMode());
	}

	@Override
	public double getUnscaledValue(double value, Rect windowRect, Rect viewportRect, CategoryMode modeParam)
	{
		// Runs getScaledValue backwards: pixel to window fraction, flip unless inverted, then
		// scale by the interval count.
		double fraction = windowRect.getTop() + (value - viewportRect.getTop()) * windowRect.getHeight() / viewportRect.getHeight();
		if (!this.getIsInvertedCached())
		{
			fraction = 1 - fraction;
		}
		int itemsCount = modeParam == CategoryMode.MODE0 ? this.cachedItemsCount - 1 : this.cachedItemsCount;
		return fraction * (itemsCount < 0 ? 0 : itemsCount);
	}

	/**
	 * Horizontal gridlines and strips at the category edges, labels at the category middles
	 * (outside MODE0), the axis line where the crossing X axis puts it.
	 */
	@Override
	protected void renderAxisOverride(boolean animate)
	{
		super.renderAxisOverride(animate);

		// A missing series viewer leaves an empty window, which stops drawing after the marks are
		// cleared.
		Rect windowRect = this.getSeriesViewer() != null ? this.getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
		Rect viewportRect = this.getViewportRect();
		ScalerParams scalerParams = new ScalerParams(windowRect, viewportRect, this.getIsInverted());

		GeometryCollection axisLines = this.getView().getAxisLinesGeometry();
		GeometryCollection strips = this.getView().getStripsGeometry();
		GeometryCollection majorLines = this.getView().getMajorLinesGeometry();
		GeometryCollection minorLines = this.getView().getMinorLinesGeometry();
		IFastItemsSource itemsSource = this.getFastItemsSource();

		// Marks, label data and gridline positions are cleared before any early return, so an axis
		// with no data or an empty viewport shows nothing stale.
		this.updateLineVisibility();
		clearMarks(axisLines);
		clearMarks(strips);
		clearMarks(majorLines);
		clearMarks(minorLines);
		this.getLabelDataContext().clear();
		this.getLabelPositions().clear();
		this.getMajorLinePositions().clear();

		this.getView().updateLabelPanel(this, windowRect, viewportRect);
		if (windowRect.getIsEmpty() || viewportRect.getIsEmpty())
		{
			// An empty window or viewport drops all pooled text blocks.
			this.getTextBlocks().setCount(0);
		}
		if (this.getTextBlocks().getCount() == 0)
		{
			this.getView().clearLabelPanel();
		}
		if (this.getLabelSettings() != null)
		{
			this.getLabelSettings().registerAxis(this);
		}
		if (this.getItemsSource() == null || itemsSource == null || itemsSource.getCount() == 0 || windowRect.getIsEmpty() || viewportRect.getIsEmpty())
		{
			return;
		}

		// Viewport top and bottom map to the ends of the visible index range; min and max keep it
		// ordered whether or not the axis is inverted.
		double unscaledA = this.getUnscaledValue(viewportRect.getTop(), scalerParams);
		double unscaledB = this.getUnscaledValue(viewportRect.getBottom(), scalerParams);
		double winIndexStart = Math.floor(Math.min(unscaledA, unscaledB));
		double winIndexEnd = Math.ceil(Math.max(unscaledA, unscaledB));

		double xPosition = viewportRect.getLeft();
		double labelsCrossing = 0;
		// Only a numeric X crossing axis with a crossing value moves the axis line; otherwise it
		// stays at the viewport's left edge.
		NumericXAxisImplementation xAxis = (NumericXAxisImplementation)Caster.dynamicCast(this.getCrossingAxis(), NumericXAxisImplementation.class);
		if (xAxis != null && this.getCrossingValue() != null)
		{
			xPosition = xAxis.getScaledValue(((Number)this.getCrossingValue()).doubleValue(), new ScalerParams(windowRect, viewportRect, xAxis.getIsInverted()));
			// The label offset is the crossing's distance from the left edge, clamped to 0..width,
			// and the line itself is clamped into the viewport.
			labelsCrossing = Math.max(0, Math.min(viewportRect.getWidth(), xPosition - viewportRect.getLeft()));
			xPosition = Math.max(viewportRect.getLeft(), Math.min(viewportRect.getRight(), xPosition));
		}
		this.verticalLine(axisLines, xPosition, viewportRect, this.getView().getAxisLinesPathInfo());
		this.getView().setLabelPanelCrossingValue(labelsCrossing);

		// The snapper picks the label interval from the visible index range, the viewport height,
		// the Interval property and the mode.
		LinearCategorySnapper snapper = new LinearCategorySnapper(winIndexStart, winIndexEnd, viewportRect.getHeight(), this.getInterval(), this.getCategoryMode());
		// s and e count whole snapped intervals that cover the visible range.
		double s = Math.floor(winIndexStart / snapper.getInterval());
		double e = Math.ceil(winIndexEnd / snapper.getInterval());
		if (Double.isNaN(s) || Double.isNaN(e))
		{
			return;
		}
		// The label panel gets the pixel length of one snapped interval.
		this.getView().setLabelPanelInterval(Math.abs(this.getScaledValue(snapper.getInterval(), scalerParams) - this.getScaledValue(0, scalerParams)));

		int minY = (int)Math.floor(viewportRect.getTop());
		int maxY = (int)Math.ceil(viewportRect.getBottom());
		for (int i = (int)s; i <= (int)e; i++)
		{
			double edge = this.getScaledValue(i * snapper.getInterval(), scalerParams);
			double nextEdge = this.getScaledValue((i + 1) * snapper.getInterval(), scalerParams);
			// Strips and gridlines are drawn only for edges inside the viewport; labels are
			// checked on their own further down.
			if (edge >= viewportRect.getTop() && edge <= viewportRect.getBottom())
			{
				// Every other interval gets a strip from this edge to the next one.
				if (i % 2 == 0)
				{
					this.horizontalStrip(strips, edge, nextEdge, viewportRect);
				}
				this.horizontalLine(majorLines, edge, viewportRect, this.getView().getMajorLinesPathInfo());
				this.getMajorLinePositions().add(edge);
				if (this.getCategoryMode() != CategoryMode.MODE0 && this.getMode2GroupCount() != 0 && this.getShouldRenderMinorLines())
				{
					for (int ix = 0; ix < (int)snapper.getInterval(); ix++)
					{
						double categoryEdge = this.getScaledValue(ix + i * snapper.getInterval(), scalerParams);
						for (int g = 0; g < this.getMode2GroupCount(); g++)
						{
							double offset = this.getGroupCenter(g, windowRect, viewportRect);
							// Group centres run upward from the category edge when not inverted,
							// hence the subtraction there.
							this.horizontalLine(minorLines, this.getIsInverted() ? categoryEdge + offset : categoryEdge - offset, viewportRect, this.getView().getMinorLinesPathInfo());
						}
					}
				}
			}

			// Outside MODE0 a label sits midway between its category's edge and the next
			// category's edge; in MODE0 it sits on the edge.
			double labelY = this.getCategoryMode() != CategoryMode.MODE0 ? (edge + this.getScaledValue(i * snapper.getInterval() + 1.0, scalerParams)) / 2 : edge;
			int yy = (int)Math.round(labelY);
			// A fractional interval labels only whole positions; example: interval 0.5 labels i =
			// 4 as index 2, while i = 3 falls on 1.5 and gets -1, so it is skipped.
			int labelIndex = snapper.getInterval() >= 1 ? i * (int)Math.floor(snapper.getInterval()) : (((i * snapper.getInterval() * 2) % 2 == 0) ? (int)Math.floor(i * snapper.getInterval()) : -1);
			if (yy >= minY && yy <= maxY && labelIndex >= 0 && labelIndex < itemsSource.getCount())
			{
				Object dataContext = this.getLabel(itemsSource.getItem(labelIndex));
				// Labels that are null, empty strings or at a non-finite position are skipped.
				if (!Double.isNaN(labelY) && !Double.isInfinite(labelY) && dataContext != null && !(dataContext instanceof String && ((String)dataContext).equals("")))
				{
					this.getLabelDataContext().add(dataContext);
					this.getLabelPositions().add(new LabelPosition(labelY));
				}
			}
		}

		// Labels placed inside the plot ask the series viewer to lay out its panels again.
		if ((this.getLabelSettings() == null || this.getLabelSettings().getVisibility() == Visibility.VISIBLE) && this.getCrossingAxis() != null && this.getLabelSettings() != null
			&& (this.getLabelSettings().getLocation() == AxisLabelsLocation.INSIDELEFT || this.getLabelSettings().getLocation() == AxisLabelsLocation.INSIDERIGHT))
		{
			this.getSeriesViewer().invalidatePanels();
		}
		this.getView().updateLabelPanelContent(this.getLabelDataContext(), this.getLabelPositions());
		this.renderLabels();
	}

	/**
	 * The maximum tracks the item count; a change raises RangeChanged.
	 */
	@Override
	public boolean updateRangeOverride()
	{
		if (this.getFastItemsSource() == null)
		{
			return false;
		}
		int newMax = this.getFastItemsSource().getCount();
		// The stored maximum changes before the event is raised, so handlers already see the new
		// count.
		if (newMax != this._actualMaximum)
		{
			AxisRangeChangedEventArgs args = new AxisRangeChangedEventArgs(1, 1, this._actualMaximum, newMax);
			this._actualMaximum = newMax;
			this.raiseRangeChanged(args);
			return true;
		}
		return false;
	}

	@Override
	public boolean shouldShareMode(SeriesViewerImplementation linked)
	{
		// Modes are shared only with a linked viewer, and only when the sync settings synchronize
		// vertically.
		if (linked == null || this.getSyncSettings() == null)
		{
			return false;
		}
		return this.getSyncSettings().getSynchronizeVertically();
	}
}
