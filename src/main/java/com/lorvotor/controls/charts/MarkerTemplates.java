/*
 * Draws chart data-point markers. A measure callback reports a fixed marker size, and each render
 * callback builds one closed shape sized to the available box and passes it to the rendering
 * context. Every render method follows the same steps: cast the render context and the item data,
 * create a Path styled from the item's brush, outline and thickness, find the box's top-left
 * corner by treating xPosition and yPosition as its centre, attach a geometry, then call
 * renderPath once. The polygon shapes place their vertices at fractions of the available width and
 * height and append them in order through addLine. The only shared state is the pair of static
 * default dimensions.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.DeviceUtils;
import com.lorvotor.RenderingContext;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.EllipseGeometry;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PathSegmentCollection;
import com.lorvotor.system.uicore.media.RectangleGeometry;
import com.lorvotor.system.uicore.shapes.Path;

public class MarkerTemplates {
	/**
	 * Computed once, when the class loads, from DeviceUtils.toPixelUnits(8). The field is not
	 * final and is never written elsewhere in this class. Its value is the width that
	 * measureAsEightByEightConstantMarkerTemplate reports.
	 */
	private static double defaultWidth = DeviceUtils.toPixelUnits(8);
	/**
	 * Height counterpart of defaultWidth, computed from the same call, so the reported width and
	 * height are equal as long as neither field is changed.
	 */
	private static double defaultHeight = DeviceUtils.toPixelUnits(8);
	
	/**
	 * Holds no state; every member is static, so callers never need an instance to use the
	 * templates.
	 */
	public MarkerTemplates() {
		
	}
	
	/**
	 * Overwrites isConstant, width and height without reading anything from args, so every call
	 * gives the same answer.
	 */
	public static void measureAsEightByEightConstantMarkerTemplate(DataTemplateMeasureInfo args)
	{
		args.isConstant = true;
		args.width = MarkerTemplates.defaultWidth;
		args.height = MarkerTemplates.defaultHeight;
	}
	
	/**
	 * Draws an ellipse centred on (xPosition, yPosition) whose radii are half the available width
	 * and half the available height. For an 8 by 8 box at (100, 50), both radii are 4, giving a
	 * circle that spans 96 to 104 horizontally. A box that is not square gives an ellipse instead
	 * of a circle.
	 */
	public static void renderCircleMarkerTemplate(DataTemplateRenderInfo args)
	{
        // This cast throws ClassCastException if the caller supplies a context of another type;
        // the data cast below behaves the same way.
        RenderingContext rc = (RenderingContext)args.renderContext;

	    Path path = new Path();
		
		DataContext ctx = (DataContext)args.data;

	    // Styling comes entirely from the item's data context, so two items differ in look only by
	    // what these three getters return.
	    path.setFill(ctx.getActualItemBrush());
	    path.setStroke(ctx.getOutline());
	    path.setStrokeThickness(ctx.getThickness());

	    EllipseGeometry rectg = new EllipseGeometry();
		// Unlike the polygon templates, this method computes no top-left corner, because the
		// ellipse is positioned by its centre directly.
		rectg.setCenter(new Point(args.xPosition, args.yPosition));
		rectg.setRadiusX(args.availableWidth / 2);
		rectg.setRadiusY(args.availableHeight / 2);

	    path.setData(rectg);

	    rc.renderPath(path);
	}
	
	/**
	 * Traces a triangle whose single vertex lies on the bottom edge of the box (top plus
	 * availableHeight) and whose base runs along the top edge. With x 100, y 50 and an 8 by 8 box,
	 * left is 96 and top is 46, so the vertices are (96, 46), (100, 54) and (104, 46).
	 */
	public static void renderTriangleMarkerTemplate(DataTemplateRenderInfo args)
	{
		RenderingContext rc = (RenderingContext)args.renderContext;
        DataContext ctx = (DataContext)args.data;

		Path path = new Path();

        path.setFill(ctx.getActualItemBrush());
        path.setStroke(ctx.getOutline());
        path.setStrokeThickness(ctx.getThickness());

		PathGeometry pg = new PathGeometry();
		PathFigure pf = new PathFigure();
				
		
		// The halves are computed in double and then narrowed to float. All the corner arithmetic
		// below runs in float before the values are passed back as doubles.
		float halfHeight = (float)(args.availableHeight / 2);
		float halfWidth = (float)(args.availableWidth / 2);

		// xPosition and yPosition are treated as the centre of the box, so subtracting the halves
		// gives its top-left corner.
		float left = (float)(args.xPosition - halfWidth);
        float top = (float)(args.yPosition - halfHeight);

		// The figure is marked closed and is also given an explicit final segment back to the
		// start point, so the outline ends where it began in either case.
		pf.setIsClosed(true);
		pf.setStartPoint(new Point(left, top));

		// The order of the segments sets the vertex order: bottom-middle first, then top-right,
		// then back to the start at top-left.
		addLine(pf.getSegments(), left + halfWidth, top + (float)args.availableHeight);
		addLine(pf.getSegments(), left + (float)args.availableWidth, top + 0);
		addLine(pf.getSegments(), left, top);

		pg.getFigures().add(pf);

		path.setData(pg);

		rc.renderPath(path);
	}
	
	/**
	 * Builds the mirror image of renderTriangleMarkerTemplate: the apex sits at the middle of the
	 * top edge and the base runs along the bottom edge. For an 8 by 8 box centred at (100, 50),
	 * the vertices are (96, 54), (100, 46) and (104, 54).
	 */
	public static void renderPyramidMarkerTemplate(DataTemplateRenderInfo args)
	{
		RenderingContext rc = (RenderingContext)args.renderContext;
		DataContext ctx = (DataContext)args.data;
				
		Path path = new Path();
		path.setFill(ctx.getActualItemBrush());
		path.setStroke(ctx.getOutline());
		path.setStrokeThickness(ctx.getThickness());

		PathGeometry pg = new PathGeometry();
		PathFigure pf = new PathFigure();

		float halfHeight = (float)(args.availableHeight / 2);
		float halfWidth = (float)(args.availableWidth / 2);

		float left = (float)(args.xPosition - halfWidth);
        float top = (float)(args.yPosition - halfHeight);

		pf.setIsClosed(true);		
        // Starts at the bottom-left corner. The "+ 0" offsets keep every vertex written as left or
        // top plus an amount inside the box.
        pf.setStartPoint(new Point(left + 0, top + (float)args.availableHeight));				

		addLine(pf.getSegments(), left + halfWidth, top + 0);						
		addLine(pf.getSegments(), left + (float)args.availableWidth, top + (float)args.availableHeight);				
		addLine(pf.getSegments(), left + 0, top + (float)args.availableHeight);						
			
		pg.getFigures().add(pf);

		path.setData(pg);
		rc.renderPath(path);
	}
	
	/**
	 * Fills the whole available box with a rectangle whose top-left is the computed corner, so the
	 * square is centred on (xPosition, yPosition). A box that is not square gives a plain
	 * rectangle.
	 */
	public static void renderSquareMarkerTemplate(DataTemplateRenderInfo args)
	{
		RenderingContext rc = (RenderingContext)args.renderContext;
		DataContext ctx = (DataContext)args.data;
		
		Path path = new Path();
        path.setFill(ctx.getActualItemBrush());
        path.setStroke(ctx.getOutline());
        path.setStrokeThickness(ctx.getThickness());

		float halfHeight = (float)(args.availableHeight / 2);
		float halfWidth = (float)(args.availableWidth / 2);

		float left = (float)(args.xPosition - halfWidth);
        float top = (float)(args.yPosition - halfHeight);

		RectangleGeometry rectg = new RectangleGeometry();
		// Width and height pass through unchanged apart from the narrowing to float. For an 8 by 8
		// box at (100, 50), the rectangle is (96, 46, 8, 8).
		rectg.setRect(new Rect(left, top, (float)args.availableWidth, (float)args.availableHeight));
		
        path.setData(rectg);
		rc.renderPath(path);
	}

	/**
	 * Draws a rectangle covering the available box and centred on (xPosition, yPosition), using
	 * the same corner arithmetic and styling as the other templates.
	 */
	public static void renderAlignedSquareMarkerTemplate(DataTemplateRenderInfo args)
	{
		RenderingContext rc = (RenderingContext)args.renderContext;
		DataContext ctx = (DataContext)args.data;

		Path path = new Path();
        path.setFill(ctx.getActualItemBrush());
        path.setStroke(ctx.getOutline());
        path.setStrokeThickness(ctx.getThickness());

		float halfHeight = (float)(args.availableHeight / 2);
		float halfWidth = (float)(args.availableWidth / 2);

		float left = (float)(args.xPosition - halfWidth);
        float top = (float)(args.yPosition - halfHeight);

		RectangleGeometry rectg = new RectangleGeometry();
		rectg.setRect(new Rect(left, top, (float)args.availableWidth, (float)args.availableHeight));
		
        path.setData(rectg);
		rc.renderPath(path);
	}
	
	/**
	 * Connects the midpoints of the four box edges in this order: left, bottom, right, top, then
	 * back to left. For an 8 by 8 box at (100, 50), the points are (96, 50), (100, 54), (104, 50)
	 * and (100, 46).
	 */
	public static void renderDiamondMarkerTemplate(DataTemplateRenderInfo args)
	{
		RenderingContext rc = (RenderingContext)args.renderContext;
        DataContext ctx = (DataContext)args.data;

		Path path = new Path();

        path.setFill(ctx.getActualItemBrush());
        path.setStroke(ctx.getOutline());
        path.setStrokeThickness(ctx.getThickness());

		PathGeometry pg = new PathGeometry();
		PathFigure pf = new PathFigure();

		float halfHeight = (float)(args.availableHeight / 2);
		float halfWidth = (float)(args.availableWidth / 2);

		float left = (float)(args.xPosition - halfWidth);
        float top = (float)(args.yPosition - halfHeight);

		pf.setIsClosed(true);
        pf.setStartPoint(new Point(left + 0, top + halfHeight));

		addLine(pf.getSegments(), left + halfWidth, top + (float)args.availableHeight);
		addLine(pf.getSegments(), left + (float)args.availableWidth, top + halfHeight);
		addLine(pf.getSegments(), left + halfWidth, top + 0);
        addLine(pf.getSegments(), left + 0, top + halfHeight);
		
		pg.getFigures().add(pf);

		path.setData(pg);
		rc.renderPath(path);
	}
	
	/**
	 * Places five vertices at fixed fractions of the box. It starts at the middle of the top edge,
	 * then visits the left vertex, the two lower vertices and the right vertex before returning to
	 * the top. For an 8 by 8 box at left 96 and top 46, the second vertex is at 96 + 8 × 0.02445 ≈
	 * 96.196 and 46 + 8 × 0.34550 = 48.764.
	 */
	public static void renderPentagonMarkerTemplate(DataTemplateRenderInfo args)
	{
		RenderingContext rc = (RenderingContext)args.renderContext;
		DataContext ctx = (DataContext)args.data;
				
		Path path = new Path();
        path.setFill(ctx.getActualItemBrush());
        path.setStroke(ctx.getOutline());
        path.setStrokeThickness(ctx.getThickness());

		PathGeometry pg = new PathGeometry();
		PathFigure pf = new PathFigure();

		float halfHeight = (float)(args.availableHeight / 2);
		float halfWidth = (float)(args.availableWidth / 2);

		float left = (float)(args.xPosition - halfWidth);
        float top = (float)(args.yPosition - halfHeight);

		pf.setIsClosed(true);
        // The lowest vertices sit at 0.90450 of the height, so the shape never reaches the box's
        // bottom edge. Its vertical extent is centred at 0.45225 of the height rather than at
        // yPosition.
        pf.setStartPoint(new Point(left + (float)(args.availableWidth * 0.5), top + 0));

        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.02445), top + (float)(args.availableHeight * 0.34550));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.20625), top + (float)(args.availableHeight * 0.90450));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.79375), top + (float)(args.availableHeight * 0.90450));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.97555), top + (float)(args.availableHeight * 0.34550));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.50000), top + 0);

		pg.getFigures().add(pf);

		path.setData(pg);
		rc.renderPath(path);
	}

	/**
	 * Six vertices, starting at the top middle, running down the left side, through the bottom
	 * middle and up the right side. The side vertices sit at 0.06700 and 0.93300 of the width, so
	 * the left and right extremes stay inside the box while the top and bottom vertices touch its
	 * edges. For an 8 by 8 box at left 96, the side vertices fall at x 96.536 and 103.464.
	 */
	public static void renderHexagonMarkerTemplate(DataTemplateRenderInfo args)
	{
		RenderingContext rc = (RenderingContext)args.renderContext;
        DataContext ctx = (DataContext)args.data;

		Path path = new Path();
        path.setFill(ctx.getActualItemBrush());
        path.setStroke(ctx.getOutline());
        path.setStrokeThickness(ctx.getThickness());

		PathGeometry pg = new PathGeometry();
		PathFigure pf = new PathFigure();

		float halfHeight = (float)(args.availableHeight / 2);
		float halfWidth = (float)(args.availableWidth / 2);

		float left = (float)(args.xPosition - halfWidth);
        float top = (float)(args.yPosition - halfHeight);

		pf.setIsClosed(true);
        pf.setStartPoint(new Point(left + (float)(args.availableWidth * 0.50000), top + 0));

        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.06700), top + (float)(args.availableHeight * 0.25000));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.06700), top + (float)(args.availableHeight * 0.75000));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.50000), top + (float)(args.availableHeight * 1.00000));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.93300), top + (float)(args.availableHeight * 0.75000));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.93300), top + (float)(args.availableHeight * 0.25000));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.50000), top + 0);
		
		pg.getFigures().add(pf);

		path.setData(pg);
		rc.renderPath(path);
	}

	/**
	 * Draws a four-pointed star. Its tips touch the midpoints of the box edges, and between each
	 * pair of tips the outline dips to an inner point at 0.32320 or 0.67680 of each dimension. For
	 * an 8 by 8 box at (96, 46), the inner point after the top tip is (98.5856, 48.5856).
	 */
	public static void renderTetragramMarkerTemplate(DataTemplateRenderInfo args)
	{
		RenderingContext rc = (RenderingContext)args.renderContext;
		DataContext ctx = (DataContext)args.data;

        Path path = new Path();
        path.setFill(ctx.getActualItemBrush());
        path.setStroke(ctx.getOutline());
        path.setStrokeThickness(ctx.getThickness());

        PathGeometry pg = new PathGeometry();
		PathFigure pf = new PathFigure();

		float halfHeight = (float)(args.availableHeight / 2);
		float halfWidth = (float)(args.availableWidth / 2);

		float left = (float)(args.xPosition - halfWidth);
        float top = (float)(args.yPosition - halfHeight);

		pf.setIsClosed(true);
        pf.setStartPoint(new Point(left + (float)(args.availableWidth * 0.50000), top + 0));

        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.32320), top + (float)(args.availableHeight * 0.32320));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.32320), top + (float)(args.availableHeight * 0.32320));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.00000), top + (float)(args.availableHeight * 0.50000));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.32320), top + (float)(args.availableHeight * 0.67680));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.50000), top + (float)(args.availableHeight * 1.00000));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.67680), top + (float)(args.availableHeight * 0.67680));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 1.00000), top + (float)(args.availableHeight * 0.50000));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.67680), top + (float)(args.availableHeight * 0.32320));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.50000), top + 0);
		
        pg.getFigures().add(pf);

        path.setData(pg);
        rc.renderPath(path);
	}
	
    /**
     * Draws a five-pointed star as one closed outline of ten vertices that alternates between
     * outer tips and inner notches, starting and ending at the top tip. The side tips reuse the
     * pentagon's fractions (0.02445 and 0.97555), while the lower tips sit at 0.20610 and 0.79390
     * of the width. The notches beside the top tip sit at 0.29775 of the height, and the bottom
     * notch sits at 0.75000.
     */
    public static void renderPentagramMarkerTemplate(DataTemplateRenderInfo args)
    {
        RenderingContext rc = (RenderingContext)args.renderContext;
        DataContext ctx = (DataContext)args.data;

        Path path = new Path();

        path.setFill(ctx.getActualItemBrush());
        path.setStroke(ctx.getOutline());
        path.setStrokeThickness(ctx.getThickness());

        PathGeometry pg = new PathGeometry();
        PathFigure pf = new PathFigure();

        float halfHeight = (float)(args.availableHeight / 2);
        float halfWidth = (float)(args.availableWidth / 2);

        float left = (float)(args.xPosition - halfWidth);
        float top = (float)(args.yPosition - halfHeight);

        pf.setIsClosed(true);

        pf.setStartPoint(new Point(left + (float)(args.availableWidth * 0.50000), top + 0));

        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.35305), top + (float)(args.availableHeight * 0.29775));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.02445), top + (float)(args.availableHeight * 0.34550));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.26225), top + (float)(args.availableHeight * 0.57725));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.20610), top + (float)(args.availableHeight * 0.90450));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.50000), top + (float)(args.availableHeight * 0.75000));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.79390), top + (float)(args.availableHeight * 0.90450));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.73775), top + (float)(args.availableHeight * 0.57725));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.97555), top + (float)(args.availableHeight * 0.34550));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.64695), top + (float)(args.availableHeight * 0.29775));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.50000), top + 0);

        pg.getFigures().add(pf);

        path.setData(pg);
        rc.renderPath(path);
    }

    /**
     * Draws a six-pointed star as one outline of twelve vertices that alternates between tips and
     * notches. The top and bottom tips touch the box edges, and the four side tips sit at 0.06700
     * and 0.93300 of the width, like the hexagon's side vertices. For an 8 by 8 box at (96, 46),
     * the first notch is at (99, 48.268).
     */
    public static void renderHexagramMarkerTemplate(DataTemplateRenderInfo args)
    {
        RenderingContext rc = (RenderingContext)args.renderContext;
        DataContext ctx = (DataContext)args.data;

        Path path = new Path();
        path.setFill(ctx.getActualItemBrush());
        path.setStroke(ctx.getOutline());
        path.setStrokeThickness(ctx.getThickness());

        PathGeometry pg = new PathGeometry();
        PathFigure pf = new PathFigure();

        float halfHeight = (float)(args.availableHeight / 2);
        float halfWidth = (float)(args.availableWidth / 2);

        float left = (float)(args.xPosition - halfWidth);
        float top = (float)(args.yPosition - halfHeight);

        pf.setIsClosed(true);

        pf.setStartPoint(new Point(left + (float)(args.availableWidth * 0.50000), top + 0));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.37500), top + (float)(args.availableHeight * 0.28350));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.06700), top + (float)(args.availableHeight * 0.25000));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.25000), top + (float)(args.availableHeight * 0.50000));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.06700), top + (float)(args.availableHeight * 0.75000));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.37500), top + (float)(args.availableHeight * 0.71650));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.50000), top + (float)(args.availableHeight * 1.00000));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.62500), top + (float)(args.availableHeight * 0.71650));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.93300), top + (float)(args.availableHeight * 0.75000));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.75000), top + (float)(args.availableHeight * 0.50000));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.93300), top + (float)(args.availableHeight * 0.25000));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.62500), top + (float)(args.availableHeight * 0.28350));
        addLine(pf.getSegments(), left + (float)(args.availableWidth * 0.50000), top + 0);

        pg.getFigures().add(pf);

        path.setData(pg);
        rc.renderPath(path);
    }	
    
	/**
	 * Appends one straight segment that carries only its end point, (x, y). Callers must therefore
	 * add points in outline order, since each segment continues from the previous point or from
	 * the figure's start point.
	 */
	public static void addLine(PathSegmentCollection psc, double x, double y)
	{
		LineSegment seg = new LineSegment();
		seg.setPoint(new Point(x, y));
		psc.add(seg);
	}
}
