/*
 * Delegate type for supporting-series calculations over a source sequence and a period.
 * combineCore and removeCore each create a new anonymous strategy whose invoke calls every entry
 * in its own delegate list with the same source and period.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.system.collections.generic.IEnumerable__1;

/**
 * Delegate computing a supporting series (moving average, deviation, ...) of a column over a period.
 * Combined handlers run in list order; the result is the last handler's.
 */
public abstract class SupportingCalculationStrategy extends Delegate
{
    public abstract IEnumerable__1<Double> invoke(IEnumerable__1<Double> source, int period);

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        SupportingCalculationStrategy newHandler = new SupportingCalculationStrategy() {
            @Override
            public IEnumerable__1<Double> invoke(IEnumerable__1<Double> source, int period)
            {
                // An empty delegate list yields null.
                IEnumerable__1<Double> result = null;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    // Each result overwrites the previous one, so earlier handlers' outputs are
                    // discarded, though each handler is still called.
                    result = ((SupportingCalculationStrategy)this.getDelegateList().get(i)).invoke(source, period);
                }
                return result;
            }
        };
        // Both operands are cast first, so passing a different delegate type fails here with a
        // ClassCastException.
        combineLists(newHandler, (SupportingCalculationStrategy)existing, (SupportingCalculationStrategy)toAdd);
        return newHandler;
    }

    @Override
    public Delegate removeCore(Delegate existing, Delegate toRemove)
    {
        SupportingCalculationStrategy handler1 = (SupportingCalculationStrategy)existing;
        SupportingCalculationStrategy newHandler = new SupportingCalculationStrategy() {
            @Override
            public IEnumerable__1<Double> invoke(IEnumerable__1<Double> source, int period)
            {
                IEnumerable__1<Double> result = null;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    result = ((SupportingCalculationStrategy)this.getDelegateList().get(i)).invoke(source, period);
                }
                return result;
            }
        };
        removeLists(newHandler, handler1, (SupportingCalculationStrategy)toRemove);
        // Unlike combineCore, removal can leave nothing: when the new handler's list is empty,
        // null is returned instead of an empty strategy.
        if (newHandler.getDelegateList().size() < 1)
        {
            return null;
        }
        return newHandler;
    }
}
