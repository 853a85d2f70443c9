/*
 * An abstract pie-chart control that turns a bound item collection into pooled slice and label
 * objects, computes their angles, radii and label positions, and hands drawing to a
 * PieChartBaseView built in the constructor. Every dependency-property callback, and the column
 * and text-style setters, funnel into raisePropertyChanged; the constructor subscribes
 * propertyUpdatedOverride to propertyUpdated, so that switch decides which stages rerun. The full
 * pipeline in renderChart runs prepareData (totals and the split into own slices and an others
 * group), prepareSlices (angles), prepareLabels (text and measured size), renderSlices (radius and
 * origins from the view's viewport), renderLabels (placement, collisions, leader lines) and
 * renderLegendItems, in that order. The stages share state held on the instance: the totals, the
 * two index lists, the others item list, the slice and label pools, and the selected and exploded
 * index collections.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushCollection;
import com.lorvotor.Caster;
import com.lorvotor.Delegate;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FastItemsSource;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.FastItemsSourceEventArgs;
import com.lorvotor.GeometryUtil;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.MathUtil;
import com.lorvotor.Pool__1;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.PieChartVisualData;
import com.lorvotor.controls.charts.visualdata.PieSliceVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedAction;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;
import com.lorvotor.system.uicore.Control;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.UIElement;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.input.MouseEventArgs;
import com.lorvotor.system.uicore.media.SweepDirection;

public abstract class PieChartBaseImplementation extends Control implements INotifyPropertyChanged
{
    public static final int LeaderLinePathControlPointOffset = 30;

    private static final String ContentPresenterName = "ContentPresenter";

    /**
     * Name raised by setTextStyle and handled in propertyUpdatedOverride by asking the view to
     * restyle; no dependency property is registered under it, the value lives in _textStyle.
     */
    public static final String TextStylePropertyName = "TextStyle";
    
    /**
     * Called once from the constructor, before the pools and handlers exist, so an override runs
     * before any subclass field initializers and must not depend on them.
     */
    public PieChartBaseView createView()
    {
        return new PieChartBaseView(this);
    }
    
    /**
     * Stores the view; every render, tooltip and container method reaches it through getView, so
     * this has to happen before any of them runs, which the constructor guarantees.
     */
    public void onViewCreated(PieChartBaseView view)
    {
        this.setView(view);
    }
    
    private PieChartBaseView _view;

    public PieChartBaseView setView(PieChartBaseView value)
    {
        this._view = value;
		return value;
    }

    public PieChartBaseView getView()
    {
        return this._view;
    }
    
    //region Members
    private boolean _brushesAttached = false;
    /**
     * Each flag is set true right after its handler is combined into a collection's or source's
     * event and false when that handler is removed, mirroring the subscription state.
     */
    private boolean _outlinesAttached = false;
    private boolean _fastItemsSourceAttached = false;
    private boolean _selectedAttached = false;
    private boolean _explodedAttached = false;
    /**
     * Copied from the StartAngle property in propertyUpdatedOverride; prepareSlices reads this
     * field, not the property, so setting the field alone does not move the slices until they are
     * prepared again.
     */
    private double _actualStartAngle;
    /**
     * Column registered on the FastItemsSource for LabelMemberPath; prepareLabels reads label
     * values from it by source row index.
     */
    private IFastItemColumn__1<Object> _labelColumn;
    
    private List__1<UIElement> _legendItems;
    
    /**
     * Source items whose values were folded into the others group, in source order; this list
     * becomes the data context of the others slice and label and of FormatLabel calls for it.
     */
    private List__1<Object> _others;
    
    /**
     * Sum of the folded values; prepareSlices uses it as the value of the others slice, so its
     * sweep is othersTotal * 360 / total.
     */
    private double _othersTotal;
    
    /**
     * Holds slice positions, not source rows: prepareSlices tests contains(i) with the pool
     * position, and the others slice, when present, is always the last position.
     */
    private IndexCollection _explodedSlices = new IndexCollection();
    
    private IndexCollection _selectedSlices = new IndexCollection();
    
    /**
     * Sum of every finite value above zero; the denominator for both slice sweep angles and
     * getPercentValue.
     */
    private double _total;
    
    private IFastItemColumn__1<Double> _valueColumn;
    
    /**
     * Source row indices of values that get their own slice, in source order; slice position i
     * reads its value and data item from row _valueIndices[i].
     */
    private IntList _valueIndices;
    
    /**
     * Source row indices that were folded into the others group; a non-empty list adds one extra
     * slice and label at the end.
     */
    private IntList _othersValueIndices;
    
    /**
     * A single handler, assigned rather than combined, so setSliceClick replaces any previous
     * listener.
     */
    public SliceClickEventHandler sliceClick = null;

    public PropertyChangedEventHandler propertyChanged = null;

    /**
     * The constructor combines _propertyUpdatedOverride into this field; assigning a new handler
     * through setPropertyUpdated replaces that combination, and the chart would then stop reacting
     * to its own property changes.
     */
    public PropertyUpdatedEventHandler propertyUpdated = null;
    
    /**
     * Slice objects reused across renders; the create, activate, deactivate and destroy callbacks
     * installed in the constructor all delegate to the view.
     */
    public Pool__1<Slice> slices;
    
    public Pool__1<PieLabel> labels;
    //endregion
    
    //region Dependency Properties

    public static final String FastItemsSourcePropertyName = "FastItemsSource";

    /**
     * Its callback, like all others below, only raises the change events; propertyUpdatedOverride
     * then moves the event subscription and re-registers the value and label columns on the new
     * source.
     */
    public static DependencyProperty fastItemsSourceProperty =
    		DependencyProperty.register(FastItemsSourcePropertyName, FastItemsSource.class, PieChartBaseImplementation.class,
    				new PropertyMetadata(new PropertyChangedCallback()
    				{
    	                // Each property callback in this class follows this shape: cast the owner
    	                // to this class and raise both change events with the old and new values,
    	                // leaving every reaction to propertyUpdatedOverride.
    	                public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
    	                {
    	                	PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
    	                    pieChartImpl.raisePropertyChanged(FastItemsSourcePropertyName, e.getOldValue(), e.getNewValue());
    	                }
    	            }));

    public FastItemsSource setFastItemsSource(FastItemsSource value)
    {
        this.setValue(this.fastItemsSourceProperty, value);
		return value;
    }

    public FastItemsSource getFastItemsSource()
    {
        return (FastItemsSource)this.getValue(fastItemsSourceProperty);
    }

    public static final String ItemsSourcePropertyName = "ItemsSource";

    /**
     * Setting this leads propertyUpdatedOverride to wrap the enumerable in a fresh FastItemsSource
     * and assign it, so a change here always produces a FastItemsSource change, even when the new
     * value is null.
     */
    public static DependencyProperty itemsSourceProperty =
    		DependencyProperty.register(ItemsSourcePropertyName, IEnumerable.class, PieChartBaseImplementation.class,
    				new PropertyMetadata(null, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                            PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(ItemsSourcePropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));

    public IEnumerable setItemsSource(IEnumerable value)
    {
        this.setValue(this.itemsSourceProperty, value);
		return value;
    }

    public IEnumerable getItemsSource()
    {
        return (IEnumerable)this.getValue(itemsSourceProperty);
    }

    public static final String InnerExtentPropertyName = "InnerExtent";

    /**
     * Hole size as a percent of the radius; prepareSlices and renderSlices copy it into each
     * slice's inner extent, and renderLabels uses it to centre labels between the inner and outer
     * radius.
     */
    public static DependencyProperty innerExtentProperty = 
    		DependencyProperty.register(InnerExtentPropertyName, Double.class, PieChartBaseImplementation.class,
    				new PropertyMetadata(0.0, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                            // Uses a plain cast rather than Caster, so a non-chart owner fails
                            // here with a ClassCastException.
                            PieChartBaseImplementation pieChartImpl = (PieChartBaseImplementation) obj;
                            pieChartImpl.raisePropertyChanged(InnerExtentPropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));

    /**
     * Alias read by prepareSlices and renderSlices when they copy the hole size into each slice.
     */
    public double getChartInnerExtent()
    {
        return this.getInnerExtent();
    }

    /**
     * Clamps to the 0..100 range before storing: 150 stores 100, -5 stores 0, positive infinity
     * stores 100, and NaN stores 0 because both comparisons are false and the first guard already
     * turned NaN into 0. The returned value is the argument as passed, not what was stored.
     */
    public double setInnerExtent(double value)
    {
    	double newValue1 = !Double.isNaN(value)? !Double.isInfinite(value)? value:0:0;
    	double newValue2 = value > 100?100:value < 0? 0:newValue1;
        this.setValue(this.innerExtentProperty, newValue2);
		return value;
    }

    public double getInnerExtent()
    {
        return (double)this.getValue(this.innerExtentProperty);
    }

    public static final String ValueMemberPathPropertyName = "ValueMemberPath";

    /**
     * A change re-registers the value column; setValueColumn then raises ValueColumn, which makes
     * propertyUpdatedOverride rebuild the whole chart.
     */
    public static DependencyProperty valueMemberPathProperty = 
    		DependencyProperty.register(ValueMemberPathPropertyName, String.class, PieChartBaseImplementation.class,
    				new PropertyMetadata(null, new PropertyChangedCallback()
    				{
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                        	PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(ValueMemberPathPropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));
    
    public String setValueMemberPath(String value)
    {
    	this.setValue(this.valueMemberPathProperty, value);
		return value;
    }
    
    public String getValueMemberPath()
    {
        return (String)this.getValue(this.valueMemberPathProperty);
    }
    
    public static final String LabelMemberPathPropertyName = "LabelMemberPath";
    
    public static DependencyProperty labelMemberPathProperty = 
    		DependencyProperty.register(LabelMemberPathPropertyName, String.class, PieChartBaseImplementation.class,
    				new PropertyMetadata(new PropertyChangedCallback()
    				{
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                        	PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(LabelMemberPathPropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));

    public String setLabelMemberPath(String value)
    {
    	this.setValue(this.labelMemberPathProperty, value);
		return value;
    }
    
    public String getLabelMemberPath()
    {
        return (String)this.getValue(this.labelMemberPathProperty);
    }
    
    public static final String ValueColumnPropertyName = "ValueColumn";
    
    /**
     * Raises ValueColumn only when the reference changes; that name is handled by renderChart in
     * propertyUpdatedOverride, so each new column rebuilds the chart, including when it is cleared
     * to null during a source swap.
     */
    private IFastItemColumn__1<Double> setValueColumn(IFastItemColumn__1<Double> value)
    {
    	IFastItemColumn__1<Double> oldValue = this._valueColumn;
    	if (oldValue != value)
    	{
    		this._valueColumn = value;
    		this.raisePropertyChanged(ValueColumnPropertyName, oldValue, value);
    	}
		return value;
    }
    
    public IFastItemColumn__1<Double> getValueColumn()
    {
        return this._valueColumn;
    }
    
    public double setOthersTotal(double value)
    {
		this._othersTotal = value;
		return value;
    }
    
    public double getOthersTotal()
    {
        return this._othersTotal;
    }
    
    public double setTotal(double value)
    {
		this._total = value;
		return value;
    }
    
    public double getTotal()
    {
        return this._total;
    }
    
    /**
     * prepareData clears this list in place, so it must never be null; the constructor installs an
     * empty list before anything can render.
     */
    public IntList setValueIndices(IntList value)
    {
		this._valueIndices = value;
		return value;
    }
    
    public IntList getValueIndices()
    {
        return this._valueIndices;
    }
    
    /**
     * Cleared in place by prepareData like the value indices; its count decides whether an others
     * slice and label are added.
     */
    public IntList setOthersValueIndices(IntList value)
    {
        this._othersValueIndices = value;
        return value;
    }
    
    public IntList getOthersValueIndices()
    {
        return this._othersValueIndices;
    }
    
    public List__1<Object> setOthers(List__1<Object> value)
    {
    	this._others = value;
		return value;
    }
    
    public List__1<Object> getOthers()
    {
        return this._others;
    }
    
    public static final String LabelColumnPropertyName = "LabelColumn";
    
    /**
     * Raises LabelColumn only when the reference changes; propertyUpdatedOverride has no case for
     * that name, so callers that need labels redrawn call prepareLabels and renderLabels
     * themselves.
     */
    private IFastItemColumn__1<Object> setLabelColumn(IFastItemColumn__1<Object> value)
    {
    	if (this._labelColumn != value)
		{
			IFastItemColumn__1<Object> oldValue = this.getLabelColumn();
			this._labelColumn = value;
			this.raisePropertyChanged(LabelColumnPropertyName, oldValue, this.getLabelColumn());
		}
		return value;
    }
    
    public IFastItemColumn__1<Object> getLabelColumn()
    {
        return this._labelColumn;
    }
    
    /**
     * Plain field write with no rerender; the StartAngle case follows it with the slice and label
     * stages.
     */
    public double setActualStartAngle(double value)
    {
    	this._actualStartAngle = value;
		return value;
    }
    
    public double getActualStartAngle()
    {
        return this._actualStartAngle;
    }
    
    public List__1<UIElement> setLegendItems(List__1<UIElement> value)
    {
    	this._legendItems = value;
		return value;
    }
    
    public List__1<UIElement> getLegendItems()
    {
        return this._legendItems;
    }
    
    public static final String LabelsPositionPropertyName = "LabelsPosition";
    
    /**
     * Default CENTER; NONE makes prepareLabels and renderLabels empty the label pool, and BESTFIT
     * tries centre, then inside-end, then outside placement.
     */
    public static DependencyProperty labelsPositionProperty = 
    		DependencyProperty.register(LabelsPositionPropertyName, LabelsPosition.class, PieChartBaseImplementation.class,
    				new PropertyMetadata(LabelsPosition.CENTER, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                            PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(LabelsPositionPropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));
    
    public LabelsPosition setLabelsPosition(LabelsPosition value)
    {
    	this.setValue(this.labelsPositionProperty,value);
		return value;
    }
    
    public LabelsPosition getLabelsPosition()
    {
        return (LabelsPosition) this.getValue(this.labelsPositionProperty);
    }
    
    public static final String LeaderLineVisibilityPropertyName = "LeaderLineVisibility";
    
    /**
     * A change here only reruns renderLabels.
     */
    public static DependencyProperty leaderLineVisibilityProperty = 
    		DependencyProperty.register(LeaderLineVisibilityPropertyName, Visibility.class, PieChartBaseImplementation.class,
    				new PropertyMetadata(Visibility.VISIBLE, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                            PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(LeaderLineVisibilityPropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));
    
    public Visibility setLeaderLineVisibility(Visibility value)
    {
    	this.setValue(this.leaderLineVisibilityProperty,value);
		return value;
    }
    
    public Visibility getLeaderLineVisibility()
    {
        return (Visibility) this.getValue(this.leaderLineVisibilityProperty);
    }
    
    public static final String LeaderLineStylePropertyName = "LeaderLineStyle";
    
    public static DependencyProperty leaderLineStyleProperty = DependencyProperty.register(LeaderLineStylePropertyName, Style.class, PieChartBaseImplementation.class,
    	new PropertyMetadata(null, new PropertyChangedCallback()
        {
            public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
            {
                PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                pieChartImpl.raisePropertyChanged(LeaderLineStylePropertyName, e.getOldValue(), e.getNewValue());
            }
        }));
    
    public Style setLeaderLineStyle(Style value)
    {
    	this.setValue(this.leaderLineStyleProperty,value);
		return value;
    }
    
    public Style getLeaderLineStyle()
    {
        return (Style) this.getValue(this.leaderLineStyleProperty);
    }
    
    public static final String LeaderLineTypePropertyName = "LeaderLineType";
    
    /**
     * Chooses between a straight leader line and a leader-line path; resolveCollisions reads this
     * property directly, while renderLabels reads the type through each slice's owner.
     */
    public static DependencyProperty leaderLineTypeProperty = 
    		DependencyProperty.register(LeaderLineTypePropertyName, LeaderLineType.class, PieChartBaseImplementation.class,
    				new PropertyMetadata(LeaderLineType.STRAIGHT, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                            PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(LeaderLineTypePropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));
    
    public LeaderLineType setLeaderLineType(LeaderLineType value)
    {
    	this.setValue(this.leaderLineTypeProperty,value);
		return value;
    }
    
    public LeaderLineType getLeaderLineType()
    {
        return (LeaderLineType) this.getValue(this.leaderLineTypeProperty);
    }
    
    public static final String LeaderLineMarginPropertyName = "LeaderLineMargin";
    
    /**
     * The default is converted from 6 device-independent units by DeviceUtils.toPixelUnits once,
     * when the class is initialised.
     */
    public static DependencyProperty leaderLineMarginProperty = 
    		DependencyProperty.register(LeaderLineMarginPropertyName, Double.class, PieChartBaseImplementation.class,
    				new PropertyMetadata(DeviceUtils.toPixelUnits(6.0), new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                            PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(LeaderLineMarginPropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));
    
    public double setLeaderLineMargin(double value)
    {
    	this.setValue(this.leaderLineMarginProperty,value);
		return value;
    }
    
    public double getLeaderLineMargin()
    {
        return (double) this.getValue(this.leaderLineMarginProperty);
    }
    
    public static final String ToolTipPropertyName = "ToolTip";
    
    public static DependencyProperty toolTipProperty = 
    		DependencyProperty.register(ToolTipPropertyName, Object.class, PieChartBaseImplementation.class,
    				new PropertyMetadata(null, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                            PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(ToolTipPropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));
    
    public Object setToolTip(Object value)
    {
    	this.setValue(this.toolTipProperty,value);
		return value;
    }
    
    public Object getToolTip()
    {
        return (Object) this.getValue(this.toolTipProperty);
    }

    public static final String OthersCategoryThresholdPropertyName = "OthersCategoryThreshold";

    /**
     * Default 3. With PERCENT type it is a percent of the total: values 50, 40, 8, 2 give 2/100 =
     * 0.02 against 0.03, so only the 2 is folded into others. With any other type it is compared
     * with the raw value.
     */
    public static DependencyProperty othersCategoryThresholdProperty = 
    		DependencyProperty.register(OthersCategoryThresholdPropertyName, Double.class, PieChartBaseImplementation.class,
    				new PropertyMetadata(3., new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                            PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(OthersCategoryThresholdPropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));

    public double setOthersCategoryThreshold(double value)
    {
        this.setValue(this.othersCategoryThresholdProperty, value);
        return value;
    }

    public double getOthersCategoryThreshold()
    {
        return (double)this.getValue(this.othersCategoryThresholdProperty);
    }

    public static final String OthersCategoryTypePropertyName = "OthersCategoryType";

    /**
     * Selects how prepareData compares each value with the threshold: as a fraction of the total
     * for PERCENT, otherwise as the value itself.
     */
    public static DependencyProperty othersCategoryTypeProperty = 
    		DependencyProperty.register(OthersCategoryTypePropertyName, OthersCategoryType.class, PieChartBaseImplementation.class,
    				new PropertyMetadata(OthersCategoryType.PERCENT, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                            PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(OthersCategoryTypePropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));

    public OthersCategoryType setOthersCategoryType(OthersCategoryType value)
    {
        this.setValue(this.othersCategoryTypeProperty, value);
        return value;
    }

    public OthersCategoryType getOthersCategoryType()
    {
        return (OthersCategoryType)this.getValue(this.othersCategoryTypeProperty);
    }

    public static final String OthersCategoryTextPropertyName = "OthersCategoryText";

    /**
     * Default text of the others label; prepareLabels uses it unless a FormatLabel handler returns
     * a replacement.
     */
    public static DependencyProperty othersCategoryTextProperty =
    		DependencyProperty.register(OthersCategoryTextPropertyName, String.class, PieChartBaseImplementation.class,
    				new PropertyMetadata("Others", new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                        	PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(OthersCategoryTextPropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));
    
    public String setOthersCategoryText(String value)
    {
    	this.setValue(this.othersCategoryTextProperty, value);
		return value;
    }

    public String getOthersCategoryText()
    {
        return (String)this.getValue(this.othersCategoryTextProperty);
    }

    public static final String ExplodedRadiusPropertyName = "ExplodedRadius";

    /**
     * Fraction of the pie radius by which an exploded slice's origin is moved; read through
     * getActualExplodedRadius, which clamps it.
     */
    public static DependencyProperty explodedRadiusProperty =
    		DependencyProperty.register(ExplodedRadiusPropertyName, Double.class, PieChartBaseImplementation.class,
    				new PropertyMetadata(0.2, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                            PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(ExplodedRadiusPropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));

    public double setExplodedRadius(double value)
    {

        this.setValue(this.explodedRadiusProperty, value);
		return value;
    }

    public double getExplodedRadius()
    {
        return (double)this.getValue(this.explodedRadiusProperty);
    }

    /**
     * Clamps to 0..1 with NaN, either infinity and negatives all mapping to 0, so positive
     * infinity gives 0 rather than 1; 1.5 gives 1.0. With a pie radius of 135 the default 0.2
     * moves exploded origins 27 pixels.
     */
    public double getActualExplodedRadius()
    {
        double radius = this.getExplodedRadius();
        radius = Double.isNaN(radius) || Double.isInfinite(radius) || radius < 0 ? 0 : radius > 1.0 ? 1.0 : radius;
        return radius;
    }

    public static final String RadiusFactorPropertyName = "RadiusFactor";

    /**
     * Fraction of the largest radius that fits the viewport; read through getActualRadiusFactor,
     * which clamps it.
     */
    public static DependencyProperty radiusFactorProperty =
    		DependencyProperty.register(RadiusFactorPropertyName, Double.class, PieChartBaseImplementation.class, 
    				new PropertyMetadata(0.9, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                        	PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(RadiusFactorPropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));

    public double setRadiusFactor(double value)
    {
        this.setValue(this.radiusFactorProperty, value);
		return value;
    }

    public double getRadiusFactor()
    {
        return (double)this.getValue(this.radiusFactorProperty);
    }

    /**
     * Same clamp as the exploded radius. In a 400 by 300 viewport the largest radius is min(150,
     * 200) = 150, and the default 0.9 gives a pie radius of 135.
     */
    public double getActualRadiusFactor()
    {
        double radiusFactor = this.getRadiusFactor();
        radiusFactor = Double.isNaN(radiusFactor) || Double.isInfinite(radiusFactor) || radiusFactor < 0 ? 0 : radiusFactor > 1.0 ? 1.0 : radiusFactor;
        return radiusFactor;
    }

    public static final String AllowSliceSelectionPropertyName = "AllowSliceSelection";

    /**
     * Gates the rerender in setSelectedSlices and in the selection-changed handler; selectSlice
     * itself edits the collection regardless of this value.
     */
    public static DependencyProperty allowSliceSelectionProperty = 
    		DependencyProperty.register(AllowSliceSelectionPropertyName, Boolean.class, PieChartBaseImplementation.class,
    				new PropertyMetadata(true, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                        	PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(AllowSliceSelectionPropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));

    public boolean setAllowSliceSelection(boolean value)
    {
    	this.setValue(this.allowSliceSelectionProperty, value);
		return value;
    }

    public boolean getAllowSliceSelection()
    {
        return (boolean)this.getValue(allowSliceSelectionProperty);
    }

    public static final String AllowSliceExplosionPropertyName = "AllowSliceExplosion";

    public static DependencyProperty allowSliceExplosionProperty = 
    		DependencyProperty.register(AllowSliceExplosionPropertyName, Boolean.class, PieChartBaseImplementation.class, 
    				new PropertyMetadata(true, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                        	PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(AllowSliceExplosionPropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));

    public boolean setAllowSliceExplosion(boolean value)
    {
    	this.setValue(this.allowSliceExplosionProperty, value);
		return value;
    }

    public boolean getAllowSliceExplosion()
    {
        return (boolean)this.getValue(allowSliceExplosionProperty);
    }

    /**
     * Moves the collection-changed subscription from the old collection to the new one. A null
     * collection is accepted: prepareSlices and explodeSlice then treat every slice as not
     * exploded.
     */
    public IndexCollection setExplodedSlices(IndexCollection value)
    {
        if (this._explodedSlices != null)
        {
            this._explodedSlices.setCollectionChanged(Delegate.remove(this._explodedSlices.getCollectionChanged(), this._explodedIndicesChangedOverride));
        }
        this._explodedAttached = false;
        this._explodedSlices = value;

        if (this._explodedSlices != null)
        {
            this._explodedSlices.setCollectionChanged(Delegate.combine(this._explodedSlices.getCollectionChanged(), this._explodedIndicesChangedOverride));
            this._explodedAttached = true;
        }

        // Explosion changes slice origins and therefore label positions, so labels are prepared
        // and rendered again too; the legend is not redrawn here, unlike the selection setter.
        if (this.getAllowSliceExplosion())
        {
            this.prepareSlices();
            this.prepareLabels();
            this.renderSlices();
            this.renderLabels();
        }
		return value;
    }

    public IndexCollection getExplodedSlices()
    {
        return this._explodedSlices;
    }

    public static final String LabelExtentPropertyName = "LabelExtent";

    /**
     * Distance in pixels between the pie edge and outside labels; resolveCollisions also adds it
     * to the radius to keep moved labels on that arc. The default is converted from 10 units once
     * at class initialisation.
     */
    public static DependencyProperty labelExtentProperty =
    		DependencyProperty.register(LabelExtentPropertyName, Double.class, PieChartBaseImplementation.class,
    				new PropertyMetadata(DeviceUtils.toPixelUnits(10.), new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                        	PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(LabelExtentPropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));

    public double setLabelExtent(double value)
    {
        this.setValue(this.labelExtentProperty, value);
		return value;
    }

    public double getLabelExtent()
    {
        return (double)this.getValue(this.labelExtentProperty);
    }

    public static final String StartAnglePropertyName = "StartAngle";

    /**
     * Degrees at which the first slice starts; its change callback copies the value into the
     * actual start angle before the slices are prepared again.
     */
    public static DependencyProperty startAngleProperty = 
    		DependencyProperty.register(StartAnglePropertyName, Double.class, PieChartBaseImplementation.class,
    				new PropertyMetadata(0.0, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                        	PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(StartAnglePropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));

    public double setStartAngle(double value)
    {
        this.setValue(this.startAngleProperty, value);
		return value;
    }

    public double getStartAngle()
    {
        return (double)this.getValue(this.startAngleProperty);
    }

    public static final String SweepDirectionPropertyName = "SweepDirection";

    /**
     * CLOCKWISE makes prepareSlices add each sweep to the running angle; any other value subtracts
     * it.
     */
    public static DependencyProperty sweepDirectionProperty = 
    		DependencyProperty.register(SweepDirectionPropertyName, SweepDirection.class, PieChartBaseImplementation.class,
    				new PropertyMetadata(SweepDirection.CLOCKWISE, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                        	PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(SweepDirectionPropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));

    public SweepDirection setSweepDirection(SweepDirection value)
    {
        this.setValue(this.sweepDirectionProperty, value);
		return value;
    }

    public SweepDirection getSweepDirection()
    {
        return (SweepDirection)this.getValue(this.sweepDirectionProperty);
    }

    /**
     * Dereferences the current collection without a null check, as do prepareSlices and
     * selectSlice, so the selected collection is expected to stay non-null.
     */
    public IndexCollection setSelectedSlices(IndexCollection value)
    {
        this._selectedSlices.setCollectionChanged(Delegate.remove(this._selectedSlices.getCollectionChanged(), this._selectedIndicesChangedOverride));
        this._selectedAttached = false;
        this._selectedSlices = value;

        if (this._selectedSlices != null)
        {
            this._selectedSlices.setCollectionChanged(Delegate.combine(this._selectedSlices.getCollectionChanged(), this._selectedIndicesChangedOverride));
            this._selectedAttached = true;
        }

        // Selection can change slice appearance and legend items, so the legend is redrawn in
        // addition to slices and labels.
        if (this.getAllowSliceSelection())
        {
            this.prepareSlices();
            this.prepareLabels();
            this.renderSlices();
            this.renderLabels();
            this.renderLegendItems();
        }
		return value;
    }

    public IndexCollection getSelectedSlices()
    {
        return this._selectedSlices;
    }

    public static final String OthersCategoryStylePropertyName = "OthersCategoryStyle";

    public static DependencyProperty othersCategoryStyleProperty = 
    		DependencyProperty.register(OthersCategoryStylePropertyName, Style.class, PieChartBaseImplementation.class,
    				new PropertyMetadata(null, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                        	PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(OthersCategoryStylePropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));

    public Style setOthersCategoryStyle(Style value)
    {
        this.setValue(this.othersCategoryStyleProperty, value);
		return value;
    }

    public Style getOthersCategoryStyle()
    {
        return (Style)this.getValue(this.othersCategoryStyleProperty);
    }

    public static final String SelectedStylePropertyName = "SelectedStyle";

    /**
     * Applied by the view when slice appearance is set; its change reruns renderSlices and the
     * legend only.
     */
    public static DependencyProperty selectedStyleProperty = 
    		DependencyProperty.register(SelectedStylePropertyName, Style.class, PieChartBaseImplementation.class,
    				new PropertyMetadata(null, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                        	PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(SelectedStylePropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));

    public Style setSelectedStyle(Style value)
    {
        this.setValue(this.selectedStyleProperty, value);
		return value;
    }

    public Style getSelectedStyle()
    {
        return (Style)this.getValue(this.selectedStyleProperty);
    }

    public static final String ToolTipStylePropertyName = "ToolTipStyle";

    public static DependencyProperty toolTipStyleProperty =
    		DependencyProperty.register(ToolTipStylePropertyName, Style.class, PieChartBaseImplementation.class, 
    				new PropertyMetadata(null, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                        	PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(ToolTipStylePropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));

    public Style setToolTipStyle(Style value)
    {
        this.setValue(this.toolTipStyleProperty, value);
		return value;
    }

    public Style getToolTipStyle()
    {
        return (Style)this.getValue(this.toolTipStyleProperty);
    }

    public static final String BrushesPropertyName = "Brushes";

    /**
     * A change also moves the collection-changed subscription so edits inside the brush collection
     * redraw slices and legend.
     */
    public static DependencyProperty brushesProperty = 
    		DependencyProperty.register(BrushesPropertyName, BrushCollection.class, PieChartBaseImplementation.class,
    				new PropertyMetadata(null, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                        	PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(BrushesPropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));

    public BrushCollection setBrushes(BrushCollection value)
    {
        this.setValue(this.brushesProperty, value);
		return value;
    }

    public BrushCollection getBrushes()
    {
        return (BrushCollection)this.getValue(this.brushesProperty);
    }

    public static final String OutlinesPropertyName = "Outlines";

    public static DependencyProperty outlinesProperty = 
    		DependencyProperty.register(OutlinesPropertyName, BrushCollection.class, PieChartBaseImplementation.class, 
    				new PropertyMetadata(null, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                        	PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(OutlinesPropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));

    public BrushCollection setOutlines(BrushCollection value)
    {
        this.setValue(this.outlinesProperty, value);
		return value;
    }

    public BrushCollection getOutlines()
    {
        return (BrushCollection)this.getValue(outlinesProperty);
    }

    public static final String LegendItemTemplatePropertyName = "LegendItemTemplate";

    public static DependencyProperty legendItemTemplateProperty = 
    		DependencyProperty.register(LegendItemTemplatePropertyName, DataTemplate.class, PieChartBaseImplementation.class, 
    				new PropertyMetadata(null, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                        	PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(LegendItemTemplatePropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));

    public DataTemplate setLegendItemTemplate(DataTemplate value)
    {
        this.setValue(this.legendItemTemplateProperty, value);
		return value;
    }

    public DataTemplate getLegendItemTemplate()
    {
        return (DataTemplate)this.getValue(this.legendItemTemplateProperty);
    }

    public static final String LegendItemBadgeTemplatePropertyName = "LegendItemBadgeTemplate";

    public static DependencyProperty legendItemBadgeTemplateProperty = 
    		DependencyProperty.register(LegendItemBadgeTemplatePropertyName, DataTemplate.class, PieChartBaseImplementation.class, 
    				new PropertyMetadata(null, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                        	PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(LegendItemBadgeTemplatePropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));

    public DataTemplate setLegendItemBadgeTemplate(DataTemplate value)
    {
        this.setValue(this.legendItemBadgeTemplateProperty, value);
		return value;
    }

    public DataTemplate getLegendItemBadgeTemplate()
    {
        return (DataTemplate)this.getValue(this.legendItemBadgeTemplateProperty);
    }

    private static final String LabelTemplatePropertyName = "LabelTemplate";

    /**
     * Its property name constant is private unlike the others; propertyUpdatedOverride still
     * matches it and reruns label preparation.
     */
    public static DependencyProperty labelTemplateProperty = 
    		DependencyProperty.register(LabelTemplatePropertyName, DataTemplate.class, PieChartBaseImplementation.class, 
    				new PropertyMetadata(null, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                        	PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(LabelTemplatePropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));

    public DataTemplate setLabelTemplate(DataTemplate value)
    {
        this.setValue(this.labelTemplateProperty, value);
		return value;
    }

    public DataTemplate getLabelTemplate()
    {
        // Uses Caster.dynamicCast instead of a plain cast when reading the template.
        return (DataTemplate)Caster.dynamicCast(this.getValue(this.labelTemplateProperty), DataTemplate.class);
    }

    public static final String IsSurfaceInteractionDisabledPropertyName = "IsSurfaceInteractionDisabled";

    public static DependencyProperty isSurfaceInteractionDisabledProperty = 
    		DependencyProperty.register(IsSurfaceInteractionDisabledPropertyName, Boolean.class, PieChartBaseImplementation.class, 
    				new PropertyMetadata(false, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                            PieChartBaseImplementation pieChartImpl = (PieChartBaseImplementation) obj;
                            pieChartImpl.raisePropertyChanged(IsSurfaceInteractionDisabledPropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));

    public boolean setIsSurfaceInteractionDisabled(boolean value)
    {
        this.setValue(this.isSurfaceInteractionDisabledProperty, value);
		return value;
    }

    public boolean getIsSurfaceInteractionDisabled()
    {
        return (boolean)this.getValue(this.isSurfaceInteractionDisabledProperty);
    }

    public static final String FormatLabelPropertyName = "FormatLabel";

    /**
     * A handler that receives a PieSliceDataContext per slice and returns the label text; a change
     * re-registers the label column and rebuilds the labels.
     */
    public static DependencyProperty formatLabelProperty = 
    		DependencyProperty.register(FormatLabelPropertyName, PieChartFormatLabelHandler.class, PieChartBaseImplementation.class, 
    				new PropertyMetadata(new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
                        {
                        	PieChartBaseImplementation pieChartImpl = Caster.<PieChartBaseImplementation>dynamicCast(obj, PieChartBaseImplementation.class);
                            pieChartImpl.raisePropertyChanged(FormatLabelPropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));

    public PieChartFormatLabelHandler setFormatLabel(PieChartFormatLabelHandler value)
    {
        this.setValue(this.formatLabelProperty, value);
		return value;
    }

    public PieChartFormatLabelHandler getFormatLabel()
    {
        return (PieChartFormatLabelHandler)this.getValue(this.formatLabelProperty);
    }
    //endregion
    
    //region Events

    public void setSliceClick(SliceClickEventHandler sliceClick)
    {
        // Replaces any previous handler; only one slice-click listener is held.
        this.sliceClick = sliceClick;
    }

    public SliceClickEventHandler getSliceClick()
    {
        return this.sliceClick;
    }

    /**
     * Does nothing when no handler is set, so slice clicks are harmless without a listener.
     */
    public void onSliceClick(Object sender, SliceClickEventArgs e)
    {
        if (this.getSliceClick() != null)
        {
            this.getSliceClick().invoke(sender, e);
        }
    }
    
    /**
     * Does nothing when the exploded collection is null. The contains checks keep an index from
     * being added twice and skip removing an absent one; the index is the slice's pool position.
     */
    public void explodeSlice(Slice slice, boolean isExploded)
	{
        if (this.getExplodedSlices() == null)
        {
            return;
        }

        if (!this.getExplodedSlices().contains(slice.getIndex()) && isExploded)
        {
            this.getExplodedSlices().add(slice.getIndex());
        }

        if (this.getExplodedSlices().contains(slice.getIndex()) && !isExploded)
        {
            this.getExplodedSlices().remove(slice.getIndex());
        }
    }

    /**
     * Same add and remove logic as explodeSlice, but with no null guard on the selected
     * collection.
     */
    public void selectSlice(Slice slice, boolean isSelected)
    {
        if (!this.getSelectedSlices().contains(slice.getIndex()) && isSelected)
        {
            this.getSelectedSlices().add(slice.getIndex());
        }

        if (this.getSelectedSlices().contains(slice.getIndex()) && !isSelected)
        {
            this.getSelectedSlices().remove(slice.getIndex());
        }
    }

    /**
     * Called from renderSlices for each active slice after its radius and origins are set, while
     * its creation is suspended.
     */
    public void setSliceAppearance(Slice slice)
    {
        this.getView().setSliceAppearance(slice);
    }
    
    public Object getLabel(Slice slice)
    {
        return this.getView().getLabel(slice);
    }
    
    /**
     * Returns an empty rectangle at the origin whatever the slice and position.
     */
    public Rect getSliceInnerBounds(Slice slice, LabelsPosition labelsPosition)
    {
        return new Rect(0, 0, 0, 0);
    }
    
    /**
     * Decides whether a label's rectangle lies inside its slice: each of the four corners must be
     * within the slice radius of the slice origin, and unless the slice is a full circle, each
     * corner's angle around the origin must fall between the slice's two edge angles. A label with
     * no slice never fits.
     */
    public boolean fitsInsideBounds(PieLabel label, Point chartCenterPoint)
    {
        boolean isCircle = false;
        Slice owner = label.getSlice();

        if (owner == null)
        {
            return false;
        }

        Point sliceOrigin = owner.getSliceOrigin();
        // Counterclockwise slices have an end angle below their start angle, so the two are
        // swapped to give the edge that comes first in increasing-angle order.
        double startAngle = getSweepDirection() == SweepDirection.CLOCKWISE? owner.getStartAngle():owner.getEndAngle();
        double endAngle = getSweepDirection() == SweepDirection.CLOCKWISE? owner.getEndAngle():owner.getStartAngle();

        Point start = GeometryUtil.findRadialPoint(sliceOrigin, startAngle, owner.getRadius());
        Point end = GeometryUtil.findRadialPoint(sliceOrigin, endAngle, owner.getRadius());
        
        double startPointAngle = 0.0;
        double endPointAngle = 0.0;

        // The edge angles are recomputed from their points with findAngle, so edges and corners
        // are compared in the same angle convention, even when the stored slice angles are
        // negative or above 360.
        startPointAngle = findAngle(start.getX(), sliceOrigin.getX(), start.getY(), sliceOrigin.getY());
        endPointAngle = findAngle(end.getX(), sliceOrigin.getX(), end.getY(), sliceOrigin.getY());

        isCircle = this.isCircle(owner);

        // Corner distance test: with origin (100,100) and radius 50, a corner at (140,140) is
        // hypot(40,40), about 56.6, away and fails.
        if (MathUtil.hypot(label.getBounds()._right - sliceOrigin.getX(), label.getBounds()._top - sliceOrigin.getY()) > owner.getRadius())
        {
            return false;
        }

        if (MathUtil.hypot(label.getBounds()._right - sliceOrigin.getX(), label.getBounds()._bottom - sliceOrigin.getY()) > owner.getRadius())
        {
            return false;
        }

        if (MathUtil.hypot(label.getBounds()._left - sliceOrigin.getX(), label.getBounds()._top - sliceOrigin.getY()) > owner.getRadius())
        {
            return false;
        }

        if (MathUtil.hypot(label.getBounds()._left - sliceOrigin.getX(), label.getBounds()._bottom - sliceOrigin.getY()) > owner.getRadius())
        {
            return false;
        }

        // A full circle contains every point within its radius, so the angular tests are skipped.
        if (isCircle)
        {
        	return true; 
        }

        // When the start edge angle exceeds the end, the slice crosses the zero direction; start
        // moves down by 360 and corners between 180 and 360 do too. For edges at 330 and 30, start
        // becomes -30, a corner at 350 becomes -10 and a corner at 10 stays 10, both within
        // -30..30.
        boolean swiched = false;
        if (startPointAngle > endPointAngle)
        {
            startPointAngle = startPointAngle - 360;
            swiched = true;
        }

        //#region right-top
        double boundsPointAngle = findAngle(label.getBounds()._right, sliceOrigin.getX(), label.getBounds()._top, sliceOrigin.getY());
        if (swiched && boundsPointAngle > 180 && boundsPointAngle < 360)
        {
            boundsPointAngle = boundsPointAngle - 360;
        }
        if (boundsPointAngle < startPointAngle || boundsPointAngle > endPointAngle)
        {
            return false;
        }
        //#endregion

        //#region right-bottom
        boundsPointAngle = findAngle(label.getBounds()._right, sliceOrigin.getX(), label.getBounds()._bottom, sliceOrigin.getY());
        if (swiched && boundsPointAngle > 180 && boundsPointAngle < 360)
        {
            boundsPointAngle = boundsPointAngle - 360;
        }
        if (boundsPointAngle < startPointAngle || boundsPointAngle > endPointAngle)
        {
            return false;
        }
        //#endregion

        //#region left-top
        boundsPointAngle = findAngle(label.getBounds()._left, sliceOrigin.getX(), label.getBounds()._top, sliceOrigin.getY());
        if (swiched && boundsPointAngle > 180 && boundsPointAngle < 360)
        {
            boundsPointAngle = boundsPointAngle - 360;
        }
        if (boundsPointAngle < startPointAngle || boundsPointAngle > endPointAngle)
        {
            return false;
        }
        //#endregion

        //#region left-bottom
        boundsPointAngle = findAngle(label.getBounds()._left, sliceOrigin.getX(), label.getBounds()._bottom, sliceOrigin.getY());
        if (swiched && boundsPointAngle > 180 && boundsPointAngle < 360)
        {
            boundsPointAngle = boundsPointAngle - 360;
        }
        if (boundsPointAngle < startPointAngle || boundsPointAngle > endPointAngle)
        {
            return false;
        }
        //#endregion

        return true;
    }

    /**
     * Rounds to five decimals so accumulated floating error settles: 33.333333333 becomes 33.33333
     * and 359.9999999 becomes 360.0, which is what lets isCircle compare exactly.
     */
    public static double roundAngle(double angle)
    {
        return Math.round(angle * Math.pow(10, 5)) / Math.pow(10, 5);
    }

    /**
     * True only when the rounded span is exactly 360, as for a single slice holding the whole
     * total; a slice spanning 720 or 359.99999 is not a circle.
     */
    private boolean isCircle(Slice slice)
    {
        double startAngle = slice.getStartAngle();
        double endAngle = slice.getEndAngle();

        double angle = Math.abs(endAngle - startAngle);
        angle = roundAngle(angle);

        return angle == 360;
    }

    /**
     * Angle in degrees of point (x1,y1) around (x2,y2), from the arcsine of the vertical offset
     * over the distance, with the quadrant fixed by comparing x. Examples around (100,100):
     * (110,100) gives 0, then 360 and finally 0; (100,110) gives 90; (90,100) gives 180.
     * Coincident points make the ratio 0/0, which is NaN.
     */
    private static double findAngle(double x1, double x2, double y1, double y2)
    {
        double val = (y1 - y2) / MathUtil.hypot(x1 - x2, y1 - y2);
        double angle = Math.asin(val) * 180 / Math.PI;

        // Points to the left mirror the arcsine across the vertical axis.
        if (x1 < x2)
        {
            angle = 180.0 - angle;
        }

        // Points to the right get 360 added so a negative arcsine ends up near the top of the
        // range instead of below zero.
        if (x1 > x2)
        {
            angle = 360 + angle;
        }

        return GeometryUtil.simplifyAngle(angle == 360 ? 0 : angle);
    }
    
    /**
     * Sorts in place by the top of each label's bounds, ascending, swapping through the list's
     * inner array. Tops 30, 10, 20: pass 0 swaps 30 and 10, giving 10, 30, 20; pass 1 swaps 30 and
     * 20, giving 10, 20, 30.
     */
    public static void sortLabels(List__1<PieLabel> labels)
    {
        for (int i = 0; i < labels.getCount(); i++)
        {
            int min = i + 1;
            for (int j = min; j < labels.getCount(); j++)
            {
                if (labels.inner[i].getBounds()._top > labels.inner[j].getBounds()._top)
                {
                    PieLabel tempLabel = labels.inner[i];
                    labels.inner[i] = labels.inner[j];
                    labels.inner[j] = tempLabel;
                }
            }
        }
    }
    
    /**
     * Expects one side's outside labels sorted top to bottom. When overlaps exist and the summed
     * heights fit the viewport, a downward pass pushes each overlapping label below the earlier
     * one and an upward pass pushes earlier labels above later ones, recomputing x so each moved
     * label stays on the leader-line arc. A final pass collapses labels wholly off screen
     * horizontally and trims those partly off.
     */
    public void resolveCollisions(List__1<PieLabel> labels)
    {
        if (labels.getCount() == 0)
        {
            return;
        }

        double viewportWidth = getView().getViewport()._width;
        double viewportHeight = getView().getViewport()._height;

        int labelsCount = labels.getCount();
        // The first label's slice supplies the radius and origin for every label in the list.
        double radius = labels.inner[0].getSlice().getRadius();
        Point centerPoint = labels.inner[0].getSlice().getSliceOrigin();

        int collisionsCount = 0;
        // Only neighbours in sorted order are compared, so this count is a trigger for the passes
        // below, not an exact number of overlapping pairs.
        for (int i = 0; i < labelsCount - 1; i++)
        {
            PieLabel collision = labels.inner[i];
            PieLabel testingLabel = labels.inner[i + 1];
            if (collision.getBounds().intersectsWith((testingLabel.getBounds())))
            {
                collisionsCount += 1;
            }
        }

        IEnumerator__1<PieLabel> enumerator = labels.getEnumerator();
        
        // The smallest label height is used as the row height when stacking moved labels and when
        // capping their position at the viewport bottom.
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        double height = 0;
        while (enumerator.moveNext())
        {
            PieLabel current = enumerator.getCurrent();
            min = Math.min(min, current.getBounds()._height);
            max = Math.max(max, current.getBounds()._height);
            height += current.getBounds()._height;
        }

        // A small gap so a pushed label does not share an edge with the label above and count as
        // intersecting again.
        double shift = 0.01;
        // labels are only moved apart when they all fit in the viewport height
        if (!(height > viewportHeight) && collisionsCount > 0)
        {
            for (int i = 0; i < labelsCount - 1; i++)
            {
                for (int j = i + 1; j < labelsCount; j++)
                {
                    PieLabel collision = labels.inner[i];
                    PieLabel testingLabel = labels.inner[j];
                    if (collision.getBounds().intersectsWith((testingLabel.getBounds())))
                    {
                        Rect newRect = testingLabel.getBounds();
                        // Places the label just under the colliding one but no lower than a row of
                        // the minimum height still fits: viewport height 300 and min 20 cap y at
                        // 280.
                        newRect.setY(Math.min(collision.getBounds()._bottom + shift, viewportHeight - min));
                        
                        double leaderLineLength = getLabelExtent() + radius;

                        // Pythagoras on the leader-line circle: with radius plus label extent 110
                        // and the label's middle row 66 from the centre vertically, the horizontal
                        // distance is sqrt(12100 - 4356) = 88, so x becomes centre plus 88. The
                        // absolute value keeps the root real when the row lies beyond the circle.
                        double mod = Math.abs(centerPoint.getY() - (newRect._y + min / 2.0));
                        double catetA = Math.abs(leaderLineLength * leaderLineLength - mod * mod);
                        double catetB = Math.sqrt(catetA);
                        
                        double labelAngle = GeometryUtil.simplifyAngle(testingLabel.getAngle());
                        
                        // Labels on the left half are mirrored to the left and shifted by their
                        // own width, so their right edge ends catetB left of the centre.
                        if (labelAngle > 90 && labelAngle < 270)
                        {
                            catetB = (newRect._width + catetB) * -1;
                        }
                        
                        newRect.setX(centerPoint.getX() + catetB);

                        testingLabel.setBounds(newRect);
                    }
                }
            }

            // Upward pass from the bottom: each earlier label that still overlaps a later one is
            // placed one minimum row above it, never above the top edge.
            for (int i = labelsCount - 1; i > 0; i--)
            {
                for (int j = i - 1; j >= 0; j--)
                {
                    PieLabel collision = labels.inner[i];
                    PieLabel testingLabel = labels.inner[j];
                    if (collision.getBounds().intersectsWith((testingLabel.getBounds())))
                    {
                        Rect newRect = testingLabel.getBounds();
                        newRect.setY(Math.max(collision.getBounds()._top - min - shift, 0));
                        
                        double leaderLineLength = getLabelExtent() + radius;

                        double mod = Math.abs(centerPoint.getY() - (newRect._y + min / 2.0));
                        double catetA = Math.abs(leaderLineLength * leaderLineLength - mod * mod);
                        double catetB = Math.sqrt(catetA);
                        
                        double labelAngle = GeometryUtil.simplifyAngle(testingLabel.getAngle());
                        
                        if (labelAngle > 90 && labelAngle < 270)
                        {
                            catetB = (newRect._width + catetB) * -1;
                        }
                        
                        newRect.setX(centerPoint.getX() + catetB);

                        testingLabel.setBounds(newRect);
                    }
                }
            }
        }

        // Horizontal clean-up: a label fully outside the viewport is collapsed along with its
        // straight line or path; one overhanging the left edge is moved to x 0; one overhanging
        // the right edge is narrowed, for example right edge 520 in a 500 wide viewport with width
        // 60 becomes width 40.
        enumerator = labels.getEnumerator();
        while (enumerator.moveNext())
        {
            PieLabel label = enumerator.getCurrent();
            Rect bounds = label.getBounds();

            if (bounds._left > viewportWidth || bounds._right < 0)
            {
                label.setVisibility(Visibility.COLLAPSED);
                if (getLeaderLineType() == LeaderLineType.STRAIGHT)
                {
                    label.getLeaderLine().setVisibility(Visibility.COLLAPSED);
                }
                else
                {
                    label.getLeaderLinePath().setVisibility(Visibility.COLLAPSED);
                }
            }
            else if (bounds._left < 0)
            {
                double difference = Math.abs(bounds._x);
                bounds.setX(0);
                // If the overhang exceeds the label's width the width becomes 0.
                if (difference > bounds._width)
                {
                    bounds.setWidth(0);
                }
                label.setBounds(bounds);

            }
            else if (bounds._right > viewportWidth)
            {
                double difference = bounds._right - viewportWidth;
                if (difference > bounds._width)
                {
                    bounds.setWidth(0);
                }
                else
                {
                    bounds.setWidth(bounds._width - difference);
                }
                label.setBounds(bounds);
            }
        }
    }
    
    /**
     * Every change event from the FastItemsSource rebuilds the whole chart; the action, position,
     * count and property name are not used to narrow the work.
     */
    protected void dataUpdatedOverride(FastItemsSourceEventAction action, int position, int count, String affectedProperty)
    {
        this.renderChart();
    }
    
    /**
     * The order matters: prepareData fills the index lists that prepareSlices reads, prepareLabels
     * reads slice angles and percentages, renderSlices sets the radius and origins that label
     * placement uses, and the view is updated once at the end.
     */
    public void renderChart()
    {
    	this.prepareData();
        this.prepareSlices();
        this.prepareLabels();
        this.renderSlices();
        this.renderLabels();
        this.renderLegendItems();
        this.getView().updateView();
    }
    
    /**
     * Two passes over the value column: the first sums finite values above zero into the total,
     * the second sends each such value either to its own slice or to the others group. Values at
     * or below zero, NaN and infinities are skipped in both passes, so they appear nowhere.
     */
    public void prepareData()
    {
        this.setTotal(0.0);
        this.setOthersTotal(0.0);

        this.getValueIndices().clear();
        this.getOthersValueIndices().clear();
        this.getOthers().clear();

        // Without both sources and a non-empty value column it returns after clearing, leaving a
        // zero total and empty lists, which later makes prepareSlices produce no slices.
        if (this.getItemsSource() == null || this.getFastItemsSource() == null || this.getValueColumn() == null
                || this.getValueColumn().getCount() == 0)
        {
            return;
        }

        IEnumerator__1<Double> enumerator = getValueColumn().getEnumerator();
        while (enumerator.moveNext())
        {
            double value = (double)enumerator.getCurrent();
            if (Double.isNaN(value) || Double.isInfinite(value) || value <= 0.0)
            {
                continue;
            }
            
            this.setTotal(this.getTotal() + value);
        }

        for (int i = 0; i < this.getValueColumn().getCount(); i++)
        {
            double value = (getValueColumn().getItem(i));
            if (Double.isNaN(value) || Double.isInfinite(value) || value <= 0.0)
            {
                continue;
            }

			// With PERCENT, value and threshold are both turned into fractions: value 8 of total
			// 100 gives 0.08 against 3 / 100 = 0.03. Otherwise the raw value is compared with the
			// raw threshold.
			double perc = getOthersCategoryType() == OthersCategoryType.PERCENT?value / this.getTotal():value;
			double thresh = getOthersCategoryType() == OthersCategoryType.PERCENT?this.getOthersCategoryThreshold() / 100.0:this.getOthersCategoryThreshold();
            // The test is inclusive, so a value exactly at the threshold, such as 3 of 100 against
            // 3 percent, is folded into others.
            if (perc <= thresh)
            {
                this.setOthersTotal(this.getOthersTotal() + value);
                this.getOthersValueIndices().add(i);
                this.getOthers().add(this.getFastItemsSource().getItem(i));
            }
            else
            {
            	this.getValueIndices().add(i);
            }
        }
    }
    
    /**
     * Lays out one slice per kept index plus a final others slice when any values were folded.
     * Angles run from the actual start angle, each sweep being value * 360 / total rounded to five
     * decimals. Start 0 with values 50, 30 and others 20: clockwise slices span 0 to 180, 180 to
     * 288 and 288 to 360; counterclockwise 0 to -180, -180 to -288 and -288 to -360.
     */
    public void prepareSlices()
    {
        if (this.getItemsSource() == null || this.getFastItemsSource() == null)
        {
            // Without sources the pool is emptied and no angles are computed.
            slices.setCount(0);
            return;
        }

        double currentAngle = roundAngle(getActualStartAngle());
        double lastEndAngle = roundAngle(getActualStartAngle());
		double sweepAngle = 0.0;

        int count = this.getValueIndices().getCount();
        boolean isOthers = this.getOthersValueIndices().getCount() > 0;

        if (isOthers)
        {
            count += 1;
        }

        for (int i = 0; i < count; i++)
        {
            double value;

            // The others slice is always the last position, so its index equals the number of kept
            // values.
            boolean prepareOthers = (i == count - 1) && isOthers;
            if (prepareOthers)
            {
                value = this.getOthersTotal();
            }
            else
            {
                value = (getValueColumn().getItem(this.getValueIndices().inner[i]));
            }

            if (getSweepDirection() == SweepDirection.CLOCKWISE)
			{ // + is clockwise
				sweepAngle = roundAngle(Math.abs(value) * 360.0 / getTotal());
				currentAngle = lastEndAngle;
				lastEndAngle = currentAngle + sweepAngle;
			}
			else
			{
				sweepAngle = roundAngle(Math.abs(value) * 360.0 / getTotal());
				currentAngle = lastEndAngle;
				lastEndAngle = currentAngle - sweepAngle;
			}
            
            // Pooled slices are reused by position, so every per-position field below is rewritten
            // each time, including index, data context and the selection flags.
            Slice slice = this.slices.getItem(i);
            
            slice.setSuspendCreation(true);
            
            slice.setStartAngle(currentAngle);
            slice.setEndAngle(lastEndAngle);
            slice.setInnerExtentStart(slice.setInnerExtentEnd(this.getChartInnerExtent()));
            slice.setIsOthersSlice(prepareOthers);
            slice.setExplodedRadius(this.getActualExplodedRadius());
            slice.setIndex(i);
            // The others slice gets the list of folded items as its data context; any other slice
            // gets the source item for its row.
            slice.setDataContext(prepareOthers ? this.getOthers() : this.getFastItemsSource().getItem(this.getValueIndices().inner[i]));
            // Explosion and selection are looked up by slice position, so after data changes the
            // same position may refer to a different item.
            slice.setIsExploded(this.getExplodedSlices() != null && this.getExplodedSlices().contains(i));
            slice.setIsSelected(this.getSelectedSlices().contains(i));

            slice.setSuspendCreation(false);
        }

        // The count is set after the loop to the number of positions just filled.
        this.slices.setCount(count);
    }
    
    /**
     * Mutable holder so the anonymous classes below can read the loop's current values; Java only
     * lets them capture effectively final locals, and this object stays final while its fields
     * change per iteration.
     */
    static class PrepareLabelsState
    {
    	public int index;
    	public Object labelFromLabelColumn;
    	public boolean isOthersLabel;
    	public String labelString;
    }
    
    /**
     * Builds one label per slice position, matching prepareSlices' count: the text comes from the
     * label column, or from the others text for the last position, optionally replaced by
     * FormatLabel; each label is linked to its slice, given the slice's middle angle and measured
     * by the view. prepareSlices must have run first because slices and percentages are read by
     * position.
     */
    public void prepareLabels()
    {
        final PrepareLabelsState state = new PrepareLabelsState();
    	
        if (this.getItemsSource() == null || this.getFastItemsSource() == null)
        {
            labels.setCount(0);

            return;
        }

        // No label column, an empty one, or position NONE clears the label pool.
        if (this.getLabelColumn() == null || this.getLabelColumn().getCount() == 0 || this.getLabelsPosition() == LabelsPosition.NONE)
        {
            labels.setCount(0);

            return;
        }

        int count = this.getValueIndices().getCount();
        if (this.getOthersValueIndices().getCount() > 0)
        {
            count += 1;
        }

        // The view gets a chance to prepare before any label is measured.
        this.getView().labelPreMeasure();

        for (state.index = 0; state.index < count; state.index++)
        {
            state.labelString = "";
            state.isOthersLabel = false;
            state.labelFromLabelColumn = null;

            // Last position with folded values is the others label; its base text is
            // OthersCategoryText.
            if ((state.index == count - 1) && getOthersValueIndices().getCount() > 0)
            {
            	state.labelFromLabelColumn = getOthersCategoryText();
            	state.isOthersLabel = true;

                if (this.getFormatLabel() != null)
                {
                	// FormatLabel receives the series, the folded item list, the others text, the
                	// percent from getPercentValue and the others flag. Its result replaces the
                	// text even when null, and a null result leaves the label string empty.
                	state.labelFromLabelColumn = this.getFormatLabel().invoke(new Object() {
                		public PieSliceDataContext invoke() {
                			PieSliceDataContext dataContext = new PieSliceDataContext();
                			dataContext.setSeries(PieChartBaseImplementation.this);
                			dataContext.setItem(state.isOthersLabel ? PieChartBaseImplementation.this.getOthers() : PieChartBaseImplementation.this.getFastItemsSource().getItem(PieChartBaseImplementation.this.getValueIndices().inner[state.index]));
                			dataContext.setItemLabel(state.labelFromLabelColumn);
                			// The percent is read from the slice at this position, which
                			// prepareSlices must already have filled.
                			dataContext.setPercentValue(PieChartBaseImplementation.this.getPercentValue(PieChartBaseImplementation.this.slices.getItem(state.index)));
                			dataContext.setIsOthersSlice(state.isOthersLabel);
                			return dataContext;
                		}
                	}.invoke());
                }

                if (state.labelFromLabelColumn != null)
                {
                	state.labelString = state.labelFromLabelColumn.toString();
                }
            }
            else
            {
            	// Regular labels read the label column at the source row of this slice position.
            	state.labelFromLabelColumn = this.getLabelColumn().getItem(this.getValueIndices().inner[state.index]);

                if (this.getFormatLabel() != null)
                {
                	String labUpdated = this.getFormatLabel().invoke(new Object() {
                		public PieSliceDataContext invoke() {
                			PieSliceDataContext dataContext = new PieSliceDataContext();
                			dataContext.setSeries(PieChartBaseImplementation.this);
                			dataContext.setItem(state.isOthersLabel ? PieChartBaseImplementation.this.getOthers() : PieChartBaseImplementation.this.getFastItemsSource().getItem(PieChartBaseImplementation.this.getValueIndices().inner[state.index]));
                			dataContext.setItemLabel(state.labelFromLabelColumn);
                			dataContext.setPercentValue(PieChartBaseImplementation.this.getPercentValue(PieChartBaseImplementation.this.slices.getItem(state.index)));
                			dataContext.setIsOthersSlice(state.isOthersLabel);
                			return dataContext;
                		}
                	}.invoke());
                	
                    // A null result from FormatLabel falls back to the label column value, unlike
                    // the others branch.
                    if (labUpdated == null)
                    {
                    	state.labelFromLabelColumn = this.getLabelColumn().getItem(this.getValueIndices().inner[state.index]);
                    }
                    else
                    {
                    	state.labelFromLabelColumn = labUpdated;
                    }
                }

                if (state.labelFromLabelColumn != null)
                {
                	state.labelString = state.labelFromLabelColumn.toString();
                }
            }

            PieLabel label = this.labels.getItem(state.index);
            Slice slice = this.slices.getItem(state.index);
            slice.setLabel(label);
            // The label sits on the slice's middle angle: a slice from 180 to 288 gives 234.
            label.setAngle(GeometryUtil.simplifyAngle((slice.getStartAngle() + slice.getEndAngle()) / 2));
            label.setSlice(slice);
            
            // Each preparation replaces the label's content with a new text block holding the
            // current string.
            label.setLabel(new Object() {
        		public TextBlock invoke() {
        			TextBlock textBlock = new TextBlock();
        			textBlock.setText(state.labelString);
        			return textBlock;
        		}
        	}.invoke());

            // Data context and content creation happen only without a label template.
            if (getLabelTemplate() == null)
            {
            	label.setDataContext(state.isOthersLabel?this.getOthers(): this.getFastItemsSource().getItem(getValueIndices().inner[state.index]));
                label.createContent(this.getView());
            }
            label.setVisibility(Visibility.VISIBLE);
            // The view measures the label; renderLabels later moves it but keeps this width and
            // height.
            label.setBounds(this.getView().getLabelBounds(label));
        }

        this.labels.setCount(count);
    }
    
    /**
     * Set by renderSlices to a rectangle at the origin with the pie viewport size, and exported by
     * exportVisualData; label placement reads the view's viewport instead.
     */
    private Rect _viewport;
    
    public Rect setViewport(Rect viewport)
    {
    	this._viewport = viewport;
        return viewport;
    }

    public Rect getViewport()
    {
        return this._viewport;
    }
    
    /**
     * Gets the pie viewport size from the view, centres the pie in it and sizes the radius to the
     * smaller half dimension times the clamped radius factor; each active slice then gets that
     * radius, the centre as origin and an exploded origin moved along its middle angle. A 400 by
     * 300 viewport with factor 0.9 gives centre (200,150) and radius 135.
     */
    public void renderSlices()
    {
        // Without sources nothing is positioned and the view is not updated here.
        if (this.getItemsSource() == null || this.getFastItemsSource() == null)
        {
            return;
        }

        Size size = this.getView().updatePieViewport();
        this.setViewport(new Rect(0, 0, size.getWidth(), size.getHeight()));
        Point centerPoint = new Point(size.getWidth() / 2.0, size.getHeight() / 2.0);
        double radius = Math.min((size.getHeight()) / 2.0, (size.getWidth()) / 2.0);
        radius = radius * this.getActualRadiusFactor();

        IEnumerator__1<Slice> enumerator = this.slices.getActive().getEnumerator();

        while (enumerator.moveNext())
        {
            Slice slice = enumerator.getCurrent();
            // The middle angle is the raw average of the stored angles, which can be negative for
            // counterclockwise sweeps.
            double angle = (slice.getStartAngle() + slice.getEndAngle()) / 2.0;
            double explRadius = this.getActualExplodedRadius() * radius;
            Point explodedPoint = GeometryUtil.findCenter(size.getWidth(), size.getHeight(), true, angle, explRadius);

            slice.setSuspendCreation(true);

            slice.setInnerExtentStart(slice.setInnerExtentEnd(getChartInnerExtent()));

            slice.setRadius(radius);
            slice.setExplodedRadius(this.getActualExplodedRadius());
            slice.setOrigin(centerPoint);
            slice.setExplodedOrigin(explodedPoint);

            this.setSliceAppearance(slice);

            slice.setSuspendCreation(false);
        }

        this.getView().updateView();
    }

    /**
     * Places each active label by LabelsPosition: inside the slice at its centre, inside near its
     * outer edge, or outside on an arc with a leader line. BESTFIT tries centre, then inside-end,
     * then outside, each only if the label fits. Outside labels are split by side, sorted and
     * spread apart, and every label's final position is pushed to the view.
     */
    public void renderLabels()
    {
        double viewportWidth = this.getView().getViewport()._width;
        double viewportHeight = this.getView().getViewport()._height;

        // A zero-sized viewport means there is nowhere to place labels yet, so nothing changes.
        if (viewportHeight == 0 || viewportWidth == 0)
        {
            return;
        }

        if (this.labels.getActive().getCount() == 0 || this.getLabelsPosition() == LabelsPosition.NONE)
        {
            this.labels.setCount(0);
            return;
        }

        List__1<PieLabel> rightList = new List__1<PieLabel>(new TypeInfo(PieLabel.class));
        List__1<PieLabel> leftList = new List__1<PieLabel>(new TypeInfo(PieLabel.class));

        List__1<PieLabel> centerList = new List__1<PieLabel>(new TypeInfo(PieLabel.class));
        List__1<PieLabel> insideEndList = new List__1<PieLabel>(new TypeInfo(PieLabel.class));

        IEnumerator__1<PieLabel> enumerator = this.labels.getActive().getEnumerator();
        while (enumerator.moveNext())
        {
            PieLabel label = enumerator.getCurrent();
            Slice slice = label.getSlice();

            if (slice == null)
            {
                continue;
            }

            Point point;

            Point sliceOrigin = slice.getSliceOrigin();
            double deltaX = label.getBounds()._width;
            double deltaY = label.getBounds()._height;

            if (getLabelsPosition() == LabelsPosition.CENTER || getLabelsPosition() == LabelsPosition.BESTFIT)
            {
                // d is the hole radius in pixels, and the label centre sits midway between hole
                // and edge: radius 100 with inner extent 40 gives d = 40 and distance 100 - 30 =
                // 70.
                double d = slice.getRadius() * slice.getInnerExtentStart() / 100;

                point = GeometryUtil.findRadialPoint(sliceOrigin, label.getAngle(), slice.getRadius() - (slice.getRadius() - d) / 2);

                label.setBounds(new Rect(point.getX() - deltaX / 2.0, point.getY() - deltaY / 2.0, deltaX, deltaY));
                boolean fitsInside = this.fitsInsideBounds(label, point);
                
                // CENTER keeps the label here even when it does not fit, then collapses it;
                // BESTFIT keeps it only when it fits and otherwise tries inside-end next.
                if (fitsInside || getLabelsPosition() == LabelsPosition.CENTER)
                {
                    centerList.add(label);

                    // Labels on the slice need no leader line, so whichever line kind is in use is
                    // hidden.
                    if (label.getSlice().getOwner().getLeaderLineType() == LeaderLineType.STRAIGHT)
                    {
                        label.getLeaderLine().setVisibility(Visibility.COLLAPSED);
                    }
                    else
                    {
                        label.getLeaderLinePath().setVisibility(Visibility.COLLAPSED);
                    }

                    if (fitsInside == false && getLabelsPosition() == LabelsPosition.CENTER)
                    {
                        label.setVisibility(Visibility.COLLAPSED);
                    }
                    else
                    {
                        label.setVisibility(Visibility.VISIBLE);
                    }
                    
                    continue;
                }
            }

            if (getLabelsPosition() == LabelsPosition.INSIDEEND || getLabelsPosition() == LabelsPosition.BESTFIT)
            {
                double angle = label.getAngle();
                double angleRad = angle * Math.PI / 180.0;
                
                // Half the box's extent along the radial direction: a 40 by 20 box at angle 0
                // gives 20, and at 90 gives 10. Moving in by that much plus 5 keeps the box inside
                // the outer edge.
                double boxCornerToCenter = Math.abs(label.getBounds()._width / 2.0 * Math.cos(angleRad)) + Math.abs(label.getBounds()._height / 2.0 * Math.sin(angleRad));
                
                double shift = 5;
                point = GeometryUtil.findRadialPoint(sliceOrigin, label.getAngle(), slice.getRadius() - (boxCornerToCenter + shift));

                label.setBounds(new Rect(point.getX() - deltaX / 2.0, point.getY() - deltaY / 2.0, deltaX, deltaY));
                boolean fitsInside = this.fitsInsideBounds(label, point);
                
                if (fitsInside || getLabelsPosition() == LabelsPosition.INSIDEEND)
                {
                    insideEndList.add(label);

                    if (label.getSlice().getOwner().getLeaderLineType() == LeaderLineType.STRAIGHT)
                    {
                        label.getLeaderLine().setVisibility(Visibility.COLLAPSED);
                    }
                    else
                    {
                        label.getLeaderLinePath().setVisibility(Visibility.COLLAPSED);
                    }

                    if (fitsInside == false && getLabelsPosition() == LabelsPosition.INSIDEEND)
                    {
                        label.setVisibility(Visibility.COLLAPSED);
                    }
                    else
                    {
                        label.setVisibility(Visibility.VISIBLE);
                    }
                    
                    continue;
                }
            }

            // Outside placement: the anchor point lies the label extent beyond the slice radius
            // along the label angle.
            point = GeometryUtil.findRadialPoint(sliceOrigin, label.getAngle(), slice.getRadius() + getLabelExtent());
            
            label.setVisibility(Visibility.VISIBLE);

            label.updateCascadingLeaderLineStroke();

            // The anchor becomes the box corner nearest the pie, so the box grows away from it:
            // top-left for 0 to 90, top-right for 90 to 180, bottom-right for 180 to 270,
            // bottom-left otherwise. The first and last cases feed the right list, the middle two
            // the left list.
            if (label.getAngle() < 90.0 && label.getAngle() >= 0)
            {
            	label.setBounds(new Rect(point.getX(), point.getY(), deltaX, deltaY));
                rightList.add(label);
            }
            else if (label.getAngle() < 180.0 && label.getAngle() >= 90.0)
            {
            	label.setBounds(new Rect(point.getX() - deltaX, point.getY(), deltaX, deltaY));
                leftList.add(label);
            }
            else if (label.getAngle() < 270.0 && label.getAngle() >= 180.0)
            {
            	label.setBounds(new Rect(point.getX() - deltaX, point.getY() - deltaY, deltaX, deltaY));
                leftList.add(label);
            }
            else
            {
            	label.setBounds(new Rect(point.getX(), point.getY() - deltaY, deltaX, deltaY));
                rightList.add(label);
            }

            // Outside labels are kept vertically inside the viewport before collision handling.
            if (label.getBounds()._y < 0)
            {
            	label.setBounds(new Rect(label.getBounds()._x, 0.0, label.getBounds()._width, label.getBounds()._height));
            }

            if (label.getBounds()._bottom > viewportHeight)
            {
            	label.setBounds(new Rect(label.getBounds()._x, viewportHeight - label.getBounds()._height, label.getBounds()._width, label.getBounds()._height));
            }
        }

        // Each side is sorted top to bottom and spread independently, since labels on opposite
        // sides cannot overlap along one arc.
        sortLabels(rightList);
        resolveCollisions(rightList);

        sortLabels(leftList);
        resolveCollisions(leftList);

        // Centre and inside-end labels are positioned as computed, without collision handling.
        IEnumerator__1<PieLabel> enumerator1 = centerList.getEnumerator();
        while (enumerator1.moveNext())
        {
            PieLabel label = enumerator1.getCurrent();
            this.getView().updateLabelPosition(label, label.getBounds()._x, label.getBounds()._y);
        }

        IEnumerator__1<PieLabel> enumerator2 = insideEndList.getEnumerator();
        while (enumerator2.moveNext())
        {
            PieLabel label = enumerator2.getCurrent();
            this.getView().updateLabelPosition(label, label.getBounds()._x, label.getBounds()._y);
        }

        // Outside labels get their leader line or path redrawn after their positions are final.
        IEnumerator__1<PieLabel> enumerator3 = rightList.getEnumerator();
        while (enumerator3.moveNext())
        {
            PieLabel label = enumerator3.getCurrent();
            this.getView().updateLabelPosition(label, label.getBounds()._x, label.getBounds()._y);

            if (label.getSlice().getOwner().getLeaderLineType() == LeaderLineType.STRAIGHT)
            {
                label.updateLeaderLine();
            }
            else
            {
                label.updateLeaderLinePath();
            }
        }

        IEnumerator__1<PieLabel> enumerator4 = leftList.getEnumerator();
        while (enumerator4.moveNext())
        {
            PieLabel label = enumerator4.getCurrent();
            this.getView().updateLabelPosition(label, label.getBounds()._x, label.getBounds()._y);

            if (label.getSlice().getOwner().getLeaderLineType() == LeaderLineType.STRAIGHT)
            {
                label.updateLeaderLine();
            }
            else
            {
                label.updateLeaderLinePath();
            }
        }

        this.getView().updateView();
    }
    
    /**
     * Does nothing here; many stages call it, and subclasses can override it to draw legend items.
     */
    public void renderLegendItems()
    {
    }

    /**
     * Collects the viewport, the view's own data and each slice's data. The others slice appears
     * in the slice list and is exported a second time for the dedicated others entry.
     */
    public PieChartVisualData exportVisualData()
    {
        PieChartVisualData data = new PieChartVisualData();
        data.setViewport(getViewport());
        this.getView().exportViewData(data);
        
        for (int i = 0; i < this.slices.getCount(); i++)
        {
            PieSliceVisualData sliceData = this.slices.getItem(i).exportVisualData();
            data.getSlices().add(sliceData);
            if (this.slices.getItem(i).getIsOthersSlice())
            {
                data.setOthersSlice(this.slices.getItem(i).exportVisualData());
            }
        }

        data.setOthers(this.getOthers());
        data.setName(this.getName());

        return data;
    }

    /**
     * Requires a FastItemsSource; both register helpers are called only after the source is known
     * to be set.
     */
    protected IFastItemColumn__1<Double> registerDoubleColumn(String valueMemberPath)
    {
        return this.getFastItemsSource().registerColumn(valueMemberPath);
    }

    protected IFastItemColumn__1<Object> registerObjectColumn(String propertyPath)
    {
        return this.getFastItemsSource().registerColumnObject(propertyPath);
    }

    /**
     * Holder letting the anonymous source factory below read the new value, for the same capture
     * reason as the labels state.
     */
    class PropertyUpdatedState
    {
    	public Object newValue;
    }
    /**
     * Central reaction to every property change raised by raisePropertyChanged: each case reruns
     * only the stages the property affects. A null name is ignored, and names without a case, such
     * as LabelColumn, cause no work.
     */
    protected void propertyUpdatedOverride(Object sender, String affectedProperty, Object oldValue, Object newValue)
    {
    	final PropertyUpdatedState state = new PropertyUpdatedState();
    	state.newValue = newValue;

        if (affectedProperty == null)
        {
            return;
        }
    	
        switch (affectedProperty)
        {
            // Wraps the new enumerable in a new FastItemsSource; assigning it raises the
            // FastItemsSource case below, which subscribes and renders.
            case ItemsSourcePropertyName:
            	this.setFastItemsSource(new Object(){
	            	public FastItemsSource invoke() {
			            FastItemsSource fis = new FastItemsSource();
			            fis.setItemsSource((IEnumerable) state.newValue);
			            return fis;
	            	}
            	}.invoke());
            	break;

            // Swapping sources unsubscribes from the old one, deregisters and clears both columns,
            // then subscribes to the new one and registers fresh columns. Each setValueColumn with
            // a new reference raises ValueColumn, which itself rebuilds the chart, so one swap can
            // render several times before the explicit renderChart.
            case FastItemsSourcePropertyName:
                
                if (Caster.dynamicCast(oldValue, FastItemsSource.class) != null)
                {
                	((FastItemsSource) oldValue).setEvent(Delegate.remove(((FastItemsSource) oldValue).getEvent(), fastItemsSource_Event));

                    this._fastItemsSourceAttached = false;

                    ((FastItemsSource) oldValue).deregisterColumn(getValueColumn());
                    ((FastItemsSource) oldValue).deregisterColumn(getLabelColumn());
                    this.setValueColumn(null);
                    this.setLabelColumn(null);
                }

                if (Caster.dynamicCast(state.newValue, FastItemsSource.class) != null)
                {
                	((FastItemsSource) state.newValue).setEvent(Delegate.combine(((FastItemsSource) state.newValue).getEvent(), fastItemsSource_Event));
                    this._fastItemsSourceAttached = true;
                    this.setValueColumn(registerDoubleColumn(getValueMemberPath()));
                    this.setLabelColumn(registerObjectColumn(getLabelMemberPath()));
                }

                this.renderChart();
                break;

            // Only re-registers the value column; the rebuild comes from the ValueColumn change
            // that setValueColumn raises.
            case ValueMemberPathPropertyName:
                if (this.getFastItemsSource() != null)
                {
                    this.getFastItemsSource().deregisterColumn(getValueColumn());
                    this.setValueColumn(registerDoubleColumn(getValueMemberPath()));
                }
                break;

            // A FormatLabel change also re-registers the label column, then labels are rebuilt;
            // without a source nothing happens.
            case LabelMemberPathPropertyName:
            case FormatLabelPropertyName:
                if (this.getFastItemsSource() != null)
                {
                    this.getFastItemsSource().deregisterColumn(getLabelColumn());
                    this.setLabelColumn(registerObjectColumn(getLabelMemberPath()));

                    this.prepareLabels();
                    this.renderLabels();
                    this.renderLegendItems();
                }
                break;

            case StartAnglePropertyName:
            	
            	// The new value is unboxed directly, so StartAngle must hold a Double.
            	this.setActualStartAngle((double)state.newValue);
                this.prepareSlices();
                this.prepareLabels();
                this.renderSlices();
                this.renderLabels();

                break;

            case ToolTipPropertyName:
                getView().updateToolTipContent(this.getToolTip());
                break;

            case LegendItemTemplatePropertyName:
            case LegendItemBadgeTemplatePropertyName:
                this.renderLegendItems();
                break;

            // These change slice geometry and therefore label positions, but not the data split,
            // so prepareData is skipped.
            case RadiusFactorPropertyName:
            case ExplodedRadiusPropertyName:
            case SweepDirectionPropertyName:
                this.prepareSlices();
                this.prepareLabels();
                this.renderSlices();
                this.renderLabels();
                break;

            // Styles only affect appearance, so slices and legend are redrawn without preparation.
            case SelectedStylePropertyName:
            case OthersCategoryStylePropertyName:
                renderSlices();
                renderLegendItems();
                break;

            // The collection-changed handler is moved from the old brush collection to the new one
            // so edits inside the collection also redraw slices and legend.
            case BrushesPropertyName:
               	if (oldValue != null)
                {
                    ((BrushCollection) oldValue).setCollectionChanged(Delegate.remove(((BrushCollection) oldValue).getCollectionChanged(), this._brushesChangedOverride));
                    this._brushesAttached = false;
                }
				if (state.newValue != null)
                {
                    ((BrushCollection) state.newValue).setCollectionChanged(Delegate.combine(((BrushCollection) state.newValue).getCollectionChanged(), this._brushesChangedOverride));
                    this._brushesAttached = true;
                }
                renderSlices();
                renderLegendItems();
                break;

            // Outlines share the brushes' change handler, so edits to either collection trigger
            // the same redraw.
            case OutlinesPropertyName:
                if (oldValue != null)
                {
                    ((BrushCollection) oldValue).setCollectionChanged(Delegate.remove(((BrushCollection) oldValue).getCollectionChanged(), this._brushesChangedOverride));
                    this._outlinesAttached = false;
                }
                if (state.newValue != null)
                {
                    ((BrushCollection) state.newValue).setCollectionChanged(Delegate.combine(((BrushCollection) state.newValue).getCollectionChanged(), this._brushesChangedOverride)); 
                    this._outlinesAttached = true;
                }
                renderSlices();
                renderLegendItems();
                break;

            // These can change the data split or the slice flags, so the whole chart is rebuilt.
            case ValueColumnPropertyName:
            case OthersCategoryThresholdPropertyName:
            case OthersCategoryTypePropertyName:
            case AllowSliceExplosionPropertyName:
            case AllowSliceSelectionPropertyName:
                renderChart();
                break;

            // Changing position can move labels between inside and outside, so they are prepared
            // again and the view is updated afterward.
            case LabelsPositionPropertyName:
                this.prepareLabels();
                this.renderLabels();
                this.getView().updateView();
                break;

            case LabelExtentPropertyName:
                this.prepareLabels();
                this.renderLabels();
                break;

            case OthersCategoryTextPropertyName:
                this.prepareLabels();
                this.renderLabels();
                this.renderLegendItems();
                break;

            case LeaderLineVisibilityPropertyName:
                this.renderLabels();
                break;

            case LeaderLineStylePropertyName:
                this.renderLabels();
                break;

            case TextStylePropertyName:
                this.getView().styleUpdated();
                break;

            case LabelTemplatePropertyName:
                this.prepareLabels();
                this.renderLabels();
                break;

            // The view refreshes each pooled label's leader line for the new kind or margin before
            // labels are placed again.
            case LeaderLineTypePropertyName:
            case LeaderLineMarginPropertyName:
                this.labels.doToAll( 
                	new Action__1<PieLabel>()
                	{
            			public void invoke(PieLabel label)
            			{
            				getView().updateLabelLeaderLine(label);
            			}
            		});
                this.renderLabels();
                break;

            case IsSurfaceInteractionDisabledPropertyName:
                this.getView().onIsSurfaceInteractionDisabledChanged();

                break;
                
            case PieChartBaseImplementation.InnerExtentPropertyName:
            	renderChart();
            	break;
        }
    }
    
    /**
     * Selection only changes slice flags and appearance, so labels are not prepared or rendered
     * again; nothing happens while selection is disallowed.
     */
    protected void selectedIndicesChangedOverride(NotifyCollectionChangedEventArgs e)
    {
        if (this.getAllowSliceSelection())
        {
            prepareSlices();
            renderSlices();
            renderLegendItems();
        }
    }
    
    /**
     * One handler instance shared by the brushes and outlines collections, so Delegate.remove can
     * find it again when either is replaced.
     */
    private NotifyCollectionChangedEventHandler _brushesChangedOverride;
    
    public void setPropertyChanged(PropertyChangedEventHandler value)
    {
        this.propertyChanged = value;
    }

    public PropertyChangedEventHandler getPropertyChanged()
    {
        return this.propertyChanged;
    }

    public void setPropertyUpdated(PropertyUpdatedEventHandler value)
    {
        this.propertyUpdated = value;
    }

    public PropertyUpdatedEventHandler getPropertyUpdated()
    {
        return this.propertyUpdated;
    }
    
    /**
     * propertyChanged listeners get only the name; propertyUpdated listeners get old and new
     * values too, and because the constructor subscribed the internal override there, this is what
     * drives every rerender.
     */
    protected void raisePropertyChanged(String property, Object oldValue, Object newValue)
    {
        if (this.getPropertyChanged() != null)
        {
            this.getPropertyChanged().invoke(this, new PropertyChangedEventArgs(property));
        }

        if (this.getPropertyUpdated() != null)
        {
            this.getPropertyUpdated().invoke(this, new PropertyUpdatedEventArgs(property, oldValue, newValue));
        }
    }
    //endregion
    
    //region Interface
    
    public void sliceClicked(Slice slice, MouseEventArgs e)
    {
    	// The control itself is passed as sender, and the tooltip is refreshed for the clicked
    	// slice.
    	this.onSliceClick(this, new SliceClickEventArgs(slice));
        this.getView().updateToolTip(slice, e);
    }

    public void itemEntered(Object series, Object item)
    {
        // Entering and moving within an item both refresh the tooltip for it; leaving closes it.
        this.getView().updateToolTip(series, item);
    }

    public void itemMouseMoved(Object series, Object item)
    {
        this.getView().updateToolTip(series, item);
    }

    public void itemMouseLeft(Object series, MouseEventArgs mouseEventArgs)
    {
        this.getView().closeToolTip();
    }

    /**
     * Viewport, radius and label positions all depend on size, so the whole chart is rebuilt.
     */
    public void onSizeUpdated()
    {
        this.renderChart();
    }

    public void provideContainer(Object container)
    {
        this.getView().onContainerProvided(container);
    }

    public void onContainerResized(double actualWidth, double actualHeight)
    {
        this.getView().onContainerResized(actualWidth, actualHeight);
    }
    
    public void notifyContainerResized()
    {
        getView().notifyContainerResized();
    }

    public Rect getContainerRect()
    {
        return this.getView().getContainerRect();
    }

    public Size getContainerOffsets()
    {
        return this.getView().getContainerOffsets();
    }
    
    public void destroy()
    {
        // Clearing the items source triggers a source swap, which unsubscribes from the old
        // FastItemsSource before the container is detached.
        this.removeWidgetLevelDataSource();
        this.getView().onContainerProvided(null);
    }

    public void flush()
    {
        this.getView().flush();
    }
    
    private String _textStyle = null;

    /**
     * Raises TextStyle on every call, even with an unchanged value, so the view restyles each
     * time.
     */
    public String setTextStyle(String value)
    {
    	String oldValue = this._textStyle;
    	this._textStyle = value;
    	this.raisePropertyChanged(TextStylePropertyName, oldValue, value);
		return value;
    }

    public String getTextStyle()
    {
        return this._textStyle;
    }
    
    /**
     * Percent of the total for a slice: the others slice uses othersTotal, any other slice reads
     * its value at the mapped source row. Value 30 of total 100 gives 30. NaN when the slice,
     * value column or index list is missing.
     */
    public double getPercentValue(Slice slice)
    {
        if (slice == null || this.getValueColumn() == null || this.getValueIndices() == null)
        {
            return Double.NaN;
        }

        double value = slice.getIsOthersSlice() ? this.getOthersTotal() : ((getValueColumn().getItem(this.getValueIndices().inner[slice.getIndex()])));
        double percentValue = value / this.getTotal() * 100;

        return percentValue;
    }
    
    public void notifySetItem(Object data, int index, Object oldItem, Object newItem)
    {
        // Only changes to the currently bound collection, matched by reference, are forwarded;
        // anything else is ignored.
        if (data != this.getItemsSource())
        {
            return;
        }

        FastItemsSource source = this.getFastItemsSource();
        if (source == null)
        {
            return;
        }

        // Forwarded as a REPLACE event with the new item, the old item and the index.
        source.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REPLACE, newItem, oldItem, index));
    }

    public void notifyClearItems(Object data)
    {
        if (data != this.getItemsSource())
        {
            return;
        }

        FastItemsSource source = this.getFastItemsSource();
        if (source == null)
        {
            return;
        }

        // A clear is forwarded as a RESET.
        source.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.RESET));
    }

    public void notifyInsertItem(Object data, int index, Object newItem)
    {
        if (data != this.getItemsSource())
        {
            return;
        }

        FastItemsSource source = this.getFastItemsSource();
        if (source == null)
        {
            return;
        }

        // An insert is forwarded as an ADD with the new item and its index.
        source.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.ADD, newItem, index));
    }

    public void notifyRemoveItem(Object data, int index, Object oldItem)
    {
        if (data != this.getItemsSource())
        {
            return;
        }

        FastItemsSource source = this.getFastItemsSource();
        if (source == null)
        {
            return;
        }

        // A removal is forwarded as a REMOVE with the old item and its index.
        source.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REMOVE, oldItem, index));
    }

    public void setWidgetLevelDataSource(Object dataSource)
    {
        // The data source is cast to IEnumerable, so any other type fails here with a
        // ClassCastException.
        this.setItemsSource((IEnumerable) dataSource);
    }

    public void removeWidgetLevelDataSource()
    {
        this.setItemsSource(null);
    }

    public void styleUpdated()
    {
        this.getView().styleUpdated();
    }
    
    //endregion
    
    private NotifyCollectionChangedEventHandler _explodedIndicesChangedOverride;
    /**
     * Handlers are kept in fields so Delegate.remove can detach the same instance when a
     * collection is replaced.
     */
    private NotifyCollectionChangedEventHandler _selectedIndicesChangedOverride;
    
    private PropertyUpdatedEventHandler _propertyUpdatedOverride;
    private EventHandler__1<FastItemsSourceEventArgs> fastItemsSource_Event;
    
    /**
     * Sets up in a fixed order: an empty viewport, then the view, which is created and initialised
     * before the pools exist, then the empty index lists prepareData clears in place, the
     * handlers, the subscriptions and finally the pools. The selected and exploded collections
     * come from field initializers, so they exist when their handlers are attached here.
     */
    public PieChartBaseImplementation()
    {
        this.setViewport(Rect.getEmpty());

        PieChartBaseView view = this.createView();
        this.onViewCreated(view);
        view.onInit();

        this.setDefaultStyleKey(PieChartBaseImplementation.class);

        this.setValueIndices( new IntList());
        this.setOthersValueIndices(new IntList());
        this.setOthers(new List__1<Object>(new TypeInfo(Object.class)));
        
        this._propertyUpdatedOverride = new PropertyUpdatedEventHandler()
        {
			@Override
			public void invoke(Object sender, PropertyUpdatedEventArgs args) 
			{
				propertyUpdatedOverride(sender, args.getPropertyName(), args.getOldValue(), args.getNewValue());
			}
        };
        
        this._brushesChangedOverride = new NotifyCollectionChangedEventHandler()
        {
			@Override
			public void invoke(Object sender, NotifyCollectionChangedEventArgs args) 
			{
				renderSlices();
				renderLegendItems();
			}
        };
        
        this._explodedIndicesChangedOverride = new NotifyCollectionChangedEventHandler()
        {
			@Override
			public void invoke(Object sender, NotifyCollectionChangedEventArgs args) 
			{
	            if (getAllowSliceExplosion())
	            {
	                prepareSlices();
	                prepareLabels();
	                renderSlices();
	                renderLabels();
	            }
			}
        };

        this._selectedIndicesChangedOverride = new NotifyCollectionChangedEventHandler()
        {
			@Override
			public void invoke(Object sender, NotifyCollectionChangedEventArgs args) 
			{
				selectedIndicesChangedOverride(args); 
			}
		};
		
		this.fastItemsSource_Event = new EventHandler__1<FastItemsSourceEventArgs>()
		{
			@Override
			public void invoke(Object sender, FastItemsSourceEventArgs args) 
			{
				dataUpdatedOverride(args.getAction(), args.getPosition(), args.getCount(), args.getPropertyName());
			}
		};
        
        // propertyUpdated is still null here, so after this call it holds only the internal
        // override.
        this.setPropertyUpdated(Delegate.combine(this.getPropertyUpdated(), this._propertyUpdatedOverride));
        // Edits to the default selected and exploded collections trigger their handlers from the
        // start, without anyone calling the setters.
        this.getSelectedSlices().setCollectionChanged(Delegate.combine(this.getSelectedSlices().getCollectionChanged(), this._selectedIndicesChangedOverride));
        this._selectedAttached = true;

        this.getExplodedSlices().setCollectionChanged(Delegate.combine(this.getExplodedSlices().getCollectionChanged(), this._explodedIndicesChangedOverride));
        this._explodedAttached = true;
        
        this.slices = new Object() {
			public Pool__1<Slice> invoke() {
				Pool__1<Slice> pool = new Pool__1<Slice>(new TypeInfo(Slice.class));
				// Each pool callback looks the view up when invoked, so items are always created
				// and recycled by the current view.
				pool.setCreate(new Func__1<Slice>() {
					@Override
					public Slice invoke() {
						return getView().sliceCreate();
					}
				});
				pool.setActivate(new Action__1<Slice>() {
					@Override
					public void invoke(Slice item) {
						getView().sliceActivate(item);
					}
				});
				pool.setDisactivate(new Action__1<Slice>() {
					@Override
					public void invoke(Slice item) {
						getView().sliceDisactivate(item);
					}
				});
				pool.setDestroy(new Action__1<Slice>() {
					@Override
					public void invoke(Slice item) {
						getView().sliceDestroy(item);
					}
				});
				return pool;
			}
		}.invoke();

        // The label pool is wired to the view the same way as the slice pool.
        this.labels = new Object() {
            public Pool__1<PieLabel> invoke() {
                Pool__1<PieLabel> pool = new Pool__1<PieLabel>(new TypeInfo(PieLabel.class));
                pool.setCreate(new Func__1<PieLabel>() {
                    @Override
                    public PieLabel invoke() {
                        return getView().labelCreate();
                    }
                });
                pool.setActivate(new Action__1<PieLabel>() {
                    @Override
                    public void invoke(PieLabel item) {
                        getView().labelActivate(item);
                    }
                });
                pool.setDisactivate(new Action__1<PieLabel>() {
                    @Override
                    public void invoke(PieLabel item) {
                        getView().labelDisactivate(item);
                    }
                });
                pool.setDestroy(new Action__1<PieLabel>() {
                    @Override
                    public void invoke(PieLabel item) {
                        getView().labelDestroy(item);
                    }
                });
                return pool;
            }
        }.invoke();
    }
}
