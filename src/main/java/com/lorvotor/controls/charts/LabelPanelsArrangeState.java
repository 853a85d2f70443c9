/*
 * Holds the running edge offsets that LabelPanelArranger reads and advances while it places
 * panels; each setter stores the value and returns it.
 */
package com.lorvotor.controls.charts;

/*
 * Represents state needed to arrange a set of panels.
 */
public class LabelPanelsArrangeState
{



	/**
	 * Bottom and right decrease as outside panels are placed against them, while top and left
	 * increase.
	 */
	private double _bottom;

	public double setBottom(double value)
	{
			_bottom = value;


		return value;
	}

	public double getBottom()
	{
			return _bottom;

	}
	private double _top;

	public double setTop(double value)
	{
			_top = value;


		return value;
	}

	public double getTop()
	{
			return _top;

	}
	/**
	 * The inside offsets stack inside panels that have no crossing axis; outside placements also
	 * advance them.
	 */
	private double _insideBottom;

	public double setInsideBottom(double value)
	{
			_insideBottom = value;


		return value;
	}

	public double getInsideBottom()
	{
			return _insideBottom;

	}
	private double _insideTop;

	public double setInsideTop(double value)
	{
			_insideTop = value;


		return value;
	}

	public double getInsideTop()
	{
			return _insideTop;

	}
	private double _left;

	public double setLeft(double value)
	{
			_left = value;


		return value;
	}

	public double getLeft()
	{
			return _left;

	}
	private double _right;

	public double setRight(double value)
	{
			_right = value;


		return value;
	}

	public double getRight()
	{
			return _right;

	}
	private double _insideLeft;

	public double setInsideLeft(double value)
	{
			_insideLeft = value;


		return value;
	}

	public double getInsideLeft()
	{
			return _insideLeft;

	}
	private double _insideRight;

	public double setInsideRight(double value)
	{
			_insideRight = value;


		return value;
	}

	public double getInsideRight()
	{
			return _insideRight;

	}


}
