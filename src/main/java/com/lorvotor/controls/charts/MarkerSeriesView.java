package com.lorvotor.controls.charts;

import com.lorvotor.RenderingContext;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;
import com.lorvotor.system.uicore.shapes.Shape;

/**
 * View of a series that draws a marker per data point. Markers are ContentControls positioned by
 * their canvas left and top (the marker centre) and drawn through their template's render handler.
 */
public abstract class MarkerSeriesView extends SeriesView
{
	private MarkerSeriesImplementation _markerModel;
	private boolean _markerAppearanceHandled;

	public MarkerSeriesView(MarkerSeriesImplementation model)
	{
		super(model);
		this._markerModel = model;
	}

	public MarkerSeriesImplementation getMarkerModel()
	{
		return this._markerModel;
	}

	/**
	 * Visits every marker the view owns, shown or not.
	 */
	public abstract void doToAllMarkers(Action__1<Marker> action);

	/**
	 * When false the view colours the markers from the series' actual marker brush and outline
	 * before drawing; a series that colours them itself sets it.
	 */
	public boolean setMarkerAppearanceHandled(boolean value)
	{
		this._markerAppearanceHandled = value;
		return value;
	}

	public boolean hasCustomMarkerTemplate()
	{
		return this.getMarkerModel().getMarkerTemplate() != null;
	}

	public void bindActualToCustomMarkerTemplate()
	{
		this.getMarkerModel().setActualMarkerTemplate(this.getMarkerModel().getMarkerTemplate());
	}

	/**
	 * Takes the viewer's marker template of that property name, e.g. "CircleMarkerTemplate".
	 */
	public void bindActualToMarkerTemplate(String templatePropertyName)
	{
		DataTemplate template = null;
		if (this.getModel().getSeriesViewer() != null)
		{
			DependencyProperty property = DependencyProperty.fromName(this.getModel().getSeriesViewer().getClass(), templatePropertyName);
			if (property != null)
			{
				template = (DataTemplate)this.getModel().getSeriesViewer().getValue(property);
			}
		}
		this.getMarkerModel().setActualMarkerTemplate(template);
	}

	public void bindActualToMarkerBrush()
	{
		this.getMarkerModel().setActualMarkerBrush(this.getMarkerModel().getMarkerBrush());
	}

	public void bindActualToMarkerOutline()
	{
		this.getMarkerModel().setActualMarkerOutline(this.getMarkerModel().getMarkerOutline());
	}

	public void clearActualMarkerTemplate()
	{
		this.getMarkerModel().setActualMarkerTemplate(null);
	}

	public void clearActualMarkerBrush()
	{
		this.getMarkerModel().setActualMarkerBrush(null);
	}

	public void clearActualMarkerOutline()
	{
		this.getMarkerModel().setActualMarkerOutline(null);
	}

	/**
	 * Gives every marker the series' current actual marker template.
	 */
	public void doUpdateMarkerTemplates()
	{
		final DataTemplate template = this.getMarkerModel().cachedActualMarkerTemplate;
		this.doToAllMarkers(new Action__1<Marker>()
		{
			public void invoke(Marker marker)
			{
				marker.setContentTemplate(template);
			}
		});
		this.makeDirty();
	}

	public void setUseLightweightMode(boolean useLightweightMode)
	{
		// Markers are drawn from their templates either way; only the redraw is needed.
		this.makeDirty();
	}

	public Marker markerCreate()
	{
		Marker marker = new Marker();
		DataContext context = new DataContext();
		context.setSeries(this.getModel());
		marker.setContent(context);
		marker.setContentTemplate(this.getMarkerModel().cachedActualMarkerTemplate);
		marker.setVisibility(Visibility.COLLAPSED);
		return marker;
	}

	public void markerActivate(Marker marker)
	{
		marker.setVisibility(Visibility.VISIBLE);
	}

	public void markerDisactivate(Marker marker)
	{
		marker.setVisibility(Visibility.COLLAPSED);
	}

	public void markerDestroy(Marker marker)
	{
		marker.setVisibility(Visibility.COLLAPSED);
		marker.setContent(null);
	}

	/**
	 * The markers were moved or recoloured; they are drawn on the next render.
	 */
	public void renderMarkers()
	{
		this.makeDirty();
	}

