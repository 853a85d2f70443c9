/*
 * Keeps the error bar options of a scatter series as dependency properties, with one set for the
 * horizontal direction and one for the vertical. The static block registers each property with a
 * default value and a callback that passes the property name, old value and new value to
 * raisePropertyChanged. The constructor subscribes scatterErrorBarSettings_PropertyUpdated to
 * PropertyUpdated, and that handler re-renders the series set through setSeries for each name it
 * recognises. The two calculator properties also move the _calculatorChanged handler from the old
 * calculator to the new one. A calculator's own Changed event then re-renders the series through
 * calculator_Changed. Until a series is set, changes are only stored.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Delegate;
import com.lorvotor.ErrorBarCalculatorReference;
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
 * Scatter Series error bar options.
 */
public class ScatterErrorBarSettings extends ErrorBarSettingsBase
{
	/**
	 * These name constants are passed to raisePropertyChanged by the change callbacks and are
	 * matched as case labels in scatterErrorBarSettings_PropertyUpdated. A String switch needs
	 * compile-time constants, which these are. If a name is changed here but not in the switch,
	 * that property no longer re-renders the series.
	 */
	private static final String EnableErrorBarsHorizontalPropertyName = "EnableErrorBarsHorizontal";
	
	private static final String EnableErrorBarsVerticalPropertyName = "EnableErrorBarsVertical";		
		
	private static final String HorizontalCalculatorPropertyName = "HorizontalCalculator";
	
	private static final String HorizontalCalculatorReferencePropertyName = "HorizontalCalculatorReference";	
	
	protected static final String HorizontalErrorBarCapLengthPropertyName = "HorizontalErrorBarCapLength";
	
	public static final String HorizontalErrorBarStylePropertyName = "HorizontalErrorBarStyle";
	
	private static final String HorizontalStrokePropertyName = "HorizontalStroke";	
	
	private static final String HorizontalStrokeThicknessPropertyName = "HorizontalStrokeThickness";
	
	private static final String VerticalCalculatorPropertyName = "VerticalCalculator";
	
	private static final String VerticalCalculatorReferencePropertyName = "VerticalCalculatorReference";
	
	protected static final String VerticalErrorBarCapLengthPropertyName = "VerticalErrorBarCapLength";
	
	public static final String VerticalErrorBarStylePropertyName = "VerticalErrorBarStyle";	
	
	private static final String VerticalStrokePropertyName = "VerticalStroke";	
	
	private static final String VerticalStrokeThicknessPropertyName = "VerticalStrokeThickness";	

	/**
	 * Handler attached to the calculator's Changed event.
	 */
	private final EventHandler__1<EventArgs> _calculatorChanged = new EventHandler__1<EventArgs>()
	{
		// The field holds one handler object, and every combine and remove on a calculator's
		// Changed delegate uses it. Because the reference is the same each time, a remove matches
		// the earlier combine.
		public void invoke(Object sender, EventArgs e)
		{
			calculator_Changed(sender, e);
		}
	};
	

	// HorizontalCalculator DependencyProperty
	/**
	* Calculator used to compute the error bar values in the horizontal direction.	
	*/
	public static DependencyProperty horizontalCalculatorProperty;		
		
	// EnableErrorBarsHorizontalProperty DependencyProperty
	/**
	* Enum used to enable ScatterSeries horizontal error bars.	
	*/
	public static DependencyProperty enableErrorBarsHorizontalProperty;
	

	/**
	* Gets or sets EnableErrorBarsHorizontal	
	*/
	public EnableErrorBars getEnableErrorBarsHorizontal()
	{
		// If EnableErrorBarsHorizontal was never set, this returns the registered default,
		// EnableErrorBars.NONE.
		return (EnableErrorBars)getValue(enableErrorBarsHorizontalProperty);
	}

	/**
	* Gets or sets EnableErrorBarsHorizontal	
	*/
	public EnableErrorBars setEnableErrorBarsHorizontal(EnableErrorBars value)
	{
		setValue(enableErrorBarsHorizontalProperty, value);
		// Returns the argument it was given, not a fresh read of the property.
		return value;
	}
	

