/*
 * A multicast callback type for container size changes that receives the new width and height.
 * combineCore and removeCore each return a new handler whose delegate list is filled from a and b
 * by combineLists or removeLists; invoking it passes the same width and height to every listed
 * handler in list order.
 */
package com.lorvotor;

public abstract class ContainerSizeChangedEventHandler extends Delegate
{
    public abstract void invoke(double width, double height);

    @Override
    public Delegate combineCore(Delegate a, Delegate b)
    {
        ContainerSizeChangedEventHandler d = new ContainerSizeChangedEventHandler()
        {
            @Override
            public void invoke(double width, double height)
            {
                // Handlers run one after another in list order, and an exception from one skips
                // the rest.
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((ContainerSizeChangedEventHandler)getDelegateList().get(i)).invoke(width, height);
                }
            }
        };
        combineLists(d, a, b);
        return d;
    }

    @Override
    public Delegate removeCore(Delegate a, Delegate b)
    {
        ContainerSizeChangedEventHandler d = new ContainerSizeChangedEventHandler()
        {
            @Override
            public void invoke(double width, double height)
            {
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((ContainerSizeChangedEventHandler)getDelegateList().get(i)).invoke(width, height);
                }
            }
        };
        removeLists(d, a, b);
        return d;
    }
}
