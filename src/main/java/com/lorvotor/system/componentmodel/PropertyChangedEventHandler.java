/*
 * Multicast handler for property-change events. Subclasses implement invoke, and combineCore or
 * removeCore each return a fresh handler. Its invoke forwards the sender and args to every entry
 * of its delegate list, in list order. The Delegate base builds the list through combineLists and
 * removeLists.
 */
package com.lorvotor.system.componentmodel;

import com.lorvotor.Delegate;

public abstract class PropertyChangedEventHandler extends Delegate
{
    public abstract void invoke(Object sender, PropertyChangedEventArgs args);

    @Override
    public Delegate combineCore(Delegate a, Delegate b)
    {
        PropertyChangedEventHandler d = new PropertyChangedEventHandler()
        {
            @Override
            public void invoke(Object sender, PropertyChangedEventArgs args)
            {
                // The size is re-read on each pass, and a throwing entry skips every entry after
                // it.
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((PropertyChangedEventHandler)getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        combineLists(d, a, b);
        return d;
    }

    @Override
    public Delegate removeCore(Delegate a, Delegate b)
    {
        PropertyChangedEventHandler d = new PropertyChangedEventHandler()
        {
            @Override
            public void invoke(Object sender, PropertyChangedEventArgs args)
            {
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((PropertyChangedEventHandler)getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        // This handler forwards in the same way as the combined one; removeLists decides which
        // entries remain.
        removeLists(d, a, b);
        return d;
    }
}
