package com.lorvotor;

import android.os.SystemClock;

import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;

/**
 * Moves TransitionProgress from one value to another over intervalMilliseconds. Each tick sets
 * the progress for the time since start (through the easing function, if any) and raises
 * PropertyChanged("TransitionProgress"); the tick that reaches the end stops the animator first,
 * so a handler may start it again.
 */
public class DoubleAnimator
{
    private double _from;
    private double _to;
    private int _intervalMilliseconds;
    private double _transitionProgress;
    private boolean _active;
    private long _startTime;
    private EasingFunctionHandler _easingFunction;
    private PropertyChangedEventHandler _propertyChanged;

    public DoubleAnimator(double from, double to, int intervalMilliseconds)
    {
        _from = from;
        _to = to;
        _intervalMilliseconds = intervalMilliseconds;
        _transitionProgress = from;
    }

    public int getIntervalMilliseconds()
    {
        return _intervalMilliseconds;
    }

    public int setIntervalMilliseconds(int value)
    {
        _intervalMilliseconds = value;
        return value;
    }

    public EasingFunctionHandler setEasingFunction(EasingFunctionHandler value)
    {
        _easingFunction = value;
        return value;
    }

    public PropertyChangedEventHandler getPropertyChanged()
    {
        return _propertyChanged;
    }

    public PropertyChangedEventHandler setPropertyChanged(PropertyChangedEventHandler value)
    {
        _propertyChanged = value;
        return value;
    }

    public double getTransitionProgress()
    {
        return _transitionProgress;
    }

    public boolean animationActive()
    {
        return _active;
    }

    /** Starts over from the beginning. */
    public void start()
    {
        _startTime = SystemClock.uptimeMillis();
        _active = true;
    }

    public void stop()
    {
        _active = false;
    }

    public void tick()
    {
        if (!_active)
        {
            return;
        }
        double p = _intervalMilliseconds <= 0 ? 1 : Math.min(1, (SystemClock.uptimeMillis() - _startTime) / (double)_intervalMilliseconds);
        if (p >= 1)
        {
            _active = false;
        }
        double eased = _easingFunction != null && p < 1 ? _easingFunction.invoke(p) : p;
        _transitionProgress = _from + (_to - _from) * eased;
        if (_propertyChanged != null)
        {
            _propertyChanged.invoke(this, new PropertyChangedEventArgs("TransitionProgress"));
        }
    }

    /** True while running, when the progress may lag the clock. */
    public boolean getNeedsFlush()
    {
        return _active;
    }

    /** Brings the progress up to the current time. */
    public void flush()
    {
        tick();
    }
}
