package com.lorvotor.controls.charts;

/**
 * The axis renderer of numeric axes: the label of a major tick is its value (after the
 * transformToLabelValue handler), formatted through the axis (FormatLabel or Label) when the
 * rendering parameters carry a label, else the plain value.
 */
public class NumericAxisRenderer extends AxisRendererBase
{
	public NumericAxisRenderer(AxisLabelManager labelManager)
	{
		super(labelManager);
	}

	@Override
	protected Object getLabel(AxisRenderingParametersBase rendParams, double value, int tickmarkIndex, double tickmarkInterval)
	{
		double labelValue = getTransformToLabelValue().invoke(rendParams, value);
		return rendParams.getLabel() != null ? getGetLabelForItem().invoke(labelValue) : (Object)labelValue;
	}
}
