/*
 * Implements the IRenderer contract by drawing the framework's shapes, geometries and text onto an
 * Android Canvas supplied through setData. The shape render methods turn each shape into Canvas
 * calls or an android.graphics.Path, then draw the fill first and the stroke second with a few
 * reused Paint objects. Gradient brushes need a bounding box, so shapes and the geometry builders
 * write shared min/max fields while they emit coordinates, guarded by _trackBounds, and getPaint
 * maps a gradient onto that box only once _validBounds is set. Path building keeps the current pen
 * position in _lastSegmentPoint because arc and Bezier segments need their start point. Font state
 * is parsed in setFont and cached lazily as a Paint.
 */
package com.lorvotor.ui;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.lorvotor.APIHelpers;
import com.lorvotor.GeometryUtil;
import com.lorvotor.IRenderer;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.ContentControl;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.BezierSegment;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.media.EllipseGeometry;
import com.lorvotor.system.uicore.media.Geometry;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.GeometryType;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.LinearGradientBrush;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathFigureCollection;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PathSegment;
import com.lorvotor.system.uicore.media.PathSegmentCollection;
import com.lorvotor.system.uicore.media.PathSegmentType;
import com.lorvotor.system.uicore.media.PolyBezierSegment;
import com.lorvotor.system.uicore.media.PolyLineSegment;
import com.lorvotor.system.uicore.media.RectangleGeometry;
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.SweepDirection;
import com.lorvotor.system.uicore.media.Transform;
import com.lorvotor.system.uicore.media.TransformGroup;
import com.lorvotor.system.uicore.media.TranslateTransform;
import com.lorvotor.system.uicore.shapes.Line;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;
import com.lorvotor.system.uicore.shapes.Rectangle;
import com.lorvotor.system.uicore.shapes.Shape;

public class DroidCanvasRenderer implements IRenderer
{
    /**
     * Target of every draw, clip and transform call; it is null until setData runs, so any render
     * call made before then fails on the first Canvas access.
     */
    private Canvas _context;

    /* Bounds Tracking Members */
    private boolean _trackBounds = false;

    /**
     * Bounding box in canvas coordinates of the shape being drawn, shared across calls; gradient
     * paints read it in SetGradientInfo, so it must be filled for the current shape before
     * getPaint or getStrokePaint is called.
     */
    private double _maxX;
    private double _maxY;
    private double _minX;
    private double _minY;

    /**
     * True once the bounds hold at least one real point for the current shape; while it is false,
     * gradient brushes fall back to a solid colour because the box still holds the MAX_VALUE
     * sentinels.
     */
    private boolean _validBounds = false;

    // ----------------------------------------------------------------------------------------
    // Reusable paint instances
    // ----------------------------------------------------------------------------------------

    private Paint _p = new Paint();
    /**
     * Gradient fill paint, kept apart from the solid fill paint so a shader set here never leaks
     * into a solid fill drawn later.
     */
    private Paint _gp = new Paint();
    
    /**
     * Stroke paints are separate from fill paints so the STROKE style and width set on them never
     * turn a later fill into an outline.
     */
    private Paint _p2 = new Paint();
    private Paint _gp2 = new Paint();

    /**
     * Multiplier applied to the alpha of every colour built after setOpacity; colours already
     * baked into a Paint keep their old alpha.
     */
    private double _globalAlpha = 1.0d;

    /**
     * Builds an Android ARGB int from the brush colour, scaling only the alpha channel by opacity
     * times globalAlpha; for example alpha 200 with opacity 0.5 and globalAlpha 1.0 gives 100.
     */
    private int GetDroidColor(Brush b, double opacity, double globalAlpha)
    {
        Color color = b.getColor();

        int alpha = 0;
        int r = 0;
        int g = 0;
        int bb = 0;

        // A brush without a colour leaves all four channels at zero, which gives a fully
        // transparent colour.
        if (color != null)
        {
            byte a = color.getA();

            // Masking with 0xff turns the signed Java byte back into 0 to 255, so a stored byte of
            // -56 reads as 200 before scaling; the int cast truncates the scaled value.
            alpha = (int)(((short)a & 0xff) * opacity * globalAlpha);
            r = ((short)color.getR()) & 0xff;
            g = ((short)color.getG()) & 0xff;
            bb = ((short)color.getB()) & 0xff;
        }

        return android.graphics.Color.argb(alpha, r, g, bb);
    }

    /**
     * Returns one of two shared fill Paints configured for the brush; the object is mutated on
     * every call, so the caller must draw with it before asking for another fill paint.
     */
    private Paint getPaint(Brush b, double opacity, double globalAlpha)
    {
        // The cast assumes every brush flagged isGradient is a LinearGradientBrush; without valid
        // bounds the gradient brush is drawn with its plain colour instead.
        if (b.isGradient && _validBounds)
        {
            LinearGradientBrush gradBrush = (LinearGradientBrush) b;
            Paint paint = _gp;
            paint.setAntiAlias(true);

            SetGradientInfo(gradBrush, paint, opacity, globalAlpha);

            return paint;
        }
        else
        {
            Paint paint = _p;
            paint.setAntiAlias(true);
            
            // Set property values for fill type.
            paint.setColor(GetDroidColor(b, opacity, globalAlpha));
            
            return paint;
        }
    }

    /**
     * Builds a LinearGradient shader from the brush stops and installs it on the paint, placing
     * the gradient line relative to the current bounding box fields.
     */
    private void SetGradientInfo(LinearGradientBrush lgb, Paint paint, double opacity, double globalAlpha)
    {
        int[] colors = new int[lgb.gradientStops.length];
        float[] stops = new float[lgb.gradientStops.length];
        float x1;
        float x2;
        float y1;
        float y2;

        // Custom directions give start and end as fractions of the box; with minX 10, maxX 110 and
        // startX 0.25, the gradient starts at 10 + 0.25 * 100 = 35.
        if (lgb.useCustomDirection)
        {
            // Grab references to the input range. (Minimum and Maximum Points)
            double minX = this._minX;
            // The spans are box width and height, so a zero-width or zero-height shape collapses
            // that axis of the gradient line onto a single coordinate.
            double maxX = this._maxX;
            double minY = this._minY;
            double maxY = this._maxY;

            // Calculate the translation values.
            double transX = maxX - minX;
            double transY = maxY - minY;

            // Calculate the Gradient Start Point
            double startX = minX + (lgb.startX * transX);
            double startY = minY + (lgb.startY * transY);

            // Calculate the Gradient End Point
            double endX = minX + (lgb.endX * transX);
            double endY = minY + (lgb.endY * transY);

            // Narrowed to float because the Android shader API takes float coordinates.
            x1 = (float)startX;
            x2 = (float)endX;
            y1 = (float)startY;
            y2 = (float)endY;
        }
        else
        {
            // Without a custom direction the gradient spans the tracked bounds from min to max.
            x1 = (float)_minX;
            x2 = (float)_maxX;
            y1 = (float)_minY;
            y2 = (float)_maxY;
        }

        // Stops are copied in the brush order; colours and positions arrays stay index-aligned,
        // which LinearGradient requires.
        for (int i = 0; i < lgb.gradientStops.length; i++)
        {
            Color gColor = lgb.gradientStops[i].getColor();
            // Each stop gets the same opacity and globalAlpha scaling as solid colours, so a
            // gradient fades together with the shape.
            int color = android.graphics.Color.argb(
                (int)(((int)(0xFF & gColor.getA()) * opacity) * globalAlpha),
                (int)(0xFF & gColor.getR()),
                (int)(0xFF & gColor.getG()),
                (int)(0xFF & gColor.getB())
            );

            // The stop offset is the position along the gradient line, where 0 is the start point
            // and 1 is the end point.
            float offset = (float)lgb.gradientStops[i].offset;
            colors[i] = color;
            stops[i] = offset;
        }

        // CLAMP pads the edge colors beyond the gradient's end points.
        Shader gradientShader = new LinearGradient(x1, y1, x2, y2, colors, stops, Shader.TileMode.CLAMP);
        // A new shader is created on every call because the bounds and opacity can differ from one
        // shape to the next.
        paint.setShader(gradientShader);
    }

