/*
 * When the module initializes, it registers six user controls with the framework's control
 * factory, each under a name. The addControl helper builds a UserControlDefinition for the name
 * and class, turns off scrolling and passes the definition to UcFactory.
 */
package com.priritix;

import android.content.Context;

import com.genexus.android.core.framework.GenexusModule;
import com.genexus.android.core.usercontrols.UcFactory;
import com.genexus.android.core.usercontrols.UserControlDefinition;
import com.priritix.charts.SmartDevicesPlusCharts;
import com.priritix.controls.SDPProgressBar;
import com.priritix.controls.SDPlusCalendar;
import com.priritix.controls.SDPlusColorImage;
import com.priritix.controls.WWPControlExtender;
import com.priritix.controls.signature.SignaturePadEditControl;

/**
 * Registers the plug-in user controls with the framework when the module
 * initializes.
 */
public class WWPChartsModule implements GenexusModule {
	@Override
	public void initialize(Context context) {
		// Each control is registered under its control name and is marked non-scrollable.
		addControl("SmartDevicesPlusCharts", SmartDevicesPlusCharts.class);
		// Some names come from constants on the control classes and others are literals; the
		// string passed in is the name the definition is created with.
		addControl(SDPlusCalendar.sControlName, SDPlusCalendar.class);
		addControl(SignaturePadEditControl.sControlName, SignaturePadEditControl.class);
		addControl("WWPControlExtender", WWPControlExtender.class);
		addControl(SDPProgressBar.sControlName, SDPProgressBar.class);
		addControl("SDPlusColorImage", SDPlusColorImage.class);
	}

	private static void addControl(String name, Class<?> controlClass) {
		// Each call builds a fresh definition, so no definition object is shared between controls.
		UserControlDefinition ucDefinition = new UserControlDefinition(name, controlClass);
		ucDefinition.IsScrollable = false;
		UcFactory.addControl(ucDefinition);
	}
}
