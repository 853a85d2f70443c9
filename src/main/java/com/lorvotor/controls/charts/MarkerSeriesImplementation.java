package com.lorvotor.controls.charts;

import com.lorvotor.AppearanceHelper;
import com.lorvotor.Caster;
import com.lorvotor.PrimitiveAppearanceData;
import com.lorvotor.controls.charts.visualdata.MarkerVisualData;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;

/**
 * This is the base class for series that draw a marker per data point. It resolves the user's
 * marker type, template, brush and outline into Actual* properties, using the series index and the
 * series viewer.
 */
public abstract class MarkerSeriesImplementation extends SeriesImplementation {

    private MarkerSeriesView _markerView;

    public MarkerSeriesView setMarkerView(MarkerSeriesView value) {
        this._markerView = value;
        return value;
    }

    public MarkerSeriesView getMarkerView() {
        return _markerView;
    }

    public MarkerSeriesImplementation() {
    }

    @Override
    public void onViewCreated(SeriesView view) {
        super.onViewCreated(view);

        // The created view must be a MarkerSeriesView; any other view type makes this cast throw.
        setMarkerView((MarkerSeriesView) view);
    }

    public Brush fetchActualMarkerBrush() {
        return getActualMarkerBrush();
    }

    public Brush fetchActualMarkerOutlineBrush() {
        return getActualMarkerOutline();
    }

    public DataTemplate fetchActualMarkerTemplate() {
        // This returns the field that is kept in step with the ActualMarkerTemplate property, not
        // the property itself.
        return this.cachedActualMarkerTemplate;
    }

    /**
     * MarkerType enum (possibly nullable) describing the type of marker to draw on each data point.
     */
    public static final String MarkerTypePropertyName = "MarkerType";

    /**
     * MarkerType enum (possibly nullable) describing the type of marker to draw on each data point.
     */
    public static DependencyProperty markerTypeProperty = DependencyProperty.register(MarkerTypePropertyName, MarkerType.class, MarkerSeriesImplementation.class, new PropertyMetadata(MarkerType.NONE, new PropertyChangedCallback() {
                // The change is forwarded under MarkerTypePropertyName, which is the name matched
                // in propertyUpdatedOverride.
                public void invoke(DependencyObject dObj, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e) {
                    ((MarkerSeriesImplementation) Caster.dynamicCast(dObj, MarkerSeriesImplementation.class)).raisePropertyChanged(MarkerSeriesImplementation.MarkerTypePropertyName, e.getOldValue(), e.getNewValue());
                }
            }));

    /**
     * MarkerType enum (possibly nullable) describing the type of marker to draw on each data point.
     */
    public MarkerType setMarkerType(MarkerType value) {
        setValue(MarkerSeriesImplementation.markerTypeProperty, value);
        return value;
    }

    /**
     * MarkerType enum (possibly nullable) describing the type of marker to draw on each data point.
     */
    public MarkerType getMarkerType() {
        return (MarkerType) getValue(MarkerSeriesImplementation.markerTypeProperty);
    }

    /**
     * This can be set to a custom DataTemplate to use as a custom marker template.
     */
    public static final String MarkerTemplatePropertyName = "MarkerTemplate";

    /**
     * Property definition for the <see cref="MarkerTemplate" /> dependency property.
     */
    public static DependencyProperty markerTemplateProperty = DependencyProperty.register(MarkerTemplatePropertyName, DataTemplate.class, MarkerSeriesImplementation.class, new PropertyMetadata((DataTemplate) null, new PropertyChangedCallback() {
                public void invoke(DependencyObject dObj, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e) {
                    ((MarkerSeriesImplementation) Caster.dynamicCast(dObj, MarkerSeriesImplementation.class)).raisePropertyChanged(MarkerSeriesImplementation.MarkerTemplatePropertyName, e.getOldValue(), e.getNewValue());
                }
            }));

    /**
     * This can be set to a custom DataTemplate to use as a custom marker template.
     */
    public DataTemplate setMarkerTemplate(DataTemplate value) {
        setValue(MarkerSeriesImplementation.markerTemplateProperty, value);
        return value;
    }

    /**
     * This can be set to a custom DataTemplate to use as a custom marker template.
     */
    public DataTemplate getMarkerTemplate() {
        return (DataTemplate) getValue(MarkerSeriesImplementation.markerTemplateProperty);
    }

