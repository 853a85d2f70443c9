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
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.SweepDirection;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * RadialPieSeriesImplementation is a series implementation class for the radial series that will render out a pie chart
 */
public class RadialPieSeriesImplementation extends AnchoredRadialSeriesImplementation
{
    /**
     * Identifies the RadiusX property name.
     */
    public static final String RadiusXPropertyName = "RadiusX";
    
    /**
     * Identifies the RadiusY property name.
     */
    public static final String RadiusYPropertyName = "RadiusY";
    
    /**
     * Identifies the RadiusX dependency property.
     */
    public static DependencyProperty radiusXProperty = 
        DependencyProperty.register(
        RadiusXPropertyName,
        Double.class,
        RadialPieSeriesImplementation.class,
        new PropertyMetadata(
        (Double)2.0,
        new PropertyChangedCallback()
    {
        // Forwards the change under the RadiusX name, which propertyUpdatedOverride matches to
        // re-render the series.
        @Override
        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
        {
            ((RadialPieSeriesImplementation)Caster.dynamicCast(
                d, RadialPieSeriesImplementation.class)).raisePropertyChanged(RadialPieSeriesImplementation.RadiusXPropertyName, e.getOldValue(), e.getNewValue());
        }
    }
    ));
    
    /**
     * Identifies the RadiusY dependency property.
     */
    public static DependencyProperty radiusYProperty = 
        DependencyProperty.register(
        RadiusYPropertyName,
        Double.class,
        RadialPieSeriesImplementation.class,
        new PropertyMetadata(
        (Double)2.0,
        new PropertyChangedCallback()
    {
        // Forwards the change under the RadiusY name, which propertyUpdatedOverride matches to
        // re-render the series.
        @Override
        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
        {
            ((RadialPieSeriesImplementation)Caster.dynamicCast(
                d, RadialPieSeriesImplementation.class)).raisePropertyChanged(RadialPieSeriesImplementation.RadiusYPropertyName, e.getOldValue(), e.getNewValue());
        }
    }
    ));
    
    /**
     * Method called to create a view for this Series.
     * 
     * @return 
     */
    @Override
    protected SeriesView createView()
    {
        return new RadialPieSeriesView(this);
    }
    
    /**
     * Method called to associate a view with this Series.
     * 
     * @param view
     */
    @Override
    public void onViewCreated(SeriesView view)
    {
        super.onViewCreated(view);
        
        // The view must be a RadialPieSeriesView; createView always returns one.
        this.setRadialPieView((RadialPieSeriesView)view);
    }
    
    /**
     * Stores reference to the last view instance created for this Series.
     */
    private RadialPieSeriesView _radialPieView;
    public RadialPieSeriesView setRadialPieView(RadialPieSeriesView value)
    {
        this._radialPieView = value;
        return value;
    }
    public RadialPieSeriesView getRadialPieView()
    {
        return _radialPieView;
    }
    /**
     * Constructor for the RadialPieSeriesImplementation class
     */
    public RadialPieSeriesImplementation()
    {
        this.setDefaultStyleKey(RadialPieSeriesImplementation.class);
    }
    
    /**
     * Gets or sets the X radius size of the pie
     */
    public double setRadiusX(double value)
    {
        this.setValue(RadialPieSeriesImplementation.radiusXProperty, value);
        return value;
    }
    public double getRadiusX()
    {
        // The property is registered as Double with a default of 2.0, so unboxing here yields 2.0
        // when no value was set.
        return (Double)(this.getValue( RadialPieSeriesImplementation.radiusXProperty ));
    }
    /**
     * Gets or sets the Y radius size of the pie
     */
    public double setRadiusY(double value)
    {
        this.setValue(RadialPieSeriesImplementation.radiusYProperty, value);
        return value;
    }
    public double getRadiusY()
    {
        return (Double)(this.getValue( RadialPieSeriesImplementation.radiusYProperty ));
    }
    /**
     * The preferred category mode of this series
     * 
     * @param axis
     * @return 
     */
    @Override
    public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
    {
        // Mode 2 applies only when the axis is this series' own angle axis. A null axis or any
        // other axis gets mode 0.
        return (axis != null && axis == this.getAngleAxis()) ? CategoryMode.MODE2 : CategoryMode.MODE0;
    }
    