    /**
     * Stroke counterpart of getPaint using the shared stroke Paints; the same reuse rule holds,
     * and the thickness is written to the paint on every call because each shape can have its own.
     */
    private Paint getStrokePaint(Brush b, double strokeThickness, double opacity, double globalAlpha)
    {
        // Same gradient rule as fills: the cast to LinearGradientBrush is assumed, and without
        // valid bounds the stroke uses the brush's plain colour.
        if (b.isGradient && _validBounds)
        {
            LinearGradientBrush gradBrush = (LinearGradientBrush) b;
            Paint paint = _gp2;
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth((float)strokeThickness); // float

            SetGradientInfo(gradBrush, paint, opacity, globalAlpha);

            return paint;
        }
        else
        {
            Paint paint = _p2;
            paint.setAntiAlias(true);

            paint.setStyle(Paint.Style.STROKE);
    
            paint.setStrokeWidth((float)strokeThickness); // float

            // Set property values for fill type.
            paint.setColor(GetDroidColor(b, opacity, globalAlpha));

            return paint;
        }
    }


    // ----------------------------------------------------------------------------------------
    // Public API
    // ----------------------------------------------------------------------------------------

    @Override
    public void renderContentControl(DataTemplateRenderInfo info, ContentControl control)
    {
        // Collapsed controls return before the template is read, so their render callbacks never
        // run.
        if ( control.getVisibility() == Visibility.COLLAPSED )
        {
            // ContentControl is collapsed so don't do any rendering work.
            return;
        }

        // Pull information off the input ContentControl to get the appropriate template.
        DataTemplate template = control.getContentTemplate();
        // A control without a template draws nothing; this method only fills in the info object
        // and delegates the actual drawing.
        if ( template != null )
        {
            // A template with no render callback is skipped entirely, leaving info untouched.
            if ( template.getRender() == null )
            {
                // The passed in template doesn't have a Render object, so don't do any rendering work.
                return;
            }

            // Set the context type.
            info.context = _context;

            // Set the x/y pixel positions.
            info.xPosition = control.getCanvasLeft();
            // The callback receives the canvas, the control's canvas position and its content, and
            // draws relative to that position itself.
            info.yPosition = control.getCanvasTop();

            // Set the data and parameters object.
            info.data = control.getContent();

            // Invoke the template render function that will perform the vector rendering work.
            template.getRender().invoke(info);
        }
    }

    /**
     * Concatenates a transform onto the canvas matrix; only translate, rotate and groups of them
     * are handled, and any other transform type changes nothing.
     */
    @Override
    public void applyTransform(Transform transform)
    {
        // Groups recurse, so nested groups are flattened into the same sequence of canvas calls.
        if (transform instanceof TransformGroup)
        {
            TransformGroup group = (TransformGroup)transform;

            // Children are applied in reverse order.
            for (int i = group.getChildren().getCount() - 1; i >= 0; i--)
            {
                // Canvas transforms pre-concatenate, so the call made last acts on coordinates
                // first; walking backwards therefore makes child 0 act on the geometry first.
                applyTransform(group.getChildren().getItem(i));
            }

            return;
        }

        // Translation values are narrowed to float for the Canvas API.
        if (transform instanceof TranslateTransform)
        {
            TranslateTransform translate = (TranslateTransform)transform;
            _context.translate((float)translate.getX(), (float)translate.getY());
        }
        else if (transform instanceof RotateTransform)
        {
            // The three calls below move the centre to the origin, rotate there, and move it back,
            // so points rotate about the centre rather than the canvas origin.
            RotateTransform rotate = (RotateTransform)transform;

            // Rotate around the transform's center point.
            _context.translate((float)rotate.getCenterX(), (float)rotate.getCenterY());
            // Canvas.rotate takes degrees, so the angle is passed unconverted.
            _context.rotate((float)rotate.getAngle());
            _context.translate((float)-rotate.getCenterX(), (float)-rotate.getCenterY());
        }
    }
    
    /**
     * Draws a rectangle directly on the canvas without a Path; invisible and collapsed rectangles
     * both return early.
     */
    @Override
    public void renderRectangle(Rectangle rectangle)
    {
        // Any visibility other than VISIBLE skips drawing and leaves the bounds fields from the
        // previous shape untouched.
        if ( rectangle.getVisibility() != Visibility.VISIBLE )
        {
            return;
        }

        // The rectangle's own box is the gradient box.
        _minX = rectangle.getCanvasLeft();
        // The bounds are overwritten rather than merged, so the gradient box is exactly the
        // rectangle; the ones for a box at 10,20 of size 100 by 50 are x 10 to 110 and y 20 to 70.
        _minY = rectangle.getCanvasTop();
        _maxX = rectangle.getCanvasLeft() + rectangle.getWidth();
        _maxY = rectangle.getCanvasTop() + rectangle.getHeight();
        // Set before either paint is requested so a gradient fill or stroke on the rectangle uses
        // this box.
        _validBounds = true;

        // Render Fill for the Rectangle.
        if (rectangle.getFill() != null)
        {
            // Fill is drawn first so the stroke drawn next sits on top of it.
            _context.drawRect((float)rectangle.getCanvasLeft(), (float)rectangle.getCanvasTop(),
                    (float)rectangle.getCanvasLeft() + (float)rectangle.getWidth(),
                    (float)rectangle.getCanvasTop() + (float)rectangle.getHeight(),
                    this.getPaint(rectangle.getFill(), rectangle.getOpacity(), _globalAlpha));
        }

        // Render Stroked Outline for the Rectangle.
        if (rectangle.getStroke() != null)
        {
            // The stroke is centred on the rectangle edge, so half the thickness falls outside the
            // box given by width and height.
            _context.drawRect((float)rectangle.getCanvasLeft(), (float)rectangle.getCanvasTop(),
                    (float)rectangle.getCanvasLeft() + (float)rectangle.getWidth(),
                    (float)rectangle.getCanvasTop() + (float)rectangle.getHeight(),
                    this.getStrokePaint(rectangle.getStroke(), rectangle.getStrokeThickness(), rectangle.getOpacity(), _globalAlpha));
        }
    }

    /**
     * Draws a Path shape by building one android.graphics.Path from its geometry and then filling
     * and stroking that same path.
     */
    @Override
    public void renderPath(Path path)
    {
        if ( path.getVisibility() != Visibility.VISIBLE )
        {
            return;
        }

        // A fresh Path per call, so contours from an earlier shape never appear in this one.
        android.graphics.Path androidPath = new android.graphics.Path();

        // Determine if the path needs bounds tracking, because it is to be gradient filled/stroked or not.
        Brush fill = path.getFill();
        Brush stroke = path.getStroke();
        // A missing fill or stroke counts as non-gradient; tracking is needed if either brush is a
        // gradient.
        boolean isGradient = ((fill != null ? fill.isGradient : false) || (stroke != null ? stroke.isGradient : false));

        // Reset member variables that track the bounding box for gradient filled/stroked items.
        _trackBounds = isGradient;
        // Only gradient paths reset the box; non-gradient paths leave old values in place, which
        // getPaint does not read for solid brushes.
        if (isGradient)
        {
            // Member variables that track the bounds of all x and y geometry coordinates.
            _maxX = -Double.MAX_VALUE;
            // Starting from the opposite extremes lets the first real coordinate win every min/max
            // comparison.
            _maxY = -Double.MAX_VALUE;
            _minX = Double.MAX_VALUE;
            _minY = Double.MAX_VALUE;

            // Cleared so that geometry which adds no points leaves the gradient falling back to a
            // solid colour.
            _validBounds = false;
        }

        // Builds the contours and, when tracking, grows the bounds; this must finish before the
        // paints are requested because the gradient shader reads the bounds.
        renderGeometryHelper(path.getData(), androidPath);
        // Fill is drawn before stroke so the outline stays visible over the interior.
        if (path.getFill() != null)
        {
            _context.drawPath(androidPath, this.getPaint(path.getFill(), path.getOpacity(), _globalAlpha));
        }

        // The same path object is reused for the stroke, so both draws share identical geometry.
        if (path.getStroke() != null)
        {
            _context.drawPath(androidPath, this.getStrokePaint(path.getStroke(), path.getStrokeThickness(), path.getOpacity(), _globalAlpha));
        }
    }
    
