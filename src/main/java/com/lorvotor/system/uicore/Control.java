package com.lorvotor.system.uicore;

public class Control extends FrameworkElement
{
    private Class<?> _defaultStyleKey;

    public Class<?> setDefaultStyleKey(Class<?> value)
    {
        _defaultStyleKey = value;
        return value;
    }

    /**
     * Called once the control's template is in place; subclasses override it to pick up their parts.
     */
    public void onApplyTemplate()
    {
    }
}