    /**
     * Clears the rendering of the series
     * 
     * @param doingFullClear
     * @param view
     */
    @Override
    public void clearRendering(boolean wipeClean, SeriesView view)
    {
        super.clearRendering(wipeClean, view);
        RadialPieSeriesView pieView = (RadialPieSeriesView)view;
        // Only a full clear empties the slice pool. A partial clear leaves the existing slice
        // paths in place.
        if (wipeClean)
        {
            // Guards against clearing before the view has a slice pool.
            if (pieView.slices != null)
            {
                pieView.slices.setCount(0);
            }
        }
    }
    
    /**
     * Renders the pie chart
     * 
     * @param frame
     * @param view
     */
    @Override
    public void renderFrame(RadialFrame frame, RadialBaseView view)
    {
        super.renderFrame(frame, view);
        RadialPieSeriesView pieView = (RadialPieSeriesView)view;
        
        Rect windowRect = view.getWindowRect();
        Rect viewport = view.getViewport();
        // The value axis must produce polar rendering parameters for this cast to succeed.
        PolarAxisRenderingParameters axisParams = (PolarAxisRenderingParameters)this.getValueAxis().createRenderingParams(viewport, windowRect);
        List__1 buckets = frame.buckets;
        // Halved inner radius extent scale, never negative. A scale of 0.4 gives 0.2, and a
        // negative scale gives 0.
        double innerExtent = Math.max(0.0, this.getValueAxis().getActualInnerRadiusExtentScale() * 0.5);
        
        double minInnerLength = axisParams.getMinLength();
        // The inner edge sits at the larger of the halved extent and the axis minimum. With an
        // extent of 0.2 and a minimum of 0.05, slices start at 0.2.
        double innerLength = Math.max(innerExtent, minInnerLength);
        // Angular width of one category group. Each slice spans its bucket angle plus or minus
        // half of it, so angle 1.0 with sweep 0.5 runs from 0.75 to 1.25.
        double sweep = this.getAngleAxis().getGroupSize(windowRect, viewport);
        
        Point origin = new Point(0.5, 0.5);
        
        // See if we've specified a radius for the corners
        double radiusX = this.getRadiusX();
        double radiusY = this.getRadiusY();
        // Corners are rounded only when both radii are positive. Both default to 2.0, so slices
        // are rounded unless either radius is set to zero or below.
        boolean isRounded = (radiusX > 0.0 && radiusY > 0.0);
        
        double largestRight = 0.0;
        for (int i = 0; i < buckets.getCount(); i++)
        {
            // get the path
            Path path = pieView.slices.getItem(i);
            
            // get the angle and numbers for radius
            double angle = ((float[][]) buckets.inner)[i][0];
            // The outer edge is clamped to the axis maximum for the geometry. The clamped
            // value also feeds largestRight below.
            double right = Math.min(((float[][]) buckets.inner)[i][2], axisParams.getMaxLength());
            
            PathGeometry geometry;
            if (isRounded)
            {
                // get slice coordinates
                geometry = this.drawRoundedSlice(windowRect, 
                        viewport, 
                        angle - sweep * 0.5, 
                        angle + sweep * 0.5, 
                        innerLength, 
                        right,
                        origin,
                        radiusX,
                        radiusY);
            }
            else
            {
                // get slice coordinates
                geometry = this.drawSlice(windowRect, 
                        viewport, 
                        angle - sweep * 0.5, 
                        angle + sweep * 0.5, 
                        innerLength, 
                        right,
                        origin);
            }
            path.setData(geometry);
            
            // This uses the clamped value, so the reported radius stays within the axis maximum
            // length.
            if (right > largestRight)
            {
                largestRight = right;
            }
        }
        
        // The pie radius comes from the largest outer value, converted to a viewport length. It
        // stays 0 when there are no buckets or every value is 0 or less.
        pieView.setRadius(ViewportUtils.transformXToViewportLength(largestRight, windowRect, viewport));
        pieView.setCenter(new Point(ViewportUtils.transformXToViewport(origin.getX(), windowRect, viewport), ViewportUtils.transformYToViewport(origin.getY(), windowRect, viewport)));
        
        // The pool count is set to the bucket count only after every slice geometry for this frame
        // has been assigned.
        pieView.slices.setCount(buckets.getCount());
        // Marks the view dirty so the new slice geometry gets drawn.
        pieView.slicesUpdated();
    }
    
