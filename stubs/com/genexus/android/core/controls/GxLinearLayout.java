// Stand-in for the app runtime (not in this repository): the runtime's linear layout, styled by a theme class
// (its background colour, "#RRGGBB[AA]").
package com.genexus.android.core.controls;

import android.content.Context;
import android.widget.LinearLayout;

import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.utils.ThemeUtils;

public class GxLinearLayout extends LinearLayout implements IGxThemeable {
	private ThemeClassDefinition mThemeClass;

	public GxLinearLayout(Context context) {
		super(context);
	}

	@Override
	public ThemeClassDefinition getThemeClass() {
		return mThemeClass;
	}

	@Override
	public void setThemeClass(ThemeClassDefinition themeClass) {
		mThemeClass = themeClass;
		applyClass(themeClass);
	}

	@Override
	public void applyClass(ThemeClassDefinition themeClass) {
		Integer color = ThemeUtils.getColorId(themeClass.optStringProperty("BackgroundColor"));
		if (color != null)
			setBackgroundColor(color);
	}
}