    /**
     * Builds the geometry into a throwaway Path and draws nothing, so the only lasting effects are
     * on _lastSegmentPoint and, if _trackBounds is set, the bounds fields.
     */
    @Override
    public void renderGeometry(Geometry geometry)
    {
        // Whatever _trackBounds value was left by the last shape decides whether bounds are
        // updated here.
        renderGeometryHelper(geometry, new android.graphics.Path());
    }

    /**
     * Appends one geometry to the given path and recurses into groups; all contours end up in the
     * single path passed in.
     */
    public void renderGeometryHelper(Geometry geometry, android.graphics.Path path)
    {
        // A null geometry, such as a Path with no data, adds nothing.
        if (geometry == null)
        {
            return;
        }

        GeometryType type = geometry.getType();
        switch (type)
        {
            // Children are appended in index order; geometry types not listed in this switch add
            // nothing.
            case GROUP:
                GeometryGroup geometryGroup = (GeometryGroup)geometry;
                for (int i = 0; i < geometryGroup.getChildren().getCount(); i++)
                {
                    // The same path is passed down, so all children combine into one path that is
                    // filled and stroked as a whole.
                    this.renderGeometryHelper(geometryGroup.getChildren().getItem(i), path);
                }

                break;
            case LINE:
                this.renderLineGeometry((LineGeometry)geometry, path);
                break;
            case RECTANGLE:
                this.renderRectangleGeometry((RectangleGeometry)geometry, path);
                break;
            case ELLIPSE:
                this.renderEllipseGeometry((EllipseGeometry)geometry, path);
                break;
            case PATH:
                this.renderPathGeometry((PathGeometry)geometry, path);
                break;
        }
    }
    
    /**
     * Current pen position in geometry coordinates; arc segments need it to find their centre and
     * Bezier bounds sampling uses it as the first control point, so each segment builder that
     * moves the pen must update it.
     */
    private Point _lastSegmentPoint;

    /**
     * Adds an ellipse geometry to the path as two opposing half arcs, starting
     * and ending at the top of the ellipse.
     *
     * @param g
     */
    private void renderEllipseGeometry(EllipseGeometry g, android.graphics.Path path)
    {
        // The ellipse is drawn as two arcs between its top and bottom points, because
        // renderArcSegment only draws from the current pen position.
        Point center = g.getCenter();
        
        // Start at the top of the ellipse
        
        path.moveTo((float)center.getX(), (float)(center.getY() - g.getRadiusY()));
        
        // The arc builder reads this as the start point of the first arc, so it must match the
        // moveTo above.
        _lastSegmentPoint = new Point(center.getX(), center.getY() - g.getRadiusY());
        
        // Add two opposing half arcs
        ArcSegment a1 = new ArcSegment();
        // Both halves use the full radii and isLargeArc false, so each arc spans the half ellipse
        // between the top and bottom points.
        a1.setPoint(new Point(center.getX(), center.getY() + g.getRadiusY()));
        a1.setIsLargeArc(false);
        a1.setSize(new Size(g.getRadiusX(), g.getRadiusY()));
        
        ArcSegment a2 = new ArcSegment();
        a2.setPoint(new Point(center.getX(), center.getY() - g.getRadiusY()));
        a2.setIsLargeArc(false);
        a2.setSize(new Size(g.getRadiusX(), g.getRadiusY()));
        
        // The caller's tracking flag is saved so it can be restored after the arcs are appended.
        boolean trackBounds = _trackBounds;
        
        // We don't want to do component computations for just 2 arcs - update it manually
        _trackBounds = false;
        
        // The second arc starts from the point the first one stored in _lastSegmentPoint, bringing
        // the pen back to the top.
        renderArcSegment(a1, path);
        renderArcSegment(a2, path);
        
        // Closing ends this contour so a following geometry starts a new one.
        path.close();
        
        // Restored before the early return so later geometries in the same path still track
        // bounds.
        _trackBounds = trackBounds;
        
        // Without tracking, the ellipse box is not merged into the bounds.
        if (!trackBounds)
            return;
        
        // We update this manually
        double minX = center.getX() - g.getRadiusX();
        // The box is the centre plus or minus each radius; a centre 50,50 with radii 20 and 10
        // gives x 30 to 70 and y 40 to 60.
        double maxX = center.getX() + g.getRadiusX();
        double minY = center.getY() - g.getRadiusY();
        double maxY = center.getY() + g.getRadiusY();
        
        double currentMaxX = _maxX;
        double currentMaxY = _maxY;
        double currentMinX = _minX;
        double currentMinY = _minY;
        
        // Merged with the existing box, since other geometries in the same path may already have
        // contributed.
        _minX = minX < currentMinX ? minX : currentMinX;
        _minY = minY < currentMinY ? minY : currentMinY;
        _maxX = maxX > currentMaxX ? maxX : currentMaxX;
        _maxY = maxY > currentMaxY ? maxY : currentMaxY;
        
        _validBounds = true;
    }
    
    /**
     * Appends every figure of a path geometry to the same Android path in collection order.
     */
    private void renderPathGeometry(PathGeometry geometry, android.graphics.Path path)
    {   
        PathFigureCollection figures = geometry.getFigures();
        
        int length = figures.getCount();
        // Each figure begins with its own moveTo, so figures become separate contours.
        for (int i = 0; i < length; ++i)
        {
            PathFigure figure = figures.getItem(i);
        
            renderFigure(figure, path);
        }
    }
    
    /**
     * Appends one figure as a contour: a move to its start point, each segment in order, then an
     * optional closing line.
     */
    private void renderFigure(PathFigure figure, android.graphics.Path path)
    {
        Point startPoint = figure == null ? null : figure.getStartPoint();
        
        // A null path adds nothing.
        if (path == null) return;
    
        double startX = startPoint.getX();
        double startY = startPoint.getY();
    
        // moveTo starts a new contour, so figures never connect to the end of a previous one.
        path.moveTo((float)startPoint.getX(), (float)startPoint.getY());
            
        // The start point is merged into the box here because segments only add the points they
        // move to.
        if (_trackBounds)
        {
            double currentMaxX = _maxX;
            double currentMaxY = _maxY;
            double currentMinX = _minX;
            double currentMinY = _minY;
            
            _minX = startX < currentMinX ? startX : currentMinX;
            _minY = startY < currentMinY ? startY : currentMinY;
            _maxX = startX > currentMaxX ? startX : currentMaxX;
            _maxY = startY > currentMaxY ? startY : currentMaxY;
    
            _validBounds = true;
        }
    
        // Seeds the pen position so the first arc or Bezier segment knows where it starts.
        _lastSegmentPoint = startPoint;
        
        PathSegmentCollection segs = figure.getSegments();
        
        // Each segment builder advances _lastSegmentPoint and extends the bounds on its own.
        for (int i = 0, length = segs.getCount(); i < length; ++i)
        {
            PathSegment seg = segs.getItem(i);
        
            // Segments update the bounds themselves
            renderSegment(seg, path);
        }
    
        // The closing line is added only if the pen is not already at the start, so closed figures
        // ending at their start get no zero-length edge.
        if (figure.getIsClosed())
        {
            if ((_lastSegmentPoint.getX() != startPoint.getX()) || (_lastSegmentPoint.getY() != startPoint.getY()))
            {
                // Can just draw line back to beginning manually
                // Use the beginning instead of _lastSegmentPoint just in case the geometry didn't
                // have matching start and end points in the first place.
                path.lineTo((float)startPoint.getX(), (float)startPoint.getY());
            }
        }
        
        // close() marks the contour closed so the stroke joins the last edge to the first instead
        // of leaving open caps.
        if (figure.getIsClosed())
        {
            path.close();
        }
    }

