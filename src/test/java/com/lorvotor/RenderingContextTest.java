/*
 * Draws shapes and text into a 100 by 100 ARGB bitmap under Robolectric's native graphics and
 * checks single pixels. One test renders a path inside a ComponentContainer's invalidation handler
 * through two rendering contexts; the other drives a RenderingContext over a DroidCanvasRenderer
 * directly, with a gradient mapped onto two shapes, text, and a context that is switched off.
 */
package com.lorvotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.GradientStop;
import com.lorvotor.system.uicore.media.LinearGradientBrush;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.SweepDirection;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Rectangle;
import com.lorvotor.ui.DroidCanvasRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenderingContextTest {
	/**
	 * Each test instance gets a new bitmap whose pixels start transparent, so a pixel nothing
	 * painted reads 0.
	 */
	private final Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);

	private static Brush brush(String css) {
		Brush b = new Brush();
		b.setFill(css);
		return b;
	}

	/** A closed clockwise small arc from (10,50) to (90,50), radius 50: it bulges up to y = 30. */
	private static Path arcPath() {
		// The chord is 80 long, so the centre lies 30 below it and a radius of 50 rises 20 above
		// it.
		ArcSegment arc = new ArcSegment();
		arc.setPoint(new Point(90, 50));
		arc.setSize(new Size(50, 50));
		arc.setSweepDirection(SweepDirection.CLOCKWISE);
		PathFigure figure = new PathFigure();
		figure.setStartPoint(new Point(10, 50));
		figure.getSegments().add(arc);
		figure.setIsClosed(true);
		PathGeometry geometry = new PathGeometry();
		geometry.getFigures().add(figure);
		Path path = new Path();
		path.setData(geometry);
		path.setFill(brush("red"));
		return path;
	}

	@Test
	public void pathDrawnThroughTheContainerFillsItsArcOnTheSweepSide() {
		ComponentContainer container = new ComponentContainer();
		final RenderingContext context = container.getRenderingContext(false);
		final RenderingContext hit = container.getRenderingContext(true);
		final Path path = arcPath();
		container.setInvalidated(new ContainerInvalidatedEventHandler() {
			@Override
			public void invoke(IRenderer renderer) {
				context.renderPath(path);
				path.setFill(brush("blue"));
				hit.renderPath(path);
			}
		});
		// The pixels checked below are painted only if render raises the Invalidated handler,
		// where both renderPath calls run.
		container.render(new Canvas(bitmap));
		// (50,40) lies between the chord at y 50 and the arc's top at y 30, so it is red; the blue
		// pass through the context obtained with true leaves it red, and points below the chord or
		// above the top stay empty.
		assertEquals(android.graphics.Color.RED, bitmap.getPixel(50, 40));
		assertEquals(0, bitmap.getPixel(50, 60));
		assertEquals(0, bitmap.getPixel(50, 25));
	}

	@Test
	public void shapesAndTextDrawnThroughAContextLandWhereTheyAreAndAHiddenOneDrawsNothing() {
		DroidCanvasRenderer renderer = new DroidCanvasRenderer();
		renderer.setData(new Canvas(bitmap));
		RenderingContext context = new RenderingContext(renderer, null);
		Rectangle rect = new Rectangle();
		rect.setCanvasLeft(10);
		rect.setCanvasTop(10);
		rect.setWidth(20);
		rect.setHeight(20);
		rect.setFill(brush("blue"));
		context.renderRectangle(rect);
		LinearGradientBrush gradient = new LinearGradientBrush();
		gradient.gradientStops = new GradientStop[] { new GradientStop(), new GradientStop() };
		gradient.gradientStops[0].setColor(brush("red").getColor());
		gradient.gradientStops[1].offset = 1;
		gradient.gradientStops[1].setColor(brush("blue").getColor());
		Polygon square = new Polygon();
		square.setPoints(new PointCollection());
		for (int[] p : new int[][] { { 60, 10 }, { 90, 10 }, { 90, 40 }, { 60, 40 } }) {
			square.getPoints().add(new Point(p[0], p[1]));
		}
		square.setFill(gradient);
		context.renderPolygon(square);
		Rectangle shaded = new Rectangle();
		// Left is not set, so the test expects this 30 by 10 rectangle at x 0, spanning y 45 to
		// 55.
		shaded.setCanvasTop(45);
		shaded.setWidth(30);
		shaded.setHeight(10);
		shaded.setFill(gradient);
		context.renderRectangle(shaded);
		TextBlock text = new TextBlock();
		text.setText("WWW");
		text.setFill(brush("black"));
		text.setCanvasLeft(50);
		text.setCanvasTop(60);
		context.renderTextBlock(text);
		// With display switched off, the red redraw of the rectangle must leave its pixels blue.
		context.setDisplayed(false);
		rect.setFill(brush("red"));
		context.renderRectangle(rect);

		assertEquals(android.graphics.Color.BLUE, bitmap.getPixel(20, 20));
		// Corners one pixel inside each shape: red near the top-left and blue near the
		// bottom-right show the gradient spread over each shape's own bounds, the square's from
		// (60,10) and the rectangle's from (0,45).
		int nearStart = bitmap.getPixel(61, 11), nearEnd = bitmap.getPixel(89, 39);
		assertTrue(android.graphics.Color.red(nearStart) > 200 && android.graphics.Color.blue(nearEnd) > 200);
		nearStart = bitmap.getPixel(1, 46);
		nearEnd = bitmap.getPixel(29, 54);
		assertTrue(android.graphics.Color.red(nearStart) > 200 && android.graphics.Color.blue(nearEnd) > 200);
		int[] textArea = new int[50 * 40];
		// Reads the 50 by 40 block from (50,60) to the bitmap's corner, row stride 50, and counts
		// pixels more than half opaque to show the text left ink.
		bitmap.getPixels(textArea, 0, 50, 50, 60, 50, 40);
		int inked = 0;
		for (int pixel : textArea) {
			inked += android.graphics.Color.alpha(pixel) > 128 ? 1 : 0;
		}
		assertTrue(inked > 0);
	}
}
