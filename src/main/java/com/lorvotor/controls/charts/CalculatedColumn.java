package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * A derived column (typical price, true range, ...) with the names of the columns it is computed
 * from. Enumerating it enumerates the values.
 */
public class CalculatedColumn extends EnumerableImpl__1<Double>
{
	private final IEnumerable__1<Double> _values;
	private final IList__1<String> _basedOn;

	public CalculatedColumn(IEnumerable__1<Double> values, IList__1<String> basedOn)
	{
		super(new TypeInfo(Double.class));
		_values = values;
		_basedOn = basedOn;
	}

	public IList__1<String> getBasedOn()
	{
		return _basedOn;
	}

	@Override
	public IEnumerator__1<Double> getEnumerator()
	{
		return _values.getEnumerator();
	}

	@Override
	public IEnumerator getEnumeratorObject()
	{
		return getEnumerator();
	}
}
