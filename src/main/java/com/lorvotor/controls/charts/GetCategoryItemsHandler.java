/*
 * Delegate type for fetching the data items of a run of categories. Combining or removing builds a
 * new anonymous multicast handler, and combineLists or removeLists fills that handler's list from
 * the two operands.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Delegate returning the data items of count categories starting at index.
 * Combined handlers run in list order; the result is the last handler's.
 */
public abstract class GetCategoryItemsHandler extends Delegate
{
    public abstract Object[] invoke(int index, int count);

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        GetCategoryItemsHandler newHandler = new GetCategoryItemsHandler() {
            @Override
            public Object[] invoke(int index, int count)
            {
                // With an empty handler list the loop never runs, so null is returned.
                Object[] result = null;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    result = ((GetCategoryItemsHandler)this.getDelegateList().get(i)).invoke(index, count);
                }
                return result;
            }
        };
        // Both operands are cast to this type, so a delegate of another type here fails with
        // ClassCastException.
        combineLists(newHandler, (GetCategoryItemsHandler)existing, (GetCategoryItemsHandler)toAdd);
        return newHandler;
    }

    @Override
    public Delegate removeCore(Delegate existing, Delegate toRemove)
    {
        GetCategoryItemsHandler handler1 = (GetCategoryItemsHandler)existing;
        GetCategoryItemsHandler newHandler = new GetCategoryItemsHandler() {
            @Override
            public Object[] invoke(int index, int count)
            {
                Object[] result = null;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    result = ((GetCategoryItemsHandler)this.getDelegateList().get(i)).invoke(index, count);
                }
                return result;
            }
        };
        removeLists(newHandler, handler1, (GetCategoryItemsHandler)toRemove);
        // The size check reads the list of existing after removeLists has run. When that list
        // holds no handlers the result is null; otherwise it is the new multicast handler.
        if (handler1.getDelegateList().size() < 1)
        {
            return null;
        }
        return newHandler;
    }
}
