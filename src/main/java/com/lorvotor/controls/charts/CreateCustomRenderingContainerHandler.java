/*
 * Delegate type for callbacks that create a CustomRenderingContainer, plus how such callbacks are
 * merged and taken apart. Both combineCore and removeCore cast their two inputs to this type,
 * build a new handler, and let combineLists or removeLists fill its delegate list. The new
 * handler's invoke then walks that list.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.CustomRenderingContainer;

/**
 * A combined handler calls every handler in list order and returns the last one's result.
 */
public abstract class CreateCustomRenderingContainerHandler extends Delegate
{
    public abstract CustomRenderingContainer invoke();

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        CreateCustomRenderingContainerHandler handler1 = (CreateCustomRenderingContainerHandler)existing;
        CreateCustomRenderingContainerHandler handler2 = (CreateCustomRenderingContainerHandler)toAdd;
        final CreateCustomRenderingContainerHandler newHandler = new CreateCustomRenderingContainerHandler(){
            @Override
            public CustomRenderingContainer invoke()
            {
                // Starts null, so a handler with no listed delegates returns null.
                CustomRenderingContainer result = null;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    // Every listed handler runs, and each result replaces the one before;
                    // containers returned earlier are not kept.
                    result = ((CreateCustomRenderingContainerHandler)this.getDelegateList().get(i)).invoke();
                }
                return result;
            }
        };
        combineLists(newHandler, handler1, handler2);
        return newHandler;
    }

    @Override
    public Delegate removeCore(Delegate existing, Delegate toRemove)
    {
        CreateCustomRenderingContainerHandler handler1 = (CreateCustomRenderingContainerHandler)existing;
        CreateCustomRenderingContainerHandler handler2 = (CreateCustomRenderingContainerHandler)toRemove;
        final CreateCustomRenderingContainerHandler newHandler = new CreateCustomRenderingContainerHandler(){
            @Override
            public CustomRenderingContainer invoke()
            {
                CustomRenderingContainer result = null;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    result = ((CreateCustomRenderingContainerHandler)this.getDelegateList().get(i)).invoke();
                }
                return result;
            }
        };
        removeLists(newHandler, handler1, handler2);
        // If removing leaves the list empty, null is returned in place of a handler that would do
        // nothing.
        if (newHandler.getDelegateList().size() < 1)
        {
            return null;
        }
        return newHandler;
    }
}
