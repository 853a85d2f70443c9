/*
 * Provides the abstract base for chart axes. Each appearance setting is a dependency property
 * whose change callback calls raisePropertyChanged, which raises PropertyChanged and
 * PropertyUpdated. The constructor hooks PropertyUpdated to propertyUpdatedOverride, which
 * dispatches by property name to re-render, re-range or re-attach. Rendering and range updates are
 * both deferred through the series viewer's chart content manager: renderAxis and updateRange only
 * notify the manager, and the render callback registered at subscribe time calls doRenderAxis,
 * which runs renderAxisOverride and then rearranges labels on the AxisView. The class also builds
 * strip and line geometry, snaps lines to pixels and exports visual data.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.AppearanceHelper;
import com.lorvotor.Caster;
import com.lorvotor.Delegate;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FontInfo;
import com.lorvotor.FontUtil;
import com.lorvotor.LabelAppearanceData;
import com.lorvotor.PathVisualData;
import com.lorvotor.Pool__1;
import com.lorvotor.RectChangedEventArgs;
import com.lorvotor.RectChangedEventHandler;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.controls.charts.visualdata.AxisLabelVisualData;
import com.lorvotor.controls.charts.visualdata.AxisVisualData;
import com.lorvotor.controls.charts.visualdata.ChartTitleVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.Control;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.Thickness;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.Canvas;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;
import com.lorvotor.system.uicore.media.GeometryCollection;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.RectangleGeometry;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * Subclasses must supply createLabelPanel and getOrientation. The scaling methods and the getIs*
 * flags below default to zero, no-op or false, so a subclass overrides only what applies to it.
 */
public abstract class AxisImplementation extends Control implements INotifyPropertyChanged
{
	private static final String RootCanvasName = "RootCanvas";
	/**
	 * This string is both the name raised by setSeriesViewer and a case label in
	 * propertyUpdatedOverride, so attaching to a viewer only works while the two match.
	 */
	public static final String SeriesViewerPropertyName = "SeriesViewer";