    /**
     * Approximates the box of a cubic curve by sampling points on it and merges them into the
     * bounds.
     */
    private void UpdateBoundsFromBezier(float startX, float startY, float x1, float y1, float x2, float y2, float x3, float y3)
    {
        // Working copies keep the loop free of field writes; the merged box is written back once
        // after sampling.
        double minX = _minX;
        double minY = _minY;
        double maxX = _maxX;
        double maxY = _maxY;

        // Sample the cubic curve at fixed steps of t.
        for (double t = 0.0; t <= 1.0; t += 0.02)
        {
           double oneMinusT = (1.0 - t);
           double oneMinusTSquared = oneMinusT * oneMinusT;
           double tSquared = t * t;
           
           // The four Bernstein weights of the cubic curve; at t = 0.5 they are 0.125, 0.375,
           // 0.375 and 0.125 and always sum to 1.
           double a = oneMinusTSquared * oneMinusT;
           double b = oneMinusTSquared * 3.0 * t;
           double c = oneMinusT * 3.0 * tSquared;
           double d = tSquared * t;
           
           // The weighted sum gives a point on the curve, so sampled extremes never exceed the
           // curve; peaks between samples are only approximated.
           double x = (startX * a) + (x1 * b) + (x2 * c) + (x3 * d);
           double y = (a * startY) + (b * y1) + (c * y2) + (d * y3);
           
           minX = x < minX ? x : minX;
           minY = y < minY ? y : minY;
           maxX = x > maxX ? x : maxX;
           maxY = y > maxY ? y : maxY;
        }
        
        // The box is replaced by the merged copy, which already contains the earlier bounds.
        _minX = minX;
        _minY = minY;
        _maxX = maxX;
        _maxY = maxY;
        
        // Set even if the caller skipped other tracking, since the box now holds at least sampled
        // points.
        _validBounds = true;
    }

    /**
     * Dispatches a path segment to its builder; segment types not listed here add nothing and
     * leave the pen position unchanged.
     */
    private void renderSegment(PathSegment s, android.graphics.Path path)
    {
        PathSegmentType type = s.getType();
        switch (type)
        {
            case LINE:
                this.renderLineSegment((LineSegment)s, path);

                break;
            case ARC:
                this.renderArcSegment((ArcSegment)s, path);

                break;
            case BEZIER:
                this.renderBezierSegment((BezierSegment)s, path);
                break;
            case POLYBEZIER:
                this.renderPolyBezierSegment((PolyBezierSegment)s, path);
                break;
            case POLYLINE:
                this.renderPolyLineSegment((PolyLineSegment)s, path);
                break;
        }
    }
    
    /**
     * Appends one cubic curve from the current pen position through the segment's control points
     * to its third point.
     */
    private void renderBezierSegment(BezierSegment segment, android.graphics.Path path)
    {
        // The start point is implicit in cubicTo, which always begins at the path's current point.
        path.cubicTo((float)segment.getPoint1().getX(), (float)segment.getPoint1().getY(), (float)segment.getPoint2().getX(), (float)segment.getPoint2().getY(), (float)segment.getPoint3().getX(), (float)segment.getPoint3().getY());
        
        // The bounds sampling uses _lastSegmentPoint as the curve start, so it must still hold the
        // point where this curve begins.
        if (_trackBounds)
        {
            UpdateBoundsFromBezier(
                (float)_lastSegmentPoint.getX(),
                (float)_lastSegmentPoint.getY(),
                (float)segment.getPoint1().getX(),
                (float)segment.getPoint1().getY(),
                (float)segment.getPoint2().getX(),
                (float)segment.getPoint2().getY(),
                (float)segment.getPoint3().getX(),
                (float)segment.getPoint3().getY());
        }
    }
    
    /**
     * Appends a run of cubic curves, taking control points in groups of three.
     */
    private void renderPolyBezierSegment(PolyBezierSegment segment, android.graphics.Path path)
    {
        int pointCount = segment.getPoints().getCount();
        PointCollection points = segment.getPoints();
        
        // Holds the end of the last complete curve, or the incoming pen position when no full
        // triple exists.
        Point lastPoint = _lastSegmentPoint; // track end point.
        // Each curve starts where the previous one ended, so only two control points and an end
        // point are read per step.
        for (int i = 0; i < pointCount; i += 3)
        {
            // Trailing points that cannot form a full triple are skipped; with 7 points, 0 to 2
            // and 3 to 5 become curves and point 6 is ignored.
            if ((i + 1) >= pointCount || (i + 2) >= pointCount)
            {
                continue;
            }
        
            Point p1 = points.getItem(i);
            Point p2 = points.getItem(i + 1);
            Point p3 = points.getItem(i + 2);
            lastPoint = p3;
            
            path.cubicTo((float)p1.getX(), (float)p1.getY(), (float)p2.getX(), (float)p2.getY(), (float)p3.getX(), (float)p3.getY());
            
            if (_trackBounds)
            {
                UpdateBoundsFromBezier(
                    (float)_lastSegmentPoint.getX(),
                    (float)_lastSegmentPoint.getY(),
                    (float)p1.getX(),
                    (float)p1.getY(),
                    (float)p2.getX(),
                    (float)p2.getY(),
                    (float)p3.getX(),
                    (float)p3.getY());
                
                // Advanced per curve so the next curve's bounds are sampled from the correct start
                // point.
                _lastSegmentPoint = p3;
            }
        }
        
        // Written after the loop so non-tracking runs also leave the pen at the last curve's end.
        _lastSegmentPoint = lastPoint;
    }

