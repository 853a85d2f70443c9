/*
 * Holds one slot per kind of chart input, each slot a delegate field with a getter and setter,
 * plus the interaction viewport, the interaction test, a disabled flag and a table of bound
 * surfaces keyed by id. A setter replaces the slot's handler outright; a caller that wants several
 * subscribers combines them first with Delegate.combine, whose result relays to each in order.
 * destroy empties the slots and the table, after which the setters can fill them again.
 */
package com.lorvotor.controls;

import com.lorvotor.CustomRenderingContainer;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.input.ModifierKeys;

/**
 * The input handlers of a chart surface: the chart subscribes to contact, drag, gesture, key and
 * mouse input here, together with the viewport and the test that decide where it takes input.
 * Other surfaces (a pointer tooltip, for instance) are bound to it by name.
 */
public class EventProxy
{
    /**
     * Contact slots pass a point and a finger flag; null, the initial value, means no subscriber.
     */
    public ContactHandler onContactCompleted = null;

    public void setOnContactCompleted(ContactHandler value)
    {
        this.onContactCompleted = value;
    }

    public ContactHandler getOnContactCompleted()
    {
        return this.onContactCompleted;
    }

    public ContactHandler onContactMoved = null;

    public void setOnContactMoved(ContactHandler value)
    {
        this.onContactMoved = value;
    }

    public ContactHandler getOnContactMoved()
    {
        return this.onContactMoved;
    }

    public ContactHandler onContactStarted = null;

    public void setOnContactStarted(ContactHandler value)
    {
        this.onContactStarted = value;
    }

    public ContactHandler getOnContactStarted()
    {
        return this.onContactStarted;
    }

    /**
     * Double tap, drag, hold and mouse leave all use the single-point TouchHandler, so their
     * subscribers see only the position, not how the input was made.
     */
    public TouchHandler onDoubleTap = null;

    public void setOnDoubleTap(TouchHandler value)
    {
        this.onDoubleTap = value;
    }

    public TouchHandler getOnDoubleTap()
    {
        return this.onDoubleTap;
    }

    public TouchHandler onDragCompleted = null;

    public void setOnDragCompleted(TouchHandler value)
    {
        this.onDragCompleted = value;
    }

    public TouchHandler getOnDragCompleted()
    {
        return this.onDragCompleted;
    }

    public TouchHandler onDragDelta = null;

    public void setOnDragDelta(TouchHandler value)
    {
        this.onDragDelta = value;
    }

    public TouchHandler getOnDragDelta()
    {
        return this.onDragDelta;
    }

    public TouchHandler onDragStarted = null;

    public void setOnDragStarted(TouchHandler value)
    {
        this.onDragStarted = value;
    }

    public TouchHandler getOnDragStarted()
    {
        return this.onDragStarted;
    }

    /**
     * Gesture and pinch slots take a GestureHandler, which gets the point and a scale factor.
     */
    public GestureHandler onGestureCompleted = null;

    public void setOnGestureCompleted(GestureHandler value)
    {
        this.onGestureCompleted = value;
    }

    public GestureHandler getOnGestureCompleted()
    {
        return this.onGestureCompleted;
    }

    public TouchHandler onHold = null;

    public void setOnHold(TouchHandler value)
    {
        this.onHold = value;
    }

    public TouchHandler getOnHold()
    {
        return this.onHold;
    }

    /**
     * The key slot returns a boolean; when several handlers are combined, only the last one's
     * answer comes back.
     */
    public KeyHandler onKeyDown = null;

    public void setOnKeyDown(KeyHandler value)
    {
        this.onKeyDown = value;
    }

    public KeyHandler getOnKeyDown()
    {
        return this.onKeyDown;
    }

    /**
     * Mouse down and up use MouseHandler, which, like TouchHandler, takes only a point.
     */
    public MouseHandler onMouseDown = null;

    public void setOnMouseDown(MouseHandler value)
    {
        this.onMouseDown = value;
    }

    public MouseHandler getOnMouseDown()
    {
        return this.onMouseDown;
    }

