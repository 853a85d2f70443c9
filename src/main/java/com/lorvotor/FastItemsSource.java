/*
 * Keeps a copy of the items of a bound IEnumerable in source order, and keeps registered
 * per-property columns and listeners in step with it. setItemsSource detaches from the old source
 * and copies the new one into contents through attach. It then resets every column and raises
 * INSERT. After that, the handlers placed on the proxy in attach send ADD, REMOVE, REPLACE and
 * RESET changes to the dataSource* methods, which update contents, the lazily built
 * item-to-position index and each column, and then raise a matching event. Columns are shared by
 * key and reference counted between the register* calls and deregisterColumn, while the four empty
 * protected hooks at the end let subclasses subscribe to and unsubscribe from the source and its
 * items.
 */
package com.lorvotor;

import com.lorvotor.system.Action__3;
import com.lorvotor.system.ArgumentException;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.IList;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;

import java.util.Calendar;

public class FastItemsSource  implements IEnumerable, IFastItemsSource
{
    /**
     * Holds the locals of dataSourceChange; each of the other *State classes below does the same
     * for the method it is named after.
     */
    class DataSourceChangeState{
        public ColumnReference columnReference;
        
        public String propertyName;
        
    }
    
    class DeregisterColumnState{
        public ColumnReference columnReference;
        
        public String propertyName;
        
    }
    
    class IndexOfState{
        public Object item;
        
        public int result;
        
    }
    
    class RegisterColumnState{
        public ColumnReference columnReference;
        
        public String propertyName;
        
    }
    
    class RegisterColumnDateTimeState{
        public ColumnReference columnReference;
        
        public String propertyName;
        
    }
    
    class RegisterColumnIntState{
        public ColumnReference columnReference;
        
        public String propertyName;
        
    }
    
    class RegisterColumnObjectState{
        public ColumnReference columnReference;
        
        public String key;
        
    }
    
    /**
     * A single subscriber slot: setEvent replaces any earlier handler, and both
     * raiseDataSourceEvent overloads raise nothing while it is null.
     */
    public EventHandler__1<FastItemsSourceEventArgs> event = null;
    
    public void setEvent(EventHandler__1<FastItemsSourceEventArgs> value)
    {
        this.event = value;
    }
    
    public EventHandler__1<FastItemsSourceEventArgs> getEvent()
    {
        return this.event;
    }
    
    /**
     * The source currently bound; while it is null, attach adds no items, so contents stays empty
     * after setItemsSource(null).
     */
    private IEnumerable itemsSource;
    
    /**
     * Created by attach and dropped by detach; its two handler fields carry collection and
     * property changes back to this instance.
     */
    ItemSourceEventProxy itemsSourceEventProxy;
    
    /**
     * Registered columns, keyed by property name, or by property name plus "_object" for object
     * columns; each ColumnReference counts how many registrations share it.
     */
    private Dictionary__2<String, ColumnReference> columns;
    
    /**
     * The item list that every position-based call here works against (getItem, indexOf, column
     * ranges), rather than the source itself.
     */
    private List__1<Object> contents;
    
    /**
     * Maps each item to its first position in contents; null means it is not built yet, indexOf
     * builds it on demand, and setItemsSource and dataSourceReset throw it away.
     */
    private Dictionary__2<Object, Integer> index;
    
    /**
     * Starts with no source, no columns and no index, so items arrive only through setItemsSource.
     */
    public FastItemsSource()
    {
        this.columns = new Dictionary__2<String, ColumnReference>(new TypeInfo(String.class),new TypeInfo(ColumnReference.class));
        this.contents = new List__1<Object>(new TypeInfo(Object.class));
        this.index = null;
    }
    
    /**
     * Range notification, used here for INSERT, REMOVE, REPLACE and RESET.
     */
    private void raiseDataSourceEvent(FastItemsSourceEventAction action, int position, int count)
    {
        if (getEvent() != null)
            getEvent().invoke(this, new FastItemsSourceEventArgs(action, position, count));
    }
    
    /**
     * Notification for one property of the single item at position; the args carry CHANGE with a
     * count of 1.
     */
    private void raiseDataSourceEvent(int position, String property)
    {
        if (getEvent() != null)
            getEvent().invoke(this, new FastItemsSourceEventArgs(position, property));
    }
    
