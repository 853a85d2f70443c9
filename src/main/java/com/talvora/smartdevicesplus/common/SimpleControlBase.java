/*
 * Abstract base for a user control laid out as a LinearLayout. It keeps the context, layout
 * definition and coordinator passed at construction. It reads its settings from the definition's
 * ControlInfo under names built from the subclass's control name, and logs under that name. It
 * dispatches named runtime methods to its own public methods by reflection, and stores the theme
 * class it is given before applying it.
 */
package com.talvora.smartdevicesplus.common;

import android.content.Context;
import android.widget.LinearLayout;

import com.ralvono.base.controls.IGxControlRuntime;
import com.ralvono.base.metadata.layout.ControlInfo;
import com.ralvono.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.base.services.Services;
import com.ralvono.controls.IGxThemeable;
import com.ralvono.ui.Coordinator;
import com.ralvono.usercontrols.IGxUserControl;

import java.lang.reflect.Method;
import java.util.List;

public abstract class SimpleControlBase extends LinearLayout implements IGxUserControl, IGxControlRuntime, ControlInfoSource, IGxThemeable
{

	public SimpleControlBase(Context context, Coordinator coordinator, LayoutItemDefinition itemDefinition)
	{
		super(context);
		mContext = context;
		mDefinition = itemDefinition;
		mCoordinator = coordinator;
	}


	protected boolean getControlBoolProperty(String name)
	{
		return Utils.getBoolControlProperty(this, name);
	}

	protected int getControlIntProperty(String name)
	{
		return Utils.getIntControlProperty(this, name);
	}

	protected String getControlStringProperty(String name)
	{
		return Utils.getControlProperty(this, name);
	}

	protected String getTranslatedProperty(String name)
	{
		return Utils.getTranslatedControlProperty(this, name);
	}

	@Override
	public abstract String getControlName();

	/**
	 * Null until setThemeClass or setThemeClassFromName is called.
	 */
	protected ThemeClassDefinition mThemeClassDefinition;
	protected final Context mContext;
	protected final LayoutItemDefinition mDefinition;
	protected final Coordinator mCoordinator;

	@Override
	public ControlInfo getControlInfo()
	{
		return mDefinition.getControlInfo();
	}

	protected void logError(String msg)
	{
		Utils.logError(getControlName(), msg);
	}

	protected void logDebug(String msg)
	{
		Utils.logDebugMessage(getControlName(), msg);
	}

	protected void logMessage(String msg)
	{
		Utils.logInfo(getControlName(), msg);
	}

	/**
	 * A non-empty parms list is passed whole to a public method methodName(List); a null or empty
	 * list calls the public no-argument methodName. Any exception, including one thrown inside the
	 * invoked method, ends in the same error log and is not rethrown. A null methodName does
	 * nothing.
	 */
	@Override
	public void runMethod(String methodName, List<Object> parms)
	{
		if (methodName != null)
		{
			try
			{
				if (parms != null && !parms.isEmpty())
				{
					Method method = this.getClass().getMethod(methodName, List.class);
					method.invoke(this, parms);
				}
				else
				{
					Method method = this.getClass().getMethod(methodName);
					method.invoke(this);
				}
			}
			catch (Exception e)
			{
				logError("User Control Does not contain method " + methodName);
			}
		}
	}

	@Override
	public ThemeClassDefinition getThemeClass()
	{
		return mThemeClassDefinition;
	}

	/**
	 * The class is stored before applyClass runs, so getThemeClass already returns it while it is
	 * being applied.
	 */
	@Override
	public void setThemeClass(ThemeClassDefinition classDefinition)
	{
		mThemeClassDefinition = classDefinition;
		applyClass(mThemeClassDefinition);
	}

	protected void setThemeClassFromName(String name)
	{
		ThemeClassDefinition cls = Services.Themes.getThemeClass(name);
		setThemeClass(cls);
	}
}
