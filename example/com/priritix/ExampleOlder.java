/*
 * Drives three more parts of the runtime on a Robolectric activity. A progress bar is created by
 * name and run against a stepped clock. Three colour-image controls tint one generated PNG side by
 * side. The NFC tag reader activity is started for a result and handed a tag intent. Controls go
 * through create, which puts them on the window and registers them with the coordinator whose
 * events are printed. idle moves the main looper on in 16 ms frames, and ExampleControls also uses
 * it to let the calendar pager scroll.
 */
package com.priritix;

import static com.priritix.ExampleControls.definition;
import static com.ralvono.appmobilenivelrioatual.dbnivelrioplus.ExampleStart.draw;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.genexus.android.core.base.controls.IGxControlRuntime;
import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition;
import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.controls.IGxEdit;
import com.genexus.android.core.ui.Coordinator;
import com.genexus.android.core.usercontrols.UcFactory;
import com.priritix.deviceapis.TagDispatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The older version's controls and screen that came in: the progress bar and the colour image created by name and
 * drawn to target/example/*.png, and the NFC tag reader started by the panel and given a tag.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleOlder {
	private final Activity context = Robolectric.buildActivity(Activity.class).setup().get();
	private final Coordinator coordinator = new Coordinator();

	@Test
	public void progressBar() throws Exception {
		// Set before the bar is created, so its animation gets frames only as idle moves the
		// clock.
		ShadowChoreographer.setPaused(true); // a frame at each step of the clock, so the bars fill over time
		ThemeClassDefinition theme = new ThemeClassDefinition("ProgressGreen");
		theme.setProperty("ForeColor", "#2E7D32");
		theme.setProperty("BackgroundColor", "#C8E6C9");
		theme.setProperty("PaddingLeft", "6");
		theme.setProperty("PaddingRight", "6");
		Services.Themes.addThemeClass(theme);
		// Three parts, CompleteTime 1 and the registered theme class; after Play,
		// CurrentProgressBar and CurrentProgressBarValue report which part is running and how far
		// it has got.
		View bar = create("SDPlusProgressBar", "Progress",
				definition("SDPlusProgressBar", "ProgressBarParts", "3", "CompleteTime", "1", "class", "ProgressGreen"));
		IGxControlRuntime runtime = (IGxControlRuntime) bar;
		runtime.callMethod("Play", null);
		idle(1500);
		System.out.println("  progress bar: after 1.5 s bar " + runtime.getPropertyValue("CurrentProgressBar") + " at "
				+ runtime.getPropertyValue("CurrentProgressBarValue") + "%");
		// Reading again after another second of clock shows whether Pause held the value.
		runtime.callMethod("Pause", null);
		idle(1000);
		System.out.println("  progress bar: paused 1 s, still at " + runtime.getPropertyValue("CurrentProgressBarValue") + "%");
		draw(bar, 400, 40, "progress-bar");
		// Play resumes, and two more seconds of frames let the bar run on before its events are
		// printed.
		runtime.callMethod("Play", null);
		idle(2000);
		System.out.println("  progress bar: events raised " + coordinator.getEvents());
	}

	@Test
	public void colorImage() throws Exception {
		// A 100 by 100 PNG with a filled circle of radius 40 at its centre goes into the cache dir
		// as the image that all three controls show.
		File image = new File(context.getCacheDir(), "drop.png");
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.DKGRAY);
		new Canvas(bitmap).drawCircle(50, 50, 40, paint);
		try (FileOutputStream out = new FileOutputStream(image)) {
			// The quality of 100 is ignored for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		LinearLayout panel = new LinearLayout(context);
		// One control per ColorMode, created straight through UcFactory and not registered by
		// name.
		for (String mode : new String[] {"atop", "overlay", "background"}) {
			View control = UcFactory.createControl("SDPlusColorImage", context, coordinator,
					definition("SDPlusColorImage", "Color", "#1E88E5", "ColorMode", mode));
			((IGxEdit) control).setGxValue(image.getPath());
			// A width of 0 with weight 1 gives each control an equal share, so the 300 px drawing
			// makes three columns of 100 px.
			panel.addView(control, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			System.out.println("  created SDPlusColorImage (" + control.getClass().getName() + "), " + mode + " tint of " + image.getName());
		}
		context.setContentView(panel);
		draw(panel, 300, 100, "color-image");
	}

	@Test
	public void nfcTagReader() throws Exception {
		// The package manager must report the NFC feature, or NfcAdapter.getDefaultAdapter below
		// returns null.
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		// Robolectric records the started intent without launching it. The next line takes that
		// intent and builds the activity, with setup running create, start and resume.
		context.startActivityForResult(new Intent(context, TagDispatch.class), TagDispatch.requestCode);
		ActivityController<TagDispatch> reader =
				Robolectric.buildActivity(TagDispatch.class, shadowOf(context).getNextStartedActivity()).setup();
		// Foreground dispatch is reported as on when the adapter's enabled activity is this
		// reader.
		System.out.println("  tag reader: waiting for a tag, foreground dispatch "
				+ (shadowOf(NfcAdapter.getDefaultAdapter(context)).getEnabledActivity() == reader.get() ? "on" : "off"));
		View window = reader.get().getWindow().getDecorView();
		draw(window, 400, 200, "nfc-tag-reader");

		// An NDEF-discovered intent carrying a mock tag and a message with one text record.
		Intent tag = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED);
		tag.putExtra(NfcAdapter.EXTRA_TAG, ShadowNfcAdapter.createMockTag());
		tag.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES,
				new NdefMessage[] {new NdefMessage(NdefRecord.createTextRecord("pt", "Nível do rio: 3,20 m"))});
		// newIntent delivers the tag to the running reader, as happens on a device while the
		// reader holds foreground dispatch.
		reader.newIntent(tag);
		// The read is shown through the last line logged under the Runtime tag, so at least one
		// line must have been logged before get(size - 1).
		List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("Runtime");
		System.out.println("  tag reader read: " + log.get(log.size() - 1).msg.replace("\n", "\n    "));
		System.out.println("  tag reader: finished " + reader.get().isFinishing() + ", result " + shadowOf(reader.get()).getResultCode());
	}

	/**
	 * The same order as in ExampleControls: the control becomes the content view, then it is
	 * registered under name.
	 */
	private View create(String controlName, String name, LayoutItemDefinition definition) {
		View control = UcFactory.createControl(controlName, context, coordinator, definition);
		context.setContentView(control);
		coordinator.addControl(name, control);
		System.out.println("  created " + name + " as " + controlName + " (" + control.getClass().getName() + ")");
		return control;
	}

	/** Lets the clock run, one frame (16 ms) at a time. */
	public static void idle(long millis) {
		// Runs ceil(millis / 16) frames: 1500 ms takes 94 frames, or 1504 ms of clock, and 0 runs
		// none.
		for (long time = 0; time < millis; time += 16)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}
}
