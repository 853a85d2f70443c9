/*
 * Holds the drawing state of a scatter series: a pool of markers keyed by data item, a list of
 * every marker made, a trend line manager and two error bar paths. An OwnedPointMarkerManager is
 * built from callbacks that reach the pool and the model, so the model decides marker locations,
 * active indexes and unused markers while the pool holds the markers. The error bars are drawn
 * after the base view's rendering, and the trend line before the markers.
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
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Polyline;

/**
 * View of a scatter series: markers keyed by data item, their manager, the trend line and the
 * error bars.
 */
public class ScatterBaseView extends MarkerSeriesView
{
	private final ScatterBaseImplementation _scatterModel;
	private final HashPool__2<Object, Marker> _markers = new HashPool__2<Object, Marker>(new TypeInfo(Object.class), new TypeInfo(Marker.class));
	/**
	 * Every marker the pool creates is appended here and this class never removes one, so
	 * doToAllMarkers also reaches pooled markers that are inactive.
	 */
	private final List__1<Marker> _allMarkers = new List__1<Marker>(new TypeInfo(Marker.class));
	private final ScatterTrendLineManager _trendLineManager = new ScatterTrendLineManager();
	private final OwnedPointMarkerManager _markerManager;
	private final Path _horizontalErrorBars = new Path();
	private final Path _verticalErrorBars = new Path();
	/**
	 * Buffers handed back to the model on each call so that it can reuse them; the model's result
	 * replaces them.
	 */
	private Point[] _markerLocations;
	private int[] _activeIndexes;

	public ScatterBaseView(ScatterBaseImplementation model)
	{
		super(model);
		this._scatterModel = model;
		this._horizontalErrorBars.setVisibility(Visibility.COLLAPSED);
		this._verticalErrorBars.setVisibility(Visibility.COLLAPSED);
		this._markers.setCreate(new Func__1<Marker>()
		{
			public Marker invoke()
			{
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
		// The five callbacks give the manager, in order: a marker for a data item, the data item
		// at an index, removal of markers missing from the used map, the marker locations and the
		// active indexes.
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
				return _scatterModel.getFastItemsSource().getItem(index);
			}
		}, new Action__1<IDictionary__2<Object, OwnedPoint>>()
		{
			public void invoke(IDictionary__2<Object, OwnedPoint> used)
			{
				_scatterModel.removeUnusedMarkers(used, _markers);
			}
		}, new Func__1<Point[]>()
		{
			public Point[] invoke()
			{
				return _markerLocations = _scatterModel.getMarkerLocations(_markers, _markerLocations, getWindowRect(), getViewport());
			}
		}, new Func__1<IList__1<Integer>>()
		{
			public IList__1<Integer> invoke()
			{
				_activeIndexes = _scatterModel.getActiveIndexes(_markers, _activeIndexes);
				// The refreshed index array is wrapped as an integer list for the manager.
				return ListCaster.toIListInt(new IntList(_activeIndexes, true));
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

	public ScatterTrendLineManager getTrendLineManager()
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
	 * Takes the trend line away, and with markers the markers and error bars too.
	 */
	public void clearRendering(boolean withMarkers)
	{
		if (withMarkers)
		{
			// Markers are cleared before the error bars are hidden; the trend points are cleared
			// either way.
			this._markers.clear();
			this.hideErrorBars();
		}
		this._trendLineManager.clearPoints();
		this.makeDirty();
	}

	public void updateTrendlineBrush()
	{
		// Falls back to the series' actual brush when no trend line brush is set.
		this._scatterModel.setActualTrendLineBrush(this._scatterModel.getTrendLineBrush() != null ? this._scatterModel.getTrendLineBrush() : this._scatterModel.getActualBrush());
	}

	public void attachHorizontalErrorBars()
	{
		this._horizontalErrorBars.setVisibility(Visibility.VISIBLE);
	}

	public void attachVerticalErrorBars()
	{
		this._verticalErrorBars.setVisibility(Visibility.VISIBLE);
	}

	public void hideErrorBars()
	{
		this._horizontalErrorBars.setVisibility(Visibility.COLLAPSED);
		this._verticalErrorBars.setVisibility(Visibility.COLLAPSED);
	}

	public void provideHorizontalErrorBarGeometry(PathGeometry geometry)
	{
		// Only replaces the geometry; the path stays collapsed until attachHorizontalErrorBars
		// makes it visible.
		this._horizontalErrorBars.setData(geometry);
		this.makeDirty();
	}

	public void provideVerticalErrorBarGeometry(PathGeometry geometry)
	{
		this._verticalErrorBars.setData(geometry);
		this.makeDirty();
	}

	@Override
	protected void renderOverride(RenderingContext context, boolean isHit)
	{
		super.renderOverride(context, isHit);
		ScatterErrorBarSettings settings = this._scatterModel.getErrorBarSettings();
		// Error bars are left out of hit passes and drawn only when settings exist; stroke and
		// thickness are read from the settings again on every pass.
		if (context.getShouldRender() && !isHit && settings != null)
		{
			this._horizontalErrorBars.setStroke(settings.getHorizontalStroke());
			this._horizontalErrorBars.setStrokeThickness(settings.getHorizontalStrokeThickness());
			this._verticalErrorBars.setStroke(settings.getVerticalStroke());
			this._verticalErrorBars.setStrokeThickness(settings.getVerticalStrokeThickness());
			this.renderShape(context, this._horizontalErrorBars, false);
			this.renderShape(context, this._verticalErrorBars, false);
		}
	}

	@Override
	protected void renderMarkersOverride(RenderingContext context, boolean isHit)
	{
		// Drawn before super draws the markers, so markers end up over the trend line; skipped in
		// hit passes and when the trend type is NONE.
		if (context.getShouldRender() && !isHit && this._scatterModel.getTrendLineType() != TrendLineType.NONE)
		{
			Polyline trendLine = this._trendLineManager.getTrendPolyline();
			trendLine.setStroke(this._scatterModel.getActualTrendLineBrush());
			trendLine.setStrokeThickness(this._scatterModel.getTrendLineThickness());
			trendLine.setStrokeDashArray(this._scatterModel.getTrendLineDashArray());
			trendLine.setStrokeDashCap(this._scatterModel.getTrendLineDashCap().getValue());
			context.renderPolyline(trendLine);
		}
		super.renderMarkersOverride(context, isHit);
	}
}
