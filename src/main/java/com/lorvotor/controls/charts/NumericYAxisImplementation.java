package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.GeometryCollection;

/**
 * Numeric axis laid out vertically, minimum at the bottom. Gridlines and strips run across the viewport at the scaled
 * values; the axis line sits at the crossing position on the horizontal axis.
 */
public class NumericYAxisImplementation extends StraightNumericAxisBaseImplementation
{
	public NumericYAxisImplementation()
	{
		setDefaultStyleKey(NumericYAxisImplementation.class);
	}

	@Override
	public AxisLabelPanelBase createLabelPanel()
	{
		return new VerticalAxisLabelPanel();
	}

	@Override
	public AxisOrientation getOrientation()
	{
		return AxisOrientation.VERTICAL;
	}

	@Override
	public boolean getIsVertical()
	{
		return true;
	}

	@Override
	public NumericScaler createScalerOverride()
	{
		return getIsLogarithmic() ? new VerticalLogarithmicScaler() : new VerticalLinearScaler();
	}

	@Override
	public NumericAxisRenderer createRenderer()
	{
		NumericAxisRenderer renderer = super.createRenderer();
		renderer.setLine(new RenderLineHandler()
		{
			public void invoke(AxisRenderingParametersBase p, GeometryCollection geometry, double value)
			{
				horizontalLine(geometry, value, p.getViewportRect(), p.getCurrentRenderingInfo());
			}
		});
		renderer.setStrip(new RenderStripHandler()
		{
			public void invoke(AxisRenderingParametersBase p, GeometryCollection geometry, double start, double end)
			{
				horizontalStrip(geometry, start, end, p.getViewportRect());
			}
		});
		renderer.setScaling(new ScaleValueHandler()
		{
			public double invoke(AxisRenderingParametersBase p, double value)
			{
				return getScaledValue(value, new ScalerParams(p.getWindowRect(), p.getViewportRect(), getIsInverted()));
			}
		});
		renderer.setShouldRenderLines(new ShouldRenderLinesHandler()
		{
			public boolean invoke(AxisRenderingParametersBase p, double value)
			{
				return isInViewport(value, p.getViewportRect());
			}
		});
		renderer.setShouldRenderContent(new ShouldRenderContentHandler()
		{
			public boolean invoke(AxisRenderingParametersBase p, double value)
			{
				return isInViewport(value, p.getViewportRect());
			}
		});
		renderer.setShouldRenderLabel(new ShouldRenderLabelHandler()
		{
			public boolean invoke(AxisRenderingParametersBase p, double value, boolean last)
			{
				return isInViewport(value, p.getViewportRect());
			}
		});
		renderer.setAxisLine(new RenderAxisLineHandler()
		{
			public void invoke(AxisRenderingParametersBase p)
			{
				verticalLine(p.getAxisGeometry(), p.getCrossingValue(), p.getViewportRect(), p.getAxisRenderingInfo());
			}
		});
		renderer.setDetermineCrossingValue(new DetermineCrossingValueHandler()
		{
			public void invoke(AxisRenderingParametersBase p)
			{
				double crossing = crossingPosition(p.getWindowRect(), p.getViewportRect());
				p.setCrossingValue(crossing);
				p.setRelativeCrossingValue(crossing - p.getViewportRect().getLeft());
			}
		});
		renderer.setGetLabelLocation(new GetLabelLocationHandler()
		{
			public LabelPosition invoke(AxisRenderingParametersBase p, double value)
			{
				return new LabelPosition(value);
			}
		});
		return renderer;
	}

	private static boolean isInViewport(double value, Rect viewport)
	{
		return value >= viewport.getTop() && value <= viewport.getBottom();
	}

	/**
	 * Where the crossing axis places this axis' crossing value, clamped to the viewport; without a
	 * crossing axis the axis sits on the left edge.
	 */
	private double crossingPosition(Rect windowRect, Rect viewportRect)
	{
		AxisImplementation crossingAxis = getCrossingAxis();
		if (crossingAxis == null || getCrossingValue() == null)
		{
			return viewportRect.getLeft();
		}
		double position = crossingAxis.getScaledValue(((Number)getCrossingValue()).doubleValue(), new ScalerParams(windowRect, viewportRect, crossingAxis.getIsInverted()));
		return Math.max(viewportRect.getLeft(), Math.min(viewportRect.getRight(), position));
	}
}
