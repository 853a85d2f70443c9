/*
 * Holds the resolved styling of a chart read from a theme class: series fill colors with optional
 * per-series outline colors, a transparency override, label sizes and colors for series values and
 * both axes, axis line and strip colors, and the legend's theme class and label color. Setting the
 * theme class definition, which the constructor does, resets the palette to a built-in default and
 * rereads the properties. Chart and legend code then read the results through getters, where
 * series colors cycle by index.
 */
package com.priritix.charts;

import android.graphics.Color;

import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.utils.ThemeUtils;

final class DVChartThemeClass {

	// Series color collection: comma separated entries, each one "color" or "color:outlineColor"
    private static final String sPropertyKey_CategoryLabelColor = "CategoryLabelColor";
    private static final String sPropertyKey_CategoryLabelSize = "CategoryLabelSize";
    private static final String sPropertyKey_CategoryMajorLinesColor = "CategoryMajorLinesColor";
    private static final String sPropertyKey_CategoryMinorLinesColor = "CategoryMinorLinesColor";
    private static final String sPropertyKey_CategoryStripColor = "CategoryStripColor";
    protected static final String sPropertyKey_LegendClass = "LegendClass";
    private static final String sPropertyKey_OutlineColor = "OutlineColor";
    protected static final String sPropertyKey_SeriesColorCollection = "SeriesColorCollection";
    protected static final String sPropertyKey_SeriesTransparencyGradient = "SeriesTransparencyGradient";
    private static final String sPropertyKey_SeriesValueLabelColor = "SeriesValuesLabelColor";
    private static final String sPropertyKey_SeriesValueLabelSize = "SeriesValuesLabelSize";
    private static final String sPropertyKey_ValueLabelColor = "ValueLabelColor";
    private static final String sPropertyKey_ValueLabelSize = "ValueLabelSize";
    private static final String sPropertyKey_ValueMajorLinesColor = "ValueMajorLinesColor";
    private static final String sPropertyKey_ValueMinorLinesColor = "ValueMinorLinesColor";
    private static final String sPropertyKey_ValueStripColor = "ValueStripColor";

    @SuppressWarnings("WeakerAccess")
    private Integer mCategoryLabelColor;
    @SuppressWarnings("WeakerAccess")
    private int mCategoryLabelSize;
    /**
     * Active series palette, read modulo its length by getThemeColor; either the default array
     * below or the one built by setSeriesColorCollection.
     */
    @SuppressWarnings("WeakerAccess")
    private int[] mColorsTheme;
    @SuppressWarnings("WeakerAccess")
    private final int[] mColorsThemeDark = {
			Color.argb(200, 0xAD, 0xD9, 0xFF),
			Color.argb(200, 0x19, 0x74, 0x9B),
			Color.argb(200, 0x83, 0x80, 0x17),
			Color.argb(200, 0xFF, 0xCA, 0x26),
			Color.argb(200, 0xC2, 0x1E, 0xFF),
			Color.argb(200, 0xFF, 0x75, 0x13) };
	private Integer mCategoryMajorLineColor;
	private Integer mCategoryMinorLineColor;
	private Integer mCategoryStripColor;
	private ThemeClassDefinition mLegendClassDefinition;
	private Integer mLegendBackgroundColor = Color.TRANSPARENT;
	private Integer mLegendLabelColor;
	private Integer mOutLineColor;
	/**
	 * Outline colors parallel to mColorsTheme; null when no collection was parsed, and a null slot
	 * means that entry had no outline part.
	 */
	private Integer[] mOutlineColorsTheme;
	private Float mOverlap;
    private Integer mSeriesValueLabelColor;
    private int mSeriesValueLabelSize;
    private Integer mValueLabelColor;
    private int mValueLabelSize;
	private ThemeClassDefinition mThisClass;
    /**
     * Alpha value from 0 to 255 taken from the transparency property; null means series colors
     * keep their own alpha.
     */
    private Integer mSeriesTransparencyGradient;
	private Integer mValueMajorLineColor;
	private Integer mValueMinorLineColor;
	private Integer mValueStripColor;

    protected DVChartThemeClass(ThemeClassDefinition ThemeClassDef) {
        setThemeClassDefinition(ThemeClassDef);
    }