    /**
     * Passing the same instance returns at once without raising anything. Otherwise order matters:
     * detach must run while itemsSource and contents still describe the old source, so that its
     * handlers are the ones removed, and the columns are reset only after attach has refilled
     * contents. The INSERT event spans the whole new list, so a three-item source raises INSERT at
     * 0 with count 3, and a null source raises INSERT with count 0.
     */
    public IEnumerable setItemsSource(IEnumerable value)
    {
        if (this.itemsSource == value)
            return value;
        //detach - this should remove all the event handlers we put on the input sources.
        detach();
        this.itemsSource = value;
        this.contents.clear();
        this.index = null;
        //attach - this will recreate all the event handler for the new items source.
        attach();
        //reset any internal bookkeeping that needs to happen
        for (IEnumerator__1<ColumnReference> iter = this.columns.getValues().getEnumerator(); iter.moveNext();)
        {
            iter.getCurrent().fastItemColumn.reset();
        }
        //fire an insert to let everyone know that the items source has been swapped out.
        raiseDataSourceEvent(FastItemsSourceEventAction.INSERT,0,contents.getCount());
        return value;
    }
 
    public IEnumerable getItemsSource()
    {
        return this.itemsSource;
    }
    
    /**
     * Does nothing when no source is bound. Clearing the proxy's handler fields before dropping it
     * leaves the old proxy with nothing to call back into.
     */
    public void detach()
    {
        //remove the handlers from the current items source, if there is one.
        if (this.itemsSource != null)
        {
            detachCollectionHandler(this.itemsSource);
            detachItemHandlers(this.contents);
            itemsSourceEventProxy.weakCollectionChanged = null;
            itemsSourceEventProxy.weakPropertyChanged = null;
            itemsSourceEventProxy = null;
        }
    }
    
    /**
     * Appends each item of source to destination in enumeration order, then hands only those newly
     * copied items to attachItemHandlers as one batch.
     */
    protected void addAndAttachItemHandlers(IEnumerable source, List__1<Object> destination)
    {
        List__1<Object> added = new List__1<Object>(new TypeInfo(Object.class));
        for (IEnumerator iter = source.getEnumeratorObject(); iter.moveNext();)
        {
            Object item = iter.getCurrentObject();
            destination.add(item);
            added.add(item);
            Caster.dynamicCast(item, INotifyPropertyChanged.class);
        }
        attachItemHandlers(added);
    }
    
    /**
     * Has no effect while itemsSource is null. The handlers are placed on the proxy before
     * attachCollectionHandler runs, and contents is filled only after that.
     */
    public void attach()
    {
        //if we have a collection to bind to then lets start listening for changes and populate the internal list.
        if (itemsSource != null)
        {
            //the proxy passes collection and property changes on to this items source.
            itemsSourceEventProxy = new ItemSourceEventProxy(this);
            
            itemsSourceEventProxy.weakCollectionChanged = new Action__3<FastItemsSource, Object, NotifyCollectionChangedEventArgs>() {
			
			@Override
			public void invoke(FastItemsSource fastItemsSource,
					Object sender,
					NotifyCollectionChangedEventArgs args) {
		    	// Same dispatch as handleCollectionChanged; any action other than these four
		    	// leaves everything unchanged.
		    	switch (args.getAction())
		        {
		            case ADD:
		                fastItemsSource.dataSourceAdd(args.getNewStartingIndex(),args.getNewItems());
		                break;
		            case REMOVE:
		            	fastItemsSource.dataSourceRemove(args.getOldStartingIndex(),args.getOldItems());
		                break;
		            case REPLACE:
		            	fastItemsSource.dataSourceReplace(args.getNewStartingIndex(),args.getOldItems(),args.getNewItems());
		                break;
		            case RESET:
		            	fastItemsSource.dataSourceReset();
		                break;
		        }
			}
			};
			
            itemsSourceEventProxy.weakPropertyChanged = new Action__3<FastItemsSource, Object, PropertyChangedEventArgs>() {
			
			@Override
			public void invoke(FastItemsSource fastItemsSource,
					Object sender,
					PropertyChangedEventArgs args) {
				// sender is the item whose property changed; dataSourceChange maps it to its
				// position.
				fastItemsSource.dataSourceChange(sender, args.getPropertyName());
			}
			};
                
            attachCollectionHandler(itemsSource);
            addAndAttachItemHandlers(itemsSource, contents);
        }
    }
    
