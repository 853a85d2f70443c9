// Stand-in for the app runtime (not in this repository): metadata read from the app definition as named
// properties. The opt* readers give "", false or 0 for a missing or unreadable property.
package com.genexus.android.core.base.metadata;

import java.util.HashMap;
import java.util.Map;

public class PropertiesObject {
	private final Map<String, Object> mProperties = new HashMap<>();

	public void setProperty(String name, Object value) {
		mProperties.put(name, value);
	}

	public Object getProperty(String name) {
		return mProperties.get(name);
	}

	public String optStringProperty(String name) {
		Object value = mProperties.get(name);
		return value != null ? value.toString() : "";
	}

	public boolean optBooleanProperty(String name) {
		String value = optStringProperty(name).trim();
		return value.equalsIgnoreCase("true") || value.equals("1");
	}

	public int optIntProperty(String name) {
		try {
			return (int) Double.parseDouble(optStringProperty(name).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
