/*
 * Wraps the source lazily: each getEnumerator call opens a fresh enumerator on the source and
 * sanitises values as they are read. Nothing is copied, so changes to the source show in the next
 * enumeration.
 */
package com.lorvotor.controls.charts.util;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

/**
 * The values of a sequence with NaN and infinite values read as 0, so sums over them stay finite.
 */
public class SafeEnumerable implements IEnumerable__1<Double>
{
	private final IEnumerable__1<Double> source;

	public SafeEnumerable(IEnumerable__1<Double> source)
	{
		this.source = source;
	}

	/**
	 * Package-private so SafeReadOnlyDoubleCollection shares it; NaN and both infinities become 0,
	 * while -2.5 passes unchanged.
	 */
	static double makeSafe(double value)
	{
		return Double.isNaN(value) || Double.isInfinite(value) ? 0 : value;
	}

	public IEnumerator__1<Double> getEnumerator()
	{
		final IEnumerator__1<Double> inner = source.getEnumerator();
		return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class))
		{
			public Double getCurrent()
			{
				return makeSafe(inner.getCurrent());
			}

			public Object getCurrentObject()
			{
				// Routes through getCurrent so the untyped path yields the same sanitised value.
				return getCurrent();
			}

			public boolean moveNext()
			{
				// Moving is delegated as is, so the wrapper yields exactly as many items as the
				// source.
				return inner.moveNext();
			}
		};
	}

	public IEnumerator getEnumeratorObject()
	{
		return getEnumerator();
	}
}