    /**
     * The index is fixed before insertRange because the loop reads contents at its positions
     * before the insert. With contents [a,b,c] and x added at 1, b moves from 1 to 2, c moves from
     * 2 to 3, and then indexItems maps x to 1.
     */
    protected void dataSourceAdd(int newStartingIndex, IList itemsAdded)
    {
        attachItemHandlers(itemsAdded);
        //fix index
        if (this.index != null)
        {
            for (int j = newStartingIndex; j < contents.getCount(); j++)
            {
                Object moved = contents.inner[j];
                // Only an item whose recorded position is this exact slot is shifted; a later
                // duplicate of an earlier item keeps the earlier position.
                if (index.containsKey(moved) && index.getItem(moved) == j)
                    index.setItem(moved, itemsAdded.getCount() + j);
            }
            indexItems(itemsAdded, newStartingIndex);
        }
        contents.insertRange(newStartingIndex, Caster.genericDynamicCast(itemsAdded, new TypeInfo(IEnumerable__1.class, new TypeInfo[]{new TypeInfo(Object.class)})));
        //tell the column that we grew and allow it to update the columns.  
        for (IEnumerator__1<ColumnReference> iter = this.columns.getValues().getEnumerator(); iter.moveNext();)
        {
            // Each column gets the insert position and count, at a point where contents already
            // holds the new items.
            iter.getCurrent().fastItemColumn.insertRange(newStartingIndex, itemsAdded.getCount());
        }
        //raise event to let everyone else know about the change.
        raiseDataSourceEvent(FastItemsSourceEventAction.INSERT, newStartingIndex, itemsAdded.getCount());
    }
    
    /**
     * contents is shortened first, so the repair loop below reads positions after the removal.
     * Example: with [a,b,c,d] and b,c removed at 1, contents becomes [a,d], the keys b and c are
     * dropped, and d's stored 3 equals 1+2, so it becomes 1.
     */
    protected void dataSourceRemove(int oldStartingIndex, IList oldItems)
    {
        detachItemHandlers(oldItems);
        contents.removeRange(oldStartingIndex, oldItems.getCount());
        //fix index
        if (this.index != null)
        {
            IEnumerator iter = oldItems.getEnumeratorObject();
            while(iter.moveNext()){
            	Object removed = iter.getCurrentObject();
                // A removed item whose first position lies before the removed range is still
                // present there, so its entry is kept.
                if (index.containsKey(removed) && index.getItem(removed) >= oldStartingIndex)
                    index.removeKey(removed);
            }
            for (int j = oldStartingIndex; j < contents.getCount(); j++)
            {
                Object moved = contents.inner[j];
                // Items with no entry, whose earlier copy was just removed, are mapped to their
                // new slot, and so are items whose entry was exactly the old position; an entry
                // that points to an earlier occurrence stays as it is.
                if (!index.containsKey(moved) || index.getItem(moved) == j + oldItems.getCount())
                    index.setItem(moved, j);
            }
        }
        //tell the columns that the underlying items source contracted and let them adjust...
        for (IEnumerator__1<ColumnReference> iter = this.columns.getValues().getEnumerator(); iter.moveNext();)
        {
            iter.getCurrent().fastItemColumn.removeRange(oldStartingIndex, oldItems.getCount());
        }
        //tell the whole world that we shrunk...
        raiseDataSourceEvent(FastItemsSourceEventAction.REMOVE, oldStartingIndex, oldItems.getCount());
    }
    
    /**
     * Maps each item to its position from startingIndex on; an item already mapped keeps the
     * earlier of its two positions.
     */
    private void indexItems(IList items, int startingIndex)
    {
        for (int j = 0; j < items.getCount(); j++)
        {
            Object item = items.getItemObject(j);
            if (!index.containsKey(item))
                index.add(item, startingIndex + j);
            else if (index.getItem(item) > startingIndex + j)
                index.setItem(item, startingIndex + j);
        }
    }
    
