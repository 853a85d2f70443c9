/*
 * Works as a first-in first-out queue on top of Collection__1, using its inner array, doAddItem
 * and doRemoveItem: enqueue appends at the end, while dequeue and peek use index 0.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.objectmodel.Collection__1;

public class Queue__1<T> extends Collection__1<T> implements IHasTypeParameters {
    /**
     * Reports Queue__1 with __t as its type parameter and the superclass's descriptor as its only
     * base.
     */
    @Override
    public TypeInfo getTypeInfo() {
        TypeInfo __i_com_lorvotor_system_collections_objectmodel_Collection__1 = super.getTypeInfo();
        TypeInfo retVal = new TypeInfo(Queue__1.class);
        retVal.baseTypeInfos = new TypeInfo[]{__i_com_lorvotor_system_collections_objectmodel_Collection__1};
        retVal.typeParameters = new TypeInfo[]{__t};
        return retVal;
    }


    protected TypeInfo __t;


    public Queue__1(TypeInfo typeArg) {
        super(typeArg);
        this.__t = typeArg;
    }


    /**
     * Removes and returns the item at index 0, the oldest one passed to enqueue.
     * An empty queue gives index -1 and throws ArrayIndexOutOfBoundsException.
     */
    public T dequeue() {
        int i = Math.min(0, this.getCount() - 1);
        T item = null;
        item = this.inner[i];
        doRemoveItem(i);
        return item;
    }


    public void enqueue(T item) {
        doAddItem(item);
    }


    public T peek() {
        // Uses the same index as dequeue but removes nothing, so an empty queue throws here too.
        int i = Math.min(0, this.getCount() - 1);
        return this.inner[i];
    }


}