	// HorizontalCalculatorReferenceProperty DependencyProperty
	/**
	* Property used to indicate which axis the horizontal error bar
	* values should be calculated from. Either the X or Y axis.	
	*/
	public static DependencyProperty horizontalCalculatorReferenceProperty;
	

	/**
	* Gets or sets HorizontalCalculatorReference	
	*/
	public ErrorBarCalculatorReference getHorizontalCalculatorReference()
	{
		// If HorizontalCalculatorReference was never set, this returns the registered default,
		// ErrorBarCalculatorReference.X.
		return (ErrorBarCalculatorReference)getValue(horizontalCalculatorReferenceProperty);
	}

	/**
	* Gets or sets HorizontalCalculatorReference	
	*/
	public ErrorBarCalculatorReference setHorizontalCalculatorReference(ErrorBarCalculatorReference value)
	{
		setValue(horizontalCalculatorReferenceProperty, value);
		return value;
	}
	

	/**
	* Gets or sets HorizontalCalculator	
	*/
	public IErrorBarCalculator getHorizontalCalculator()
	{
		// Returns null until a calculator is assigned. While it is null, no Changed handler is
		// attached for the horizontal direction.
		return (IErrorBarCalculator)getValue(horizontalCalculatorProperty);
	}

	/**
	* Gets or sets HorizontalCalculator	
	*/
	public IErrorBarCalculator setHorizontalCalculator(IErrorBarCalculator value)
	{
		setValue(horizontalCalculatorProperty, value);
		return value;
	}
	

	// HorizontalErrorBarCapLength DependencyProperty
	/**
	* Cap length of the horizontal error bars.	
	*/
	public static DependencyProperty horizontalErrorBarCapLengthProperty;		
	

	/**
	* Gets or sets HorizontalErrorBarCapLength	
	*/
	public int getHorizontalErrorBarCapLength()
	{
		// The registered default is the boxed Integer 6, so the unboxing cast gets a value even
		// when nothing was set. The int setter cannot store null.
		return (Integer)getValue(horizontalErrorBarCapLengthProperty);
	}

	/**
	* Gets or sets HorizontalErrorBarCapLength	
	*/
	public int setHorizontalErrorBarCapLength(int value)
	{
		setValue(horizontalErrorBarCapLengthProperty, value);
		return value;
	}
	

	// HorizontalStroke DependencyProperty
	/**
	* Property used for the horizontal error bar stroke.	
	*/
	public static DependencyProperty horizontalStrokeProperty;	
	

	/**
	* Gets or sets HorizontalStroke	
	*/
	public Brush getHorizontalStroke()
	{
		// Returns null unless a brush has been assigned, because the registered default is null.
		return (Brush)getValue(horizontalStrokeProperty);
	}

	/**
	* Gets or sets HorizontalStroke	
	*/
	public Brush setHorizontalStroke(Brush value)
	{
		setValue(horizontalStrokeProperty, value);
		return value;
	}
	

	// HorizontalStrokeThickness DependencyProperty
	/**
	* Property used for the horizontal error bar stroke thickness.	
	*/
	public static DependencyProperty horizontalStrokeThicknessProperty;
	

	/**
	* Gets or sets HorizontalStrokeThickness	
	*/
	public double getHorizontalStrokeThickness()
	{
		// The default is registered as the Double 1.0, so this cast to Double succeeds. A default
		// written as 1 would be boxed as an Integer and fail here.
		return (Double)getValue(horizontalStrokeThicknessProperty);
	}

	/**
	* Gets or sets HorizontalStrokeThickness	
	*/
	public double setHorizontalStrokeThickness(double value)
	{
		setValue(horizontalStrokeThicknessProperty, value);
		return value;
	}
	

	// HorizontalErrorBarStyleProperty DependencyProperty
	/**
	* Gets or sets the style for each horizontal error bar line.	
	*/
	public static DependencyProperty horizontalErrorBarStyleProperty;
	

