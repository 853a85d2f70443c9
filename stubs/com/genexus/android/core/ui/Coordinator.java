// Stand-in for the app runtime (not in this repository): the panel coordinator that user controls talk to. It
// knows the panel's controls by name, keeps the panel's data values and runs the panel's events (here it records
// them, in order, as "ControlName.EventName").
package com.genexus.android.core.ui;

import android.view.View;

import com.genexus.android.core.controls.IGxEdit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Coordinator {
	private final Map<String, View> mControls = new HashMap<>();
	private final Map<String, Object> mValues = new HashMap<>();
	private final List<String> mEvents = new ArrayList<>();

	public void addControl(String name, View control) {
		mControls.put(name, control);
	}

	public View getControl(String name) {
		return mControls.get(name);
	}

	public void setValue(String name, Object value) {
		mValues.put(name, value);
	}

	public Object getValue(String name) {
		return mValues.get(name);
	}

	public List<String> getEvents() {
		return mEvents;
	}

	public boolean runControlEvent(View control, String eventName) {
		mEvents.add(controlName(control) + "." + eventName);
		return true;
	}

	public void onValueChanged(IGxEdit edit, boolean fireEvents) {
		setValue(edit.getGxTag(), edit.getGxValue());
		if (fireEvents)
			mEvents.add(controlName((View) edit) + ".ControlValueChanged");
	}

	private String controlName(View control) {
		for (Map.Entry<String, View> entry : mControls.entrySet())
			if (entry.getValue() == control)
				return entry.getKey();
		return control.getClass().getSimpleName();
	}
}
