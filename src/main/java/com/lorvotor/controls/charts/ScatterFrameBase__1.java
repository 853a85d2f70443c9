package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__6;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__4;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.iglinq.Enumerable;

// <summary>
// Represents the data used in a Scatter Series.
// </summary>
// @hide
public class ScatterFrameBase__1<T extends ScatterFrameBase__1 < T >> extends Frame implements IHasTypeParameters {
    private Dictionary__2<Object, OwnedPoint> _cachedPoints;
    private Func__4<OwnedPoint, T, T, OwnedPoint> _getNewMinValue;
    private Dictionary__2<Object, Double> _horizontalErrorBarWidths;
    private Dictionary__2<Object, OwnedPoint> _horizontalErrorBars;
    private Dictionary__2<Object, OwnedPoint> _markers;
    private DictInterpolator__3<Object, OwnedPoint, T> _ownedPointDictInterpolator;
    private List__1<Point> _points;
    private List__1<Point> _trendLine;
    private Dictionary__2<Object, Double> _verticalErrorBarHeights;
    private Dictionary__2<Object, OwnedPoint> _verticalErrorBars;
    protected TypeInfo __t;
    public TypeInfo getTypeInfo() {
        TypeInfo info = new TypeInfo(ScatterFrameBase__1.class);
        // Reports the generic argument supplied at construction, so the type information carries
        // T.
        info.typeParameters = new TypeInfo[] { __t };
        return info;
    }
    // <summary>
    // DictInterpolator of OwnedPoint elements which handles all the logic of determining what points should be interpolated.
    // </summary>
    public DictInterpolator__3<Object, OwnedPoint, T> setOwnedPointDictInterpolator(DictInterpolator__3<Object, OwnedPoint, T> value) {
        return _ownedPointDictInterpolator = value;
    }

    public DictInterpolator__3<Object, OwnedPoint, T> getOwnedPointDictInterpolator() {
        return _ownedPointDictInterpolator;
    }

    public ScatterFrameBase__1(TypeInfo __T) {
        __t = __T;
        setPoints(new List__1<Point>(new TypeInfo(Point.class)));
        setCachedPoints(new Dictionary__2<Object, OwnedPoint>(new TypeInfo(Object.class), new TypeInfo(OwnedPoint.class)));
        setMarkers(new Dictionary__2<Object, OwnedPoint>(new TypeInfo(Object.class), new TypeInfo(OwnedPoint.class)));
        setTrendLine(new List__1<Point>(new TypeInfo(Point.class)));
        setHorizontalErrorBars(new Dictionary__2<Object, OwnedPoint>(new TypeInfo(Object.class), new TypeInfo(OwnedPoint.class)));
        setVerticalErrorBars(new Dictionary__2<Object, OwnedPoint>(new TypeInfo(Object.class), new TypeInfo(OwnedPoint.class)));
        setHorizontalErrorBarWidths(new Dictionary__2<Object, Double>(new TypeInfo(Object.class), new TypeInfo(Double.class)));
        setVerticalErrorBarHeights(new Dictionary__2<Object, Double>(new TypeInfo(Object.class), new TypeInfo(Double.class)));
        // By default a point missing from the min frame starts at its own max value. See
        // interpolatePoint.
        setGetNewMinValue(new Func__4<OwnedPoint, T, T, OwnedPoint>() {
            public OwnedPoint invoke(OwnedPoint item, T min, T max) {
                return item;
            }
        });
        // The interpolator is built from the pieces it needs: interpolatePoint as the blend, the
        // owner item as the dictionary key, a validity test and a factory for new targets.
        setOwnedPointDictInterpolator(new DictInterpolator__3<Object, OwnedPoint, T>(new TypeInfo(Object.class), new TypeInfo(OwnedPoint.class), __T, new Action__6<OwnedPoint, Float, OwnedPoint, OwnedPoint, T, T>() {
            public void invoke(OwnedPoint target, Float ratio, OwnedPoint min, OwnedPoint
                    max, T minFrame, T maxFrame) {
                interpolatePoint(target, ratio, min, max, minFrame, maxFrame);
            }
        }, new Func__2<OwnedPoint, Object>() {
            public Object invoke(OwnedPoint i) {
                return i.getOwnerItem();
            }
        }, new Func__2<OwnedPoint, Boolean>() {
            // A point counts as valid only if both coordinates are numbers. The NaN results
            // produced by interpolatePoint are therefore seen as invalid.
            public Boolean invoke(OwnedPoint i) {
                return !Double.isNaN(i.getPoint().getX()) && !Double.isNaN(i
                        .getPoint().getY());
            }
        }, new Func__1<OwnedPoint>() {
            public OwnedPoint invoke() {
                return new OwnedPoint();
            }
        }));
    }

