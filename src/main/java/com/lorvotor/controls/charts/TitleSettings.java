package com.lorvotor.controls.charts;

/**
 * Settings of an axis title. AUTO (the default) leaves the side to the series viewer.
 */
public class TitleSettings extends AxisLabelSettingsBase
{
	private AxisTitlePosition _position = AxisTitlePosition.AUTO;

	@Override
	protected void onChanged(AxisImplementation axis)
	{
		axis.getView().onTitleChange();
	}

	public AxisTitlePosition setPosition(AxisTitlePosition value)
	{
		_position = value;
		changed();
		return value;
	}

	public AxisTitlePosition getPosition()
	{
		return _position;
	}
}