	/**
	* Gets or sets HorizontalErrorBarStyle	
	*/
	public Style getHorizontalErrorBarStyle()
	{
		// Returns null unless a style has been assigned, because the registered default is null.
		return (Style)getValue(horizontalErrorBarStyleProperty);
	}

	/**
	* Gets or sets HorizontalErrorBarStyle	
	*/
	public Style setHorizontalErrorBarStyle(Style value)
	{
		setValue(horizontalErrorBarStyleProperty, value);
		return value;
	}
	

	// EnableErrorBarsVerticalProperty DependencyProperty
	/**
	* Enum used to enable ScatterSeries vertical error bars.	
	*/
	public static DependencyProperty enableErrorBarsVerticalProperty;
	

	/**
	* Gets or sets EnableErrorBarsVertical	
	*/
	public EnableErrorBars getEnableErrorBarsVertical()
	{
		// If EnableErrorBarsVertical was never set, this returns the registered default,
		// EnableErrorBars.NONE.
		return (EnableErrorBars)getValue(enableErrorBarsVerticalProperty);
	}

	/**
	* Gets or sets EnableErrorBarsVertical	
	*/
	public EnableErrorBars setEnableErrorBarsVertical(EnableErrorBars value)
	{
		setValue(enableErrorBarsVerticalProperty, value);
		return value;
	}
	

	// VerticalCalculatorReferenceProperty DependencyProperty
	/**
	* Property used to indicate which axis the vertical error bar
	* values should be calculated from. Either the X or Y axis.	
	*/
	public static DependencyProperty verticalCalculatorReferenceProperty;
	

	/**
	* Gets or sets VerticalCalculatorReference	
	*/
	public ErrorBarCalculatorReference getVerticalCalculatorReference()
	{
		// The vertical reference defaults to ErrorBarCalculatorReference.Y, while the horizontal
		// one defaults to X.
		return (ErrorBarCalculatorReference)getValue(verticalCalculatorReferenceProperty);
	}

	/**
	* Gets or sets VerticalCalculatorReference	
	*/
	public ErrorBarCalculatorReference setVerticalCalculatorReference(ErrorBarCalculatorReference value)
	{
		setValue(verticalCalculatorReferenceProperty, value);
		return value;
	}
	

	// VerticalCalculator DependencyProperty
	/**
	* Calculator used to compute the error bar values in the vertical direction.	
	*/
	public static DependencyProperty verticalCalculatorProperty;
	

	/**
	* Gets or sets VerticalCalculator	
	*/
	public IErrorBarCalculator getVerticalCalculator()
	{
		// Returns null until a calculator is assigned. While it is null, no Changed handler is
		// attached for the vertical direction.
		return (IErrorBarCalculator)getValue(verticalCalculatorProperty);
	}

	/**
	* Gets or sets VerticalCalculator	
	*/
	public IErrorBarCalculator setVerticalCalculator(IErrorBarCalculator value)
	{
		setValue(verticalCalculatorProperty, value);
		return value;
	}
	

	// VerticalErrorBarCapLength DependencyProperty
	/**
	* Cap length of the vertical error bars.	
	*/
	public static DependencyProperty verticalErrorBarCapLengthProperty;		
	

	/**
	* Gets or sets VerticalErrorBarCapLength	
	*/
	public int getVerticalErrorBarCapLength()
	{
		// Unboxes the stored Integer; the registered default is 6, the same as the horizontal cap
		// length.
		return (Integer)getValue(verticalErrorBarCapLengthProperty);
	}

	/**
	* Gets or sets VerticalErrorBarCapLength	
	*/
	public int setVerticalErrorBarCapLength(int value)
	{
		setValue(verticalErrorBarCapLengthProperty, value);
		return value;
	}
	

	// VerticalStroke DependencyProperty
	/**
	* Property used for the vertical error bar stroke.	
	*/
	public static DependencyProperty verticalStrokeProperty;	
	

	/**
	* Gets or sets VerticalStroke	
	*/
	public Brush getVerticalStroke()
	{
		return (Brush)getValue(verticalStrokeProperty);
	}

	/**
	* Gets or sets VerticalStroke	
	*/
	public Brush setVerticalStroke(Brush value)
	{
		setValue(verticalStrokeProperty, value);
		return value;
	}
	

