package com.ralvono.appmobilenivelrioatual.dbnivelrioplus;

import android.graphics.Bitmap;
import android.view.View;

import com.genexus.android.core.framework.GenexusModule;
import com.genexus.android.core.usercontrols.UcFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The program's start: Robolectric (Android's host here) boots MainApplication from the manifest; then this does
 * the runtime's part, as a panel would, for the jobs that the other Example* classes show.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {
	@Test
	public void start() {
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		System.out.println("Started " + app.getClass().getName() + " for app '" + app.getApp().getName()
				+ "', entry " + app.getApp().getAppEntry());
		for (GenexusModule module : app.getInitializedModules())
			System.out.println("  module initialised: " + module.getClass().getName());
		for (String name : UcFactory.getControls().keySet())
			System.out.println("  user control registered: " + name);
		System.out.println("  entity service: " + app.getEntityServiceClass().getName());
		System.out.println("  entity provider authority: " + ((AppEntityDataProvider) app.getProvider()).getAuthority());
	}

	/** Lays a view out at the given size, draws it and writes it to target/example/NAME.png. */
	public static File draw(View view, int width, int height, String name) throws IOException {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new android.graphics.Canvas(bitmap));
		File file = new File("target/example/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  drew " + name + " to " + file.getPath());
		return file;
	}
}
