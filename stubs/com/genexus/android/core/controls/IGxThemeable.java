// Stand-in for the app runtime (not in this repository): a control that takes a theme class.
package com.genexus.android.core.controls;

import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;

public interface IGxThemeable {
	ThemeClassDefinition getThemeClass();

	void setThemeClass(ThemeClassDefinition themeClass);

	void applyClass(ThemeClassDefinition themeClass);
}
