/*
 * Adds a string value and a tag key to the base control. An edit control can hold its value
 * locally through setGxValue and push it to the coordinator under its tag through
 * saveInternalValueToData. Enabled state is mirrored in a field that isEditable reports.
 */
package com.talvora.smartdevicesplus.common;

import android.content.Context;
import android.view.View;

import com.ralvono.activities.IGxBaseActivity;
import com.ralvono.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.controls.IGxEdit;
import com.ralvono.ui.Coordinator;
import com.ralvono.utils.Cast;
import com.fedorvlasov.lazylist.ImageLoader;

public abstract class SimpleEditControlBase extends SimpleControlBase implements IGxEdit
{
	protected String mGxValue;
	/**
	 * Taken from the hosting activity when the context is an IGxBaseActivity; otherwise stays
	 * null.
	 */
	protected ImageLoader mImageLoader;
	/**
	 * False until setEnabled is called, whatever the view's own enabled state.
	 */
	protected boolean mIsEnabled;
	public SimpleEditControlBase(Context context, Coordinator coordinator, LayoutItemDefinition itemDefinition)
	{
		super(context, coordinator, itemDefinition);
		try
		{
			IGxBaseActivity activity = Cast.as(IGxBaseActivity.class, context);
			if (activity != null)
				mImageLoader = activity.getImageLoader();
		}
		catch (Exception e)
		{
			logDebug("could not create image loader.");
		}
	}

	protected View getControlFromCoordinator(String key)
	{

		if (mCoordinator != null)
			return mCoordinator.getControl(key);
		return null;
	}

	@Override
	public IGxEdit getEditControl()
	{
		return this;
	}

	@Override
	public String getGxTag()
	{
		// Needs a tag to be set first, e.g. through setGxTag; with none, toString is called on
		// null and throws.
		return  getTag().toString();
	}

	@Override
	public String getGxValue()
	{
		return mGxValue;
	}

	@Override
	public IGxEdit getViewControl()
	{
		return this;
	}

	@Override
	public boolean isEditable()
	{
		return mIsEnabled;
	}

	/**
	 * Pushes mGxValue to the coordinator only when the tag is non-empty and a coordinator exists;
	 * any failure, including a missing tag, is ignored.
	 */
	protected void saveInternalValueToData(){

		try
		{
			String key = getGxTag();

			if (key != null && !key.isEmpty() &&  mCoordinator != null)
				mCoordinator.setValue(key, mGxValue);
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		mIsEnabled = enabled;
	}

	@Override
	public void setGxTag(String s)
	{
		setTag(s);
	}

	@Override
	public void setGxValue(String s)
	{
		mGxValue = s;
	}
}
