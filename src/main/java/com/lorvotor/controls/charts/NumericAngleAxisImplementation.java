/*
 * Maps numeric values to angles around a polar chart and renders the angular axis, its gridlines,
 * strips and labels. A value's share of the axis range becomes a fraction of a full turn, rotated
 * by the start angle offset; getUnscaledAngle reverses this. The renderer built in createRenderer
 * is driven by handler callbacks that share one capture object and call back into this class for
 * scaling, crossing radius and label placement. Those handlers lean on the radius axis, found
 * through getRadiusAxis, for the ring radius and the extents of lines and strips. Property changes
 * re-link the radius axis, rebuild the renderer or re-render axes and series.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.GeometryCollection;

/**
 *  An object defining the properties and behaviors of an angular axis in the radial/polar chart.
 */
public  class NumericAngleAxisImplementation extends NumericAxisBaseImplementation implements IAngleScaler
{
	/**
	 * Scratch holder shared by every handler closure of one renderer; each handler overwrites its
	 * own fields on every call, so the fields only hold the latest call's values.
	 */
	class RendererCapture
	{
		public AxisImplementation axis;
		public XamDataChartImplementation dataChart;
		public com.lorvotor.system.Point endPoint;
		public com.lorvotor.system.Point labelPoint;
		public PolarAxisRenderingParameters axisLineParams;
		public PolarAxisRenderingParameters lineParams;
		public PolarAxisRenderingParameters stripParams;
		public PolarAxisRenderingParameters createdParams;
		public PolarAxisRenderingParameters labelParams;
	}
	/**
	 * Scratch holder for the label panel's point function; both rects are recomputed on each call.
	 */
	class LabelPanelCapture
	{
		public com.lorvotor.system.uicore.Rect viewportRect;
		public com.lorvotor.system.uicore.Rect windowRect;
	}
	public AxisView createView()
	{
		return new NumericAngleAxisView(this);
	}
	/**
	 * Keeps a typed reference to the view, which createView always makes a NumericAngleAxisView,
	 * so the cast holds for views this axis creates.
	 */
	public void onViewCreated(AxisView view)
	{
		super.onViewCreated(view);
		this.setNumericAngleView((NumericAngleAxisView)view);
	}
	private NumericAngleAxisView _numericAngleView;
	public NumericAngleAxisView setNumericAngleView(NumericAngleAxisView value)
	{
		this._numericAngleView = value;
		return value;
	}
	public NumericAngleAxisView getNumericAngleView()
	{
		return this._numericAngleView;
	}
	private PolarAxisRenderingManager _renderingManager;
	public PolarAxisRenderingManager setRenderingManager(PolarAxisRenderingManager value)
	{
		this._renderingManager = value;
		return value;
	}
	public PolarAxisRenderingManager getRenderingManager()
	{
		return this._renderingManager;
	}
	/**
	 * Gets the <see cref="NumericRadiusAxisImplementation"/> that is associated with this axis.
	 */
	private NumericRadiusAxisImplementation _radiusAxis;
	public NumericRadiusAxisImplementation setRadiusAxis(NumericRadiusAxisImplementation value)
	{
		this._radiusAxis = value;
		return value;
	}
	/**
	 * Resolution order is the explicitly set axis, then the first NumericRadiusAxisImplementation
	 * among the chart's axes; with neither, or when the viewer is not a
	 * XamDataChartImplementation, the result is null.
	 */
	public NumericRadiusAxisImplementation getRadiusAxis()
	{
		if (this._radiusAxis != null)
		{
			// If a custom RadiusAxis has been provided, use that
			return this._radiusAxis;
		}
		XamDataChartImplementation dataChart = (XamDataChartImplementation)Caster.dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);
		if (dataChart != null)
		{
			// Check the XamDataChart for a RadiusAxis
			return Enumerable.firstOrDefault(new com.lorvotor.TypeInfo(NumericRadiusAxisImplementation.class), 
				Enumerable.ofType(new com.lorvotor.TypeInfo(NumericRadiusAxisImplementation.class), dataChart.getAxes())
				);
		}
		// If no RadiusAxis can be found, return null
		return this._radiusAxis;
	}
	public static final String StartAngleOffsetPropertyName = "StartAngleOffset";
	public static com.lorvotor.system.uicore.DependencyProperty startAngleOffsetProperty = com.lorvotor.system.uicore.DependencyProperty.register(StartAngleOffsetPropertyName, Double.class, NumericAngleAxisImplementation.class, 
            new com.lorvotor.system.uicore.PropertyMetadata(0.0, new com.lorvotor.system.uicore.PropertyChangedCallback() {public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e) { com.lorvotor.controls.charts.NumericAngleAxisImplementation object = (com.lorvotor.controls.charts.NumericAngleAxisImplementation) Caster.dynamicCast(d, NumericAngleAxisImplementation.class); object.raisePropertyChanged(NumericAngleAxisImplementation.StartAngleOffsetPropertyName, e.getOldValue(), e.getNewValue()); }}));
	/**
	 * Stored through the dependency property; the radian value used for drawing is only refreshed
	 * when propertyUpdatedOverride sees the "StartAngleOffset" change.
	 */
	public double setStartAngleOffset(double value)
	{
		this.setValue(NumericAngleAxisImplementation.startAngleOffsetProperty, (double)value);
		return value;
	}
	/**
	 * The start angle offset in radians, used internally as an offset to all angles being rendered.
	 */
	private double _startAngleOffsetRadians;
	public double getStartAngleOffset()
	{
		return (double)this.getValue(NumericAngleAxisImplementation.startAngleOffsetProperty);
	}
	/**
	 * _lastCrossing starts as NaN so the first float action always runs, because NaN compares
	 * unequal to every crossing.
	 */
	public NumericAngleAxisImplementation() {
		this._preventReentry = false;
		this._lastCrossing = java.lang.Double.NaN;
		this._startAngleOffsetRadians = 0;
		this.setDefaultStyleKey(NumericAngleAxisImplementation.class);
		this.setRenderingManager(new PolarAxisRenderingManager());
		this.setRenderer(this.createRenderer());
	}
	/**
	 * Sets up the <see cref="LabelPanelBase" /> for use on the current axis.
	 */
	public AxisLabelPanelBase createLabelPanel()
	{
		// The point function reads the current window and viewport each time, and gets an empty
		// viewport whenever the window is empty, so labels follow later zooms without rebuilding
		// the panel.
		final LabelPanelCapture capture = new LabelPanelCapture();
		AngleAxisLabelPanel panel = new AngleAxisLabelPanel();
		panel.setGetPoint(new com.lorvotor.system.Func__2<Double, com.lorvotor.system.Point>() {
            @Override
            public com.lorvotor.system.Point invoke(Double val) {
                
                capture.windowRect = NumericAngleAxisImplementation.this.getSeriesViewer() != null
                        ? NumericAngleAxisImplementation.this.getSeriesViewer().getActualWindowRect()
                        : com.lorvotor.system.uicore.Rect.getEmpty();
                capture.viewportRect = !capture.windowRect.getIsEmpty() ? NumericAngleAxisImplementation.this.getViewportRect() : com.lorvotor.system.uicore.Rect.getEmpty();
                // Origin (0.5, 0.5) is the centre of the unit window, and the panel extent pushes
                // the label outward or inward from the crossing ring.
                return NumericAngleAxisImplementation.this.getLabelLocationPoint(val, new com.lorvotor.system.Point(0.5, 0.5), capture.windowRect, capture.viewportRect, NumericAngleAxisImplementation.this.getLabelPanel().getExtent());
            }
        });
		return panel;
	}
	/**
	 * Determines the radius at which this axis crosses the radius axis.
	 */
	private double fetchCrossingValue()
	{
		// No radius axis means no ring to cross, so the radius falls back to 0.
		if (this.getRadiusAxis() == null)
		{
			return 0.0;
		}
		if (this.hasCrossingValue() == false)
		{
			// Without an explicit crossing value the axis sits on the outer edge of the radius
			// axis.
			return this.getRadiusAxis().getEffectiveMaximumLength();
		}
		return this.getRadiusAxis().getScaledValue(((Double)this.getCrossingValue()).doubleValue());
	}
	// Guards against updating the radius axis range while it is already being updated.
	private boolean _preventReentry;
	/**
	 * The raw value representing the last crossing the panel was floated at. This is used to determine if the axis needs a label rearrange or not.
	 */
	private double _lastCrossing;
	/**
	 * Rounds to 10 decimal places so float noise does not flip angle comparisons; for example 2π +
	 * 1e-12 minus 2π becomes 0, not a tiny positive number.
	 */
	private double round10(double value)
	{
		double modulus = Math.pow(10, 10);
		double result = (double)Math.round(value * modulus) / modulus;
		return result;
	}
	/**
	 * Sets up and returns a <see cref="NumericAxisRenderer" />.
	 */
	public NumericAxisRenderer createRenderer()
	{
		final RendererCapture capture = new RendererCapture();
		NumericAxisRenderer r = super.createRenderer();
		// Runs when the label manager floats the panel to a crossing; the work is skipped when
		// labels are hidden, no radius axis exists, or the crossing has not changed since the last
		// float.
		r.getLabelManager().setFloatPanelAction(new com.lorvotor.system.Action__1<Double>() { public void invoke(Double crossing) {
			
			if (NumericAngleAxisImplementation.this.getLabelSettings() != null && NumericAngleAxisImplementation.this.getLabelSettings().getVisibility() != Visibility.VISIBLE)
			{
				return;
			}
			if (NumericAngleAxisImplementation.this.getRadiusAxis() == null)
			{
				return;
			}
			if (NumericAngleAxisImplementation.this._lastCrossing != crossing)
			{
				capture.dataChart = (XamDataChartImplementation)Caster.dynamicCast(NumericAngleAxisImplementation.this.getSeriesViewer(), XamDataChartImplementation.class);
				if (capture.dataChart == null)
				{
					return ;
				}
				// Recorded only after confirming a chart exists, so a failed attempt is retried on
				// the next float.
				NumericAngleAxisImplementation.this._lastCrossing = crossing;
				NumericAngleAxisImplementation.this.getLabelPanel().setCrossingValue(crossing);
				capture.dataChart.invalidatePanels();
				com.lorvotor.system.collections.generic.IEnumerator__1<AxisImplementation> axisEnumerator = capture.dataChart.getAxes().getEnumerator();
				while (axisEnumerator.moveNext())
				{
					capture.axis = axisEnumerator.getCurrent();
					//rearranging labels is much faster than invalidating them.  we can do this
					//as only the labels being pushed outside the radius of the polar axis
					//need to change.
					if (capture.axis != NumericAngleAxisImplementation.this && Caster.dynamicCast(capture.axis.getLabelPanel(), AngleAxisLabelPanel.class) != null)
						{
							capture.axis.getView().labelNeedRearrange();
						}
				}
				}
		}});
		r.setDetermineCrossingValue(new DetermineCrossingValueHandler() { public void invoke(AxisRenderingParametersBase parameters) {
			parameters.setCrossingValue(NumericAngleAxisImplementation.this.fetchCrossingValue());
			// The relative crossing equals the absolute one here; both are the radius from
			// fetchCrossingValue.
			parameters.setRelativeCrossingValue(parameters.getCrossingValue());
		}});
		r.setAxisLine(new RenderAxisLineHandler() { public void invoke(AxisRenderingParametersBase parameters) {
			capture.axisLineParams = (PolarAxisRenderingParameters)Caster.dynamicCast(parameters, PolarAxisRenderingParameters.class);
			// The concentric axis line is drawn only while the first range is being rendered, so a
			// multi-range render does not draw the ring more than once.
			if (capture.axisLineParams.getCurrentRangeInfo() == ((RangeInfo[])capture.axisLineParams.getRangeInfos().inner)[0])
			{
				NumericAngleAxisImplementation.this.getRenderingManager().concentricLine(parameters.getAxisGeometry(), parameters.getCrossingValue(), parameters.getViewportRect(), parameters.getWindowRect(), capture.axisLineParams.getCenter(), capture.axisLineParams.getMinAngle(), capture.axisLineParams.getMaxAngle());
			}
		}});
		r.setLine(new RenderLineHandler() { public void invoke(AxisRenderingParametersBase parameters, GeometryCollection path, double value) {
			// render polar line
			capture.lineParams = (PolarAxisRenderingParameters)Caster.dynamicCast(parameters, PolarAxisRenderingParameters.class);
			// Min and max length come from createRenderingParams and clip each radial gridline to
			// the visible ring band.
			NumericAngleAxisImplementation.this.getRenderingManager().radialLine(path, value, parameters.getViewportRect(), parameters.getWindowRect(), capture.lineParams.getMinLength(), capture.lineParams.getMaxLength(), capture.lineParams.getCenter());
		}});
		r.setStrip(new RenderStripHandler() { public void invoke(AxisRenderingParametersBase parameters, GeometryCollection path, double value0, double value1) {
			// render polar strip
			capture.stripParams = (PolarAxisRenderingParameters)Caster.dynamicCast(parameters, PolarAxisRenderingParameters.class);
			NumericAngleAxisImplementation.this.getRenderingManager().radialStrip(path, value0, value1, capture.stripParams.getViewportRect(), parameters.getWindowRect(), capture.stripParams.getMinLength(), capture.stripParams.getMaxLength(), capture.stripParams.getCenter());
		}});
		r.setCreateRenderingParams(new CreateRenderingParamsHandler() { public AxisRenderingParametersBase invoke(Rect windowRect, Rect viewportRect) {
			capture.createdParams = (PolarAxisRenderingParameters)Caster.dynamicCast(NumericAngleAxisImplementation.this.createRenderingParams(windowRect, viewportRect), PolarAxisRenderingParameters.class);
			return capture.createdParams;
		}});
		r.setOnRendering(new com.lorvotor.system.Action() { public void invoke() {
			// update the radius axis range
			if (NumericAngleAxisImplementation.this._preventReentry == false)
			{
				NumericAngleAxisImplementation.this._preventReentry = true;
				NumericAngleAxisImplementation.this.getRadiusAxis().updateRange();
				NumericAngleAxisImplementation.this._preventReentry = false;
			}
		}});
		r.setScaling(new ScaleValueHandler() { public double invoke(AxisRenderingParametersBase parameters, double value) {
			// Renderer scaling ignores the parameters and maps straight to the angle in radians,
			// start offset included.
			return NumericAngleAxisImplementation.this.getScaledAngle(value);
		}});
		r.setShouldRender(new ShouldRenderHandler() { public boolean invoke(Rect viewportRect, Rect windowRect) {
			// prevent rendering if a rect is empty
			// or if the radius axis is null
			if (viewportRect.getIsEmpty() || windowRect.getIsEmpty() || NumericAngleAxisImplementation.this.getRadiusAxis() == null)
			{
				return false;
			}
			return true;
		}});
		r.setShouldRenderLines(new ShouldRenderLinesHandler() { public boolean invoke(AxisRenderingParametersBase parameters, double angle) {
			// Keeps only angles within one turn from the start offset; with offset π/2, angle π/2
			// passes, and angle π/2 + 2π passes only because round10 turns the tiny excess into 0.
			if (NumericAngleAxisImplementation.this.round10(angle - NumericAngleAxisImplementation.this._startAngleOffsetRadians) < 0)
			{
				return false;
			}
			if (NumericAngleAxisImplementation.this.round10((angle - NumericAngleAxisImplementation.this._startAngleOffsetRadians) - (2.0 * Math.PI)) > 0)
			{
				return false;
			}
			return true;
		}});
		r.setShouldRenderLabel(new ShouldRenderLabelHandler() { public boolean invoke(AxisRenderingParametersBase parameters, double angle, boolean major) {
			capture.labelParams = (PolarAxisRenderingParameters)Caster.dynamicCast(parameters, PolarAxisRenderingParameters.class);
			// The end point is where the actual maximum value sits; on a full circle it lands on
			// the same spot as the minimum.
			capture.endPoint = NumericAngleAxisImplementation.this.getLabelLocationPoint(NumericAngleAxisImplementation.this.getScaledAngle(capture.labelParams.getActualMaximumValue()), capture.labelParams.getCenter(), parameters.getWindowRect(), parameters.getViewportRect(), 0.0);
			capture.labelPoint = NumericAngleAxisImplementation.this.getLabelLocationPoint(angle, capture.labelParams.getCenter(), parameters.getWindowRect(), parameters.getViewportRect(), 0.0);
			// calculate the distance
			if (major && com.lorvotor.MathUtil.hypot(capture.endPoint.getX() - capture.labelPoint.getX(), capture.endPoint.getY() - capture.labelPoint.getY()) < 2)
			{
				return false;
			}
			// is this point within the viewport
			if (capture.labelPoint.getX() >= parameters.getViewportRect()._right || capture.labelPoint.getX() < parameters.getViewportRect()._left || capture.labelPoint.getY() >= parameters.getViewportRect()._bottom || capture.labelPoint.getY() < parameters.getViewportRect()._top)
			{
				return false;
			}
			return true;
		}});
		r.setSnapMajorValue(new SnapMajorValueHandler() { public double invoke(AxisRenderingParametersBase parameters, double major, int index, double interval) {
			// clip the major to the min and max values
			if (major < parameters.getActualMinimumValue() && Caster.dynamicCast(parameters.getTickmarkValues(), LogarithmicTickmarkValues.class) != null)
			{
				return parameters.getActualMinimumValue();
			}
			if (major > parameters.getActualMaximumValue())
			{
				if (Caster.dynamicCast(parameters.getTickmarkValues(), LogarithmicTickmarkValues.class) != null || parameters.getHasUserMax())
				{
					return parameters.getActualMaximumValue();
				}
			}
			return major;
		}});
		return r;
	}
	/**
	 * Determines the viewport location of a label at the given angle.
	 */
	private com.lorvotor.system.Point getLabelLocationPoint(double angle, com.lorvotor.system.Point origin, Rect windowRect, Rect viewportRect, double extent)
	{
		// determine the absolute radius of the location point
		double r = this.fetchCrossingValue();
		// The extent is in viewport pixels and is converted to window width units, matching the
		// unit radius used below.
		double extentWindow = ViewportUtils.transformXFromViewportLength(extent, windowRect, viewportRect);
		// offset the radius by the label extent, inward for bottom locations
		if (this.getLabelSettings() != null && (this.getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDEBOTTOM || this.getLabelSettings().getActualLocation() == AxisLabelsLocation.OUTSIDEBOTTOM))
		{
			r += extentWindow * -1;
		}
		else
		{
			r += extentWindow;
		}
		// find the actual x, y coordinates
		double x = origin.getX() + (r * Math.cos(angle));
		double y = origin.getY() + (r * Math.sin(angle));
		// transform to the viewport
		x = ViewportUtils.transformXToViewport(x, windowRect, viewportRect);
		y = ViewportUtils.transformYToViewport(y, windowRect, viewportRect);
		// return the location point
		return new com.lorvotor.system.Point(x, y);
	}
	/**
	 * scalerParams is ignored; angle scaling depends only on the axis range, log and inversion
	 * state.
	 */
	public double getScaledValue(double angle, ScalerParams scalerParams)
	{
		return this.getScaledAngle(angle);
	}
	/**
	 * Example: min 0, max 100, value 25 gives offset 25 and range 100, so 0.25 of a turn, π/2,
	 * plus the start offset; inverted it becomes 0.75, or 3π/2. In log mode the same fraction is
	 * computed on the logs of the value and the bounds.
	 */
	public double getScaledAngle(double value, boolean isLogarithmic, boolean isInverted)
	{
		double offset, range;
		if (isLogarithmic)
		{
			offset = Math.log(value) - this.getlogActualMinimumValue();
			range = this.getlogActualMaximumValue() - this.getlogActualMinimumValue();
		}
		else
		{
			offset = value - this.getActualMinimumValue();
			range = this.getActualMaximumValue() - this.getActualMinimumValue();
		}
		// shift up by the start angle offset radians
		double result = offset / range;
		if (isInverted)
		{
			result = 1 - result;
		}
		result *= 2 * Math.PI;
		return result + this._startAngleOffsetRadians;
	}
	public double getScaledAngle(double value)
	{
		return this.getScaledAngle(value, this.getIsReallyLogarithmic(), this.getIsInvertedCached());
	}
	/**
	 * Reverses getScaledAngle: with min 0, max 100 and zero offset, π/2 gives 0.25 of a turn and
	 * returns 25; in log mode the fraction is applied to the log range and then exponentiated.
	 */
	public double getUnscaledAngle(double angle)
	{
		angle -= this._startAngleOffsetRadians;
		// rotate down by start angle offset radians
		double offset = angle / (2 * Math.PI);
		if (this.getIsInverted())
		{
			offset = 1 - offset;
		}
		if (this.getIsReallyLogarithmic())
		{
			return Math.exp(this.getlogActualMinimumValue() + (offset * (this.getlogActualMaximumValue() - this.getlogActualMinimumValue())));
		}
		else
		{
			return this.getActualMinimumValue() + (offset * (this.getActualMaximumValue() - this.getActualMinimumValue()));
		}
	}
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		XamDataChartImplementation seriesViewer = (XamDataChartImplementation)Caster.dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);
		if (propertyName == null)
		{
			return;
		}
 		// A null name returned earlier because a switch on a null string throws.
 		switch (propertyName)
		{
			case "CrossingAxis" :
				// The link is set on both sides: this axis stores the new radius axis, and the
				// radius axis is told about this angle axis.
				NumericRadiusAxisImplementation radiusAxis = (NumericRadiusAxisImplementation)Caster.dynamicCast(newValue, NumericRadiusAxisImplementation.class);
				this.onRadiusAxisChanged(radiusAxis);
				if (radiusAxis != null)
				{
					radiusAxis.onAngleAxisChanged(this);
				}
				this.renderAxis(false);
				break;
			case "StartAngleOffset" :
				// The offset is normalised in degrees into [0, 360) before converting; -30 becomes
				// 330 and then 11π/6, and 450 becomes 90 and then π/2.
				this._startAngleOffsetRadians = this.getStartAngleOffset();
				while (this._startAngleOffsetRadians < 0)
				{
					this._startAngleOffsetRadians += 360.0;
				}
				while (this._startAngleOffsetRadians >= 360.0)
				{
					this._startAngleOffsetRadians -= 360.0;
				}
				this._startAngleOffsetRadians = (this._startAngleOffsetRadians * Math.PI) / 180.0;
				// re-render axes
				this.renderAxis(false);
				// re-render series
				com.lorvotor.system.collections.generic.IEnumerator__1<SeriesImplementation> seriesEnumerator = this.directSeries().getEnumerator();
				while (seriesEnumerator.moveNext())
				{
					SeriesImplementation series = seriesEnumerator.getCurrent();
					series.renderSeries(false);
					series.notifyThumbnailAppearanceChanged();
				}
				break;
			case "Label" :
                if (seriesViewer != null)
                {
                    com.lorvotor.system.collections.generic.IEnumerator__1<AxisImplementation> labelAxisEnumerator = seriesViewer.getAxes().getEnumerator();
                    while (labelAxisEnumerator.moveNext())
					{
						AxisImplementation axis = labelAxisEnumerator.getCurrent();
						axis.renderAxis();
					}
                }
				break;
			case "CrossingValue" :
				if (seriesViewer != null)
				{
					// Only angle axes are re-rendered, numeric and category alike, since they are
					// the ones whose ring radius follows the crossing.
					com.lorvotor.system.collections.generic.IEnumerator__1<AxisImplementation> crossingAxisEnumerator = seriesViewer.getAxes().getEnumerator();
					while (crossingAxisEnumerator.moveNext())
					{
						AxisImplementation axis = crossingAxisEnumerator.getCurrent();
						if (Caster.dynamicCast(axis, NumericAngleAxisImplementation.class) != null)
						{
							axis.renderAxis();
						}
						else if (Caster.dynamicCast(axis, CategoryAngleAxisImplementation.class) != null)
						{
							axis.renderAxis();
						}
					}
				}
				break;
			case "LabelSettings" :
				// A fresh renderer is built; resetting _lastCrossing forces the next float action
				// to reapply the crossing, and labels are rebuilt on the following render.
				this.setRenderer(this.createRenderer());
				this.forcePanelRefloat();
				this.setMustInvalidateLabels(true);
				this.renderAxis(false);
				break;
		}
	}
	private void forcePanelRefloat()
	{
		// NaN never equals a crossing value, so the float action's change check passes on its next
		// call.
		this._lastCrossing = java.lang.Double.NaN;
	}
	/**
	 * Creates a new instance of a class deriving from <see cref="NumericAxisRenderingParameters" />.
	 */
	public NumericAxisRenderingParameters createRenderingParamsInstance()
	{
		// Supplies the polar parameter type that createRenderingParams and the render handlers
		// cast to.
		return new PolarAxisRenderingParameters();
	}
	/**
	 * Creates the rendering parameters for this axis.
	 */
	public NumericAxisRenderingParameters createRenderingParams(Rect windowRect, Rect viewportRect)
	{
		PolarAxisRenderingParameters parameters = (PolarAxisRenderingParameters)Caster.dynamicCast(super.createRenderingParams(windowRect, viewportRect), PolarAxisRenderingParameters.class);
		// Determine the closest and furthest concentric/radial axies based on their value,
		// but override the closest and furthest to always make sure that the axis never exceeds 
		// the far bounds of the radius axis viewport.
		double closest = this.getRenderingManager().getClosestRadiusValue(viewportRect);
		double furthest = this.getRenderingManager().getFurthestRadiusValue(viewportRect);
		// Radius extent scales are halved because a radius spans half of the unit window.
		double utilizationPercentage = this.getRadiusAxis().getActualRadiusExtentScale() * 0.5;
		double innerUtilizationPercentage = this.getRadiusAxis().getActualInnerRadiusExtentScale() * 0.5;
		// determine spacing and various things about the radial axis
		double radialAxisLength = this.getRadiusAxis().getEffectiveMaximumLength();
		// A radius axis with no usable length yields null parameters, so nothing is rendered from
		// them.
		if (java.lang.Double.isNaN(radialAxisLength) || java.lang.Double.isInfinite(radialAxisLength))
		{
			return null;
		}
		// constraint to the maximum visible length
		if (furthest >= utilizationPercentage)
		{
			furthest = radialAxisLength;
		}
		// if the closest point to this visible concentric ring is less than 
		// the inner radius of the visible window,
		// make sure that we use that visible inner radius instead.
		if (closest < innerUtilizationPercentage)
		{
			closest = innerUtilizationPercentage;
		}
		// recalculate
		utilizationPercentage = windowRect._width;
		this.getRenderingManager().determineView(viewportRect, parameters, this.getActualMinimumValue(), this.getActualMaximumValue(), this.getIsInverted(), 
			new com.lorvotor.system.Func__2<Double, Double>() {public Double invoke(Double value) {
				return NumericAngleAxisImplementation.this.getUnscaledAngle(value);
			}}, 
			utilizationPercentage);
		parameters.setCenter(new com.lorvotor.system.Point(0.5, 0.5));
		parameters.setMaxLength(furthest);
		parameters.setMinLength(closest);
		parameters.setEffectiveMaximum(radialAxisLength);
		return parameters;
	}
	protected void renderAxisOverride(boolean animate)
	{
		super.renderAxisOverride(animate);
		// render the axis
		Rect windowRect;
		if (this.getSeriesViewer() != null)
		{
			windowRect = this.getSeriesViewer().getActualWindowRect();
		}
		else
		{
			windowRect = com.lorvotor.system.uicore.Rect.getEmpty();
		}
		// An empty window forces an empty viewport, which the ShouldRender handler rejects, so no
		// drawing happens without a viewer.
		Rect viewportRect = !windowRect.getIsEmpty() ? this.getViewportRect() : com.lorvotor.system.uicore.Rect.getEmpty();
		this.getRenderer().render(animate, viewportRect, windowRect);
	}
	public void getMinMaxAngle(Rect windowRect, final ByRefParam<Double> minAngle, final ByRefParam<Double> maxAngle)
	{
		final MinMaxAngleCapture capture = new MinMaxAngleCapture();
		capture.windowRect = windowRect;
		capture.minAngle = minAngle;
		capture.maxAngle = maxAngle;
        // Fresh boxes seeded with the incoming values are passed to the rendering manager, and the
        // results are copied back into the caller's parameters.
        new Object() {
            public void invoke() {
                ByRefParam<Double> boxedMin = new ByRefParam<Double>(minAngle.value);
                ByRefParam<Double> boxedMax = new ByRefParam<Double>(maxAngle.value);
                NumericAngleAxisImplementation.this.getRenderingManager().getMinMaxAngle(capture.windowRect, boxedMin, boxedMax);
                capture.minAngle.value = boxedMin.value;
                capture.maxAngle.value = boxedMax.value;
            }
        }.invoke();	}
	class MinMaxAngleCapture
	{
		public ByRefParam<Double> minAngle;
		public ByRefParam<Double> maxAngle;
		public Rect windowRect;
	}
	/**
	 * Same results as getMinMaxAngle, reached through it, for callers that use this axis as an
	 * angle scaler.
	 */
	public void getScalerMinMaxAngle(Rect windowRect, final ByRefParam<Double> minRadians, final ByRefParam<Double> maxRadians)
	{
		final ScalerMinMaxAngleCapture capture = new ScalerMinMaxAngleCapture();
		capture.windowRect = windowRect;
		capture.minAngle = minRadians;
		capture.maxAngle = maxRadians;
        new Object() {
            public void invoke() {
                ByRefParam<Double> boxedMin = new ByRefParam<Double>(minRadians.value);
                ByRefParam<Double> boxedMax = new ByRefParam<Double>(maxRadians.value);
                NumericAngleAxisImplementation.this.getMinMaxAngle(capture.windowRect, boxedMin, boxedMax);
                capture.minAngle.value = boxedMin.value;
                capture.maxAngle.value = boxedMax.value;
            }
        }.invoke();	}
	class ScalerMinMaxAngleCapture
	{
		public ByRefParam<Double> minAngle;
		public ByRefParam<Double> maxAngle;
		public Rect windowRect;
	}
	protected void viewportChangedOverride(Rect oldViewport, Rect newViewport)
	{
		super.viewportChangedOverride(oldViewport, newViewport);
		// Only a size change triggers a range update; moving the viewport without resizing does
		// not.
		if (newViewport._height != oldViewport._height || newViewport._width != oldViewport._width)
		{
			this.updateRange();
		}
	}
	public AxisOrientation getOrientation()
	{
		return AxisOrientation.ANGULAR;
	}
	public boolean getIsAngular()
	{
		return true;
	}
	/**
	 * Only stores the axis; the radius axis side is linked by the caller in
	 * propertyUpdatedOverride.
	 */
	public void onRadiusAxisChanged(NumericRadiusAxisImplementation newAxis)
	{
		this.setRadiusAxis(newAxis);
	}
}
