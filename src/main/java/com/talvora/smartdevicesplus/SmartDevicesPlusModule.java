/*
 * Registers the module's user controls and external APIs with the global factories when the
 * framework initializes it. Each of the five controls is added under a string name mapped to its
 * class, and each is marked not scrollable. The biometrics and utility API classes are each
 * registered under several names, so a caller reaches the same class by any of them.
 */
package com.talvora.smartdevicesplus;

import android.content.Context;

import com.ralvono.externalapi.ExternalApiDefinition;
import com.ralvono.externalapi.ExternalApiFactory;
import com.ralvono.framework.GenexusModule;
import com.ralvono.usercontrols.UcFactory;
import com.ralvono.usercontrols.UserControlDefinition;
import com.talvora.smartdevicesplus.biometrics.BiometricsExternalApi;
import com.talvora.smartdevicesplus.common.DVFlowLayout;
import com.talvora.smartdevicesplus.controls.SDPMDFCombo;
import com.talvora.smartdevicesplus.controls.SDPProgressBar;
import com.talvora.smartdevicesplus.controls.SDPlusCalendar;
import com.talvora.smartdevicesplus.controls.SDPlusColorImage;
import com.talvora.smartdevicesplus.signature.SignaturePadEditControl;

public class SmartDevicesPlusModule implements GenexusModule {
	/**
	 * Builds a DVFlowLayout with a null context and its LayoutParams, then discards them.
	 * initialize does not call this method.
	 */
	public void compileDummy()
	{
		new DVFlowLayout(null, 0, 0.0).setLayoutParams(new DVFlowLayout.LayoutParams(0, 0, 0));
	}

	@Override
	public void initialize(Context context) {
		UserControlDefinition ucDefinition = new UserControlDefinition("SDPMDFCombo", SDPMDFCombo.class);
		// Every definition here gets IsScrollable set to false before it is passed to
		// UcFactory.addControl.
		ucDefinition.IsScrollable = false;
		UcFactory.addControl(ucDefinition);

		UserControlDefinition ucDefinitionSDPSignatureControl = new UserControlDefinition("SDPSignaturePad", SignaturePadEditControl.class);
		ucDefinitionSDPSignatureControl.IsScrollable = false;
		UcFactory.addControl(ucDefinitionSDPSignatureControl);

		UserControlDefinition ucDefinitionProgressBar = new UserControlDefinition("SDPlusProgressBar", SDPProgressBar.class);
		ucDefinitionProgressBar.IsScrollable = false;
		UcFactory.addControl(ucDefinitionProgressBar);

		UserControlDefinition ucDefinitionCalendar = new UserControlDefinition("SDPlusCalendar", SDPlusCalendar.class);
		ucDefinitionCalendar.IsScrollable = false;
		UcFactory.addControl(ucDefinitionCalendar);

		UserControlDefinition ucDefinitionImage = new UserControlDefinition("SDPlusColorImage", SDPlusColorImage.class);
		ucDefinitionImage.IsScrollable = false;
		UcFactory.addControl(ucDefinitionImage);

		// Same APIs registered under both module prefixes.
		ExternalApiFactory.addApi(new ExternalApiDefinition("SDPlusBaseObjects.Fingerprints", BiometricsExternalApi.class));
		// Three names map to BiometricsExternalApi, so a call under any of them reaches the same
		// class.
		ExternalApiFactory.addApi(new ExternalApiDefinition("SDPlusBaseObjects.SDPBiometrics", BiometricsExternalApi.class));
		ExternalApiFactory.addApi(new ExternalApiDefinition("PririTix.NativeMobile.SDPBiometrics", BiometricsExternalApi.class));
		// SmartDevicesPlusUtilApi sits in this package, so no import is needed. It is registered
		// under two names.
		ExternalApiFactory.addApi(new ExternalApiDefinition("SDPlusBaseObjects.SmartDevicesPlusUtil", SmartDevicesPlusUtilApi.class));
		ExternalApiFactory.addApi(new ExternalApiDefinition("PririTix.NativeMobile.SmartDevicesPlusUtil", SmartDevicesPlusUtilApi.class));
    }
}
