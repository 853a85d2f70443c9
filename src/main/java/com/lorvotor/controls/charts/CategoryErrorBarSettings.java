/*
 * Holds the look and calculator of a category series' error bars as dependency properties, whose
 * change callbacks each forward the old and new value through raisePropertyChanged under one of
 * the name constants. The constructor subscribes a PropertyUpdated handler that switches on those
 * same constants and re-renders the owning series, notifying its thumbnail when it has a viewer.
 * For the calculator property the handler also moves a Changed subscription from the old
 * calculator to the new one, so that later changes inside the calculator re-render the series too.
 * The series is assigned from outside through setSeries; while it is null, changes only raise
 * notifications.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Delegate;
import com.lorvotor.IErrorBarCalculator;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.media.Brush;

/**
 * Class that defines properties about client error bar drawing and calculation.
 */
public class CategoryErrorBarSettings extends ErrorBarSettingsBase {
    /**
     * Names of the properties.
     */
    private static final String CalculatorPropertyName = "Calculator";
    /**
     * These constants serve as case labels in categoryErrorBarSettings_PropertyUpdated, so they
     * must stay compile-time constants and match what each change callback passes to
     * raisePropertyChanged.
     */
    private static final String EnableErrorBarsPropertyName = "EnableErrorBars";
    private static final String ErrorBarCapLengthPropertyName = "ErrorBarCapLength";
    public static final String ErrorBarStylePropertyName = "ErrorBarStyle";
    private static final String StrokePropertyName = "Stroke";
    private static final String StrokeThicknessPropertyName = "StrokeThickness";
    
    /**
     * Defines the enable dependency property.
     */
    public static DependencyProperty enableErrorBarsProperty =
            DependencyProperty.register("EnableErrorBars", EnableErrorBars.class,
            CategoryErrorBarSettings.class, new PropertyMetadata(EnableErrorBars.NONE, new PropertyChangedCallback() {
        
        /**
         * Called when the property has changed.
         */
        public void invoke(DependencyObject d_, 
                DependencyPropertyChangedEventArgs e_) {
            // Forwards old and new values under the name constant, which is the string the
            // PropertyUpdated handler switches on; the default is EnableErrorBars.NONE.
            CategoryErrorBarSettings propertyOwner_ = 
                    (CategoryErrorBarSettings)Caster.dynamicCast(d_, CategoryErrorBarSettings.class);
            propertyOwner_.raisePropertyChanged(EnableErrorBarsPropertyName, 
                    e_.getOldValue(), e_.getNewValue());
        }
        
    }));
    
    /**
     * Defines the cap length dependency property.
     */
    public static DependencyProperty errorBarCapLengthProperty =
            DependencyProperty.register("ErrorBarCapLength", Integer.class,
            CategoryErrorBarSettings.class, new PropertyMetadata(6, 
            new PropertyChangedCallback() {
        
        /**
         * Called when the property has changed.
         */
        public void invoke(DependencyObject d_, 
                DependencyPropertyChangedEventArgs e_) {
            // The default is a boxed Integer 6, which fits the (Integer) cast in
            // getErrorBarCapLength.
            CategoryErrorBarSettings propertyOwner_ = 
                    (CategoryErrorBarSettings)Caster.dynamicCast(d_, CategoryErrorBarSettings.class);
            propertyOwner_.raisePropertyChanged(ErrorBarCapLengthPropertyName, 
                    e_.getOldValue(), e_.getNewValue());
        }
        
    }));
    
    /**
     * Defines the calculator dependency property.
     */
    public static DependencyProperty calculatorProperty = 
            DependencyProperty.register("Calculator", IErrorBarCalculator.class, 
            CategoryErrorBarSettings.class, new PropertyMetadata(null, new PropertyChangedCallback() {
        
        /**
         * Called when the property has changed.
         */
        public void invoke(DependencyObject d_, 
                DependencyPropertyChangedEventArgs e_) {
            // The old value passed on here is what the PropertyUpdated handler uses to unhook its
            // Changed subscription from the previous calculator; the default is null.
            CategoryErrorBarSettings propertyOwner_ = 
                    (CategoryErrorBarSettings)Caster.dynamicCast(d_, CategoryErrorBarSettings.class);
            propertyOwner_.raisePropertyChanged(CalculatorPropertyName, 
                    e_.getOldValue(), e_.getNewValue());
        }
        
    }));
    
