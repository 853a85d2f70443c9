/*
 * Extends the generic list by overriding its protected do* hooks, so each change is made in the
 * storage by the base list and then described in a NotifyCollectionChangedEventArgs. Each override
 * captures any item the event needs before calling the base hook, because the base call shifts or
 * overwrites that slot. The two handler fields are plain references set by their setters, and
 * combining several listeners is left to the delegate classes.
 */
package com.lorvotor.system.collections.objectmodel;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedAction;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;

/**
 * A list that raises CollectionChanged after every add, insert, remove and replace. Clearing
 * raises CollectionResetting first, while the items can still be read, and then a RESET change.
 */
public class ObservableCollection__1<T> extends List__1<T>
{
    /**
     * Null means no listener; the setter replaces the current handler instead of adding to it.
     */
    public NotifyCollectionChangedEventHandler collectionChanged = null;

    public void setCollectionChanged(NotifyCollectionChangedEventHandler value)
    {
        this.collectionChanged = value;
    }

    public NotifyCollectionChangedEventHandler getCollectionChanged()
    {
        return this.collectionChanged;
    }

    /**
     * Receives a fresh, empty EventArgs before clearing; null means nothing is raised at that
     * point.
     */
    public EventHandler__1<EventArgs> collectionResetting = null;

    public void setCollectionResetting(EventHandler__1<EventArgs> value)
    {
        this.collectionResetting = value;
    }

    public EventHandler__1<EventArgs> getCollectionResetting()
    {
        return this.collectionResetting;
    }

    public ObservableCollection__1(TypeInfo typeArg)
    {
        super(typeArg);
    }

    /**
     * The handler is read through the getter, so an override of getCollectionChanged is honoured;
     * with no handler, the args are built and then dropped.
     */
    private void raiseCollectionChanged(NotifyCollectionChangedEventArgs args)
    {
        if (this.getCollectionChanged() != null)
        {
            this.getCollectionChanged().invoke(this, args);
        }
    }

    @Override
    protected void doAddItem(T item)
    {
        super.doAddItem(item);
        // The index is taken after the base add, so the first item added to an empty list reports
        // index 0.
        this.raiseCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.ADD, item, this.getCount() - 1));
    }

    @Override
    protected void doInsertItem(int index, T item)
    {
        // The base appends through doAddItem, which raises the change itself.
        if (index == this.getCount())
        {
            // Returning here keeps the insert path below from raising a second ADD for the same
            // item.
            this.doAddItem(item);
            return;
        }
        super.doInsertItem(index, item);
        this.raiseCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.ADD, item, index));
    }

    @Override
    protected void doRemoveItem(int index)
    {
        // The removed item is read before the base call shifts it away; an out-of-range index
        // gives null here instead of throwing, leaving the range check to the base call.
        T item = index >= 0 && index < this.getCount() ? this.inner[index] : null;
        super.doRemoveItem(index);
        // For the list [a, b, c], removing index 1 reports b at old index 1.
        this.raiseCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REMOVE, item, index));
    }

    @Override
    protected void doSetItem(int index, T item)
    {
        // The old value is captured before the base call overwrites the slot, so REPLACE can carry
        // both the new and the old item.
        T oldItem = index >= 0 && index < this.getCount() ? this.inner[index] : null;
        super.doSetItem(index, item);
        this.raiseCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REPLACE, item, oldItem, index));
    }

    @Override
    protected void doClearItems()
    {
        // Raised while the list is still full; if this handler throws, the base clear and the
        // RESET event do not happen.
        if (this.getCollectionResetting() != null)
        {
            this.getCollectionResetting().invoke(this, new EventArgs());
        }
        super.doClearItems();
        // RESET carries no item lists, and both of its indexes stay -1.
        this.raiseCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.RESET));
    }
}
