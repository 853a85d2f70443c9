/*
 * Builds a chart's settings from a layout item's control properties, all read under keys prefixed
 * with "@SmartDevicesPlusCharts". The constructor reads most settings once, in an order where
 * later steps depend on earlier ones: chart types and data mode, then markers and theme, then
 * series lists, category, legend and axis limits. Other getters read their property each time they
 * are called. getProperty and setProperty let a handful of settings be read or replaced at runtime
 * as comma-joined strings. The static table maps each ChartType to its axis mode, view or series
 * class name and handler class.
 */
package com.priritix.charts;

import android.content.Context;
import android.view.Gravity;

import com.genexus.android.core.base.metadata.layout.ControlInfo;
import com.genexus.android.core.base.metadata.layout.GridDefinition;
import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition;
import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.base.utils.Strings;
import com.lorvotor.controls.charts.AxisLabelsLocation;
import com.lorvotor.controls.charts.MarkerType;
import com.priritix.common.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * Holds one chart control's configuration; series index i uses chart type mChartsTypes[i],
 * attribute mSeriesAttributeCollection[i] and legend mSeriesLegendCollection[i].
 */
final class DVChartsControlDefinition {
    /**
     * These keys are also the names accepted by getProperty and setProperty, matched
     * case-insensitively.
     */
    protected static final String sPropertyKey_ValuesAxisMaximum = "ValuesAxisMaximum";
    protected static final String sPropertyKey_ValuesAxisMinimum = "ValuesAxisMinimum";
    protected static final String sPropertyKey_SeriesFieldSpecifierCollection = "SeriesFieldSpecifierCollection";
    protected static final String sPropertyKey_SeriesLegendCollection = "SeriesLegendCollection";
    protected static final String sPropertyKey_SeriesAttributeCollection = "SeriesAttributeCollection";
    protected static final String sPropertyKey_ChartAsImage = "ChartAsImage";

    private static final String sPropertyKey_ClassName = "ClassName";
    private static final String sPropertyKey_ControlText = "ControlText";
    private static final String sPropertyKey_SeriesTypeCollection = "SeriesTypeCollection";
    private static final String sPropertyKey_CategoryAttribute = "CategoryAttribute";
    private static final String sPropertyKey_CategoryFieldSpecifier = "CategoryFieldSpecifier";
    private static final String sPropertyKey_ColumnsGap = "ColumnsGap";
    private static final String sPropertyKey_Overlap = "Overlap";
    private static final String sPropertyKey_Animation = "Animation";
    private static final String sPropertyKey_ShowTooltip = "ShowTooltip";
    private static final String sPropertyKey_Trendline = "Trendline";
    private static final String sPropertyKey_ZoomMode = "ZoomMode";
    private static final String sPropertyKey_LegendHorizontalAlignment = "LegendHorizontalAlignment";
    private static final String sPropertyKey_LegendLocation = "LegendLocation";
    private static final String sPropertyKey_MarkerType = "MarkerType";
    private static final String sPropertyKey_MarkerShowValue = "MarkerShowValue";
    private static final String sPropertyKey_MarkerValuePicture = "MarkerValuePicture";
    private static final String sPropertyKey_CategoryDateFormat = "CategoryDateFormat";
    private static final String sPropertyKey_ValuesAxisInvertDirection = "ValuesAxisInvertDirection";
    private static final String sPropertyKey_ValuesAxisInvertPosition = "ValuesAxisInvertPosition";
    private static final String sPropertyKey_ValuesAxisLabelsAngle = "ValuesAxisLabelsAngle";
    private static final String sPropertyKey_ValuesAxisLabelsPosition = "ValuesAxisLabelsPosition";
    private static final String sPropertyKey_ValuesAxisDisplayFormat = "ValuesAxisDisplayFormat";
    private static final String sPropertyKey_MaxIntervalCount = "MaxIntervalCount";
    private static final String sPropertyKey_CategoryAxisInvertDirection = "CategoryAxisInvertDirection";
    private static final String sPropertyKey_CategoryAxisInvertPosition = "CategoryAxisInvertPosition";
    private static final String sPropertyKey_CategoryAxisLabelsAngle = "CategoryAxisLabelsAngle";
    private static final String sPropertyKey_CategoryAxisLabelsPosition = "CategoryAxisLabelsPosition";
    private static final String sPropertyKey_PieShowValues = "PieShowValues";
    private static final String sPropertyKey_PieInnerCircleRadiusPercent = "PieInnerCircleRadiusPercent";
    private static final String sPropertyKey_PieValuePicture = "PieValuePicture";
    private static final String sPropertyKey_PieOthersCategoryText = "PieOthersCategoryText";
    private static final String sPropertyKey_PieChartSelectionMode = "PieChartSelectionMode";