    /**
     * Draw the slice geometry
     * 
     * @param windowRect
     * @param viewport
     * @param start
     * @param end
     * @param innerLength
     * @param outerLength
     * @param origin
     * @return 
     */
    private PathGeometry drawSlice(Rect windowRect, Rect viewport, double start, double end, double innerLength, double outerLength, Point origin)
    {
        // Calculate the slice coordinates based on the window and viewport
        SliceCoords sliceCoords = SliceCoords.getSliceCoords(windowRect, viewport, start, end, innerLength, outerLength, origin);
        
        // PATH FIGURE 1:
        // figure to be filled
        PathFigure figure = new PathFigure();
        // The plain slice is a closed ring sector. It goes from a to b along one side, clockwise
        // along the outer arc to c, back along the other side to d, then counterclockwise along
        // the inner arc to a.
        figure.setStartPoint(sliceCoords.getA());
        figure.setIsClosed(true);
        
        // PATH SEGMENT 1:
        // line from a to b
        LineSegment line1 = new LineSegment();
        line1.setPoint(sliceCoords.getB());
        figure.getSegments().add(line1);
        
        // PATH SEGMENT 2:
        // arc from b to c
        ArcSegment arc1 = new ArcSegment();
        arc1.setPoint(sliceCoords.getC());
        arc1.setSize(sliceCoords.getOuterSize());
        arc1.setSweepDirection(SweepDirection.CLOCKWISE);
        // Both arcs share one large-arc flag because they cover the same angle.
        arc1.setIsLargeArc(sliceCoords.getIsLargeArc());
        figure.getSegments().add(arc1);
        
        // PATH SEGMENT 3:
        // line from c to d
        LineSegment line2 = new LineSegment();
        line2.setPoint(sliceCoords.getD());
        figure.getSegments().add(line2);
        
        // PATH SEGMENT 4:
        // arc from d to a
        ArcSegment arc2 = new ArcSegment();
        arc2.setPoint(sliceCoords.getA());
        arc2.setSize(sliceCoords.getInnerSize());
        arc2.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
        arc2.setIsLargeArc(sliceCoords.getIsLargeArc());
        figure.getSegments().add(arc2);
        
        // add figure to geometry
        PathGeometry geometry = new PathGeometry();
        geometry.getFigures().add(figure);
        
        return geometry;
    }
    
