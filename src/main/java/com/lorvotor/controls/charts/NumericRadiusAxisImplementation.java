/*
 * Implements the radius axis of a polar chart, which maps numeric data values to distances from
 * the chart center, with an optional logarithmic scale and inversion. Scaled values are
 * window-relative radii. The center sits at (0.5, 0.5), so a value is placed between half the
 * inner extent scale and half the outer extent scale. createRenderer replaces the base renderer's
 * drawing, filtering and label handlers with polar versions that draw through a
 * PolarAxisRenderingManager. Each render pass reads a PolarAxisRenderingParameters object built by
 * createRenderingParams, which holds the visible value range, radii, angle span and tick settings.
 * propertyUpdatedOverride keeps the clamped working copies of the two extent scales and the cached
 * crossing angle in step with their properties, then redraws this axis, the paired angle axis and
 * the series.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Convert;
import com.lorvotor.system.Func__2;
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
import com.lorvotor.system.uicore.media.GeometryGroup;

/** Represents a radius axis where values are distributed in a numeric way. */
public  class NumericRadiusAxisImplementation extends NumericAxisBaseImplementation
{
	@Override
	public AxisView createView()
	{
		// Supplies the radius-specific view; onViewCreated then keeps a typed reference to it.
		return new NumericRadiusAxisView(this);
	}
	@Override
	public void onViewCreated(AxisView view)
	{
		super.onViewCreated(view);
		// The cast expects the view produced by createView above; any other view type would throw
		// here.
		this.setNumericRadiusView((NumericRadiusAxisView)view);
	}		
	/**
	 * Typed handle on the view, set only by onViewCreated.
	 */
	private NumericRadiusAxisView _numericRadiusView;
	public NumericRadiusAxisView setNumericRadiusView(NumericRadiusAxisView value)
	{
		return _numericRadiusView = value;
	}
	public NumericRadiusAxisView getNumericRadiusView() { return _numericRadiusView; }

			
	/** Initializes a new instance of the NumericRadiusAxisImplementation class. */
	public NumericRadiusAxisImplementation()
	{
		this.setDefaultStyleKey(NumericRadiusAxisImplementation.class);
		// Seeds the clamped working copies from the property defaults (0.75 outer, 0.0 inner),
		// because they are otherwise refreshed only when the properties change.
		this.setActualRadiusExtentScale(this.getRadiusExtentScale());
		this.setActualInnerRadiusExtentScale(this.getInnerRadiusExtentScale());
		// The line, strip, axis-line and clip-region code draws through this manager, so it is
		// created alongside the renderer.
		this.renderingManager = new PolarAxisRenderingManager();
		this.setRenderer(this.createRenderer());
	}

	public static final String RadiusExtentScalePropertyName = "RadiusExtentScale";
	
