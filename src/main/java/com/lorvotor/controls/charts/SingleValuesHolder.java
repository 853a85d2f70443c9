/*
 * Holds one list of doubles as a values holder whose count is that list's length.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

public class SingleValuesHolder extends ValuesHolder
{
	private IList__1<Double> _values;

	public IList__1<Double> setValues(IList__1<Double> value) { return _values = value; }
	public IList__1<Double> getValues() { return _values; }

	@Override
	public int getCount()
	{
		// A null list counts as zero values.
		return _values == null ? 0 : _values.getCount();
	}
}