    // Auxiliary property: internal DependencyProperty to bind to the correct
    // property
    // based on the element type of the series, the MarkerType of the series,
    // the custom MarkerTemplate of the series, and the parent MarkerTemplate of
    // the series view.
    public static final String ActualMarkerTemplatePropertyName = "ActualMarkerTemplate";

    /**
     * Property definition for the <see cref="ActualMarkerTemplate" /> dependency property.
     */
    public static DependencyProperty actualMarkerTemplateProperty = DependencyProperty.register(ActualMarkerTemplatePropertyName, DataTemplate.class, MarkerSeriesImplementation.class, new PropertyMetadata((DataTemplate) null, new PropertyChangedCallback() {
                // Forwarding this change lets propertyUpdatedOverride refresh the cached template
                // and the marker views.
                public void invoke(DependencyObject dObj, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e) {
                    ((MarkerSeriesImplementation) Caster.dynamicCast(dObj, MarkerSeriesImplementation.class)).raisePropertyChanged(MarkerSeriesImplementation.ActualMarkerTemplatePropertyName, e.getOldValue(), e.getNewValue());
                }
            }));

    /**
     * Auxiliary property: internal DependencyProperty to bind to the correct property based on the element type of the series, the MarkerType of the series, the custom MarkerTemplate of the series, and the parent MarkerTemplate of the series view.
     */
    public DataTemplate setActualMarkerTemplate(DataTemplate value) {
        setValue(MarkerSeriesImplementation.actualMarkerTemplateProperty, value);
        return value;
    }

    /**
     * Auxiliary property: internal DependencyProperty to bind to the correct property based on the element type of the series, the MarkerType of the series, the custom MarkerTemplate of the series, and the parent MarkerTemplate of the series view.
     */
    @Override
    public DataTemplate getActualMarkerTemplate() {
        return (DataTemplate) getValue(MarkerSeriesImplementation.actualMarkerTemplateProperty);
    }

    /**
     * This field is written on every ActualMarkerTemplate change in propertyUpdatedOverride. It is
     * read by shouldDisplayMarkers and by visual data export.
     */
    public DataTemplate cachedActualMarkerTemplate;

    // Shared empty template used when no marker type resolves to a template
    private static DataTemplate _nullMarkerTemplate = null;

    /**
     * This is a lazily created shared instance. Callers compare it by identity, so it must never
     * be replaced once created.
     */
    public static DataTemplate getNullMarkerTemplate() {
        if (_nullMarkerTemplate == null)
            _nullMarkerTemplate = new DataTemplate();

        return _nullMarkerTemplate;
    }

    /**
     * Brush to use for each data point marker inside the series; will be used as the background of the data point markers (unless they are of type NONE).
     */
    public static final String MarkerBrushPropertyName = "MarkerBrush";