    /**
     * Overwrites slots in place, so contents keeps its length and only newItems.getCount() slots
     * from newStartingIndex change.
     */
    protected void dataSourceReplace(int newStartingIndex, IList oldItems, IList newItems)
    {
        detachItemHandlers(oldItems);
        attachItemHandlers(newItems);
        for (int k = 0; k < newItems.getCount(); k++)
        {
            contents.inner[newStartingIndex + k] = newItems.getItemObject(k);
        }
        //fix index
        if (this.index != null)
        {
            IEnumerator iter = oldItems.getEnumeratorObject();
            while(iter.moveNext()){
            	Object removed = iter.getCurrentObject();
                index.removeKey(removed);
            }
            indexItems(newItems, newStartingIndex);
        }

        //tell all the columns that the items in this range were replaced.
        for (IEnumerator__1<ColumnReference> iter1 = this.columns.getValues().getEnumerator(); iter1.moveNext();)
        {
            iter1.getCurrent().fastItemColumn.replaceRange(newStartingIndex, newItems.getCount());
        }
        //let the whole world know that we replaced items!
        raiseDataSourceEvent(FastItemsSourceEventAction.REPLACE, newStartingIndex, oldItems.getCount());
    }
    
    /**
     * Rebuilds contents from scratch by enumerating the current source again. The index is dropped
     * so that the next indexOf rebuilds it, and RESET carries the new item count.
     */
    protected void dataSourceReset()
    {
        detachItemHandlers(contents);
        contents.clear();
        this.index = null;
        addAndAttachItemHandlers(this.itemsSource, contents);

        //cause the dependant resources to update
        for (IEnumerator__1<ColumnReference> iter = this.columns.getValues().getEnumerator(); iter.moveNext();)
        {
            iter.getCurrent().fastItemColumn.reset();
        }
        raiseDataSourceEvent(FastItemsSourceEventAction.RESET, 0, contents.getCount());
    }
    
    /**
     * Maps the changed item to its first position, then refreshes that one row in the plain column
     * for the property and in its "_object" column, whichever of the two are registered, before
     * raising a CHANGE event. An item not found in contents causes ArgumentException. For a
     * duplicated item, only its first occurrence is refreshed.
     */
    protected void dataSourceChange(Object sender, String propertyName)
    {
        DataSourceChangeState state = new DataSourceChangeState();
        state.propertyName = propertyName;
        state.columnReference = null;
        int index = indexOf(sender);
        if (index == -1)
        {
            throw new ArgumentException("item");
        }
        // tryGetValue returns the found column through byRef.value, the same pattern used for
        // every dictionary lookup in this class.
        ByRefParam<ColumnReference> byRef = new ByRefParam<ColumnReference>(state.columnReference);
        boolean found = this.columns.tryGetValue(state.propertyName, byRef);
        state.columnReference = byRef.value;
        if (found)
        {
            state.columnReference.fastItemColumn.replaceRange(index, 1);
        }
        ByRefParam<ColumnReference> objectByRef = new ByRefParam<ColumnReference>(state.columnReference);
        boolean objectFound = this.columns.tryGetValue(state.propertyName + "_object", objectByRef);
        state.columnReference = objectByRef.value;
        if (objectFound)
        {
            state.columnReference.fastItemColumn.replaceRange(index, 1);
        }
        raiseDataSourceEvent(index, state.propertyName);
    }
    
    public int getCount()
    {
        return this.contents.getCount();
    }
    
    /**
     * Reads the backing array of contents directly by position.
     */
    public Object getItem(int index)
    {
        return this.contents.inner[index];
    }
    
    public IEnumerator getEnumeratorObject()
    {
        return this.contents.getEnumerator();
    }
    
    /**
     * Looking up an item object returns its position, exactly as indexOf does.
     */
    public int getItem(Object item)
    {
        return indexOf(item);
    }
    