	/**
	 * Every dependency property in this block follows the same pattern. It is registered with
	 * AxisImplementation as owner, and its callback casts the sender back and raises the same name
	 * as its paired *PropertyName constant. propertyUpdatedOverride switches on that name, so a
	 * string that drifts from its constant silently drops the reaction to that property.
	 */
	public static DependencyProperty formatLabelProperty = DependencyProperty.register("FormatLabel", AxisFormatLabelHandler.class, AxisImplementation.class, new PropertyMetadata((PropertyChangedCallback)(new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("FormatLabel", args.getOldValue(), args.getNewValue());
		}
	})));
	public static final String FormatLabelPropertyName = "FormatLabel";
	public static DependencyProperty titleProperty = DependencyProperty.register("Title", String.class, AxisImplementation.class, new PropertyMetadata((PropertyChangedCallback)(new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("Title", args.getOldValue(), args.getNewValue());
		}
	})));
	public static final String TitlePropertyName = "Title";
	public static DependencyProperty strokeProperty = DependencyProperty.register("Stroke", Brush.class, AxisImplementation.class, new PropertyMetadata((PropertyChangedCallback)(new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("Stroke", args.getOldValue(), args.getNewValue());
		}
	})));
	public static final String StrokePropertyName = "Stroke";
	public static DependencyProperty actualStrokeProperty = DependencyProperty.register("ActualStroke", Brush.class, AxisImplementation.class, new PropertyMetadata((PropertyChangedCallback)(new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("ActualStroke", args.getOldValue(), args.getNewValue());
		}
	})));
	public static final String ActualStrokePropertyName = "ActualStroke";
	/**
	 * The default is one unit converted through DeviceUtils.toPixelUnits. The major, minor and
	 * tick thickness properties below use the same default.
	 */
	public static DependencyProperty strokeThicknessProperty = DependencyProperty.register("StrokeThickness", Double.class, AxisImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.0), new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("StrokeThickness", args.getOldValue(), args.getNewValue());
		}
	}));
	public static final String StrokeThicknessPropertyName = "StrokeThickness";
	public static DependencyProperty strokeDashArrayProperty = DependencyProperty.register("StrokeDashArray", DoubleCollection.class, AxisImplementation.class, new PropertyMetadata((PropertyChangedCallback)(new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("StrokeDashArray", args.getOldValue(), args.getNewValue());
		}
	})));
	public static final String StrokeDashArrayPropertyName = "StrokeDashArray";
	public static DependencyProperty stripProperty = DependencyProperty.register("Strip", Brush.class, AxisImplementation.class, new PropertyMetadata((PropertyChangedCallback)(new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("Strip", args.getOldValue(), args.getNewValue());
		}
	})));
	public static final String StripPropertyName = "Strip";
	public static DependencyProperty majorStrokeProperty = DependencyProperty.register("MajorStroke", Brush.class, AxisImplementation.class, new PropertyMetadata((PropertyChangedCallback)(new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("MajorStroke", args.getOldValue(), args.getNewValue());
		}
	})));
	public static final String MajorStrokePropertyName = "MajorStroke";
	public static DependencyProperty actualMajorStrokeProperty = DependencyProperty.register("ActualMajorStroke", Brush.class, AxisImplementation.class, new PropertyMetadata((PropertyChangedCallback)(new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("ActualMajorStroke", args.getOldValue(), args.getNewValue());
		}
	})));
	public static final String ActualMajorStrokePropertyName = "ActualMajorStroke";
	public static DependencyProperty majorStrokeThicknessProperty = DependencyProperty.register("MajorStrokeThickness", Double.class, AxisImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.0), new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("MajorStrokeThickness", args.getOldValue(), args.getNewValue());
		}
	}));
	public static final String MajorStrokeThicknessPropertyName = "MajorStrokeThickness";
	public static DependencyProperty majorStrokeDashArrayProperty = DependencyProperty.register("MajorStrokeDashArray", DoubleCollection.class, AxisImplementation.class, new PropertyMetadata((PropertyChangedCallback)(new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("MajorStrokeDashArray", args.getOldValue(), args.getNewValue());
		}
	})));
	public static final String MajorStrokeDashArrayPropertyName = "MajorStrokeDashArray";
	public static DependencyProperty minorStrokeProperty = DependencyProperty.register("MinorStroke", Brush.class, AxisImplementation.class, new PropertyMetadata((PropertyChangedCallback)(new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("MinorStroke", args.getOldValue(), args.getNewValue());
		}
	})));
	public static final String MinorStrokePropertyName = "MinorStroke";
	public static DependencyProperty actualMinorStrokeProperty = DependencyProperty.register("ActualMinorStroke", Brush.class, AxisImplementation.class, new PropertyMetadata((PropertyChangedCallback)(new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("ActualMinorStroke", args.getOldValue(), args.getNewValue());
		}
	})));
	public static final String ActualMinorStrokePropertyName = "ActualMinorStroke";
	public static DependencyProperty minorStrokeThicknessProperty = DependencyProperty.register("MinorStrokeThickness", Double.class, AxisImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.0), new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("MinorStrokeThickness", args.getOldValue(), args.getNewValue());
		}
	}));
	public static final String MinorStrokeThicknessPropertyName = "MinorStrokeThickness";
	public static DependencyProperty minorStrokeDashArrayProperty = DependencyProperty.register("MinorStrokeDashArray", DoubleCollection.class, AxisImplementation.class, new PropertyMetadata((PropertyChangedCallback)(new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("MinorStrokeDashArray", args.getOldValue(), args.getNewValue());
		}
	})));
	public static final String MinorStrokeDashArrayPropertyName = "MinorStrokeDashArray";
	public static DependencyProperty tickStrokeProperty = DependencyProperty.register("TickStroke", Brush.class, AxisImplementation.class, new PropertyMetadata((PropertyChangedCallback)(new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("TickStroke", args.getOldValue(), args.getNewValue());
		}
	})));
	public static final String TickStrokePropertyName = "TickStroke";
	public static DependencyProperty tickStrokeThicknessProperty = DependencyProperty.register("TickStrokeThickness", Double.class, AxisImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.0), new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("TickStrokeThickness", args.getOldValue(), args.getNewValue());
		}
	}));
	public static final String TickStrokeThicknessPropertyName = "TickStrokeThickness";
	public static DependencyProperty tickStrokeDashArrayProperty = DependencyProperty.register("TickStrokeDashArray", DoubleCollection.class, AxisImplementation.class, new PropertyMetadata((PropertyChangedCallback)(new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("TickStrokeDashArray", args.getOldValue(), args.getNewValue());
		}
	})));
	public static final String TickStrokeDashArrayPropertyName = "TickStrokeDashArray";
	/**
	 * NaN is the "unset" default. updateActualTickLength treats NaN differently from an explicit
	 * zero or negative length.
	 */
	public static DependencyProperty tickLengthProperty = DependencyProperty.register("TickLength", Double.class, AxisImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("TickLength", args.getOldValue(), args.getNewValue());
		}
	}));
	public static final String TickLengthPropertyName = "TickLength";
	/**
	 * Holds the tick length resolved by updateActualTickLength. It is a plain field, so changing
	 * it raises no notification and triggers no render.
	 */
	private double _actualTickLength;
	public static DependencyProperty isDisabledProperty = DependencyProperty.register("IsDisabled", Boolean.class, AxisImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("IsDisabled", args.getOldValue(), args.getNewValue());
		}
	}));
	public static final String IsDisabledPropertyName = "IsDisabled";
	public static DependencyProperty isInvertedProperty = DependencyProperty.register("IsInverted", Boolean.class, AxisImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("IsInverted", args.getOldValue(), args.getNewValue());
		}
	}));
	public static final String IsInvertedPropertyName = "IsInverted";
	/**
	 * Plain copy of IsInverted, refreshed in the IsInverted case of propertyUpdatedOverride, so it
	 * can be read without a dependency-property lookup.
	 */
	private boolean _isInvertedCached;
	/**
	 * Defaults to null. propertyUpdatedOverride falls back to a fresh AxisLabelSettings for
	 * _currentLabelSettings when this property is null.
	 */
	public static DependencyProperty labelSettingsProperty = DependencyProperty.register("LabelSettings", AxisLabelSettings.class, AxisImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("LabelSettings", args.getOldValue(), args.getNewValue());
		}
	}));
	public static final String LabelSettingsPropertyName = "LabelSettings";
	public static DependencyProperty labelPanelStyleProperty = DependencyProperty.register("LabelPanelStyle", Style.class, AxisImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("LabelPanelStyle", args.getOldValue(), args.getNewValue());
		}
	}));
	public static final String LabelPanelStylePropertyName = "LabelPanelStyle";
	/**
	 * Only a change callback is given, with no explicit default value, unlike the properties that
	 * pass null first.
	 */
	public static DependencyProperty crossingAxisProperty = DependencyProperty.register("CrossingAxis", AxisImplementation.class, AxisImplementation.class, new PropertyMetadata(new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("CrossingAxis", args.getOldValue(), args.getNewValue());
		}
	}));
	public static final String CrossingAxisPropertyName = "CrossingAxis";
	public static DependencyProperty crossingValueProperty = DependencyProperty.register("CrossingValue", Object.class, AxisImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("CrossingValue", args.getOldValue(), args.getNewValue());
		}
	}));
	public static final String CrossingValuePropertyName = "CrossingValue";
	/**
	 * Single handler slot: setRangeChanged replaces any existing handler instead of combining with
	 * it.
	 */
	public AxisRangeChangedEventHandler rangeChanged = null;
	public static DependencyProperty titleSettingsProperty = DependencyProperty.register("TitleSettings", TitleSettings.class, AxisImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("TitleSettings", args.getOldValue(), args.getNewValue());
		}
	}));
	public static final String TitleSettingsPropertyName = "TitleSettings";
	/**
	 * Starts empty. getViewportRect returns this only while the viewport override is empty.
	 */
	private Rect _viewport = Rect.getEmpty();
	public static DependencyProperty labelProperty = DependencyProperty.register("Label", Object.class, AxisImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs args)
		{
			((AxisImplementation)Caster.dynamicCast(sender, AxisImplementation.class)).raisePropertyChanged("Label", args.getOldValue(), args.getNewValue());
		}
	}));
	public static final String LabelPropertyName = "Label";
	/**
	 * Label data items and label positions are kept as a pair. clearAllMarks empties both
	 * together, and doRenderAxis reads the last position to detect whether the labels moved.
	 */
	private List__1<Object> _labelDataContext;
	private List__1<LabelPosition> _labelPositions;
	private AxisLabelPanelBase _labelPanel;
	private List__1<SeriesImplementation> _series;
	private IFastItemsSourceProvider fastItemsSourceProvider;
	public static final String FastItemsSourceProviderPropertyName = "FastItemsSourceProvider";
	private Canvas _rootCanvas;
	private TextBlock _titleTextBlock;
	private Object _coercionMethods;
	/**
	 * Set true when a MinorStroke brush is assigned and false when it is cleared.
	 */
	private boolean _shouldRenderMinorLines;
	private boolean _expectFunctions = false;
	/**
	 * NaN means there is no extent override. The constructor sets NaN first, so hasUserExtent and
	 * getUserExtent fall through to the label settings.
	 */
	private double _extentOverride;

	/**
	 * Called once from the base constructor. An override therefore runs before any subclass field
	 * initializers and sees those fields at their Java defaults.
	 */
	public AxisView createView()
	{
		return new AxisView(this);
	}

	private AxisView _view;
	public AxisView setView(AxisView value)
	{
		_view = value;
		return value;
	}
	public AxisView getView()
	{
		return _view;
	}

	/**
	 * Kept as a field so that the exact instance combined into a viewer's WindowRectChanged can
	 * later be removed from it in propertyUpdatedOverride.
	 */
	public RectChangedEventHandler seriesViewer_WindowRectChanged;

	/**
	 * The order of steps matters here. The extent override is set before anything reads it. The
	 * view is created and initialized before the text-block pool, because every pool callback
	 * calls back into the view. The label lists exist before the label panel is created, and
	 * PropertyUpdated is hooked before bindLabelPanelStyle and applyDefaultSettings, so any
	 * property set from that point on is dispatched by propertyUpdatedOverride.
	 */
	protected AxisImplementation()
	{
		this.setExtentOverride(Double.NaN);

		this.setView(this.createView());
		this.onViewCreated(this.getView());
		this.getView().onInit();
		// Pool of label text blocks whose create, activate, deactivate and destroy steps are all
		// delegated to the view, so the pool itself holds no platform code. resetLabelPanel and
		// clearAllMarks empty it by setting its count to zero.
		Pool__1<TextBlock> textBlocks = new Pool__1<TextBlock>(new TypeInfo(TextBlock.class));
		textBlocks.setCreate ((Func__1<TextBlock>)(new Func__1<TextBlock>()
		{
			public TextBlock invoke()
			{
				return AxisImplementation.this.getView().textBlockCreate();
			}
		}));
		textBlocks.setActivate((Action__1<TextBlock>)(new Action__1<TextBlock>()
		{
			public void invoke(TextBlock block)
			{
				AxisImplementation.this.getView().textBlockActivate(block);
			}
		}));
		textBlocks.setDisactivate((Action__1<TextBlock>)(new Action__1<TextBlock>()
		{
			public void invoke(TextBlock block)
			{
				AxisImplementation.this.getView().textBlockDisactivate(block);
			}
		}));
		textBlocks.setDestroy ((Action__1<TextBlock>)(new Action__1<TextBlock>()
		{
			public void invoke(TextBlock block)
			{
				AxisImplementation.this.getView().textBlockDestroy(block);
			}
		}));
		this.setTextBlocks(textBlocks);
		// An empty override makes getViewportRect fall back to the stored viewport.
		this.setViewportOverride( Rect.getEmpty());

		this.setLabelDataContext( new List__1<Object>(new TypeInfo(Object.class)));
		this.setLabelPositions( new List__1<LabelPosition>(new TypeInfo(LabelPosition.class)));
		this.setLabelPanel(this.createLabelPanel());
		// LabelSettings is usually still at its null default at this point. The call is repeated
		// after applyDefaultSettings so that the panel sees whatever settings exist by then.
		this.getLabelPanel().setLabelSettings(this.getLabelSettings());
		this.getLabelPanel().setAxis(this);
		this.setSeries( new List__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class)));
		this.setDefaultStyleKey(AxisImplementation.class);

		// The new handler is combined with any existing PropertyUpdated handler rather than
		// replacing it. This is the only link from raisePropertyChanged to
		// propertyUpdatedOverride.
		this.setPropertyUpdated((PropertyUpdatedEventHandler)
		Delegate.combine(this.getPropertyUpdated(), 
			(PropertyUpdatedEventHandler)(new PropertyUpdatedEventHandler()
			{
				public void invoke(Object sender, PropertyUpdatedEventArgs args)
				{
					AxisImplementation.this.propertyUpdatedOverride(sender, args.getPropertyName(), args.getOldValue(), args.getNewValue());
				}
			})));
		// Forwards window changes unless the attached viewer asks to ignore them. With no viewer,
		// the change is still forwarded.
		this.seriesViewer_WindowRectChanged = (RectChangedEventHandler)(new RectChangedEventHandler()
		{
			public void invoke(Object sender, RectChangedEventArgs args)
			{
				if (getSeriesViewer() == null || !getSeriesViewer().getIgnoreWindowChanges())
					windowRectChangedOverride(args.getOldRect(), args.getNewRect());
			}
		});
		this.getView().bindLabelPanelStyle();
		this.applyDefaultSettings();
		this.getLabelPanel().setLabelSettings(this.getLabelSettings());
	}
	public AxisFormatLabelHandler setFormatLabel(AxisFormatLabelHandler value)
	{
		this.setValue(AxisImplementation.formatLabelProperty, value);
		return value;
	}
	public AxisFormatLabelHandler getFormatLabel()
	{
		return (AxisFormatLabelHandler)this.getValue(AxisImplementation.formatLabelProperty);
	}
	/**
	 * Reacts only when Rect.equals reports a difference, so a repeated report of the same
	 * rectangle does not re-range or re-render the axis.
	 */
	public void handleRectChanged(Rect oldValue, Rect newValue)
	{
		Rect o = oldValue;
		Rect n = newValue;
		if (!oldValue.equals(newValue))
			viewportChangedOverride(o, n);
	}

	/**
	 * The base template is applied first, so that the view's onTemplateProvided runs after the
	 * template is in place.
	 */
	@Override
	public void onApplyTemplate()
	{
		super.onApplyTemplate();
		this.getView().onTemplateProvided();
	}
	private Canvas setRootCanvas(Canvas value)
	{
		this._rootCanvas = value;
		return value;
	}
	public Canvas getRootCanvas()
	{
		return this._rootCanvas;
	}
	/**
	 * Uses reference identity: the property-changed notification is raised only when a different
	 * provider object is assigned.
	 */
	public IFastItemsSourceProvider setFastItemsSourceProvider(IFastItemsSourceProvider value)
	{
		if (this.getFastItemsSourceProvider() != value)
		{
			IFastItemsSourceProvider old = this.getFastItemsSourceProvider();
			this.fastItemsSourceProvider = value;
			this.raisePropertyChanged("FastItemsSourceProvider", old, value);
		}
		return value;
	}
	public IFastItemsSourceProvider getFastItemsSourceProvider()
	{
		return this.fastItemsSourceProvider;
	}

	private SeriesViewerImplementation _seriesViewer;
	/**
	 * Uses reference identity, so assigning the current viewer again raises nothing. A real change
	 * raises "SeriesViewer", which drives the detach and attach work in propertyUpdatedOverride.
	 */
	public SeriesViewerImplementation setSeriesViewer(SeriesViewerImplementation value)
	{
		if (this.getSeriesViewer() != value)
		{
			SeriesViewerImplementation old = this.getSeriesViewer();
			this._seriesViewer = value;
			this.raisePropertyChanged("SeriesViewer", old, value);
		}
		return value;
	}
	public SeriesViewerImplementation getSeriesViewer()
	{
		return this._seriesViewer;
	}
	/**
	 * Stores the chart as the series viewer. getChart below yields null whenever the viewer is not
	 * the chart type.
	 */
	public XamDataChartImplementation setChart(XamDataChartImplementation value)
	{
		this.setSeriesViewer((SeriesViewerImplementation)value);
		return value;
	}
	public XamDataChartImplementation getChart()
	{
		return (XamDataChartImplementation)Caster.dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);
	}
	public TextBlock setTitleTextBlock(TextBlock value)
	{
		this._titleTextBlock = value;
		return value;
	}
	public TextBlock getTitleTextBlock()
	{
		return this._titleTextBlock;
	}
	public String setTitle(String value)
	{
		this.setValue(AxisImplementation.titleProperty, value);
		return value;
	}
	public String getTitle()
	{
		return (String)this.getValue(AxisImplementation.titleProperty);
	}
	public Brush setStroke(Brush value)
	{
		this.setValue(AxisImplementation.strokeProperty, value);
		return value;
	}
	public Brush getStroke()
	{
		return (Brush)this.getValue(AxisImplementation.strokeProperty);
	}

	public Brush setActualStroke(Brush value)
	{
		this.setValue(AxisImplementation.actualStrokeProperty, value);
		return value;
	}
	public Brush getActualStroke()
	{
		return (Brush)this.getValue(AxisImplementation.actualStrokeProperty);
	}

	public double setStrokeThickness(double value)
	{
		this.setValue(AxisImplementation.strokeThicknessProperty, value);
		return value;
	}
	public double getStrokeThickness()
	{
		return (double)this.getValue(AxisImplementation.strokeThicknessProperty);
	}

	public DoubleCollection setStrokeDashArray(DoubleCollection value)
	{
		this.setValue(AxisImplementation.strokeDashArrayProperty, value);
		return value;
	}
	public DoubleCollection getStrokeDashArray()
	{
		return (DoubleCollection)this.getValue(AxisImplementation.strokeDashArrayProperty);
	}

	public Brush setStrip(Brush value)
	{
		this.setValue(AxisImplementation.stripProperty, value);
		return value;
	}
	public Brush getStrip()
	{
		return (Brush)this.getValue(AxisImplementation.stripProperty);
	}

	public Brush setMajorStroke(Brush value)
	{
		this.setValue(AxisImplementation.majorStrokeProperty, value);
		return value;
	}
	public Brush getMajorStroke()
	{
		return (Brush)this.getValue(AxisImplementation.majorStrokeProperty);
	}

	public Brush setActualMajorStroke(Brush value)
	{
		this.setValue(AxisImplementation.actualMajorStrokeProperty, value);
		return value;
	}
	public Brush getActualMajorStroke()
	{
		return (Brush)this.getValue(AxisImplementation.actualMajorStrokeProperty);
	}

	public double setMajorStrokeThickness(double value)
	{
		this.setValue(AxisImplementation.majorStrokeThicknessProperty, value);
		return value;
	}
	public double getMajorStrokeThickness()
	{
		return (double)this.getValue(AxisImplementation.majorStrokeThicknessProperty);
	}

	public DoubleCollection setMajorStrokeDashArray(DoubleCollection value)
	{
		this.setValue(AxisImplementation.majorStrokeDashArrayProperty, value);
		return value;
	}
	public DoubleCollection getMajorStrokeDashArray()
	{
		return (DoubleCollection)this.getValue(AxisImplementation.majorStrokeDashArrayProperty);
	}

	public Brush setMinorStroke(Brush value)
	{
		this.setValue(AxisImplementation.minorStrokeProperty, value);
		return value;
	}
	public Brush getMinorStroke()
	{
		return (Brush)this.getValue(AxisImplementation.minorStrokeProperty);
	}

	public Brush setActualMinorStroke(Brush value)
	{
		this.setValue(AxisImplementation.actualMinorStrokeProperty, value);
		return value;
	}
	public Brush getActualMinorStroke()
	{
		return (Brush)this.getValue(AxisImplementation.actualMinorStrokeProperty);
	}

	public double setMinorStrokeThickness(double value)
	{
		this.setValue(AxisImplementation.minorStrokeThicknessProperty, value);
		return value;
	}
	public double getMinorStrokeThickness()
	{
		return (double)this.getValue(AxisImplementation.minorStrokeThicknessProperty);
	}

	public DoubleCollection setMinorStrokeDashArray(DoubleCollection value)
	{
		this.setValue(AxisImplementation.minorStrokeDashArrayProperty, value);
		return value;
	}
	public DoubleCollection getMinorStrokeDashArray()
	{
		return (DoubleCollection)this.getValue(AxisImplementation.minorStrokeDashArrayProperty);
	}

	public Brush setTickStroke(Brush value)
	{
		this.setValue(AxisImplementation.tickStrokeProperty, value);
		return value;
	}
	public Brush getTickStroke()
	{
		return (Brush)this.getValue(AxisImplementation.tickStrokeProperty);
	}

	public double setTickStrokeThickness(double value)
	{
		this.setValue(AxisImplementation.tickStrokeThicknessProperty, value);
		return value;
	}
	public double getTickStrokeThickness()
	{
		return (double)this.getValue(AxisImplementation.tickStrokeThicknessProperty);
	}

	public DoubleCollection setTickStrokeDashArray(DoubleCollection value)
	{
		this.setValue(AxisImplementation.tickStrokeDashArrayProperty, value);
		return value;
	}
	public DoubleCollection getTickStrokeDashArray()
	{
		return (DoubleCollection)this.getValue(AxisImplementation.tickStrokeDashArrayProperty);
	}

	public double setTickLength(double value)
	{
		this.setValue(AxisImplementation.tickLengthProperty, value);
		return value;
	}

	public double getTickLength()
	{
		return (double)this.getValue(AxisImplementation.tickLengthProperty);
	}

	public double setActualTickLength(double value)
	{
		this._actualTickLength = value;
		return value;
	}
	public double getActualTickLength()
	{
		return this._actualTickLength;
	}
	/**
	 * A positive TickLength is used as is. Otherwise the chart's default category tick length
	 * applies only when TickLength is NaN, the viewer is the chart type, the axis is a category
	 * axis, and it is vertical or horizontal; everything else gives 0. For example, TickLength 5
	 * gives 5; an explicit 0 on a category axis gives 0 because 0 is not NaN; NaN on a
	 * non-category axis gives 0.
	 */
	private void updateActualTickLength()
	{
		if (this.getTickLength() > 0)
		{
			this.setActualTickLength(this.getTickLength());
		}
		else
		{
			XamDataChartImplementation chart = (XamDataChartImplementation)Caster.dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);
			if (chart != null && Double.isNaN(this.getTickLength()) && this.getIsCategory() && (this.getIsVertical() || this.getOrientation() == AxisOrientation.HORIZONTAL))
				this.setActualTickLength(chart.getChartView().getDefaultCategoryAxisTickLength());
			else
				this.setActualTickLength(0);
		}
	}
	public boolean setIsDisabled(boolean value)
	{
		this.setValue(AxisImplementation.isDisabledProperty, value);
		return value;
	}
	public boolean getIsDisabled()
	{
		return (boolean)this.getValue(AxisImplementation.isDisabledProperty);
	}

	public boolean setIsInverted(boolean value)
	{
		this.setValue(AxisImplementation.isInvertedProperty, value);
		return value;
	}
	public boolean getIsInverted()
	{
		return (boolean)this.getValue(AxisImplementation.isInvertedProperty);
	}

	public boolean setIsInvertedCached(boolean value)
	{
		this._isInvertedCached = value;
		return value;
	}
	public boolean getIsInvertedCached()
	{
		return this._isInvertedCached;
	}

	public AxisLabelSettings setLabelSettings(AxisLabelSettings value)
	{
		this.setValue(AxisImplementation.labelSettingsProperty, value);
		return value;
	}
	public AxisLabelSettings getLabelSettings()
	{
		return (AxisLabelSettings)this.getValue(AxisImplementation.labelSettingsProperty);
	}

	public Style setLabelPanelStyle(Style value)
	{
		this.setValue(AxisImplementation.labelPanelStyleProperty, value);
		return value;
	}
	public Style getLabelPanelStyle()
	{
		return (Style)this.getValue(AxisImplementation.labelPanelStyleProperty);
	}

	public AxisImplementation setCrossingAxis(AxisImplementation value)
	{
		this.setValue(AxisImplementation.crossingAxisProperty, value);
		return value;
	}
	public AxisImplementation getCrossingAxis()
	{
		return (AxisImplementation)this.getValue(AxisImplementation.crossingAxisProperty);
	}

	public Object setCrossingValue(Object value)
	{
		this.setValue(AxisImplementation.crossingValueProperty, value);
		return value;
	}
	public Object getCrossingValue()
	{
		return this.getValue(AxisImplementation.crossingValueProperty);
	}

	public void setRangeChanged(AxisRangeChangedEventHandler value)
	{
		this.rangeChanged = value;
	}
	public AxisRangeChangedEventHandler getRangeChanged()
	{
		return this.rangeChanged;
	}
	protected void raiseRangeChanged(AxisRangeChangedEventArgs args)
	{
		if (this.getRangeChanged() != null)
		{
			this.getRangeChanged().invoke(this, args);
		}
	}
	public TitleSettings setTitleSettings(TitleSettings value)
	{
		this.setValue(AxisImplementation.titleSettingsProperty, value);
		return value;
	}
	public TitleSettings getTitleSettings()
	{
		return (TitleSettings)this.getValue(AxisImplementation.titleSettingsProperty);
	}
	/**
	 * Stores the base viewport. It has no effect on getViewportRect while a non-empty override is
	 * set.
	 */
	public Rect setViewportRect(Rect value)
	{
		this._viewport = value;
		return value;
	}
	/**
	 * A non-empty override wins. overrideViewport sets that override to the measured size anchored
	 * at the origin.
	 */
	public Rect getViewportRect()
	{
		if (this.getViewportOverride().getIsEmpty())
		{
			return this._viewport;
		}
		else
		{
			return this.getViewportOverride();
		}
	}

	private Rect _viewportOverride;
	public Rect setViewportOverride(Rect value)
	{
		this._viewportOverride = value;
		return value;
	}
	public Rect getViewportOverride()
	{
		return this._viewportOverride;
	}

	/**
	 * Lines collapse only when the viewer is the chart type and its grid mode is NONE. Any other
	 * viewer, or no viewer at all, leaves them visible.
	 */
	public void updateLineVisibility()
	{
		Visibility visible = Visibility.VISIBLE;
		XamDataChartImplementation c = (XamDataChartImplementation)Caster.dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);
		if (c != null && c.getGridMode() == GridMode.NONE)
			visible = Visibility.COLLAPSED;
		this.getView().updateLineVisibility(visible);
	}
	/**
	 * The base check requires only an attached viewer. isValid passes an empty window rectangle
	 * when there is none, so a subclass override must tolerate that case.
	 */
	public boolean validateAxis(Rect viewport, Rect windowRect, AxisView view)
	{
		return this.getSeriesViewer() != null;
	}
	public boolean isValid()
	{
		Rect windowRect = Rect.getEmpty();
		if (this.getSeriesViewer() != null)
		{
			windowRect = this.getSeriesViewer().getWindowRect();
		}
		return this.validateAxis(this.getViewportRect(), windowRect, this.getView());
	}

	public List__1<Object> setLabelDataContext(List__1<Object> value)
	{
		this._labelDataContext = value;
		return value;
	}
	public List__1<Object> getLabelDataContext()
	{
		return this._labelDataContext;
	}

	public List__1<LabelPosition> setLabelPositions(List__1<LabelPosition> value)
	{
		this._labelPositions = value;
		return value;
	}
	public List__1<LabelPosition> getLabelPositions()
	{
		return this._labelPositions;
	}

	public AxisLabelPanelBase setLabelPanel(AxisLabelPanelBase value)
	{
		this._labelPanel = value;
		return value;
	}
	public AxisLabelPanelBase getLabelPanel()
	{
		return this._labelPanel;
	}
	/**
	 * The order is: store the new viewport, mark labels stale, request a range update, request a
	 * render, then tell the content manager about the new viewport. With a viewer attached,
	 * updateRange only queues the range work; without one, it runs updateRangeOverride
	 * immediately.
	 */
	protected void viewportChangedOverride(Rect oldValue, Rect newValue)
	{
		this.setViewportRect(newValue);
		this.setMustInvalidateLabels(true);
		this.updateRange();
		this.renderAxis();
		if (this.getSeriesViewer() != null)
		{
			this.getSeriesViewer().getChartContentManager().viewportChanged(ChartContentType.AXIS, this, this.getContentInfo(), newValue);
		}
	}

	private boolean _mustInvalidateLabels = false;
	public boolean setMustInvalidateLabels(boolean value)
	{
		this._mustInvalidateLabels = value;
		return value;
	}
	public boolean getMustInvalidateLabels()
	{
		return this._mustInvalidateLabels;
	}
	/**
	 * A window change leaves the range alone. It only marks labels stale and requests an animated
	 * render.
	 */
	protected void windowRectChangedOverride(Rect oldValue, Rect newValue)
	{
		this.setMustInvalidateLabels(true);
		this.renderAxis(true);
	}
	public void refresh()
	{
		this.renderAxis();
	}
	private ContentInfo _contentInfo;
	public ContentInfo setContentInfo(ContentInfo value)
	{
		this._contentInfo = value;
		return value;
	}
	public ContentInfo getContentInfo()
	{
		return this._contentInfo;
	}
	/**
	 * Property names with no case below are ignored, and a null name returns at once.
	 */
	protected void propertyUpdatedOverride(Object sender, String propName, Object oldValue, Object newValue)
	{
		if (propName == null)
			return;
		switch (propName)
		{
			// The old viewer is fully detached first: its window handler is removed, the axis
			// unsubscribes from its content manager and the view detaches. Only then is the new
			// viewer wired up. subscribe returns the ContentInfo used by later refresh and
			// rangeDirty calls, and registers doRenderAxis as the render callback.
			case SeriesViewerPropertyName:
				SeriesViewerImplementation ov = (SeriesViewerImplementation)Caster.dynamicCast(oldValue, SeriesViewerImplementation.class);
				if (ov != null)
				{
					ov.setWindowRectChanged((RectChangedEventHandler)(Delegate.remove(ov.getWindowRectChanged(), this.seriesViewer_WindowRectChanged)));
					ov.getChartContentManager().unsubscribe(ChartContentType.AXIS, this);
					this.getView().detachFromChart(ov);
				}
				SeriesViewerImplementation chart = (SeriesViewerImplementation)Caster.dynamicCast(newValue, SeriesViewerImplementation.class);
				if (chart != null)
				{
					chart.setWindowRectChanged((RectChangedEventHandler)(Delegate.combine(chart.getWindowRectChanged(), this.seriesViewer_WindowRectChanged)));
					this.setContentInfo(chart.getChartContentManager().subscribe(ChartContentType.AXIS, this, (Action__1<Boolean>)new Action__1<Boolean>()
					{
						public void invoke(Boolean animate)
						{
							AxisImplementation.this.doRenderAxis(animate);
						}
					}));
					this.getView().attachToChart(chart);
					// A pending range flag may be left over from the previous viewer. Clearing the
					// flag before calling updateRange is required, because updateRange only
					// notifies the new manager when the flag is false; with the flag still set it
					// would return without queuing anything.
					if (this.getRangeDirty() && !this.getContentInfo().getRangeDirty())
					{
						this.setRangeDirty(false);
						this.updateRange();
					}
					// Brushes and tick length are recomputed after attaching because both read
					// defaults from the chart.
					this.updateActualBrushes();
					this.updateActualTickLength();
				}
				break;
			case IsDisabledPropertyName:
				this.renderAxis();
				break;
			// Refreshes the cache and raises a fixed range-changed event. Every registered series
			// then invalidates its axes, and only series already attached to a viewer refresh
			// their thumbnail appearance.
			case IsInvertedPropertyName:
				this.setIsInvertedCached(this.getIsInverted());
				this.doRaiseRangeChanged( new AxisRangeChangedEventArgs(0, 0, 1, 1));
				IEnumerator__1<SeriesImplementation> seriesEnumerator = this.getSeries().getEnumerator();
				while (seriesEnumerator.moveNext())
				{
					SeriesImplementation item = seriesEnumerator.getCurrent();
					item.invalidateAxes();
					if (item.getSeriesViewer() != null)
						item.notifyThumbnailAppearanceChanged();
				}
				break;
			// A DataTemplate label switches the axis to template mode. Any other value, including
			// null, switches it off, and the labels are then rebuilt from an emptied pool.
			case LabelPropertyName:
				if (Caster.dynamicCast(newValue, DataTemplate.class) == null)
					this.setUsingTemplate(false);
				else
					this.setUsingTemplate(true);
				this.setMustInvalidateLabels(true);
				this.resetLabelPanel();
				this.renderAxis();
				break;
			case MajorStrokeThicknessPropertyName:
			case MinorStrokeThicknessPropertyName:
			case StrokeThicknessPropertyName:
				this.renderAxis();
				break;
			case LabelPanelStylePropertyName:
				this.getView().onLabelPanelStyleChanged(newValue);
				this.renderAxis();
				break;
			// A non-null value registers this axis with the settings and becomes the current
			// settings. Null is replaced by a fresh AxisLabelSettings, so getCurrentLabelSettings
			// never returns null. The view receives the settings only once it is ready.
			case LabelSettingsPropertyName:
				AxisLabelSettings settings = (AxisLabelSettings)Caster.dynamicCast(newValue, AxisLabelSettings.class);
				if (settings != null)
				{
					settings.registerAxis(this);
					_currentLabelSettings = settings;
				}
				else
				{
					_currentLabelSettings = new AxisLabelSettings();
				}
				if (this.getLabelPanel() != null)
				{
					this.getLabelPanel().setLabelSettings(_currentLabelSettings);
				}
				if (this.getView().ready())
					this.getView().changeLabelSettings(_currentLabelSettings);
				this.setMustInvalidateLabels(true);
				this.renderAxis();
				break;
			case TitlePropertyName:
				this.getView().onTitleChange();
				break;
			// A null value gives the title text block a fresh TitleSettings as its data context,
			// while the TitleSettings property itself stays null.
			case TitleSettingsPropertyName:
				TitleSettings tsettings = (TitleSettings)Caster.dynamicCast(newValue, TitleSettings.class);
				if (tsettings != null)
					tsettings.registerAxis(this);
				else
					tsettings = new TitleSettings();
				if (this.getTitleTextBlock() != null)
				{
					this.getTitleTextBlock().setDataContext ((Object)tsettings);
				}
				this.getView().onTitleChange();
				this.renderAxis();
				break;
			case TickLengthPropertyName:
				this.setMustInvalidateLabels(true);
				this.updateActualTickLength();
				this.getView().labelNeedRearrange();
				this.renderAxis();
				break;
			// Only invalidates the viewer's panels. No axis render is requested here.
			case CrossingAxisPropertyName:
				if (this.getSeriesViewer() != null)
				{
					this.getSeriesViewer().invalidatePanels();
				}
				break;
			// Clearing the brush does not render in this case. updateActualBrushes may change
			// ActualMinorStroke, and that change has its own case below that renders.
			case MinorStrokePropertyName:
				this.updateActualBrushes();
				if (newValue != null)
				{
					this.setShouldRenderMinorLines(true);
					this.renderAxis();
				}
				else
				{
					this.setShouldRenderMinorLines(false);
				}
				break;
			case StrokePropertyName:
			case MajorStrokePropertyName:
				this.updateActualBrushes();
				this.renderAxis();
				break;
			// These properties affect only how the existing geometry is drawn, so a render request
			// is enough.
			case StrokeDashArrayPropertyName:
			case MajorStrokeDashArrayPropertyName:
			case MinorStrokeDashArrayPropertyName:
			case FormatLabelPropertyName:
			case TickStrokePropertyName:
			case TickStrokeThicknessPropertyName:
			case TickStrokeDashArrayPropertyName:
			case ActualStrokePropertyName:
			case ActualMajorStrokePropertyName:
			case ActualMinorStrokePropertyName:
				this.renderAxis();
				break;
		}
	}

	public Object setCoercionMethods(Object value)
	{
		this._coercionMethods = value;
		return value;
	}
	public Object getCoercionMethods()
	{
		return this._coercionMethods;
	}
	public boolean setExpectFunctions(boolean value)
	{
		this._expectFunctions = value;
		return value;
	}
	public boolean getExpectFunctions()
	{
		return this._expectFunctions;
	}
	public boolean setShouldRenderMinorLines(boolean value)
	{
		this._shouldRenderMinorLines = value;
		return value;
	}
	public boolean getShouldRenderMinorLines()
	{
		return this._shouldRenderMinorLines;
	}

	/**
	 * The pool is always emptied, but the view's label panel is reset only when the view reports
	 * it is ready.
	 */
	private void resetLabelPanel()
	{
		this.getTextBlocks().setCount(0);
		if(this.getView().ready())
		{
			this.getView().resetLabelPanel();
		}
	}
	private boolean _usingTemplate;
	public boolean setUsingTemplate(boolean value)
	{
		this._usingTemplate = value;
		return value;
	}
	public boolean getUsingTemplate()
	{
		return this._usingTemplate;
	}
	/**
	 * Start and end may be given in either order. A band is added only when it overlaps the
	 * rectangle vertically, using strict comparisons, and it spans the full width. It is not
	 * clipped: a band from 50 to 300 in a rect whose bottom is 200 keeps a height of 250.
	 */
	protected void horizontalStrip(GeometryCollection geometries, double startValue, double endValue, Rect rect)
	{
		double min = Math.min(startValue, endValue);
		double max = Math.max(startValue, endValue);
		if ((min < rect.getBottom()) && (max > rect.getTop()))
		{
			RectangleGeometry rg = new RectangleGeometry();
			rg.setRect( new Rect(rect.getLeft(), min, rect.getWidth(), max - min));
			geometries.add(rg);
		}
	}
	/**
	 * Bounds are inclusive, so a line exactly on the top or bottom edge is still drawn. settings
	 * must be non-null, because getAlignToPixels is called before any null check.
	 */
	protected void horizontalLine(GeometryCollection geometries, double value, Rect rect, PathRenderingInfo settings)
	{
		if ((value <= rect.getBottom()) && (value >= rect.getTop()))
		{
			if (settings.getAlignToPixels())
			{
				value = this.alignLineToPixels(value, rect.getTop(), rect.getBottom(), settings);
			}
			LineGeometry lg = new LineGeometry();
			lg.setStartPoint( new Point(rect.getLeft(), value));
			lg.setEndPoint( new Point(rect.getRight(), value));
			geometries.add(lg);
		}
	}
	/**
	 * Vertical counterpart of horizontalStrip: the order of the bounds is normalized, overlap is
	 * tested on x, and the band spans the full height unclipped.
	 */
	protected void verticalStrip(GeometryCollection geometries, double startValue, double endValue, Rect rect)
	{
		double min = Math.min(startValue, endValue);
		double max = Math.max(startValue, endValue);
		if ((max > rect.getLeft()) && (min < rect.getRight()))
		{
			RectangleGeometry rg = new RectangleGeometry();
			rg.setRect ( new Rect(min, rect.getTop(), max - min, rect.getHeight()));
			geometries.add(rg);
		}
	}
	/**
	 * Vertical counterpart of horizontalLine with inclusive left and right bounds. A non-null
	 * settings object is required here as well.
	 */
	protected void verticalLine(GeometryCollection geometries, double value, Rect rect, PathRenderingInfo settings)
	{
		if ((value >= rect.getLeft()) && (value <= rect.getRight()))
		{
			if (settings.getAlignToPixels())
			{
				value = this.alignLineToPixels(value, rect.getLeft(), rect.getRight(), settings);
			}
			LineGeometry lg = new LineGeometry();
			lg.setStartPoint( new Point(value, rect.getTop()));
			lg.setEndPoint( new Point(value, rect.getBottom()));
			geometries.add(lg);
		}
	}
	// Snaps a line coordinate to the pixel grid for even or odd stroke widths, keeping it inside (min, max).
	public double alignLineToPixels(double value, double min, double max, PathRenderingInfo settings)
	{
		// Null settings or a non-positive thickness return the value unchanged.
		if ((settings != null) && (settings.getStrokeThickness() > 0))
		{
			// Only whole-number thicknesses are snapped: an even thickness gives remainder 0 and
			// an odd one gives 1. A fractional thickness such as 1.5 gives 1.5 and leaves the
			// value untouched.
			double m = settings.getStrokeThickness() % 2;
			if ((m == 0) || (m == 1))
			{
				// Rounds to the nearest whole pixel, with bias recording the direction. For
				// example, 10.3 stays at floor 10 with bias +1, while 10.7 moves to ceil 11 with
				// bias -1.
				double p = Math.floor(value);
				int bias = 1;
				if (p + 0.5 < value)
				{
					p = Math.ceil(value);
					bias = -1;
				}
				// An odd width is centred on a half pixel so that it covers whole pixel rows. With
				// thickness 1, 10.3 becomes 10.5 and 10.7 becomes 11 - 0.5 = 10.5; with thickness
				// 2, they become 10 and 11.
				if (m == 1)
					p += bias * 0.5;
				// A snapped value that lands on or beyond a bound is pulled one pixel inward. For
				// example, with max 100, value 99.8 and thickness 2, the snapped value is 100,
				// which becomes 99.
				if (p >= max)
				{
					value = p - 1;
				}
				else if (p <= min)
				{
					value = p + 1;
				}
				else
					value = p;
			}
		}
		return value;
	}
	public void clearMarks(GeometryCollection geometries)
	{
		this.getView().clearMarks(geometries);
	}

	/**
	 * The pool, the view's marks and both label lists are cleared together, so the label data and
	 * positions stay the same length.
	 */
	protected void clearAllMarks()
	{
		this.getTextBlocks().setCount(0);
		this.getView().clearAllMarks();
		this.getLabelDataContext().clear();
		this.getLabelPositions().clear();
	}
	public void renderAxis()
	{
		this.renderAxis(false);
	}
	/**
	 * Without a viewer nothing happens. Otherwise drawing is deferred to the content manager,
	 * which later calls doRenderAxis through the subscribe callback. RenderRequested listeners are
	 * told after the refresh is queued.
	 */
	public void renderAxis(boolean animate)
	{
		if (this.getSeriesViewer() != null)
		{
			this.getSeriesViewer().getChartContentManager().refresh(ChartContentType.AXIS, this, this.getContentInfo(), animate);
			if (this.getRenderRequested() != null)
			{
				RenderRequestedEventArgs args = new RenderRequestedEventArgs();
				args.setAnimate(animate);
				this.getRenderRequested().invoke(this, args);
				args.getAnimate();
			}

		}
	}

	public EventHandler__1<RenderRequestedEventArgs> renderRequested = null;
	public void setRenderRequested(EventHandler__1<RenderRequestedEventArgs> value)
	{
		this.renderRequested = value;
	}
	public EventHandler__1<RenderRequestedEventArgs> getRenderRequested()
	{
		return this.renderRequested;
	}
	/**
	 * Runs when the content manager invokes the callback registered in propertyUpdatedOverride. It
	 * does nothing while the view reports it is disabled.
	 */
	public void doRenderAxis(boolean animate)
	{
		if (this.getView().isDisabled())
			return;

		// The last label position is sampled before and after renderAxisOverride to see whether
		// the labels moved. The empty-list fallbacks differ (0 and 1), so an empty list on both
		// sides still counts as a change.
		double start = this.getLabelPositions() != null && this.getLabelPositions().getCount() > 0 ? Enumerable.last(new TypeInfo(LabelPosition.class), this.getLabelPositions()).getValue() : (double)0;
		this.renderAxisOverride(animate);
		double end = this.getLabelPositions() != null && this.getLabelPositions().getCount() > 0 ? Enumerable.last(new TypeInfo(LabelPosition.class), this.getLabelPositions()).getValue() : (double)1;

		// Either a label rearrangement or, failing that, an extent refresh follows the render. For
		// example, last positions 120 and 120 with no stale flag skip the rearrangement and fall
		// through to ensureExtentUpdated; 120 and 140 trigger labelNeedRearrange when the view is
		// ready.
		boolean ensuredRendered = false;
		if (end != start || this.getMustInvalidateLabels())
		{
			this.setMustInvalidateLabels(false);
			// The stale flag is cleared even if the view is not ready. In that case
			// ensuredRendered stays false and the extent path below still runs.
			if (this.getView().ready())
			{
				this.getView().labelNeedRearrange();
				ensuredRendered = true;
			}
		}

		this.getView().ensureRender();

		if (!ensuredRendered)
			this.ensureExtentUpdated();
	}
	/**
	 * The automatic extent is recomputed only when the view is ready and the user has fixed no
	 * extent.
	 */
	private void ensureExtentUpdated()
	{
		if (!this.getView().ready())
			return;

		if (!this.hasUserExtent()) {
			this.getView().ensureAutoExtent();
		}
	}
	private boolean _rangeDirty;
	public boolean setRangeDirty(boolean value)
	{
		this._rangeDirty = value;
		return value;
	}
	public boolean getRangeDirty()
	{
		return this._rangeDirty;
	}
	public boolean updateRange()
	{
		return this.updateRange(false);
	}
	/**
	 * With false and a viewer attached, the work is deferred: the first call sets the flag and
	 * notifies the manager, later calls while the flag is set do nothing, and false is returned.
	 * With true, or with no viewer, updateRangeOverride runs now, labels are marked stale if it
	 * reports a change, and the flag is cleared.
	 */
	public boolean updateRange(boolean value)
	{
		if (value == false && this.getSeriesViewer() != null)
		{
			if (!this.getRangeDirty())
			{
				this.setRangeDirty(true);
				this.getSeriesViewer().getChartContentManager().rangeDirty(this, this.getContentInfo());
			}
			return false;
		}
		else
		{
			boolean res = this.updateRangeOverride();
			if (res)
			{
				this.setMustInvalidateLabels(true);
			}
			this.setRangeDirty(false);
			return res;
		}
	}
	/**
	 * Base axes never report a range change. Subclasses return true when their range actually
	 * moved.
	 */
	public boolean updateRangeOverride()
	{
		return false;
	}
	/**
	 * The base only shows or hides the title. It is collapsed when label settings exist and are
	 * not VISIBLE, and null label settings leave it visible.
	 */
	protected void renderAxisOverride(boolean animate)
	{
		if (this.getTitleTextBlock() != null)
		{
			if (this.getLabelSettings() != null && this.getLabelSettings().getVisibility() != Visibility.VISIBLE)
			{
				this.getTitleTextBlock().setVisibility(Visibility.COLLAPSED);
			}
			else
			{
				this.getTitleTextBlock().setVisibility(Visibility.VISIBLE);
			}
		}
	}
	/**
	 * Does nothing unless the viewer is the chart type, leaving the actual brushes unchanged.
	 * Otherwise chart defaults are chosen per axis kind and then any user-set Stroke, MajorStroke
	 * or MinorStroke replaces its default. With no viewer change, the actual brushes keep their
	 * previous values.
	 */
	public void updateActualBrushes()
	{
		XamDataChartImplementation chart = (XamDataChartImplementation)Caster.dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);
		if (chart == null)
			return;

		Brush actualStroke = null;
		Brush actualMajorStroke = null;
		Brush actualMinorStroke = null;

		// A non-angular category axis always gets the default axis stroke. It gets the default
		// major and minor strokes only if some registered series is scatter, radial or polar.
		if (this.getIsCategory() && !this.getIsAngular()) {
			actualStroke = chart.getDefaultAxisStroke();
			boolean sc = false;
			IEnumerator__1<SeriesImplementation> enumerator = this.getSeries().getEnumerator();
			while (enumerator.moveNext())
			{
				SeriesImplementation item = enumerator.getCurrent();
				if (item.getIsScatter() || item.getIsRadial() || item.getIsPolar() || item.getIsRadial())
				{
					sc = true;
				}
			}
			if (sc) {
				actualMajorStroke = chart.getDefaultAxisMajorStroke();
				actualMinorStroke = chart.getDefaultAxisMinorStroke();
			}
		} else if (this.getIsNumeric() && !this.getIsAngular()) {
			actualMajorStroke = chart.getDefaultAxisMajorStroke();
			actualMinorStroke = chart.getDefaultAxisMinorStroke();
			actualStroke = this.getCrossingAxis() != null ? chart.getDefaultAxisStroke() : actualStroke;
			IEnumerator__1<SeriesImplementation> enumerator = this.getSeries().getEnumerator();
			while (enumerator.moveNext())
			{
				SeriesImplementation item = enumerator.getCurrent();
				if (item.getIsScatter() || item.getIsRadial() || item.getIsPolar() || item.getIsRadial())
				{
					actualStroke = chart.getDefaultAxisStroke();
					break;
				}
			}
		} else if (this.getIsAngular() || this.getOrientation() == AxisOrientation.RADIAL) {
			actualStroke = chart.getDefaultAxisStroke();
			actualMajorStroke = chart.getDefaultAxisMajorStroke();
			actualMinorStroke = chart.getDefaultAxisMinorStroke();
		}
		actualStroke = this.getStroke() != null ? this.getStroke() : actualStroke;
		this.setActualStroke(actualStroke);
		actualMajorStroke = this.getMajorStroke() != null ? this.getMajorStroke() : actualMajorStroke;
		this.setActualMajorStroke(actualMajorStroke);
		actualMinorStroke = this.getMinorStroke() != null ? this.getMinorStroke() : actualMinorStroke;
		this.setActualMinorStroke(actualMinorStroke);
	}

	public PropertyChangedEventHandler propertyChanged = null;
	public void setPropertyChanged(PropertyChangedEventHandler value)
	{
		this.propertyChanged = value;
	}
	public PropertyChangedEventHandler getPropertyChanged()
	{
		return this.propertyChanged;
	}

	public PropertyUpdatedEventHandler propertyUpdated = null;
	public void setPropertyUpdated(PropertyUpdatedEventHandler value)
	{
		this.propertyUpdated = value;
	}
	public PropertyUpdatedEventHandler getPropertyUpdated()
	{
		return this.propertyUpdated;
	}
	/**
	 * PropertyChanged listeners get only the name. PropertyUpdated listeners, including
	 * propertyUpdatedOverride, also get the old and new values and run second.
	 */
	protected void raisePropertyChanged(String propertyName, Object oldValue, Object newValue)
	{
		if (this.getPropertyChanged() != null)
		{
			this.getPropertyChanged().invoke(this, new PropertyChangedEventArgs(propertyName));
		}
		if (this.getPropertyUpdated() != null)
		{
			this.getPropertyUpdated().invoke(this, new PropertyUpdatedEventArgs(propertyName, oldValue, newValue));
		}
	}
	public List__1<SeriesImplementation> setSeries(List__1<SeriesImplementation> value)
	{
		this._series = value;
		return value;
	}
	public List__1<SeriesImplementation> getSeries()
	{
		return this._series;
	}

	public abstract AxisLabelPanelBase createLabelPanel();
	public abstract AxisOrientation getOrientation();

	/**
	 * Base defaults: no crossing value, scaling returns 0, the list variants leave the input
	 * untouched, and every type flag is false until a subclass overrides it.
	 */
	public boolean hasCrossingValue()
	{
		return false;
	}
	public double getScaledValue(double value, ScalerParams scalerParams)
	{
		return 0;
	}
	public double getUnscaledValue(double value, ScalerParams scalerParams)
	{
		return 0;
	}
	public void getUnscaledValueList(IList__1<Double> inputList, int start, int count, ScalerParams scalerParams)
	{
	}
	public void getScaledValueList(IList__1<Double> inputList, int start, int count, ScalerParams scalerParams)
	{
	}
	public boolean getIsNumeric()
	{
		return false;
	}
	public boolean getIsSorting()
	{
		return false;
	}
	public boolean getIsDateTime()
	{
		return false;
	}
	public boolean getIsCategory()
	{
		return false;
	}
	public boolean getIsAngular()
	{
		return false;
	}
	public boolean getIsVertical()
	{
		return false;
	}
	public boolean getIsRadial()
	{
		return false;
	}
	public void onViewCreated(AxisView view)
	{
	}
	/**
	 * Never stores a duplicate and returns true only when the series was added. Brushes are
	 * recomputed either way, since series kinds decide some defaults.
	 */
	public boolean registerSeries(SeriesImplementation series)
	{
		boolean contains = this.getSeries().contains(series);
		if (!contains)
			this.getSeries().add(series);
		this.updateActualBrushes();
		return !contains;
	}
	/**
	 * Returns whether the series was present and removed. Brushes are recomputed even when nothing
	 * changed.
	 */
	public boolean deregisterSeries(SeriesImplementation series)
	{
		boolean contains = this.getSeries().contains(series);
		if (contains)
			this.getSeries().remove(series);
		this.updateActualBrushes();
		return contains;
	}
	public Object setLabel(Object value)
	{
		this.setValue(AxisImplementation.labelProperty, value);
		return value;
	}
	public Object getLabel()
	{
		return this.getValue(AxisImplementation.labelProperty);
	}
	/**
	 * Label text for one data item comes from the view, unlike getLabel(), which returns the Label
	 * property.
	 */
	public Object getLabel(Object dataItem)
	{
		return this.getView().getLabelValue(dataItem);
	}
	/**
	 * Convenience overload that packs the window, the viewport and the current IsInverted into
	 * ScalerParams.
	 */
	public double getScaledValue(double value, Rect windowRect, Rect viewport)
	{
		return this.getScaledValue(value, new ScalerParams(windowRect, viewport, this.getIsInverted()));
	}
	public double getUnscaledValue(double value, Rect windowRect, Rect viewport)
	{
		return this.getUnscaledValue(value, new ScalerParams(windowRect, viewport, this.getIsInverted()));
	}
	/**
	 * Requires an attached viewer. It also sets the effective viewport, which the
	 * window-and-viewport overload does not.
	 */
	public double scaleValue(double value)
	{
		ScalerParams sp = new ScalerParams(this.getSeriesViewer().getWindowRect(), this.getViewportRect(), this.getIsInverted());
		sp.effectiveViewportRect = this.getSeriesViewer().getEffectiveViewport();
		return this.getScaledValue(value, sp);
	}
	private Size _measuredSize;
	public Size setMeasuredSize(Size value)
	{
		this._measuredSize = value;
		return value;
	}
	public Size getMeasuredSize()
	{
		return this._measuredSize;
	}
	/**
	 * setMeasuredSize must have been called first. The override then replaces the stored viewport
	 * in getViewportRect.
	 */
	public void overrideViewport()
	{
		this.setViewportOverride ( new Rect( 0, 0, this.getMeasuredSize().getWidth(), this.getMeasuredSize().getHeight()));
	}
	public AxisComponentsForView _axisComponentsForView = new AxisComponentsForView();

	/**
	 * One shared instance is reused, and its label-panel reference is refreshed on every call.
	 */
	public AxisComponentsForView getAxisComponentsForView()
	{
		this._axisComponentsForView.setLabelPanel(this.getLabelPanel());
		return this._axisComponentsForView;
	}
	public double setExtentOverride(double value)
	{
		this._extentOverride = value;
		return value;
	}
	public double getExtentOverride()
	{
		return this._extentOverride;
	}
	/**
	 * An extent override is checked first, then the label settings. Null label settings mean no
	 * user extent.
	 */
	public boolean hasUserExtent()
	{
		if (!Double.isNaN(this.getExtentOverride()))
			return true;
		if (this.getLabelSettings() == null)
			return false;
		return this.getLabelSettings().hasUserExtent();
	}
	/**
	 * Same precedence as hasUserExtent. For example, with no override and null label settings it
	 * returns 50.0; with an override of 80 it returns 80 whatever the settings say.
	 */
	public double getUserExtent()
	{
		if (!Double.isNaN(this.getExtentOverride()))
			return this.getExtentOverride();
		if (this.getLabelSettings() == null)
			return 50.0;
		return this.getLabelSettings().getExtent();
	}

	protected void applyDefaultSettings()
	{
		this.getView().applyDefaultSettings();
	}
	public void doRaiseRangeChanged(AxisRangeChangedEventArgs args)
	{
		this.raiseRangeChanged(args);
	}
	private Pool__1<TextBlock> _textBlocks;
	public Pool__1<TextBlock> setTextBlocks(Pool__1<TextBlock> value)
	{
		this._textBlocks = value;
		return value;
	}
	public Pool__1<TextBlock> getTextBlocks()
	{
		return this._textBlocks;
	}

	public Path getAxisLines()
	{
		return this.getAxisComponentsFromView().getAxisLines();
	}
	public Path getMajorLines()
	{
		return this.getAxisComponentsFromView().getMajorLines();
	}
	public Path getStrips()
	{
		return this.getView().getAxisComponentsFromView().getStrips();
	}
	public Path getMinorLines()
	{
		return this.getAxisComponentsFromView().getMinorLines();
	}
	public SyncSettings getSyncSettings()
	{
		return SyncManager.getSyncSettings(_seriesViewer);
	}
	public AxisComponentsFromView getAxisComponentsFromView()
	{
		return this.getView().getAxisComponentsFromView();
	}
	/**
	 * Never null: it starts as a default instance and the LabelSettings case only replaces it with
	 * another instance.
	 */
	private AxisLabelSettings _currentLabelSettings = new AxisLabelSettings();
	public AxisLabelSettings getCurrentLabelSettings()
	{
		return _currentLabelSettings;
	}

	/**
	 * The label panel gets only the main context, while the view receives both contexts.
	 */
	public void provideContext(RenderingContext rendering, RenderingContext labelsRendering)
	{
		if (this.getLabelPanel() != null)
			this.getLabelPanel().provideContext(rendering);
		this.getView().onContextProvided(rendering, labelsRendering);
	}

	/**
	 * The title counts as visible only if it is VISIBLE and has a parent. Alignment and position
	 * are exported only when TitleSettings is set, and font stretch and wrapping are always fixed
	 * strings.
	 */
	private ChartTitleVisualData exportTitleVisualData(SeriesViewerImplementation area, String elementType, TextBlock title)
	{
		ChartTitleVisualData data = new ChartTitleVisualData();

		data.setViewport(( this.getView().exportLabelsPanelViewport()));

		data.setTextPlotArea(( this.getView().exportTitleBounds(title)));

		boolean isVisibleState = title.getVisibility() == Visibility.VISIBLE && title.getParent() != null;

		String fontFamilyPropValue = this.getLabelPanel().getView().getAxisTitleFont();
		Thickness margin = this.getView().exportTitleMargin(title);

		LabelAppearanceData appearance = AppearanceHelper.fromTextElement(title, FontUtil.getFontInfo(title, fontFamilyPropValue));
		appearance.setMarginLeft(margin.getLeft());
		appearance.setMarginRight(margin.getRight());
		appearance.setMarginTop(margin.getTop());
		appearance.setMarginBottom(margin.getBottom());

		appearance.setFontStretch("Normal");
		appearance.setTextWrapping("Wrap");

		appearance.setVisibility(isVisibleState);

		if (this.getTitleSettings() != null) {
			appearance.setHorizontalAlignment(this.getTitleSettings().getHorizontalAlignment().toString());
			appearance.setVerticalAlignment(this.getTitleSettings().getVerticalAlignment().toString());
			appearance.setTextPosition(this.getTitleSettings().getPosition().toString());
		}
		data.setAppearance(appearance);
		return data;
	}

	/**
	 * Removes every occurrence of the text, so "AxisImplementation" becomes "Axis".
	 */
	private String sanitizeTypeName(String typeName)
	{
		return typeName.replace("Implementation", "");
	}

	/**
	 * Requires an attached viewer, because its font supplies the default label font family unless
	 * the label settings give a text style. Labels are exported by index from the label panel's
	 * parallel positions and data-context lists.
	 */
	public AxisVisualData exportVisualData()
	{
		AxisVisualData data = new AxisVisualData();
		data.setViewport( this.getViewportRect());
		data.setLabelsViewport(( this.getView().exportLabelsPanelViewport()));
		data.setType(sanitizeTypeName(this.getClass().getSimpleName()));
		data.setName(this.getName());
		data.setAxisLine(( new PathVisualData("axisLine", this.getView().getAxisLines())));
		data.setTickMarks(( new PathVisualData("tickMarks", this.getLabelPanel().getView().getTicks())));
		data.setMinorLines(( new PathVisualData("minorLines", this.getView().getMinorLines())));
		data.setMajorLines(( new PathVisualData("majorLines", this.getView().getMajorLines())));
		data.setStrips(( new PathVisualData("strips", this.getView().getStrips())));

		if (this.getTitle() != null)
		{
			data.setTitle( exportTitleVisualData(this.getSeriesViewer(), data.getType(), this.getTitleTextBlock()));
		}
		else
		{
			data.setTitle(null);
		}

		String defaultAxisLabelsFontFamily = this.getSeriesViewer().getFont();

		if (this.getLabelSettings() != null && this.getLabelSettings().getTextStyle() != null)
		{
			defaultAxisLabelsFontFamily = this.getLabelSettings().getTextStyle();
		}

		GeometryGroup ticks = (GeometryGroup)Caster.dynamicCast(this.getLabelPanel().getView().getTicks().getData(), GeometryGroup.class);
		double len = 0;
		// The tick length is taken from the child at index 1. For example, a tick from (10,200) to
		// (10,205) gives sqrt(0 + 25) = 5. With fewer than two children, TickMarksLength is never
		// set.
		for (int i = 1; i < ticks.getChildren().getCount(); i++)
		{
			LineGeometry points = (LineGeometry)Caster.dynamicCast(ticks.getChildren().inner[i], LineGeometry.class);
			LineGeometry previousPoints = (LineGeometry)Caster.dynamicCast(ticks.getChildren().inner[i - 1], LineGeometry.class);
			double x = points.getStartPoint().getX() - points.getEndPoint().getX();
			double y = points.getStartPoint().getY() - points.getEndPoint().getY();

			previousPoints.getStartPoint().getX();
			previousPoints.getEndPoint().getX();
			previousPoints.getStartPoint().getY();
			previousPoints.getEndPoint().getY();

			if (1 == i)
			{
				len = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
				data.setTickMarksLength(len);
			}
		}
		// Every label position is exported, but appearance, position and size are added only for
		// indices that have a text block.
		for (int i = 0; i < this.getLabelPanel().getLabelPositions().getCount(); i++)
		{
			LabelPosition position = ((LabelPosition[])this.getLabelPanel().getLabelPositions().inner)[i];
			Object dataContext = this.getLabelPanel().getLabelDataContext().inner[i];
			AxisLabelVisualData edLabel = new AxisLabelVisualData();
			edLabel.setLabelPosition(position.getValue());

			// Value of the label.
			edLabel.setLabelValue(dataContext);

			// Position of the label panel.
			edLabel.setPanelPosition(( this.getView().exportLabelsPanelPosition()));

			// Appearance, position and size of one label
			if (i < this.getLabelPanel().getTextBlocks().getCount())
			{
				FontInfo fontInfo = FontUtil.getFontInfo(((FrameworkElement[])this.getLabelPanel().getTextBlocks().inner)[i], defaultAxisLabelsFontFamily);
				edLabel.setAppearance( AppearanceHelper.fromTextElement(((FrameworkElement[])this.getLabelPanel().getTextBlocks().inner)[i], fontInfo));
				TextBlock activeText = ((TextBlock[])this.getTextBlocks().getActive().inner)[i];
				edLabel.setPosition( this.getView().exportLabelPosition(activeText));
				edLabel.setSize( new Size(activeText.getActualWidth(), activeText.getActualHeight()));
			}
			data.getLabels().add(edLabel);
		}
		return data;
	}


	/**
	 * Lazily yields the registered series in index order through a hand-built state machine. Each
	 * getEnumerator call makes its own Local state, so enumerators are independent. The count is
	 * re-read on every step, so the list size at each step decides when iteration ends.
	 */
	public IEnumerable__1<SeriesImplementation> directSeries()
	{
		class Local
		{
			public SeriesImplementation currentSeries;
			public int i;
		}
		return new EnumerableImpl__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class))
		{
			@Override
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}

			@Override
			public IEnumerator__1<SeriesImplementation> getEnumerator()
			{
				final Local closure = new Local();
				return new EnumeratorImpl__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class))
				{
					private SeriesImplementation current;
					private int state = 0;
					@Override
                    public Object getCurrentObject()
					{
						return this.current;
					}
					@Override
                    public SeriesImplementation getCurrent()
					{
						return this.current;
					}
					@Override
                    public boolean moveNext()
					{
						// States: 0 starts, 1 sets the index to zero, 5 tests the bound, 2 yields
						// a series and returns true, 3 and 4 advance the index, 6 finishes. A
						// state of -2 ends the loop, and every later call returns false.
						do
						{
							switch (this.state)
							{
								case 0:
									this.state = 1;
									break;
								case 1:
									closure.i = 0;
									this.state = 5;
									break;
								case 2:
									closure.currentSeries = ((SeriesImplementation[])AxisImplementation.this.getSeries().inner)[closure.i];
									this.current = closure.currentSeries;
									this.state = 3;
									return true;
								case 3:
									this.state = 4;
									break;
								case 4:
									closure.i++;
									this.state = 5;
									break;
								case 5:
									if (closure.i < AxisImplementation.this.getSeries().getCount())
									{
										this.state = 2;
										break;
									}
									this.state = 6;
									break;
								case 6:
									this.state = -2;
									break;
								default: {
										return false;
									}
							}
						} while (this.state > 0);
						return false;
					}
				};
			}
		};
	}
}
