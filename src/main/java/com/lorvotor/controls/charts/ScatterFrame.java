/*
 * Holds one animation frame for a scatter series. On top of its base frame state, it keeps a
 * dictionary of OwnedPoint line points keyed by object. interpolateOverride blends the base state
 * and then these line points between a current frame and a pending frame, using the given
 * progress.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.Dictionary__2;

public class ScatterFrame extends ScatterFrameBase__1<ScatterFrame>
{
	/**
	 * Created empty in the constructor, so it is non-null unless replaced through setLinePoints.
	 */
	private Dictionary__2<Object, OwnedPoint> _linePoints;
	
	public Dictionary__2<Object, OwnedPoint> setLinePoints(Dictionary__2<Object, OwnedPoint> value)
	{
		this._linePoints = value;
		return value;
	}
	

	public Dictionary__2<Object, OwnedPoint> getLinePoints()
	{
		return this._linePoints;
	}
	
 	
	@Override
	protected void interpolateOverride(float progress, Frame currentState, Frame pendingState)
	{
		super.interpolateOverride(progress, currentState, pendingState);
		ScatterFrame cfs = (ScatterFrame)Caster.dynamicCast(currentState, ScatterFrame.class);
		ScatterFrame pfs = (ScatterFrame)Caster.dynamicCast(pendingState, ScatterFrame.class);
		// Line points are blended only when both frames are ScatterFrames. Otherwise only the base
		// state is interpolated.
		if (cfs != null && pfs != null)
		{		
			this.getOwnedPointDictInterpolator().interpolate(this.getLinePoints(), progress, cfs.getLinePoints(), pfs.getLinePoints(), cfs, pfs);				
		}					
	}
	
	public ScatterFrame()
	{
		super(new TypeInfo(ScatterFrame.class));
		this.setLinePoints(new Dictionary__2<Object, OwnedPoint>(new TypeInfo(Object.class), new TypeInfo(OwnedPoint.class)));
	}	
}