	// VerticalStrokeThickness DependencyProperty
	/**
	* Property used for the vertical error bar stroke thickness.	
	*/
	public static DependencyProperty verticalStrokeThicknessProperty;
	

	/**
	* Gets or sets VerticalStrokeThickness	
	*/
	public double getVerticalStrokeThickness()
	{
		// The registered default is the Double 1.0, the same as the horizontal thickness.
		return (Double)getValue(verticalStrokeThicknessProperty);
	}

	/**
	* Gets or sets VerticalStrokeThickness	
	*/
	public double setVerticalStrokeThickness(double value)
	{
		setValue(verticalStrokeThicknessProperty, value);
		return value;
	}
	

	// VerticalErrorBarStyleProperty DependencyProperty
	/**
	* Gets or sets the style for each vertical error bar line.	
	*/
	public static DependencyProperty verticalErrorBarStyleProperty;
	

	/**
	* Gets or sets VerticalErrorBarStyle	
	*/
	public Style getVerticalErrorBarStyle()
	{
		return (Style)getValue(verticalErrorBarStyleProperty);
	}

	/**
	* Gets or sets VerticalErrorBarStyle	
	*/
	public Style setVerticalErrorBarStyle(Style value)
	{
		setValue(verticalErrorBarStyleProperty, value);
		return value;
	}
	

