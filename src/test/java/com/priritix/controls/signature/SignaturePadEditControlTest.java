/*
 * Tests the signature pad user control by building it through UcFactory at a fixed 400x200 size,
 * feeding touch strokes to its first child and then reading what it produces: a PNG file path as
 * its value, the same path in the coordinator under "&Signature", a Base64 property and
 * ControlValueChanged events. Pixel checks are by colour class and by ink near a point rather than
 * by exact image, so they hold whatever anti-aliasing the drawing adds. The activity and
 * coordinator fields are shared by create and by the assertions that read values and events back.
 */
package com.priritix.controls.signature;

import static com.priritix.ExampleControls.definition;
import static com.priritix.ExampleControls.stroke;
import static com.priritix.ExampleControls.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.genexus.android.core.base.metadata.expressions.Expression.Value;
import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition;
import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.controls.common.IViewDisplayImage;
import com.genexus.android.core.ui.Coordinator;
import com.genexus.android.core.usercontrols.UcFactory;
import com.priritix.common.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

/**
 * Native graphics mode makes Robolectric really rasterise the strokes, so the saved PNGs have
 * pixels for colours and inkNear to count.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignaturePadEditControlTest {
	/**
	 * JUnit builds a new test instance for each test method, so every test starts with its own
	 * activity and an empty coordinator event list.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final Coordinator coordinator = new Coordinator();

	/**
	 * The exact 400x200 measure and layout are what make the saved image 400 wide, as several
	 * tests assert. The pad is registered as "Signature" with tag "&Signature", and its value is
	 * read back under that tag.
	 */
	private SignaturePadEditControl create(LayoutItemDefinition definition) {
		SignaturePadEditControl pad = (SignaturePadEditControl) UcFactory.createControl("SDPSignaturePad", activity, coordinator, definition);
		pad.setGxTag("&Signature");
		coordinator.addControl("Signature", pad);
		activity.setContentView(pad);
		pad.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		pad.layout(0, 0, 400, 200);
		return pad;
	}

	private static void sign(SignaturePadEditControl pad) {
		// The numbers are read as x,y pairs, ten points from (30,60) to (370,40). inkNear(45,40)
		// and inkNear(355,35) in a later test probe the midpoints of the first and last segments:
		// (30+60)/2=45, (60+20)/2=40 and (340+370)/2=355, (30+40)/2=35.
		stroke(pad.getChildAt(0), 30, 60, 60, 20, 100, 50, 140, 20, 180, 60, 220, 30, 260, 20, 300, 50, 340, 30, 370, 40);
	}

	private static Bitmap readPng(String path) throws Exception {
		byte[] bytes = Files.readAllBytes(Paths.get(path));
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/** Counts pixels that are dark (the default stroke), pure red, or pink (the red watermark on white). */
	private static int[] colours(Bitmap bitmap) {
		int[] counts = new int[3];
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++) {
				int c = bitmap.getPixel(x, y), r = Color.red(c), g = Color.green(c), b = Color.blue(c);
				// The three classes cannot overlap: dark needs red below 64, and the other two
				// need red above 200. Pure red (255,0,0) counts only as red, while red half
				// blended into white (255,128,128) counts only as pink. The loops call getPixel
				// 80,000 times on a 400x200 image.
				if (r < 64 && g < 64 && b < 64) counts[0]++;
				if (r > 200 && g < 50 && b < 50) counts[1]++;
				if (r > 200 && g > 90 && g < 170 && Math.abs(g - b) < 20) counts[2]++;
			}
		return counts;
	}

	@Test
	public void strokesGiveAPngValueClearEmptiesItAndBase64RoundTrips() throws Exception {
		SignaturePadEditControl pad = create(definition("SDPSignaturePad"));
		// A new pad holds the empty string, not null.
		assertEquals("", pad.getGxValue());
		sign(pad);
		pad.callMethod("saveSignature", null);
		String path = pad.getGxValue();
		assertTrue(path.endsWith(".png"));
		assertEquals(path, coordinator.getValue("&Signature"));
		Bitmap png = readPng(path);
		assertEquals(400, png.getWidth());
		assertTrue(colours(png)[0] > 100);
		// The Base64 form is kept from before the clear so it can be restored at the end.
		String base64 = pad.getPropertyValue("ImageBase64").coerceToString();

		pad.callMethod("clear", null);
		assertEquals("", pad.getGxValue());
		assertEquals("", coordinator.getValue("&Signature"));
		// By now exactly two value-change events, and no others, have been raised by the strokes,
		// the save and the clear.
		assertEquals(Collections.nCopies(2, "Signature.ControlValueChanged"), coordinator.getEvents());

		// Setting the Base64 back must give the pad a value again, and its image must still be 400
		// wide with dark ink.
		pad.setPropertyValue("ImageBase64", Value.newString(base64));
		assertFalse(pad.getGxValue().isEmpty());
		Bitmap back = ImageUtils.getFromBase64(pad.getPropertyValue("ImageBase64").coerceToString());
		assertEquals(400, back.getWidth());
		assertTrue(colours(back)[0] > 100);
	}

	/**
	 * Scans a 7x7 square around (x,y) for a pixel whose red channel is below 64, so pure red does
	 * not count as ink. The point must lie at least 3 pixels inside the bitmap, or getPixel
	 * throws.
	 */
	private static boolean inkNear(Bitmap bitmap, int x, int y) {
		for (int i = x - 3; i <= x + 3; i++)
			for (int j = y - 3; j <= y + 3; j++)
				if (Color.red(bitmap.getPixel(i, j)) < 64)
					return true;
		return false;
	}

	@Test
	public void aStrokeIsInkedFromItsFirstPointToItsLastAndATapIsADot() throws Exception {
		SignaturePadEditControl pad = create(definition("SDPSignaturePad"));
		sign(pad);
		// A straight dash along y=150 from x=150 to x=290, checked every 5 pixels below. The tap
		// that follows repeats the single point (50,150).
		stroke(pad.getChildAt(0), 150, 150, 220, 150, 290, 150);
		stroke(pad.getChildAt(0), 50, 150, 50, 150);
		pad.callMethod("saveSignature", null);
		Bitmap png = readPng(pad.getGxValue());
		assertTrue(inkNear(png, 45, 40));
		assertTrue(inkNear(png, 355, 35));
		for (int x = 150; x <= 290; x += 5)
			assertTrue("dash at " + x, inkNear(png, x, 150));
		assertTrue(inkNear(png, 50, 150));
		// The scan at x=62 covers 59..65, so the dot at 50 must not reach 59. The scan at 138
		// covers 135..141, so the dash must not start before its first point at 150 by more than 8
		// pixels.
		assertFalse(inkNear(png, 62, 150));
		assertFalse(inkNear(png, 138, 150));
	}

	@Test
	public void valuesFromTheRuntimeAreTakenAsTheyCome() {
		SignaturePadEditControl pad = create(definition("SDPSignaturePad"));
		// A static image in a folder whose name has a dot.
		pad.setGxValue("/static/Resources/img.v2/sign.png");
		// An empty value that is not the literal "": the signature made after it still gets a file.
		pad.setGxValue(new String(""));
		// No saveSignature call follows, so the stroke alone must leave a .png path in the
		// coordinator after those two values.
		sign(pad);
		assertTrue(((String) coordinator.getValue("&Signature")).endsWith(".png"));
	}

	@Test
	public void withoutAMatchingControlTextThePadIsWatermarkedAndKeepsItsStrokeColour() {
		ThemeClassDefinition red = new ThemeClassDefinition("RedInk");
		red.setProperty("ForeColor", "#FF0000");
		// The long ControlText together with a red ForeColor must give an image with dark strokes,
		// no pure red pixel and more than 20 pink ones. The red therefore appears only lightened
		// over white, and never as the stroke colour.
		LayoutItemDefinition definition = definition("SDPSignaturePad", "Attribute", "&Signature", "Enabled", "true",
				"ControlText", "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef");
		definition.setThemeClass(red);
		SignaturePadEditControl pad = create(definition);
		sign(pad);
		// The Base64 is read straight after signing, with no save call.
		int[] counts = colours(ImageUtils.getFromBase64(pad.getPropertyValue("ImageBase64").coerceToString()));
		assertTrue(counts[0] > 100);
		assertEquals(0, counts[1]);
		assertTrue(counts[2] > 20);
	}

	@Test
	public void aReadOnlyPadTakesNoStrokes() {
		LayoutItemDefinition definition = definition("SDPSignaturePad");
		definition.setProperty("@readonly", "true");
		SignaturePadEditControl pad = create(definition);
		sign(pad);
		// With "@readonly" set, the strokes must leave the value empty and raise no event.
		assertEquals("", pad.getGxValue());
		assertTrue(coordinator.getEvents().isEmpty());
	}

	/**
	 * An ImageView that ignores its tag and has no theme class, so only its drawable shows whether
	 * the pad sent an image to it.
	 */
	static class ImageTarget extends ImageView implements IViewDisplayImage {
		ImageTarget(Activity activity) { super(activity); }
		@Override public String getImageTag() { return null; }
		@Override public ThemeClassDefinition getThemeClass() { return null; }
		@Override public void setImageTag(String tag) { }
	}

	@Test
	public void methodsTakeTheirArgumentsFromTheRuntimeByName() {
		SignaturePadEditControl pad = create(definition("SDPSignaturePad"));
		ImageTarget photo = new ImageTarget(activity);
		coordinator.addControl("Photo", photo);
		sign(pad);
		// "Nowhere" names no registered control, so nothing is drawn and no exception escapes.
		// "Photo" then receives the 400-pixel-wide signature.
		pad.callMethod("saveSignatureInControl", values("Nowhere"));
		assertNull(photo.getDrawable());
		pad.callMethod("saveSignatureInControl", values("Photo"));
		assertEquals(400, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
	}
}
