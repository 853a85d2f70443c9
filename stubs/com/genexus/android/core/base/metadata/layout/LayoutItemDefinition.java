// Stand-in for the app runtime (not in this repository): the definition of a control on a panel's layout: its
// own properties, the user control's properties (ControlInfo) and its theme class.
package com.genexus.android.core.base.metadata.layout;

import com.genexus.android.core.base.metadata.PropertiesObject;
import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;

public class LayoutItemDefinition extends PropertiesObject {
	private final ControlInfo mControlInfo = new ControlInfo();
	private ThemeClassDefinition mThemeClass;

	public ControlInfo getControlInfo() {
		return mControlInfo;
	}

	public ThemeClassDefinition getThemeClass() {
		return mThemeClass;
	}

	public void setThemeClass(ThemeClassDefinition themeClass) {
		mThemeClass = themeClass;
	}
}
