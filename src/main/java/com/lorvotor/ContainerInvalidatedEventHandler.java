/*
 * A multicast callback type for container frame events that receive the renderer. combineCore and
 * removeCore each build a new handler and fill its delegate list from a and b through combineLists
 * or removeLists; invoking that handler calls each listed handler in order with the same renderer.
 */
package com.lorvotor;

public abstract class ContainerInvalidatedEventHandler extends Delegate
{
    public abstract void invoke(IRenderer renderer);

    @Override
    public Delegate combineCore(Delegate a, Delegate b)
    {
        ContainerInvalidatedEventHandler d = new ContainerInvalidatedEventHandler()
        {
            @Override
            public void invoke(IRenderer renderer)
            {
                // The list is read from the new handler, so it holds the combined or reduced set.
                // A handler that throws stops the ones after it.
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((ContainerInvalidatedEventHandler)getDelegateList().get(i)).invoke(renderer);
                }
            }
        };
        combineLists(d, a, b);
        return d;
    }

    @Override
    public Delegate removeCore(Delegate a, Delegate b)
    {
        ContainerInvalidatedEventHandler d = new ContainerInvalidatedEventHandler()
        {
            @Override
            public void invoke(IRenderer renderer)
            {
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((ContainerInvalidatedEventHandler)getDelegateList().get(i)).invoke(renderer);
                }
            }
        };
        removeLists(d, a, b);
        return d;
    }
}
