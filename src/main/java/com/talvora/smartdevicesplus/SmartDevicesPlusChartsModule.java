package com.talvora.smartdevicesplus;

import android.content.Context;

import com.ralvono.externalapi.ExternalApiDefinition;
import com.ralvono.externalapi.ExternalApiFactory;
import com.ralvono.framework.GenexusModule;
import com.ralvono.usercontrols.UcFactory;
import com.ralvono.usercontrols.UserControlDefinition;
import com.talvora.smartdevicesplus.charts.SmartDevicesPlusCharts;
import com.talvora.smartdevicesplus.charts.api.SmartDevicesPlusChartUtil;

/**
 * Registers the chart user control and its utility API with the framework when the module
 * initializes.
 */
public class SmartDevicesPlusChartsModule implements GenexusModule {
	@Override
	public void initialize(Context context) {
		// The control is registered under the name "SmartDevicesPlusCharts" and is marked
		// non-scrollable.
		UserControlDefinition ucDefinition = new UserControlDefinition("SmartDevicesPlusCharts", SmartDevicesPlusCharts.class);
		ucDefinition.IsScrollable = false;
		UcFactory.addControl(ucDefinition);

		// Same API registered under both module prefixes.
		ExternalApiFactory.addApi(new ExternalApiDefinition("SDPlusBaseObjects.SmartDevicesPlusChartUtil", SmartDevicesPlusChartUtil.class));
		ExternalApiFactory.addApi(new ExternalApiDefinition("PririTix.NativeMobile.SmartDevicesPlusChartUtil", SmartDevicesPlusChartUtil.class));
	}
}
