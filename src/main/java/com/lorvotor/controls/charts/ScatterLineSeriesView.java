package com.lorvotor.controls.charts;

import com.lorvotor.RenderingContext;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * View of a scatter line series (and of the scatter spline series): the line the series builds into polyline.
 */
public class ScatterLineSeriesView extends ScatterBaseView
{
	public Path polyline = new Path();

	public ScatterLineSeriesView(ScatterBaseImplementation model)
	{
		super(model);
	}

	@Override
	protected void setupAppearanceOverride()
	{
		super.setupAppearanceOverride();
		this.polyline.setStroke(this.getModel().getActualBrush());
		this.polyline.setStrokeThickness(this.getModel().getThickness());
		this.polyline.setStrokeDashArray(this.getModel().getDashArray());
		this.polyline.setStrokeDashCap(this.getModel().getDashCap().getValue());
	}

	/**
	 * Takes the line away as well as what the base view clears.
	 */
	@Override
	public void clearRendering(boolean withMarkers)
	{
		super.clearRendering(withMarkers);
		this.polyline.setData(null);
	}

	@Override
	protected void renderOverride(RenderingContext context, boolean isHit)
	{
		super.renderOverride(context, isHit);
		if (context.getShouldRender())
		{
			this.renderShape(context, this.polyline, isHit);
		}
	}
}