    /**
     * The first call on a non-empty list builds the index in one pass; for [a,b,a] it maps a to 0
     * and b to 1. Empty contents leave index null and give -1. After that, each lookup is one
     * dictionary probe, and add, remove and replace keep the index current until setItemsSource or
     * dataSourceReset drops it.
     */
    public int indexOf(Object item)
    {
        IndexOfState state = new IndexOfState();
        state.item = item;
        state.result = 0;
        if (this.index == null && this.contents.getCount() > 0)
        {
            this.index = new Dictionary__2<Object, Integer>(new TypeInfo(Object.class),new TypeInfo(Integer.class));
            int i = 0;
            for (IEnumerator__1<Object> iter = this.contents.getEnumerator(); iter.moveNext();)
            {
            	Object myItem = iter.getCurrent();
                if (!index.containsKey(myItem))
                {
                    index.add(myItem, i);
                }
                i++;
            }
        }
        //nothing to look up in an empty items source.
        if (this.index == null)
        {
            return -1;
        }
        //In the case there is a double up item we will always return the first occurance.
        ByRefParam<Integer> byRef = new ByRefParam<Integer>(state.result);
        boolean found = this.index.tryGetValue(state.item, byRef);
        state.result = byRef.value;
        if (found)
        {
            return state.result;
        }
        return -1;
    }
    
    /**
     * Returns null for a null name. Otherwise it reuses or creates the column under the bare
     * property name, the same key space that registerColumn and registerColumnInt use, and adds
     * one registration, which a matching deregisterColumn later takes back.
     */
    public IFastItemColumn__1<Calendar> registerColumnDateTime(String propertyName)
    {
        RegisterColumnDateTimeState state = new RegisterColumnDateTimeState();
        state.propertyName = propertyName;
        if (state.propertyName != null)
        {
            state.columnReference = null;
            ByRefParam<ColumnReference> byRef = new ByRefParam<ColumnReference>(state.columnReference);
            boolean found = this.columns.tryGetValue(state.propertyName, byRef);
            state.columnReference = byRef.value;
            if (!found)
            {
                state.columnReference = new ColumnReference(new FastItemDateTimeColumn(this, state.propertyName));
				this.columns.add(state.propertyName, state.columnReference);
            }
            state.columnReference.setReferences(state.columnReference.getReferences() + 1);
            return (IFastItemColumn__1<Calendar>)Caster.genericDynamicCast(state.columnReference.fastItemColumn, 
                    new TypeInfo(IFastItemColumn__1.class, new TypeInfo[]{new TypeInfo(Calendar.class)}));
        }
        return null;
    }
    
    /**
     * The "_object" key lets this column sit beside a typed column for the same property, while
     * the column itself is built with the bare name. A null name returns null.
     */
    @SuppressWarnings("unchecked")
	public IFastItemColumn__1<Object> registerColumnObject(String propertyName)
    {
        RegisterColumnObjectState state = new RegisterColumnObjectState();
        state.key = propertyName + "_object";
        if (propertyName != null)
        {
            state.columnReference = null;
            ByRefParam<ColumnReference> byRef = new ByRefParam<ColumnReference>(state.columnReference);
            boolean found = this.columns.tryGetValue(state.key, byRef);
            state.columnReference = byRef.value;
            if (!found)
            {
                state.columnReference = new ColumnReference(new FastItemObjectColumn(this, propertyName));
				this.columns.add(state.key, state.columnReference);
            }
            state.columnReference.setReferences(state.columnReference.getReferences() + 1);
            return (IFastItemColumn__1<Object>)Caster.genericDynamicCast(state.columnReference.fastItemColumn, 
                    new TypeInfo(IFastItemColumn__1.class, new TypeInfo[]{new TypeInfo(Object.class)}));
        }
        return null;
    }
    
    public IFastItemColumn__1<Integer> registerColumnInt(String propertyName)
    {
        RegisterColumnIntState state = new RegisterColumnIntState();
        //support registering by null by mapping it to an empty property name
        state.propertyName = propertyName;
        if (state.propertyName == null)
            state.propertyName = "";
        state.columnReference = null;
        ByRefParam<ColumnReference> byRef = new ByRefParam<ColumnReference>(state.columnReference);
        boolean found = this.columns.tryGetValue(state.propertyName, byRef);
        state.columnReference = byRef.value;
        if (!found) {
            state.columnReference = new ColumnReference(new FastItemIntColumn(this, state.propertyName));
			this.columns.add(state.propertyName, state.columnReference);
        }
        state.columnReference.setReferences(state.columnReference.getReferences() + 1);
        // Returns whatever column is stored under the key, including one that another register
        // method created for the same name.
        return (IFastItemColumn__1<Integer>)Caster.genericDynamicCast(state.columnReference.fastItemColumn, 
                new TypeInfo(IFastItemColumn__1.class, new TypeInfo[]{new TypeInfo(Integer.class)}));
    }
    
