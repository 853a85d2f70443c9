/*
 * A mutable holder for indicator inputs and output, where every field starts as null or 0 and
 * keeps whatever is set, with no checks on ranges or nulls. Columns are stored as the references
 * given, so writes through the indicator column land in the caller's list. Each setter returns the
 * value it stored.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

/**
 * Everything an indicator strategy reads (price and volume columns, derived columns, periods)
 * and the indicator column it writes, with the item range to calculate.
 */
public class FinancialCalculationDataSource
{
	/**
	 * The open column, true low and the minimum and maximum values have setters but no getters, so
	 * nothing in this class reads them back.
	 */
	private IList__1<Double> _openColumn;
	private IList__1<Double> _highColumn;
	private IList__1<Double> _lowColumn;
	private IList__1<Double> _closeColumn;
	private IList__1<Double> _volumeColumn;
	private IList__1<Double> _indicatorColumn;
	/**
	 * The typical, true range and true low columns are CalculatedColumn objects, not
	 * IList__1<Double>, so they are read through that type's own API.
	 */
	private CalculatedColumn _typicalColumn;
	private CalculatedColumn _trueRange;
	private CalculatedColumn _trueLow;
	/**
	 * The periods are plain ints, and zero or negative values are stored as given.
	 */
	private int _period;
	private int _shortPeriod;
	private int _longPeriod;
	/**
	 * The count, calculateFrom and calculateCount fields are independent, and nothing here keeps
	 * calculateFrom plus calculateCount within count.
	 */
	private int _count;
	private int _calculateFrom;
	private int _calculateCount;
	/**
	 * Both bounds stay 0.0 until set.
	 */
	private double _minimumValue;
	private double _maximumValue;

	public IList__1<Double> setOpenColumn(IList__1<Double> value) { return _openColumn = value; }
	public IList__1<Double> setHighColumn(IList__1<Double> value) { return _highColumn = value; }
	public IList__1<Double> getHighColumn() { return _highColumn; }
	public IList__1<Double> setLowColumn(IList__1<Double> value) { return _lowColumn = value; }
	public IList__1<Double> getLowColumn() { return _lowColumn; }
	public IList__1<Double> setCloseColumn(IList__1<Double> value) { return _closeColumn = value; }
	public IList__1<Double> getCloseColumn() { return _closeColumn; }
	public IList__1<Double> setVolumeColumn(IList__1<Double> value) { return _volumeColumn = value; }
	public IList__1<Double> getVolumeColumn() { return _volumeColumn; }
	public IList__1<Double> setIndicatorColumn(IList__1<Double> value) { return _indicatorColumn = value; }
	public IList__1<Double> getIndicatorColumn() { return _indicatorColumn; }
	public CalculatedColumn setTypicalColumn(CalculatedColumn value) { return _typicalColumn = value; }
	public CalculatedColumn getTypicalColumn() { return _typicalColumn; }
	public CalculatedColumn setTrueRange(CalculatedColumn value) { return _trueRange = value; }
	public CalculatedColumn getTrueRange() { return _trueRange; }
	public CalculatedColumn setTrueLow(CalculatedColumn value) { return _trueLow = value; }
	public int setPeriod(int value) { return _period = value; }
	public int getPeriod() { return _period; }
	public int setShortPeriod(int value) { return _shortPeriod = value; }
	public int getShortPeriod() { return _shortPeriod; }
	public int setLongPeriod(int value) { return _longPeriod = value; }
	public int getLongPeriod() { return _longPeriod; }
	public int setCount(int value) { return _count = value; }
	public int getCount() { return _count; }
	public int setCalculateFrom(int value) { return _calculateFrom = value; }
	public int getCalculateFrom() { return _calculateFrom; }
	public int setCalculateCount(int value) { return _calculateCount = value; }
	public int getCalculateCount() { return _calculateCount; }
	public double setMinimumValue(double value) { return _minimumValue = value; }
	public double setMaximumValue(double value) { return _maximumValue = value; }
}