    private Dictionary__2<Object, OwnedPoint> setMarkers(Dictionary__2<Object, OwnedPoint> value) {
        _markers = value;
        return value;
    }

    public Dictionary__2<Object, OwnedPoint> getMarkers() {
        return _markers;
    }

    public Dictionary__2<Object, OwnedPoint> setCachedPoints(Dictionary__2<Object, OwnedPoint> value) {
        _cachedPoints = value;
        return value;
    }

    public Dictionary__2<Object, OwnedPoint> getCachedPoints() {
        return _cachedPoints;
    }

    private List__1<Point> setPoints(List__1<Point> value) {
        _points = value;
        return value;
    }

    public List__1<Point> getPoints() {
        return _points;
    }

    private List__1<Point> setTrendLine(List__1<Point> value) {
        _trendLine = value;
        return value;
    }

    public List__1<Point> getTrendLine() {
        return _trendLine;
    }

    private Dictionary__2<Object, OwnedPoint> setHorizontalErrorBars(Dictionary__2<Object, OwnedPoint> value) {
        _horizontalErrorBars = value;
        return value;
    }

    public Dictionary__2<Object, OwnedPoint> getHorizontalErrorBars() {
        return _horizontalErrorBars;
    }

    private Dictionary__2<Object, OwnedPoint> setVerticalErrorBars(Dictionary__2<Object, OwnedPoint> value) {
        _verticalErrorBars = value;
        return value;
    }

    public Dictionary__2<Object, OwnedPoint> getVerticalErrorBars() {
        return _verticalErrorBars;
    }

    private Dictionary__2<Object, Double> setHorizontalErrorBarWidths(Dictionary__2<Object, Double> value) {
        _horizontalErrorBarWidths = value;
        return value;
    }

    public Dictionary__2<Object, Double> getHorizontalErrorBarWidths() {
        return _horizontalErrorBarWidths;
    }

    private Dictionary__2<Object, Double> setVerticalErrorBarHeights(Dictionary__2<Object, Double> value) {
        _verticalErrorBarHeights = value;
        return value;
    }

    public Dictionary__2<Object, Double> getVerticalErrorBarHeights() {
        return _verticalErrorBarHeights;
    }

    // <summary>
    // Called by the framework to initiate interpolation between the min and max frames which are specified.
    // </summary>
    // <param name="minFrame"> is the first frame to interpolate from.</param>
    // <param name="maxFrame"> is the last frame to interpolate to.</param>
    // <param name="ratio"></param>
    protected void interpolateOverride(float ratio, Frame minFrame, Frame maxFrame) {

    }

    // <summary>
    // Called by the framework to initiate interpolation between the min and max frames which are specified.
    // </summary>
    // <param name="minFrame"> is the first frame to interpolate from.</param>
    // <param name="maxFrame"> is the last frame to interpolate to.</param>
    // <param name="ratio"></param>
    public void interpolate(float ratio, Frame minFrame, Frame maxFrame) {
        // A frame of another type makes these casts throw. Interpolation is skipped only when a
        // frame is null.
        ScatterFrameBase__1 min = (ScatterFrameBase__1) minFrame;
        ScatterFrameBase__1 max = (ScatterFrameBase__1) maxFrame;
        if (min != null && max != null) {
            ((DictInterpolator__3) getOwnedPointDictInterpolator()).interpolate(getCachedPoints(), ratio, min.getCachedPoints()
                    , max.getCachedPoints(), min, max);
            interpolate(getPoints(), ratio, min.getPoints(), max.getPoints());
            ((DictInterpolator__3) getOwnedPointDictInterpolator()).interpolate(getMarkers(), ratio, min.getMarkers(), max
                    .getMarkers(), min, max);
            ((DictInterpolator__3) getOwnedPointDictInterpolator()).interpolate(getHorizontalErrorBars(), ratio, min
                    .getHorizontalErrorBars(), max.getHorizontalErrorBars(), min, max);
            ((DictInterpolator__3) getOwnedPointDictInterpolator()).interpolate(getVerticalErrorBars(), ratio, min
                    .getVerticalErrorBars(), max.getVerticalErrorBars(), min, max);
            // This must run after the markers dictionary has been interpolated, because only
            // owners still missing from the markers are added.
            addPointsThatSweepThroughTheView(getMarkers(), ratio, (T)min, (T)max);
            interpolate(getTrendLine(), ratio, min.getTrendLine(), max.getTrendLine());
            // The width and height dictionaries are not interpolated. This frame takes the max
            // frame's dictionary objects themselves, so both frames then share them.
            setHorizontalErrorBarWidths(max.getHorizontalErrorBarWidths());
            setVerticalErrorBarHeights(max.getVerticalErrorBarHeights());
            // Runs last so that subclasses see every collection already interpolated for this
            // ratio.
            interpolateOverride(ratio, minFrame, maxFrame);
        }

    }