    /**
     * Registering the same name twice returns the same column, and its count goes from 1 to 2. A
     * null name shares the empty-string entry.
     */
    public IFastItemColumn__1<Double> registerColumn(String propertyName)
    {
        RegisterColumnState state = new RegisterColumnState();
        //support registering by null by mapping it to an empty property name
        state.propertyName = propertyName;
        if (state.propertyName == null)
            state.propertyName = "";
        state.columnReference = null;
        ByRefParam<ColumnReference> byRef = new ByRefParam<ColumnReference>(state.columnReference);
        boolean found = this.columns.tryGetValue(state.propertyName, byRef);
        state.columnReference = byRef.value;
        if (!found)
        {
            state.columnReference = new ColumnReference(new FastItemColumn(this, state.propertyName));
			this.columns.add(state.propertyName, state.columnReference);
        }
        state.columnReference.setReferences(state.columnReference.getReferences() + 1);
        return (IFastItemColumn__1<Double>)Caster.genericDynamicCast(state.columnReference.fastItemColumn, 
                new TypeInfo(IFastItemColumn__1.class, new TypeInfo[]{new TypeInfo(Double.class)}));
    }
    
    /**
     * Undoes a register call. The key is the property name, switched to the "_object" form when
     * the column casts to an object column. The count drops by one, and the entry is removed at 0,
     * so a column registered twice is removed only by the second call. Only a non-null property
     * name reaches the lookup, and an unknown key changes nothing.
     */
    public void deregisterColumn(IFastItemColumnPropertyName column)
    {
        DeregisterColumnState state = new DeregisterColumnState();
        state.propertyName = (column == null) ? null : column.getPropertyName();
        String key2 = state.propertyName;
        if (Caster.genericDynamicCast(column,  new TypeInfo(IFastItemColumn__1.class, new TypeInfo[]{new TypeInfo(Object.class)})) != null)
        {
            key2 = state.propertyName + "_object";
        }
        if (state.propertyName != null)
        {
            state.columnReference = null;
            ByRefParam<ColumnReference> byRef = new ByRefParam<ColumnReference>(state.columnReference);
            // Object columns are registered under the "_object" key.
            boolean found = this.columns.tryGetValue(key2, byRef);
            state.columnReference = byRef.value;
            if (found)
            {
                state.columnReference.setReferences(state.columnReference.getReferences() - 1);
                if (state.columnReference.getReferences() == 0)
					this.columns.removeKey(key2);
            }
        }
        
    }
    
    /**
     * Returns the live list, not a copy, so subclasses read and change contents directly.
     */
    protected List__1<Object> getContents()
    {
    	return contents;
    }
    
    /**
     * Lets callers pass collection changes in directly, using the same action mapping as the
     * handler set in attach; other actions are ignored.
     */
    public void handleCollectionChanged(NotifyCollectionChangedEventArgs args)
	{
    	switch (args.getAction())
        {
            case ADD:
                dataSourceAdd(args.getNewStartingIndex(),args.getNewItems());
                break;
            case REMOVE:
            	dataSourceRemove(args.getOldStartingIndex(),args.getOldItems());
                break;
            case REPLACE:
            	dataSourceReplace(args.getNewStartingIndex(),args.getOldItems(),args.getNewItems());
                break;
            case RESET:
            	dataSourceReset();
                break;
        }
	}
    
    /**
     * Exposes the live contents list through the non-generic IList interface.
     */
    public IList contentsAsIList()
    {
    	return this.contents;
    }
    
    // overrides
    
    protected void attachCollectionHandler(IEnumerable source)
    {
    	
    	
    }
    
    /**
     * These hooks are empty here, for subclasses to override. attachItemHandlers receives the
     * items copied by addAndAttachItemHandlers and each added or replacing batch.
     * detachItemHandlers receives all of contents from detach and dataSourceReset, and each
     * removed or replaced batch.
     */
    protected void attachItemHandlers(IList itemsAdded)
    {
        
    }
    
    /**
     * Called from detach with the outgoing source, before itemsSource is reassigned.
     */
    protected void detachCollectionHandler(IEnumerable source)
    {
    	
    }
    
    
    protected void detachItemHandlers(IList oldItems)
    {
        
    }
    
}