    /**
     * Merges an arc's approximate box into the bounds using its centre, its two end points, and
     * the axis points at 0, 90, 180 and 270 degrees that the arc is judged to pass.
     */
    private void UpdateBoundsFromArc(Point center, double startAngle, double endAngle, double radius, boolean isCounterClockwise)
    {
       // Candidate points are collected first and reduced to a box at the end.
       List__1<Point> pointList = new List__1<Point>(new TypeInfo(Point.class));

       // Always add the center, start & end points
       pointList.add(center);
       // Angles are in radians measured with y pointing down, matching the atan2 values computed
       // by renderArcSegment.
       pointList.add(new Point(center.getX() + Math.cos(startAngle) * radius, center.getY() + Math.sin(startAngle) * radius));
       pointList.add(new Point(center.getX() + Math.cos(endAngle) * radius, center.getY() + Math.sin(endAngle) * radius));

       // Format the angles within the range 0 - Math.PI 2 
       while (startAngle < 0d)
       {
          startAngle += Math.PI * 2d;
       }
       
       // After these loops each angle lies in 0 to 2 PI, so the axis tests below can compare
       // against fixed values.
       while (startAngle > Math.PI * 2d)
       {
          startAngle -= Math.PI * 2d; 
       }
       
       while (endAngle < 0d)
       {
          endAngle += Math.PI * 2d;
       }
       
       while (endAngle > Math.PI * 2d)
       {
          endAngle -= Math.PI * 2d; 
       }
 
       // If the arc crosses an axis (0, 90, 180, 270) add the xy values
       if (isCounterClockwise)
       {
          // For counterclockwise arcs an axis is taken as crossed when it lies strictly between
          // end and start; 0 is also added when start is below end, meaning the arc wraps past 0.
          if ((0d > endAngle && 0d < startAngle)  || (2*Math.PI > endAngle && 2*Math.PI < startAngle) || startAngle < endAngle)
          {
             pointList.add(new Point(center.getX() + Math.cos(0) * radius, center.getY() + Math.sin(0) * radius));
          }

          // Sine of PI/2 is 1, so this adds the point one radius below the centre in screen
          // coordinates.
          if ((Math.PI/2d > endAngle && Math.PI/2d < startAngle))
          {
             pointList.add(new Point(center.getX() + Math.cos(Math.PI/2) * radius, center.getY() + Math.sin(Math.PI/2) * radius));
          }

          if ((Math.PI > endAngle && Math.PI < startAngle))
          {
             pointList.add(new Point(center.getX() + Math.cos(Math.PI) * radius, center.getY() + Math.sin(Math.PI) * radius));
          }

          if ((3*Math.PI/2d > endAngle && 3*Math.PI/2d < startAngle))
          {
             pointList.add(new Point(center.getX() + Math.cos(3 * Math.PI / 2d) * radius, center.getY() + Math.sin(3 * Math.PI / 2d) * radius));
          }       
       }
       else
       {
          // For clockwise arcs the tests are mirrored; start 45 and end 135 degrees include 90,
          // adding the lowest point of the circle.
          if ((0d > startAngle && 0d < endAngle)  || (2*Math.PI > startAngle && 2*Math.PI < endAngle) || endAngle < startAngle)
          {
             pointList.add(new Point(center.getX() + Math.cos(0) * radius, center.getY() + Math.sin(0) * radius));
          }

          // An axis equal to an end point is not added here, but it is already covered by the
          // start and end points added earlier.
          if ((Math.PI/2d > startAngle && Math.PI/2d < endAngle))
          {
             pointList.add(new Point(center.getX() + Math.cos(Math.PI/2) * radius, center.getY() + Math.sin(Math.PI/2) * radius));
          }

          if ((Math.PI > startAngle && Math.PI < endAngle))
          {
             pointList.add(new Point(center.getX() + Math.cos(Math.PI) * radius, center.getY() + Math.sin(Math.PI) * radius));
          }

          if ((3 * Math.PI / 2 > startAngle && 3 * Math.PI / 2 < endAngle))
          {
             pointList.add(new Point(center.getX() + Math.cos(3 * Math.PI / 2d) * radius, center.getY() + Math.sin(3 * Math.PI / 2d) * radius));
          }
       }

       // Find the extremes
       double minX = Double.MAX_VALUE;
       // Local extremes start at the opposite limits so the first candidate point sets them.
       double minY = Double.MAX_VALUE;
       double maxX = -Double.MAX_VALUE;
       double maxY = -Double.MAX_VALUE;

       for(int i = 0; i < pointList.getCount(); ++i)
       {
          Point p = (Point)pointList.getItem(i);
          minX = Math.min(minX, p.getX());
          minY = Math.min(minY, p.getY());
          maxX= Math.max(maxX, p.getX());
          maxY = Math.max(maxY, p.getY());
       }
      
       // The arc's box is merged into the shared bounds rather than replacing them.
       _minX  = Math.min(_minX, minX);
       _minY  = Math.min(_minY, minY);
       _maxX  = Math.max(_maxX, maxX);
       _maxY  = Math.max(_maxY, maxY);
       
       _validBounds = true;
       
    }

    
    /**
     * Draws an arc segment from the last point to this point with the appropriate angle.
     *
     * @param segment
     */
    private void renderArcSegment(ArcSegment segment, android.graphics.Path path)
    {
        // The arc always begins at the pen position, so that field must be current before this
        // call.
        Point point1 = _lastSegmentPoint;
        Point point2 = segment.getPoint();

        SweepDirection swpVal = segment.getSweepDirection();
        // True for counterclockwise sweeps; it drives both the centre solution and the sign of the
        // sweep angle.
        boolean carlock = swpVal == SweepDirection.COUNTERCLOCKWISE ? true : false;

        // Only the segment height is passed as the radius, and the direction and large-arc flags
        // pick which of the possible centres is used.
        Point center = GeometryUtil.getCenterFromArcSegment(
                point1,
                point2,
                segment.getSize().getHeight(),
                carlock,
                segment.getIsLargeArc());

        // atan2 returns radians in the range -PI to PI, measured from the centre to each end
        // point.
        double startAngle = Math.atan2(point1.getY() - center.getY(), point1.getX() - center.getX());
        double endAngle = Math.atan2(point2.getY() - center.getY(), point2.getX() - center.getX());

        // Marks whether the raw angle difference is under 180 degrees before any adjustment.
        boolean isSmallAngle = Math.abs(endAngle - startAngle) < Math.PI;

        // If one is small and the other is large, then large arc needs to be greater than 180deg
        if (segment.getIsLargeArc() == isSmallAngle)
        {
            // Adjust the angles so that we get the correct arc
            if (startAngle < endAngle)
            {
                // Increase the start angle
                startAngle += (Math.PI * 2d);
            }
            else
            {
                // Increase the end angle
                endAngle += (Math.PI * 2d);
            }
        }
                
        // Converted to degrees because Path.arcTo takes its start and sweep angles in degrees.
        double startAngleInDegrees = (startAngle * 180d / Math.PI);
        double endAngleInDegrees = (endAngle * 180d / Math.PI);

        // The absolute difference after adjustment; start 0 and end PI/2 with isLargeArc true
        // become 2 PI and PI/2, giving a 270 degree sweep.
        double sweepAngle = Math.abs(startAngleInDegrees - endAngleInDegrees);

        // Counterclockwise arcs sweep with a negative angle
        if (carlock == true)
        {
            sweepAngle *= -1;
        }
        
        // A NaN in the centre, size or angles, as when the centre solution fails, suppresses both
        // drawing and bounds updates.
        boolean invalidCoordinates = Double.isNaN(center.getX()) || Double.isNaN(center.getY()) 
                                || Double.isNaN(segment.getSize().getWidth())   || Double.isNaN(segment.getSize().getHeight()) 
                                || Double.isNaN(startAngleInDegrees) || Double.isNaN(endAngleInDegrees);        
        
        // When the arc is skipped, the path's current point does not move, though
        // _lastSegmentPoint still advances below.
        if (!invalidCoordinates)
        {
            // The oval is the centre plus or minus the size width and height; arcTo draws a line
            // from the current point to the arc start if they differ.
            path.arcTo
            ( 
                new RectF
                ( 
                    (float)(center.getX() - segment.getSize().getWidth()), 
                    (float)(center.getY() - segment.getSize().getHeight()), 
                    (float)(center.getX() + segment.getSize().getWidth()), 
                    (float)(center.getY() + segment.getSize().getHeight())
                )
                ,(float)(startAngleInDegrees), 
                (float)sweepAngle
            );        
        
            // Bounds use the adjusted radian angles, which UpdateBoundsFromArc reduces back into 0
            // to 2 PI.
            if (_trackBounds)
            {
                UpdateBoundsFromArc(center, startAngle, endAngle, segment.getSize().getHeight(), carlock);
            }
        }
        
        // Always moves the pen to the segment's end point so the next segment starts there.
        _lastSegmentPoint = segment.getPoint();
    }

