package com.priritix.common;

import com.genexus.android.core.base.metadata.layout.ControlInfo;

/**
 * A control whose design-time properties are read from its ControlInfo under "@" + control name +
 * property name.
 */
public interface IControlWithProperties {
    String getControlName();

    ControlInfo getControlInfo();
}
