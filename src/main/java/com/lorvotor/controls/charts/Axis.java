package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.APIHelpers;
import com.lorvotor.Delegate;
import com.lorvotor.controls.charts.visualdata.AxisVisualData;
import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.Rect;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.VerticalAlignment;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.Canvas;

/**
 * Represents specific axis within a chart. 
 */
public abstract class Axis
{

    /**
     * Retrieve the implementation chart object.
     */
    public AxisImplementation getImplementation()
    {
        // Every member of this class except the crossing-axis wrapper field delegates to this
        // object.
        return axisImplementation;
    }
	/**
	 * Constructs a new Axis.
	*/
    protected Axis(AxisImplementation implementation)
    {
        // The implementation must be non-null, since nearly every member dereferences it without a
        // check.
        axisImplementation = implementation;
    }

    private AxisImplementation axisImplementation;

    private Axis _crossingAxis;

	/**
	 * Gets the Axis object which specifies the orthogonal Axis in the chart.
	*/
    public Axis getCrossingAxis()
    {
        // This returns the wrapper stored by setCrossingAxis. A crossing axis set directly on the
        // implementation is not reflected here.
        return this._crossingAxis;
    }

    /**
     * Sets the CrossingAxis property.
     */
    public Axis setCrossingAxis(Axis value)
    {
        this._crossingAxis = value;
        // The value must be non-null, since getImplementation() is called on it, and null throws
        // NullPointerException. The wrapper is kept for getCrossingAxis, while the implementation
        // receives only the inner implementation object. The argument is returned unchanged.
        this.axisImplementation.setCrossingAxis(value.getImplementation());
        return value;
    }

	/**
	 * Gets the name of the axis used for binding scales to this axis in the chart.
	*/
    public String getName()
    {
        return this.axisImplementation.getName();
    }

