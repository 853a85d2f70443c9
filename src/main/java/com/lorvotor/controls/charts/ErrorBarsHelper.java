package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.ErrorBarCalculatorType;
import com.lorvotor.IErrorBarCalculator;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;

/**
 * Sizes and draws the error bars of a scatter series. Sizes are pixel lengths on the axis the bar
 * runs along; each bar half is a line from the centre with a cap across its end.
 */
public class ErrorBarsHelper
{
	private final ScatterBaseImplementation _series;
	private final ScatterBaseView _view;

	public ErrorBarsHelper(ScatterBaseImplementation series, ScatterBaseView view)
	{
		_series = series;
		_view = view;
	}

	/**
	 * Data and percentage calculators depend on each item; any other kind gives one size for all.
	 */
	public boolean isCalculatorIndependent(IErrorBarCalculator calculator)
	{
		return calculator.getCalculatorType() != ErrorBarCalculatorType.DATA && calculator.getCalculatorType() != ErrorBarCalculatorType.PERCENTAGE;
	}

	/**
	 * An independent bar is centred on the axis origin.
	 */
	public void calculateIndependentErrorBarPosition(IErrorBarCalculator calculator, ByRefParam<Double> position)
	{
		position.value = 0.0;
	}

	/**
	 * The calculator interface carries no fixed size, so an independent bar has none (NaN, which
	 * the renderer skips).
	 */
	public void calculateIndependentErrorBarSize(IErrorBarCalculator calculator, NumericAxisBaseImplementation axis, ByRefParam<Double> size)
	{
		size.value = Double.NaN;
	}

	/**
	 * A percentage bar spans the marker's value: the pixel position is read back on the
	 * reference axis and that value measured on the target axis.
	 */
	public void calculateDependentErrorBarSize(double value, IErrorBarCalculator calculator, NumericAxisBaseImplementation referenceAxis, NumericAxisBaseImplementation targetAxis, ByRefParam<Double> size)
	{
		double unscaled = referenceAxis.getUnscaledValue(value, new ScalerParams(_view.getWindowRect(), _view.getViewport(), referenceAxis.getIsInverted()));
		calculateErrorBarSize(unscaled, targetAxis, size);
	}

	/**
	 * The pixel length of unscaledValue on axis, measured from the axis' 0.
	 */
	public void calculateErrorBarSize(double unscaledValue, NumericAxisBaseImplementation axis, ByRefParam<Double> size)
	{
		ScalerParams params = new ScalerParams(_view.getWindowRect(), _view.getViewport(), axis.getIsInverted());
		size.value = Math.abs(axis.getScaledValue(unscaledValue, params) - axis.getScaledValue(0, params));
	}

	public Point calculateErrorBarCenterHorizontal(IErrorBarCalculator calculator, NumericAxisBaseImplementation xAxis, Point point, double position)
	{
		if (calculator == null || !isCalculatorIndependent(calculator))
			return point;
		return new Point(xAxis.getScaledValue(position, new ScalerParams(_view.getWindowRect(), _view.getViewport(), xAxis.getIsInverted())), point.getY());
	}

	public Point calculateErrorBarCenterVertical(IErrorBarCalculator calculator, NumericAxisBaseImplementation yAxis, Point point, double position)
	{
		if (calculator == null || !isCalculatorIndependent(calculator))
			return point;
		return new Point(point.getX(), yAxis.getScaledValue(position, new ScalerParams(_view.getWindowRect(), _view.getViewport(), yAxis.getIsInverted())));
	}

	/**
	 * Adds the right (positive) or left half of a horizontal bar, capped by a vertical line.
	 */
	public void addErrorBarHorizontal(PathGeometry geometry, Point center, double width, boolean positive)
	{
		double end = center.getX() + (positive ? width : -width);
		double cap = _series.getErrorBarSettings().getHorizontalErrorBarCapLength() / 2.0;
		addLine(geometry, center, new Point(end, center.getY()));
		addLine(geometry, new Point(end, center.getY() - cap), new Point(end, center.getY() + cap));
	}

	/**
	 * Adds the upper (positive) or lower half of a vertical bar, capped by a horizontal line.
	 */
	public void addErrorBarVertical(PathGeometry geometry, Point center, double height, boolean positive)
	{
		double end = center.getY() + (positive ? -height : height);
		double cap = _series.getErrorBarSettings().getVerticalErrorBarCapLength() / 2.0;
		addLine(geometry, center, new Point(center.getX(), end));
		addLine(geometry, new Point(center.getX() - cap, end), new Point(center.getX() + cap, end));
	}

	private static void addLine(PathGeometry geometry, Point from, Point to)
	{
		PathFigure figure = new PathFigure();
		figure.setStartPoint(from);
		figure.getSegments().add(new LineSegment(to));
		geometry.getFigures().add(figure);
	}
}
