package com.lorvotor.system.uicore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Holds dependency-property values. An unset property reads as its metadata default; setting a
 * different value runs the metadata's change callback and pushes the value to bound targets.
 */
public class DependencyObject
{
    private HashMap<DependencyProperty, Object> _values;

    /** Bindings whose source is this object: {source property, target object, target property}. */
    private ArrayList<Object[]> _bindingTargets;

    public Object getValue(DependencyProperty dp)
    {
        if (_values != null && _values.containsKey(dp))
        {
            return _values.get(dp);
        }
        return dp.getDefaultValue();
    }

    /**
     * Values are compared with equals, so setting an equal boxed number, string, enum or value
     * type (Point, Rect) again runs no callback.
     */
    public void setValue(DependencyProperty dp, Object value)
    {
        value = dp.coerce(value);
        Object oldValue = getValue(dp);
        if (_values == null)
        {
            _values = new HashMap<DependencyProperty, Object>();
        }
        _values.put(dp, value);
        if (Objects.equals(oldValue, value))
        {
            return;
        }
        PropertyChangedCallback callback = dp.getDefaultMetadata().getPropertyChangedCallback();
        if (callback != null)
        {
            callback.invoke(this, new DependencyPropertyChangedEventArgs(oldValue, value));
        }
        if (_bindingTargets != null)
        {
            for (Object[] b : new ArrayList<Object[]>(_bindingTargets))
            {
                if (b[0] == dp)
                {
                    ((DependencyObject)b[1]).setValue((DependencyProperty)b[2], value);
                }
            }
        }
    }

    /**
     * One-way binding: target's targetProperty takes this object's current sourceProperty value
     * now and on every later change.
     */
    void addBindingTarget(DependencyProperty sourceProperty, DependencyObject target, DependencyProperty targetProperty)
    {
        if (_bindingTargets == null)
        {
            _bindingTargets = new ArrayList<Object[]>();
        }
        _bindingTargets.add(new Object[] { sourceProperty, target, targetProperty });
        target.setValue(targetProperty, getValue(sourceProperty));
    }
}
