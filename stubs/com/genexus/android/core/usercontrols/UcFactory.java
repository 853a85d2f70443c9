// Stand-in for the app runtime (not in this repository): the user-control registry. Modules add their controls
// by name; a panel of the runtime creates one by reflection with (Context, Coordinator, LayoutItemDefinition).
package com.genexus.android.core.usercontrols;

import android.content.Context;
import android.view.View;

import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition;
import com.genexus.android.core.ui.Coordinator;

import java.util.LinkedHashMap;
import java.util.Map;

public class UcFactory {
	private static final Map<String, UserControlDefinition> sControls = new LinkedHashMap<>();

	public static void addControl(UserControlDefinition definition) {
		sControls.put(definition.Name, definition);
	}

	public static UserControlDefinition getControl(String name) {
		return sControls.get(name);
	}

	public static Map<String, UserControlDefinition> getControls() {
		return sControls;
	}

	public static View createControl(String name, Context context, Coordinator coordinator, LayoutItemDefinition definition) {
		UserControlDefinition uc = sControls.get(name);
		if (uc == null)
			throw new IllegalArgumentException("No user control registered as " + name);
		try {
			return (View) uc.ClassName.getConstructor(Context.class, Coordinator.class, LayoutItemDefinition.class)
					.newInstance(context, coordinator, definition);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create user control " + name, e);
		}
	}
}