    /**
     * Placeholder that counts as no value: obtainSeriesCollection deletes it and getDataExpression
     * treats an attribute equal to it as absent.
     */
    private static final String NONE = "(none)";

    /**
     * Per-series chart types, never empty after loading; when the first type cannot be combined,
     * every slot holds that same first type.
     */
    private ChartType[] mChartsTypes;
    private String[] mSeriesAttributeCollection;
    private String[] mSeriesFieldSpecifierCollection;
    private String[] mSeriesLegendCollection;
    private String mCategoryAttribute;
    private final String mZoomMode;
    private final String mTrendline;
    private final boolean mAnimation;
    private final LabelAllignment mLegendHorizontalPosition;
    private int mLegendLocation;
    private final ChartSpecialValue mValuesAxisMaximum;
    private final ChartSpecialValue mValuesAxisMinimum;
    private final String mControlName = "@SmartDevicesPlusCharts";
    private MarkerType mMarkerType;
    private final ControlInfo mControlInfo;
    /**
     * Changed only while index 0 is loaded, by a "Stacked" or "Stacked100" prefix on the first
     * series type; it stays Normal otherwise.
     */
    private ChartDataMode mChartDataMode = ChartDataMode.Normal;
    /**
     * Indexed directly by the integer MarkerType property; an index out of range falls back to
     * NONE in loadMarkerType.
     */
    private static final MarkerType[] mMarkerValidTypes = new MarkerType[]{
            MarkerType.NONE, MarkerType.AUTOMATIC, MarkerType.CIRCLE, MarkerType.DIAMOND, MarkerType.HEXAGON,
            MarkerType.HEXAGRAM, MarkerType.NONE, MarkerType.PENTAGON, MarkerType.PENTAGRAM, MarkerType.PYRAMID,
            MarkerType.SQUARE, MarkerType.TETRAGRAM, MarkerType.TRIANGLE
    };

    /**
     * Fixed lookup from chart type to its axis mode, renderer class name and handler class; built
     * once when the class loads and only read afterwards through getChartInfo.
     */
    private static final Hashtable<ChartType, ChartInfo> mAvailableCharts;
    static {
        mAvailableCharts = new Hashtable<>();
        mAvailableCharts.put(ChartType.Pie, new ChartInfo(ChartType.Pie, ChartAxisMode.Pie,
                "com.lorvotor.controls.charts.PieChartView", PieChartHandler.class));
        mAvailableCharts.put(ChartType.Bar, new ChartInfo(ChartType.Bar, ChartAxisMode.VerticalCategory,
                "com.lorvotor.controls.charts.BarSeries", VerticalCategoryHandler.class));
        mAvailableCharts.put(ChartType.Area, new ChartInfo(ChartType.Area, ChartAxisMode.HorizontalCategory,
                "com.lorvotor.controls.charts.AreaSeries", HorizontalCategoryHandler.class));
        mAvailableCharts.put(ChartType.Column, new ChartInfo(ChartType.Column, ChartAxisMode.HorizontalCategory,
                "com.lorvotor.controls.charts.ColumnSeries", HorizontalCategoryHandler.class));
        mAvailableCharts.put(ChartType.Line, new ChartInfo(ChartType.Line, ChartAxisMode.HorizontalCategory,
                "com.lorvotor.controls.charts.LineSeries", HorizontalCategoryHandler.class));
        mAvailableCharts.put(ChartType.StepLine, new ChartInfo(ChartType.StepLine, ChartAxisMode.HorizontalCategory,
                "com.lorvotor.controls.charts.StepLineSeries", HorizontalCategoryHandler.class));
        mAvailableCharts.put(ChartType.StepArea, new ChartInfo(ChartType.StepArea, ChartAxisMode.HorizontalCategory,
                "com.lorvotor.controls.charts.StepAreaSeries", HorizontalCategoryHandler.class));
        mAvailableCharts.put(ChartType.SPLine, new ChartInfo(ChartType.SPLine, ChartAxisMode.HorizontalCategory,
                "com.lorvotor.controls.charts.SplineSeries", HorizontalCategoryHandler.class));
        mAvailableCharts.put(ChartType.SPLineArea, new ChartInfo(ChartType.SPLineArea, ChartAxisMode.HorizontalCategory,
                "com.lorvotor.controls.charts.SplineAreaSeries", HorizontalCategoryHandler.class));
        mAvailableCharts.put(ChartType.Point, new ChartInfo(ChartType.Point, ChartAxisMode.HorizontalCategory,
                "com.lorvotor.controls.charts.PointSeries", HorizontalCategoryHandler.class));
        mAvailableCharts.put(ChartType.Waterfall, new ChartInfo(ChartType.Waterfall, ChartAxisMode.HorizontalCategory,
                "com.lorvotor.controls.charts.WaterfallSeries", HorizontalCategoryHandler.class));
        mAvailableCharts.put(ChartType.RangeArea, new ChartInfo(ChartType.RangeArea, ChartAxisMode.RangedHorizontal,
                "com.lorvotor.controls.charts.RangeAreaSeries", HorizontalRangedCategoryHandler.class));
        mAvailableCharts.put(ChartType.RangeColumn, new ChartInfo(ChartType.RangeColumn, ChartAxisMode.RangedHorizontal,
                "com.lorvotor.controls.charts.RangeColumnSeries", HorizontalRangedCategoryHandler.class));
        mAvailableCharts.put(ChartType.RadialArea, new ChartInfo(ChartType.RadialArea, ChartAxisMode.Radial,
                "com.lorvotor.controls.charts.RadialAreaSeries", RadialCategoryHandler.class));
        mAvailableCharts.put(ChartType.RadialColumn, new ChartInfo(ChartType.RadialColumn, ChartAxisMode.Radial,
                "com.lorvotor.controls.charts.RadialColumnSeries", RadialCategoryHandler.class));
        mAvailableCharts.put(ChartType.RadialLine, new ChartInfo(ChartType.RadialLine, ChartAxisMode.Radial,
                "com.lorvotor.controls.charts.RadialLineSeries", RadialCategoryHandler.class));
        mAvailableCharts.put(ChartType.RadialPie, new ChartInfo(ChartType.RadialPie, ChartAxisMode.Radial,
                "com.lorvotor.controls.charts.RadialPieSeries", RadialCategoryHandler.class));
    }