    /**
     * Appends a straight edge to the segment's point and grows the bounds by that end point.
     */
    private void renderLineSegment(LineSegment segment, android.graphics.Path path)
    {
        float x = (float)segment.getPoint().getX();
        float y = (float)segment.getPoint().getY();

        // lineTo starts from the path's current point, which the previous segment or figure start
        // set.
        path.lineTo(x, y);

        // Updated before the bounds check so arcs and curves after this line start at its end.
        _lastSegmentPoint = segment.getPoint();

        // Only the end point is merged; the start was merged by whatever put the pen there.
        if (_trackBounds)
        {
            double currentMaxX = _maxX;
            double currentMaxY = _maxY;
            double currentMinX = _minX;
            double currentMinY = _minY;

            // The float-cast coordinates are merged, matching exactly what was added to the path.
            _minX = x < currentMinX ? x : currentMinX;
            _minY = y < currentMinY ? y : currentMinY;
            _maxX = x > currentMaxX ? x : currentMaxX;
            _maxY = y > currentMaxY ? y : currentMaxY;

            _validBounds = true;
        }
    }
    
    /**
     * Appends a chain of straight edges through every point of the segment in order.
     */
    private void renderPolyLineSegment(PolyLineSegment segment, android.graphics.Path path)
    {
        PointCollection points = segment.getPoints();
        
        int length = points.getCount();
        
        // Reads the backing array directly, relying on its first getCount() entries being the live
        // points.
        Point[] pointArray = points.inner;
        
        // The tracking and non-tracking branches add the same edges; only the first also merges
        // each point into the bounds.
        if (_trackBounds)
        {
            double minX = _minX;
            double minY = _minY;
            double maxX = _maxX;
            double maxY = _maxY;
    
            for (int i = 0; i < length; i++)
            {
                Point p = pointArray[i];
    
                double x = p.getX();
                double y = p.getY();
                
                // Each point is joined to the previous one, the first to the pen position left by
                // the earlier segment.
                path.lineTo((float)x, (float)y);
    
                if (x < minX) minX = x;
                if (y < minY) minY = y;
                if (x > maxX) maxX = x;
                if (y > maxY) maxY = y;
            }
    
            // The merged box replaces the fields after the loop, with earlier bounds already
            // folded in through the starting values.
            _minX = minX;
            _minY = minY;
            _maxX = maxX;
            _maxY = maxY;
    
            _validBounds = true;            
        }
        else
        {
            // Without tracking, the coordinates are read straight from the point fields.
            for (int i = 0; i < length; ++i)
            {
                Point p = pointArray[i];
          
                path.lineTo((float)p._x, (float)p._y);
            }
        }

        // The last point becomes the pen position for the next segment.
        _lastSegmentPoint = segment.getPoints().getItem(length - 1);
    }

    /**
     * Adds a rectangle geometry to the path, wound clockwise.
     *
     * @param g
     */
    private void renderRectangleGeometry(RectangleGeometry g, android.graphics.Path path)
    {
        // addRect appends a closed rectangle as its own contour, so it never joins the preceding
        // segment.
        path.addRect((float)g.getRect().getLeft(), (float)g.getRect().getTop(), (float)g.getRect().getLeft() + (float)g.getRect().getWidth(), (float)g.getRect().getTop() + (float)g.getRect().getHeight(), android.graphics.Path.Direction.CW);
        
        // The box of the rectangle is merged into the existing bounds.
        if (_trackBounds)
        {
            Rect r = g.getRect();
            
            double currentMaxX = _maxX;
            double currentMaxY = _maxY;
            double currentMinX = _minX;
            double currentMinY = _minY;
            
            // Right and bottom are taken from the Rect accessors, which the addRect call above
            // reaches as left plus width and top plus height.
            double minX = r.getLeft();
            double maxX = r.getRight();
            double minY = r.getTop();
            double maxY = r.getBottom();
            
            _minX = minX < currentMinX ? minX : currentMinX;
            _minY = minY < currentMinY ? minY : currentMinY;
            _maxX = maxX > currentMaxX ? maxX : currentMaxX;
            _maxY = maxY > currentMaxY ? maxY : currentMaxY;
            
            _validBounds = true;
        }
    }

    /**
     * Draws a line geometry between two points.
     *
     * @param g
     */
    private void renderLineGeometry(LineGeometry g, android.graphics.Path path)
    {
        // The line is its own contour starting with moveTo, so it never joins previous geometry in
        // the same path.
        path.moveTo((float)g.getStartPoint().getX(), (float)g.getStartPoint().getY());
        path.lineTo((float)g.getEndPoint().getX(), (float)g.getEndPoint().getY());
        
        // Merges the box spanned by both end points, ordered so that min stays at or below max.
        if (_trackBounds)
        {
            Point start = g.getStartPoint();
            Point end = g.getEndPoint();
            
            double currentMaxX = _maxX;
            double currentMaxY = _maxY;
            double currentMinX = _minX;
            double currentMinY = _minY;
            
            double minX = start.getX() < end.getX() ? start.getX() : end.getX();
            double maxX = start.getX() > end.getX() ? start.getX() : end.getX();
            double minY = start.getY() < end.getY() ? start.getY() : end.getY();
            double maxY = start.getY() > end.getY() ? start.getY() : end.getY();
            
            _minX = minX < currentMinX ? minX : currentMinX;
            _minY = minY < currentMinY ? minY : currentMinY;
            _maxX = maxX > currentMaxX ? maxX : currentMaxX;
            _maxY = maxY > currentMaxY ? maxY : currentMaxY;
            
            _validBounds = true;
        }
    }
    
    /**
     * Draws a single line of text at the block's canvas position using the current font settings
     * and the block's fill brush.
     */
    @Override
    public void renderTextBlock(TextBlock textBlock)
    {
       if (textBlock.getVisibility() != Visibility.VISIBLE)
       {
          return;   
       }       
       
       // Creates the cached font paint if setFont has cleared it or never ran, so its typeface can
       // be copied below.
       this.ensureFontPaint();       
       
       // Taken from getPaint so the text colour follows the block's fill, opacity and global
       // alpha.
       Paint textPaint = this.getPaint(textBlock.getFill(), textBlock.getOpacity(), _globalAlpha);
       
       // Font settings are copied onto the paint each time because getPaint hands back a shared
       // object that other shapes also change.
       textPaint.setTypeface(_fontPaint.getTypeface());
       textPaint.setTextSize((float)_fontSize);
       
       // Ascent is negative in Android font metrics, as it is measured upwards from the baseline.
       double ascent = textPaint.getFontMetrics().ascent;
       // drawText positions the baseline, so subtracting the ascent places the text's top at
       // canvasTop; top 100 with ascent -14 puts the baseline at 114.
       double beginY = (double)textBlock.getCanvasTop() - ascent;
       
       // Only the given text is drawn, as one line with no wrapping.
       _context.drawText(textBlock.getText(), (float)textBlock.getCanvasLeft(), (float)beginY, textPaint);
    }
    
    @Override
    public void renderTextBlockInRect(TextBlock textBlock, Rect rect)
    {
    }
    
