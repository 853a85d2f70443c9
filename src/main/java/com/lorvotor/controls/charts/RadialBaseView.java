/*
 * View of a radial series that keeps its model, a marker pool and an optional bucket calculator.
 * The pool's create, activate, deactivate and destroy hooks forward to the view's marker methods.
 * doToAllMarkers applies an action through the pool.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Pool__1;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;

/**
 * View of a radial series: owns the marker pool.
 */
public class RadialBaseView extends MarkerSeriesView
{
	private RadialBaseImplementation _radialModel;
	private final Pool__1<Marker> _markers = new Pool__1<Marker>(new TypeInfo(Marker.class));
	/**
	 * Null until a subclass calls setBucketCalculator, so getBucketCalculator can return null.
	 */
	private RadialBucketCalculator _bucketCalculator;

	public RadialBaseView(RadialBaseImplementation model)
	{
		super(model);
		this._radialModel = model;
		// The hooks are wired in the constructor, so the pool can create and recycle markers from
		// first use.
		this._markers.setCreate(new Func__1<Marker>()
		{
			public Marker invoke()
			{
				return markerCreate();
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
		this._markers.setDestroy(new Action__1<Marker>()
		{
			public void invoke(Marker marker)
			{
				markerDestroy(marker);
			}
		});
	}

	public RadialBaseImplementation getRadialModel()
	{
		return this._radialModel;
	}

	public Pool__1<Marker> getMarkers()
	{
		return this._markers;
	}

	protected RadialBucketCalculator setBucketCalculator(RadialBucketCalculator value)
	{
		this._bucketCalculator = value;
		return value;
	}

	public RadialBucketCalculator getBucketCalculator()
	{
		return this._bucketCalculator;
	}

	@Override
	public void doToAllMarkers(Action__1<Marker> action)
	{
		// The action goes through the pool rather than a separate list.
		this._markers.doToAll(action);
	}
}