    /**
     * Brush to use for each data point marker inside the series; will be used as the background of the data point markers (unless they are of type NONE).
     */
    public static DependencyProperty markerBrushProperty = DependencyProperty.register(MarkerBrushPropertyName, Brush.class, MarkerSeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback() {
                public void invoke(DependencyObject dObj, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e) {
                    ((MarkerSeriesImplementation) Caster.dynamicCast(dObj, MarkerSeriesImplementation.class)).raisePropertyChanged(MarkerSeriesImplementation.MarkerBrushPropertyName, e.getOldValue(), e.getNewValue());
                }
            }));

    /**
     * Brush to use for each data point marker inside the series; will be used as the background of the data point markers (unless they are of type NONE).
     */
    public Brush setMarkerBrush(Brush value) {
        setValue(MarkerSeriesImplementation.markerBrushProperty, value);
        return value;
    }

    /**
     * Brush to use for each data point marker inside the series; will be used as the background of the data point markers (unless they are of type NONE).
     */
    public Brush getMarkerBrush() {
        return (Brush) getValue(MarkerSeriesImplementation.markerBrushProperty);
    }

    // Auxiliary property: internal DependencyProperty to bind to the correct
    // property
    // based on the MarkerBrush of the series and the parent Series Viewer.
    public static final String ActualMarkerBrushPropertyName = "ActualMarkerBrush";

    /**
     * Property definition for the <see cref="ActualMarkerBrush" /> dependency property.
     */
    public static DependencyProperty actualMarkerBrushProperty = DependencyProperty.register(ActualMarkerBrushPropertyName, Brush.class, MarkerSeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback() {
                public void invoke(DependencyObject dObj, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e) {
                    ((MarkerSeriesImplementation) Caster.dynamicCast(dObj, MarkerSeriesImplementation.class)).raisePropertyChanged(MarkerSeriesImplementation.ActualMarkerBrushPropertyName, e.getOldValue(), e.getNewValue());
                }
            }));

    /**
     * Auxiliary property: internal DependencyProperty to bind to the correct property based on the MarkerBrush of the series and the parent Series Viewer.
     */
    public Brush setActualMarkerBrush(Brush value) {
        setValue(MarkerSeriesImplementation.actualMarkerBrushProperty, value);
        return value;
    }

    /**
     * Auxiliary property: internal DependencyProperty to bind to the correct property based on the MarkerBrush of the series and the parent Series Viewer.
     */
    @Override
    public Brush getActualMarkerBrush() {
        return (Brush) getValue(MarkerSeriesImplementation.actualMarkerBrushProperty);
    }

    /**
     * Brush for the marker outline and items inside some markers.
     */
    public static final String MarkerOutlinePropertyName = "MarkerOutline";

    /**
     * Brush for the marker outline and items inside some markers.
     */
    public static DependencyProperty markerOutlineProperty = DependencyProperty.register(MarkerOutlinePropertyName, Brush.class, MarkerSeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback() {
                public void invoke(DependencyObject dObj, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e) {
                    ((MarkerSeriesImplementation) Caster.dynamicCast(dObj, MarkerSeriesImplementation.class)).raisePropertyChanged(MarkerSeriesImplementation.MarkerOutlinePropertyName, e.getOldValue(), e.getNewValue());
                }
            }));

    /**
     * Brush for the marker outline and items inside some markers.
     */
    public Brush setMarkerOutline(Brush value) {
        setValue(MarkerSeriesImplementation.markerOutlineProperty, value);
        return value;
    }

    /**
     * Brush for the marker outline and items inside some markers.
     */
    public Brush getMarkerOutline() {
        return (Brush) getValue(MarkerSeriesImplementation.markerOutlineProperty);
    }

    /**
     * Auxiliary property: internal DependencyProperty so that each series can have a different MarkerOutline.
     */
    public static final String ActualMarkerOutlinePropertyName = "ActualMarkerOutline";

    /**
     * Property definition for the <see cref="ActualMarkerOutline" /> dependency property.
     */
    public static DependencyProperty actualMarkerOutlineProperty = DependencyProperty.register(ActualMarkerOutlinePropertyName, Brush.class, MarkerSeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback() {
                public void invoke(DependencyObject dObj, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e) {
                    ((MarkerSeriesImplementation) Caster.dynamicCast(dObj, MarkerSeriesImplementation.class)).raisePropertyChanged(MarkerSeriesImplementation.ActualMarkerOutlinePropertyName, e.getOldValue(), e.getNewValue());
                }
            }));

    /**
     * Auxiliary property: internal DependencyProperty so that each series can have a different MarkerOutline.
     */
    public Brush setActualMarkerOutline(Brush value) {
        setValue(MarkerSeriesImplementation.actualMarkerOutlineProperty, value);
        return value;
    }

    /**
     * Auxiliary property: internal DependencyProperty so that each series can have a different MarkerOutline.
     */
    public Brush getActualMarkerOutline() {
        return (Brush) getValue(MarkerSeriesImplementation.actualMarkerOutlineProperty);
    }

    /**
     * The Style to apply to all Markers when using the Core algorithm to draw markers.
     */
    public static final String MarkerStylePropertyName = "MarkerStyle";

    /**
     * The Style to apply to all Markers when using the Core algorithm to draw markers.
     */
    public static DependencyProperty markerStyleProperty = DependencyProperty.register(MarkerStylePropertyName, Style.class, MarkerSeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback() {
                public void invoke(DependencyObject dObj, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e) {
                    ((MarkerSeriesImplementation) Caster.dynamicCast(dObj, MarkerSeriesImplementation.class)).raisePropertyChanged(MarkerSeriesImplementation.MarkerStylePropertyName, e.getOldValue(), e.getNewValue());
                }
            }));

    /**
     * The Style to apply to all Markers when using the Core algorithm to draw markers.
     */
    public Style setMarkerStyle(Style value) {
        setValue(MarkerSeriesImplementation.markerStyleProperty, value);
        return value;
    }

    /**
     * The Style to apply to all Markers when using the Core algorithm to draw markers.
     */
    public Style getMarkerStyle() {
        return (Style) getValue(MarkerSeriesImplementation.markerStyleProperty);
    }

    /**
     * This can be set to True to use lightweight markers.
     */
    public static final String UseLightweightMarkersPropertyName = "UseLightweightMarkers";

    /**
     * This can be set to True to use lightweight markers.
     */
    public static DependencyProperty useLightweightMarkersProperty = DependencyProperty.register(UseLightweightMarkersPropertyName, Boolean.class, MarkerSeriesImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() {
                // The getter unboxes this value, so the default of false keeps it from ever being
                // read as null.
                public void invoke(DependencyObject dObj, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e) {
                    ((MarkerSeriesImplementation) Caster.dynamicCast(dObj, MarkerSeriesImplementation.class)).raisePropertyChanged(MarkerSeriesImplementation.UseLightweightMarkersPropertyName, e.getOldValue(), e.getNewValue());
                }
            }));

    /**
     * This can be set to True to use lightweight markers.
     */
    public boolean setUseLightweightMarkers(boolean value) {
        setValue(MarkerSeriesImplementation.useLightweightMarkersProperty, value);
        return value;
    }

    /**
     * This can be set to True to use lightweight markers.
     */
    public boolean getUseLightweightMarkers() {
        return (Boolean) getValue(MarkerSeriesImplementation.useLightweightMarkersProperty);
    }

    public boolean shouldDisplayMarkers() {
        // The cached template must be non-null, and either a custom template is set or the type is
        // something other than NONE or UNSET. AUTOMATIC passes this check. The shared null
        // template is a non-null instance, so it also satisfies the first clause.
        return this.cachedActualMarkerTemplate != null && (getMarkerType() != MarkerType.NONE && getMarkerType() != MarkerType.UNSET || getMarkerTemplate() != null);
    }

    @Override
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue) {
        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

        // A Java switch on a null String throws NullPointerException, so a null property name must
        // be filtered out first.
        if (propertyName == null) {
            return;
        }

        switch (propertyName) {
            case MarkerTemplatePropertyName:
            case MarkerBrushPropertyName:
            case MarkerTypePropertyName:
            case MarkerOutlinePropertyName:
                // A change to any user-facing marker input re-resolves the Actual* values before
                // the visual change is announced. Otherwise the notification would report stale
                // brushes or templates.
                updateIndexedProperties();
                onVisualPropertiesChanged();
                break;
            case ActualMarkerTemplatePropertyName:
                // The cache is updated before the views refresh, so fetchActualMarkerTemplate and
                // shouldDisplayMarkers already return the new value while templates are rebuilt.
                this.cachedActualMarkerTemplate = (DataTemplate) newValue;

                // Real templates are refreshed and rendered in every case except one: going from a
                // real template to null. In that case only the cache and the thumbnail are
                // updated. Identity checks against the shared null template depend on
                // getNullMarkerTemplate always returning the same instance.
                if (oldValue == getNullMarkerTemplate() || newValue == getNullMarkerTemplate() || oldValue == null || newValue != null) {
                    // The marker view must already have been assigned in onViewCreated before this
                    // property can change. The thumbnail view is refreshed only when it is also a
                    // marker view.
                    getMarkerView().doUpdateMarkerTemplates();
                    MarkerSeriesView thumbView = (MarkerSeriesView) Caster.dynamicCast(getThumbnailView(), MarkerSeriesView.class);
                    if (thumbView != null) {
                        thumbView.doUpdateMarkerTemplates();
                    }
                    renderSeries(false);
                }

                notifyThumbnailAppearanceChanged();
                break;
            case UseLightweightMarkersPropertyName:
                // The view's lightweight mode is switched before rendering, so the next render
                // uses the new mode.
                getMarkerView().setUseLightweightMode(getUseLightweightMarkers());
                renderSeries(false);
                break;
        }
    }

    /**
     * Helper method for binding to MarkerType based on its enum value.
     */
    public static String getMarkerTemplatePropertyName(MarkerType markerType) {
        switch (markerType) {
            case CIRCLE:
                return "CircleMarkerTemplate";
            case TRIANGLE:
                return "TriangleMarkerTemplate";
            case PYRAMID:
                return "PyramidMarkerTemplate";
            case SQUARE:
                return "SquareMarkerTemplate";
            case DIAMOND:
                return "DiamondMarkerTemplate";
            case PENTAGON:
                return "PentagonMarkerTemplate";
            case HEXAGON:
                return "HexagonMarkerTemplate";
            case TETRAGRAM:
                return "TetragramMarkerTemplate";
            case PENTAGRAM:
                return "PentagramMarkerTemplate";
            case HEXAGRAM:
                return "HexagramMarkerTemplate";
        }

        // NONE, UNSET and AUTOMATIC all land here, and the caller treats null as "use the null
        // marker template". A null markerType is not allowed, because a Java switch on a null enum
        // throws NullPointerException.
        return null;
    }

    public static MarkerType resolveMarkerType(SeriesImplementation seriesImpl, MarkerType markerType) {
        // Without a series viewer, even AUTOMATIC resolves to NONE. NONE maps to no template name,
        // so the series falls back to the null template.
        if (seriesImpl.getSeriesViewer() == null) // no series viewer: no markers
        {
            markerType = MarkerType.NONE;
        }

        if (markerType == MarkerType.AUTOMATIC) {
            MarkerType[] markerTypes = new MarkerType[] { MarkerType.CIRCLE, MarkerType.TRIANGLE, MarkerType.PENTAGON, MarkerType.TETRAGRAM, MarkerType.DIAMOND, MarkerType.SQUARE, MarkerType.HEXAGON, MarkerType.PENTAGRAM, MarkerType.PYRAMID, MarkerType.HEXAGRAM };
            // AUTOMATIC cycles through this fixed order by series index. For example, index 12
            // gives 12 % 10 = 2, which is PENTAGON. A negative index gives NONE. Reordering the
            // array changes the marker shape of existing series.
            markerType = seriesImpl.getIndex() >= 0 ? markerTypes[seriesImpl.getIndex() % 10] : MarkerType.NONE;
        }

        return markerType;
    }

    @Override
    protected void updateIndexedProperties() {
        super.updateIndexedProperties();

        // Series with a negative index get no resolved marker values, and whatever Actual* values
        // they already had are kept.
        if (getIndex() < 0) {
            return;
        }

        // MarkerTemplate
        if (getMarkerView().hasCustomMarkerTemplate()) {
            getMarkerView().clearActualMarkerTemplate();
            getMarkerView().bindActualToCustomMarkerTemplate();
        } else {
            MarkerType markerType = resolveMarkerType(this, getMarkerType());
            String markerTemplateName = getMarkerTemplatePropertyName(markerType);

            if (markerTemplateName == null) {
                setActualMarkerTemplate(getNullMarkerTemplate());
            } else {
                getMarkerView().bindActualToMarkerTemplate(markerTemplateName);
            }
        }

        // Brush
        if (getMarkerBrush() != null) {
            getMarkerView().clearActualMarkerBrush();
            getMarkerView().bindActualToMarkerBrush();
        } else if (getSeriesViewer() != null) {
            setActualMarkerBrush(getSeriesViewer().getMarkerBrushByIndex(getIndex()));
        } else {
            setActualMarkerBrush(null);
        }

        // Outline
        if (getMarkerOutline() != null) {
            getMarkerView().clearActualMarkerOutline();
            getMarkerView().bindActualToMarkerOutline();
        } else if (getSeriesViewer() != null) {
            setActualMarkerOutline(getSeriesViewer().getMarkerOutlineByIndex(getIndex()));
        } else {
            setActualMarkerOutline(null);
        }

    }

    @Override
    protected void exportVisualDataOverride(SeriesVisualData svd) {
        super.exportVisualDataOverride(svd);

        getMarkerView().doToAllMarkers(new Action__1<Marker>() {
            public void invoke(Marker marker) {
                MarkerVisualData mvd = new MarkerVisualData();
                PrimitiveAppearanceData mvdAppearence = new PrimitiveAppearanceData();

                mvd.setX(marker.getCanvasLeft());
                mvd.setY(marker.getCanvasTop());
                // Alpha is 0, so a marker without a visible DataContext exports with no visible
                // fill or stroke and with index -1.
                mvdAppearence.setFill(Color.fromArgb((byte) 0, (byte) 0, (byte) 0, (byte) 0));
                mvdAppearence.setStroke(Color.fromArgb((byte) 0, (byte) 0, (byte) 0, (byte) 0));
                mvd.setIndex(-1);
                mvd.setContentTemplate(marker.getContentTemplate());

                // Real brushes, thickness and item index are exported only for visible markers
                // whose content is a DataContext.
                if (marker.getContent() != null && Caster.dynamicCast(marker.getContent(), DataContext.class) != null && marker.getVisibility() == Visibility.VISIBLE) {
                    DataContext dc = (DataContext) marker.getContent();

                    mvdAppearence.setFill(AppearanceHelper.fromBrush(dc.getActualItemBrush()));
                    mvdAppearence.setFillExtended(AppearanceHelper.fromBrushExtended(dc.getActualItemBrush()));
                    mvdAppearence.setStroke(AppearanceHelper.fromBrush(dc.getOutline()));
                    mvdAppearence.setStrokeExtended(AppearanceHelper.fromBrushExtended(dc.getOutline()));
                    mvdAppearence.setStrokeThickness(getThickness());

                    if (dc.getItem() != null) {
                        mvd.setIndex(getFastItemsSource().indexOf(dc.getItem()));
                    }
                }

                mvd.setVisibility(marker.getVisibility());
                mvdAppearence.setVisibility(marker.getVisibility());

                mvd.setMarkerAppearance(mvdAppearence);

                // The exported marker type is found by comparing the cached template by reference
                // against the viewer's built-in templates. Custom templates and the null template
                // export as "None". This requires a non-null series viewer.
                if (cachedActualMarkerTemplate == getSeriesViewer().getCircleMarkerTemplate()) {
                    mvd.setMarkerType("Circle");
                } else if (cachedActualMarkerTemplate == getSeriesViewer().getDiamondMarkerTemplate()) {
                    mvd.setMarkerType("Diamond");
                } else if (cachedActualMarkerTemplate == getSeriesViewer().getHexagonMarkerTemplate()) {
                    mvd.setMarkerType("Hexagon");
                } else if (cachedActualMarkerTemplate == getSeriesViewer().getHexagramMarkerTemplate()) {
                    mvd.setMarkerType("Hexagram");
                } else if (cachedActualMarkerTemplate == getSeriesViewer().getPentagonMarkerTemplate()) {
                    mvd.setMarkerType("Pentagon");
                } else if (cachedActualMarkerTemplate == getSeriesViewer().getPentagramMarkerTemplate()) {
                    mvd.setMarkerType("Pentagram");
                } else if (cachedActualMarkerTemplate == getSeriesViewer().getPyramidMarkerTemplate()) {
                    mvd.setMarkerType("Pyramid");
                } else if (cachedActualMarkerTemplate == getSeriesViewer().getSquareMarkerTemplate()) {
                    mvd.setMarkerType("Square");
                } else if (cachedActualMarkerTemplate == getSeriesViewer().getTetragramMarkerTemplate()) {
                    mvd.setMarkerType("Tetragram");
                } else if (cachedActualMarkerTemplate == getSeriesViewer().getTriangleMarkerTemplate()) {
                    mvd.setMarkerType("Triangle");
                } else {
                    mvd.setMarkerType("None");
                }

                svd.getMarkerShapes().add(mvd);
            }
        });
    }

    @Override
    public DataContext getHitDataContext(Point pixelPoint) {
        Marker marker = getMarkerView().getHitMarker(pixelPoint);
        // The hit marker's content is cast to DataContext without a type check, unlike visual data
        // export.
        return marker != null ? (DataContext) marker.getContent() : null;
    }

    @Override
    public boolean getHasMarkers() {
        // Every series of this type always reports having markers, even when the resolved type is
        // NONE.
        return true;
    }
}