    public TouchHandler onMouseLeave = null;

    public void setOnMouseLeave(TouchHandler value)
    {
        this.onMouseLeave = value;
    }

    public TouchHandler getOnMouseLeave()
    {
        return this.onMouseLeave;
    }

    /**
     * Mouse over also tells whether the call came from a mouse move and whether a finger produced
     * it.
     */
    public MouseOverHandler onMouseOver = null;

    public void setOnMouseOver(MouseOverHandler value)
    {
        this.onMouseOver = value;
    }

    public MouseOverHandler getOnMouseOver()
    {
        return this.onMouseOver;
    }

    public MouseHandler onMouseUp = null;

    public void setOnMouseUp(MouseHandler value)
    {
        this.onMouseUp = value;
    }

    public MouseHandler getOnMouseUp()
    {
        return this.onMouseUp;
    }

    /**
     * The wheel slot gets the point and the delta and returns a boolean, with the same last-answer
     * rule as the key slot.
     */
    public MouseWheelHandler onMouseWheel = null;

    public void setOnMouseWheel(MouseWheelHandler value)
    {
        this.onMouseWheel = value;
    }

    public MouseWheelHandler getOnMouseWheel()
    {
        return this.onMouseWheel;
    }

    public GestureHandler onPinchDelta = null;

    public void setOnPinchDelta(GestureHandler value)
    {
        this.onPinchDelta = value;
    }

    public GestureHandler getOnPinchDelta()
    {
        return this.onPinchDelta;
    }

    public GestureHandler onPinchStarted = null;

    public void setOnPinchStarted(GestureHandler value)
    {
        this.onPinchStarted = value;
    }

    public GestureHandler getOnPinchStarted()
    {
        return this.onPinchStarted;
    }

    private Rect _viewport;
    private Func__2<Point, Boolean> _shouldInteract;
    private boolean _isInteractionDisabled;
    /**
     * Surfaces bound by id, one surface per id.
     */
    private final Dictionary__2<String, CustomRenderingContainer> _sources = new Dictionary__2<String, CustomRenderingContainer>(new TypeInfo(String.class), new TypeInfo(CustomRenderingContainer.class));

    /**
     * Each of these setters returns the value it stored, so it can be used inside an expression.
     */
    public Rect setViewport(Rect value)
    {
        this._viewport = value;
        return value;
    }

    public Func__2<Point, Boolean> setShouldInteract(Func__2<Point, Boolean> value)
    {
        this._shouldInteract = value;
        return value;
    }

    public boolean setIsInteractionDisabled(boolean value)
    {
        this._isInteractionDisabled = value;
        return value;
    }

    /**
     * Touch input carries no keyboard modifiers.
     */
    public ModifierKeys getCurrentModifiers()
    {
        return ModifierKeys.NONE;
    }

    /**
     * Binding under an id already in use replaces the surface held for it.
     */
    public void bindToSource(CustomRenderingContainer source, String id)
    {
        this._sources.setItem(id, source);
    }

    public void unbindFromSource(CustomRenderingContainer source, String id)
    {
        // Removal goes by id alone; the source argument is not compared, so whatever surface holds
        // that id is dropped.
        this._sources.removeKey(id);
    }

    /**
     * Drops every handler and bound surface.
     */
    public void destroy()
    {
        // Viewport, interaction test and disabled flag are left as they were, so a reused proxy
        // keeps them.
        this.onContactCompleted = null;
        this.onContactMoved = null;
        this.onContactStarted = null;
        this.onDoubleTap = null;
        this.onDragCompleted = null;
        this.onDragDelta = null;
        this.onDragStarted = null;
        this.onGestureCompleted = null;
        this.onHold = null;
        this.onKeyDown = null;
        this.onMouseDown = null;
        this.onMouseLeave = null;
        this.onMouseOver = null;
        this.onMouseUp = null;
        this.onMouseWheel = null;
        this.onPinchDelta = null;
        this.onPinchStarted = null;
        this._sources.clear();
    }
}
