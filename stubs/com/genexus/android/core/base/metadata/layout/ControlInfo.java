// Stand-in for the app runtime (not in this repository): a user control's design-time properties, keyed
// "@" + control name + property name.
package com.genexus.android.core.base.metadata.layout;

import com.genexus.android.core.base.metadata.PropertiesObject;
import com.genexus.android.core.base.services.Services;

public class ControlInfo extends PropertiesObject {
	public String getTranslatedProperty(String name) {
		return Services.Resources.getTranslation(optStringProperty(name));
	}

	public boolean getBooleanProperty(String name, boolean defaultValue) {
		return getProperty(name) != null ? optBooleanProperty(name) : defaultValue;
	}
}
