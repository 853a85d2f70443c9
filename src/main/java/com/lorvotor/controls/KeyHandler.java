/*
 * Event type for key presses that answers with a boolean; combining or removing handlers builds a
 * new handler that runs each entry of its delegate list in order with the same key.
 */
package com.lorvotor.controls;

import com.lorvotor.Delegate;
import com.lorvotor.system.uicore.input.Key;

/**
 * A combined handler calls every handler in list order and returns the last one's result.
 */
public abstract class KeyHandler extends Delegate
{
    public abstract boolean invoke(Key key);

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        KeyHandler handler1 = (KeyHandler)existing;
        KeyHandler handler2 = (KeyHandler)toAdd;
        // Combine and remove build the same relay; only the list filled in by combineLists or
        // removeLists differs.
        final KeyHandler newHandler = new KeyHandler(){
            @Override
            public boolean invoke(Key key)
            {
                // Starts false, so a handler with an empty list answers false.
                boolean result = false;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    // Each answer overwrites the previous one: handlers answering true then false
                    // give false, so an earlier true is lost.
                    result = ((KeyHandler)this.getDelegateList().get(i)).invoke(key);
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
        KeyHandler handler1 = (KeyHandler)existing;
        KeyHandler handler2 = (KeyHandler)toRemove;
        final KeyHandler newHandler = new KeyHandler(){
            @Override
            public boolean invoke(Key key)
            {
                boolean result = false;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    result = ((KeyHandler)this.getDelegateList().get(i)).invoke(key);
                }
                return result;
            }
        };
        removeLists(newHandler, handler1, handler2);
        if (handler1.getDelegateList().size() < 1)
        {
            return null;
        }
        return newHandler;
    }
}