	/**
	 * The default is 0.75 of the window. The change callback re-raises the change under
	 * RadiusExtentScalePropertyName, the same string the switch in propertyUpdatedOverride uses as
	 * a case label.
	 */
	public static DependencyProperty radiusExtentScaleProperty = DependencyProperty.register(RadiusExtentScalePropertyName, Double.class, NumericRadiusAxisImplementation.class, 
			new PropertyMetadata(0.75, new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) 
				{
			 ((NumericRadiusAxisImplementation)Caster.<NumericRadiusAxisImplementation>dynamicCast(d, NumericRadiusAxisImplementation.class)).raisePropertyChanged(RadiusExtentScalePropertyName, e.getOldValue(), e.getNewValue());  
				}}));

	public static final String InnerRadiusExtentScalePropertyName = "InnerRadiusExtentScale";

	/**
	 * The default is 0.0, so rings start at the center unless this is raised. Changes are
	 * re-raised under InnerRadiusExtentScalePropertyName.
	 */
	public static DependencyProperty innerRadiusExtentScaleProperty = DependencyProperty.register(InnerRadiusExtentScalePropertyName, Double.class, NumericRadiusAxisImplementation.class, 
            new PropertyMetadata(0.0, new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) 
            { 
                ((NumericRadiusAxisImplementation)Caster.<NumericRadiusAxisImplementation>dynamicCast(d, NumericRadiusAxisImplementation.class)).raisePropertyChanged(InnerRadiusExtentScalePropertyName, e.getOldValue(), e.getNewValue());               
                
            }}));
	
	/**
	 * Clamped copy of RadiusExtentScale, which is what all scaling and rendering reads instead of
	 * the raw property.
	 */
	private double _actualRadiusExtentScale;
	/**
	 * Clamped copy of InnerRadiusExtentScale, kept strictly below _actualRadiusExtentScale by
	 * propertyUpdatedOverride.
	 */
	private double _actualInnerRadiusExtentScale;
	/**
	 * Starts as NaN, and NaN compares unequal to every value, so the first crossing value given to
	 * the floating-panel action is always applied.
	 */
	private double _lastCrossing = Double.NaN;
	private PolarAxisRenderingManager renderingManager;

	@Override
	public AxisLabelPanelBase createLabelPanel()
	{
		return new RadialAxisLabelPanel();
	}

    private boolean _suppress;
    public boolean setSuppress(boolean value)
    {
    	return _suppress = value;
    }
    public boolean getSuppress() { return _suppress; }

    private double convertToDouble(Object d) 
    {
        if (d == null) 
        {
            return 0;
            
        }
    	return Convert.toDouble(d);
    }

	
	
	
	/**
	 * Starts from the base renderer and swaps in polar handlers. The local closure object holds
	 * scratch values that these handlers overwrite on each call. Each field is only meaningful
	 * during the call that set it.
	 */
	@Override
	public NumericAxisRenderer createRenderer()
    {
    	class RendererClosure
    	{
            boolean embedded;
            RadialAxisLabelPanel panel;
            double panelAngle;
            PolarAxisRenderingParameters lineParams;
            PolarAxisRenderingParameters stripParams;
            PolarAxisRenderingParameters shouldLinesParams;
            PolarAxisRenderingParameters shouldContentParams;
            PolarAxisRenderingParameters axisLineParams;
            PolarAxisRenderingParameters crossingParams;
            PolarAxisRenderingParameters labelParams;
            PolarAxisRenderingParameters labelLocationParams;
            double labelX;
            double labelY;
            double rotationCenterY;
    	}

    	final RendererClosure closure = new RendererClosure();

        NumericAxisRenderer renderer;
        

        renderer = super.createRenderer();

        renderer.getLabelManager().setFloatPanelAction( new Action__1<Double>() {public void invoke(Double value) {
        	
            // Acts only when labels are visible or unset, an angle axis exists, and labels are
            // unset or sit inside (INSIDETOP or INSIDEBOTTOM). Those are the cases where labels
            // ride along the crossing line.
            if ((NumericRadiusAxisImplementation.this.getLabelSettings() == null || NumericRadiusAxisImplementation.this.getLabelSettings().getVisibility() == Visibility.VISIBLE) && NumericRadiusAxisImplementation.this.getAngleAxis() != null && (NumericRadiusAxisImplementation.this.getLabelSettings() == null || NumericRadiusAxisImplementation.this.getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDETOP || NumericRadiusAxisImplementation.this.getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDEBOTTOM))
            {
            	// The panels are invalidated only when the crossing value actually changes, so
            	// repeated calls with the same value cost nothing.
            	if (NumericRadiusAxisImplementation.this._lastCrossing != value)
            	{
	                NumericRadiusAxisImplementation.this._lastCrossing = value;
	                NumericRadiusAxisImplementation.this.getLabelPanel().setCrossingValue(NumericRadiusAxisImplementation.this._lastCrossing);
	                NumericRadiusAxisImplementation.this.getSeriesViewer().invalidatePanels();
            	}
            }
        	}});
        
        renderer.setLine( new RenderLineHandler(){public void invoke(AxisRenderingParametersBase p, GeometryCollection geometry, double value)
        
        {
            closure.lineParams = (PolarAxisRenderingParameters)Caster.<PolarAxisRenderingParameters>dynamicCast(p, PolarAxisRenderingParameters.class);
            // Each gridline value becomes a concentric arc at that radius, spanning the angle
            // range that createRenderingParams stored in the parameters.
            NumericRadiusAxisImplementation.this.renderingManager.concentricLine(geometry, value, closure.lineParams.getViewportRect(), closure.lineParams.getWindowRect(), closure.lineParams.getCenter(), closure.lineParams.getMinAngle(), closure.lineParams.getMaxAngle());
        }});

        renderer.setStrip( new RenderStripHandler(){public void invoke(AxisRenderingParametersBase p, GeometryCollection geometry, double minValue, double maxValue)
        
        {
            // Equal bounds would give a zero-width ring, so nothing is drawn.
            if (minValue == maxValue) 
            {
                return;
            }

            closure.stripParams = (PolarAxisRenderingParameters)Caster.<PolarAxisRenderingParameters>dynamicCast(p, PolarAxisRenderingParameters.class);
            NumericRadiusAxisImplementation.this.renderingManager.concentricStrip(geometry, minValue, maxValue, closure.stripParams.getViewportRect(), closure.stripParams.getWindowRect(), closure.stripParams.getCenter(), closure.stripParams.getMinAngle(), closure.stripParams.getMaxAngle());

        }});

        renderer.setScaling( new ScaleValueHandler(){public double invoke(AxisRenderingParametersBase parameters, double value)
           
        {
            // The parameters are not consulted; scaling uses the axis's own range, inversion and
            // clamped extent scales.
            return NumericRadiusAxisImplementation.this.getScaledValue(value);
        }});

        renderer.setShouldRenderLines( new ShouldRenderLinesHandler(){public boolean invoke(AxisRenderingParametersBase parameters, double value)
           
        {
            closure.shouldLinesParams = (PolarAxisRenderingParameters)Caster.<PolarAxisRenderingParameters>dynamicCast(parameters, PolarAxisRenderingParameters.class);
            // Values beyond the effective maximum lie outside the data's outer radius, so no
            // gridline is drawn for them.
            return value <= closure.shouldLinesParams.getEffectiveMaximum();
        }});

        renderer.setShouldRenderContent( new ShouldRenderContentHandler(){public boolean invoke(AxisRenderingParametersBase parameters, double value)
          
        {
            closure.shouldContentParams = (PolarAxisRenderingParameters)Caster.<PolarAxisRenderingParameters>dynamicCast(parameters, PolarAxisRenderingParameters.class);
            // Content is filtered with the same outer-radius rule as lines.
            return value <= closure.shouldContentParams.getEffectiveMaximum();
        }});

        renderer.setAxisLine( new RenderAxisLineHandler(){public void invoke(AxisRenderingParametersBase parameters)
           
        {
            closure.axisLineParams = (PolarAxisRenderingParameters)Caster.<PolarAxisRenderingParameters>dynamicCast(parameters, PolarAxisRenderingParameters.class);
            // The axis line is a single spoke at the crossing angle, running from the minimum to
            // the maximum radius length.
            NumericRadiusAxisImplementation.this.renderingManager.radialLine(parameters.getAxisGeometry(), closure.axisLineParams.getCrossingAngleRadians(), parameters.getViewportRect(), parameters.getWindowRect(), closure.axisLineParams.getMinLength(), closure.axisLineParams.getMaxLength(), closure.axisLineParams.getCenter());
        }});

        renderer.setDetermineCrossingValue( new DetermineCrossingValueHandler(){public void invoke(AxisRenderingParametersBase parameters)
        
        {
            // The crossing value is the viewport bottom when label settings exist with a location
            // other than INSIDETOP or OUTSIDETOP, and the viewport top otherwise, including when
            // there are no settings.
            parameters.setCrossingValue(NumericRadiusAxisImplementation.this.getLabelSettings() != null && NumericRadiusAxisImplementation.this.getLabelSettings().getActualLocation() != AxisLabelsLocation.INSIDETOP && NumericRadiusAxisImplementation.this.getLabelSettings().getActualLocation() != AxisLabelsLocation.OUTSIDETOP ? parameters.getViewportRect()._bottom : parameters.getViewportRect()._top);
            parameters.setRelativeCrossingValue(parameters.getCrossingValue());
            closure.crossingParams = (PolarAxisRenderingParameters)Caster.<PolarAxisRenderingParameters>dynamicCast(parameters, PolarAxisRenderingParameters.class);
            // The crossing value is in degrees and is converted here, for example 90 becomes π/2.
            closure.crossingParams.setCrossingAngleRadians(NumericRadiusAxisImplementation.this.convertToDouble(NumericRadiusAxisImplementation.this.getCrossingValue()) * Math.PI / 180.0);
            if (NumericRadiusAxisImplementation.this.getLabelSettings() == null || NumericRadiusAxisImplementation.this.getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDETOP || NumericRadiusAxisImplementation.this.getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDEBOTTOM)
            {
                // For inside labels the crossing value is replaced by the chart center's height in
                // the viewport, measured from the viewport top, so the labels line up along the
                // center. The window point 0.5 is the center.
                closure.crossingParams.setCrossingValue(com.lorvotor.controls.charts.ViewportUtils.transformYToViewport(0.5, closure.crossingParams.getWindowRect(), closure.crossingParams.getViewportRect()) - parameters.getViewportRect()._top);
                closure.crossingParams.setRelativeCrossingValue(closure.crossingParams.getCrossingValue());

                closure.panel = (RadialAxisLabelPanel)Caster.<RadialAxisLabelPanel>dynamicCast(NumericRadiusAxisImplementation.this.getLabelPanel(), RadialAxisLabelPanel.class);
                if (closure.panel != null)
                {
                    // The rotation pivot's y is 0 by default and 1 only for INSIDETOP. Its x is
                    // the center's horizontal viewport position.
                    closure.rotationCenterY = 0.0;

                    if (NumericRadiusAxisImplementation.this.getLabelSettings() != null && NumericRadiusAxisImplementation.this.getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDETOP)
                    {
                        closure.rotationCenterY = 1;
                    }

                    closure.panel.setRotationCenter(new com.lorvotor.system.Point(com.lorvotor.controls.charts.ViewportUtils.transformXToViewport(0.5, closure.crossingParams.getWindowRect(), closure.crossingParams.getViewportRect()), closure.rotationCenterY));
                    closure.panel.setCrossingAngle(closure.crossingParams.getCrossingAngleRadians());
                }
            }
        }});

        renderer.setShouldRenderLabel( new ShouldRenderLabelHandler(){public boolean invoke(AxisRenderingParametersBase parameters, double majorValue, boolean x)
          
        {
            // A label is drawn only if an angle axis exists, the value is within the outer radius,
            // and the label's anchor falls in the viewport.
            closure.labelParams = (PolarAxisRenderingParameters)Caster.<PolarAxisRenderingParameters>dynamicCast(parameters, PolarAxisRenderingParameters.class);

            if (NumericRadiusAxisImplementation.this.getAngleAxis() == null)
            {
                return false;
            }

            if (majorValue > closure.labelParams.getEffectiveMaximum())
            {
                return false;
            }

            closure.embedded = false;
            closure.embedded = NumericRadiusAxisImplementation.this.getLabelSettings() == null || NumericRadiusAxisImplementation.this.getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDETOP || NumericRadiusAxisImplementation.this.getLabelSettings().getActualLocation() == AxisLabelsLocation.INSIDEBOTTOM;

            closure.panelAngle = 0;
            // Embedded labels are placed along the crossing angle; otherwise the anchor is taken
            // along angle 0, to the right of the center.
            if (closure.embedded)
            {
                closure.panelAngle = NumericRadiusAxisImplementation.this.getCrossingValueRadians();
            }

            // Polar to window coordinates. For example, a center of (0.5, 0.5), a majorValue of
            // 0.2 and an angle of 0 give (0.7, 0.5) before the viewport transform.
            closure.labelX = closure.labelParams.getCenter().getX() + Math.cos(closure.panelAngle) * majorValue;
            closure.labelY = closure.labelParams.getCenter().getY() + majorValue * Math.sin(closure.panelAngle);

            closure.labelX = com.lorvotor.controls.charts.ViewportUtils.transformXToViewport(closure.labelX, closure.labelParams.getWindowRect(), closure.labelParams.getViewportRect());
            closure.labelY = com.lorvotor.controls.charts.ViewportUtils.transformYToViewport(closure.labelY, closure.labelParams.getWindowRect(), closure.labelParams.getViewportRect());
            
            // The horizontal bound always applies. The vertical bound applies only to embedded
            // labels, because other labels are positioned outside the plot.
            return (closure.labelX <= parameters.getViewportRect()._right && closure.labelX >= parameters.getViewportRect()._left) && ((closure.labelY <= parameters.getViewportRect()._bottom && closure.labelY >= parameters.getViewportRect()._top) || !closure.embedded);
        }});

        renderer.setGetLabelLocation( new GetLabelLocationHandler(){public LabelPosition invoke(AxisRenderingParametersBase parameters, double majorValue)
          
        {
            closure.labelLocationParams = (PolarAxisRenderingParameters)Caster.<PolarAxisRenderingParameters>dynamicCast(parameters, PolarAxisRenderingParameters.class);

            // Only an x position is produced, at center x plus the scaled value, so labels are
            // laid out horizontally from the center whatever the crossing angle.
            return new LabelPosition(com.lorvotor.controls.charts.ViewportUtils.transformXToViewport(closure.labelLocationParams.getCenter().getX() + majorValue, closure.labelLocationParams.getWindowRect(), closure.labelLocationParams.getViewportRect()));
        }});

        renderer.setSnapMajorValue( new SnapMajorValueHandler(){public double invoke(AxisRenderingParametersBase parameters, double majorValue, int index, double reserved)
           
        {
            // Clamps the major values into the actual range. For example, with a range of 0 to
            // 100, 120 snaps to 100 and -5 snaps to 0.
            if (majorValue < parameters.getActualMinimumValue())
            {
                return parameters.getActualMinimumValue();
            }
            if (majorValue > parameters.getActualMaximumValue())
            {
                return parameters.getActualMaximumValue();
            }

            return majorValue;
        }});

        return renderer;
    }

    @Override
    public double getScaledValue(double value, ScalerParams scalerParams)
    {
        // ScalerParams are ignored; the result depends only on the axis state.
        return getScaledValue(value);
    }

    /**
     * Normalizes the value to t in [0,1] over the actual range, in log space when logarithmic. It
     * flips t when inverted and maps it into the inner-to-outer extent band. For example, with a
     * range of 0 to 100, a value of 50 and extents 0.75 and 0: t is 0.5, the band value is 0.375,
     * and the result is 0.1875.
     */
    public double getScaledValue(double value, boolean isLogarithmic, boolean isInverted, double radiusExtentScale, double innerRadiusExtentScale)
    {
        double numerator = 0;
        double denominator = 0;

        if (isLogarithmic) 
        {
            // Non-positive values have no logarithm, so the actual minimum is used in their place.
            if (value <= 0)
            {
                numerator = Math.log(this.getActualMinimumValue()) - this.getlogActualMinimumValue();
                denominator = this.getlogActualMaximumValue() - this.getlogActualMinimumValue();
            } 
            else 
            {
                numerator = Math.log(value) - this.getlogActualMinimumValue();
                denominator = this.getlogActualMaximumValue() - this.getlogActualMinimumValue();
            }
        } 
        else 
        {
            numerator = value - this.getActualMinimumValue();
            denominator = this.getActualMaximumValue() - this.getActualMinimumValue();
        }

        double t = numerator / denominator;
        if (isInverted) 
        {
            t = 1.0 - t;
        }

        numerator = t * (radiusExtentScale - innerRadiusExtentScale) + innerRadiusExtentScale;
        // The extent scales are fractions of the full window width, so they are halved into radii
        // measured from the center at 0.5.
        double finalValue = numerator / 2.0;

        return finalValue;
    }

    public double getScaledValue(double value)
    {
        // Reads the cached logarithmic and inversion flags and the clamped extent scales rather
        // than the raw properties.
        return this.getScaledValue(value, this.getIsReallyLogarithmic(), this.getIsInvertedCached(), this.getActualRadiusExtentScale(), this.getActualInnerRadiusExtentScale());
    }

    /**
     * Inverts getScaledValue. It doubles the radius, removes the inner extent and divides by the
     * band width, then maps back through the range. For example, 0.1875 gives (0.375 - 0) / 0.75 =
     * 0.5, which gives 50 for a range of 0 to 100.
     */
    public double getUnscaledValue(double scaledValue)
    {
        double normalized = (scaledValue * 2 - this.getActualInnerRadiusExtentScale()) / (this.getActualRadiusExtentScale() - this.getActualInnerRadiusExtentScale());

        // Unlike the scaling path, this reads getIsInverted rather than the cached flag.
        if (this.getIsInverted()) 
        {
            normalized = 1 - normalized;
        }

        if (this.getIsReallyLogarithmic()) 
        {
            // In logarithmic mode the normalized value is interpolated in log space and
            // exponentiated back to a data value.
            return Math.exp(normalized * (this.getlogActualMaximumValue() - this.getlogActualMinimumValue()) + this.getlogActualMinimumValue());
        } 
        else 
        {
            return this.getActualMinimumValue() + normalized * (this.getActualMaximumValue() - this.getActualMinimumValue());
        }
    }
    
	public double setRadiusExtentScale(double value)
	{
        // Writes the dependency property; the clamped working copy is refreshed only through the
        // change handling in propertyUpdatedOverride.
        this.setValue(radiusExtentScaleProperty, value);
	    return value;
	}
	
	public double getRadiusExtentScale()
	{
	    return ((Double)this.getValue(radiusExtentScaleProperty)).doubleValue();
	}

	public double setActualRadiusExtentScale(double value)
	{
		// Sets the working copy directly, with no clamping; the clamping lives in
		// propertyUpdatedOverride.
		return _actualRadiusExtentScale = value;
	}
	public double getActualRadiusExtentScale() { return _actualRadiusExtentScale; }

    public double setInnerRadiusExtentScale(double value)
    {
        // Writes the dependency property; the clamped inner copy is refreshed in
        // propertyUpdatedOverride.
        this.setValue(innerRadiusExtentScaleProperty, value);
        return value;
    }
    
    public double getInnerRadiusExtentScale()
    {
        return ((Double)this.getValue(innerRadiusExtentScaleProperty)).doubleValue();
    }

    public double setActualInnerRadiusExtentScale(double value)
    {
        // Sets the inner working copy directly, without checking it against the outer scale.
        return _actualInnerRadiusExtentScale = value;
    }
    public double getActualInnerRadiusExtentScale() { return _actualInnerRadiusExtentScale; }


    
	@Override
    protected void propertyUpdatedOverride(Object sender, String prop, Object oldValue, Object newValue)
    {
        if ("CrossingValue".equals(prop)) 
        {
            // The crossing angle is cached in radians, because snapVisibleExtents and the label
            // handler read it on each call.
            double degrees = convertToDouble(this.getCrossingValue());
            this.setCrossingValueRadians(degrees * Math.PI / 180.0);
        }

        super.propertyUpdatedOverride(sender, prop, oldValue, newValue);

        // a null property name matches no case
        switch (prop == null ? "" : prop) {
            case RadiusExtentScalePropertyName:
                // Values above 1 become 1 and negative values become 0.1. The inner scale is then
                // pulled to 0.01 below the outer one if it would meet or pass it. For example, an
                // outer of 0.4 with an inner of 0.5 leaves the inner at 0.39.
                this.setActualRadiusExtentScale(this.getRadiusExtentScale());
                if (this.getActualRadiusExtentScale() < 0 )
                {
                    this.setActualRadiusExtentScale(0.1);
                }
                    
                if (this.getActualRadiusExtentScale() > 1 )
                {
                    this.setActualRadiusExtentScale(1);
                }
                if (this.getActualInnerRadiusExtentScale() >= this.getActualRadiusExtentScale())
                {
                    this.setActualInnerRadiusExtentScale(this.getActualRadiusExtentScale() - 0.01);
                    // If there is no room below the outer scale, both scales are reset. For
                    // example, an outer of 0.005 and an inner of 0.3 become an inner of 0 and an
                    // outer of 0.01.
                    if (this.getActualInnerRadiusExtentScale() < 0)
                    {
                        this.setActualInnerRadiusExtentScale(0.0);
                        this.setActualRadiusExtentScale(0.01);
                    }
                }
                // The radius band changed, so labels, this axis, the angle axis and every direct
                // series are redrawn without animation.
                this.setMustInvalidateLabels(true);
                renderAxis(false);
                if (this.getAngleAxis() != null) 
                {
                    this.getAngleAxis().renderAxis();
                }
                IEnumerator__1<SeriesImplementation> seriesEnumerator = this.directSeries().getEnumerator();
                while (seriesEnumerator.moveNext()) 
                {
                    seriesEnumerator.getCurrent().renderSeries(false);
                }
                break;
            case InnerRadiusExtentScalePropertyName:
                // Applies the same clamping as the outer branch, then pulls the inner scale below
                // the outer scale.
                this.setActualInnerRadiusExtentScale(this.getInnerRadiusExtentScale());
                if (this.getActualInnerRadiusExtentScale() < 0)
                {
                    this.setActualInnerRadiusExtentScale(0.1);
                }                    
                
                if (this.getActualInnerRadiusExtentScale() > 1)
                {
                    this.setActualInnerRadiusExtentScale(1);
                }
                if (this.getActualInnerRadiusExtentScale() >= this.getActualRadiusExtentScale())
                {
                    this.setActualInnerRadiusExtentScale(this.getActualRadiusExtentScale() - 0.01);
                    if (this.getActualInnerRadiusExtentScale() < 0)
                    {
                        this.setActualInnerRadiusExtentScale(0.0);
                        this.setActualRadiusExtentScale(0.01);
                    }
                }
                this.setMustInvalidateLabels(true);
                renderAxis(false);
                if (this.getAngleAxis() != null) 
                {
                    this.getAngleAxis().renderAxis();
                }
                IEnumerator__1<SeriesImplementation> innerSeriesEnumerator = directSeries().getEnumerator();
                while (innerSeriesEnumerator.moveNext())
                {
                    SeriesImplementation s = innerSeriesEnumerator.getCurrent();
                    // Changing the inner extent also marks each series thumbnail dirty and
                    // notifies the viewer, which the outer branch does not do.
                    s.setThumbnailDirty(true);
                    s.renderSeries(false);
                }
                if (getSeriesViewer() != null)
                {
                    getSeriesViewer().notifyThumbnailAppearanceChanged();
                }
                break;
            case "CrossingAxis":
                // The new crossing axis can be a numeric angle axis, a category angle axis or
                // neither. When it is neither, the pairing is cleared, and getAngleAxis then falls
                // back to searching the chart's axes.
                NumericAngleAxisImplementation numericAA = Caster.<NumericAngleAxisImplementation>dynamicCast(newValue, NumericAngleAxisImplementation.class);
                CategoryAngleAxisImplementation categoryAA = Caster.<CategoryAngleAxisImplementation>dynamicCast(newValue, CategoryAngleAxisImplementation.class);
                if (numericAA == null && categoryAA == null)
                {
                    onAngleAxisChanged(null);
                }
                if (numericAA != null)
                {
                    onAngleAxisChanged(numericAA);
                    // The link is made in both directions, so the angle axis also knows this
                    // radius axis.
                    numericAA.onRadiusAxisChanged(this);
                }
                if (categoryAA != null)
                {
                    onAngleAxisChanged(categoryAA);
                    categoryAA.onRadiusAxisChanged(this);
                }
                setMustInvalidateLabels(true);
                renderAxis(false);
                break;
            case "IsInverted":
                // Inversion moves where values sit along the radius, so the angle axis's labels
                // are invalidated and redrawn.
                if (this.getAngleAxis() != null) 
                {
                    this.getAngleAxis().setMustInvalidateLabels(true);
                    this.getAngleAxis().renderAxis(false);
                }
                break;
        }

    }

	/**
	 * Crossing angle in radians, derived from CrossingValue in degrees by propertyUpdatedOverride.
	 */
	private double _crossingValueRadians;
	protected double setCrossingValueRadians(double value)
	{
		return _crossingValueRadians = value;
	}
	protected double getCrossingValueRadians() { return _crossingValueRadians; }

	/**
	 * Sets the angle axis paired with this radius axis.
	 */
	public void onAngleAxisChanged(AxisImplementation angleAxis)
	{
		this.setAngleAxis(angleAxis);
	}

	private AxisImplementation _angleAxis;
	public AxisImplementation setAngleAxis(AxisImplementation value)
	{
		return _angleAxis = value;
	}
	public AxisImplementation getAngleAxis()
	{
        // An explicitly paired axis wins. Otherwise the first numeric or category angle axis on
        // the chart is returned, searched again on each call and not stored.
        AxisImplementation a = _angleAxis;
        if (a != null)
        {
            return a;
        }

        XamDataChartImplementation ch = Caster.<XamDataChartImplementation>dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);
        if (ch != null) 
        {
            return Enumerable.firstOrDefault( new TypeInfo(AxisImplementation.class), Enumerable.where(new TypeInfo(AxisImplementation.class), ch.getAxes(), new Func__2<AxisImplementation, Boolean>(){public Boolean invoke(AxisImplementation r)
            { 
                return (Caster.<NumericAngleAxisImplementation>dynamicCast(r, NumericAngleAxisImplementation.class) != null || Caster.<CategoryAngleAxisImplementation>dynamicCast(r, CategoryAngleAxisImplementation.class) != null);
            }}));
        }

        // Reached only when the viewer is not a XamDataChartImplementation, so the result is null.
        return _angleAxis;
	}


	@Override
    public NumericAxisRenderingParameters createRenderingParamsInstance()
    {
    	// Provides the polar parameter type so the casts in the renderer handlers and
    	// createRenderingParams succeed.
    	return new PolarAxisRenderingParameters();

    }
	@Override
    public NumericAxisRenderingParameters createRenderingParams(final Rect viewportRect, final Rect windowRect)
    {
    	class RenderingParamsClosure
    	{
            double visibleMinimum;
            double visibleMaximum;
            double resolution;

            IAngleScaler angleAxis;
            double minAngle;
            double maxAngle;


            double trueVisibleMinimum;
            double trueVisibleMaximum;

            Rect viewportRect;
            Rect windowRect;
    	}
    	final RenderingParamsClosure closure = new RenderingParamsClosure();
         closure.viewportRect = viewportRect;
         closure.windowRect = windowRect;
        // Starts from the base parameters and adds the visible range, radii, angle span and tick
        // settings for polar drawing.
        PolarAxisRenderingParameters parameters = (PolarAxisRenderingParameters)Caster.<PolarAxisRenderingParameters>dynamicCast(super.createRenderingParams(closure.viewportRect, closure.windowRect), PolarAxisRenderingParameters.class);
        // The nearest and furthest scaled radii covered by the current window, as the rendering
        // manager computes them.
        double innerPoint = this.renderingManager.getClosestRadiusValue(closure.windowRect);
        double outerPoint = this.renderingManager.getFurthestRadiusValue(closure.windowRect);

        // Halved to match the radius units of getScaledValue.
        double outerScale = this.getActualRadiusExtentScale() * 0.5;
        double innerScale = this.getActualInnerRadiusExtentScale() * 0.5;

        closure.visibleMinimum = 0;
        closure.visibleMaximum = 0;

        // Reference comparison: an unzoomed window shows the whole actual range.
        if (closure.windowRect == SeriesViewerImplementation.standardRect)
        {
            closure.visibleMaximum = this.getActualMaximumValue();
            closure.visibleMinimum = this.getActualMinimumValue();
        }
        else
        {
            // When zoomed, the far radius is capped at the outer extent, and both radii are
            // converted back to data values. The results are widened to the true ends when those
            // ends are visible.
            closure.visibleMaximum = Math.min(outerPoint, outerScale);

            closure.visibleMinimum = this.getUnscaledValue(innerPoint);
            closure.visibleMaximum = this.getUnscaledValue(closure.visibleMaximum);
            
            new Object()
            {
                public void invoke()
                {
                	  ByRefParam<Double> tmp1 = new ByRefParam<Double>(closure.visibleMinimum);
                	  ByRefParam<Double> tmp2 = new ByRefParam<Double>(closure.visibleMaximum);
                      NumericRadiusAxisImplementation.this.snapVisibleExtents(closure.viewportRect, closure.windowRect, tmp1, tmp2);
                    closure.visibleMinimum = tmp1.value;
                    closure.visibleMaximum = tmp2.value;
                }
            }.invoke();
        }

        com.lorvotor.system.Point center = new com.lorvotor.system.Point(0.5, 0.5);
        // The pixel length of the radius band. For example, a 400×300 viewport with extents 0.75
        // and 0 gives 300 × 0.75 / 2 = 112.5.
        closure.resolution = Math.min(closure.viewportRect._width, closure.viewportRect._height) * (this.getActualRadiusExtentScale() - this.getActualInnerRadiusExtentScale()) / 2.0;
        parameters.setCenter(center);

        // These lengths are provisional and are replaced after the angle span is known.
        double maxLength = Math.max(outerPoint, innerPoint);
        double minLength = Math.min(innerPoint, outerPoint);

        parameters.setMaxLength(maxLength);
        parameters.setMinLength(minLength);

        // Inversion can leave the minimum above the maximum, so the values are ordered and then
        // clamped into the actual range.
        closure.trueVisibleMinimum = Math.min(closure.visibleMinimum, closure.visibleMaximum);
        closure.trueVisibleMaximum = Math.max(closure.visibleMinimum, closure.visibleMaximum);

        if (closure.trueVisibleMinimum < this.getActualMinimumValue())
        {
            closure.trueVisibleMinimum = this.getActualMinimumValue();

        }
        if (closure.trueVisibleMaximum > this.getActualMaximumValue())
        {
            closure.trueVisibleMaximum = this.getActualMaximumValue();
        }
        parameters.getRangeInfos().add(new Object()
                        {public RangeInfo invoke()
                        {
                            RangeInfo ri = new RangeInfo();
                            ri.setVisibleMinimum(closure.trueVisibleMinimum);
                            ri.setVisibleMaximum(closure.trueVisibleMaximum);
                            ri.setResolution(closure.resolution);

                            return ri;
                        }}.invoke());

        closure.angleAxis = (IAngleScaler)Caster.<IAngleScaler>dynamicCast(this.getAngleAxis(), IAngleScaler.class);
        // The angle span is taken from the angle axis and ordered. Without an angle axis the base
        // parameters' values are left as they are.
        if (closure.angleAxis != null)
        {
            closure.minAngle = 0;
            closure.maxAngle = 0;
            new Object()
            {
                public void invoke()
                {
                	ByRefParam<Double> tmp1 = new ByRefParam<Double>(closure.minAngle);
                	ByRefParam<Double> tmp2 = new ByRefParam<Double>(closure.maxAngle);
                    closure.angleAxis.getScalerMinMaxAngle(closure.windowRect, tmp1, tmp2);
                    closure.minAngle = tmp1.value;
                    closure.maxAngle = tmp2.value;
                }
            }.invoke();
            parameters.setMinAngle(Math.min(closure.minAngle, closure.maxAngle));
            parameters.setMaxAngle(Math.max(closure.minAngle, closure.maxAngle));
        }

        double effectiveMax = this.getEffectiveMaximumLength();

        // Once the window reaches the outer extent, the outer length becomes the effective
        // maximum, and the inner length is never below the inner extent.
        if (outerPoint >= outerScale)
        {
            outerPoint = effectiveMax;
        }
        if (innerPoint < innerScale)
        {
            innerPoint = innerScale;
        }
        parameters.setMinLength(innerPoint);
        parameters.setMaxLength(outerPoint);
        parameters.setEffectiveMaximum(effectiveMax);
        parameters.setTickmarkValues(this.getActualTickmarkValues());
        LinearTickmarkValues tickmarkValues = (LinearTickmarkValues)Caster.<LinearTickmarkValues>dynamicCast(parameters.getTickmarkValues(), LinearTickmarkValues.class);
        if (tickmarkValues != null)
        {
            // Linear ticks get a minimum count based on how much of the viewport the radius band
            // fills.
            tickmarkValues.setMinTicks(this.getMinTicks(center, parameters.getMinLength(), parameters.getMaxLength(), closure.windowRect, closure.viewportRect));
        }

        return parameters;
    }

    /**
     * Widens the visible range to the axis ends when they are on screen. The outer end is found
     * along the crossing angle and the inner end at the center. When the axis is inverted, the
     * ends swap, so the outer point belongs to the minimum value.
     */
    private void snapVisibleExtents(Rect viewportRect, Rect windowRect, final ByRefParam<Double> visibleMinimum, final ByRefParam<Double> visibleMaximum)
    {
        com.lorvotor.system.Point windowCenter = new com.lorvotor.system.Point(0.5, 0.5);
        double pt = this.getIsInverted() ? this.getScaledValue(this.getActualMinimumValue()) : this.getScaledValue(this.getActualMaximumValue());

        double angle = this.getCrossingValue() != null ? this.getCrossingValueRadians() : 0.0;

        double px = windowCenter.getX() + Math.cos(angle) * pt;
        double py = windowCenter.getY() + pt * Math.sin(angle);

        windowCenter.setX(com.lorvotor.controls.charts.ViewportUtils.transformXToViewport(windowCenter.getX(), windowRect, viewportRect));
        windowCenter.setY(com.lorvotor.controls.charts.ViewportUtils.transformYToViewport(windowCenter.getY(), windowRect, viewportRect));
        px = com.lorvotor.controls.charts.ViewportUtils.transformXToViewport(px, windowRect, viewportRect);
        py = com.lorvotor.controls.charts.ViewportUtils.transformYToViewport(py, windowRect, viewportRect);

        // The outer point lies inside the viewport, so the full maximum end is visible.
        if (px >= viewportRect._left && px <= viewportRect._right && py >= viewportRect._top && py <= viewportRect._bottom)
        {
            visibleMaximum.value = this.getIsInverted() ? this.getActualMinimumValue() : this.getActualMaximumValue();
        }

        // The center lies inside the viewport, so the minimum end is visible.
        if (windowCenter.getX() >= viewportRect._left && windowCenter.getX() <= viewportRect._right && windowCenter.getY() >= viewportRect._top && windowCenter.getY() <= viewportRect._bottom)
        {
            visibleMinimum.value = this.getIsInverted() ? this.getActualMaximumValue() : this.getActualMinimumValue();
        }
    }

    private int getMinTicks(com.lorvotor.system.Point windowPoint, double minLength, double maxLength, Rect windowRect, Rect viewportRect)
    {
        // The band's length converted into pixels along x. For example, 300 pixels against a
        // 400-pixel viewport is 0.75, above 0.70, giving 10 ticks; otherwise 5.
        double viewportLength = com.lorvotor.controls.charts.ViewportUtils.transformXToViewportLength(maxLength - minLength, windowRect, viewportRect);

        double viewportSize = Math.min(viewportRect._width, viewportRect._height);

        if ((viewportLength / viewportSize) > 0.70)
        {
            return 10;
        }
        else
        {
            return 5;
        }
    }

    public double getEffectiveMaximumLength()
    {
        // The radius of the data end that sits at the outer edge: the maximum normally, or the
        // minimum when inverted. With the default extents 0.75 and 0 this is 0.375.
        return this.getIsInverted() == false ? this.getScaledValue(this.getActualMaximumValue()) : this.getScaledValue(this.getActualMinimumValue());

    }

    @Override
    public void onRangeChanged(AxisRangeChangedEventArgs e)
    {
        // A range change moves the radii that the angle axis draws against, so it is redrawn.
        if (this.getAngleAxis() != null) 
        {
            this.getAngleAxis().renderAxis();
        }
    }

    @Override
    protected void renderAxisOverride(boolean animate)
    {
    	super.renderAxisOverride(animate);

        // With no viewer the window is empty, and an empty window also yields an empty viewport
        // for the renderer.
        Rect windowRect = this.getSeriesViewer() != null ? this.getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
        Rect viewportRect = !windowRect.getIsEmpty() ? this.getViewportRect() : Rect.getEmpty();

        this.getRenderer().render(animate, viewportRect, windowRect);
    }

    @Override
    protected void viewportChangedOverride(Rect oldViewportRect, Rect newViewportRect)
    {
    	super.viewportChangedOverride(oldViewportRect, newViewportRect);

        // Only a size change triggers updateRange, since the resolution and tick counts depend on
        // pixel size; a pure move does not.
        if (newViewportRect._height != oldViewportRect._height || newViewportRect._width != oldViewportRect._width)
        {
            this.updateRange();
        }
    }

    public void defineClipRegion(GeometryGroup clipRegion, Rect viewportRect, Rect windowRect)
    {
        // Clips to the ring between the current minimum and maximum lengths across the angle span.
        // If the parameters are not polar, nothing is added.
        IPolarRadialRenderingParameters parameters = (IPolarRadialRenderingParameters)Caster.<IPolarRadialRenderingParameters>dynamicCast(this.createRenderingParams(viewportRect, windowRect), IPolarRadialRenderingParameters.class);

        if (parameters == null)
        {
            return;
        }
        this.renderingManager.concentricStrip(clipRegion.getChildren(), parameters.getMinLength(), parameters.getMaxLength(), viewportRect, windowRect, parameters.getCenter(), parameters.getMinAngle(), parameters.getMaxAngle());
    }


    @Override
    public AxisOrientation getOrientation()
    {
        // Reports radial orientation so shared axis code treats this axis as a polar radius.
        return AxisOrientation.RADIAL;
    }

    @Override
    public boolean getIsRadial()
    {
        return true;
    }
}