    private DVChartThemeClass mChartClassDefinition;

    /**
     * Types whose series may each have their own type; IsCombineChart checks the first series type
     * against this list.
     */
    private static final ChartType[] sCanCombineCharts = new ChartType[]{
            ChartType.Area, ChartType.Column, ChartType.Line, ChartType.SPLine,
            ChartType.SPLineArea, ChartType.StepArea, ChartType.StepLine
    };
    /**
     * mustAdjustChartEdges returns true only when every series type appears in this list.
     */
    private static final ChartType[] sMustAdjustEdgesCharts = new ChartType[]{
            ChartType.Area, ChartType.Line, ChartType.SPLine, ChartType.SPLineArea
    };

    private final LayoutItemDefinition mItemDefinition;

    /**
     * mControlInfo must be assigned before any load call, because every property read goes through
     * it.
     */
    protected DVChartsControlDefinition(Context context, LayoutItemDefinition itemDefinition) {
        mItemDefinition = itemDefinition;
        mControlInfo = itemDefinition.getControlInfo();

        mValuesAxisMaximum = new ChartSpecialValue();
        mValuesAxisMinimum = new ChartSpecialValue();

        // The chart type has to load first: it sets mChartDataMode, and IsCombineChart depends on
        // both that mode and the first type.
        loadChartType();
        loadMarkerType();

        setChartClassDefinition(itemDefinition.getThemeClass());

        // Both raw lists are read before the final collection is derived, since
        // setFinalSeriesAttributeCollection uses both.
        mSeriesAttributeOriginalCollection = obtainSeriesCollection(optControlStringProperty(sPropertyKey_SeriesAttributeCollection), true);
        mSeriesFieldSpecifierCollection = obtainSeriesCollection(optControlStringProperty(sPropertyKey_SeriesFieldSpecifierCollection), true);
        setFinalSeriesAttributeCollection();

        // Legends are translated and keep their spaces, unlike attribute and specifier lists,
        // which have spaces removed.
        mSeriesLegendCollection = obtainSeriesCollection(getTranslatedProperty(sPropertyKey_SeriesLegendCollection), false);

        // A missing or "(none)" category comes back as null from getDataExpression and is stored
        // as an empty string, so callers never receive null here.
        mCategoryAttribute = getDataExpression(optControlStringProperty(sPropertyKey_CategoryAttribute), optControlStringProperty(sPropertyKey_CategoryFieldSpecifier));
        if (mCategoryAttribute == null || mCategoryAttribute.equalsIgnoreCase(NONE))
            mCategoryAttribute = "";

        mZoomMode = optControlStringProperty(sPropertyKey_ZoomMode);
        mTrendline = optControlStringProperty(sPropertyKey_Trendline);
        mAnimation = getControlBoolProperty(sPropertyKey_Animation, true);
        mLegendHorizontalPosition = new LabelAllignment(optControlStringProperty(sPropertyKey_LegendHorizontalAlignment));

        setLegendLocation();

        mValuesAxisMaximum.setStrValue(optControlStringProperty(sPropertyKey_ValuesAxisMaximum));
        mValuesAxisMinimum.setStrValue(optControlStringProperty(sPropertyKey_ValuesAxisMinimum));
    }