    /**
     * Draws a closed polygon through its points, filling and stroking the same path.
     */
    @Override
    public void renderPolygon(Polygon polygon)
    {
        if ( polygon.getVisibility() != Visibility.VISIBLE )
        {
            return;
        }

        // A missing or empty point list draws nothing; a single point gives a degenerate path.
        if (polygon.getPoints() == null || polygon.getPoints().getCount() < 1)
        {
            return;
        }
    
        // A new path per call keeps contours from other shapes out of this one.
        android.graphics.Path path = new android.graphics.Path();
    
        Point firstPoint = polygon.getPoints().getItem(0);
        
        Brush fill = polygon.getFill();
        Brush stroke = polygon.getStroke();
        
        PointCollection points = polygon.getPoints();
        
        // The backing array is indexed directly in the gradient branch, relying on its first
        // getCount() entries being the live points.
        Point[] inner = points.inner;
    
        // Determine if the polygon needs bounds tracking, because it is to be gradient filled/stroked or not.
        boolean isGradient = ((fill != null ? fill.isGradient : false) || (stroke != null ? stroke.isGradient : false));
    
        // Reset member variables that track the bounding box for gradient filled/stroked items.
        _trackBounds = isGradient;
        // Gradient polygons compute the box while building the path; the box replaces the old
        // bounds rather than merging with them.
        if (isGradient)
        {
    
            // The first point seeds the box and the pen position before the loop adds the rest.
            double x = firstPoint.getX();
            double y = firstPoint.getY();
    
            // Local extremes start at the opposite limits, so the first point sets all four
            // values.
            double minX = Double.MAX_VALUE;
            double minY = Double.MAX_VALUE;
            double maxX = -Double.MAX_VALUE;
            double maxY = -Double.MAX_VALUE;
            
            minX = x < minX ? x : minX;
            minY = y < minY ? y : minY;
            maxX = x > maxX ? x : maxX;
            maxY = y > maxY ? y : maxY;         
            
            // The first point starts the contour; the loop from index 1 adds one edge per further
            // point.
            path.moveTo((float)x, (float)y);
    
            // Each further point extends the box and adds one edge.
            for (int i = 1; i < points.getCount(); i++)
            {
                Point p = inner[i];
    
                x = p.getX();
                y = p.getY();
    
                path.lineTo((float)x, (float)y);
                
                if (x < minX) minX = x;
                if (y < minY) minY = y;
                if (x > maxX) maxX = x;
                if (y > maxY) maxY = y;
            }
    
            // close() joins the last point to the first, producing the same shape as the explicit
            // line in the other branch.
            path.close();
            
            // Written before the paints are requested so the gradient shader spans exactly the
            // polygon.
            _minX = minX;
            _minY = minY;
            _maxX = maxX;
            _maxY = maxY;
    
            _validBounds = true;
        }
        else
        {
            // Non-gradient polygons skip bounds work and read each point through the collection
            // accessor.
            path.moveTo((float)polygon.getPoints().getItem(0).getX(), (float)polygon.getPoints().getItem(0).getY());
    
            for (int i = 1; i < polygon.getPoints().getCount(); i++)
            {
                path.lineTo((float)polygon.getPoints().getItem(i).getX(), (float)polygon.getPoints().getItem(i).getY());
            }
    
            // The closing edge is added as a line back to the first point rather than through
            // close().
            path.lineTo((float)polygon.getPoints().getItem(0).getX(), (float)polygon.getPoints().getItem(0).getY());
        }
        
        // Fill comes first so the stroke is drawn over it.
        if (polygon.getFill() != null)
        {
            _context.drawPath(path, this.getPaint(polygon.getFill(), polygon.getOpacity(), _globalAlpha));
        }
        
        // The stroke reuses the same path, so both draws trace the same outline.
        if (polygon.getStroke() != null)
        {
            _context.drawPath(path, this.getStrokePaint(polygon.getStroke(), polygon.getStrokeThickness(), polygon.getOpacity(), _globalAlpha));
        }
    }

    /**
     * Draws an open chain of lines through its points; a fill still covers the region bounded by
     * the chain as if closed, since Android fills open contours that way.
     */
    @Override
    public void renderPolyline(Polyline polyline)
    {
        if ( polyline.getVisibility() != Visibility.VISIBLE )
        {
            return;
        }

        // A missing or empty point list draws nothing.
        if (polyline.getPoints() == null || polyline.getPoints().getCount() < 1)
        {
            return;
        }

        android.graphics.Path path = new android.graphics.Path();

        Point firstPoint = polyline.getPoints().getItem(0);
        
        Brush fill = polyline.getFill();
        Brush stroke = polyline.getStroke();
        
        PointCollection points = polyline.getPoints();
        
        // The backing array is indexed directly in the gradient branch, relying on its first
        // getCount() entries being the live points.
        Point[] inner = points.inner;
        
        // Determine if the polyline needs bounds tracking, because it is to be gradient filled/stroked or not.
        boolean isGradient = ((fill != null ? fill.isGradient : false) || (stroke != null ? stroke.isGradient : false));
        
        // Reset member variables that track the bounding box for gradient filled/stroked items.
        _trackBounds = isGradient;
        // Gradient polylines compute a fresh box while building the path, replacing the old
        // bounds.
        if (isGradient)
        {
            double x = firstPoint.getX();
            double y = firstPoint.getY();
              
            // Local extremes start at the opposite limits, so the first point sets all four
            // values.
            double minX = Double.MAX_VALUE;
            double minY = Double.MAX_VALUE;
            double maxX = -Double.MAX_VALUE;
            double maxY = -Double.MAX_VALUE;
              
            minX = x < minX ? x : minX;
            minY = y < minY ? y : minY;
            maxX = x > maxX ? x : maxX;
            maxY = y > maxY ? y : maxY;         
              
            path.moveTo((float)x, (float)y);
        
            for (int i = 1; i < points.getCount(); i++)
            {
                Point p = inner[i];
        
                x = p.getX();
                y = p.getY();
        
                path.lineTo((float)x, (float)y);
                                  
                if (x < minX) minX = x;
                if (y < minY) minY = y;
                if (x > maxX) maxX = x;
                if (y > maxY) maxY = y;
            }
            
            // Written before the paints are requested so the gradient shader spans the polyline's
            // points.
            _minX = minX;
            _minY = minY;
            _maxX = maxX;
            _maxY = maxY;
        
            _validBounds = true;
         }
         else
         {
            // Neither branch closes the contour, so the stroke leaves the last and first points
            // unjoined.
            path.moveTo((float)polyline.getPoints().getItem(0).getX(), (float)polyline.getPoints().getItem(0).getY());
        
            for (int i = 1; i < polyline.getPoints().getCount(); i++)
            {
                path.lineTo((float)polyline.getPoints().getItem(i).getX(), (float)polyline.getPoints().getItem(i).getY());
            }
         }

        // Fill and stroke the polyline
        if (polyline.getFill() != null)
        {
            // The fill is drawn with the same open path, filled as if closed.
            _context.drawPath(path, this.getPaint(polyline.getFill(), polyline.getOpacity(), _globalAlpha));
        }
        
        if (polyline.getStroke() != null)
        {
            _context.drawPath(path, this.getStrokePaint(polyline.getStroke(), polyline.getStrokeThickness(), polyline.getOpacity(), _globalAlpha));
        }
    }

    /**
     * Draws a single segment between its two end points with Canvas.drawLine, once for the fill
     * brush and once for the stroke brush.
     */
    @Override
    public void renderLine(Line line)
    {
        if ( line.getVisibility() != Visibility.VISIBLE )
        {
            return;
        }

        Brush fill = line.getFill();
        Brush stroke = line.getStroke();
        // A missing brush counts as non-gradient; tracking turns on if either brush is a gradient.
        _trackBounds = ((fill != null ? fill.isGradient : false) || (stroke != null ? stroke.isGradient : false));

        // The bounds are recomputed from scratch for this line, so nothing from the previous shape
        // remains.
        if (_trackBounds)
        {
            // Sentinel values are written first so the comparisons below always pick the line's
            // own coordinates.
            _minX = Double.MAX_VALUE;
            _maxX = -Double.MAX_VALUE;
            _minY = Double.MAX_VALUE;
            _maxY = -Double.MAX_VALUE;
            
            // Each axis range is ordered from its two end points; a horizontal line gives a box of
            // zero height.
            double minX = line.getX1() < line.getX2() ? line.getX1() : line.getX2();
            double maxX = line.getX1() > line.getX2() ? line.getX1() : line.getX2();
            double minY = line.getY1() < line.getY2() ? line.getY1() : line.getY2();
            double maxY = line.getY1() > line.getY2() ? line.getY1() : line.getY2();
            
            _minX = minX < _minX ? minX : _minX;
            _minY = minY < _minY ? minY : _minY;
            _maxX = maxX > _maxX ? maxX : _maxX;
            _maxY = maxY > _maxY ? maxY : _maxY;

            _validBounds = true;
        }

        // Render Fill for the Line.
        if (line.getFill() != null)
        {
            // The fill paint is drawn with drawLine, which uses that paint's current stroke width
            // and cap.
            _context.drawLine((float)line.getX1(), (float)line.getY1(), (float)line.getX2(), (float)line.getY2(), this.getPaint(line.getFill(), line.getOpacity(), _globalAlpha));
        }

        // Render Stroke for the Line.
        if (line.getStroke() != null)
        {
            // The stroke draw uses the line's thickness, and is made after the fill so it sits on
            // top.
            _context.drawLine((float)line.getX1(), (float)line.getY1(), (float)line.getX2(), (float)line.getY2(), this.getStrokePaint(line.getStroke(), line.getStrokeThickness(), line.getOpacity(), _globalAlpha));
        }
    }

