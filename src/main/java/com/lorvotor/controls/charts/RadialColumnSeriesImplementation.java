/*
 * Draws a radial column series, where each data bucket becomes a closed four-corner path. The path
 * runs from a shared inner radius out to the bucket's value radius and is centred on the bucket's
 * angle. createView builds the view and onViewCreated keeps it. renderFrame reads the frame's
 * buckets, derives the inner radius and column width from the value and angle axes, and writes one
 * geometry per bucket into a path taken from the view's column pool. clearRendering empties that
 * pool only on a wipe-clean clear.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PolyLineSegment;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * Data Chart Radial Column series - draws a radial visualization
 * of the data plotting each data point X,Y around the angular axis and mapping
 * numeric values to the radial extent of the angular axis
 */
public class RadialColumnSeriesImplementation extends AnchoredRadialSeriesImplementation { 
    public static final String RadiusXPropertyName = "RadiusX";
    public static final String RadiusYPropertyName = "RadiusY";	
	/**
	 * Registered with a default of 2.0; the callback casts the owner and raises a RadiusX change
	 * carrying the old and new values.
	 */
	public static DependencyProperty radiusXProperty = DependencyProperty.register("RadiusX", Double.class, RadialColumnSeriesImplementation.class, new PropertyMetadata(2.0, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject inst,
					DependencyPropertyChangedEventArgs e) {
				((RadialColumnSeriesImplementation)Caster.dynamicCast(inst, RadialColumnSeriesImplementation.class)).raisePropertyChanged(RadiusXPropertyName, e.getOldValue(), e.getNewValue());;
			}
		}));
			public static DependencyProperty radiusYProperty = DependencyProperty.register("RadiusY", Double.class, RadialColumnSeriesImplementation.class, new PropertyMetadata(2.0, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject inst,
					DependencyPropertyChangedEventArgs e) {
				((RadialColumnSeriesImplementation)Caster.dynamicCast(inst, RadialColumnSeriesImplementation.class)).raisePropertyChanged(RadiusYPropertyName, e.getOldValue(), e.getNewValue());;
			}
		}));	


	protected SeriesView createView(){
				return new RadialColumnSeriesView(this);
			}	
	
	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// Keeps the typed view so getRadialColumnView can return it; it is the same object the
		// base class received.
		setRadialColumnView((RadialColumnSeriesView)view);		
	}
	private RadialColumnSeriesView _radialColumnView; 
	
		 