    /**
     * Reads the raw property object and parses its text, so any value that is missing or not a
     * whole number, such as "12.5", yields defaultValue.
     */
    private int getIntProperty(String propertyName, int defaultValue) {
        Object objValue = mControlInfo.getProperty(mControlName + propertyName);
        if (objValue != null) {
            try {
                return Integer.parseInt(objValue.toString());
            }
            catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
    private String getTranslatedProperty(String propertyName) {
        return mControlInfo.getTranslatedProperty(mControlName + propertyName);
    }
    protected final boolean getAnimation() {
        return mAnimation;
    }

    protected final String getCategoryAttribute() {
        return mCategoryAttribute;
    }

    protected final boolean getCategoryAxisInvertDirection() {
        return optControlBoolProperty(sPropertyKey_CategoryAxisInvertDirection);
    }
    /**
     * Falls back to a 45 degree angle when the property is missing or not an integer.
     */
    protected final int getCategoryAxisLabelsAngle() {
        return getIntProperty(sPropertyKey_CategoryAxisLabelsAngle, 45);
    }

    /**
     * valueOf needs the exact enum constant name; a missing, empty or unknown value, "none"
     * included, throws and falls back to OUTSIDEBOTTOM.
     */
    protected AxisLabelsLocation getCategoryAxisLabelsPosition() {
        AxisLabelsLocation result;
        try {
            result = AxisLabelsLocation.valueOf(optControlStringProperty(sPropertyKey_CategoryAxisLabelsPosition));
        } catch (Exception e) {
            result = AxisLabelsLocation.OUTSIDEBOTTOM;
        }
        return result;
    }

    protected final String getCategoryDateFormat() {
        return optControlStringProperty(sPropertyKey_CategoryDateFormat);
    }

    protected DVChartThemeClass getChartClassDefinition() {
        return mChartClassDefinition;
    }

    protected final ChartDataMode getChartDataMode() {
        return mChartDataMode;
    }

    /**
     * The index wraps around the type list: with 3 types, series index 4 uses type 4 % 3 = 1.
     */
    protected final ChartInfo getChartInfo(int idx) {
        return DVChartsControlDefinition.mAvailableCharts.get(mChartsTypes[idx % mChartsTypes.length]);
    }

    protected final ChartType getChartType() {
        return mChartsTypes[0];
    }

    /**
     * Returns -1 when the gap is missing or not a number, so callers can tell an unset gap from a
     * real 0.
     */
    protected final float getColumnsGap() {
        String gap = optControlStringProperty(sPropertyKey_ColumnsGap);
        float result = -1;
        try {
            result = Float.parseFloat(gap);
        } catch (Exception e) {
        }
        return result;
    }

    protected String getCtrlProperty() {
        return optControlStringProperty(sPropertyKey_ControlText);
    }

    /**
     * Builds the path a series or category reads from. A missing or "(none)" attribute gives null,
     * and a missing specifier gives the attribute alone. Otherwise the two are joined with a dot,
     * unless the attribute is the grid's own data source member.
     */
    protected final String getDataExpression(String attribute, String specifier) {
        if (hasValue(attribute) && !attribute.equalsIgnoreCase(NONE)) {
            if (!hasValue(specifier)) {
                return attribute;
            } else {
                // When the attribute is the grid's data source, the specifier is already relative
                // to each row. For example, with data source "Sdt", attribute "Sdt" and specifier
                // "Item(0).Amount" give "Amount", while attribute "Other" gives "Other.Amount".
                if (attribute.equalsIgnoreCase(((GridDefinition) mItemDefinition).getDataSourceMember())) {
                    // 8 is the length of "Item(0).", so only that prefix is cut off, matched
                    // without regard to case.
                    if (Strings.starsWithIgnoreCase(specifier, "Item(0).")) {
                        specifier = specifier.substring(8);
                    }
                    return specifier;
                } else {
                    return attribute + "." + specifier;
                }
            }
        } else {
            return null;
        }
    }

    protected LayoutItemDefinition getItemLayoutDefinition() {
        return mItemDefinition;
    }

    protected final LabelAllignment getLegendHorizontalPosition() {
        return mLegendHorizontalPosition;
    }

    protected final int getLegendVerticalPosition() {
        return mLegendLocation;
    }

    /**
     * Maps 1 to labels, 2 to values and 4 to series text; any other value, 3 included, gives None,
     * so markers have no percentage option.
     */
    public PieShowValues getMarkerShowValues() {
        int value = optControlIntProperty(sPropertyKey_MarkerShowValue);
        if (value == 2)
            return PieShowValues.ShowValues;
        else if (value == 1)
            return PieShowValues.ShowLabels;
        else if (value == 4)
            return PieShowValues.ShowSerieText;
        else
            return PieShowValues.None;
    }

    protected MarkerType getMarkerType() {
        return mMarkerType;
    }

    public String getMarkerValuePicture() {
        return optControlStringProperty(sPropertyKey_MarkerValuePicture);
    }

    public int getMaxIntervalCount() {
        return optControlIntProperty(sPropertyKey_MaxIntervalCount);
    }

    /**
     * Any failure to parse, including a missing value, leaves the overlap at 0 and only logs at
     * debug level.
     */
    protected final float getOverlap() {
        // Try to load value
        float frResult = 0;
        try {
            String sValue = optControlStringProperty(sPropertyKey_Overlap);
            frResult = Float.parseFloat(sValue);
        } catch (Exception e) {
            ChartLogHelper.logDebug("error loading overlap form class definition");
        }
        return frResult;
    }

    /**
     * An Others category is allowed exactly when its text is non-empty.
     */
    public boolean getPieAllowOthersCategory() {
        String text = getPieOthersCategoryText();
        return text != null && text.length() > 0;
    }

    /**
     * A stored 0 (unset) is read as mode 2, so the default is 2 rather than 0.
     */
    public int getPieChartSelectionMode() {
        int result = optControlIntProperty(sPropertyKey_PieChartSelectionMode);
        if (result == 0)
            result = 2;
        return result;
    }

    public int getPieInnerCircleRadiusPercent() {
        return optControlIntProperty(sPropertyKey_PieInnerCircleRadiusPercent);
    }

    public String getPieOthersCategoryText() {
        return optControlStringProperty(sPropertyKey_PieOthersCategoryText);
    }

    /**
     * Maps 1 to labels, 2 to values, 3 to percentage and 4 to series text; any other number gives
     * None.
     */
    public PieShowValues getPieShowValues() {
        int value = optControlIntProperty(sPropertyKey_PieShowValues);
        if (value == 2)
            return PieShowValues.ShowValues;
        else if (value == 3)
            return PieShowValues.ShowPercentage;
        else if (value == 1)
            return PieShowValues.ShowLabels;
        else if (value == 4)
            return PieShowValues.ShowSerieText;
        else
            return PieShowValues.None;
    }

    public String getPieValuePicture() {
        return optControlStringProperty(sPropertyKey_PieValuePicture);
    }

    // Returns the current value of a runtime-settable property, or null if the property is not supported.
    protected Object getProperty(String strProperty) {
        Object result = null;
        // List properties are returned comma-joined, the same form setProperty parses back; the
        // attribute case returns the raw attribute list, not the one derived with field
        // specifiers.
        if (strProperty.equalsIgnoreCase(sPropertyKey_SeriesLegendCollection)) {
            List<String> list = new ArrayList<>();
            for (String val : mSeriesLegendCollection) {
                list.add(val);
            }
            result = Services.Strings.join(list, ",");
        } else if (strProperty.equalsIgnoreCase(sPropertyKey_ValuesAxisMinimum)) {
            result = mValuesAxisMinimum.getValue();
        } else if (strProperty.equalsIgnoreCase(sPropertyKey_ValuesAxisMaximum)) {
            result = mValuesAxisMaximum.getValue();
        } else if (strProperty.equalsIgnoreCase(sPropertyKey_SeriesAttributeCollection)) {
            List<String> list = new ArrayList<>();
            for (String val : mSeriesAttributeOriginalCollection) {
                list.add(val);
            }
            result = Services.Strings.join(list, ",");
        } else if (strProperty.equalsIgnoreCase(sPropertyKey_SeriesFieldSpecifierCollection)) {
            List<String> list = new ArrayList<>();
            for (String val : mSeriesFieldSpecifierCollection) {
                list.add(val);
            }
            result = Services.Strings.join(list, ",");
        }
        return result;
    }

    protected final String[] getSeriesAttributeCollection() {
        return mSeriesAttributeCollection;
    }

    protected final String[] getSeriesLegendCollection() {
        return mSeriesLegendCollection;
    }

    protected final String getTrendline() {
        return mTrendline;
    }

    public String getValuesAxisDisplayFormat() {
        return optControlStringProperty(sPropertyKey_ValuesAxisDisplayFormat);
    }
    protected final boolean getValuesAxisInvertDirection() {
        return optControlBoolProperty(sPropertyKey_ValuesAxisInvertDirection);
    }
    protected final int getValuesAxisLabelsAngle() {
        // Goes through the percent reader, so any angle below 0 or at or above 100 becomes 0.
        return optControlPercentProperty(sPropertyKey_ValuesAxisLabelsAngle);
    }

    /**
     * Same rule as for the category axis, but the fallback is OUTSIDELEFT.
     */
    protected AxisLabelsLocation getValuesAxisLabelsPosition() {
        AxisLabelsLocation result;
        try {
            result = AxisLabelsLocation.valueOf(optControlStringProperty(sPropertyKey_ValuesAxisLabelsPosition));
        } catch (Exception e) {
            result = AxisLabelsLocation.OUTSIDELEFT;
        }
        return result;
    }

    protected final ChartSpecialValue getValuesAxisMaximum() {
        return mValuesAxisMaximum;
    }

    protected final ChartSpecialValue getValuesAxisMinimum() {
        return mValuesAxisMinimum;
    }

    /**
     * Joins the raw category, series attribute and legend strings with no separator into one
     * string.
     */
    protected String getValuesForFull() {
        String output = "";
        output += optControlStringProperty(sPropertyKey_CategoryAttribute);
        output += optControlStringProperty(sPropertyKey_SeriesAttributeCollection);
        output += optControlStringProperty(sPropertyKey_SeriesLegendCollection);
        return output;
    }

    private int optControlIntProperty(String propertyName) {
        return mControlInfo.optIntProperty(mControlName + propertyName);
    }

    /**
     * Keeps values in 0..99 and maps all others to 0, for example 120 becomes 0 and -5 becomes 0.
     */
    private int optControlPercentProperty(String propertyName) {
        int percentValue = mControlInfo.optIntProperty(mControlName + propertyName);
        if (percentValue < 0 || percentValue >= 100)
            percentValue = 0;
        return percentValue;
    }


    private String optControlStringProperty(String propertyName) {
        return mControlInfo.optStringProperty(mControlName + propertyName);
    }

    private boolean optControlBoolProperty(String propertyName) {
        return mControlInfo.optBooleanProperty(mControlName + propertyName);
    }
    private boolean getControlBoolProperty(String propertyName, boolean defaultValue) {
        return mControlInfo.getBooleanProperty(mControlName + propertyName, defaultValue);
    }

    /**
     * With field specifiers, every series reads from the first raw attribute combined with its own
     * specifier, and the result has one entry per specifier. For example, with data source "Sdt",
     * attributes "Sdt" and specifiers "Item(0).Sales,Item(0).Cost" give ["Sales","Cost"]. A series
     * whose specifier is empty gets the first attribute alone. Without specifiers, the raw list is
     * used as is.
     */
    private void setFinalSeriesAttributeCollection() {
        // series 1 with attribute and data member is the SeriesAttributeCollection,  else we must join series attribute collection with fieldSpecifier
        if (mSeriesFieldSpecifierCollection.length > 0) {
            mSeriesAttributeCollection = new String[mSeriesFieldSpecifierCollection.length];
            String strSeries1Attribute = mSeriesAttributeOriginalCollection[0];
            for (int i = 0; i < mSeriesFieldSpecifierCollection.length; i++) {
                String fieldSpecifier = mSeriesFieldSpecifierCollection[i];
                if (hasValue(fieldSpecifier)) {
                    mSeriesAttributeCollection[i] = getDataExpression(strSeries1Attribute, fieldSpecifier);
                } else {
                    mSeriesAttributeCollection[i] = strSeries1Attribute;
                }
            }
        } else {
            mSeriesAttributeCollection = mSeriesAttributeOriginalCollection;
        }
    }

    /**
     * Property value 2 puts the legend at the bottom, 4 gives NO_GRAVITY, and any other value, an
     * unset 0 included, puts it at the top.
     */
    private void setLegendLocation() {
        int value = optControlIntProperty(sPropertyKey_LegendLocation);
        mLegendLocation = Gravity.TOP;
        if (value == 2) {
            mLegendLocation = Gravity.BOTTOM;
        } else if (value == 4) {
            mLegendLocation = Gravity.NO_GRAVITY;
        }
    }

    /**
     * Zoom codes are compared as strings: "2" gives both directions, "3" horizontal, "4" vertical,
     * and anything else or a missing value gives None.
     */
    protected final ZoomDirection getZoom() {
        ZoomDirection result = ZoomDirection.None;
        if (this.mZoomMode != null) {
            if (this.mZoomMode.equals("2"))
                result = ZoomDirection.Both;
            else if (this.mZoomMode.equals("3"))
                result = ZoomDirection.Horizontal;
            else if (this.mZoomMode.equals("4"))
                result = ZoomDirection.Vertical;
        }
        return result;
    }

    private boolean hasValue(String strValue) {
        return strValue != null && strValue.length() > 0;
    }

    /**
     * Parses the comma list of series types, with spaces removed; an empty or absent list gives a
     * single Area type and leaves the data mode Normal.
     */
    private void loadChartType() {
        String seriesType = optControlStringProperty(sPropertyKey_SeriesTypeCollection);
        String[] seriesTypes = obtainSeriesCollection(seriesType, true);
        if (seriesTypes == null || seriesTypes.length == 0) {
            mChartsTypes = new ChartType[1];
            mChartsTypes[0] = ChartType.Area;
            return;
        }

        mChartsTypes = new ChartType[seriesTypes.length];

        for (int idx = 0; idx < seriesTypes.length; idx++) {
            // Index 0 is tested first, so it is loaded before IsCombineChart reads
            // mChartsTypes[0]. Later entries are loaded only for a combinable first type. For
            // example, "Line,Column" gives [Line, Column], but "StackedColumn,Line" gives [Column,
            // Column] because the mode is no longer Normal.
            if (idx == 0 || IsCombineChart()) {
                loadChartType(idx, seriesTypes[idx]);
            }
        }
    }

    /**
     * Loads one slot and copies it into every later slot. That way, slots not loaded later by the
     * caller keep the last loaded type.
     */
    private void loadChartType(int idx, String strChartType) {
        if (!hasValue(strChartType)) {
            strChartType = "Area";
        }
        if (idx == 0) {
            // "Stacked100" must be tested before "Stacked": "Stacked100Column" also contains
            // "Stacked", and stripping that first would leave "100Column".
            if (strChartType.contains("Stacked100")) {
                mChartDataMode = ChartDataMode.Stacked100;
                strChartType = strChartType.replace("Stacked100", "");
            } else if (strChartType.contains("Stacked")) {
                mChartDataMode = ChartDataMode.Stacked;
                strChartType = strChartType.replace("Stacked", "");
            }
        }

        // Matches the remaining name against enum constant names without regard to case, for
        // example "spline" matches SPLine.
        try {
            for (ChartType item : ChartType.values())
                if (strChartType.equalsIgnoreCase(item.toString())) {
                    mChartsTypes[idx] = item;
                    break;
                }
        }
        catch (Exception e) {
            mChartsTypes[idx] = ChartType.Area;
        }

        // Fills the later slots with this type, so a list loaded only at index 0 ends up uniform.
        for (int i = idx + 1; i < mChartsTypes.length; i++) {
            mChartsTypes[i] = mChartsTypes[idx];
        }
    }

    /**
     * Any integer that falls outside the array throws ArrayIndexOutOfBoundsException and is
     * caught, giving NONE.
     */
    private void loadMarkerType() {
        try {
            int idx = optControlIntProperty(sPropertyKey_MarkerType);
            mMarkerType = mMarkerValidTypes[idx];
        } catch (Exception e) {
            mMarkerType = MarkerType.NONE;
        }
    }

    /**
     * A labels position of "none", in any case, hides the labels; the same text also makes
     * getCategoryAxisLabelsPosition fall back to its default.
     */
    protected boolean hideCategoryAxisLabels() {
        String position = optControlStringProperty(sPropertyKey_CategoryAxisLabelsPosition);
        return hasValue(position) && position.equalsIgnoreCase("none");
    }

    protected boolean hideValuesAxisLabels() {
        String position = optControlStringProperty(sPropertyKey_ValuesAxisLabelsPosition);
        return hasValue(position) && position.equalsIgnoreCase("none");
    }

    /**
     * True only for the unstacked Normal mode with a first type from sCanCombineCharts.
     */
    private boolean IsCombineChart() {
        return mChartDataMode == ChartDataMode.Normal && Arrays.asList(DVChartsControlDefinition.sCanCombineCharts).contains(mChartsTypes[0]);
    }

    /**
     * Stops at the first series whose type is not in the list, so [Line, Column] returns false and
     * an all-Line list returns true.
     */
    public boolean mustAdjustChartEdges() {
        List<ChartType> listAdjustCharts = Arrays.asList(sMustAdjustEdgesCharts);
        boolean allHaveEdges = true;

        for (int idx = 0; idx < mChartsTypes.length && allHaveEdges; idx++) {
            allHaveEdges = listAdjustCharts.contains(mChartsTypes[idx]);
        }
        return allHaveEdges;
    }

    /**
     * Turns a comma list into an array. A null value throws inside the try and, like an empty
     * string, returns an empty array.
     */
    private String[] obtainSeriesCollection(String value, boolean removeSpaces) {
        try {
            // Every "(none)" is deleted first, so a value of only "(none)" gives an empty array
            // rather than one placeholder entry.
            value = value.replace(NONE, "");
            if (value.length() == 0)
                return new String[0];
            if (removeSpaces) {
                value = value.replace(" ", "");
            }
            // For example, "Line, Column" with removeSpaces gives ["Line","Column"]; String.split
            // drops trailing empty entries, so "A,B," gives two items.
            return value.split(",");
        } catch (Exception e) {
        }
        return new String[0];
    }

    /**
     * The first call creates the wrapper; later calls update that same object, so anyone already
     * holding it sees the new theme.
     */
    protected void setChartClassDefinition(ThemeClassDefinition chartClassDefinition) {
        if (mChartClassDefinition == null) {
            mChartClassDefinition = new DVChartThemeClass(chartClassDefinition);
        } else {
            mChartClassDefinition.setThemeClassDefinition(chartClassDefinition);
        }
    }

    /**
     * Returns true when the named property was recognized and applied. Returns false for unknown
     * names, and also when applying throws (for example a null value), after logging the error.
     */
    protected boolean setProperty(String strProperty, Object oValue) {
        try {
            if (strProperty.equalsIgnoreCase(sPropertyKey_SeriesLegendCollection)) {
                mSeriesLegendCollection = obtainSeriesCollection(Utils.translate(oValue.toString()), false);
                return true;
            } else if (strProperty.equalsIgnoreCase(sPropertyKey_ValuesAxisMinimum)) {
                mValuesAxisMinimum.setStrValue(oValue.toString());
                return true;
            } else if (strProperty.equalsIgnoreCase(sPropertyKey_ValuesAxisMaximum)) {
                mValuesAxisMaximum.setStrValue(oValue.toString());
                return true;
            } else if (strProperty.equalsIgnoreCase(sPropertyKey_SeriesAttributeCollection)) {
                // Changing either the attributes or the field specifiers recomputes the derived
                // collection, which replaces any array set through setSeriesAttributeCollection.
                mSeriesAttributeOriginalCollection = obtainSeriesCollection(oValue.toString(), true);
                setFinalSeriesAttributeCollection();
                return true;
            } else if (strProperty.equalsIgnoreCase(sPropertyKey_SeriesFieldSpecifierCollection)) {
                mSeriesFieldSpecifierCollection = obtainSeriesCollection(oValue.toString(), true);
                setFinalSeriesAttributeCollection();
                return true;
            }
        } catch (Exception e) {
            ChartLogHelper.logError("Could not apply chart property", e);
        }
        return false;
    }

    /**
     * Replaces only the derived per-series collection; the raw attribute list that getProperty
     * reports stays as it was.
     */
    protected final void setSeriesAttributeCollection(String[] mSeriesAttributeCollection) {
        this.mSeriesAttributeCollection = mSeriesAttributeCollection;
    }

    /**
     * Attribute list as configured or last set at runtime, before field specifiers are applied; it
     * is the source for the derived collection and for getProperty.
     */
    private String[] mSeriesAttributeOriginalCollection;
}
