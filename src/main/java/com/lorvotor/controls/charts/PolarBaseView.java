/*
 * Ties a polar series model to its drawing state: a pool of markers keyed by data item, a marker
 * manager wired to that pool and to the model, and a trend line manager. The pool's hooks create,
 * activate and deactivate markers through the base view. The manager calls back into the model to
 * drop unused markers, find marker locations and list active indexes. When markers are rendered,
 * the trend line is drawn first and the markers after it.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.HashPool__2;
import com.lorvotor.ListCaster;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IDictionary__2;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Polyline;

/**
 * View of a polar series: markers keyed by data item, their manager, and the trend line.
 */
public class PolarBaseView extends MarkerSeriesView
{
	private final PolarBaseImplementation _polarModel;
	/**
	 * Markers by data item; the hooks set in the constructor decide how each is created and
	 * switched on or off.
	 */
	private final HashPool__2<Object, Marker> _markers = new HashPool__2<Object, Marker>(new TypeInfo(Object.class), new TypeInfo(Marker.class));
	/**
	 * Each marker the pool creates is appended here, and this class never removes one, so
	 * doToAllMarkers visits every marker created so far.
	 */
	private final List__1<Marker> _allMarkers = new List__1<Marker>(new TypeInfo(Marker.class));
	private final PolarTrendLineManager _trendLineManager = new PolarTrendLineManager();
	private final OwnedPointMarkerManager _markerManager;

	public PolarBaseView(PolarBaseImplementation model)
	{
		super(model);
		this._polarModel = model;
		this._markers.setCreate(new Func__1<Marker>()
		{
			public Marker invoke()
			{
				// The new marker is recorded before it is handed to the pool.
				Marker marker = markerCreate();
				_allMarkers.add(marker);
				return marker;
			}
		});
		this._markers.setActivate(new Action__1<Marker>()
		{
			public void invoke(Marker marker)
			{
				markerActivate(marker);
			}
		});
		this._markers.setDisactivate(new Action__1<Marker>()
		{
			public void invoke(Marker marker)
			{
				markerDisactivate(marker);
			}
		});
		// Five callbacks, in order: the marker for an item, the item at an index of the model's
		// items source, the model's removeUnusedMarkers given the used points, the marker
		// locations for the current window and viewport, and the active item indexes.
		this._markerManager = new OwnedPointMarkerManager(new Func__2<Object, Marker>()
		{
			public Marker invoke(Object item)
			{
				return _markers.getItem(item);
			}
		}, new Func__2<Integer, Object>()
		{
			public Object invoke(Integer index)
			{
				return _polarModel.getFastItemsSource().getItem(index);
			}
		}, new Action__1<IDictionary__2<Object, OwnedPoint>>()
		{
			public void invoke(IDictionary__2<Object, OwnedPoint> used)
			{
				_polarModel.removeUnusedMarkers(used, _markers);
			}
		}, new Func__1<Point[]>()
		{
			public Point[] invoke()
			{
				return _polarModel.getMarkerLocations(_markers, getWindowRect(), getViewport());
			}
		}, new Func__1<IList__1<Integer>>()
		{
			public IList__1<Integer> invoke()
			{
				return ListCaster.toIListInt(_polarModel.getActiveIndexes(_markers));
			}
		});
	}

	public HashPool__2<Object, Marker> getMarkers()
	{
		return this._markers;
	}

	public OwnedPointMarkerManager getMarkerManager()
	{
		return this._markerManager;
	}

	public PolarTrendLineManager getTrendLineManager()
	{
		return this._trendLineManager;
	}

	@Override
	public void doToAllMarkers(Action__1<Marker> action)
	{
		for (int i = 0; i < this._allMarkers.getCount(); i++)
		{
			action.invoke(this._allMarkers.inner[i]);
		}
	}

	/**
	 * The series is drawn inside the viewport, which SeriesView.render clips to.
	 */
	public void applyClipping(Rect viewport, Rect windowRect)
	{
		// The arguments are not read; only a redraw is requested.
		this.makeDirty();
	}

	public void updateTrendlineBrush()
	{
		// Falls back to the series brush when no trend line brush is set.
		this._polarModel.setActualTrendLineBrush(this._polarModel.getTrendLineBrush() != null ? this._polarModel.getTrendLineBrush() : this._polarModel.getActualBrush());
	}

	@Override
	protected void renderMarkersOverride(RenderingContext context, boolean isHit)
	{
		// The trend line is drawn only on a real render pass, not a hit-test pass, and only when a
		// trend type is chosen; its stroke is refreshed from the model each time.
		if (context.getShouldRender() && !isHit && this._polarModel.getTrendLineType() != TrendLineType.NONE)
		{
			Polyline trendLine = this._trendLineManager.getTrendPolyline();
			trendLine.setStroke(this._polarModel.getActualTrendLineBrush());
			trendLine.setStrokeThickness(this._polarModel.getTrendLineThickness());
			trendLine.setStrokeDashArray(this._polarModel.getTrendLineDashArray());
			trendLine.setStrokeDashCap(this._polarModel.getTrendLineDashCap().getValue());
			context.renderPolyline(trendLine);
		}
		// Markers are rendered after the trend line.
		super.renderMarkersOverride(context, isHit);
	}
}