    /**
     * Sets the name of the axis used for binding scales to this axis in the chart.
     */
    public void setName(String value)
    {
        this.axisImplementation.setName(value);
    }

	
	/**
	 * Gets labels' font family.
	*/
    public String getLabelFontFamily()
    {
        // Getters never create settings. With no label settings this returns null, but with
        // settings and no text style it reports "Verdana".
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null) return null; // should never happen
        String textStyle = labelSettings.getTextStyle();
        if (textStyle == null) textStyle = "Verdana";
        // The text style is kept as "family;size" split on ';', so the family is always the first
        // part. For example, "Arial;14.0" yields "Arial", and a style with no ';' yields the whole
        // string.
        String[] tsParts = textStyle.split(";");
		return tsParts[0];
    }
    
	/**
	 * Sets labels' font family.
	*/
    public void setLabelFontFamily(String value)
    {
        // Setters create and attach an AxisLabelSettings when none exists, so after any label
        // setter the implementation always has label settings. Every label setter below follows
        // this pattern.
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null)
        {
        	labelSettings = new AxisLabelSettings();
        	this.axisImplementation.setLabelSettings(labelSettings);
        }
        String textStyle = labelSettings.getTextStyle();
        if (textStyle == null) textStyle = "Verdana";
        String[] tsParts = textStyle.split(";");
		// Only two parts survive the rewrite: the family is replaced, part [1] (the size) is kept,
		// and anything after it is dropped. For example, "Arial;14.0;x" with value "Times" becomes
		// "Times;14.0". When the style was null, the result is the family alone with no size part.
		tsParts[0] = value;
		if (tsParts.length > 1)
		{
			textStyle = value + ";" + tsParts[1];		
		}
		else
		{
			textStyle = value;
		}
		labelSettings.setTextStyle(textStyle);
    }
    
	/**
	 * Gets labels' text size in pixels.
	*/
    public double getLabelTextSize()
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null) return APIHelpers.get12FontSize(); // should never happen
        String textStyle = labelSettings.getTextStyle();
        if (textStyle == null) return APIHelpers.get12FontSize();
        // The size is parsed from the whole style string. When either the settings or the style
        // are missing, the get12FontSize fallback is returned instead.
        return APIHelpers.getFontSize(textStyle);
    }
    
	/**
	 * Sets labels' text size in pixels.
	*/
    public void setLabelTextSize(int units, double value)
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null)
        {
        	labelSettings = new AxisLabelSettings();
        	this.axisImplementation.setLabelSettings(labelSettings);
        }
        String textStyle = labelSettings.getTextStyle();
        if (textStyle == null) textStyle = "Verdana";
        String[] tsParts = textStyle.split(";");
		String family = tsParts[0];
		
		// Text sizes use toPixelUnits, while extents, margins, thicknesses and tick length below
		// use toMarginPixelUnits.
		double size = APIHelpers.toPixelUnits(units, value);

		// The style is rebuilt from the family and the new size only, and any other parts are
		// dropped. Double.toString always writes a decimal point, so a converted size of 16 with
		// no prior style is stored as "Verdana;16.0".
		textStyle = family + ";" + Double.toString(size);
		
		labelSettings.setTextStyle(textStyle);
    }
    
	/**
	 * Gets labels' text color.
	*/
    public Brush getLabelTextColor()
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null) return null; // should never happen
        // With no label settings this returns null; otherwise the settings' color passes through
        // the brush converter.
        return APIConverters.convertBrush(labelSettings.getTextColor());
    }
    
	/**
	 * Sets labels' text color.
	*/
    public void setLabelTextColor(Brush value)
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null)
        {
        	labelSettings = new AxisLabelSettings();
        	this.axisImplementation.setLabelSettings(labelSettings);
        }
        // The brush is converted before it is stored, so the settings hold the implementation's
        // brush type.
        labelSettings.setTextColor(APIConverters.convertBrush(value));
    }

 
	/**
	 * Gets labels' location.
	*/
    public AxisLabelsLocation getLabelLocation()
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        // With no label settings, this reports OUTSIDEBOTTOM without creating settings.
        if (labelSettings == null) return AxisLabelsLocation.OUTSIDEBOTTOM;
        return labelSettings.getLocation();
    }
    
	/**
	 * Sets labels' location.
	*/
    public void setLabelLocation(AxisLabelsLocation value)
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null)
        {
        	labelSettings = new AxisLabelSettings();
        	this.axisImplementation.setLabelSettings(labelSettings);
        }
        labelSettings.setLocation(value);
    }

	/**
	 * Gets affects the visibility of the labels.
	*/
    public boolean getLabelsVisible()
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null) return true;
        // Any visibility other than VISIBLE reads as false. The setter writes COLLAPSED for false,
        // so the getter and setter round-trip, and missing settings read as visible.
        return labelSettings.getVisibility() == Visibility.VISIBLE;
    }
    
	/**
	 * Sets affects the visibility of the labels.
	*/
    public void setLabelsVisible(boolean value)
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null)
        {
        	labelSettings = new AxisLabelSettings();
        	this.axisImplementation.setLabelSettings(labelSettings);
        }
        // False maps to COLLAPSED, which getLabelsVisible reads back as false.
        labelSettings.setVisibility(value ? Visibility.VISIBLE : Visibility.COLLAPSED);
    }

	/**
	 * Gets determines whether the first label will be shown.
	*/
    public boolean getShowFirstLabel()
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null) return true;
        return labelSettings.getShowFirstLabel();
    }
    
	/**
	 * Sets determines whether the first label will be shown.
	*/
    public void setShowFirstLabel(boolean value)
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null)
        {
        	labelSettings = new AxisLabelSettings();
        	this.axisImplementation.setLabelSettings(labelSettings);
        }
        labelSettings.setShowFirstLabel(value);
    }

    
	/**
	 * Gets the angle of the axis labels.
	*/
    public double getLabelAngle()
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        // With no label settings, the angle reads as 0.
        if (labelSettings == null) return 0;
        return labelSettings.getAngle();
    }
    
	/**
	 * Sets the angle of the axis labels.
	*/
    public void setLabelAngle(double value)
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null)
        {
        	labelSettings = new AxisLabelSettings();
        	this.axisImplementation.setLabelSettings(labelSettings);
        }
        labelSettings.setAngle(value);
    }

    
	/**
	 * Gets axis labels extent in pixels.
	*/
    public double getLabelExtent()
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        // NaN means no label settings exist. Test it with Double.isNaN, because NaN never compares
        // equal, not even to itself.
        if (labelSettings == null) return Double.NaN;
        return labelSettings.getExtent();
    }
    
	/**
	 * Sets axis labels extent in pixels.
	*/
    public void setLabelExtent(int units, double value)
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null)
        {
        	labelSettings = new AxisLabelSettings();
        	this.axisImplementation.setLabelSettings(labelSettings);
        }
        labelSettings.setExtent(APIHelpers.toMarginPixelUnits(units, value));
    }

	
	/**
	 * Sets axis labels' margins in pixels.
	*/
    public void setLabelMargin(int units, double value)
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null)
        {
        	labelSettings = new AxisLabelSettings();
        	this.axisImplementation.setLabelSettings(labelSettings);
        }
        // This class has no getter for the value set here; only the per-side margins have getters.
        labelSettings.setMargin(APIHelpers.toMarginPixelUnits(units, value));
       
    }

    
	/**
	 * Gets axis labels left margin in pixels.
	*/
    public double getLabelLeftMargin()
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null) return Double.NaN;
        return labelSettings.getLeftMargin();
    }
    
	/**
	 * Sets axis labels left margin in pixels.
	*/
    public void setLabelLeftMargin(int units, double value)
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null)
        {
        	labelSettings = new AxisLabelSettings();
        	this.axisImplementation.setLabelSettings(labelSettings);
        }
        labelSettings.setLeftMargin(APIHelpers.toMarginPixelUnits(units, value));
    }

	/**
	 * Gets the top axis labels margin.
	*/
    public double getLabelTopMargin()
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null) return Double.NaN;
        return labelSettings.getTopMargin();
    }
    
	/**
	 * Sets the top axis labels margin.
	*/
    public void setLabelTopMargin(int units, double value)
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null)
        {
        	labelSettings = new AxisLabelSettings();
        	this.axisImplementation.setLabelSettings(labelSettings);
        }
        labelSettings.setTopMargin(APIHelpers.toMarginPixelUnits(units, value));
    }

	/**
	 * Gets the right axis labels margin.
	 */
    public double getLabelRightMargin()
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null) return Double.NaN;
        return labelSettings.getRightMargin();
    }
    
	/**
	 * Sets the right axis labels margin.
	 */
    public void setLabelRightMargin(int units, double value)
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null)
        {
        	labelSettings = new AxisLabelSettings();
        	this.axisImplementation.setLabelSettings(labelSettings);
        }
        labelSettings.setRightMargin(APIHelpers.toMarginPixelUnits(units, value));
    }

	/**
	 * Gets the bottom axis labels margin.
	 */
    public double getLabelBottomMargin()
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null) return Double.NaN;
        return labelSettings.getBottomMargin();
    }
    
	/**
	 * Sets the bottom axis labels margin.
	 */
    public void setLabelBottomMargin(int units, double value)
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null)
        {
        	labelSettings = new AxisLabelSettings();
        	this.axisImplementation.setLabelSettings(labelSettings);
        }
        labelSettings.setBottomMargin(APIHelpers.toMarginPixelUnits(units, value));
    }
    
	/**
	 * Gets the horizontal alignment of the labels.
	 */
    public HorizontalAlignment getLabelHorizontalAlignment()
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        // With no label settings, this reports CENTER without creating settings.
        if (labelSettings == null) return HorizontalAlignment.CENTER;
        return labelSettings.getHorizontalAlignment();
    }
    
	/**
	 * Sets the horizontal alignment of the labels.
	 */
    public void setLabelHorizontalAlignment(HorizontalAlignment value)
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null)
        {
        	labelSettings = new AxisLabelSettings();
        	this.axisImplementation.setLabelSettings(labelSettings);
        }
        labelSettings.setHorizontalAlignment(value);
    }

	/**
	 * Gets the vertical alignment of the labels.
	*/
    public VerticalAlignment getLabelVerticalAlignment()
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null) return VerticalAlignment.CENTER;
        return labelSettings.getVerticalAlignment();
    }
    
	/**
	 * Sets the vertical alignment of the labels.
	*/
    public void setLabelVerticalAlignment(VerticalAlignment value)
    {
        AxisLabelSettings labelSettings = axisImplementation.getLabelSettings();
        if (labelSettings == null)
        {
        	labelSettings = new AxisLabelSettings();
        	this.axisImplementation.setLabelSettings(labelSettings);
        }
        labelSettings.setVerticalAlignment(value);
    }

	/**
	 * Gets the title's font family.
	*/
    public String getTitleFontFamily()
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        // Title getters mirror the label ones. Missing title settings return null without creating
        // them, while a missing style reports "Verdana".
        if (titleSettings == null) return null; 
        String textStyle = titleSettings.getTextStyle();
        if (textStyle == null) textStyle = "Verdana";
        String[] tsParts = textStyle.split(";");
		return tsParts[0];
    }
    
    /**
     * Sets the title's font family.
     */
    public void setTitleFontFamily(String value)
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        if (titleSettings == null)
        {
        	titleSettings = new TitleSettings();
        	this.axisImplementation.setTitleSettings(titleSettings);
        }
        String textStyle = titleSettings.getTextStyle();
        if (textStyle == null) textStyle = "Verdana";
        String[] tsParts = textStyle.split(";");
		// This is the same two-part rewrite as for labels: "Arial;14.0;x" with value "Times"
		// becomes "Times;14.0".
		tsParts[0] = value;
		if (tsParts.length > 1)
		{
			textStyle = value + ";" + tsParts[1];		
		}
		else
		{
			textStyle = value;
		}
		titleSettings.setTextStyle(textStyle);
    }
    
    /**
     * Gets the title's size in pixels.
     */
    public double getTitleTextSize()
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        if (titleSettings == null) return APIHelpers.get12FontSize(); // should never happen
        String textStyle = titleSettings.getTextStyle();
        if (textStyle == null) return APIHelpers.get12FontSize();
        // The fallback is get12FontSize when either the title settings or their style are missing.
        return APIHelpers.getFontSize(textStyle);
    }
    
    /**
     * Sets the title's size in pixels.
     */
    public void setTitleTextSize(int units, double value)
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        if (titleSettings == null)
        {
        	titleSettings = new TitleSettings();
        	this.axisImplementation.setTitleSettings(titleSettings);
        }
        String textStyle = titleSettings.getTextStyle();
        if (textStyle == null) textStyle = "Verdana";
        String[] tsParts = textStyle.split(";");
		String family = tsParts[0];
		
		double size = APIHelpers.toPixelUnits(units, value);

		// As with labels, only the family and the new size remain, so a converted size of 16 with
		// no prior style becomes "Verdana;16.0".
		textStyle = family + ";" + Double.toString(size);
		
		titleSettings.setTextStyle(textStyle);
    }
    
    /**
     * Gets the title's text color.
     */
    public Brush getTitleTextColor()
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        if (titleSettings == null) return null; // should never happen
        return APIConverters.convertBrush(titleSettings.getTextColor());
    }
    
    /**
     * Sets the title's text color.
     */
    public void setTitleTextColor(Brush value)
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        if (titleSettings == null)
        {
        	titleSettings = new TitleSettings();
        	this.axisImplementation.setTitleSettings(titleSettings);
        }
        titleSettings.setTextColor(APIConverters.convertBrush(value));
    }

    /**
     * Gets the position of the title relative to the axis and its alignment.
     */
    public AxisTitlePosition getTitlePosition()
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        // With no title settings, the position reads as AUTO.
        if (titleSettings == null) return AxisTitlePosition.AUTO;
        return titleSettings.getPosition();
    }
    
    /**
     * Sets the position of the title relative to the axis and its alignment.
     */
    public void setTitlePosition(AxisTitlePosition value)
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        if (titleSettings == null)
        {
        	titleSettings = new TitleSettings();
        	this.axisImplementation.setTitleSettings(titleSettings);
        }
        titleSettings.setPosition(value);
    }

    /**
     * Gets the visibility of the title(s) in the axis.
     */
    public boolean getTitleVisible()
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        if (titleSettings == null) return true;
        // Any visibility other than VISIBLE reads as false, and missing title settings read as
        // visible.
        return titleSettings.getVisibility() == Visibility.VISIBLE;
    }
    
    /**
     * Sets the visibility of the title(s) in the axis.
     */
    public void setTitleVisible(boolean value)
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        if (titleSettings == null)
        {
        	titleSettings = new TitleSettings();
        	this.axisImplementation.setTitleSettings(titleSettings);
        }
        // False maps to COLLAPSED, which getTitleVisible reads back as false.
        titleSettings.setVisibility(value ? Visibility.VISIBLE : Visibility.COLLAPSED);
    }

    
    /**
     * Gets the angle of the title.
     */
    public double getTitleAngle()
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        if (titleSettings == null) return 0;
        return titleSettings.getAngle();
    }
    
    /**
     * Sets the angle of the title.
     */
    public void setTitleAngle(double value)
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        if (titleSettings == null)
        {
        	titleSettings = new TitleSettings();
        	this.axisImplementation.setTitleSettings(titleSettings);
        }
        titleSettings.setAngle(value);
    }
    
    /**
     * Sets the title's margin and returns it in pixels.
     */
    public double setTitleMargin(int units, double value)
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        if (titleSettings == null)
        {
        	titleSettings = new TitleSettings();
        	this.axisImplementation.setTitleSettings(titleSettings);
        }
        // The converted pixel value is both stored and returned, so callers get the pixel amount
        // the given units produced.
        double px = APIHelpers.toMarginPixelUnits(units, value);
        titleSettings.setMargin(px);
        return px;
    }

    /**
     * Gets the title's left margin.
     */
    public double getTitleLeftMargin()
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        // NaN means no title settings exist; test it with Double.isNaN.
        if (titleSettings == null) return Double.NaN; // should never happen
        return titleSettings.getLeftMargin();
    }
    
    /**
     * Sets the title's left margin.
     */
    public void setTitleLeftMargin(int units, double value)
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        if (titleSettings == null)
        {
        	titleSettings = new TitleSettings();
        	this.axisImplementation.setTitleSettings(titleSettings);
        }
        titleSettings.setLeftMargin(APIHelpers.toMarginPixelUnits(units, value));
    }

    /**
     * Gets the top margin for the title.
     */
    public double getTitleTopMargin()
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        if (titleSettings == null) return Double.NaN; // should never happen
        return titleSettings.getTopMargin();
    }
    
    /**
     * Sets the top margin for the title.
     */
    public void setTitleTopMargin(int units, double value)
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        if (titleSettings == null)
        {
        	titleSettings = new TitleSettings();
        	this.axisImplementation.setTitleSettings(titleSettings);
        }
        titleSettings.setTopMargin(APIHelpers.toMarginPixelUnits(units, value));
    }

    
    /**
     * Gets the right margin for the title.
     */
    public double getTitleRightMargin()
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        if (titleSettings == null) return Double.NaN; // should never happen
        return titleSettings.getRightMargin();
    }
    
    /**
     * Sets the right margin for the title.
     */
    public void setTitleRightMargin(int units, double value)
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        if (titleSettings == null)
        {
        	titleSettings = new TitleSettings();
        	this.axisImplementation.setTitleSettings(titleSettings);
        }
        titleSettings.setRightMargin(APIHelpers.toMarginPixelUnits(units, value));
    }

    /**
     * Gets the bottom margin for the title.
     */
    public double getTitleBottomMargin()
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        if (titleSettings == null) return Double.NaN; // should never happen
        return titleSettings.getBottomMargin();
    }
    
    /**
     * Sets the bottom margin for the title.
     */
    public void setTitleBottomMargin(int units, double value)
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        if (titleSettings == null)
        {
        	titleSettings = new TitleSettings();
        	this.axisImplementation.setTitleSettings(titleSettings);
        }
        titleSettings.setBottomMargin(APIHelpers.toMarginPixelUnits(units, value));
    }
    

    /**
     * Gets the horizontal alignment for the title.
     */
    public HorizontalAlignment getTitleHorizontalAlignment()
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        if (titleSettings == null) return HorizontalAlignment.CENTER; // should never happen
        return titleSettings.getHorizontalAlignment();
    }
    
    /**
     * Sets the horizontal alignment for the title.
     */
    public void setTitleHorizontalAlignment(HorizontalAlignment value)
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        if (titleSettings == null)
        {
        	titleSettings = new TitleSettings();
        	this.axisImplementation.setTitleSettings(titleSettings);
        }
        titleSettings.setHorizontalAlignment(value);
    }
    
    /**
     * Gets the vertical alignment for the title.
     */
    public VerticalAlignment getTitleVerticalAlignment()
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        if (titleSettings == null) return VerticalAlignment.CENTER; // should never happen
        return titleSettings.getVerticalAlignment();
    }
    
    /**
     * Sets the vertical alignment for the title.
     */
    public void setTitleVerticalAlignment(VerticalAlignment value)
    {
        TitleSettings titleSettings = axisImplementation.getTitleSettings();
        if (titleSettings == null)
        {
        	titleSettings = new TitleSettings();
        	this.axisImplementation.setTitleSettings(titleSettings);
        }
        titleSettings.setVerticalAlignment(value);

    }   
		
    private OnAxisRangeChangedListener _onRangeChangedListener = null;
    private AxisRangeChangedEventHandler _innerOnRangeChangedHandler = null;

	/**
	 * Sets a listener for when the range of the axis changes.
	 */
    public void setOnRangeChangedListener(OnAxisRangeChangedListener value)
    {
    	// This is assigned before the handler is built and registered because the handler
    	// dereferences this field on every range change.
    	this._onRangeChangedListener = value;
        final Axis axis = this;

        // The handler registered by an earlier call is taken out of the chain before a new one is
        // built, so at most one handler from this wrapper stays registered.
        if (this._innerOnRangeChangedHandler != null)
        {
            this.axisImplementation.setRangeChanged(Delegate.remove(
            	this.axisImplementation.getRangeChanged(), 
            	this._innerOnRangeChangedHandler));
        }

        // The handler reads _onRangeChangedListener each time it fires, not when it is built, so
        // it forwards to whatever listener the field holds at that moment. It copies the old and
        // new minimum and maximum from the implementation's arguments into a public
        // AxisRangeChangedEvent and passes this Axis, not the implementation, as the sender.
        this._innerOnRangeChangedHandler = new AxisRangeChangedEventHandler()
        {
			@Override
			public void invoke(Object sender, AxisRangeChangedEventArgs args) 
			{
				AxisRangeChangedEvent e = new AxisRangeChangedEvent();
				e.setOldMinimumValue(args.getOldMinimumValue());
				e.setOldMaximumValue(args.getOldMaximumValue());
				e.setMinimumValue(args.getMinimumValue());
				e.setMaximumValue(args.getMaximumValue());
				_onRangeChangedListener.onRangeChanged(axis, e);	
			}
        };

        // A non-null listener combines the new handler with the handlers the implementation
        // already has rather than replacing them. With a null listener, no handler from this
        // wrapper is left in that chain.
        if (value != null)
        {
            this.axisImplementation.setRangeChanged(Delegate.combine(
            	this.axisImplementation.getRangeChanged(), 
            	this._innerOnRangeChangedHandler));
        }
        else
        {
            this.axisImplementation.setRangeChanged(Delegate.remove(
            	this.axisImplementation.getRangeChanged(), 
            	this._innerOnRangeChangedHandler));
        }
    }
    
    private OnAxisFormatLabelListener _onFormatLabelListener = null;
    
	/**
	 * Sets a listener for when formatting a label of a given item.
	 */
    public void setOnFormatLabelListener(OnAxisFormatLabelListener value)
    {
    	this._onFormatLabelListener = value;
        if (value != null)
        {
            final Axis axis = this;

            // Unlike the range-changed event, the format-label hook holds a single handler. Each
            // call replaces it outright, and the listener's return value becomes the label text
            // for the item.
            this.axisImplementation.setFormatLabel(new AxisFormatLabelHandler()
        	{
				@Override
				public String invoke(Object item) 
				{
					AxisFormatLabelEvent e = new AxisFormatLabelEvent();
					e.setItem(item);
					return _onFormatLabelListener.onFormatLabel(axis, e);

				}
        	});
        }
        else
        {
            // A null listener clears the hook on the implementation. Otherwise a handler would
            // stay installed that dereferences the now-null listener field.
            this.axisImplementation.setFormatLabel(null);
        }
    }

    
	/**
	 * Gets the stroke thickness of the axis.
	*/
    public double getStrokeThickness()
    {
        return this.axisImplementation.getStrokeThickness();
    }
    
    /**
     * Sets the stroke thickness of the axis.
     */
    public void setStrokeThickness(int units, double value)
    {
    	// The parameter is overwritten with the toMarginPixelUnits result, so the implementation
    	// always receives pixels, whatever units were passed.
    	value = APIHelpers.toMarginPixelUnits(units, value);
        this.axisImplementation.setStrokeThickness(value);
    }

	/**
	 * Gets the thickness of the major stroke in pixels.
	 */
    public double getMajorStrokeThickness()
    {
        return this.axisImplementation.getMajorStrokeThickness();
    }
    
    /**
     * Sets the thickness of the major stroke in pixels.
     */
    public void setMajorStrokeThickness(int units, double value)
    {
    	// This is the same conversion as setStrokeThickness: the implementation always receives
    	// pixels.
    	value = APIHelpers.toMarginPixelUnits(units, value);
        this.axisImplementation.setMajorStrokeThickness(value);
    }


	
	/**
	 * Gets the thickness of the minor stroke in pixels.
	 */
    public double getMinorStrokeThickness()
    {
        return this.axisImplementation.getMinorStrokeThickness();
    }
    
    /**
     * Sets the thickness of the minor stroke in pixels.
     */
    public void setMinorStrokeThickness(int units, double value)
    {
    	value = APIHelpers.toMarginPixelUnits(units, value);
        this.axisImplementation.setMinorStrokeThickness(value);
    }

	
	/**
	 * Gets the thickness of the stroke used for ticks.
	 */
    public double getTickStrokeThickness()
    {
        return this.axisImplementation.getTickStrokeThickness();
    }
    
    /**
     * Sets the thickness of the stroke used for ticks.
     */
    public void setTickStrokeThickness(int units, double value)
    {
    	value = APIHelpers.toMarginPixelUnits(units, value);
        this.axisImplementation.setTickStrokeThickness(value);
    }
	
	
	/**
	 * Gets the length of ticks.
	 */
    public double getTickLength()
    {
        return this.axisImplementation.getTickLength();
    }
    
    /**
     * Sets the length of ticks.
     */
    public void setTickLength(int units, double value)
    {
    	// Tick length goes through the margin conversion like the thicknesses, not the text-size
    	// conversion.
    	value = APIHelpers.toMarginPixelUnits(units, value);
        this.axisImplementation.setTickLength(value);
    }
	
	
	/**
	 * Gets a value indicating whether the axis is associated with category-based scales.
	 */
    public boolean getIsCategory()
    {
        return this.axisImplementation.getIsCategory();
    }

	/**
	 * Gets a value indicating whether the axis is associated with numeric scales.
	 */
    public boolean getIsNumeric()
    {
        return this.axisImplementation.getIsNumeric();
    }

	/**
	 * Gets a value indicating whether the axis is associated with angular series scales.
	 */
    public boolean getIsAngular()
    {
        return this.axisImplementation.getIsAngular();
    }

	/**
	 * Gets a value indicating whether the axis is associated with radial series scales.
	 */
    public boolean getIsRadial()
    {
        return this.axisImplementation.getIsRadial();
    }
    
	
	/**
	 * Gets a value indicating whether the axis binds to a vertical scale.
	 */
    public boolean getIsVertical()
    {
        return this.axisImplementation.getIsVertical();
    }

	/**
	 * Gets a value indicating whether the axis will sort data.
	 */
    public boolean getIsSorting()
    {
        return this.axisImplementation.getIsSorting();
    }

	/**
	 * Gets a value indicating whether the axis is a date-time axis.
	 */
    public boolean getIsDateTime()
    {
        return this.axisImplementation.getIsDateTime();
    }

	/**
	 * Gets the root canvas of the axis layout
	 */
    public Canvas getRootCanvas()
    {
        return this.axisImplementation.getRootCanvas();
    }

	
	/**
	 * Gets the title of the axis.
	 */
    public String getTitle()
    {
        return this.axisImplementation.getTitle();
    }
    
    /**
     * Sets the title of the axis.
     */
    public void setTitle(String value)
    {
        this.axisImplementation.setTitle(value);
    }

    /**
     * Gets the stroke of the axis line.
     */
    public Brush getStroke()
    {
        // Brushes are converted by APIConverters in both directions, between the public Brush type
        // and the implementation's brush type.
        return APIConverters.convertBrush(this.axisImplementation.getStroke());
    }
    
    /**
     * Sets the stroke of the axis line.
     */
    public void setStroke(Brush value)
    {
        this.axisImplementation.setStroke(APIConverters.convertBrush(value));
    }

	  /**
	  * Gets the actual stroke of the axis line.
	  */
    public Brush getActualStroke()
    {
        return APIConverters.convertBrush(this.axisImplementation.getActualStroke());
    }

	 /**
	  * Gets the stroke of the axis to create bands in the plot area.
	  */
    public Brush getStrip()
    {
        return APIConverters.convertBrush(this.axisImplementation.getStrip());
    }
    
    /**
     * Sets the stroke of the axis to create bands in the plot area.
     */
    public void setStrip(Brush value)
    {
        this.axisImplementation.setStrip(APIConverters.convertBrush(value));
    }

	  
	 /**
	  * Gets the stroke for the axis major strokes.
	  */
    public Brush getMajorStroke()
    {
        return APIConverters.convertBrush(this.axisImplementation.getMajorStroke());
    }
    
    /**
     * Sets the stroke for the axis major strokes.
     */
    public void setMajorStroke(Brush value)
    {
        this.axisImplementation.setMajorStroke(APIConverters.convertBrush(value));
    }
	
	  /**
	   * Gets the actual stroke for the major strokes.
	   */
    public Brush getActualMajorStroke()
    {
        return APIConverters.convertBrush(this.axisImplementation.getActualMajorStroke());
    }
    
    /**
     * Sets the actual stroke for the major strokes.
     */
    public void setActualMajorStroke(Brush value)
    {
        this.axisImplementation.setActualMajorStroke(APIConverters.convertBrush(value));
    }

	  
	 /**
	  * Gets the stroke for the axis minor strokes.
	  */
    public Brush getMinorStroke()
    {
        return APIConverters.convertBrush(this.axisImplementation.getMinorStroke());
    }
    
    /**
     * Sets the stroke for the axis minor strokes.
     */
    public void setMinorStroke(Brush value)
    {
        this.axisImplementation.setMinorStroke(APIConverters.convertBrush(value));
    }
	
	  
	 /**
	  * Gets the actual stroke for the minor strokes.
	  */
    public Brush getActualMinorStroke()
    {
        return APIConverters.convertBrush(this.axisImplementation.getActualMinorStroke());
    }
    
    /**
     * Sets the actual stroke for the minor strokes.
     */
    public void setActualMinorStroke(Brush value)
    {
        this.axisImplementation.setActualMinorStroke(APIConverters.convertBrush(value));
    }

	
	
	  
	 /**
	  * Gets the stroke of the ticks.
	  */
    public Brush getTickStroke()
    {
        return APIConverters.convertBrush(this.axisImplementation.getTickStroke());
    }
    
    /**
     * Sets the stroke of the ticks.
     */
    public void setTickStroke(Brush value)
    {
        this.axisImplementation.setTickStroke(APIConverters.convertBrush(value));
    }
	  
	 /**
	  * Gets whether this axis is disabled.
	  */
    public boolean getIsDisabled()
    {
        return this.axisImplementation.getIsDisabled();
    }
    
    /**
     * Sets whether this axis is disabled.
     */
    public void setIsDisabled(boolean value)
    {
        this.axisImplementation.setIsDisabled(value);
    }
	 
	  
	 /**
	  * Gets whether the positive and negative directions of the 
	  * axes will be reversed.
	  */
    public boolean getIsInverted()
    {
        return this.axisImplementation.getIsInverted();
    }
    
    /**
     * Sets whether the positive and negative directions of the 
     * axes will be reversed.
     */
    public void setIsInverted(boolean value)
    {
        this.axisImplementation.setIsInverted(value);
    }

	  
	 /**
	  * Gets the crossing point of another axis on this axis.
	  */
    public Object getCrossingValue()
    {
        return this.axisImplementation.getCrossingValue();
    }
    
    /**
     * Sets the crossing point of another axis on this axis.
     */
    public void setCrossingValue(Object value)
    {
        this.axisImplementation.setCrossingValue(value);
    }

	
	
	/**
	 * Gets the coercion methods settings.
	 */
    public Object getCoercionMethods()
    {
        return this.axisImplementation.getCoercionMethods();
    }
    
    /**
     * Sets the coercion methods settings.
     */
    public void setCoercionMethods(Object value)
    {
        this.axisImplementation.setCoercionMethods(value);
    }

	
	
	/**
	 * Gets the expectation of functions 
	 */
    public boolean getExpectFunctions()
    {
        return this.axisImplementation.getExpectFunctions();
    }
    
    /**
     * Sets the expectation of functions 
     */
    public void setExpectFunctions(boolean value)
    {
        this.axisImplementation.setExpectFunctions(value);
    }


	
	
	/**
	 * Gets a label style for the axis label
	 */
    public Object getLabel()
    {
        return this.axisImplementation.getLabel();
    }
    
    /**
     * Sets a label style for the axis label
     */
    public void setLabel(Object value)
    {
        this.axisImplementation.setLabel(value);
    }

	
	
	/**
	 * Applies the template to this Axis.
	 */
    public void onApplyTemplate()
    {
        this.axisImplementation.onApplyTemplate();
    }

	
	
	/**
	 * Updates the axis layout.
	 */
    public void renderAxis()
    {
        this.axisImplementation.renderAxis();
    }

	
	
	/**
	 * Updates the range of the axis.
	 */
    public boolean updateRange()
    {
        return this.axisImplementation.updateRange();
    }

	
	
    /**
     * The flag is passed through unchanged, and the implementation's result is returned.
     */
    public boolean updateRange(boolean removeRegistered)
    {
        return this.axisImplementation.updateRange(removeRegistered);
    }


	
    /**
     * This takes the implementation series rather than a public wrapper, and returns the
     * implementation's result.
     */
    public boolean registerSeries(SeriesImplementation series)
    {
        return this.axisImplementation.registerSeries(series);
    }


	
	
    /**
     * Like registerSeries, this works on the implementation series and returns the
     * implementation's result.
     */
    public boolean deregisterSeries(SeriesImplementation series)
    {
        return this.axisImplementation.deregisterSeries(series);
    }

	
	
	/**
	 * Converts an unscaled value into a scaled value.
	 */
    public double getScaledValue(double val, ScalerParams info)
    {
        return this.axisImplementation.getScaledValue(val, info);
    }
    
    /**
     * Converts an unscaled value into a scaled value.
     */

    public double getScaledValue(double val, Rect frame, Rect renderScale)
    {
        // The rectangles are converted to the implementation's rectangle type before scaling. The
        // ScalerParams overload passes its argument through unchanged.
        return this.axisImplementation.getScaledValue(val, APIConverters.convertRect(frame), APIConverters.convertRect(renderScale));
    }

	
	
	/**
	 * Converts a value from the scaled data into a unscaled value.
	 */
    public double getUnscaledValue(double val, ScalerParams info)
    {
        return this.axisImplementation.getUnscaledValue(val, info);
    }
    
    /**
     * Converts a value from the scaled data into a unscaled value.
     */
    public double getUnscaledValue(double val, Rect frame, Rect renderScale)
    {
        // As in getScaledValue, the frame and render scale are converted before they reach the
        // implementation.
        return this.axisImplementation.getUnscaledValue(val, APIConverters.convertRect(frame), APIConverters.convertRect(renderScale));
    }

    
    /**
     * Converts a value from the unscaled data into a scaled value.
     */
    public double scaleValue(double val)
    {
        return this.axisImplementation.scaleValue(val);
    }
    
	/**
	 * Creates the visual data for the axis
	 * based on defined properties.
	 */
	public AxisVisualData exportVisualData()
	{
		return this.axisImplementation.exportVisualData();
	}
}
