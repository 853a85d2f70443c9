/*
 * Maps numeric values to positions along a straight horizontal or vertical axis through a
 * NumericScaler and draws that axis. The actual scaler is the Scaler property if set, otherwise
 * the result of createScalerOverride; it is cached in cachedActualScaler and bound to the view
 * through bindScalerProperties. Property updates drive it: Scaler, ScaleMode and logarithm changes
 * resolve it again, an ActualScaler change updates ActualIsLogarithmic, rebinds, recomputes the
 * range and redraws, and minimum and maximum changes are pushed into it. createRenderer wires
 * orientation-dependent handlers that draw gridlines, strips, labels and the axis line in scaled
 * viewport coordinates.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.system.Action;
import com.lorvotor.system.ArgumentNullException;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.GeometryCollection;

public abstract class StraightNumericAxisBaseImplementation extends NumericAxisBaseImplementation implements IScaler {
    /**
     * Typed view cached by onViewCreated; bindScalerProperties goes through it.
     */
    private StraightNumericAxisBaseView _straightView;

    @Override
    public AxisView createView() {
        return new StraightNumericAxisBaseView(this);
    }

    @Override
    public void onViewCreated(AxisView view) {

        super.onViewCreated(view);
        setStraightView((StraightNumericAxisBaseView)view);
    }

    public StraightNumericAxisBaseView setStraightView(StraightNumericAxisBaseView value) {
        _straightView = value;
        return value;
    }

    public StraightNumericAxisBaseView getStraightView() {
        return _straightView;
    }



    /**
     * Name raised by setActualScaler and matched as a case in propertyUpdatedOverride.
     */
    private static final String ActualScalerPropertyName = "ActualScaler";
    public static final String ScaleModePropertyName = "ScaleMode";
    public static final String ScalerPropertyName = "Scaler";

    /**
     * Defaults to LINEAR; the callback only raises a ScaleMode change with old and new values, and
     * the ScaleMode case in propertyUpdatedOverride is where the actual scaler is resolved again.
     */
    public static DependencyProperty scaleModeProperty = DependencyProperty.register(ScaleModePropertyName, NumericScaleMode.class, StraightNumericAxisBaseImplementation.class, new PropertyMetadata(NumericScaleMode.LINEAR, new PropertyChangedCallback() {
        @Override
        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs args) {
            ((StraightNumericAxisBaseImplementation)Caster.dynamicCast(obj, StraightNumericAxisBaseImplementation.class)).raisePropertyChanged(ScaleModePropertyName, args.getOldValue(), args.getNewValue());
        }
    }));

    /** Gets or sets a {@link NumericScaleMode}.
     @return {@link NumericScaleMode}
     @see Scaler
     @see ActualScaler */
    public NumericScaleMode setScaleMode(NumericScaleMode value) {
        setValue(scaleModeProperty, value);
        return value;
    }

    public NumericScaleMode getScaleMode() {
        return (NumericScaleMode)getValue(scaleModeProperty);
    }


    /**
     * Defaults to null, in which case the actual scaler comes from createScalerOverride.
     */
    public static DependencyProperty scalerProperty = DependencyProperty.register(ScalerPropertyName, NumericScaler.class, StraightNumericAxisBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
        @Override
        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs args) {
            onScalerPropertyChanged(obj, args);
        }
    }));

    /** Gets or sets the {@link NumericScaler}.
     @return {@link NumericScaler}
     @see ActualScaler
     @see ScaleMode */
    public NumericScaler setScaler(NumericScaler value) {
        setValue(scalerProperty, value);
        return value;
    }

    public NumericScaler getScaler() {
        return (NumericScaler)getValue(scalerProperty);
    }

    private static void onScalerPropertyChanged(DependencyObject obj, DependencyPropertyChangedEventArgs args) {
        StraightNumericAxisBaseImplementation axisBase = (StraightNumericAxisBaseImplementation)Caster.dynamicCast(obj, StraightNumericAxisBaseImplementation.class);

        // The actual scaler is resolved before the Scaler change is raised, so handlers of that
        // notification already see the new actual scaler.
        axisBase.updateActualScaler();
        axisBase.raisePropertyChanged(ScalerPropertyName, args.getOldValue(), args.getNewValue());
    }

    /**
     * When null, getActualScaler resolves it before returning.
     */
    protected NumericScaler cachedActualScaler;

    public NumericScaler setActualScaler(NumericScaler value) {
        // Compares references, so assigning the same instance raises nothing; a different instance
        // raises ActualScaler with the old and new values.
        if (cachedActualScaler != value) {
            NumericScaler oldValue = cachedActualScaler;
            cachedActualScaler = value;
            raisePropertyChanged(ActualScalerPropertyName, oldValue, value);
        }

        return value;
    }

    public NumericScaler getActualScaler() {
        // Lazy resolution; updateActualScaler throws if nothing resolves, so this returns a scaler
        // or throws.
        if (cachedActualScaler == null) {
            updateActualScaler();
        }

        return cachedActualScaler;
    }

    public StraightNumericAxisBaseImplementation() {

        // Resolves the scaler at construction, so with no Scaler set a createScalerOverride
        // returning null fails here with ArgumentNullException.
        updateActualScaler();
    }

    protected NumericScaler createLinearScaler() {
        return null;
    }

    @Override
    public void calculateRange(NumericAxisBaseImplementation numericAxis, double windowRectMinimum, double windowRectMaximum, boolean isHorizontal, int updatePass, ByRefParam<Double> minimumValue, ByRefParam<Double> maximumValue) {
        // The actual scaler does the range calculation from the axis and window bounds; its
        // results are copied back into the caller's holders.
        NumericScaler activeScaler = getActualScaler();

        // Fresh holders seeded with the incoming bounds, so the scaler starts from the caller's
        // current minimum and maximum.
        ByRefParam<Double> byRefDouble = new ByRefParam<Double>(minimumValue.value);
        ByRefParam<Double> byRefDouble2 = new ByRefParam<Double>(maximumValue.value);
        activeScaler.calculateRange(numericAxis, windowRectMinimum, windowRectMaximum, byRefDouble, byRefDouble2);
        minimumValue.value = byRefDouble.value;
        maximumValue.value = byRefDouble2.value;

    }

    private void suspendPropertyUpdatedAndExecute(Action method) {
        // Runs the action with property-updated handling suspended.
        boolean wasSuspended = getSuspendPropertyUpdated();
        // Restores the earlier flag instead of clearing it, so a nested call leaves an outer
        // suspension in force.
        setSuspendPropertyUpdated(true);

        method.invoke();

        setSuspendPropertyUpdated(wasSuspended);
    }

    private boolean _suspendPropertyUpdated;

    private boolean setSuspendPropertyUpdated(boolean value) {
        _suspendPropertyUpdated = value;
        return value;
    }

    private boolean getSuspendPropertyUpdated() {
        return _suspendPropertyUpdated;
    }

    protected void updateActualScaler() {
        // An explicit Scaler wins; createScalerOverride is consulted only when it is null.
        NumericScaler scaler = getScaler();

        if (scaler == null) {
            scaler = createScalerOverride();
        }

        // Goes through setActualScaler so a changed instance raises ActualScaler; the null check
        // comes after, so a null result is stored before the exception is thrown.
        setActualScaler(scaler);

        if (cachedActualScaler == null) {
            throw new ArgumentNullException("ActualScaler");
        }

        // Binds requisite scaler properties to corresponding axis properties.
        bindScalerProperties();
    }

    public void bindScalerProperties() {
        this.getStraightView().bindScalerProperties();
    }

    @Override
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue) {
        // While suspended, neither the base handling nor the scaler updates below run.
        if (!getSuspendPropertyUpdated()) {
            super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

            // A null property name becomes the empty string, which matches no case.
            switch (propertyName != null ? propertyName : "") {
                // Any of these settings can change which scaler applies, so the actual scaler is
                // resolved again; resolving to the same instance raises nothing further.
                case "LogarithmBase":
                case "IsLogarithmic":
                case "ScaleMode":
                case "Scaler":
                    updateActualScaler();

                    break;
                // Handles the name setActualScaler raises: ActualIsLogarithmic becomes true
                // exactly when the new scaler is a LogarithmicScaler, then the view rebinds, the
                // range is recomputed and the axis is redrawn without animation, in that order so
                // the redraw sees the new range.
                case ActualScalerPropertyName:
                    setActualIsLogarithmic(Caster.dynamicCast(getActualScaler(), LogarithmicScaler.class) != null);

                    // Binds requisite scaler properties to corresponding axis properties.
                    bindScalerProperties();

                    updateRange();
                    renderAxis(false);

                    break;

                // Only pushes the new maximum into the scaler.
                case "ActualMaximumValue": {
                    onActualMaximumValueChanged();
                }
                break;
                // Pushes the new minimum into the scaler and then resolves the actual scaler
                // again, a step the maximum case does not take.
                case "ActualMinimumValue": {
                    onActualMinimumValueChanged();
                    updateActualScaler();
                }
                break;
            }
        }
    }

    /**
     * Values are mapped by the actual scaler.
     */
    @Override
    public double getScaledValue(double unscaledValue, ScalerParams p) {
        // Goes through getActualScaler, so an empty cache is resolved first.
        return getActualScaler().getScaledValue(unscaledValue, p);
    }

    @Override
    public double getUnscaledValue(double scaledValue, ScalerParams p) {
        return getActualScaler().getUnscaledValue(scaledValue, p);
    }

    /**
     * The one visible range is what the viewport's edges unscale to, kept inside the actual range
     * and drawn over the viewport's length along the axis.
     */
    @Override
    public NumericAxisRenderingParameters createRenderingParams(Rect viewportRect, Rect windowRect) {
        // Unscales both viewport edges along the axis and orders them with min and max, since they
        // can unscale in either order. Example: a horizontal viewport from 0 to 400 that unscales
        // to 0 and 100, with actual range -10 to 80, gives visible range 0 to 80 and resolution
        // 400.
        NumericAxisRenderingParameters p = super.createRenderingParams(viewportRect, windowRect);
        boolean horizontal = getOrientation() == AxisOrientation.HORIZONTAL;
        ScalerParams sp = new ScalerParams(windowRect, viewportRect, getIsInverted());
        double a = getUnscaledValue(horizontal ? viewportRect.getLeft() : viewportRect.getTop(), sp);
        double b = getUnscaledValue(horizontal ? viewportRect.getRight() : viewportRect.getBottom(), sp);
        RangeInfo rangeInfo = new RangeInfo();
        rangeInfo.setVisibleMinimum(Math.max(Math.min(a, b), getActualMinimumValue()));
        rangeInfo.setVisibleMaximum(Math.min(Math.max(a, b), getActualMaximumValue()));
        rangeInfo.setResolution(horizontal ? viewportRect.getWidth() : viewportRect.getHeight());
        // One RangeInfo is added to whatever the base parameters already hold.
        p.getRangeInfos().add(rangeInfo);
        return p;
    }

    /**
     * Draws the axis through its renderer; without a viewer the window, and so the viewport, is
     * empty and nothing is drawn.
     */
    @Override
    protected void renderAxisOverride(boolean animate) {
        // Base rendering runs first; the renderer is then called even when both rects are empty.
        super.renderAxisOverride(animate);
        Rect windowRect = getSeriesViewer() != null ? getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
        // With an empty window the viewport is left empty rather than queried.
        Rect viewportRect = !windowRect.getIsEmpty() ? getViewportRect() : Rect.getEmpty();
        getRenderer().render(animate, viewportRect, windowRect);
    }

    /**
     * Gridlines and strips run across the viewport at the scaled values; the axis line runs along
     * the axis at the crossing position on the other axis.
     */
    @Override
    public NumericAxisRenderer createRenderer() {
        // Captured by every handler below, so orientation is read once, when the renderer is
        // built.
        final boolean horizontal = getOrientation() == AxisOrientation.HORIZONTAL;
        NumericAxisRenderer renderer = super.createRenderer();
        renderer.setLine(new RenderLineHandler() {
            public void invoke(AxisRenderingParametersBase p, GeometryCollection geometry, double value) {
                // A horizontal axis draws gridlines as vertical lines at the scaled value, a
                // vertical axis as horizontal lines; strips follow the same rule.
                if (horizontal) {
                    verticalLine(geometry, value, p.getViewportRect(), p.getCurrentRenderingInfo());
                } else {
                    horizontalLine(geometry, value, p.getViewportRect(), p.getCurrentRenderingInfo());
                }
            }
        });
        renderer.setStrip(new RenderStripHandler() {
            public void invoke(AxisRenderingParametersBase p, GeometryCollection geometry, double start, double end) {
                if (horizontal) {
                    verticalStrip(geometry, start, end, p.getViewportRect());
                } else {
                    horizontalStrip(geometry, start, end, p.getViewportRect());
                }
            }
        });
        renderer.setScaling(new ScaleValueHandler() {
            public double invoke(AxisRenderingParametersBase p, double value) {
                // Builds fresh ScalerParams from the rendering parameters' rects on each call,
                // reading the inversion flag at that moment.
                return getScaledValue(value, new ScalerParams(p.getWindowRect(), p.getViewportRect(), getIsInverted()));
            }
        });
        renderer.setShouldRenderLines(new ShouldRenderLinesHandler() {
            public boolean invoke(AxisRenderingParametersBase p, double value) {
                // Lines, content and labels share one test: the scaled value must lie between the
                // viewport edges along the axis.
                return isInViewport(value, p.getViewportRect(), horizontal);
            }
        });
        renderer.setShouldRenderContent(new ShouldRenderContentHandler() {
            public boolean invoke(AxisRenderingParametersBase p, double value) {
                return isInViewport(value, p.getViewportRect(), horizontal);
            }
        });
        renderer.setShouldRenderLabel(new ShouldRenderLabelHandler() {
            public boolean invoke(AxisRenderingParametersBase p, double value, boolean last) {
                return isInViewport(value, p.getViewportRect(), horizontal);
            }
        });
        renderer.setAxisLine(new RenderAxisLineHandler() {
            public void invoke(AxisRenderingParametersBase p) {
                // The axis line runs parallel to the axis, at the crossing position set by the
                // handler below.
                if (horizontal) {
                    horizontalLine(p.getAxisGeometry(), p.getCrossingValue(), p.getViewportRect(), p.getAxisRenderingInfo());
                } else {
                    verticalLine(p.getAxisGeometry(), p.getCrossingValue(), p.getViewportRect(), p.getAxisRenderingInfo());
                }
            }
        });
        renderer.setDetermineCrossingValue(new DetermineCrossingValueHandler() {
            public void invoke(AxisRenderingParametersBase p) {
                Rect viewport = p.getViewportRect();
                // The relative crossing is measured from the viewport's top for a horizontal axis
                // or its left for a vertical one; a top of 50 and a crossing of 350 give 300.
                double crossing = crossingPosition(p.getWindowRect(), viewport, horizontal);
                p.setCrossingValue(crossing);
                p.setRelativeCrossingValue(crossing - (horizontal ? viewport.getTop() : viewport.getLeft()));
            }
        });
        renderer.setGetLabelLocation(new GetLabelLocationHandler() {
            public LabelPosition invoke(AxisRenderingParametersBase p, double value) {
                // The value handed in becomes the label position unchanged.
                return new LabelPosition(value);
            }
        });
        return renderer;
    }

    private static boolean isInViewport(double value, Rect viewport, boolean horizontal) {
        // Inclusive on both ends, so a value exactly on an edge still counts as visible.
        return horizontal ? value >= viewport.getLeft() && value <= viewport.getRight() : value >= viewport.getTop() && value <= viewport.getBottom();
    }

    /**
     * Where the crossing axis places this axis' crossing value, clamped to the viewport; without a
     * crossing axis a horizontal axis sits on the bottom edge and a vertical one on the left edge.
     */
    private double crossingPosition(Rect windowRect, Rect viewportRect, boolean horizontal) {
        double low = horizontal ? viewportRect.getTop() : viewportRect.getLeft();
        double high = horizontal ? viewportRect.getBottom() : viewportRect.getRight();
        AxisImplementation crossingAxis = getCrossingAxis();
        if (crossingAxis == null || getCrossingValue() == null) {
            return horizontal ? high : low;
        }
        // The crossing value must be a Number and is scaled with the crossing axis' own inversion
        // flag. Example: a horizontal axis with viewport top 50 and bottom 350 whose crossing
        // value scales to 400 sits at 350, and one scaling to 20 sits at 50.
        double position = crossingAxis.getScaledValue(((Number)getCrossingValue()).doubleValue(), new ScalerParams(windowRect, viewportRect, crossingAxis.getIsInverted()));
        return Math.max(low, Math.min(high, position));
    }

    private void onActualMinimumValueChanged() {
        // Reads the scaler through getActualScaler, so it is resolved first if the cache is empty.
        getActualScaler().putActualMinimumValue(getActualMinimumValue());
    }

    private void onActualMaximumValueChanged() {
        getActualScaler().putActualMaximumValue(getActualMaximumValue());
    }
}