	/**
	 * Runs once when the class loads, before any instance exists, so the static property fields
	 * are set before any getter or setter uses them. Each registration gives a property type, a
	 * default value and a callback that reports the change under the matching name constant.
	 */
	static
	{
		// Each callback casts d to this class. d is the instance whose value changed. The callback
		// forwards the name and both values, so PropertyUpdated handlers see what was replaced.
		horizontalCalculatorProperty = DependencyProperty.register("HorizontalCalculator", IErrorBarCalculator.class, ScatterErrorBarSettings.class, new PropertyMetadata((Object)null, new PropertyChangedCallback()
		{
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				ScatterErrorBarSettings sender = (ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class);
				sender.raisePropertyChanged((String)HorizontalCalculatorPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		// The default NONE also applies to the vertical flag below.
		enableErrorBarsHorizontalProperty = DependencyProperty.register("EnableErrorBarsHorizontal", EnableErrorBars.class, ScatterErrorBarSettings.class, new PropertyMetadata((Object)EnableErrorBars.NONE, new PropertyChangedCallback()
		{
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				ScatterErrorBarSettings sender = (ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class);
				sender.raisePropertyChanged((String)EnableErrorBarsHorizontalPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		horizontalCalculatorReferenceProperty = DependencyProperty.register("HorizontalCalculatorReference", ErrorBarCalculatorReference.class, ScatterErrorBarSettings.class, new PropertyMetadata((Object)ErrorBarCalculatorReference.X, new PropertyChangedCallback()
		{
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				ScatterErrorBarSettings sender = (ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class);
				sender.raisePropertyChanged((String)HorizontalCalculatorReferencePropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		// The boxed default 6 must match the registered Integer.class and the Integer cast in the
		// getter.
		horizontalErrorBarCapLengthProperty = DependencyProperty.register("HorizontalErrorBarCapLength", Integer.class, ScatterErrorBarSettings.class, new PropertyMetadata((Object)6, new PropertyChangedCallback()
		{
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				ScatterErrorBarSettings sender = (ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class);
				sender.raisePropertyChanged((String)HorizontalErrorBarCapLengthPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		horizontalStrokeProperty = DependencyProperty.register("HorizontalStroke", Brush.class, ScatterErrorBarSettings.class, new PropertyMetadata((Object)null, new PropertyChangedCallback()
		{
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				ScatterErrorBarSettings sender = (ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class);
				sender.raisePropertyChanged((String)HorizontalStrokePropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		// The default 1.0 is a Double, which matches Double.class and the getter's cast.
		horizontalStrokeThicknessProperty = DependencyProperty.register("HorizontalStrokeThickness", Double.class, ScatterErrorBarSettings.class, new PropertyMetadata((Object)1.0, new PropertyChangedCallback()
		{
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				ScatterErrorBarSettings sender = (ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class);
				sender.raisePropertyChanged((String)HorizontalStrokeThicknessPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		horizontalErrorBarStyleProperty = DependencyProperty.register("HorizontalErrorBarStyle", Style.class, ScatterErrorBarSettings.class, new PropertyMetadata((Object)null, new PropertyChangedCallback()
		{
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				ScatterErrorBarSettings sender = (ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class);
				sender.raisePropertyChanged((String)HorizontalErrorBarStylePropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		enableErrorBarsVerticalProperty = DependencyProperty.register("EnableErrorBarsVertical", EnableErrorBars.class, ScatterErrorBarSettings.class, new PropertyMetadata((Object)EnableErrorBars.NONE, new PropertyChangedCallback()
		{
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				ScatterErrorBarSettings sender = (ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class);
				sender.raisePropertyChanged((String)EnableErrorBarsVerticalPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		// The Y default for the vertical reference mirrors the X default used for the horizontal
		// one.
		verticalCalculatorReferenceProperty = DependencyProperty.register("VerticalCalculatorReference", ErrorBarCalculatorReference.class, ScatterErrorBarSettings.class, new PropertyMetadata((Object)ErrorBarCalculatorReference.Y, new PropertyChangedCallback()
		{
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				ScatterErrorBarSettings sender = (ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class);
				sender.raisePropertyChanged((String)VerticalCalculatorReferencePropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		verticalCalculatorProperty = DependencyProperty.register("VerticalCalculator", IErrorBarCalculator.class, ScatterErrorBarSettings.class, new PropertyMetadata((Object)null, new PropertyChangedCallback()
		{
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				ScatterErrorBarSettings sender = (ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class);
				sender.raisePropertyChanged((String)VerticalCalculatorPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		verticalErrorBarCapLengthProperty = DependencyProperty.register("VerticalErrorBarCapLength", Integer.class, ScatterErrorBarSettings.class, new PropertyMetadata((Object)6, new PropertyChangedCallback()
		{
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				ScatterErrorBarSettings sender = (ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class);
				sender.raisePropertyChanged((String)VerticalErrorBarCapLengthPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		verticalStrokeProperty = DependencyProperty.register("VerticalStroke", Brush.class, ScatterErrorBarSettings.class, new PropertyMetadata((Object)null, new PropertyChangedCallback()
		{
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				ScatterErrorBarSettings sender = (ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class);
				sender.raisePropertyChanged((String)VerticalStrokePropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		verticalStrokeThicknessProperty = DependencyProperty.register("VerticalStrokeThickness", Double.class, ScatterErrorBarSettings.class, new PropertyMetadata((Object)1.0, new PropertyChangedCallback()
		{
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				ScatterErrorBarSettings sender = (ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class);
				sender.raisePropertyChanged((String)VerticalStrokeThicknessPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		verticalErrorBarStyleProperty = DependencyProperty.register("VerticalErrorBarStyle", Style.class, ScatterErrorBarSettings.class, new PropertyMetadata((Object)null, new PropertyChangedCallback()
		{
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				ScatterErrorBarSettings sender = (ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class);
				sender.raisePropertyChanged((String)VerticalErrorBarStylePropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
	}
	
	/** 
	 * Creates a new instance of the ScatterErrorBarSettings class.	 
	 */
	public ScatterErrorBarSettings()
	{
		// The handler is combined onto the existing PropertyUpdated delegate instead of replacing
		// it, so any subscribers added earlier keep receiving updates.
		this.setPropertyUpdated(Delegate.combine(this.getPropertyUpdated(), new PropertyUpdatedEventHandler()
		{
			public void invoke(Object sender, PropertyUpdatedEventArgs e)
			{
				scatterErrorBarSettings_PropertyUpdated(sender, e);
			}
		}));
	}
	
		
	/**
	 * This field holds the series to re-render and stays null until setSeries is called. Every
	 * re-render path in this class checks it for null first.
	 */
	SeriesImplementation _series;	
	

	public SeriesImplementation setSeries(SeriesImplementation value)
	{
		this._series = value;
		return value;
	}
	

	public SeriesImplementation getSeries()
	{
		return this._series;
	}
	
 	

	/**
	 * Both change paths end here: the property callbacks report changes and this handler reacts to
	 * them. For a calculator change the order of steps is detach the old calculator, re-render,
	 * then attach the new one.
	 */
	private void scatterErrorBarSettings_PropertyUpdated(Object sender, PropertyUpdatedEventArgs e)
	{
		String propertyName = e.getPropertyName();
		// A null name cannot match any case, so the method returns and does nothing.
		if (propertyName == null)
		{
			return;
		}
		switch (propertyName)
		{
			case HorizontalCalculatorPropertyName:
			case VerticalCalculatorPropertyName:
				{
					
					// The old value is detached first so that later Changed events from the
					// replaced calculator no longer re-render this series. For example, if
					// calculator A is replaced by B, A loses the handler here and B gains it
					// below.
					IErrorBarCalculator oldCalculator = (IErrorBarCalculator)Caster.dynamicCast(e.getOldValue(), IErrorBarCalculator.class);
					if (oldCalculator != null)
					{
						oldCalculator.setChanged(Delegate.remove(oldCalculator.getChanged(), this._calculatorChanged));
					}
					if (this.getSeries() != null)
					{
						this.getSeries().renderSeries(false);
						// The thumbnail is notified only when the series has a viewer. Without a
						// viewer, only renderSeries runs.
						if (this.getSeries().getSeriesViewer() != null)
						{
							this.getSeries().notifyThumbnailAppearanceChanged();
						}
					}
					
					IErrorBarCalculator newCalculator = (IErrorBarCalculator)Caster.dynamicCast(e.getNewValue(), IErrorBarCalculator.class);
					// When the new value is null, for example when a calculator is cleared,
					// nothing is attached. The series still renders once above.
					if (newCalculator != null)
					{
						newCalculator.setChanged(Delegate.combine(newCalculator.getChanged(), this._calculatorChanged));
					}
				}
				break;
			// Every other error bar option only affects appearance. These names re-render the
			// series and notify the thumbnail in the same way as the calculator case, with no
			// handler bookkeeping.
			case EnableErrorBarsHorizontalPropertyName:
			case EnableErrorBarsVerticalPropertyName:
			case HorizontalCalculatorReferencePropertyName:
			case HorizontalErrorBarCapLengthPropertyName:
			case HorizontalErrorBarStylePropertyName:
			case HorizontalStrokePropertyName:
			case HorizontalStrokeThicknessPropertyName:
			case VerticalCalculatorReferencePropertyName:
			case VerticalErrorBarCapLengthPropertyName:
			case VerticalErrorBarStylePropertyName:
			case VerticalStrokePropertyName:
			case VerticalStrokeThicknessPropertyName:
				if (this.getSeries() != null)
				{
					this.getSeries().renderSeries(false);
					if (this.getSeries().getSeriesViewer() != null)
					{
						this.getSeries().notifyThumbnailAppearanceChanged();
					}
				}
				break;
		}
	}

	/**
	 * Called through _calculatorChanged when an attached calculator raises Changed. This path only
	 * re-renders the series; unlike the property path, it does not notify the thumbnail.
	 */
	private void calculator_Changed(Object sender, EventArgs e)
	{
		// The sender is the calculator that raised the event. If it is not an IErrorBarCalculator,
		// nothing happens.
		IErrorBarCalculator calculator = (IErrorBarCalculator)Caster.dynamicCast(sender, IErrorBarCalculator.class);
		if (calculator != null)
		{
			// The handler is taken off the delegate while renderSeries runs and put back
			// afterwards. As a result, a Changed raised through the delegate during rendering does
			// not call this method again.
			calculator.setChanged(Delegate.remove(calculator.getChanged(), this._calculatorChanged));
			if (this.getSeries() != null)
			{
				this.getSeries().renderSeries(false);
			}
			calculator.setChanged(Delegate.combine(calculator.getChanged(), this._calculatorChanged));
		}
	}		
}