    /**
     * Holds state shared with the filter callback in addPointsThatSweepThroughTheView.
     */
    private class __closure_ScatterFrameBase_AddPointsThatSweepThroughTheView<T> {
        public OwnedPoint changedPoint;
        public Dictionary__2<Object, OwnedPoint> markers;
        public OwnedPoint maxPoint;
        public T maxFrame;
    }

    // Adds interpolated markers for points that exist in both frames but are not yet in the markers, so that
    // points moving across the view are shown during the animation.
    private void addPointsThatSweepThroughTheView(final Dictionary__2<Object, OwnedPoint> markers, float ratio
            , final T minFrame, final T maxFrame) {
        final __closure_ScatterFrameBase_AddPointsThatSweepThroughTheView<T> closure = new __closure_ScatterFrameBase_AddPointsThatSweepThroughTheView<T>();
        closure.markers = markers;
        closure.maxFrame = maxFrame;
        // The filter is evaluated lazily against the markers dictionary while it is being filled.
        // Because cached points are keyed by owner item, each owner is checked at most once.
        IEnumerator__1 e = Enumerable.where(new TypeInfo(OwnedPoint.class), minFrame
                .getCachedPoints().getValues(), new Func__2<OwnedPoint, Boolean>() {
            public Boolean invoke(OwnedPoint o) {
                return !closure.markers.containsKey(o.getOwnerItem());
            }
        }).getEnumerator();
        while (e.moveNext()) {
            closure.changedPoint = (OwnedPoint) e.getCurrent();
            closure.maxPoint = null;
            ByRefParam<OwnedPoint> maxPointParam = new ByRefParam<OwnedPoint>(closure.maxPoint);
            boolean foundInMax = closure.maxFrame.getCachedPoints().tryGetValue(closure.changedPoint.getOwnerItem(), maxPointParam);
            closure.maxPoint = maxPointParam.value;
            // Only points present in both frames whose column values changed are added. Unchanged
            // or one-sided points are left out of the markers.
            if (foundInMax && (closure.maxPoint
                    .getColumnValues().getX() != closure.changedPoint.getColumnValues().getX() || closure.maxPoint.getColumnValues().getY() != closure.changedPoint.getColumnValues().getY()))
            {
                OwnedPoint op = new OwnedPoint();
                interpolatePoint(op, ratio, closure.changedPoint, closure.maxPoint, minFrame, (T)closure.maxFrame);
                // Points that interpolate to a NaN coordinate are not added, which keeps the
                // markers free of invalid positions.
                if (!Double.isNaN(op.getPoint().getX()) && !Double.isNaN(op
                        .getPoint().getY())) {
                    // The new marker is keyed by the owner item copied from the min point, which
                    // the filter above showed is not yet in the markers.
                    markers.add(op.getOwnerItem(), op);
                }
            }
        }
    }

    // <summary>
    // Defines a callback used to create a new OwnedPoint when the corresponding index does not exist in the source data.
    // </summary>
    public Func__4<OwnedPoint, T, T, OwnedPoint> setGetNewMinValue(Func__4<OwnedPoint, T, T, OwnedPoint> value) {
        // Returns the stored value so that assignments can be chained.
        return _getNewMinValue = value;
    }

    public Func__4<OwnedPoint, T, T, OwnedPoint> getGetNewMinValue() {
        return _getNewMinValue;
    }

    // <summary>
    // Called by the framework during interpolation between the min and max frames.  Override this method to implement interpolation of the columnValues during this call.  The base implementation attempts to handle the simple case where there is only a min point or a max point, but not both.  If you do reimplement this, make sure that you check if the min point is null and use the max point, or if the max point is null and use the min point.
    // </summary>
    // <param name="result"> is the resulting OwnedPoint which contains the interpolated data.</param>
    // <param name="ratio"></param>
    // <param name="minPoint"> is the value which was found in the minFrame, if it existed.</param>
    // <param name="maxPoint"> is the value which was found in the maxFrame, if it existed.</param>
    protected void interpolateColumnValues(OwnedPoint result, float ratio, OwnedPoint minPoint, OwnedPoint maxPoint) {
        // Column values are not blended. The min side's values are copied whenever it exists, and
        // the max side's otherwise. If both are null, result keeps its previous column values.
        if (minPoint != null) {
            result.setColumnValues(new Point(minPoint.getColumnValues().getX(), minPoint.getColumnValues()
                    .getY()));
        } else if (maxPoint != null) {
            result.setColumnValues(new Point(maxPoint.getColumnValues().getX(), maxPoint.getColumnValues()
                    .getY()));
        }
    }

