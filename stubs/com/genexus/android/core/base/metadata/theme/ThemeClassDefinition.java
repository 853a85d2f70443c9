// Stand-in for the app runtime (not in this repository): a class of the app's theme, its name and properties.
package com.genexus.android.core.base.metadata.theme;

import com.genexus.android.core.base.metadata.PropertiesObject;
import com.genexus.android.core.base.metadata.enums.ImageScaleType;

public class ThemeClassDefinition extends PropertiesObject {
	private final String mName;

	public ThemeClassDefinition(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	/** null when the class sets no colour. */
	public String getColor() {
		return optColor("ForeColor");
	}

	public String getBackgroundColor() {
		return optColor("BackgroundColor");
	}

	private String optColor(String name) {
		String color = optStringProperty(name);
		return color.isEmpty() ? null : color;
	}

	public LayoutBoxMeasures getPadding() {
		return new LayoutBoxMeasures(optIntProperty("PaddingLeft"), optIntProperty("PaddingTop"),
				optIntProperty("PaddingRight"), optIntProperty("PaddingBottom"));
	}

	public Integer getImageWidth() {
		return optIntProperty("ImageWidth");
	}

	public Integer getImageHeight() {
		return optIntProperty("ImageHeight");
	}

	/** null when the class sets no scale type. */
	public ImageScaleType getImageScaleType() {
		String type = optStringProperty("ImageScaleType");
		return type.isEmpty() ? null : ImageScaleType.valueOf(type);
	}
}
