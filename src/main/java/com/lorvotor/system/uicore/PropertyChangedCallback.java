/*
 * Delegate type for callbacks that run when a dependency property's value changes. combineCore and
 * removeCore each return a new callback whose invoke runs every callback in its delegate list, in
 * list order, with the same object and event args. The contents of that list are set by Delegate's
 * combineLists and removeLists.
 */
package com.lorvotor.system.uicore;

import com.lorvotor.Delegate;

public abstract class PropertyChangedCallback extends Delegate
{
    public abstract void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e);

    @Override
    public Delegate combineCore(Delegate a, Delegate b)
    {
        PropertyChangedCallback d = new PropertyChangedCallback()
        {
            @Override
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
            {
                // Inside invoke, d is the DependencyObject parameter and shadows the enclosing
                // local d, which is the combined callback itself.
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((PropertyChangedCallback)getDelegateList().get(i)).invoke(d, e);
                }
            }
        };
        // The list is filled after the callback is built, and invoke reads it only when called.
        combineLists(d, a, b);
        return d;
    }

    @Override
    public Delegate removeCore(Delegate a, Delegate b)
    {
        PropertyChangedCallback d = new PropertyChangedCallback()
        {
            @Override
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
            {
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((PropertyChangedCallback)getDelegateList().get(i)).invoke(d, e);
                }
            }
        };
        removeLists(d, a, b);
        return d;
    }
}
