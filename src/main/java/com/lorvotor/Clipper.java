/*
 * Clips a stream of points against up to four axis-aligned edges by chaining one edge clipper per
 * side in front of a target point list. The constructors create the edge clippers, and setTarget
 * wires them into a chain that ends at the target. add pushes each point into the chain's head, so
 * setTarget must run before add.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.Rect;

public class Clipper {
	
	/**
	 * Outermost clipper of the current chain; clear is called on it before the chain is rebuilt.
	 */
	private EdgeClipper _clipper1;
	
	/**
	 * Where add sends points: the outermost clipper, or the target itself when no edge clipper
	 * exists.
	 */
	private IList__1<Point> head;
	
	private IList__1<Point> target;
	
	/**
	 * Gets or sets the point list into which clipped line segment data is
	 * written.
	 */
	public IList__1<Point> getTarget(){
		return this.target;
	}
	public IList__1<Point> setTarget(IList__1<Point> value){
		if ( this._clipper1 != null )
		{
			this._clipper1.clear();
		}
		this._clipper1 = null;
		this.target = value;
		// The chain is built from the inside out: each present clipper writes into d and then
		// becomes the new d. Points entered at the head therefore pass top, right, bottom, then
		// left before reaching the target. setNextClipper links each clipper to the one wired
		// before it.
		IList__1<Point> d = this.target;
		
		if ( this.leftClipper != null )
		{
			this.leftClipper.setDst(d);
			d = this.leftClipper;
			this._clipper1 = this.leftClipper;
		}
		
		if ( this.bottomClipper != null )
		{
			this.bottomClipper.setDst(d);
			d = this.bottomClipper;
			
			this.bottomClipper.setNextClipper(this._clipper1);
			this._clipper1 = this.bottomClipper;
		}
		
		if ( this.rightClipper != null )
		{
			this.rightClipper.setDst(d);
			d = this.rightClipper;
			
			this.rightClipper.setNextClipper(this._clipper1);
			this._clipper1 = this.rightClipper;
		}
		
		if ( this.topClipper != null )
		{
			this.topClipper.setDst(d);
			d = this.topClipper;
			
			this.topClipper.setNextClipper(this._clipper1);
			this._clipper1 = this.topClipper;
		}
		
		this.head =  d;
		
		return this.target;
	}
	
	private LeftClipper leftClipper;
	
	private BottomClipper bottomClipper;
	
	private RightClipper rightClipper;
	
	private TopClipper topClipper;
	
	public Clipper(Rect clip, boolean isClosed){
		this.leftClipper = new LeftClipper();
		this.leftClipper.edge = clip._left;
		this.leftClipper.isClosed = isClosed;
		this.bottomClipper = new BottomClipper();
		this.bottomClipper.edge = clip._bottom;
		this.bottomClipper.isClosed = isClosed;
		this.rightClipper = new RightClipper();
		this.rightClipper.edge = clip._right;
		this.rightClipper.isClosed = isClosed;
		this.topClipper = new TopClipper();
		this.topClipper.edge = clip._top;
		
		this.topClipper.isClosed = isClosed;
	}
	
	public Clipper(double clipLeft, double clipBottom, double clipRight, double clipTop, boolean isClosed){
		// A NaN coordinate leaves that side unclipped, whereas the Rect constructor always creates
		// all four clippers.
		if ( !Double.isNaN( clipLeft))
		{
			this.leftClipper = new LeftClipper();
			this.leftClipper.edge = clipLeft;
			this.leftClipper.isClosed = isClosed;
		}
		
		if ( !Double.isNaN(clipBottom))
		{
			this.bottomClipper = new BottomClipper();
			this.bottomClipper.edge = clipBottom;
			this.bottomClipper.isClosed = isClosed;
		}
		
		if ( !Double.isNaN(clipRight))
		{
			this.rightClipper = new RightClipper();
			this.rightClipper.edge = clipRight;
			this.rightClipper.isClosed = isClosed;
		}
		
		if ( !Double.isNaN(clipTop))
		{
			this.topClipper = new TopClipper();
			this.topClipper.edge = clipTop;
			this.topClipper.isClosed = isClosed;
		}
	}
	
	/**
	 * Adds a coordinate to the buffer source of the geometry clipper.
	 */
	public void add(Point value)
	{
		
		// head is set only by setTarget, so calling add before it fails on a null head.
		this.head.add( value);
	}
	
	/**
	 * Gets or sets whether there will be an implied edge connecting the last
	 * point to the first point in the clipped result.
	 */
	
	public boolean setIsClosed(boolean value){
		if ( this.leftClipper != null )
		{
			this.leftClipper.isClosed = value;
		}
		
		if ( this.bottomClipper != null )
		{
			this.bottomClipper.isClosed = value;
		}
		
		if ( this.rightClipper != null )
		{
			this.rightClipper.isClosed = value;
		}
		
		if ( this.topClipper != null )
		{
			this.topClipper.isClosed = value;
		}
		
		return value;
	}
	
	public boolean getIsClosed(){
		
		// Reports closed only if every present clipper is closed. With no clippers it returns
		// true.
		return (this.leftClipper == null || this.leftClipper.isClosed) 
		&& (this.bottomClipper == null || this.bottomClipper.isClosed) 
		&& (this.rightClipper == null || this.rightClipper.isClosed) 
		&& (this.topClipper == null || this.topClipper.isClosed);
	}
	
}