    /**
     * Holds the points and frames used while resolving the two ends in interpolatePoint.
     */
    private class __closure_ScatterFrameBase_InterpolatePoint<T> {
        public OwnedPoint maxPoint;
        public T maxFrame;
        public OwnedPoint minValue;
        public OwnedPoint minPoint;
        public T minFrame;
        public OwnedPoint maxValue;
    }

    /**
     * Fills result with a position between the two frames. If neither point is given, or a
     * min-only point has no match in maxFrame, the position is NaN, so the point counts as invalid
     * and is not drawn.
     */
    private void interpolatePoint(OwnedPoint result, float ratio, OwnedPoint minPoint, OwnedPoint maxPoint
            , final T minFrame, final T maxFrame) {
        __closure_ScatterFrameBase_InterpolatePoint<T> closure = new __closure_ScatterFrameBase_InterpolatePoint<T>();
        closure.minPoint = minPoint;
        closure.maxPoint = maxPoint;
        closure.minFrame = minFrame;
        closure.maxFrame = maxFrame;
        OwnedPoint minValue;
        // A point missing from the min side is looked up by owner item in minFrame's cached
        // points. If it is still not found, getNewMinValue supplies the starting value.
        if (closure.minPoint == null) {
            if (closure.maxPoint == null) {
                result.setPoint(new Point(Double.NaN, Double.NaN));
                return;
            }
            closure.minValue = null;
            ByRefParam<OwnedPoint> minValueParam = new ByRefParam<OwnedPoint>(closure.minValue);
            boolean foundInMin = closure.minFrame.getCachedPoints().tryGetValue(closure.maxPoint.getOwnerItem(), minValueParam);
            closure.minValue = minValueParam.value;
            if (foundInMin) {
                minValue = closure.minValue;
            } else {
                // The default getNewMinValue returns the max point itself, so a newly added point
                // appears at its final position without sliding in.
                minValue = getGetNewMinValue().invoke(closure.maxPoint, (T)closure
                        .minFrame, (T)closure.maxFrame);
            }
        } else {
            minValue = closure.minPoint;
            // The owner item is copied only when result has none, so a reused result keeps the
            // owner it already has. When both points exist, the min point's owner wins.
            if (result.getOwnerItem() == null) {
                result.setOwnerItem(closure.minPoint.getOwnerItem());
            }
        }
        OwnedPoint maxValue;
        if (closure.maxPoint == null) {
            if (closure.minPoint == null) {
                result.setPoint(new Point(Double.NaN, Double.NaN));
                return;
            }
            closure.maxValue = null;
            ByRefParam<OwnedPoint> maxValueParam = new ByRefParam<OwnedPoint>(closure.maxValue);
            boolean foundInMax = closure.maxFrame.getCachedPoints().tryGetValue(closure.minPoint.getOwnerItem(), maxValueParam);
            closure.maxValue = maxValueParam.value;
            // A point with no counterpart in maxFrame is dropped (NaN) rather than kept at its old
            // place, so removed items vanish at once.
            if (!foundInMax)
            {
                result.setPoint(new Point(Double.NaN, Double.NaN));
                return;
            }
            maxValue = closure.maxValue;
        } else {
            maxValue = closure.maxPoint;
            if (result.getOwnerItem() == null) {
                result.setOwnerItem(closure.maxPoint.getOwnerItem());
            }
        }
        interpolateColumnValues(result, ratio, minValue, maxValue);
        // If the min value has a NaN coordinate, the max value is used for both ends. The point
        // then sits at its max position for the whole animation instead of blending toward NaN.
        interpolatePointOverride((result), ratio, !Double.isNaN(minValue.getPoint().getX()) &&
                !Double.isNaN(minValue.getPoint().getY()) ? minValue : maxValue, (maxValue));
    }

    // <summary>
    // Called by the framework during interpolation between the min and max frames.
    // </summary>
    // <param name="result"> is the resulting OwnedPoint which contains the interpolated data.</param>
    // <param name="ratio"></param>
    // <param name="minPoint"> is the value which was found in the minFrame, if it existed.</param>
    // <param name="maxPoint"> is the value which was found in the maxFrame, if it existed.</param>
    protected void interpolatePointOverride(OwnedPoint result, double ratio, OwnedPoint minPoint, OwnedPoint
            maxPoint) {
        // Linear blend where ratio 0 gives the min point and 1 gives the max point. For example,
        // ratio 0.25 with min x 10 and max x 50 gives 0.75 * 10 + 0.25 * 50 = 20.
        double rf = 1 - ratio;
        result.setPoint(new Point(rf * minPoint.getPoint().getX() + ratio * maxPoint.getPoint().getX()
                , rf * minPoint.getPoint().getY() + ratio * maxPoint.getPoint().getY()));
    }
}
