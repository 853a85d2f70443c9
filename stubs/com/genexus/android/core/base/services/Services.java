// Stand-in for the app runtime (not in this repository): the runtime's services, reached through static fields.
package com.genexus.android.core.base.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.genexus.android.core.application.MyApplication;
import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.base.serialization.INodeObject;
import com.genexus.android.core.base.serialization.NodeObject;
import com.genexus.android.core.controls.common.IViewDisplayImage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Services {
	public static final LogService Log = new LogService();
	public static final ThemeService Themes = new ThemeService();
	public static final StringService Strings = new StringService();
	public static final SerializerService Serializer = new SerializerService();
	public static final ImageService Images = new ImageService();
	public static final ResourceService Resources = new ResourceService();
	public static final ApplicationService Application = new ApplicationService();
	public static final IDeviceService Device = new DeviceService();

	/** Writes to Android's log. */
	public static class LogService {
		private static final String TAG = "Runtime";

		public void debug(String message) { android.util.Log.d(TAG, message); }
		public void debug(String tag, String message) { android.util.Log.d(tag, message); }
		public void debug(String message, Throwable t) { android.util.Log.d(TAG, message, t); }
		public void info(String tag, String message) { android.util.Log.i(tag, message); }
		public void warning(String message) { android.util.Log.w(TAG, message); }
		public void warning(String tag, String message) { android.util.Log.w(tag, message); }
		public void error(Throwable t) { android.util.Log.e(TAG, String.valueOf(t), t); }
		public void error(String tag, String message) { android.util.Log.e(tag, message); }
		public void error(String tag, String message, Throwable t) { android.util.Log.e(tag, message, t); }

		/** No log level is configured for the app here, so the caller's default stands. */
		public int getLevel(int defaultLevel) { return defaultLevel; }
	}

	/** The app theme's classes by name. */
	public static class ThemeService {
		private final Map<String, ThemeClassDefinition> mClasses = new HashMap<>();

		public void addThemeClass(ThemeClassDefinition themeClass) { mClasses.put(themeClass.getName(), themeClass); }
		public ThemeClassDefinition getThemeClass(String name) { return mClasses.get(name); }
	}

	public static class StringService {
		public boolean hasValue(String value) { return value != null && value.trim().length() > 0; }
		public String join(List<String> values, String separator) { return String.join(separator, values); }
	}

	/** JSON text to nodes; null when the text is not an object (createNode) or not an array (createCollection). */
	public static class SerializerService {
		public INodeObject createNode() { return new NodeObject(new JSONObject()); }

		public INodeObject createNode(String json) {
			try {
				return new NodeObject(new JSONObject(json));
			} catch (JSONException | NullPointerException e) {
				return null;
			}
		}

		public Iterable<INodeObject> createCollection(String json) {
			try {
				return NodeObject.listOf(new JSONArray(json));
			} catch (JSONException | NullPointerException e) {
				return null;
			}
		}
	}

	/** Images of the app: static ones are drawables of its resources, others are local files. */
	public static class ImageService {
		public void showStaticImage(Context context, IViewDisplayImage target, String name) {
			int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
			if (id != 0)
				target.setImageResource(id);
		}

		/** An image of the app's data: a local file (path or file:// URI). */
		public void showDataImage(Context context, IViewDisplayImage target, String uri, boolean thumbnail, boolean cache) {
			Bitmap bitmap = getBitmap(context, uri);
			if (bitmap != null)
				target.setImageBitmap(bitmap);
		}

		public Bitmap getBitmap(Context context, String path) {
			return BitmapFactory.decodeFile(path.startsWith("file://") ? path.substring(7) : path);
		}
	}

	/** The app's message tables are not in this repository, so texts come back as they are. */
	public static class ResourceService {
		public String getTranslation(String text) { return text; }
	}

	public static class ApplicationService {
		public Context getAppContext() { return MyApplication.getInstance(); }
	}

	public static class DeviceService implements IDeviceService {
		@Override
		public int dipsToPixels(int dips) {
			return Math.round(dips * Application.getAppContext().getResources().getDisplayMetrics().density);
		}

		@Override
		public int getScreenSmallestWidth() {
			return Application.getAppContext().getResources().getConfiguration().smallestScreenWidthDp;
		}
	}
}
