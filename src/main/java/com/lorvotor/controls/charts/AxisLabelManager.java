package com.lorvotor.controls.charts;

import com.lorvotor.system.Action__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;

/**
 * Collects the labels an axis renderer produces (label content and position, in step) and hands
 * them to the axis' label panel through the axis view. Text labels use the axis' pooled text
 * blocks; element labels go straight into the panel.
 */
public class AxisLabelManager
{
	private AxisImplementation _axis;
	private List__1<Object> _labelDataContext;
	private List__1<LabelPosition> _labelPositions;
	private AxisLabelPanelBase _targetPanel;
	private Action__1<Double> _floatPanelAction;
	private double _labelInterval;

	public AxisImplementation setAxis(AxisImplementation value)
	{
		_axis = value;
		return value;
	}

	public List__1<Object> setLabelDataContext(List__1<Object> value)
	{
		_labelDataContext = value;
		return value;
	}

	public List__1<Object> getLabelDataContext()
	{
		return _labelDataContext;
	}

	public List__1<LabelPosition> setLabelPositions(List__1<LabelPosition> value)
	{
		_labelPositions = value;
		return value;
	}

	public AxisLabelPanelBase setTargetPanel(AxisLabelPanelBase value)
	{
		_targetPanel = value;
		return value;
	}

	public Action__1<Double> setFloatPanelAction(Action__1<Double> value)
	{
		_floatPanelAction = value;
		return value;
	}

	/**
	 * The major interval in pixels, passed on to the panel.
	 */
	public double setLabelInterval(double value)
	{
		_labelInterval = value;
		return value;
	}

	/**
	 * Lets the axis move its panel to the crossing value; without an action nothing moves.
	 */
	public void floatPanel(double crossingValue)
	{
		if (_floatPanelAction != null)
		{
			_floatPanelAction.invoke(crossingValue);
		}
	}

	/**
	 * Starts a render pass: the collected labels are dropped and the panel gets the axis, window
	 * and viewport being rendered. The renderer passes the window first (its render receives the
	 * viewport and the window in that order).
	 */
	public void clear(Rect windowRect, Rect viewportRect)
	{
		_labelDataContext.clear();
		_labelPositions.clear();
		_axis.getView().updateLabelPanel(_axis, windowRect, viewportRect);
	}

	public void resetLabels()
	{
		_labelDataContext.clear();
		_labelPositions.clear();
		setTextBlockCount(0);
		_axis.getView().clearLabelPanel();
	}

	public void addLabelObject(Object label, LabelPosition position)
	{
		_labelDataContext.add(label);
		_labelPositions.add(position);
	}

	/**
	 * Element labels are put into the panel once.
	 */
	public void addLabel(FrameworkElement label)
	{
		if (!_targetPanel.getChildren().contains(label))
		{
			_targetPanel.getChildren().add(label);
		}
	}

	public void updateLabelPanel()
	{
		_axis.getView().setLabelPanelInterval(_labelInterval);
		_axis.getView().updateLabelPanelContent(_labelDataContext, _labelPositions);
	}

	/**
	 * Labels are hidden when the axis' label settings are not visible.
	 */
	public boolean getLabelsHidden()
	{
		return _axis.getLabelSettings() != null && _axis.getLabelSettings().getVisibility() != Visibility.VISIBLE;
	}

	/**
	 * The pooled text block at an index, made active (and put into the panel) on first use.
	 */
	public TextBlock getTextBlock(int index)
	{
		return _axis.getTextBlocks().getItem(index);
	}

	/**
	 * Keeps the first count pooled text blocks and deactivates the rest.
	 */
	public void setTextBlockCount(int count)
	{
		_axis.getTextBlocks().setCount(count);
	}
}
