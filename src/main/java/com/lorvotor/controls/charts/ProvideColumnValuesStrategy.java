/*
 * Multicast delegate whose handlers each compute a sequence of doubles from a financial
 * calculation data source. Combining or removing handlers builds a new delegate holding the merged
 * list. Invoking that delegate calls every handler in list order and returns only the last
 * handler's result, so earlier results are computed and then dropped.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.system.collections.generic.IEnumerable__1;

/**
 * Delegate computing a supporting series from a whole calculation data source.
 * Combined handlers run in list order; the result is the last handler's.
 */
public abstract class ProvideColumnValuesStrategy extends Delegate
{
    public abstract IEnumerable__1<Double> invoke(FinancialCalculationDataSource dataSource);

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        ProvideColumnValuesStrategy newHandler = new ProvideColumnValuesStrategy() {
            @Override
            public IEnumerable__1<Double> invoke(FinancialCalculationDataSource dataSource)
            {
                // With an empty delegate list this stays null and null is returned.
                IEnumerable__1<Double> result = null;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    result = ((ProvideColumnValuesStrategy)this.getDelegateList().get(i)).invoke(dataSource);
                }
                return result;
            }
        };
        // The anonymous invoke reads newHandler's own delegate list, so that list must be filled
        // here before the handler is used.
        combineLists(newHandler, (ProvideColumnValuesStrategy)existing, (ProvideColumnValuesStrategy)toAdd);
        return newHandler;
    }

    @Override
    public Delegate removeCore(Delegate existing, Delegate toRemove)
    {
        ProvideColumnValuesStrategy handler1 = (ProvideColumnValuesStrategy)existing;
        ProvideColumnValuesStrategy newHandler = new ProvideColumnValuesStrategy() {
            @Override
            public IEnumerable__1<Double> invoke(FinancialCalculationDataSource dataSource)
            {
                IEnumerable__1<Double> result = null;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    result = ((ProvideColumnValuesStrategy)this.getDelegateList().get(i)).invoke(dataSource);
                }
                return result;
            }
        };
        // The removal result is built from existing's list minus toRemove's entries.
        removeLists(newHandler, handler1, (ProvideColumnValuesStrategy)toRemove);
        // Removing the last handler gives null rather than an empty delegate, so null stands for
        // "no handlers left".
        if (newHandler.getDelegateList().size() < 1)
        {
            return null;
        }
        return newHandler;
    }
}
