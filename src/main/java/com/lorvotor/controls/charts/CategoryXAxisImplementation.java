/*
 * Maps category indices (positions of items in a fast items source) to horizontal pixel positions
 * and back, then draws a horizontal category axis with its axis line, alternating strips, major
 * and minor gridlines and labels. renderAxisOverride uses getUnscaledValue to find the visible
 * index range and a LinearCategorySnapper to choose a step, then calls getScaledValue to place
 * each line and label. The group methods split one category into getMode2GroupCount slots, and
 * minor lines are drawn at the centres of those slots. updateRangeOverride keeps the actual
 * maximum equal to the item count, and changing Interval raises a notification and re-renders.
 * scrollIntoView moves the window so that an item sits inside the visible area, away from its
 * edges.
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

public class CategoryXAxisImplementation extends CategoryAxisBaseImplementation {

	private static final String IntervalPropertyName = "Interval";
	/**
	 * Interval defaults to NaN, and that value is handed to the snapper unchanged. On change the
	 * callback first raises a property-changed notification with the old and new values, then
	 * re-renders without animation.
	 */
	public static DependencyProperty intervalProperty =
			DependencyProperty.register(IntervalPropertyName, Double.class, CategoryXAxisImplementation.class, new PropertyMetadata(Double.valueOf(Double.NaN),
				new PropertyChangedCallback() {
				@Override
				public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
					((CategoryXAxisImplementation)Caster.dynamicCast(o, CategoryXAxisImplementation.class)).raisePropertyChanged(IntervalPropertyName,
						e.getOldValue(), e.getNewValue());
					((CategoryXAxisImplementation)Caster.dynamicCast(o, CategoryXAxisImplementation.class)).renderAxis(false); }}));

	@Override
	public AxisView createView() { return new CategoryXAxisView(this); }
	@Override
	public void onViewCreated(AxisView view) {
		super.onViewCreated(view);
		setXView((CategoryXAxisView)view);
	}

	public CategoryXAxisView setXView(CategoryXAxisView value) {
		_xView = value;
		return value;
	}
	public CategoryXAxisView getXView() {
		return _xView;
	}

	public CategoryXAxisImplementation() {

		// renderAxisOverride clears this list and appends to it, so it has to exist before the
		// first render.
		setMajorLinePositions(new DoubleList());

		setDefaultStyleKey(CategoryXAxisImplementation.class);
	}

	private CategoryXAxisView _xView;
	/**
	 * Starts at 1, and updateRangeOverride always reports 1 as the minimum.
	 */
	private int _actualMinimum = 1;

	public int setActualMinimum(int value) {
		_actualMinimum = value;
		return value;
	}
	public int getActualMinimum() {
		return _actualMinimum;
	}

	/**
	 * Tracks the item count, which updateRangeOverride sets.
	 */
	private int _actualMaximum = 1;

	public int setActualMaximum(int value) {
		_actualMaximum = value;
		return value;
	}
	public int getActualMaximum() {
		return _actualMaximum;
	}

	@Override
	public AxisLabelPanelBase createLabelPanel() {
		return new HorizontalAxisLabelPanel();
	}

	@Override
	public double getCategorySize(Rect windowRect, Rect viewportRect) {
		// Gives the pixel width of one category at the current zoom. For example, a viewport 800
		// wide with 10 items and a window width of 0.5 gives 800 / (10 * 0.5) = 160.
		return viewportRect.getWidth() / (this.cachedItemsCount * windowRect.getWidth());
	}

	@Override
	public double getGroupSize(Rect windowRect, Rect viewportRect) {
		// NaN gap or overlap counts as 0. The gap is clamped to [0,1], but the overlap is only
		// capped at 1.
		double clampedGap = !Double.isNaN(getGap()) ? MathUtil.clamp(getGap(), 0, 1) : 0;
		double clampedOverlap = !Double.isNaN(getOverlap()) ? Math.min(getOverlap(), 1) : 0;
		double gapAdjustment = 1 - clampedGap * 0.5;
		int n = getMode2GroupCount() == 0 ? 1 : getMode2GroupCount();
		// With no groups, n counts as 1. For a category of 160, gap 0.5 (adjustment 0.75), three
		// groups and no overlap, each group is 160 * 0.75 / 3 = 40. With overlap 1 the denominator
		// is 1, so every group spans the whole adjusted width.
		return getCategorySize(windowRect, viewportRect) * gapAdjustment / (n - (n - 1) * clampedOverlap);
	}

	@Override
	public double getGroupCenter(int groupIndex, Rect windowRect, Rect viewportRect) {
		// With one group or none, the centre is the middle of the category.
		double result = 0.5;

		if (getMode2GroupCount() > 1) {
			double clampedGap = !Double.isNaN(getGap()) ? MathUtil.clamp(getGap(), 0, 1) : 0;
			double clampedOverlap = !Double.isNaN(getOverlap()) ? Math.min(getOverlap(), 1) : 0;
			double gapAdjustment = 1 - clampedGap * 0.5;
			double groupSize = gapAdjustment / (getMode2GroupCount() - (getMode2GroupCount() - 1) * clampedOverlap);
			// Centres start a quarter-gap in and are spaced evenly. With gap 0.5 and three groups,
			// groupSize is 0.25, so the centres fall at 0.25, 0.5 and 0.75 of the category.
			result = clampedGap * 0.25 + groupSize * 0.5 + groupIndex * ((gapAdjustment - groupSize) / (getMode2GroupCount() - 1));
		}

		// Turns the fraction into pixels, which gives an offset from the category's scaled
		// position (40, 80 and 120 for a category of 160).
		return result * getCategorySize(windowRect, viewportRect);
	}

	
	public void scrollIntoView(Object item) {

        Rect windowRect = this.getSeriesViewer() != null ? this.getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
        Rect viewportRect = this.getViewportRect();

        // A unit window and unit viewport make getScaledValue return a normalized position, in the
        // same 0–1 space as windowRect.
        ScalerParams scalerParams = new ScalerParams(new Rect(0, 0, 1, 1), new Rect(0, 0, 1, 1), this.getIsInverted());

        int index = !windowRect.getIsEmpty() && !viewportRect.getIsEmpty() && this.getFastItemsSource() != null ?
            this.getFastItemsSource().indexOf(item) : -1;
        double newPosition = index > -1 ? this.getScaledValue((double)index, scalerParams) : Double.NaN;

        // Returns when the window or viewport is empty, there is no source, the item is not found,
        // or the viewer is not ready. When the viewer is null the index is -1, so the || stops
        // before the viewer is read.
        if (Double.isNaN(newPosition) || !this.getSeriesViewer().getIsSyncReady()) return;

        double position = newPosition;

        if (!Double.isNaN(position))
        {
            // The new X equals position minus 0.1 of the width, so an item near the left edge ends
            // up 10% in from the left. The shifted position then fails the right-edge test below.
            if (position < windowRect.getLeft() + 0.1 * windowRect.getWidth())
            {
                position += windowRect.getWidth() * 0.4;
                windowRect.setX(position - windowRect.getWidth() * 0.5);
            }

            if (position > windowRect.getRight() - 0.1 * windowRect.getWidth())
            {
                // This places the item 90% of the way across the window.
                windowRect.setX(position - windowRect.getWidth() * 0.4 - windowRect.getWidth() * 0.5);
            }
        }

        this.getSeriesViewer().windowNotify(windowRect);
    }

	@Override
	public double getScaledValue(double value, ScalerParams scalerParams) {
        // MODE0 puts n items on n-1 intervals, while other modes give each item a full slot. With
        // 5 items, index 2 maps to 2/4 = 0.5 in MODE0 and 2/5 = 0.4 otherwise. A count of zero
        // maps every value to 0.5.
        int itemsCount = this.getCategoryMode() == CategoryMode.MODE0 ? this.cachedItemsCount - 1 : this.cachedItemsCount;
        if (itemsCount < 0) itemsCount = 0;
		double newValue = itemsCount >= 1 ? value / itemsCount :
			(itemsCount == 0 ? 0.5 : Double.NaN);

        // Inversion comes from the cached flag, not from scalerParams, and mirrors the value
        // before it is mapped to the viewport.
        newValue = Double.isNaN(newValue) || !this.getIsInvertedCached() ?
            newValue : 1 - newValue;
        // Maps window space to pixels. For example, 0.5 with a window left of 0.25, window width
        // 0.5 and a viewport of 0..800 gives 800 * 0.25 / 0.5 = 400.
        newValue = scalerParams.getViewportRect().getLeft() + scalerParams.getViewportRect().getWidth() * (newValue - scalerParams.getWindowRect().getLeft()) / scalerParams.getWindowRect().getWidth();

        return newValue;
    }

	@Override
	public double getUnscaledValue(double value, ScalerParams scalerParams) {
		return this.getUnscaledValue(value, scalerParams.getWindowRect(), scalerParams.getViewportRect(), this.getCategoryMode());
	}

	@Override
	public double getUnscaledValue(double value,Rect windowRect,Rect viewportRect,CategoryMode modeParam) {
        // Reverses getScaledValue: it maps pixels to window space, undoes the mirror, then
        // multiplies by the same mode-dependent count.
        double newValue = windowRect.getLeft() +
            (value - viewportRect.getLeft()) *
            windowRect.getWidth() / viewportRect.getWidth();
        if (this.getIsInvertedCached()) newValue = 1 - newValue;
        int itemsCount = modeParam == CategoryMode.MODE0 ? this.cachedItemsCount - 1 : this.cachedItemsCount;
        return newValue * (itemsCount < 0 ? 0 :  itemsCount);
    }

    @Override
    protected void renderAxisOverride(boolean animate)
    {
        super.renderAxisOverride(animate);

        Rect windowRect = this.getSeriesViewer() != null ? this.getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
        Rect viewportRect = this.getViewportRect();
        ScalerParams scalerParams = new ScalerParams(windowRect, viewportRect, this.getIsInverted());

        GeometryCollection axisLines = this.getView().getAxisLinesGeometry();
        GeometryCollection strips = this.getView().getStripsGeometry();
        GeometryCollection majorLines = this.getView().getMajorLinesGeometry();
        GeometryCollection minorLines = this.getView().getMinorLinesGeometry();

        PathRenderingInfo axisLinesPathInfo = this.getView().getAxisLinesPathInfo();
        PathRenderingInfo majorLinesPathInfo = this.getView().getMajorLinesPathInfo();
        PathRenderingInfo minorLinesPathInfo = this.getView().getMinorLinesPathInfo();

        IFastItemsSource itemsSource = this.getFastItemsSource();

        this.updateLineVisibility();

        // Every render rebuilds all geometry and label lists. Clearing comes before the early
        // returns, so an empty source leaves a blank axis.
        clearMarks(axisLines);
        clearMarks(strips);
        clearMarks(majorLines);
        clearMarks(minorLines);
        this.getLabelDataContext().clear();
        this.getLabelPositions().clear();
        this.getMajorLinePositions().clear();

        this.getView().updateLabelPanel(this, windowRect, viewportRect);

        // An empty window or viewport removes every text block.
        if (windowRect.getIsEmpty() || viewportRect.getIsEmpty()) this.getTextBlocks().setCount(0);

        if (this.getTextBlocks().getCount() == 0)
            this.getView().clearLabelPanel();

        if (this.getLabelSettings() != null)
            this.getLabelSettings().registerAxis(this);

        if (this.getItemsSource() == null || itemsSource == null ||
            itemsSource.getCount() == 0)
        {
            return;
        }

        if (windowRect.getIsEmpty() || viewportRect.getIsEmpty())
        {
            return;
        }

        double unscaledStart = this.getUnscaledValue(viewportRect.getLeft(), scalerParams);
        double unscaledEnd = this.getUnscaledValue(viewportRect.getRight(), scalerParams);

        double start;
        double end;

        // Rounding goes outward in both directions, so partly visible categories at the edges are
        // still drawn. When inverted, start is the larger index.
        if (this.getIsInverted())
        {
            start = Math.ceil(unscaledStart);
            end = Math.floor(unscaledEnd);
        }
        else
        {
            start = Math.floor(unscaledStart);
            end = Math.ceil(unscaledEnd);
        }

        // By default the axis sits at the bottom of the viewport. labelsCrossing is its distance
        // from the top.
        double yPosition = viewportRect.getBottom();
        double labelsCrossing = yPosition - viewportRect.getTop();

        // Only a numeric Y crossing axis moves the line. The line is clamped into the viewport
        // vertically, and labelsCrossing is clamped to [0, height].
        if (this.getCrossingAxis() != null)
        {
            NumericYAxisImplementation yAxis = (NumericYAxisImplementation)
                Caster.dynamicCast(this.getCrossingAxis(), NumericYAxisImplementation.class);

            if (yAxis != null)
            {
                ScalerParams yAxisScalerParams = new ScalerParams(windowRect, viewportRect, yAxis.getIsInverted());
                double crossingPosition = (double)this.getCrossingValue();
                yPosition = yAxis.getScaledValue(crossingPosition, yAxisScalerParams);

                labelsCrossing = yPosition - viewportRect.getTop();

                if (yPosition < viewportRect.getTop())
                {
                    yPosition = viewportRect.getTop();
                }
                else if (yPosition > viewportRect.getBottom())
                {
                    yPosition = viewportRect.getBottom();
                }

                if (labelsCrossing < 0)
                {
                    labelsCrossing = 0;
                }
                else if (labelsCrossing > viewportRect.getHeight())
                {
                    labelsCrossing = viewportRect.getHeight();
                }
            }
        }


        // draw axis line.
        this.horizontalLine(axisLines, yPosition, viewportRect, axisLinesPathInfo);

        this.getView().setLabelPanelCrossingValue(labelsCrossing);

        // Puts the range in order for inverted axes.
        double winIndexStart = Math.min(start, end);
        double winIndexEnd = Math.max(start, end);
        // snap interval
        LinearCategorySnapper snapper = new LinearCategorySnapper(
            winIndexStart, winIndexEnd,
            viewportRect.getWidth(), this.getInterval(),
            (CategoryMode)this.getCategoryMode());

        // Step range in units of the interval. Indices 3..17 with interval 5 give s = 0 and e = 4,
        // so the loop handles the steps starting at indices 0, 5, 10, 15 and 20.
        double s = Math.floor((winIndexStart - 0.0) / snapper.getInterval());
        double e = Math.ceil((winIndexEnd - 0.0) / snapper.getInterval());

        // Stops before the int casts if either bound is NaN.
        if (Double.isNaN(s) || Double.isNaN(e)) return;

        int ss = (int)s;
        int ee = (int)e;

        double lastX = this.getScaledValue((ss * snapper.getInterval()) + 0.0, scalerParams);
        // This is the scaled position of the index equal to one interval.
        double intervalWidth = this.getScaledValue(snapper.getInterval(), scalerParams);
        this.getView().setLabelPanelInterval(intervalWidth);

        // Pixel bounds used to decide which labels are visible.
        int maxX = (int)Math.ceil(viewportRect.getRight());
        int minX = (int)Math.floor(viewportRect.getLeft());

        // Each pass covers the step from lastX (index i*interval) to nextX (the start of the next
        // step).
        for (int i = ss; i <= ee; i++)
        {
            double nextX = this.getScaledValue(((i + 1) * snapper.getInterval()) + 0.0, scalerParams);

            // draw strips
            if (lastX <= viewportRect.getRight())
            {
                // Strips on even steps only give alternating bands.
                if ((i % 2) == 0)
                {
                    this.verticalStrip(strips, lastX, nextX, viewportRect);
                }

                this.verticalLine(majorLines, lastX, viewportRect, majorLinesPathInfo);
                this.getMajorLinePositions().add(lastX);
                // Draws one minor line for each group in each category of the step, at that
                // group's centre. The offset is negated when inverted because the category then
                // extends leftward.
                if (this.getCategoryMode() != CategoryMode.MODE0 && this.getMode2GroupCount() != 0 && this.getShouldRenderMinorLines())
                {
                    for (int ix = 0; ix < (int)snapper.getInterval(); ix++)
                    {
                        for (int g = 0; g < this.getMode2GroupCount(); g++)
                        {
                            double offset = this.getGroupCenter(g, windowRect, viewportRect);
                            if (this.getIsInverted()) { offset = -offset; }
                            this.verticalLine(minorLines, this.getScaledValue((double)ix + (i * snapper.getInterval()), scalerParams) + offset, viewportRect, minorLinesPathInfo);
                        }
                    }
                }
            }

            // labels sit in the middle of the category outside of MODE0
            if (this.getCategoryMode() != CategoryMode.MODE0)
            {
                // Moves lastX to the midpoint between the step's index and the next index, which
                // is the centre of that category.
                lastX = (lastX + this.getScaledValue((i * snapper.getInterval()) + 1.0, scalerParams)) / 2;
            }

            // The position is rounded before the pixel-bounds test.
            int xx = (int)Math.round(lastX);
            if (xx >= minX && xx <= maxX)
            {
                // For a fractional interval, only steps that land on a whole index get a label.
                // With 0.5, i=3 gives 1.5, so it is skipped (-1), and i=4 gives index 2.
                int labelIndex = snapper.getInterval() >= 1 ? i * (int)Math.floor(snapper.getInterval()) :
                    (((i * snapper.getInterval() * 2) % 2 == 0) ? (int)Math.floor(i * snapper.getInterval()) : -1);

                // Skips indices outside the source, such as the extra step past the end.
                if (itemsSource != null && labelIndex < itemsSource.getCount() && labelIndex >= 0)
                {
                    Object dataContext = this.getLabel(itemsSource.getItem(labelIndex));

                    // Null labels, empty strings and non-finite positions are dropped.
                    if (!Double.isNaN(lastX) && !Double.isInfinite(lastX)
                        && dataContext != null && !(dataContext instanceof String && ((String)dataContext).equals("")))
                    {
                        this.getLabelDataContext().add(dataContext);
                        this.getLabelPositions().add(new LabelPosition(lastX));
                    }
                }
            }

            lastX = nextX;
        }

        // The viewer's panels are invalidated only when label settings exist and are visible, a
        // crossing axis is set, and labels are placed inside the plot (top or bottom).
        if ((this.getLabelSettings() == null || this.getLabelSettings().getVisibility() == Visibility.VISIBLE)
            && this.getCrossingAxis() != null &&
            this.getLabelSettings() != null &&
            (this.getLabelSettings().getLocation() == AxisLabelsLocation.INSIDETOP || this.getLabelSettings().getLocation() == AxisLabelsLocation.INSIDEBOTTOM))
        {
            this.getSeriesViewer().invalidatePanels();
        }

        // Passes the collected labels and positions to the view before renderLabels draws them.
        this.getView().updateLabelPanelContent(this.getLabelDataContext(), this.getLabelPositions());
        this.renderLabels();
    }

    @Override
    public boolean updateRangeOverride()
    {
        // Without a source the range is unchanged.
        if (this.getFastItemsSource() == null) return false;

        int newMax = this.getFastItemsSource().getCount();
        if (newMax != this.getActualMaximum())
        {
            // The args are built before the update, so they carry the old maximum. Listeners are
            // notified after the field already holds the new one.
            AxisRangeChangedEventArgs args = new AxisRangeChangedEventArgs(
                    1, 1, this.getActualMaximum(), newMax);

            this.setActualMaximum(newMax);

            this.raiseRangeChanged(args);

            return true;
        }

        return false;
    }

	public double setInterval(double value) {
		setValue(intervalProperty, value);
		return value;
	}
	public double getInterval() {
		// Unboxes the stored Double, which is NaN unless set.
		return (Double)getValue(intervalProperty);
	}

	@Override
	public AxisOrientation getOrientation() {
		return AxisOrientation.HORIZONTAL;
	}


	@Override
	public boolean shouldShareMode(SeriesViewerImplementation linked) {
		// Shares the mode only when there is a linked viewer, sync settings exist, and horizontal
		// sync is on.
		if (linked == null) return false;
		SyncSettings s = this.getSyncSettings();
		if (s == null) return false;
		return s.getSynchronizeHorizontally();
	}
}
