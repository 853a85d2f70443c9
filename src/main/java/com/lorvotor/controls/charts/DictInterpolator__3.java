/*
 * Blends two keyed snapshots, min and max, into a target dictionary at a given progress, changing
 * target values in place through caller-supplied strategies. interpolate makes three passes: it
 * refreshes or drops keys already in the target, then adds keys from min, then adds keys found
 * only in max. For example, with target {a, e}, min {a, c} and max {c, d}: e is removed, a is
 * blended from min a and a null max, c is created from both, and d is created from a null min and
 * max d.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__6;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.generic.IDictionary__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;

public class DictInterpolator__3<TKey, TValue, TFrame> implements IHasTypeParameters
{
	/**
	 * Runtime type descriptors for the three type parameters; getTypeInfo reports them in key,
	 * value, frame order.
	 */
	protected TypeInfo __tKey;
	protected TypeInfo __tValue;
	protected TypeInfo __tFrame;
	@Override
	public TypeInfo getTypeInfo()
	{
		TypeInfo _ret =  new TypeInfo(DictInterpolator__3.class);
		_ret.typeParameters = new TypeInfo[] { __tKey, __tValue, __tFrame };
		return _ret;
	}

	/**
	 * Called as (target, progress, min, max, minFrame, maxFrame). It returns nothing, so its
	 * result must be written into the target value passed first. Min or max may be null when that
	 * snapshot lacks the key.
	 */
	private Action__6<TValue, Float, TValue, TValue, TFrame, TFrame> _interpolatePointStrat;
	private Action__6<TValue, Float, TValue, TValue, TFrame, TFrame> setInterpolatePointStrat(Action__6<TValue, Float, TValue, TValue, TFrame, TFrame> value)
	{
		this._interpolatePointStrat = value;
		return value;
	}
	private Action__6<TValue, Float, TValue, TValue, TFrame, TFrame> getInterpolatePointStrat()
	{
		return this._interpolatePointStrat;
	}
	/**
	 * Derives the key under which a newly created value is added to the target.
	 */
	private Func__2<TValue, TKey> _getKeyStrat;
	private Func__2<TValue, TKey> setGetKeyStrat(Func__2<TValue, TKey> value)
	{
		this._getKeyStrat = value;
		return value;
	}
	private Func__2<TValue, TKey> getGetKeyStrat()
	{
		return this._getKeyStrat;
	}
	/**
	 * Returns false for a blended value that should not stay in the target.
	 */
	private Func__2<TValue, Boolean> _validPointStrat;
	private Func__2<TValue, Boolean> setValidPointStrat(Func__2<TValue, Boolean> value)
	{
		this._validPointStrat = value;
		return value;
	}
	private Func__2<TValue, Boolean> getValidPointStrat()
	{
		return this._validPointStrat;
	}
	/**
	 * Creates the empty value that is blended into when a key is new to the target.
	 */
	private Func__1<TValue> _createValueStrat;
	private Func__1<TValue> setCreateValueStrat(Func__1<TValue> value)
	{
		this._createValueStrat = value;
		return value;
	}
	private Func__1<TValue> getCreateValueStrat()
	{
		return this._createValueStrat;
	}

	public DictInterpolator__3(TypeInfo TKey, TypeInfo TValue, TypeInfo TFrame, Action__6<TValue, Float, TValue, TValue, TFrame, TFrame> aInterpolatePointStrat, Func__2<TValue, TKey> aGetKeyStrat, Func__2<TValue, Boolean> aValidPointStrat, Func__1<TValue> aCreateValueStrat)
	{
		__tKey = TKey;
		__tValue = TValue;
		__tFrame = TFrame;
		this.setInterpolatePointStrat(aInterpolatePointStrat);
		this.setGetKeyStrat(aGetKeyStrat);
		this.setValidPointStrat(aValidPointStrat);
		this.setCreateValueStrat(aCreateValueStrat);
	}

	/**
	 * Only aTarget is changed; aMin and aMax are only read, and the progress and both frames go to
	 * the blend strategy unchanged.
	 */
	public void interpolate(IDictionary__2<TKey, TValue> aTarget, float aProgress, IDictionary__2<TKey, TValue> aMin, IDictionary__2<TKey, TValue> aMax, TFrame aMinFrame, TFrame aMaxFrame)
	{
		InterpolateClosure closure = new InterpolateClosure();
		closure.aTarget = aTarget;
		closure.aMin = aMin;
		closure.aMax = aMax;
		// Keys are collected here and removed after the loop, because the target's own key
		// collection is being enumerated.
		List__1<TKey> toRemove = new List__1<TKey>(__tKey);
		IEnumerator__1<TKey> enum_ = closure.aTarget.getKeys().getEnumerator();
		while (enum_.moveNext())
		{
			closure.key = enum_.getCurrent();
			// Reset before each lookup so the by-ref holder starts from null rather than the
			// previous key's value.
			closure.minValue = null;
			closure.maxValue = null;
			TValue targetValue = closure.aTarget.getItem(closure.key);
			// Wraps tryGetValue, copies the by-ref result back into the closure slot and returns
			// whether the key was found.
			boolean minFound = (new Object() {
				boolean invoke()
				{
					ByRefParam<TValue> minValueRef = new ByRefParam<TValue>(closure.minValue);
					boolean __res = closure.aMin.tryGetValue(closure.key, minValueRef);
					closure.minValue = minValueRef.value;
					return __res;
				}
			}).invoke();
			boolean maxFound = (new Object() {
				boolean invoke()
				{
					ByRefParam<TValue> maxValueRef = new ByRefParam<TValue>(closure.maxValue);
					boolean __res = closure.aMax.tryGetValue(closure.key, maxValueRef);
					closure.maxValue = maxValueRef.value;
					return __res;
				}
			}).invoke();
			// A key absent from both snapshots has nothing to blend from, so it is dropped.
			if (!minFound && !maxFound)
			{
				toRemove.add(closure.key);
				continue;
			}
			this.getInterpolatePointStrat().invoke((TValue)targetValue, (float)aProgress, ((TValue)closure.minValue), ((TValue)closure.maxValue), (TFrame)aMinFrame, (TFrame)aMaxFrame);
			// The value was already changed in place; an invalid result is removed rather than
			// kept.
			if (!(boolean)this.getValidPointStrat().invoke((TValue)targetValue))
			{
				toRemove.add(closure.key);
			}
		}
		IEnumerator__1<TKey> enum1 = toRemove.getEnumerator();
		while (enum1.moveNext())
		{
			TKey current = enum1.getCurrent();
			closure.aTarget.removeKey(current);
		}
		// Second pass over min keys; max is passed as null-started when the max snapshot lacks the
		// key.
		enum1 = closure.aMin.getKeys().getEnumerator();
		while (enum1.moveNext())
		{
			closure.key2 = enum1.getCurrent();
			TValue minValue = closure.aMin.getItem(closure.key2);
			closure.maxValue1 = null;
			closure.targetValue1 = null;
			(new Object() {
				boolean invoke()
				{
					ByRefParam<TValue> maxValueRef = new ByRefParam<TValue>(closure.maxValue1);
					boolean __res = closure.aMax.tryGetValue(closure.key2, maxValueRef);
					closure.maxValue1 = maxValueRef.value;
					return __res;
				}
			}).invoke();
			if (!(new Object() {
				boolean invoke()
				{
					ByRefParam<TValue> targetValueRef = new ByRefParam<TValue>(closure.targetValue1);
					boolean __res = closure.aTarget.tryGetValue(closure.key2, targetValueRef);
					closure.targetValue1 = targetValueRef.value;
					return __res;
				}
			}).invoke())
			{
				// Only reached when the target lacks this key, so entries kept by the first pass
				// are left alone.
				closure.targetValue1 = this.getCreateValueStrat().invoke();
				this.getInterpolatePointStrat().invoke((TValue)closure.targetValue1, (float)aProgress, ((TValue)minValue), ((TValue)closure.maxValue1), (TFrame)aMinFrame, (TFrame)aMaxFrame);
				if (!(boolean)this.getValidPointStrat().invoke((TValue)closure.targetValue1))
					continue;
				// The entry is keyed by the key strategy's result for the new value, not by the
				// enumerated min key.
				closure.aTarget.add(this.getGetKeyStrat().invoke((TValue)closure.targetValue1), closure.targetValue1);
			}
		}
		enum1 = closure.aMax.getKeys().getEnumerator();
		while (enum1.moveNext())
		{
			closure.key3 = enum1.getCurrent();
			TValue maxValue = closure.aMax.getItem(closure.key3);
			closure.minValue2 = null;
			closure.targetValue2 = null;
			boolean minFound1 = (new Object() {
				boolean invoke()
				{
					ByRefParam<TValue> minValueRef = new ByRefParam<TValue>(closure.minValue2);
					boolean __res = closure.aMin.tryGetValue(closure.key3, minValueRef);
					closure.minValue2 = minValueRef.value;
					return __res;
				}
			}).invoke();
			// Requires the key to be missing from both the target and min, so a key from min,
			// whether added or rejected in the second pass, is not created twice.
			if (!(new Object() {
				boolean invoke()
				{
					ByRefParam<TValue> targetValueRef = new ByRefParam<TValue>(closure.targetValue2);
					boolean __res = closure.aTarget.tryGetValue(closure.key3, targetValueRef);
					closure.targetValue2 = targetValueRef.value;
					return __res;
				}
			}).invoke() && !minFound1)
			{
				closure.targetValue2 = this.getCreateValueStrat().invoke();
				this.getInterpolatePointStrat().invoke((TValue)closure.targetValue2, (float)aProgress, ((TValue)closure.minValue2), ((TValue)maxValue), (TFrame)aMinFrame, (TFrame)aMaxFrame);
				if (!(boolean)this.getValidPointStrat().invoke((TValue)closure.targetValue2))
					continue;
				closure.aTarget.add(this.getGetKeyStrat().invoke((TValue)closure.targetValue2), closure.targetValue2);
			}
		}
	}

	/**
	 * Scratch slots shared with the anonymous lookup wrappers; the key and value fields are
	 * overwritten for each enumerated key.
	 */
	class InterpolateClosure
	{
		public TKey key;
		public TKey key2;
		public TKey key3;
		public IDictionary__2<TKey, TValue> aTarget;
		public IDictionary__2<TKey, TValue> aMin;
		public IDictionary__2<TKey, TValue> aMax;
		public TValue minValue;
		public TValue maxValue;
		public TValue minValue2;
		public TValue targetValue1;
		public TValue maxValue1;
		public TValue targetValue2;

		InterpolateClosure()
		{
		}
	}

}