    /**
     * Defines the stroke dependency property.
     */
    public static DependencyProperty strokeProperty = 
            DependencyProperty.register("Stroke", Brush.class, 
            CategoryErrorBarSettings.class, new PropertyMetadata(null, new PropertyChangedCallback() {
        
        /**
         * Called when the property has changed.
         */
        public void invoke(DependencyObject d_, 
                DependencyPropertyChangedEventArgs e_) {
            // The default brush is null.
            CategoryErrorBarSettings propertyOwner_ = 
                    (CategoryErrorBarSettings)Caster.dynamicCast(d_, CategoryErrorBarSettings.class);
            propertyOwner_.raisePropertyChanged(StrokePropertyName, 
                    e_.getOldValue(), e_.getNewValue());
        }
        
    }));
    
    /**
     * Defines the stroke thickness dependency property.
     */
    public static DependencyProperty strokeThicknessProperty = 
            DependencyProperty.register("StrokeThickness", Double.class, 
            CategoryErrorBarSettings.class, new PropertyMetadata(1D, new PropertyChangedCallback() {
        
        /**
         * Called when the property has changed.
         */
        public void invoke(DependencyObject d_, 
                DependencyPropertyChangedEventArgs e_) {
            // The default is written 1D so it boxes to a Double; an Integer default would make the
            // (Double) cast in getStrokeThickness throw ClassCastException.
            CategoryErrorBarSettings propertyOwner_ = 
                    (CategoryErrorBarSettings)Caster.dynamicCast(d_, CategoryErrorBarSettings.class);
            propertyOwner_.raisePropertyChanged(StrokeThicknessPropertyName, 
                    e_.getOldValue(), e_.getNewValue());
        }
        
    }));
    
    /**
     * Defines the error bar style property.
     */
    public static DependencyProperty errorBarStyleProperty = 
            DependencyProperty.register("ErrorBarStyle", Style.class, 
            CategoryErrorBarSettings.class, new PropertyMetadata(null, new PropertyChangedCallback() {
        
        /**
         * Called when the property has changed.
         */
        public void invoke(DependencyObject d_, 
                DependencyPropertyChangedEventArgs e_) {
            // The default style is null.
            CategoryErrorBarSettings propertyOwner_ = 
                    (CategoryErrorBarSettings)Caster.dynamicCast(d_, CategoryErrorBarSettings.class);
            propertyOwner_.raisePropertyChanged(ErrorBarStylePropertyName, 
                    e_.getOldValue(), e_.getNewValue());
        }
        
    }));
    
    /**
     * Handler attached to the calculator's Changed event.
     */
    private final EventHandler__1<EventArgs> _calculatorChanged = new EventHandler__1<EventArgs>() {
        // Kept as one final instance so the object given to Delegate.combine on a calculator is
        // the same one later passed to Delegate.remove.
        public void invoke(Object o_, EventArgs e2_) {
            CategoryErrorBarSettings.this.calculator_Changed(o_, e2_);
        }
    };
    
    /**
     * Initializes a new instance of the CategoryErrorBarSettings class.
     */
    public CategoryErrorBarSettings() {
        // attach event handler
        this.setPropertyUpdated(Delegate.combine(this.getPropertyUpdated(), 
                new PropertyUpdatedEventHandler() {
            
            // Delegate.combine keeps any handlers already attached to PropertyUpdated and adds
            // this one.
            public void invoke(Object s_, PropertyUpdatedEventArgs e_) {
                CategoryErrorBarSettings.this.categoryErrorBarSettings_PropertyUpdated(s_, e_);
            }
            
        }));
    }
    
    /**
     * Gets or sets which error bars are enabled.
     */
    public EnableErrorBars setEnableErrorBars(EnableErrorBars value_) {
        // Stores through the dependency property system, whose registered callback then raises the
        // named change; the setter returns its argument, not the stored value.
        this.setValue(enableErrorBarsProperty, value_);
        return value_;
    }
    
    public EnableErrorBars getEnableErrorBars() {
        return (EnableErrorBars)this.getValue(enableErrorBarsProperty);
    }
    
    /**
     * Gets or sets the length of the "caps" on the error bars. 
     */
    public int setErrorBarCapLength(int value_) {
        this.setValue(errorBarCapLengthProperty, value_);
        return value_;
    }
    
    public int getErrorBarCapLength() {
        // Unboxes the stored Integer; a null stored value would throw NullPointerException here.
        return (Integer)this.getValue(errorBarCapLengthProperty);
    }
    
