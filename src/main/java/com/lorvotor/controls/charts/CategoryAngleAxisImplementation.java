/*
 * Maps category items onto angles around a circle for a polar chart, and draws the axis's radial
 * lines, strips, concentric axis line and labels. Item position v of n items becomes the fraction
 * v/n of a full turn, flipped when inverted, then shifted by a start offset that is stored in
 * degrees and cached in radians; getUnscaledAngle reverses this. createRenderer wires a
 * CategoryAxisRenderer with callbacks that share a RendererState scratch object and the polar
 * renderingManager, and createRenderingParams gathers the per-render radius limits from the radius
 * axis. The radius axis is either set through the CrossingAxis property change or found as the
 * first NumericRadiusAxisImplementation on the chart. Changes to the start offset, label, crossing
 * value or label settings re-render this axis and, depending on the property, other axes or
 * series.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.MathUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.GeometryCollection;

public class CategoryAngleAxisImplementation extends CategoryAxisBaseImplementation implements IAngleScaler {
	/**
	 * Used by the Interval property's change callback, which raises the change and also re-renders
	 * this axis without animation.
	 */
	private static final String IntervalPropertyName = "Interval";

	/**
	 * Name of the StartAngleOffset property. 
	*/
	public static final String StartAngleOffsetPropertyName = "StartAngleOffset";

	/**
	 * The identifier for the StartAngleOffset dependency property.
	*/
	public static DependencyProperty startAngleOffsetProperty = DependencyProperty.register(StartAngleOffsetPropertyName, Double.class, CategoryAngleAxisImplementation.class, new PropertyMetadata((Double)(0.0), new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((CategoryAngleAxisImplementation)Caster.dynamicCast(d, CategoryAngleAxisImplementation.class)).raisePropertyChanged(StartAngleOffsetPropertyName, e.getOldValue(), e.getNewValue()); }}));
	/**
	 * Identifies the Interval dependency property. 
	*/
	public static DependencyProperty intervalProperty = DependencyProperty.register(IntervalPropertyName, Double.class, CategoryAngleAxisImplementation.class, new PropertyMetadata((Double)(Double.NaN), new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((CategoryAngleAxisImplementation)Caster.dynamicCast(d, CategoryAngleAxisImplementation.class)).raisePropertyChanged(IntervalPropertyName, e.getOldValue(), e.getNewValue());
		((CategoryAngleAxisImplementation)Caster.dynamicCast(d, CategoryAngleAxisImplementation.class)).renderAxis(false);}}));

	@Override
    public AxisView createView() {
        return new CategoryAngleAxisView(this);
    }
    
	/**
	 * Caches the view as its concrete angle type, so getCategoryAngleView returns null until the
	 * base class has created a view and called this.
	 */
	@Override
    public void onViewCreated(AxisView view) {
        super.onViewCreated(view);
        this.setCategoryAngleView((CategoryAngleAxisView)view);
    }
    
    private CategoryAngleAxisView _categoryAngleView;
    
    public CategoryAngleAxisView setCategoryAngleView(CategoryAngleAxisView value) {
        return _categoryAngleView = value;
    }
    
    public CategoryAngleAxisView getCategoryAngleView() {
        return _categoryAngleView;
    }
    
    /**
     * An explicitly assigned radius axis. When it is null, getRadiusAxis searches the chart's axes
     * on every call.
     */
    private NumericRadiusAxisImplementation _radiusAxis;
	private CategoryAxisRenderer _renderer;
	/**
	 * Set while the radius axis's range is being updated from the OnRendering callback, so a
	 * render started by that update cannot start another update.
	 */
	private boolean _preventReentry = false;
	/**
	 * Crossing most recently applied to the label panel. NaN never compares equal, so after
	 * forcePanelRefloat the next float call always runs.
	 */
	private double _lastCrossing = Double.NaN;
	/**
	 * Start offset in radians, normalized from degrees into [0, 2π). It changes only when the
	 * StartAngleOffset property change is processed.
	 */
	private double _startAngleOffsetRadians = 0;
	/**
	 * Item count recorded at the last range update. It starts at 1, so the first update with any
	 * other count raises a range change.
	 */
	private int _actualMaximum = 1;
	private PolarAxisRenderingManager renderingManager;

	/**
	 * Initializes an instance of the CategoryAngleAxisImplementation class.
	*/
	public CategoryAngleAxisImplementation() {
		this.setDefaultStyleKey(CategoryAngleAxisImplementation.class);
		// The renderer's callbacks read renderingManager only when they run, so assigning the
		// manager after createRenderer is enough.
		this.setRenderer(this.createRenderer());
		this.renderingManager = new PolarAxisRenderingManager();
	}

	/**
	 * The panel places each label by calling back into getLabelLocationPoint, using the panel's
	 * current extent as the radial offset.
	 */
	@Override
	public AxisLabelPanelBase createLabelPanel() {
		final LabelPanelState state = new LabelPanelState();
		AngleAxisLabelPanel panel = new AngleAxisLabelPanel();
		panel.setGetPoint(new Func__2<Double, Point>() { 
			public Point invoke(Double angle) {
				// The window and viewport are re-read on every call rather than captured once, so
				// labels follow zoom and resize. With no viewer, both rects stay empty.
				state.windowRect =
					getSeriesViewer() != null
						? getSeriesViewer().getActualWindowRect()
						: Rect.getEmpty();
				state.viewportRect =
					!state.windowRect.getIsEmpty()
						? getViewportRect()
						: Rect.getEmpty();
				return getLabelLocationPoint(
					angle, 
					new Point(0.5, 0.5),
					state.windowRect,
					state.viewportRect, 
					getLabelPanel().getExtent());
			}
	
		});
		return panel;
	}
	/**
	 * Mutable holder, because the anonymous callback cannot assign captured local variables.
	 */
	class LabelPanelState {
		public Rect windowRect;
		public Rect viewportRect;
	}

	/**
	 * Sets the renderer for the axis.
	 * 
	 * @param value The renderer for the axis.
	*/
	public CategoryAxisRenderer setRenderer(CategoryAxisRenderer value) {
		return _renderer = value;
	}

	/**
	 * Gets the renderer for the axis.
	 * 
	 * @return The renderer for the axis.
	*/
	public CategoryAxisRenderer getRenderer() {
		return _renderer;
	}

	/**
	 * Rounds to ten decimal places so floating noise does not exclude edge angles. For example, a
	 * difference of -1e-12 becomes 0 and is no longer treated as negative.
	 */
	private double round10(double d) {
		return (Math.round(d * Math.pow(10, 10))) / Math.pow(10, 10);
	}

	/**
	 * Builds a renderer whose behaviour comes entirely from the callbacks set here; those
	 * callbacks share one RendererState per renderer and the renderingManager field.
	 */
	private CategoryAxisRenderer createRenderer() {
		final RendererState state = new RendererState();
		// The label manager captures the label positions, data context and target panel at
		// creation time, which is why a LabelSettings change rebuilds the whole renderer.
		final AxisLabelManager manager = new Object() {
	        public AxisLabelManager invoke() {
				AxisLabelManager labelManager = new AxisLabelManager();
				labelManager.setAxis(CategoryAngleAxisImplementation.this);
				labelManager.setLabelPositions(getLabelPositions());
				labelManager.setLabelDataContext(getLabelDataContext());
				labelManager.setTargetPanel(getLabelPanel());
				return labelManager;
			}	
	    }.invoke();
		if (getLabelSettings() != null) {
			getLabelSettings().registerAxis(this);
		}

		CategoryAxisRenderer renderer1 = new CategoryAxisRenderer(manager);
		// Fetches the view's axis, strip, major and minor geometry collections, updates line
		// visibility, then empties all four before a new pass draws into them.
		renderer1.setClear(new Action() { 
			public void invoke() {
				state.axisGeometry = getView().getAxisLinesGeometry();
				state.stripsGeometry = getView().getStripsGeometry();
				state.majorGeometry = getView().getMajorLinesGeometry();
				state.minorGeometry = getView().getMinorLinesGeometry();
				updateLineVisibility();
				clearMarks(state.axisGeometry);
				clearMarks(state.stripsGeometry);
				clearMarks(state.majorGeometry);
				clearMarks(state.minorGeometry);
			}
	
		});
		// Rendering happens only when both rects are non-empty and a radius axis exists; later
		// callbacks such as createRenderingParams call into the radius axis without their own null
		// check.
		renderer1.setShouldRender(new ShouldRenderHandler() { 
			public boolean invoke(Rect viewportRect, Rect windowRect) {
				return
					!windowRect.getIsEmpty() && !viewportRect.getIsEmpty() && getRadiusAxis() != null;
			}
	
		});
		renderer1.setCreateRenderingParams(new CreateRenderingParamsHandler() { 
			public AxisRenderingParametersBase invoke(Rect viewportRect, Rect windowRect) {
				return createRenderingParams(viewportRect, windowRect);
			}
	
		});
		// Brings the radius axis's range up to date before drawing, because label and line radii
		// are read from it.
		renderer1.setOnRendering(new Action() { 
			public void invoke() {
				if (!_preventReentry) {
					_preventReentry = true;
					getRadiusAxis().updateRange();
					_preventReentry = false;
				}
			}
	
		});
		// Items are item indices. An index past the last item wraps back by one count, so with 5
		// items the index 5 labels item 0. Only one count is subtracted.
		renderer1.setGetLabelForItem(new GetLabelForItemHandler() { 
			public Object invoke(Object item) {
				state.index = (Integer)item;
				if (state.index > getFastItemsSource().getCount() - 1) {
					state.index -= getFastItemsSource().getCount();
				}
				state.dataItem =
					getFastItemsSource().getItem(state.index);
				return getLabel(state.dataItem);
			}
	
		});

		// Moves the label panel to a new crossing radius. It returns early if labels are hidden,
		// there is no radius axis, the crossing is unchanged, or the viewer is not a
		// XamDataChartImplementation.
		renderer1.getLabelManager().setFloatPanelAction(new Action__1<Double>() { 
			public void invoke(Double crossing) {
				if (getLabelSettings() != null && getLabelSettings().getVisibility() != Visibility.VISIBLE) {
					return;
				}
				if (getRadiusAxis() == null) {
					return;
				}
				if (_lastCrossing == crossing) {
					return;
				}
				state.dataChart =
					(XamDataChartImplementation)Caster.dynamicCast(getSeriesViewer(), XamDataChartImplementation.class);
				if (state.dataChart == null) {
					return;
				}
	
				// The crossing is recorded only after every early exit, so a skipped call is
				// retried by the next call with the same value.
				_lastCrossing = crossing;
	
				getLabelPanel().setCrossingValue(crossing);
				state.dataChart.invalidatePanels();
	
				// Other axes that use an angle label panel are asked to rearrange their labels,
				// since their placement can depend on this panel's new position.
				for (IEnumerator__1<AxisImplementation> enumerator = state.dataChart.getAxes().getEnumerator(); enumerator.moveNext();) {
					state.axis = enumerator.getCurrent();
					if (state.axis != CategoryAngleAxisImplementation.this && Caster.dynamicCast(state.axis.getLabelPanel(), AngleAxisLabelPanel.class) != null) {
						state.axis.getView().labelNeedRearrange();
					}
				}
	
			}
	
		});
		renderer1.setLine(new RenderLineHandler() { 
			public void invoke(AxisRenderingParametersBase param, GeometryCollection geometry, double value) {
				// The parameters are assumed to be the radial kind produced by
				// createRenderingParams. The line runs along the given angle from minLength to
				// maxLength out from the center.
				state.lineParams = (RadialAxisRenderingParameters)Caster.dynamicCast(param, RadialAxisRenderingParameters.class);
				renderingManager.radialLine(
					geometry,
					value, 
					param.getViewportRect(),
					param.getWindowRect(),
					state.lineParams.getMinLength(), 
					state.lineParams.getMaxLength(), 
					state.lineParams.getCenter());
			}

		});
		renderer1.setStrip(new RenderStripHandler() { 
			public void invoke(AxisRenderingParametersBase param, GeometryCollection geometry, double min, double max) {
				// Fills the wedge between the angles min and max, bounded by the same inner and
				// outer radii as the radial lines.
				state.stripParams = (RadialAxisRenderingParameters)Caster.dynamicCast(param, RadialAxisRenderingParameters.class);
				renderingManager.radialStrip(
					geometry,
					min,
					max, 
					state.stripParams.getViewportRect(),
					param.getWindowRect(), 
					state.stripParams.getMinLength(),
					state.stripParams.getMaxLength(), 
					state.stripParams.getCenter());
			}

		});
		renderer1.setScaling(new ScaleValueHandler() { 
			public double invoke(AxisRenderingParametersBase param, double scaled) {
				// The parameters are ignored, and the value is converted straight to an angle.
				return getScaledAngle(scaled);
			}

		});
		renderer1.setShouldRenderLines(new ShouldRenderLinesHandler() { 
			public boolean invoke(AxisRenderingParametersBase param, double angle) {
				// Lines are drawn only for angles within one turn starting at the offset. With an
				// offset of 0, an angle of 2π + 1e-12 rounds to exactly 2π and is still drawn.
				if (round10(angle - _startAngleOffsetRadians) < 0) {
					return false;
				}
	
				if (round10(angle - _startAngleOffsetRadians - 2 * Math.PI) > 0) {
					return false;
				}
	
				return true;
			}
	
		});
		renderer1.setAxisLine(new RenderAxisLineHandler() { 
			public void invoke(AxisRenderingParametersBase param) {
				state.axisLineParams = (RadialAxisRenderingParameters)Caster.dynamicCast(param, RadialAxisRenderingParameters.class);
				// The concentric axis line at the crossing radius is drawn only for the first
				// range info, so multiple ranges do not draw the circle more than once.
				if (state.axisLineParams.getCurrentRangeInfo() == ((RangeInfo[])state.axisLineParams.getRangeInfos().inner)[0]) {
					renderingManager.concentricLine(
						param.getAxisGeometry(),
						param.getCrossingValue(), 
						param.getViewportRect(), 
						param.getWindowRect(), 
						state.axisLineParams.getCenter(),
						state.axisLineParams.getMinAngle(), 
						state.axisLineParams.getMaxAngle());
				}
			}

		});
		renderer1.setDetermineCrossingValue(new DetermineCrossingValueHandler() { 
			public void invoke(AxisRenderingParametersBase param) {
				// The crossing is already in radius-axis scaled units, so the relative crossing is
				// the same number.
				param.setCrossingValue(fetchCrossingAxis());
				param.setRelativeCrossingValue(param.getCrossingValue());
			}

		});
		renderer1.setShouldRenderLabel(new ShouldRenderLabelHandler() { 
			public boolean invoke(AxisRenderingParametersBase param, double position, boolean isCategoryLabel) {
				state.labelParams = (RadialAxisRenderingParameters)Caster.dynamicCast(param, RadialAxisRenderingParameters.class);
				// Category labels are always rejected here. Any other label is kept only if its
				// point, computed at zero extent, falls inside the viewport, with the left and top
				// edges inclusive and the right and bottom edges exclusive.
				if (isCategoryLabel) {
					return false;
				}
				state.labelPoint =
					getLabelLocationPoint(
						position,
						state.labelParams.getCenter(),
						param.getWindowRect(),
						param.getViewportRect(), 0);
				return
					state.labelPoint.getX() < param.getViewportRect()._right &&
					state.labelPoint.getX() >= param.getViewportRect()._left &&
					state.labelPoint.getY() < param.getViewportRect()._bottom &&
					state.labelPoint.getY() >= param.getViewportRect()._top;
			}

		});
		renderer1.setAdjustMajorValue(new AdjustMajorValueHandler() { 
			public double invoke(AxisRenderingParametersBase param, double categoryValue, int index, double labelspan) {
				state.sParams =
					new ScalerParams(
						param.getWindowRect(), 
						param.getViewportRect(), 
						getIsInverted());
				state.categoryValue = categoryValue;
				// Outside MODE0, the label moves halfway to the next category. With 4 items, no
				// offset, index 1 and labelspan 1, the value π/2 pairs with the unscaled value 2,
				// scaled to π, giving 3π/4. The next value is capped at cachedItemsCount.
				if (getCategoryMode() != CategoryMode.MODE0) {
					state.unscaledValue = index * labelspan + 1;
					state.unscaledValue = Math.min(state.unscaledValue, cachedItemsCount);
					state.nextCategoryValue =
						getScaledValue(state.unscaledValue, state.sParams);
					state.categoryValue = (categoryValue + state.nextCategoryValue) / 2;
				}
				return state.categoryValue;
			}

		});
		renderer1.setGetGroupCenter(new GetGroupCenterHandler() { 
			public double invoke(int index, Rect windowRect, Rect viewportRect) {
				return getGroupCenter(index, windowRect, viewportRect);
			}

		});
		renderer1.setGetUnscaledGroupCenter(new GetUnscaledGroupCenterHandler() { 
			public double invoke(int index) {
				return getUnscaledGroupCenter(index);
			}

		});
		return renderer1;
	}
	/**
	 * Scratch fields shared by the renderer callbacks. Each callback overwrites the fields it
	 * uses, so a value is meaningful only during the call that set it.
	 */
	class RendererState {
		public XamDataChartImplementation dataChart;
		public Object dataItem;
		public double nextCategoryValue;
		public double categoryValue;
		public double unscaledValue;
		public int index;
		public RadialAxisRenderingParameters lineParams;
		public RadialAxisRenderingParameters stripParams;
		public RadialAxisRenderingParameters axisLineParams;
		public RadialAxisRenderingParameters labelParams;
		public Point labelPoint;
		public AxisImplementation axis;
		public GeometryCollection axisGeometry;
		public GeometryCollection stripsGeometry;
		public GeometryCollection majorGeometry;
		public GeometryCollection minorGeometry;
		public ScalerParams sParams;
	}

	/**
	 * Places a label on a circle whose radius is the crossing plus the extent converted into
	 * window units; for bottom locations the extent is subtracted instead. With center (0.5, 0.5),
	 * crossing 0.4, extent 0 and position 0, the window point is (0.9, 0.5) before conversion to
	 * the viewport.
	 */
	private Point getLabelLocationPoint(double position, Point center, Rect windowRect, Rect viewportRect, double extent) {
		double crossing = fetchCrossingAxis();
		double labelExtent = ViewportUtils.transformXFromViewportLength(extent, windowRect, viewportRect);
		if (getLabelSettings() != null && (getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDEBOTTOM
			|| getLabelSettings().getActualLocation() == AxisLabelsLocation.OUTSIDEBOTTOM)) {
			labelExtent *= -1;
		}
		crossing += labelExtent;
		double x = center.getX() + crossing * Math.cos(position);
		double y = center.getY() + crossing * Math.sin(position);
		x = ViewportUtils.transformXToViewport(x, windowRect, viewportRect);
		y = ViewportUtils.transformYToViewport(y, windowRect, viewportRect);
		return new Point(x, y);
	}

	/**
	 * Returns 0 with no radius axis, the radius axis's effective maximum length when no crossing
	 * value is set, and otherwise the crossing value scaled by the radius axis.
	 */
	private double fetchCrossingAxis() {
		if (getRadiusAxis() == null) {
			return 0;
		}
		if (!this.hasCrossingValue()) {
			return getRadiusAxis().getEffectiveMaximumLength();
		}
		return getRadiusAxis().getScaledValue((Double)(getCrossingValue()));
	}

	/**
	 * Returns null when there is no items source or the radius axis's effective maximum is not
	 * finite. Otherwise it returns radial parameters that every drawing callback casts and reads.
	 */
	private AxisRenderingParametersBase createRenderingParams(Rect viewportRect, Rect windowRect) {
		if (getFastItemsSource() == null) {
			return null;
		}
		RadialAxisRenderingParameters returnValue = new RadialAxisRenderingParameters();

		// The highest item index. It becomes -1 for an empty source.
		int max = getFastItemsSource().getCount() - 1;

		GeometryCollection axis = getView().getAxisLinesGeometry();
		GeometryCollection strips = getView().getStripsGeometry();
		GeometryCollection major = getView().getMajorLinesGeometry();
		GeometryCollection minor = getView().getMinorLinesGeometry();

		returnValue.setAxisGeometry(axis);
		returnValue.setStrips(strips);
		returnValue.setMajor(major);
		returnValue.setMinor(minor);
		returnValue.setActualMaximumValue(max);
		returnValue.setActualMinimumValue(0.0);
		returnValue.setHasUserMax(false);

		returnValue.setViewportRect(viewportRect);
		returnValue.setWindowRect(windowRect);

		returnValue.setHasUserInterval(this.hasUserInterval());
		returnValue.setInterval(this.getInterval());
		returnValue.setLabel(this.getLabel());

		// Nearest and furthest radii visible through the current window, in window units.
		double minLength = this.renderingManager.getClosestRadiusValue(windowRect);
		double maxLength = this.renderingManager.getFurthestRadiusValue(windowRect);

		// Half of the radius extent scales. For example, a scale of 0.8 gives 0.4; if the furthest
		// visible radius reaches 0.4 or more, lines extend to the effective maximum, and the inner
		// radius is raised to at least the inner alignment.
		double radiusAlignment = getRadiusAxis().getActualRadiusExtentScale() * 0.5;
		double innerRadiusAlignment = getRadiusAxis().getActualInnerRadiusExtentScale() * 0.5;

		double effectiveMax = getRadiusAxis().getEffectiveMaximumLength();

		if (Double.isNaN(effectiveMax) || Double.isInfinite(effectiveMax)) {
			return null;
		}

		maxLength = maxLength >= radiusAlignment ? effectiveMax : maxLength;

		minLength = minLength < innerRadiusAlignment ? innerRadiusAlignment : minLength;

		// The viewport width and the unscaled-angle conversion let determineView set the visible
		// range on returnValue for the count of items.
		double diff = viewportRect._width;
		this.renderingManager.determineView(
			windowRect,
			returnValue, 
			0.0,
			getFastItemsSource().getCount(), 
			getIsInverted(),
			new Func__2<Double, Double>() { public Double invoke(Double x) {
				return getUnscaledAngle(x);
			} },
			diff);

		returnValue.setCenter(new Point(0.5, 0.5));
		returnValue.setMaxLength(maxLength);
		returnValue.setMinLength(minLength);
		returnValue.setEffectiveMaximum(effectiveMax);
		returnValue.setCount(getFastItemsSource().getCount());
		returnValue.setCategoryMode(getCategoryMode());
		returnValue.setWrapAround(true);
		returnValue.setIsInverted(getIsInverted());
		returnValue.setMode2GroupCount(getMode2GroupCount());
		returnValue.setTickmarkValues(new CategoryTickmarkValues());
		returnValue.setShouldRenderMinorLines(getShouldRenderMinorLines());
		return returnValue;
	}

	/**
	 * Gets the minimum and maximum visible angles for the given window.
	*/
	@Override
	public void getScalerMinMaxAngle(final Rect windowRect, final ByRefParam<Double> min, final ByRefParam<Double> max) {
		final ScalerMinMaxAngleState state = new ScalerMinMaxAngleState();
		state.windowRect = windowRect;
		state.visibleMinimum = min;
		state.visibleMaximum = max;
		new Object() {
	        public void invoke() {
				getMinMaxAngle(state.windowRect, state.visibleMinimum, state.visibleMaximum);
			}	
	    }.invoke();
	}
	class ScalerMinMaxAngleState {
		public Rect windowRect;
		public ByRefParam<Double> visibleMinimum;
		public ByRefParam<Double> visibleMaximum;
	}

	/**
	 * Results come from the polar rendering manager through the by-reference holders.
	 */
	public void getMinMaxAngle(final Rect windowRect, final ByRefParam<Double> min, final ByRefParam<Double> max) {
		final MinMaxAngleState state = new MinMaxAngleState();
		state.windowRect = windowRect;
		state.visibleMinimum = min;
		state.visibleMaximum = max;
		new Object() {
	        public void invoke() {
				renderingManager.getMinMaxAngle(state.windowRect, state.visibleMinimum, state.visibleMaximum); 
			}	
	    }.invoke();
	}
	class MinMaxAngleState {
		public Rect windowRect;
		public ByRefParam<Double> visibleMinimum;
		public ByRefParam<Double> visibleMaximum;
	}


	/**
	 * Renders once the template is applied, because the view's geometry collections are needed for
	 * drawing.
	 */
	@Override
	public void onApplyTemplate() {
		super.onApplyTemplate();
		this.renderAxis(false);
	}

	/**
	 * Sets the radius axis.
	 * 
	 * @param value The current radius axis for the axis.
	*/
	public NumericRadiusAxisImplementation setRadiusAxis(NumericRadiusAxisImplementation value) {
		return _radiusAxis = value;
	}

	/**
	 * Gets the radius axis. 
	 * 
	 * @return The radius axis. 
	*/
	public NumericRadiusAxisImplementation getRadiusAxis() {
		if (_radiusAxis != null) {
			return _radiusAxis;
		}

		XamDataChartImplementation chart = (XamDataChartImplementation)Caster.dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);

		if (chart != null) {
			return Enumerable.firstOrDefault(new TypeInfo(NumericRadiusAxisImplementation.class), Enumerable.ofType(new TypeInfo(NumericRadiusAxisImplementation.class), chart.getAxes()));
		}

		return _radiusAxis;
	}

	/**
	 * Sets the start angle offset.
	 * 
	 * @param value The start angle offset.
	*/
	public double setStartAngleOffset(double value) {
		this.setValue(CategoryAngleAxisImplementation.startAngleOffsetProperty, value);
		return value;
	}

	/**
	 * Gets the angle for the first category.
	 * 
	 * @return The start angle offset.
	*/
	public double getStartAngleOffset() {
		return (Double)(this.getValue(CategoryAngleAxisImplementation.startAngleOffsetProperty));
	}

	/**
	 * A full turn divided by the item count, for example π/4 for 8 items. A count of zero gives
	 * infinity.
	 */
	@Override
	public double getCategorySize(Rect viewport, Rect window) {
		return (2 * Math.PI) / this.cachedItemsCount;
	}

	/**
	 * Gap is clamped to [0, 1] and overlap is capped at 1, with NaN treated as 0. With 4 items
	 * (π/2), gap 0.2, overlap 0 and 3 groups, the span is 0.9 and the size is π/2 × 0.3.
	 */
	@Override
	public double getGroupSize(Rect viewport, Rect window) {
		double gap = !Double.isNaN(this.getGap()) ? MathUtil.clamp(this.getGap(), 0, 1) : 0;
		double overlap = !Double.isNaN(this.getOverlap()) ? Math.min(this.getOverlap(), 1) : 0;

		double categorySize = this.getCategorySize(viewport, window);
		double totalSpan = 1 - gap * 0.5;
		double groupCount = this.getMode2GroupCount() - (this.getMode2GroupCount() - 1) * overlap;
		return categorySize * totalSpan / groupCount;
	}

	/**
	 * Returns a group's center as a fraction of one category, scaled to radians; a single group
	 * sits at 0.5. With gap 0.2, no overlap and 3 groups, each group spans 0.3 and the centers are
	 * 0.2, 0.5 and 0.8.
	 */
	@Override
	public double getGroupCenter(int index, Rect viewort, Rect window) {
		double center = 0.5;

		if (this.getMode2GroupCount() > 1) {
			double gap = !Double.isNaN(this.getGap()) ? MathUtil.clamp(this.getGap(), 0, 1) : 0;
			double overlap = !Double.isNaN(this.getOverlap()) ? Math.min(this.getOverlap(), 1) : 0;

			double totalSpan = 1 - gap * 0.5;
			double groupCount = this.getMode2GroupCount() - (this.getMode2GroupCount() - 1) * overlap;
			double groupSpan = totalSpan / groupCount;

			center = gap * 0.25;
			center += groupSpan * 0.5;
			center += index * ((totalSpan - groupSpan) / (this.getMode2GroupCount() - 1));
		}

		return this.getCategorySize(viewort, window) * center;
	}

	/**
	 * Same fraction as getGroupCenter, but not multiplied by the category size.
	 */
	public double getUnscaledGroupCenter(int index) {
		double center = 0.5;

		if (this.getMode2GroupCount() > 1) {
			double gap = !Double.isNaN(this.getGap()) ? MathUtil.clamp(this.getGap(), 0, 1) : 0;
			double overlap = !Double.isNaN(this.getOverlap()) ? Math.min(this.getOverlap(), 1) : 0;

			double totalSpan = 1 - gap * 0.5;
			double groupCount = this.getMode2GroupCount() - (this.getMode2GroupCount() - 1) * overlap;
			double groupSpan = totalSpan / groupCount;

			center = gap * 0.25;
			center += groupSpan * 0.5;
			center += index * ((totalSpan - groupSpan) / (this.getMode2GroupCount() - 1));
		}

		return center;
	}

	@Override
	protected void renderAxisOverride(boolean animate) {
		super.renderAxisOverride(animate);
		// An empty window or viewport makes the renderer's ShouldRender check fail, so nothing is
		// drawn without a viewer.
		final Rect window =
			this.getSeriesViewer() != null
				? this.getSeriesViewer().getActualWindowRect()
				: Rect.getEmpty();
		final Rect viewport =
			!window.getIsEmpty()
				? this.getViewportRect()
				: Rect.getEmpty();
		this.getRenderer().render(animate, viewport, window);
	}

	/**
	 * Converts the smallest visible angle to an item position. An angle of exactly 0 means the
	 * view starts at the beginning, which is 0, or the item count when inverted.
	 */
	public double getMinimumViewable(Rect viewportRect, Rect windowRect) {
		final MinimumViewableState state = new MinimumViewableState();
		state.windowRect = windowRect;
		state.minAngle = 0;
		state.maxAngle = 0;
		new Object() {
	        public void invoke() {
				ByRefParam<Double> minParam = new ByRefParam<>(state.minAngle);
				ByRefParam<Double> maxParam = new ByRefParam<>(state.maxAngle);
				renderingManager.getMinMaxAngle(state.windowRect, minParam, maxParam); 
				state.minAngle = minParam.value;
				state.maxAngle = maxParam.value;
			}	
	    }.invoke();
		if (state.minAngle == 0) {
			if (this.getIsInverted()) {
				return this.cachedItemsCount;
			}

			return 0;
		}

		double min = this.getUnscaledAngle(state.minAngle);

		// Out-of-range results are retried one turn later. With an offset of π/2, 4 items and a
		// minimum angle of π/4, the first try gives -0.5, and π/4 + 2π gives 3.5.
		if (min < 0 || min > this.cachedItemsCount) {
			min = this.getUnscaledAngle(state.minAngle + 2 * Math.PI);
		}

		return min;
	}
	class MinimumViewableState {
		public Rect windowRect;
		public double minAngle;
		public double maxAngle;
	}

	/**
	 * Mirrors getMinimumViewable for the largest visible angle.
	 */
	public double getMaximumViewable(Rect viewportRect, Rect windowRect) {
		final MaximumViewableState state = new MaximumViewableState();
		state.windowRect = windowRect;
		state.minAngle = 0;
		state.maxAngle = 0;
		new Object() {
	        public void invoke() {
				ByRefParam<Double> minParam = new ByRefParam<>(state.minAngle);
				ByRefParam<Double> maxParam = new ByRefParam<>(state.maxAngle);
				renderingManager.getMinMaxAngle(state.windowRect, minParam, maxParam); 
				state.minAngle = minParam.value;
				state.maxAngle = maxParam.value;
			}	
	    }.invoke();
		// An angle past one turn is wrapped back once. An angle of exactly 2π means the full
		// circle is visible, which is the item count, or 0 when inverted.
		if (state.maxAngle > 2 * Math.PI) {
			state.maxAngle -= 2 * Math.PI;
		}

		if (state.maxAngle == 2 * Math.PI) {
			if (this.getIsInverted()) {
				return 0;
			}

			return this.cachedItemsCount;
		}

		double max = this.getUnscaledAngle(state.maxAngle);

		if (max < 0 || max > this.cachedItemsCount) {
			max = this.getUnscaledAngle(state.maxAngle + 2 * Math.PI);
		}

		return max;
	}
	class MaximumViewableState {
		public Rect windowRect;
		public double minAngle;
		public double maxAngle;
	}


	/**
	 * Converts a unitless value to an angle on the current axis.
	 * 
	 * @param value A unitless value.
	 * @return An angle value.
	*/
	@Override
	public double getScaledAngle(double value) {
		// NaN stays NaN when there are no items. A single item always maps to half a turn.
		double scaled = Double.NaN;
		if (this.cachedItemsCount >= 2) {
			scaled = value / this.cachedItemsCount;
		}
		else if (this.cachedItemsCount == 1) {
			scaled = 0.5;
		}

		// This uses the cached inverted flag, while getUnscaledAngle reads getIsInverted.
		if (this.getIsInvertedCached()) {
			scaled = 1 - scaled;
		}

		scaled = scaled * 2 * Math.PI;
		// With 4 items, a value of 1 and a 90° offset, the result is 0.25 × 2π + π/2 = π.
		scaled += this._startAngleOffsetRadians;

		return scaled;
	}

	/**
	 * Converts an angle value on the current axis to a unitless value.
	 * 
	 * @param value An angle value.
	 * @return A unitless value.
	*/
	@Override
	public double getUnscaledAngle(double value) {
		// Inverts getScaledAngle. With a π/2 offset and 4 items, π gives (π − π/2)/2π = 0.25,
		// times 4 is 1.
		double returnValue = value - this._startAngleOffsetRadians;

		returnValue = returnValue / (2 * Math.PI);

		if (this.getIsInverted()) {
			returnValue = 1 - returnValue;
		}

		returnValue = returnValue * this.cachedItemsCount;

		return returnValue;
	}

	@Override
	public double getScaledValue(double value, ScalerParams scaler) {
		// The scaler parameters are ignored, because the angle depends only on the item count,
		// inversion and offset.
		return this.getScaledAngle(value);
	}

	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue) {
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		XamDataChartImplementation chart =
			(XamDataChartImplementation)Caster.dynamicCast(getSeriesViewer(), XamDataChartImplementation.class);
		// A null name cannot be switched on, so it ends processing after the base class has
		// handled it.
		if (propertyName == null) {
			return;
		}
		switch (propertyName) {
			case "CrossingAxis":
				// A new value that is not a radius axis becomes null, which clears the explicit
				// axis and lets getRadiusAxis fall back to searching the chart.
				NumericRadiusAxisImplementation radiusAxis =
					(NumericRadiusAxisImplementation)Caster.dynamicCast(newValue, NumericRadiusAxisImplementation.class);
				this.onRadiusAxisChanged(radiusAxis);
				if (radiusAxis != null) {
					radiusAxis.onAngleAxisChanged(this);
				}
				this.setMustInvalidateLabels(true);
				this.renderAxis(false);
				break;
			case "StartAngleOffset":
				this._startAngleOffsetRadians = this.getStartAngleOffset();
				// Normalizes degrees into [0, 360) before converting to radians. For example, -90
				// becomes 270 and then 3π/2.
				while (this._startAngleOffsetRadians < 0) {
					this._startAngleOffsetRadians += 360;
				}

				while (this._startAngleOffsetRadians >= 360) {
					this._startAngleOffsetRadians -= 360;
				}

				this._startAngleOffsetRadians = this._startAngleOffsetRadians * Math.PI / 180;
				this.setMustInvalidateLabels(true);
				this.renderAxis(false);

				// Series positions depend on the offset, so each series is redrawn and its
				// thumbnail is marked as changed.
				for (IEnumerator__1<SeriesImplementation> enumerator = this.getSeries().getEnumerator(); enumerator.moveNext();) {
					SeriesImplementation series = enumerator.getCurrent();
					series.renderSeries(false);
					series.notifyThumbnailAppearanceChanged();
				}
				break;
			case "Label":
				if (chart != null) {
					// Every axis on the chart re-renders with labels invalidated.
					for (IEnumerator__1<AxisImplementation> enumerator = chart.getAxes().getEnumerator(); enumerator.moveNext();) {
						AxisImplementation a = enumerator.getCurrent();
						a.setMustInvalidateLabels(true);
						a.renderAxis();
					}
				}
				break;
			case "CrossingValue":
				if (chart != null) {
					for (IEnumerator__1<AxisImplementation> enumerator = chart.getAxes().getEnumerator(); enumerator.moveNext();) {
						AxisImplementation c = enumerator.getCurrent();
						// Only angle axes, numeric or category, are refreshed, because their label
						// radius follows the crossing.
						if (Caster.dynamicCast(c, NumericAngleAxisImplementation.class) != null ||
							Caster.dynamicCast(c, CategoryAngleAxisImplementation.class) != null) {
							c.setMustInvalidateLabels(true);
							c.renderAxis();
						}
					}
				}
				break;
			case "LabelSettings":
				// The renderer is rebuilt because its label manager captured the old settings.
				// Clearing the last crossing makes the next float call reposition the panel.
				this.setRenderer(this.createRenderer());
				this.forcePanelRefloat();
				this.setMustInvalidateLabels(true);
				this.renderAxis(false);
				break;

		}
	}

	private void forcePanelRefloat() {
		this._lastCrossing = Double.NaN;
	}

	/**
	 * Occurs when a radius axis is changed on the chart.
	 * 
	 * @param radiusAxis The current radius axis for the angle axis.
	*/
	public void onRadiusAxisChanged(NumericRadiusAxisImplementation radiusAxis) {
		this.setRadiusAxis(radiusAxis);
	}

	/**
	 * Sets an interval for major lines and labels.
	 * 
	 * @param value The interval for major lines and labels.
	*/
	public double setInterval(double value) {
		this.setValue(CategoryAngleAxisImplementation.intervalProperty, value);
		return value;
	}

	/**
	 * Gets the interval for major lines and labels.
	 * 
	 * @return The interval for major lines and labels.
	*/
	public double getInterval() {
		return (Double)(this.getValue(CategoryAngleAxisImplementation.intervalProperty));
	}

	/**
	 * Always false, so rendering parameters report no user interval even when Interval is set.
	 */
	protected boolean hasUserInterval() {
		return false;
	}

	@Override
	public AxisOrientation getOrientation() {
		return AxisOrientation.ANGULAR;
	}

	@Override
	public boolean updateRangeOverride() {
		if (this.getFastItemsSource() == null) {
			return false;
		}

		int currentMax = this.getFastItemsSource().getCount();

		if (currentMax != this.getActualMaximum()) {
			// The event is built before the new maximum is stored, so it still carries the old
			// value.
			AxisRangeChangedEventArgs e = new AxisRangeChangedEventArgs(1, 1, this.getActualMaximum(), currentMax);
			this.setActualMaximum(currentMax);
			this.raiseRangeChanged(e);
			return true;
		}

		return false;
	}

	/**
	 * Sets the actual maximum.
	 * 
	 * @param value The actual maximum.
	*/
	public int setActualMaximum(int value) {
		return _actualMaximum = value;
	}

	/**
	 * Gets the actual maximum.
	 * 
	 * @return The actual maximum.
	*/
	public int getActualMaximum() {
		return _actualMaximum;
	}

	@Override
	public boolean getIsAngular() {
		return true;
	}
}
