package com.lorvotor;

import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;

// This is the implementation of the IPool interface, that uses its own private lists
public class Pool__1<T> implements IIndexedPool__1<T>, IHasTypeParameters
{
	private Func__1<T> _create;
	private Action__1<T> _disactivate, _activate, _destroy;
	private List__1<T> _active, _inactive;

	protected TypeInfo __t;
	public TypeInfo getTypeInfo()
	{
		// Builds a new TypeInfo on each call, listing both pool interfaces as base types and __t
		// as the type parameter.
		TypeInfo ipoolTI = new TypeInfo(IIndexedPool__1.class, new TypeInfo[] {__t});
		TypeInfo pooolTI = new TypeInfo(IPool__1.class, new TypeInfo[] {__t});
		TypeInfo TI = new TypeInfo(Pool__1.class);
		TI.baseTypeInfos = new TypeInfo[2];
		TI.baseTypeInfos[0] = ipoolTI;
		TI.baseTypeInfos[1] = pooolTI;
		TI.typeParameters = new TypeInfo[] {__t};
		return TI;
	}

	/**
	 * The active and inactive lists are both created with the element TypeInfo passed in.
	 */
	public Pool__1(TypeInfo typeInfo)
	{
		this.__t = typeInfo;

		this.setActive(new List__1<T>(typeInfo));
		this.setInactive(new List__1<T>(typeInfo));
	}

	// Implement IIndexedPool
	public Func__1<T> setCreate(Func__1<T> value)
	{
		_create = value;
		return value;
	}
	public Func__1<T> getCreate()
	{
		return _create;
	}
	public Action__1<T> setDisactivate(Action__1<T> value)
	{
		_disactivate = value;
		return value;
	}
	public Action__1<T> getDisactivate()
	{
		return _disactivate;
	}
	public Action__1<T> setActivate(Action__1<T> value)
	{
		_activate = value;
		return value;
	}
	public Action__1<T> getActivate()
	{
		return _activate;
	}
	public Action__1<T> setDestroy(Action__1<T> value)
	{
		_destroy = value;
		return value;
	}
	public Action__1<T> getDestroy()
	{
		return _destroy;
	}

	// Implement IPool
	public T getItem(int ind)
	{
		// Reading at or past the end grows the pool to ind + 1 items, reusing or creating them
		// first.
		if (ind >= getCount())
		{
			setCount(ind + 1);
		}
		return getActive().inner[ind];
	}
	public void clear()
	{
		setCount(0);
	}
	/**
	 * The pool's count is the active count. Growth takes inactive items from the end of the
	 * inactive list before creating new ones. Items are removed from the end of the active list.
	 */
	public int setCount(int value)
	{
		// Reactivate items from the inactive list first
		int oldCount = getActive().getCount();
		while (value > getActive().getCount() && getInactive().getCount() > 0)
		{
			T curr = getInactive().inner[getInactive().getCount() - 1];
			getActive().add(curr);
			getInactive().removeAt(getInactive().getCount() -1);

			if (getActivate() != null)
			{
				getActivate().invoke(curr);
			}
		}

		// Create new ones if the inactive one is not sufficient
		while (value > getActive().getCount() && getInactive().getCount() == 0)
		{
			// Reached only when no inactive items remain, and requires a create function.
			T curr = getCreate().invoke();
			getActive().add(curr);
			if (getActivate() != null)
			{
				getActivate().invoke(curr);
			}
		}

		// Determine the maximum desired inactive items after this operation
		int maxDesiredInactive = 2;
		// Cap on kept inactive items: 2 doubled once per bit of the old active count. An old count
		// of 5 gives 16, and an old count of 0 gives 2.
		while (oldCount != 0)
		{
			oldCount = oldCount >> 1;
			maxDesiredInactive = maxDesiredInactive << 1;
		}

		// Unload all redundant active items
		while (value < getActive().getCount())
		{
			T curr = getActive().inner[getActive().getCount() - 1];
			getActive().removeAt(getActive().getCount() - 1);
			// Deactivation always runs before the item is either kept as inactive or destroyed.
			if (getDisactivate() != null)
			{
				getDisactivate().invoke(curr);
			}

			// Add the unused active ones to the inactive list if there is room for them
			if (getInactive().getCount() < maxDesiredInactive)
			{
				getInactive().add(curr);
			}
			else
			{
				// call the destroy action if we do not need the item.
				if (getDestroy() != null)
				{
					getDestroy().invoke(curr);
				}
			}
		}

		// Destroy the redundant inactive items
		if (maxDesiredInactive < getInactive().getCount())
		{
			if (getDestroy() != null)
			{
				for (int i = maxDesiredInactive; i < getInactive().getCount(); i++)
				{
					getDestroy().invoke(getInactive().inner[i]);
				}
			}
			getInactive().removeRange(maxDesiredInactive, getInactive().getCount() - maxDesiredInactive);
		}

		return value;
	}
	public int getCount()
	{
		return getActive().getCount();
	}

	public List__1<T> setActive(List__1<T> value)
	{
		_active = value;
		return value;
	}
	public List__1<T> getActive()
	{
		return _active;
	}
	public List__1<T> setInactive(List__1<T> value)
	{
		_inactive = value;
		return value;
	}
	public List__1<T> getInactive()
	{
		return _inactive;
	}

	// Helper function to do a quick operation for all items no matter whether active or inactive
	public void doToAll(Action__1<T> act)
	{
		IEnumerator__1<T> __enum;
		
		__enum = getInactive().getEnumerator();
		while (__enum.moveNext())
		{
			T curr = __enum.getCurrent();
			act.invoke(curr);
		}

		__enum = getActive().getEnumerator();
		while (__enum.moveNext())
		{
			T curr = __enum.getCurrent();
			act.invoke(curr);
		}
	}
}
