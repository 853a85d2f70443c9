package com.lorvotor;

import android.os.Handler;
import android.os.Looper;

import com.lorvotor.controls.EventProxy;
import com.lorvotor.system.Action;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.ui.DroidCanvasRenderer;

import java.util.HashMap;

/**
 * The surface a chart draws on. Its displayed rendering contexts share one renderer; a frame is
 * drawn by binding a canvas to that renderer and raising Invalidated, then AfterInvalidated.
 * Timers run on the main thread.
 */
public class ComponentContainer
{
    private final IRenderer _renderer = new DroidCanvasRenderer();

    /**
     * Hit contexts get no renderer: DroidCanvasRenderer cannot read pixels back, so drawing them
     * would only paint hit colors over the chart.
     */
    public RenderingContext getRenderingContext(boolean isHitContext)
    {
        return new RenderingContext(isHitContext ? null : _renderer, this);
    }

    /** The canvas later frames are drawn on. */
    public void setCanvas(Object canvas)
    {
        _renderer.setData(canvas);
    }

    /** Binds canvas to the renderer and raises Invalidated, then AfterInvalidated, with it. */
    public void render(Object canvas)
    {
        setCanvas(canvas);
        if (_invalidated != null)
        {
            _invalidated.invoke(_renderer);
        }
        if (_afterInvalidated != null)
        {
            _afterInvalidated.invoke(_renderer);
        }
    }

    /** Asks for a frame; here it is drawn at once on the canvas last rendered on, if any. */
    public void invalidate()
    {
        if (_renderer.getData() != null)
        {
            render(_renderer.getData());
        }
    }

    private ContainerInvalidatedEventHandler _invalidated;
    private ContainerInvalidatedEventHandler _afterInvalidated;
    private ContainerSizeChangedEventHandler _sizeChanged;

    public ContainerInvalidatedEventHandler getInvalidated()
    {
        return _invalidated;
    }

    public ContainerInvalidatedEventHandler setInvalidated(ContainerInvalidatedEventHandler value)
    {
        _invalidated = value;
        return value;
    }

    public ContainerInvalidatedEventHandler getAfterInvalidated()
    {
        return _afterInvalidated;
    }

    public ContainerInvalidatedEventHandler setAfterInvalidated(ContainerInvalidatedEventHandler value)
    {
        _afterInvalidated = value;
        return value;
    }

    public ContainerSizeChangedEventHandler getSizeChanged()
    {
        return _sizeChanged;
    }

    public ContainerSizeChangedEventHandler setSizeChanged(ContainerSizeChangedEventHandler value)
    {
        _sizeChanged = value;
        return value;
    }

    private double _width;
    private double _height;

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

    /** Where the container sits in the surface that shows it; the chart view shows it at its origin. */
    public Size getOffsets()
    {
        return new Size(0, 0);
    }

    private EventProxy _eventProxy;

    public EventProxy getEventProxy()
    {
        if (_eventProxy == null)
        {
            _eventProxy = new EventProxy();
        }
        return _eventProxy;
    }

    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final HashMap<Integer, Runnable> _timeouts = new HashMap<Integer, Runnable>();
    private int _nextTimeoutId;

    /** Runs action once after milliseconds; the id cancels it through clearTimeout. */
    public int setTimeout(final Action action, int milliseconds)
    {
        final int id = ++_nextTimeoutId;
        Runnable r = new Runnable()
        {
            @Override
            public void run()
            {
                _timeouts.remove(id);
                action.invoke();
            }
        };
        _timeouts.put(id, r);
        _handler.postDelayed(r, milliseconds);
        return id;
    }

    public void clearTimeout(int id)
    {
        Runnable r = _timeouts.remove(id);
        if (r != null)
        {
            _handler.removeCallbacks(r);
        }
    }

    /** Runs action after the work now under way on the main thread. */
    public void makePending(final Action action)
    {
        _handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                action.invoke();
            }
        });
    }
}
