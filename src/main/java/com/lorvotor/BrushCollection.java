/*
 * A brush list that reports every add, insert, replace, remove and clear to one settable handler.
 * Each override lets the base list change first and raises the event afterwards, so the handler
 * sees the new state. Adds report the new index, replacements report both the new and the old
 * brush, and a clear reports a bare reset.
 */
package com.lorvotor;

import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedAction;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;
import com.lorvotor.system.uicore.media.Brush;

/**
 * List of brushes that raises CollectionChanged after every change.
 */
public class BrushCollection extends List__1<Brush>
{
    /**
     * Setting replaces any earlier handler; null turns notification off.
     */
    private NotifyCollectionChangedEventHandler _collectionChanged;

    public BrushCollection()
    {
        super(new TypeInfo(Brush.class));
    }

    public NotifyCollectionChangedEventHandler setCollectionChanged(NotifyCollectionChangedEventHandler value)
    {
        _collectionChanged = value;
        return value;
    }

    public NotifyCollectionChangedEventHandler getCollectionChanged()
    {
        return _collectionChanged;
    }

    @Override
    protected void doAddItem(Brush item)
    {
        super.doAddItem(item);
        // getCount() - 1 is read after the base add, so it is the index of the brush just
        // appended.
        onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.ADD, item, getCount() - 1));
    }

    @Override
    protected void doInsertItem(int index, Brush item)
    {
        // Checked before the base insert changes the count: inserting at index 3 into a list of 3
        // items counts as an append.
        boolean append = index == getCount();
        super.doInsertItem(index, item);
        // An append goes through doAddItem, which raises the event itself.
        if (!append)
        {
            onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.ADD, item, index));
        }
    }

    @Override
    protected void doSetItem(int index, Brush item)
    {
        // The old brush is read first, because after the base call that index holds the new one.
        Brush old = getItem(index);
        super.doSetItem(index, item);
        onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REPLACE, item, old, index));
    }

    @Override
    protected void doRemoveItem(int index)
    {
        // Read before removal, since afterwards the index holds the next brush or is out of range.
        Brush old = getItem(index);
        super.doRemoveItem(index);
        onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REMOVE, old, index));
    }

    @Override
    protected void doClearItems()
    {
        super.doClearItems();
        onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.RESET));
    }

    private void onCollectionChanged(NotifyCollectionChangedEventArgs args)
    {
        if (_collectionChanged != null)
        {
            // The collection itself is passed as sender.
            _collectionChanged.invoke(this, args);
        }
    }
}
