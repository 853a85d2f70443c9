/*
 * Holds the drawn shapes of a Bollinger band overlay: polylines for the lower, middle and upper
 * bands and a polygon filling between the outer two. renderBands fills them from index accessors
 * supplied by the model's renderFrame, and clearRendering empties them; both mark the view dirty.
 * renderOverride draws either the visible shapes or hit-test shapes built from their point lists.
 * The view also creates the bucket calculator, sets the legend badge template and exports the
 * shapes with names and tags.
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

public class BollingerBandsOverlayView extends FinancialSeriesView
{
	private BollingerBandsOverlayImplementation _bollingerBandsOverlayModel;
	public BollingerBandsOverlayImplementation setBollingerBandsOverlayModel(BollingerBandsOverlayImplementation value)
	{
		_bollingerBandsOverlayModel = value;
		return value;
	}
	public BollingerBandsOverlayImplementation getBollingerBandsOverlayModel()
	{
		return _bollingerBandsOverlayModel;
	}

	/**
	 * Fill area; its points are the lower band left to right followed by the upper band right to
	 * left.
	 */
	private Polygon polygon = new Polygon();

	public BollingerBandsOverlayView(BollingerBandsOverlayImplementation model)
	{
		super(model);
		this.setBollingerBandsOverlayModel(model);
	}

	public void onInit()
	{
		super.onInit();

		// Thumbnail views get no legend badge template.
		if (!this.getIsThumbnailView())
		{
			DataTemplate template = new DataTemplate();
			template.setRender(new DataTemplateRenderHandler()
			{
				public void invoke(DataTemplateRenderInfo arg)
				{
					LegendTemplates.rectBadgeTemplate(arg);
				}
			}

			);
			template.setMeasure(new DataTemplateMeasureHandler()
			{
				public void invoke(DataTemplateMeasureInfo arg)
				{
					LegendTemplates.legendItemBadgeMeasure(arg);
				}
			}

			);
			this.getModel().setLegendItemBadgeTemplate(template);
		}
	}

	protected FinancialBucketCalculator createBucketCalculator()
	{
		return new BollingerBandsBucketCalculator(this);
	}

	/**
	 * Appends to the existing points, so callers must call clearRendering first, as renderFrame
	 * does. Each band is thinned by Flattener at the model's resolution before its points are
	 * added.
	 */
	public void renderBands(int bucketCount, Func__2<Integer, Double> x0, Func__2<Integer, Double> x1, Func__2<Integer, Double> y0, Func__2<Integer, Double> y1, Func__2<Integer, Double> y2)
	{
		// the fill polygon runs along the lower band and back along the reversed upper band
		IEnumerator__1<Integer> flattenEnumerator = Flattener.flatten(bucketCount, x0, y0, this.getModel().getResolution()).getEnumerator();
		while (flattenEnumerator.moveNext())
		{
			int index = flattenEnumerator.getCurrent();
			polygon.getPoints().add(new Point(x0.invoke(index), y0.invoke(index)));
			polyline0.getPoints().add(new Point(x0.invoke(index), y0.invoke(index)));
		}

		// The middle band feeds only polyline1 and is not part of the fill.
		flattenEnumerator = Flattener.flatten(bucketCount, x0, y1, this.getModel().getResolution()).getEnumerator();

		while (flattenEnumerator.moveNext())
		{
			int index = flattenEnumerator.getCurrent();

			polyline1.getPoints().add(new Point(x0.invoke(index), y1.invoke(index)));
		}

		// x1 and y2 index buckets in reverse, so these points close the polygon back toward its
		// start.
		flattenEnumerator = Flattener.flatten(bucketCount, x1, y2, this.getModel().getResolution()).getEnumerator();

		while (flattenEnumerator.moveNext())
		{
			int index = flattenEnumerator.getCurrent();

			polygon.getPoints().add(new Point(x1.invoke(index), y2.invoke(index)));
			polyline2.getPoints().add(new Point(x1.invoke(index), y2.invoke(index)));
		}

		this.makeDirty();
	}

	/**
	 * Empties all four shapes and marks the view dirty so the next render draws nothing stale.
	 */
	public void clearRendering()
	{
		polygon.getPoints().clear();

		polyline0.getPoints().clear();
		polyline1.getPoints().clear();
		polyline2.getPoints().clear();

		this.makeDirty();
	}

	/**
	 * Lower band line, holding the same points as the first run of the polygon.
	 */
	private Polyline polyline0 = new Polyline();

	public Polygon getFillArea()
	{
		return polygon;
	}

	/**
	 * Middle band line, drawn from the typical values.
	 */
	private Polyline polyline1 = new Polyline();

	public Polyline getLine0()
	{
		return polyline0;
	}

	/**
	 * Upper band line, stored right to left.
	 */
	private Polyline polyline2 = new Polyline();

	public Polyline getLine1()
	{
		return polyline1;
	}

	public Polyline getLine2()
	{
		return polyline2;
	}

	/**
	 * Hit-test counterparts of the visible shapes, given their point lists in
	 * setupHitAppearanceOverride.
	 */
	private Polygon _hitPolygon0 = new Polygon();
	private Polyline _hitPolyline0 = new Polyline();
	private Polyline _hitPolyline1 = new Polyline();
	private Polyline _hitPolyline2 = new Polyline();

	/**
	 * Hit shapes use the hit brush, and the polygon is fully opaque. Lines are drawn 3 units
	 * thicker than the model thickness, so their hit area is wider than the drawn stroke.
	 */
	protected void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();

		_hitPolygon0.setPoints(polygon.getPoints());
		_hitPolyline0.setPoints(polyline0.getPoints());
		_hitPolyline1.setPoints(polyline1.getPoints());
		_hitPolyline2.setPoints(polyline2.getPoints());

		Brush hitBrush = this.getHitBrush();

		_hitPolygon0.setFill(hitBrush);
		_hitPolygon0.setOpacity(1.0);
		_hitPolyline0.setStroke(hitBrush);
		_hitPolyline0.setStrokeThickness(this.getModel().getThickness() + 3.0);
		_hitPolyline1.setStroke(hitBrush);
		_hitPolyline1.setStrokeThickness(this.getModel().getThickness() + 3.0);
		_hitPolyline2.setStroke(hitBrush);
		_hitPolyline2.setStrokeThickness(this.getModel().getThickness() + 3.0);
	}

	/**
	 * Nothing is drawn unless the context says it should render; a hit-test pass draws only the
	 * hit shapes.
	 */
	protected void renderOverride(RenderingContext context, boolean isHitTestRender)
	{
		super.renderOverride(context, isHitTestRender);

		if (context.getShouldRender())
		{
			if (isHitTestRender)
			{
				context.renderPolygon(_hitPolygon0);
				context.renderPolyline(_hitPolyline0);
				context.renderPolyline(_hitPolyline1);
				context.renderPolyline(_hitPolyline2);
			}
			else
			{
				context.renderPolygon(polygon);
				context.renderPolyline(polyline0);
				context.renderPolyline(polyline1);
				context.renderPolyline(polyline2);
			}
		}
	}

	/**
	 * Exports the fill and the three lines under fixed names; only the bottom line carries the
	 * Main tag.
	 */
	public void exportViewShapes(SeriesVisualData visualData)
	{
		super.exportViewShapes(visualData);

		PolygonVisualData fill = new PolygonVisualData("FillShape", polygon);
		fill.getTags().add("Fill");

		PolyLineVisualData bottomLine = new PolyLineVisualData("BottomLine", polyline0);
		bottomLine.getTags().add("Main");
		bottomLine.getTags().add("Lower");

		PolyLineVisualData centerLine = new PolyLineVisualData("CentralLine", polyline1);
		centerLine.getTags().add("Central");

		PolyLineVisualData topLine = new PolyLineVisualData("TopLine", polyline2);
		topLine.getTags().add("Upper");

		visualData.getShapes().add(fill);
		visualData.getShapes().add(bottomLine);
		visualData.getShapes().add(centerLine);
		visualData.getShapes().add(topLine);
	}
}