    /**
     * Draw the rounded slice geometry
     * 
     * @param windowRect
     * @param viewport
     * @param start
     * @param end
     * @param innerLength
     * @param outerLength
     * @param origin
     * @param radiusX
     * @param radiusY
     * @return
     */
    private PathGeometry drawRoundedSlice(Rect windowRect, Rect viewport, double start, double end, double innerLength, double outerLength, Point origin, double radiusX, double radiusY)
    {
        // get slice coordinates
        SliceCoords sliceCoords = SliceCoords.getRoundedSliceCoords(windowRect, viewport, start, end, innerLength, outerLength, origin, radiusX, radiusY);
        // A null result means no rounded coordinates could be built for this slice, so it is drawn
        // with square corners instead.
        if (sliceCoords == null)
        {
            // no rounded coordinates available, fall back to the regular slice
            return this.drawSlice(windowRect, viewport, start, end, innerLength, outerLength, origin);
        }
        
        // PATH FIGURE 1:
        // figure to be filled
        PathFigure figure = new PathFigure();
        figure.setStartPoint(sliceCoords.getA());
        figure.setIsClosed(true);
        
        // info for the arc angle
        // center angle
        double angle = (start + (end - start) * 0.5);
        // Middle of the slice in degrees plus 90, used to rotate every corner ellipse. A centre
        // angle of 0 radians gives 90 degrees.
        double angleDegrees = angle * 180.0 / Math.PI + 90.0;
        
        // bottom edge ratio
        double ratio = innerLength / outerLength;
        
        // PATH SEGMENT 1:
        // arc from a to a2
        Size a2Size = new Size(sliceCoords.getCornerSize().getWidth() * ratio, sliceCoords.getCornerSize().getHeight() * ratio);
        // The segment order a, a2, b, b2, c, c2, d, d2, a must stay as it is. Each segment starts
        // where the previous one ended, and the closed figure relies on ending back at a.
        ArcSegment arc1 = new ArcSegment();
        arc1.setPoint(sliceCoords.getA2());
        arc1.setSize(a2Size);
        arc1.setRotationAngle(angleDegrees);
        arc1.setSweepDirection(SweepDirection.CLOCKWISE);
        // Corner arcs always take the short way round; only the inner and outer edges may be large
        // arcs.
        arc1.setIsLargeArc(false);
        figure.getSegments().add(arc1);
        
        // PATH SEGMENT 2:
        // line from a2 to b
        LineSegment line1 = new LineSegment();
        line1.setPoint(sliceCoords.getB());
        figure.getSegments().add(line1);
        
        // PATH SEGMENT 3:
        // arc from b to b2
        ArcSegment arc2 = new ArcSegment();
        arc2.setPoint(sliceCoords.getB2());
        arc2.setSize(sliceCoords.getCornerSize());
        arc2.setRotationAngle(angleDegrees);
        arc2.setSweepDirection(SweepDirection.CLOCKWISE);
        arc2.setIsLargeArc(false);
        figure.getSegments().add(arc2);
        
        // PATH SEGMENT 4:
        // arc from b2 to c
        ArcSegment arc3 = new ArcSegment();
        arc3.setPoint(sliceCoords.getC());
        arc3.setSize(sliceCoords.getOuterSize());
        // The outer edge runs clockwise from b2 to c, matching the plain slice.
        arc3.setSweepDirection(SweepDirection.CLOCKWISE);
        arc3.setIsLargeArc(sliceCoords.getIsLargeArc());
        figure.getSegments().add(arc3);
        
        // PATH SEGMENT 5:
        // arc from c to c2
        ArcSegment arc4 = new ArcSegment();
        arc4.setPoint(sliceCoords.getC2());
        arc4.setSize(sliceCoords.getCornerSize());
        arc4.setRotationAngle(angleDegrees);
        arc4.setSweepDirection(SweepDirection.CLOCKWISE);
        arc4.setIsLargeArc(false);
        figure.getSegments().add(arc4);
        
        // PATH SEGMENT 6:
        // line from c2 to d
        LineSegment line2 = new LineSegment();
        line2.setPoint(sliceCoords.getD());
        figure.getSegments().add(line2);
        
        // PATH SEGMENT 7:
        // arc from d to d2
        ArcSegment arc5 = new ArcSegment();
        arc5.setPoint(sliceCoords.getD2());
        arc5.setSize(a2Size);
        arc5.setRotationAngle(angleDegrees);
        arc5.setSweepDirection(SweepDirection.CLOCKWISE);
        arc5.setIsLargeArc(false);
        figure.getSegments().add(arc5);
        
        // PATH SEGMENT 8:
        // arc from d2 to a
        ArcSegment arc6 = new ArcSegment();
        arc6.setPoint(sliceCoords.getA());
        arc6.setSize(sliceCoords.getInnerSize());
        // The inner edge runs counterclockwise back to the start point. It uses the same large-arc
        // flag as the outer edge because both span the same sweep.
        arc6.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
        arc6.setIsLargeArc(sliceCoords.getIsLargeArc());
        figure.getSegments().add(arc6);
        
        // add figure to geometry
        PathGeometry geometry = new PathGeometry();
        geometry.getFigures().add(figure);
        
        return geometry;
    }
    
    /**
     * Fires when some property on the model has been changed.
     * 
     * @param obj
     * @param name
     * @param oldValue
     * @param newValue
     */
    @Override
    protected void propertyUpdatedOverride(Object obj, String name, Object oldValue, Object newValue)
    {
        super.propertyUpdatedOverride(obj, name, oldValue, newValue);
        // Changing either corner radius rebuilds every slice geometry.
        if (RadialPieSeriesImplementation.RadiusXPropertyName.equals(name) || RadialPieSeriesImplementation.RadiusYPropertyName.equals(name))
        {
            this.renderSeries(false);
        }
    }
}
