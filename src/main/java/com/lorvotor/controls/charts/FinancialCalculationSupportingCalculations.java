/*
 * A mutable set of helper calculations for indicator strategies: column calculations, whole-source
 * averages and function values, each null until set. Setters store the reference given and return
 * it, and several fields have no getter in this class.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Func__4;
import com.lorvotor.system.collections.generic.IEnumerable__1;

/**
 * The helper calculations a financial series hands to its indicator strategies.
 */
public class FinancialCalculationSupportingCalculations
{
	/**
	 * The per-column helpers are ColumnSupportingCalculation objects; only EMA can be read back
	 * here, while SMA, STDEV and the moving sum have setters only.
	 */
	private ColumnSupportingCalculation _eMA;
	private ColumnSupportingCalculation _sMA;
	private ColumnSupportingCalculation _sTDEV;
	private ColumnSupportingCalculation _movingSum;
	/**
	 * Each oscillator average is a DataSourceSupportingCalculation, which pairs a
	 * ProvideColumnValuesStrategy with the names of the columns it reads; only the two price
	 * averages have getters.
	 */
	private DataSourceSupportingCalculation _shortVolumeOscillatorAverage;
	private DataSourceSupportingCalculation _longVolumeOscillatorAverage;
	private DataSourceSupportingCalculation _shortPriceOscillatorAverage;
	private DataSourceSupportingCalculation _longPriceOscillatorAverage;
	/**
	 * A function from Double to Double, returned as it is by getMakeSafe.
	 */
	private Func__2<Double, Double> _makeSafe;
	/**
	 * Its type arguments are an Integer-to-Double function, an Integer and a Double sequence, and
	 * it has a setter but no getter.
	 */
	private Func__3<Func__2<Integer, Double>, Integer, IEnumerable__1<Double>> _toEnumerable;
	/**
	 * It has the same shape with one more Integer argument, and it too has a setter only.
	 */
	private Func__4<Func__2<Integer, Double>, Integer, Integer, IEnumerable__1<Double>> _toEnumerableRange;

	public ColumnSupportingCalculation setEMA(ColumnSupportingCalculation value) { return _eMA = value; }
	public ColumnSupportingCalculation getEMA() { return _eMA; }
	public ColumnSupportingCalculation setSMA(ColumnSupportingCalculation value) { return _sMA = value; }
	public ColumnSupportingCalculation setSTDEV(ColumnSupportingCalculation value) { return _sTDEV = value; }
	public ColumnSupportingCalculation setMovingSum(ColumnSupportingCalculation value) { return _movingSum = value; }
	public DataSourceSupportingCalculation setShortVolumeOscillatorAverage(DataSourceSupportingCalculation value) { return _shortVolumeOscillatorAverage = value; }
	public DataSourceSupportingCalculation setLongVolumeOscillatorAverage(DataSourceSupportingCalculation value) { return _longVolumeOscillatorAverage = value; }
	public DataSourceSupportingCalculation setShortPriceOscillatorAverage(DataSourceSupportingCalculation value) { return _shortPriceOscillatorAverage = value; }
	public DataSourceSupportingCalculation getShortPriceOscillatorAverage() { return _shortPriceOscillatorAverage; }
	public DataSourceSupportingCalculation setLongPriceOscillatorAverage(DataSourceSupportingCalculation value) { return _longPriceOscillatorAverage = value; }
	public DataSourceSupportingCalculation getLongPriceOscillatorAverage() { return _longPriceOscillatorAverage; }
	public Func__2<Double, Double> setMakeSafe(Func__2<Double, Double> value) { return _makeSafe = value; }
	public Func__2<Double, Double> getMakeSafe() { return _makeSafe; }
	public Func__3<Func__2<Integer, Double>, Integer, IEnumerable__1<Double>> setToEnumerable(Func__3<Func__2<Integer, Double>, Integer, IEnumerable__1<Double>> value) { return _toEnumerable = value; }
	public Func__4<Func__2<Integer, Double>, Integer, Integer, IEnumerable__1<Double>> setToEnumerableRange(Func__4<Func__2<Integer, Double>, Integer, Integer, IEnumerable__1<Double>> value) { return _toEnumerableRange = value; }
}
