/*
 * Easing delegate whose combined and reduced forms call each listed function in order and return
 * the last result, or 0 for an empty list.
 */
package com.lorvotor;

public abstract class EasingFunctionHandler extends Delegate
{
    public abstract double invoke(double time);

    @Override
    public Delegate combineCore(Delegate a, Delegate b)
    {
        EasingFunctionHandler d = new EasingFunctionHandler()
        {
            @Override
            public double invoke(double time)
            {
                double result = 0;
                // Every listed function gets the same time and earlier results are discarded, so
                // the list [f, g] returns g(time).
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    result = ((EasingFunctionHandler)getDelegateList().get(i)).invoke(time);
                }
                return result;
            }
        };
        // d's list becomes a's delegates followed by b's.
        combineLists(d, a, b);
        return d;
    }

    @Override
    public Delegate removeCore(Delegate a, Delegate b)
    {
        EasingFunctionHandler d = new EasingFunctionHandler()
        {
            @Override
            public double invoke(double time)
            {
                double result = 0;
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    result = ((EasingFunctionHandler)getDelegateList().get(i)).invoke(time);
                }
                return result;
            }
        };
        // d's list is a's without the last run of b's delegates; Delegate.remove turns an empty
        // result into null.
        removeLists(d, a, b);
        return d;
    }
}
