/*
 * Keeps a doubly linked chain of LinkedListNode__1 values through its first and last nodes, adds
 * at either end and unlinks a given node; each new node gets the list's TypeInfo. No count is
 * kept, so callers walk from getFirst along next.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;

public class LinkedList__1<T> implements IHasTypeParameters
{
    private LinkedListNode__1<T> _first;

    private LinkedListNode__1<T> _last;

	protected TypeInfo __t;


	public TypeInfo getTypeInfo()
	{
		TypeInfo ti = new TypeInfo(LinkedList__1.class);
		ti.typeParameters = new TypeInfo[] { __t };
		return ti;
	}	


	public LinkedList__1(TypeInfo typeInfo)
	{
		this.__t = typeInfo;
	}

    public LinkedListNode__1<T> getFirst() 
    {
        return _first;
    }

    public LinkedListNode__1<T> getLast() 
    {
        return _last;
    }

    /**
     * On an empty list the one new node becomes both first and last; otherwise it is linked in
     * front of the old first node.
     */
    public void addFirst(T value) 
    {
        LinkedListNode__1<T> fr = _first;
        if (fr == null) {
            _last = _first = new LinkedListNode__1<T>(__t, value);
        } 
        else 
        {
            _first = new LinkedListNode__1<T>(__t, value);
            _first.next = fr;
            fr.prev = _first;
        }
    }

    public void addLast(T value) 
    {
        LinkedListNode__1<T> lst = _last;
        if (lst == null) {
            _last = _first = new LinkedListNode__1<T>(__t, value);
        } 
        else 
        {
            _last = new LinkedListNode__1<T>(__t, value);
            _last.prev = lst;
            lst.next = _last;
        }
    }

    /**
     * The node must belong to this list, since only this list's ends are updated. Removing the
     * only node leaves first and last null, and the node's own links are cleared so that it holds
     * no neighbours.
     */
    public void remove(LinkedListNode__1<T> node) 
    {
        if (_first == node) 
        {
            _first = node.next;
            if (node.next != null) node.next.prev = null;
        }

        if (_last == node) 
        {
            _last = node.prev;
            if (node.prev != null) node.prev.next = null;
        }

        if (node.prev != null) node.prev.next = node.next;

        if (node.next != null) node.next.prev = node.prev;

        node.next = null;
        node.prev = null;
    }
}
