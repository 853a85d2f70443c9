/*
 * Extends the LinearLayout control base into an editable control that holds its value as a string.
 * setGxValue only changes the local copy; saveInternalValueToData pushes it into the coordinator
 * under the control's tag, which is the view tag set through setGxTag. The enabled state is
 * mirrored in a flag that isEditable reports. An image loader is taken from the context when that
 * context is an IGxBaseActivity.
 */
package com.priritix.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.genexus.android.core.activities.IGxBaseActivity;
import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition;
import com.genexus.android.core.common.ImageLoader;
import com.genexus.android.core.controls.IGxEdit;
import com.genexus.android.core.ui.Coordinator;
import com.genexus.android.core.utils.Cast;

public abstract class SimpleEditControlBase extends SimpleControlBase implements IGxEdit {
    protected String mGxValue;
    protected boolean mIsEnabled;
    protected ImageLoader mImageLoader;

    public SimpleEditControlBase(Context context, Coordinator coordinator, LayoutItemDefinition definition) {
        super(context, coordinator, definition);

        // A failure while getting the loader is only logged and leaves mImageLoader null, as it
        // also stays when the context is not that activity type.
        try {
            IGxBaseActivity activity = Cast.as(IGxBaseActivity.class, context);
            if (activity != null) {
                mImageLoader = activity.getImageLoader();
            }
        } catch (Exception e) {
            logDebug("could not create image loader.");
        }
    }

    @Override
    public String getGxValue() {
        return mGxValue;
    }

    /* Synchronize internal value with the Coordinator, which ensures its up to date for use in calculated values/etc */
    protected void saveInternalValueToData() {
        try {
            String gxTag = getGxTag();
            // Nothing is written without a non-empty tag and a coordinator, and any exception is
            // swallowed, so the call never fails for the caller.
            if (gxTag != null && !gxTag.isEmpty()) {
                if (mCoordinator != null) {
                    mCoordinator.setValue(gxTag, mGxValue);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void setGxValue(String value) {
        mGxValue = value;
    }

    @Override
    public IGxEdit getEditControl() {
        return this;
    }

    @Override
    public IGxEdit getViewControl() {
        return this;
    }

    @Override
    public void setValueFromIntent(Intent data) {

    }

    protected View getControlFromCoordinator(String controlName) {
        return (mCoordinator != null) ? mCoordinator.getControl(controlName) : null;
    }

    @Override
    public boolean isEditable() {
        return mIsEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Kept in a separate field so that isEditable reports the last value passed here.
        mIsEnabled = enabled;
    }

    @Override
    public String getGxTag() {
        return getTag().toString();
    }

    @Override
    public void setGxTag(String gxTag) {
        setTag(gxTag);
    }
}
