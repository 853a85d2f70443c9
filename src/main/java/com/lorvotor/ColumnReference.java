/*
 * Pairs one registered fast item column with a count of the registrations sharing it; the count
 * starts at zero and changes only through setReferences.
 */
package com.lorvotor;

/**
 * A registered column and how many registrations share it.
 */
public class ColumnReference
{
    public IFastItemColumnInternal fastItemColumn;

    private int _references;

    public ColumnReference(IFastItemColumnInternal fastItemColumn)
    {
        this.fastItemColumn = fastItemColumn;
    }

    public int getReferences()
    {
        return _references;
    }

    public int setReferences(int value)
    {
        _references = value;
        return value;
    }
}