public RadialColumnSeriesView setRadialColumnView(RadialColumnSeriesView value)
{
	_radialColumnView = value;
			return value;
}
public RadialColumnSeriesView getRadialColumnView()
{
	return _radialColumnView; 
}

	public RadialColumnSeriesImplementation()
	{	
		this.setDefaultStyleKey(RadialColumnSeriesImplementation.class);
	}
	
	public void onApplyTemplate()
	{		
		super.onApplyTemplate();

		// Renders the series as soon as the template is applied, passing false to renderSeries.
		this.renderSeries(false);
	}
	
	public double setRadiusX(double value)
	{
		setValue(radiusXProperty, value);
				return value;
	}
	public double getRadiusX()
	{
		// Unboxes the stored Double; the registered default of 2.0 is returned until a value is
		// set.
		return ((Double)(getValue(radiusXProperty)));
	}
	
	public double setRadiusY(double value)
	{
		setValue(radiusYProperty, value);
				return value;
	}
	public double getRadiusY()
	{
		return ((Double)(getValue(radiusYProperty)));
	}

	
	public /* override */ CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation categoryAxis)
	{
		// Only this series' own angle axis gets MODE2; any other axis, or a null one, gets MODE0.
		if (categoryAxis != null && categoryAxis == this.getAngleAxis())
		{
			return CategoryMode.MODE2;
		}

		return CategoryMode.MODE0;
	}
	
	public /* override */ void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);

		RadialColumnSeriesView rview = (RadialColumnSeriesView)view;

		// Column paths are dropped only on a wipe-clean clear. Any other clear keeps them so the next
		// frame can reuse them.
		boolean refresh = wipeClean;
		if (refresh)
		{
			rview.columns.setCount(0);
		}
	}
	
	public /* override */ void renderFrame(RadialFrame frame, RadialBaseView view)
	{
		super.renderFrame(frame, view);

		//get data from stash
		List__1<float[]> buckets = frame.buckets;
		Rect windowRect = view.getWindowRect();

		Rect viewport = view.getViewport();

		PolarAxisRenderingParameters valueAxisRenderingParams = (PolarAxisRenderingParameters)this.getValueAxis().createRenderingParams(viewport, windowRect);

		RadialColumnSeriesView rcView = (RadialColumnSeriesView)view;		

		// Inner radius of every column, in axis scale: the larger of half the inner radius extent
		// (never below 0) and 90% of the value axis minimum length. For example, an inner extent
		// of 0.2 and a minimum length of 0.15 give max(0.1, 0.135) = 0.135.
		double outerRadiusBase = Math.max(Math.max(0, this.getValueAxis().getActualInnerRadiusExtentScale() * 0.5), valueAxisRenderingParams.getMinLength() * 0.9);

		// The same inner radius as a viewport length, later compared against each column's pixel
		// radius.
		double computedWidth = ViewportUtils.transformXToViewportLength(outerRadiusBase, windowRect, viewport);
		double sector = this.getAngleAxis().getGroupSize(windowRect, viewport);

		// Reference radius for measuring one group's width: at least 10% of the radius extent
		// scale and never less than the inner radius.
		double radiusActual = Math.max(this.getValueAxis().getActualRadiusExtentScale() * 0.1, outerRadiusBase);

		double radiusPX = this._axes.getXValue(0, radiusActual, windowRect, viewport);
		double radiusPY = this._axes.getYValue(0, radiusActual, windowRect, viewport);
		double radiusP2X = this._axes.getXValue(sector, radiusActual, windowRect, viewport);
		double radiusP2Y = this._axes.getYValue(sector, radiusActual, windowRect, viewport);
		double radiusP2P_X = radiusPX - radiusP2X;
		double radiusP2P_Y = radiusPY - radiusP2Y;
		// Straight-line pixel distance between the points at angle 0 and at one group's angle,
		// both at radiusActual. It is the chord of one category group and becomes the full
		// tangential width of every column.
		double angle = Math.sqrt(radiusP2P_X * radiusP2P_X + radiusP2P_Y * radiusP2P_Y);

			//render columns
		Point center = new Point(ViewportUtils.transformXToViewport(0.5, windowRect, viewport), ViewportUtils.transformYToViewport(0.5, windowRect, viewport));
		for (int i = 0; i < buckets.getCount(); i++)
		{
			// Entry 2 of the bucket is its value radius, capped at 110% of the value axis maximum
			// length; entry 0 is passed to the axes as the angle.
			double outerRadius = Math.min(frame.buckets.inner[i][2], valueAxisRenderingParams.getMaxLength() * 1.1);

			double outerX = this._axes.getXValue(frame.buckets.inner[i][0], outerRadius, windowRect, viewport);
			double outerY = this._axes.getYValue(frame.buckets.inner[i][0], outerRadius, windowRect, viewport);
			double outerVectorX = outerX - center.getX();
			double outerVectorY = outerY - center.getY();
			// Pixel distance from the center to the value point, used as the column's value-end
			// radius.
			double r = Math.sqrt(outerVectorX * outerVectorX + outerVectorY * outerVectorY);
			// Subtracting a quarter turn makes the local radial coordinate land along (cos θ, sin
			// θ), where θ is the bucket's entry 0.
			double arcAngle = frame.buckets.inner[i][0] - Math.PI * 0.5;

			// Fetched from the view's pool by index; its geometry is replaced below, so whatever
			// the path held before is dropped.
			Path path = rcView.columns.getItem(i);
			double angleStep = angle * 0.5;
			double a1 = 0 - angleStep;

			// Ordering the two radii lets the column span between the inner radius and the value,
			// whichever of the two is larger.
			double r1 = Math.max(computedWidth, r);
			double r2 = Math.min(computedWidth, r);

			double cosA1 = Math.cos(arcAngle);
			double sinA1 = Math.sin(arcAngle);

			// Each corner is a local point (tangential offset t, radius r) rotated by arcAngle: x
			// = t·cos − r·sin, y = t·sin + r·cos. At a bucket angle of 0, cos is 0 and sin is −1,
			// so corner 1 becomes (r1, angleStep): out along +x and half a width to the side.
			double p1x = a1 * cosA1 - r1 * sinA1;
			double p1y = a1 * sinA1 + r1 * cosA1;

			double p2x = angleStep * cosA1 - r1 * sinA1;
			double p2y = angleStep * sinA1 + r1 * cosA1;

			double p3x = angleStep * cosA1 - r2 * sinA1;
			double p3y = angleStep * sinA1 + r2 * cosA1;

			double p4x = a1 * cosA1 - r2 * sinA1;
			double p4y = a1 * sinA1 + r2 * cosA1;

			Point start = new Point(center.getX() + p1x, center.getY() + p1y);
			Point p2 = new Point(center.getX() + p2x, center.getY() + p2y);
			Point p3 = new Point(center.getX() + p3x, center.getY() + p3y);
			Point p4 = new Point(center.getX() + p4x, center.getY() + p4y);



			// Closed figure from start through p2, p3 and p4 and back: outer edge, far side, inner
			// edge, near side.
			PathGeometry geom = new PathGeometry();
			PathFigure fig = new PathFigure();
			fig.setStartPoint(start);
			fig.setIsClosed(true);
			PolyLineSegment seg = new PolyLineSegment();
			seg.getPoints().add(p2);
			seg.getPoints().add(p3);
			seg.getPoints().add(p4);
			fig.getSegments().add(seg);
			geom.getFigures().add(fig);
			path.setData(geom);
		}
		// Set after the loop to the bucket count, so the pool's count matches the number of
		// columns built this frame.
		rcView.columns.setCount(buckets.getCount());
		// Marks the view dirty so the new geometries get drawn.
		rcView.finalizeColumns();
	}
}