    /**
     * Gets or sets the Calculator that is used to calculate error values.
     */
    public IErrorBarCalculator setCalculator(IErrorBarCalculator value_) {
        this.setValue(calculatorProperty, value_);
        return value_;
    }
    
    public IErrorBarCalculator getCalculator() {
        return (IErrorBarCalculator)this.getValue(calculatorProperty);
    }
    
    /**
     * Gets or sets the brush of the error bar lines.
     */
    public Brush setStroke(Brush value_) {
        this.setValue(strokeProperty, value_);
        return value_;
    }
    
    public Brush getStroke() {
        return (Brush)this.getValue(strokeProperty);
    }
    
    /**
     * Gets or sets the stroke thickness of the error bar lines.
     */
    public double setStrokeThickness(double value_) {
        this.setValue(strokeThicknessProperty, value_);
        return value_;
    }
    
    public double getStrokeThickness() {
        // The cast relies on the stored value being a Double, as the 1D default is.
        return (Double)this.getValue(strokeThicknessProperty);
    }
    
    /**
     * Gets or sets the style to apply to all Error Bars.
     */
    public Style setErrorBarStyle(Style value_) {
        this.setValue(errorBarStyleProperty, value_);
        return value_;
    }
    
    public Style getErrorBarStyle() {
        return (Style)this.getValue(errorBarStyleProperty);
    }
    
    /**
     * Package-private and set without any notification; both handlers below skip re-rendering
     * while it is null.
     */
    SeriesImplementation _series;
    public SeriesImplementation setSeries(SeriesImplementation value_) {
        this._series = value_;
        return value_;
    }
    
    public SeriesImplementation getSeries() {
        return this._series;
    }
    
    /**
     * Handles the PropertyUpdated event when it is fired for these settings.
     */
    private void categoryErrorBarSettings_PropertyUpdated(Object s_, 
            PropertyUpdatedEventArgs e_) {
        // A null name returns early because a switch on a null String throws NullPointerException.
        String propertyName_ = e_.getPropertyName();
        if (propertyName_ == null) {
            return;
        }
        switch(propertyName_) {
            case CalculatorPropertyName:
                // The old calculator is unhooked first so its later Changed events no longer
                // re-render this series.
                IErrorBarCalculator calc_ = (IErrorBarCalculator)Caster.dynamicCast(e_.getOldValue(), IErrorBarCalculator.class);
                if (calc_ != null) {
                    calc_.setChanged(Delegate.remove(calc_.getChanged(), this._calculatorChanged));
                }
                if (this.getSeries() != null) {
                    // The series is re-rendered, and its thumbnail is told its look changed only
                    // when the series has a viewer.
                    this.getSeries().renderSeries(false);
                    if (this.getSeries().getSeriesViewer() != null) {
                        this.getSeries().notifyThumbnailAppearanceChanged();
                    }
                }
                // The new calculator is hooked after rendering; clearing the calculator to null
                // leaves nothing subscribed.
                calc_ = (IErrorBarCalculator)Caster.dynamicCast(e_.getNewValue(), IErrorBarCalculator.class);
                if (calc_ != null) {
                    calc_.setChanged(Delegate.combine(calc_.getChanged(), this._calculatorChanged));
                }
                break;
            // These five properties only affect drawing, so they share one re-render and thumbnail
            // notice by falling through.
            case EnableErrorBarsPropertyName:
            case ErrorBarCapLengthPropertyName:
            case ErrorBarStylePropertyName:
            case StrokePropertyName:
            case StrokeThicknessPropertyName:
                if (this.getSeries() != null) {
                    this.getSeries().renderSeries(false);
                    if (this.getSeries().getSeriesViewer() != null) {
                        this.getSeries().notifyThumbnailAppearanceChanged();
                    }
                }
                break;
        
        }
    }
    
    /**
     * Called when the calculator has changed.
     */
    private void calculator_Changed(Object o_, EventArgs e_) {
        // Senders that are not calculators are ignored; the handler is removed before rendering
        // and added back after, so a Changed raised during the re-render does not re-enter this
        // method, and unlike the property path no thumbnail notice is sent.
        IErrorBarCalculator source_ = (IErrorBarCalculator)Caster.dynamicCast(o_, IErrorBarCalculator.class);
        if (source_ != null) {
            source_.setChanged(Delegate.remove(source_.getChanged(), this._calculatorChanged));
            if (this.getSeries() != null) {
                this.getSeries().renderSeries(false);
            }
            source_.setChanged(Delegate.combine(source_.getChanged(), this._calculatorChanged));
        }
    }
}
