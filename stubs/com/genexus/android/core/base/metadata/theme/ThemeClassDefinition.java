// Stand-in for the app runtime (not in this repository): a class of the app's theme, its name and properties.
package com.genexus.android.core.base.metadata.theme;

import com.genexus.android.core.base.metadata.PropertiesObject;

public class ThemeClassDefinition extends PropertiesObject {
	private final String mName;

	public ThemeClassDefinition(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public String getColor() {
		return optStringProperty("ForeColor");
	}
}