	/**
	 * The palette, outline array and transparency are reset first so that a reload with another
	 * class drops the previous class's values for them. Any exception stops the remaining reads
	 * and is logged; fields read before it keep their new values and the rest keep earlier ones. A
	 * null mThisClass fails on the first read and takes the 'Class Not defined' log branch.
	 */
	private void LoadThemeProperties() {
	    mColorsTheme = mColorsThemeDark;
	    mOutlineColorsTheme = null;
	    mSeriesTransparencyGradient = null;

		try {
            String tempStr;
            {

                // Legend class
                String legendClass = mThisClass.optStringProperty(sPropertyKey_LegendClass);
                // Whatever getThemeClass returns is stored, and only a non-null result updates the
                // legend label color.
                setLegendClassDefinition(Services.Themes.getThemeClass(legendClass));

                // Series Transparency Gradient
                tempStr = mThisClass.optStringProperty(sPropertyKey_SeriesTransparencyGradient);
                // Any leading '#' is removed and the value is appended to '#000000' to form a
                // color string; only the alpha channel of the parsed color is kept. A missing or
                // empty value leaves the gradient null.
                if (hasValue(tempStr))
                    setSeriesTransparencyGradient(Color.alpha(ThemeUtils.getColorId("#000000" + (tempStr.startsWith("#") ? tempStr.substring(1) : tempStr)	)));

                // ColorsCollection
                tempStr = mThisClass.optStringProperty(sPropertyKey_SeriesColorCollection);
                setSeriesColorCollection(tempStr);

                // Series outline color
                tempStr = mThisClass.optStringProperty(sPropertyKey_OutlineColor);
                // Global outline color, used by getOutlineColor for series whose entry gave no
                // outline of its own.
                mOutLineColor = ThemeUtils.getColorId(tempStr);

                // Series value labels
                mSeriesValueLabelSize = optIntProperty(sPropertyKey_SeriesValueLabelSize, 10);
                tempStr = mThisClass.optStringProperty(sPropertyKey_SeriesValueLabelColor);
                mSeriesValueLabelColor = ThemeUtils.getColorId(tempStr);

                // Value Axis Labels
                mValueLabelSize = optIntProperty(sPropertyKey_ValueLabelSize, 10);
                tempStr = mThisClass.optStringProperty(sPropertyKey_ValueLabelColor);
                mValueLabelColor = ThemeUtils.getColorId(tempStr);

                // Value Axis Major Line
                tempStr = mThisClass.optStringProperty(sPropertyKey_ValueMajorLinesColor);
                mValueMajorLineColor = ThemeUtils.getColorId(tempStr);


                // Value Axis Minor Line
                tempStr = mThisClass.optStringProperty(sPropertyKey_ValueMinorLinesColor);
                mValueMinorLineColor = ThemeUtils.getColorId(tempStr);

                // Value Axis Stripline
                tempStr = mThisClass.optStringProperty(sPropertyKey_ValueStripColor);
                mValueStripColor = ThemeUtils.getColorId(tempStr);

                // Category Axis Labels
                mCategoryLabelSize = optIntProperty(sPropertyKey_CategoryLabelSize, 10);
                tempStr = mThisClass.optStringProperty(sPropertyKey_CategoryLabelColor);
                mCategoryLabelColor = ThemeUtils.getColorId(tempStr);

                // Category Axis Major Line
                tempStr = mThisClass.optStringProperty(sPropertyKey_CategoryMajorLinesColor);
                mCategoryMajorLineColor = ThemeUtils.getColorId(tempStr);

                // Category Axis Minor Line
                tempStr = mThisClass.optStringProperty(sPropertyKey_CategoryMinorLinesColor);
                mCategoryMinorLineColor = ThemeUtils.getColorId(tempStr);

                // Category Axis StripLine
                tempStr = mThisClass.optStringProperty(sPropertyKey_CategoryStripColor);
                mCategoryStripColor = ThemeUtils.getColorId(tempStr);

            }
		} catch (Exception ex) {
			if (mThisClass != null && mThisClass.getName() != null)
                ChartLogHelper.logError("Error loading chart Theme class: " + mThisClass.getName(), ex);
			else
                ChartLogHelper.logError("Error loading chart Theme class: Class Not defined", ex);
		}

	}

	/**
	 * Normalizes a collection entry before parsing: a '#' is added if missing, and any string
	 * shorter than nine characters gets 'FF' appended. Example: 'FF8800' becomes '#FF8800FF',
	 * while '#FF880080' passes unchanged.
	 */
	private int formatColor(String colorString) {
		colorString = colorString.startsWith("#") ? colorString : "#" + colorString;

		if (colorString.length() < 9) {
			colorString = colorString + "FF";
		}

		return ThemeUtils.getColorId(colorString);
	}

	private boolean hasValue(String check) {
		return check != null && check.length() > 0;
	}

	/**
	 * Removes all spaces and splits on commas, so ' A, B ' yields 'A' and 'B'. A null collection
	 * throws inside the try and, like an empty string, ends in the empty result. String.split
	 * keeps empty entries between commas but drops trailing ones, so 'A,,B' gives three entries
	 * with an empty middle one.
	 */
	@SuppressWarnings("WeakerAccess")
	private String[] obtainSeriesCollection(String collection) {
		try {
			if (collection.length() != 0) {
			    collection = collection.replace(" ", "");
				return collection.split(",");
			}
		} catch (Exception ex) {
			// Missing collection: fall back to an empty one
		}
		return new String[] {};
	}
    /**
     * Integer.parseInt throws NumberFormatException on null and on text such as '12sp', so both
     * yield defaultValue; the label sizes use 10.
     */
    @SuppressWarnings("SameParameterValue")
    private int optIntProperty(String name, int defaultValue) {
        String value = mThisClass.optStringProperty(name);
        try {
            return Integer.parseInt(value);
        } catch(Exception e) {
            return defaultValue;
        }
    }