    // Concrete Datamodel Implementation
    
    @Override
    public Object setData(Object data)
    {
        // The cast throws ClassCastException for anything but a Canvas; the canvas becomes the
        // target of all later calls.
        _context = (Canvas)data;
        return _context;
    }

    /**
     * Returns the same canvas object that getUnderlyingContext returns.
     */
    @Override
    public Object getData()
    {
        return _context;
    }
    
    @Override
    public void applyStyle(Shape shape, Style shapeStyle)
    {
        // No-op on Android.
    }

    /**
     * Pushes the canvas matrix and clip, so transforms and clips set afterwards are undone by the
     * matching restore.
     */
    @Override
    public void save()
    {
        _context.save();
    }

    /**
     * Narrows the current clip to the given rectangle, intersected with any clip already set.
     */
    @Override
    public void setRectangleClip(Rect r)
    {
         // Right and bottom are computed from left plus width and top plus height, as
         // Canvas.clipRect expects.
         _context.clipRect((float)r.getLeft(), (float)r.getTop(), (float)r.getLeft() + (float)r.getWidth(), (float)r.getTop() + (float)r.getHeight());
    }

    @Override
    public void scale(double x, double y)
    {
         // Scaling concatenates onto the current matrix, so it affects everything drawn afterwards
         // until restore.
         _context.scale((float)x, (float)y);
    }

    @Override
    public void translate(double x, double y)
    {
        // Translation concatenates onto the current matrix and stays in effect until restore.
        _context.translate((float)x, (float)y);
    }

    /**
     * Pops the state pushed by the matching save; calls must stay paired.
     */
    @Override
    public void restore()
    {
        _context.restore();
    }

    /**
     * The CLEAR transfer mode makes affected pixels fully transparent, limited only by the current
     * clip.
     */
    @Override
    public void clearRectangle(double x, double y, double width, double height)
    {
        // Clears the whole canvas regardless of the given rectangle.
        _context.drawColor(0, PorterDuff.Mode.CLEAR);
    }
    
    @Override
    public void disableDropShadow()
    {
        // No-op on Android.
    }

    @Override
    public void enableDropShadow(String color, double offsetX, double offsetY, double blur)
    {
        // No-op on Android.
    }

    @Override
    public void drawImage(Object image, double x, double y, double width, double height, double opacity)
    {
    }


    /**
     * Pixel reads are not supported on Android; always returns an empty array.
     *
     * @param x
     * @param y
     * @return
     */
    @Override
    public int[] getPixelAt(int x, int y)
    {
        int[] arr = new int[0];

        return arr;
    }
    
    /**
     * Last font string passed to setFont, or the string composed by getFont; measureTextWidth
     * returns 0 while this is null.
     */
    private String _font;
    
    @Override
    public void drawImage(Object obj, double x, double y, double width, double height, double offsetX, double offsetY, double offsetWidth, double offsetHeight)
    {
    
    }
    
    /**
     * The font string most recently parsed; setFont skips parsing when it receives this same
     * string object again.
     */
    private String _lastFont = null;
    private String _fontFamily = "Verdana";
    /**
     * Default size used until setFont supplies one.
     */
    private double _fontSize = APIHelpers.toPixelUnits(2, 12.0);
    /**
     * Cached paint holding the typeface and size; null means it must be rebuilt by ensureFontPaint
     * before use.
     */
    private Paint _fontPaint = null;
    
    /**
     * Records the font string, and for a new non-null string parses family and size and rebuilds
     * the cached font paint.
     */
    @Override
    public void setFont(String font)
    {
       _font = font;
       
        // A null font clears _font but leaves family, size and the cached paint unchanged.
        if (font != null && font != _lastFont)
        {
            _lastFont = font;
    
            // Parse a font name of the form "family;size" into the Android family and line height
            // and update the current font state with the new font data.
    
            String[] fontNameInfo = font.split(";");
    
            // The default size applies when the string has no size part; "Arial" alone gives Arial
            // at the default size.
            double lineheight = APIHelpers.toPixelUnits(2, 12.0);
            // The family is the text before the first semicolon; "Arial;14" gives family Arial.
            String fontFamily = fontNameInfo.length > 0 ? fontNameInfo[0] : "Verdana";
            // The part after the semicolon is parsed as a number, so "Arial;14" gives size 14, and
            // a non-numeric size makes Double.parseDouble throw NumberFormatException.
            lineheight = fontNameInfo.length > 1 ? Double.parseDouble(fontNameInfo[1]) : lineheight;
    
            this._fontFamily = fontFamily;
            this._fontSize = lineheight;
            
            // Clear the font paint as properties have changed
            this._fontPaint = null;
            
            // The paint is rebuilt at once so the new typeface is ready for the next text render
            // or measurement.
            this.ensureFontPaint();
        }
    }
    
    /**
     * Lazily creates the cached font paint from the current family and size; nothing happens while
     * a paint is cached.
     */
    private void ensureFontPaint()
    {
        // Obviously this won't support other brush types (text brushes), but we need a brush to get a color that results in fill/stroke styles.
        if (this._fontPaint == null)
        {
            // Use a black fill brush for the font paint
            Brush fillColor = new Brush();
            // A fixed black brush is used because this paint mainly carries typeface and size;
            // renderTextBlock supplies the real colour from the block's fill.
            fillColor.setFill("black");
            // Opacity 1 leaves only the global alpha in effect at the moment the paint is built.
            Paint textPaint = this.getPaint(fillColor, 1, _globalAlpha);
    
            // Default style of 0, Typeface.NORMAL   
            textPaint.setTypeface(Typeface.create(_fontFamily, 0));
            // The size is applied as a float text size, in the same units stored by setFont.
            textPaint.setTextSize((float)_fontSize);
            
            // Set the fontPaint to the new value.
            _fontPaint = textPaint;
        }
    }

    /**
     * Returns the last font string given, or composes one from the current family and size when
     * none was set.
     */
    @Override
    public String getFont()
    {
        // The composed string uses the same family;size form that setFont parses, so family
        // Verdana with size 16.0 gives "Verdana;16.0".
        if (_font == null)
        {
            _font = _fontFamily + ";" + _fontSize;
        }
        
        return _font;
    }

    /**
     * Measures the advance width of the text with the cached font paint, in the paint's text size
     * units.
     */
    @Override
    public double measureTextWidth(String text)
    {
        // Returns 0 when no font string is set, which is the case before setFont is first called
        // or after setFont(null).
        if (_font == null) return 0;
        
        this.ensureFontPaint();
        
        // Measures one line only; the result depends on the typeface and size last applied to the
        // cached paint.
        return _fontPaint.measureText(text);
    }

    /**
     * Stores the global alpha used by every paint built afterwards; nothing already drawn changes.
     */
    @Override
    public void setOpacity(double value)
    {
        // The alpha parameter to the fill/stroke colors is based upon the globalAlpha setting of the underlying contexts.            
        _globalAlpha = value;  
    }

    /**
     * Returns the canvas given to setData, or null before it was called.
     */
    @Override
    public Object getUnderlyingContext()
    {
        return _context;
    }
}
