/*
 * Draws a price channel as a filled band between two lines, and exports those shapes. The owning
 * implementation clears the view, then calls renderChannel with forward and reversed accessors
 * over its frame buckets. renderChannel appends flattened points to one polygon and two polylines.
 * The hit shapes take their points from the visible shapes in setupHitAppearanceOverride, and
 * renderOverride draws one set or the other depending on the hit flag.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Flattener;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.PolygonVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;

public class PriceChannelOverlayView extends FinancialSeriesView
{
	private PriceChannelOverlayImplementation _priceChannelOverlayModel;
	/**
	 * This is the band fill. renderChannel adds the yAt edge first, then the yAtReversed edge in
	 * reverse order, so its points trace one closed outline around the channel.
	 */
	private Polygon polygon = new Polygon();
	private Polyline polyline0 = new Polyline();
	private Polyline polyline1 = new Polyline();
	public Polygon getFillArea()
	{
		return this.polygon;
	}

   public Polyline getLine0()
   {
	   return this.polyline0;
   }

   public Polyline getLine1()
   {
	   return this.polyline1;
   }

	public PriceChannelOverlayImplementation setPriceChannelOverlayModel(PriceChannelOverlayImplementation value)
	{
		this._priceChannelOverlayModel = value;
		return value;
	}
	
	public PriceChannelOverlayImplementation getPriceChannelOverlayModel()
	{
		return this._priceChannelOverlayModel;
	}
	
	public PriceChannelOverlayView(PriceChannelOverlayImplementation model)
	{
		super(model);
		this.setPriceChannelOverlayModel(model);
	}
	
	public void onInit()
	{
		super.onInit();
		// assign the legend badge template unless this is a thumbnail view.
		if (!this.getIsThumbnailView())
		{
			// The anonymous object's invoke runs at once, building the template inline. It draws a
			// rectangular badge and uses the standard legend badge measure.
			this.getModel().setLegendItemBadgeTemplate(new Object() {
				public com.lorvotor.system.uicore.DataTemplate invoke()
				{
					DataTemplate template = new DataTemplate();
					template.setRender(new DataTemplateRenderHandler() {
						public void invoke(DataTemplateRenderInfo args) {
							LegendTemplates.rectBadgeTemplate(args);
						}
					});
					template.setMeasure(new DataTemplateMeasureHandler() {
						public void invoke(DataTemplateMeasureInfo args) {
							LegendTemplates.legendItemBadgeMeasure(args);
						}
					});
					return template;
				}
			}.invoke());
		}
	}

	protected FinancialBucketCalculator createBucketCalculator()
	{
		return new PriceChannelBucketCalculator(this);
	}
	
	/**
	 * This must run before renderChannel, because renderChannel only appends. The implementation
	 * calls it first whenever the frame is dirty.
	 */
	public void clearRendering()
	{
		this.polygon.getPoints().clear();
		this.polyline0.getPoints().clear();
		this.polyline1.getPoints().clear();
		 this.makeDirty();
	}

	/**
	 * The reversed accessors read bucket count-1-i, so for a count of 3, xAtReversed(0) reads
	 * bucket 2 and xAtReversed(2) reads bucket 0.
	 */
	public void renderChannel(int count, 
		Func__2<Integer, Double> xAt, Func__2<Integer, Double> xAtReversed,
		Func__2<Integer, Double> yAt, Func__2<Integer, Double> yAtReversed)
	{
		// Flatten the points to the standard resolution specified
		IEnumerator__1<Integer> indices = Flattener.flatten(count, xAt, yAt, this.getModel().getResolution()).getEnumerator();

		// Only the indices Flattener keeps at the model resolution are added, and each one goes to
		// both the fill and the first line.
		while (indices.moveNext())
		{
			int i = indices.getCurrent().intValue();
			this.polygon.getPoints().add(new Point(xAt.invoke(i), yAt.invoke(i)));
			this.polyline0.getPoints().add(new Point(xAt.invoke(i), yAt.invoke(i)));
		}

		// This second pass runs from the last bucket to the first, so the polygon's outline
		// continues back along the other edge instead of crossing the band.
		indices = Flattener.flatten(count, xAtReversed, yAtReversed, this.getModel().getResolution()).getEnumerator();

		while (indices.moveNext())
		{
			int i = indices.getCurrent().intValue();
			this.polygon.getPoints().add(new Point(xAtReversed.invoke(i), yAtReversed.invoke(i)));
			this.polyline1.getPoints().add(new Point(xAtReversed.invoke(i), yAtReversed.invoke(i)));
		}

		this.makeDirty();
	}

	/**
	 * These hit shapes get their points and a hit brush in setupHitAppearanceOverride, and they
	 * are drawn in place of the visible shapes when the hit flag is set.
	 */
	private Polygon _hitPolygon0 = new Polygon();
	private Polyline _hitPolyline0 = new Polyline();
	private Polyline _hitPolyline1 = new Polyline();
	
	protected void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();

		this._hitPolygon0.setPoints(this.polygon.getPoints());
		this._hitPolyline0.setPoints(this.polyline0.getPoints());
		this._hitPolyline1.setPoints(this.polyline1.getPoints());

		Brush hit = this.getHitBrush();

		this._hitPolygon0.setFill(hit);
		this._hitPolygon0.setOpacity(1);

		this._hitPolyline0.setStroke(hit);
		// In the hit pass, lines are three units thicker than the model thickness, which widens
		// the area that registers as a line.
		this._hitPolyline0.setStrokeThickness(this.getModel().getThickness() + 3);

		this._hitPolyline1.setStroke(hit);
		this._hitPolyline1.setStrokeThickness(this.getModel().getThickness() + 3);
	}
	
	protected void renderOverride(RenderingContext context, boolean hit)
	{
		super.renderOverride(context, hit);

		if (context.getShouldRender())
		{
			// Simple base class rendering for 2 polylines and a polygon
			if (hit)
			{
				context.renderPolygon(this._hitPolygon0);
				context.renderPolyline(this._hitPolyline0);
				context.renderPolyline(this._hitPolyline1);
			}
			else
			{
				context.renderPolygon(this.polygon);
				context.renderPolyline(this.polyline0);
				context.renderPolyline(this.polyline1);
			}
		}
	}
	
	public void exportViewShapes(SeriesVisualData data)
	{
		super.exportViewShapes(data);

		// Create vector shape export to accurately visualize the view rendering.
		PolygonVisualData fill = new PolygonVisualData("fill", this.polygon);
		// polyline0 holds the yAt edge, which the implementation fills from bucket slot 1, the
		// bucket's low. That is why it is exported as bottom, and polyline1 as top.
		PolyLineVisualData drawab = new PolyLineVisualData("bottom", this.polyline0);
		PolyLineVisualData drawat = new PolyLineVisualData("top", this.polyline1);

		// Tag them for easy recognition.
		fill.getTags().add("Fill");
		drawab.getTags().add("Lower");
		drawab.getTags().add("Main");
		drawat.getTags().add("Upper");

		// add the objects for data to be exported properly
		data.getShapes().add(fill);
		data.getShapes().add(drawab);
		data.getShapes().add(drawat);
	}
}
