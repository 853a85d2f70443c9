/*
 * Turns a path figure into exported segment data by walking its segments in order while tracking
 * the pen position, since an arc's start is only the previous segment's end. The result can be
 * made viewport-relative with scaleByViewport, flattened into one contour with getPointsOverride,
 * or written as an object literal with serialize; each reads the same segment list in figure
 * order.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.BezierSegment;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathSegment;
import com.lorvotor.system.uicore.media.PolyBezierSegment;
import com.lorvotor.system.uicore.media.PolyLineSegment;
import com.lorvotor.system.uicore.media.SweepDirection;

/**
 * Exported path figure: its start point and its segments. Line segments become one-point polylines,
 * Bezier segments one-curve poly-Beziers, and arcs polylines through points at most 10 degrees
 * apart.
 */
public class PathFigureData
{
    private static final double ARC_STEP = Math.PI / 18;

    private Point _startPoint;
    private List__1<SegmentData> _segments = new List__1<SegmentData>(new TypeInfo(SegmentData.class));

    public PathFigureData(PathFigure figure)
    {
        _startPoint = figure.getStartPoint();
        // Pen position after each segment; only the ARC case reads it, but every case must keep it
        // current.
        Point current = _startPoint;
        for (int i = 0; i < figure.getSegments().getCount(); i++)
        {
            // Only the first getCount entries of the backing array are live items.
            PathSegment segment = figure.getSegments().inner[i];
            switch (segment.getType())
            {
                case LINE:
                    current = ((LineSegment)segment).getPoint();
                    _segments.add(polyline(current));
                    break;
                case POLYLINE:
                    PolyLineSegment pls = (PolyLineSegment)segment;
                    _segments.add(new PolylineSegmentData(pls));
                    // An empty polyline still adds its segment but leaves the pen unchanged.
                    if (pls.getPoints().getCount() > 0)
                    {
                        current = pls.getPoints().inner[pls.getPoints().getCount() - 1];
                    }
                    break;
                case POLYBEZIER:
                    PolyBezierSegment pbs = (PolyBezierSegment)segment;
                    _segments.add(new PolyBezierSegmentData(pbs));
                    if (pbs.getPoints().getCount() > 0)
                    {
                        current = pbs.getPoints().inner[pbs.getPoints().getCount() - 1];
                    }
                    break;
                case BEZIER:
                    BezierSegment bs = (BezierSegment)segment;
                    PolyBezierSegmentData bezier = new PolyBezierSegmentData();
                    bezier.getPoints().add(bs.getPoint1());
                    bezier.getPoints().add(bs.getPoint2());
                    bezier.getPoints().add(bs.getPoint3());
                    _segments.add(bezier);
                    current = bs.getPoint3();
                    break;
                case ARC:
                    ArcSegment arc = (ArcSegment)segment;
                    // The arc is flattened from the pen position before the pen moves to its end.
                    _segments.add(arc(current, arc));
                    current = arc.getPoint();
                    break;
            }
        }
    }

    private static PolylineSegmentData polyline(Point point)
    {
        PolylineSegmentData data = new PolylineSegmentData();
        data.getPoints().add(point);
        return data;
    }

    // The arc's circle is found as the renderer finds it; the points then follow its radii.
    private static PolylineSegmentData arc(Point from, ArcSegment arc)
    {
        Point to = arc.getPoint();
        boolean counterClockwise = arc.getSweepDirection() == SweepDirection.COUNTERCLOCKWISE;
        // The center comes from the arc size's height alone, while the points below use the width
        // for x and the height for y.
        Point center = GeometryUtil.getCenterFromArcSegment(from, to, arc.getSize().getHeight(), counterClockwise, arc.getIsLargeArc());
        double start = Math.atan2(from.getY() - center.getY(), from.getX() - center.getX());
        double sweep = Math.atan2(to.getY() - center.getY(), to.getX() - center.getX()) - start;
        // Gives the sweep the sign of the direction: positive unless counterclockwise. E.g. start
        // 170 deg, end -170 deg, clockwise: the raw -340 deg becomes +20 deg.
        if (!counterClockwise && sweep < 0)
        {
            sweep += 2 * Math.PI;
        }
        else if (counterClockwise && sweep > 0)
        {
            sweep -= 2 * Math.PI;
        }
        PolylineSegmentData data = new PolylineSegmentData();
        // E.g. a 95 deg sweep gives ceil(9.5) = 10 steps of 9.5 deg each; a zero sweep gives 0
        // steps and only the end point.
        int steps = (int)Math.ceil(Math.abs(sweep) / ARC_STEP);
        // Starts at 1 because the start is the previous pen position, and stops before steps
        // because the end is added exactly after the loop.
        for (int i = 1; i < steps; i++)
        {
            double angle = start + sweep * i / steps;
            data.getPoints().add(new Point(center.getX() + arc.getSize().getWidth() * Math.cos(angle), center.getY() + arc.getSize().getHeight() * Math.sin(angle)));
        }
        data.getPoints().add(to);
        return data;
    }

    public Point getStartPoint()
    {
        return _startPoint;
    }

    public List__1<SegmentData> getSegments()
    {
        return _segments;
    }

    public void scaleByViewport(Rect viewport)
    {
        // Each coordinate becomes (x - left) / width, e.g. x = 150 with left 100 and width 200
        // gives 0.25; a second call rescales again.
        _startPoint = new Point((_startPoint.getX() - viewport._left) / viewport._width, (_startPoint.getY() - viewport._top) / viewport._height);
        for (int i = 0; i < _segments.getCount(); i++)
        {
            _segments.inner[i].scaleByViewport(viewport);
        }
    }

    /**
     * Adds one contour: the start point followed by the points of every segment.
     */
    public void getPointsOverride(List__1<List__1<Point>> pointLists, GetPointsSettings settings)
    {
        List__1<Point> points = new List__1<Point>(new TypeInfo(Point.class));
        // The list is registered before filling and every segment appends to it, so the whole
        // figure forms one contour beginning at the start point.
        pointLists.add(points);
        points.add(new Point(_startPoint.getX(), _startPoint.getY()));
        for (int i = 0; i < _segments.getCount(); i++)
        {
            _segments.inner[i].getPointsOverride(points, settings);
        }
    }

    public String serialize()
    {
        IGStringBuilder result = new IGStringBuilder();
        // Coordinates print in Java's double form, such as 0.25 or 1.0E-4.
        result.append("{ startPoint: { x: " + _startPoint.getX() + ", y: " + _startPoint.getY() + "}, segments: [");
        for (int i = 0; i < _segments.getCount(); i++)
        {
            if (i != 0)
            {
                result.append(", ");
            }
            result.append(_segments.inner[i].serialize());
        }
        result.append("] }");
        return result.toString();
    }
}
