/*
 * Base element that adds display state on top of DependencyObject. Visibility is the only member
 * stored as a dependency property, so it alone gets defaults, change checks and bindings. Opacity,
 * hit testing, the render transform and the canvas position are plain fields whose setters only
 * store and return the value.
 */
package com.lorvotor.system.uicore;

import com.lorvotor.system.uicore.media.Transform;

public class UIElement extends DependencyObject
{
    /**
     * Registered under UIElement's class name plus "Visibility". DependencyProperty.fromName
     * therefore finds it from any subclass, which lets a Binding path name it. An unset element
     * reads VISIBLE, and no change callback is attached.
     */
    public static final DependencyProperty visibilityProperty = DependencyProperty.register("Visibility", Visibility.class, UIElement.class, new PropertyMetadata(Visibility.VISIBLE, null));

    public Visibility getVisibility()
    {
        // Returns the stored value or the VISIBLE default. coerce passes enum values through
        // unchanged because they are not Numbers.
        return (Visibility)getValue(visibilityProperty);
    }

    public Visibility setVisibility(Visibility value)
    {
        // Goes through setValue, so setting the same value again does nothing, and a new value is
        // pushed to any bound targets.
        setValue(visibilityProperty, value);
        return value;
    }

    /**
     * Starts at 1.0 and is stored as given.
     */
    private double _opacity = 1.0;

    public double getOpacity()
    {
        return _opacity;
    }

    public double setOpacity(double value)
    {
        _opacity = value;
        return value;
    }

    private boolean _isHitTestVisible = true;

    public boolean setIsHitTestVisible(boolean value)
    {
        _isHitTestVisible = value;
        return value;
    }

    private Transform _renderTransform;

    public Transform getRenderTransform()
    {
        return _renderTransform;
    }

    public Transform setRenderTransform(Transform value)
    {
        _renderTransform = value;
        return value;
    }

    /* Canvas.Left and Canvas.Top: the position inside the owning canvas. */
    private double _canvasLeft;
    private double _canvasTop;

    public double getCanvasLeft()
    {
        return _canvasLeft;
    }

    public double setCanvasLeft(double value)
    {
        _canvasLeft = value;
        return value;
    }

    public double getCanvasTop()
    {
        return _canvasTop;
    }

    public double setCanvasTop(double value)
    {
        _canvasTop = value;
        return value;
    }
}
