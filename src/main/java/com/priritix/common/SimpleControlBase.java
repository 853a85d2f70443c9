/*
 * Abstract base for custom controls laid out as a LinearLayout. It keeps the coordinator, layout
 * definition and context given at construction, plus the theme class last set. Setting a theme
 * class stores it and then calls applyClass so the subclass restyles itself. The property helpers
 * read this control's settings from the definition's control info, using keys that Utils builds
 * from "@", the control name and the property name. The log helpers tag every message with the
 * control name.
 */
package com.priritix.common;

import android.content.Context;
import android.widget.LinearLayout;

import com.genexus.android.core.base.controls.IGxControlRuntime;
import com.genexus.android.core.base.metadata.layout.ControlInfo;
import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition;
import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.controls.IGxThemeable;
import com.genexus.android.core.ui.Coordinator;
import com.genexus.android.core.usercontrols.IGxUserControl;

public abstract class SimpleControlBase extends LinearLayout
        implements IGxUserControl, IGxControlRuntime, IControlWithProperties, IGxThemeable {
    protected final Coordinator mCoordinator;
    protected final LayoutItemDefinition mDefinition;
    protected ThemeClassDefinition mThemeClassDefinition;
    protected final Context mContext;

    public SimpleControlBase(Context context, Coordinator coordinator, LayoutItemDefinition definition) {
        super(context);
        mContext = context;
        mDefinition = definition;
        mCoordinator = coordinator;
    }

    @Override
    public ThemeClassDefinition getThemeClass() {
        return mThemeClassDefinition;
    }

    @Override
    public void setThemeClass(ThemeClassDefinition themeClass) {
        // Stored before applyClass runs, so getThemeClass already returns the new class while
        // applyClass executes.
        mThemeClassDefinition = themeClass;
        applyClass(themeClass);
    }

    protected void logError(String message) {
        LogHelper.logError(getControlName(), message);
    }

    protected void logMessage(String message) {
        LogHelper.logInfo(getControlName(), message);
    }

    protected void logDebug(String message) {
        LogHelper.logDeveloperMessages(getControlName(), message);
    }
    protected String getControlStringProperty(String strPropName) {

        // For a control named "Map" and property "Zoom" this reads the key "@MapZoom".
        return Utils.getControlProperty(this, strPropName);
    }

    protected boolean getControlBoolProperty(String strPropName) {
        return Utils.getBoolControlProperty(this, strPropName);
    }

    protected int getControlIntProperty(String strPropName) {
        return Utils.getIntControlProperty(this, strPropName);
    }

    protected String getTranslatedProperty(String strPropName) {
        return Utils.getTranslatedControlProperty(this, strPropName);
    }
    @Override
    public ControlInfo getControlInfo() {
        return mDefinition.getControlInfo();
    }

    protected void setThemeClassFromName(String className) {
        // The class is looked up by name through the theme service and then applied like any other
        // theme class.
        setThemeClass(Services.Themes.getThemeClass(className));
    }
}
