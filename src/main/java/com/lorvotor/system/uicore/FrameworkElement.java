/*
 * Adds to UIElement the state each laid-out element carries: a name, requested width and height, a
 * measured actual size, a data context, a style and the parent panel. All of these are plain
 * fields, and their setters store the value and return it without notifying anyone. setBinding is
 * the only member that involves other objects: it links one of this element's dependency
 * properties one way to a named property on a source DependencyObject, so changes on the source
 * are copied here.
 */
package com.lorvotor.system.uicore;

import com.lorvotor.system.uicore.data.Binding;

public class FrameworkElement extends UIElement
{
    private String _name;

    public String getName()
    {
        return _name;
    }

    public String setName(String value)
    {
        _name = value;
        return value;
    }

    /* Width and height are unset (NaN) until given. */
    private double _width = Double.NaN;
    private double _height = Double.NaN;

    public double getWidth()
    {
        return _width;
    }

    public double setWidth(double value)
    {
        _width = value;
        return value;
    }

    public double getHeight()
    {
        return _height;
    }

    public double setHeight(double value)
    {
        _height = value;
        return value;
    }

    /* The measured size, set by whoever measures the element. */
    private double _actualWidth;
    private double _actualHeight;

    public double getActualWidth()
    {
        return _actualWidth;
    }

    public double setActualWidth(double value)
    {
        _actualWidth = value;
        return value;
    }

    public double getActualHeight()
    {
        return _actualHeight;
    }

    public double setActualHeight(double value)
    {
        _actualHeight = value;
        return value;
    }

    private Object _dataContext;

    public Object getDataContext()
    {
        return _dataContext;
    }

    public Object setDataContext(Object value)
    {
        _dataContext = value;
        return value;
    }

    private Style _style;

    public Style getStyle()
    {
        return _style;
    }

    public Style setStyle(Style value)
    {
        _style = value;
        return value;
    }

    /* The panel whose children hold this element; kept by the panel's child collection. */
    private Object _parent;

    public Object getParent()
    {
        return _parent;
    }

    /**
     * Static so that Panel's child collection can set it for any UIElement. Elements that are not
     * FrameworkElements are ignored because they have no parent field.
     */
    protected static void setParent(UIElement element, Object parent)
    {
        if (element instanceof FrameworkElement)
        {
            ((FrameworkElement)element)._parent = parent;
        }
    }

    /**
     * Binds dp to the dependency property that the binding's path names on its source.
     */
    public void setBinding(DependencyProperty dp, Binding binding)
    {
        // The source must be a DependencyObject, or this cast throws ClassCastException.
        DependencyObject source = (DependencyObject)binding.getSource();
        // The name lookup walks up the source's class chain, so a path such as "Visibility" finds
        // UIElement's property from any subclass. addBindingTarget then copies the source's
        // current value into dp straight away, before any later change.
        source.addBindingTarget(DependencyProperty.fromName(source.getClass(), binding.getPath()), this, dp);
    }
}