    private void setSeriesTransparencyGradient(Integer mSeriesTransparencyGradient) {
        this.mSeriesTransparencyGradient = mSeriesTransparencyGradient;
    }

    protected final Integer getCategoryLabelsColor() {
        return mCategoryLabelColor;
    }

    protected final int getCategoryLabelsSize() {
        return mCategoryLabelSize;
    }

	protected final Integer getCategoryMajorLineColor() {
		return mCategoryMajorLineColor;
	}

	protected final Integer getCategoryMinorLineColor() {
		return mCategoryMinorLineColor;
	}

	protected final Integer getCategoryStripColor() {
		return mCategoryStripColor;
	}
    /**
     * Keeps the RGB of the color and replaces its alpha with the configured value. Example: a
     * gradient of 128 turns opaque red into red at alpha 128; with no gradient the color is
     * returned as is.
     */
    protected final int getGradientColor(int color) {
        return mSeriesTransparencyGradient != null ? Color.argb(mSeriesTransparencyGradient,  Color.red(color), Color.green(color), Color.blue(color)): color;
    }

    protected final Integer getLegendBackgroundColor() {
        return mLegendBackgroundColor;
    }

    protected final ThemeClassDefinition getLegendClassDefinition() {
        return mLegendClassDefinition;
    }

	/**
	 * A color from the legend class wins; otherwise the label takes its series' palette color,
	 * matching its box.
	 */
	protected final int getLegendLabelColor(int themeIdx) {
		return mLegendLabelColor != null ? mLegendLabelColor : getThemeColor(themeIdx);
	}

	/**
	 * Uses the same modulo as getThemeColor, so with three entries index 4 reads slot 1. An empty
	 * slot, or no array at all, falls back to the global outline color.
	 */
	protected final Integer getOutlineColor(int themeIdx) {
		if (mOutlineColorsTheme != null) {
			if (mOutlineColorsTheme[themeIdx % (mOutlineColorsTheme.length)] != null) {
				return mOutlineColorsTheme[themeIdx % (mOutlineColorsTheme.length)];
			} else {
				return mOutLineColor;
			}
		} else {
			return mOutLineColor;
		}
    }

    protected final Integer getSeriesValueLabelsColor() {
        return mSeriesValueLabelColor;
    }

    protected final int getSeriesValueLabelsSize() {
        return mSeriesValueLabelSize;
    }

    protected ThemeClassDefinition getThemeClassDefinition() {
        return mThisClass;
    }

    /**
     * Colors repeat when there are more series than palette entries: with the six default colors,
     * index 7 gets entry 1.
     */
    protected int getThemeColor(int themeIdx) {
        return mColorsTheme[themeIdx % mColorsTheme.length];
    }

    protected final Integer getValueLabelsColor() {
        return mValueLabelColor;
    }

    protected final int getValueLabelsSize() {
        return mValueLabelSize;
    }

	protected final Integer getValueMajorLineColor() {
		return mValueMajorLineColor;
	}

	protected final Integer getValueMinorLineColor() {
		return mValueMinorLineColor;
	}

	protected final Integer getValueStripColor() {
		return mValueStripColor;
	}

	/**
	 * A null definition is stored, but the previous legend label color stays in place.
	 */
	protected final void setLegendClassDefinition(ThemeClassDefinition classdef) {
        mLegendClassDefinition = classdef;
        if (classdef != null) {
            String colorStyle = classdef.getColor();
            mLegendLabelColor = ThemeUtils.getColorId(colorStyle);
        }
	}

	/**
	 * Both arrays are replaced with new ones sized to the number of entries; an empty or null
	 * collection leaves them as they were. Each entry is 'fill' or 'fill:outline'. An empty entry
	 * leaves its fill slot at 0 and its outline null, and 'AA00FF:' splits into one part, so it
	 * sets only the fill.
	 */
	@SuppressWarnings("WeakerAccess")
	protected void setSeriesColorCollection(String colorColllection) {
		String[] collection = obtainSeriesCollection(colorColllection);
		if (collection.length > 0) {
			mColorsTheme = new int[collection.length];
			mOutlineColorsTheme = new Integer[collection.length];

			for (int i = 0; i < collection.length; i++) {
				String currentColor = collection[i];

				if (hasValue(currentColor)) {
					if (currentColor.contains(":")) {
						String[] colors = currentColor.split(":");
						if (colors.length > 0) {
							mColorsTheme[i] = formatColor(colors[0]);
						}
						if (colors.length > 1) {
							mOutlineColorsTheme[i] = formatColor(colors[1]);
						}
					} else {
						mColorsTheme[i] = formatColor(currentColor);
					}
				}
			}
		}
	}

    /**
     * Each call rereads the properties from the new definition, so the getters reflect it
     * afterwards.
     */
    protected void setThemeClassDefinition(ThemeClassDefinition themeClassDef) {
        mThisClass = themeClassDef;
        LoadThemeProperties();
    }
}
