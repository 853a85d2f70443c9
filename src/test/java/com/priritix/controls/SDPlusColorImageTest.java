/*
 * Tints a test PNG with the SDPlusColorImage control in each of its colour modes and reads back
 * the drawn pixels of the image's two halves. Each case builds a control from a definition, sets
 * the saved file's path as its value, lays it out at the image's own 20 by 10 size and draws it
 * into a bitmap. Theme classes and the Color property set at runtime are checked against the
 * colour in the definition.
 */
package com.priritix.controls;

import static com.priritix.ExampleControls.definition;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.genexus.android.core.base.metadata.expressions.Expression.Value;
import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition;
import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.ui.Coordinator;
import com.genexus.android.core.usercontrols.UcFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SDPlusColorImageTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** The image is dark grey on its left half and transparent on its right half. */
	private SDPlusColorImage create(LayoutItemDefinition definition) throws IOException {
		// The right ten columns are never set, so they stay transparent.
		Bitmap image = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 10; x++)
			for (int y = 0; y < 10; y++)
				image.setPixel(x, y, 0xFF404040);
		File file = new File(activity.getCacheDir(), "image.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the grey and the transparency come back exactly.
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		SDPlusColorImage control = (SDPlusColorImage) UcFactory.createControl("SDPlusColorImage", activity, new Coordinator(), definition);
		// The control loads the image from this path.
		control.setGxValue(file.getPath());
		return control;
	}

	/** The drawn colours of the image's left and right halves. */
	private static String halves(View control) {
		// Laid out at the bitmap's own size, so each sampled point maps to one pixel of the image.
		control.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
		control.layout(0, 0, 20, 10);
		Bitmap drawn = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		control.draw(new Canvas(drawn));
		// Samples one point in each half and writes each as eight hex digits of ARGB.
		return String.format("%08X %08X", drawn.getPixel(5, 5), drawn.getPixel(15, 5));
	}

	@Test
	public void colourModesTintTheImage() throws IOException {
		// The default mode paints red over the image's opaque grey and leaves its transparent half
		// empty.
		assertEquals("FFFF0000 00000000", halves(create(definition("SDPlusColorImage", "Color", "#FF0000"))));
		// overlay keeps the grey's shading on the left, which gives 80 in the red channel, and
		// fills the transparent half with red.
		assertEquals("FF800000 FFFF0000", halves(create(definition("SDPlusColorImage", "Color", "#FF0000", "ColorMode", "overlay"))));
		// Background keeps the grey and puts red behind the transparent half.
		assertEquals("FF404040 FFFF0000", halves(create(definition("SDPlusColorImage", "Color", "#FF0000", "ColorMode", "Background"))));
		// A colour that does not parse leaves the image as it is.
		assertEquals("FF404040 00000000", halves(create(definition("SDPlusColorImage", "Color", "#GG0000"))));
	}

	@Test
	public void aThemeColourReplacesTheTintOneWithoutColourKeepsItAndColorSetsIt() throws IOException {
		LayoutItemDefinition definition = definition("SDPlusColorImage", "Color", "#FF0000");
		ThemeClassDefinition blue = new ThemeClassDefinition("Blue");
		blue.setProperty("ForeColor", "#0000FF");
		definition.setThemeClass(blue);
		SDPlusColorImage control = create(definition);
		// The theme's ForeColor wins over the red in the definition.
		assertEquals("FF0000FF 00000000", halves(control));
		control.setThemeClass(new ThemeClassDefinition("NoColour"));
		// A theme class with no colour keeps the current tint.
		assertEquals("FF0000FF 00000000", halves(control));
		control.setPropertyValue("Color", Value.newString("#00FF00"));
		// Setting Color at runtime replaces the theme's tint.
		assertEquals("FF00FF00 00000000", halves(control));
	}
}
