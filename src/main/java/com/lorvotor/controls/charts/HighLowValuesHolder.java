/*
 * Holds paired high and low value columns, and reports a count that both columns can serve.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

public class HighLowValuesHolder extends ValuesHolder
{
	private IList__1<Double> _highValues;
	private IList__1<Double> _lowValues;

	/**
	 * Like the other setters, these return the value they store.
	 */
	public IList__1<Double> setHighValues(IList__1<Double> value) { return _highValues = value; }
	public IList__1<Double> getHighValues() { return _highValues; }
	public IList__1<Double> setLowValues(IList__1<Double> value) { return _lowValues = value; }
	public IList__1<Double> getLowValues() { return _lowValues; }

	/**
	 * The shorter of the two columns, so every index below it reads both.
	 */
	@Override
	public int getCount()
	{
		// A missing column gives zero items rather than failing on null.
		if (_highValues == null || _lowValues == null)
			return 0;
		return Math.min(_highValues.getCount(), _lowValues.getCount());
	}
}