	/**
	 * The visible marker nearest the point, if the point lies within its measured half size
	 * (widened by HIT_THICKNESS_AUGMENT); otherwise null.
	 */
	public Marker getHitMarker(final Point point)
	{
		final Marker[] best = new Marker[1];
		final double[] bestDistance = new double[] { Double.POSITIVE_INFINITY };
		this.doToAllMarkers(new Action__1<Marker>()
		{
			public void invoke(Marker marker)
			{
				if (marker.getVisibility() != Visibility.VISIBLE || marker.getContentTemplate() == null)
				{
					return;
				}
				DataTemplateMeasureInfo size = measure(marker.getContentTemplate());
				double dx = point.getX() - marker.getCanvasLeft();
				double dy = point.getY() - marker.getCanvasTop();
				double distance = Math.sqrt(dx * dx + dy * dy);
				double reach = Math.max(size.width, size.height) / 2 + SeriesView.HIT_THICKNESS_AUGMENT;
				if (distance <= reach && distance < bestDistance[0])
				{
					bestDistance[0] = distance;
					best[0] = marker;
				}
			}
		});
		return best[0];
	}

	private static DataTemplateMeasureInfo measure(DataTemplate template)
	{
		DataTemplateMeasureInfo info = new DataTemplateMeasureInfo();
		if (template.getMeasure() != null)
		{
			template.getMeasure().invoke(info);
		}
		return info;
	}

	/**
	 * Draws each visible marker through its template. On the hit context the marker is filled and
	 * outlined with the series' hit brush, so a tap on it finds the series.
	 */
	@Override
	protected void renderMarkersOverride(final RenderingContext context, final boolean isHit)
	{
		super.renderMarkersOverride(context, isHit);
		if (!context.getShouldRender())
		{
			return;
		}
		final Brush hitBrush = isHit ? this.getHitBrush() : null;
		this.doToAllMarkers(new Action__1<Marker>()
		{
			public void invoke(Marker marker)
			{
				DataTemplate template = marker.getContentTemplate();
				DataContext data = marker.getContent() instanceof DataContext ? (DataContext)marker.getContent() : null;
				if (marker.getVisibility() != Visibility.VISIBLE || template == null || template.getRender() == null || data == null)
				{
					return;
				}
				if (!_markerAppearanceHandled)
				{
					data.setActualItemBrush(getMarkerModel().getActualMarkerBrush());
					data.setOutline(getMarkerModel().getActualMarkerOutline());
					data.setThickness(0.5);
				}
				Brush fill = data.getActualItemBrush();
				Brush outline = data.getOutline();
				if (isHit)
				{
					data.setActualItemBrush(hitBrush);
					data.setOutline(hitBrush);
				}
				DataTemplateMeasureInfo size = measure(template);
				DataTemplateRenderInfo info = new DataTemplateRenderInfo();
				info.renderContext = context;
				info.availableWidth = size.width;
				info.availableHeight = size.height;
				context.renderContentControl(info, marker);
				if (isHit)
				{
					data.setActualItemBrush(fill);
					data.setOutline(outline);
				}
			}
		});
	}

	/**
	 * Draws a Path, Polyline or Polygon; on the hit context it is stroked (and filled, if it has a
	 * fill) with the hit brush, widened by HIT_THICKNESS_AUGMENT.
	 */
	protected void renderShape(RenderingContext context, Shape shape, boolean isHit)
	{
		if (shape.getVisibility() != Visibility.VISIBLE)
		{
			return;
		}
		Brush fill = shape.getFill();
		Brush stroke = shape.getStroke();
		double thickness = shape.getStrokeThickness();
		if (isHit)
		{
			Brush hitBrush = this.getHitBrush();
			shape.setStroke(hitBrush);
			shape.setFill(fill != null ? hitBrush : null);
			shape.setStrokeThickness(thickness + SeriesView.HIT_THICKNESS_AUGMENT);
		}
		if (shape instanceof Path)
		{
			context.renderPath((Path)shape);
		}
		else if (shape instanceof Polygon)
		{
			context.renderPolygon((Polygon)shape);
		}
		else if (shape instanceof Polyline)
		{
			context.renderPolyline((Polyline)shape);
		}
		if (isHit)
		{
			shape.setFill(fill);
			shape.setStroke(stroke);
			shape.setStrokeThickness(thickness);
		}
	}
}
