/*
 * Loads, scales, encodes, saves and draws Android bitmaps and drawables. Images come from local
 * paths, content URIs or remote URLs: getFile copies non-local ones into the image loader's cache.
 * decodeFile decodes them with a sample size that keeps them near the screen's smallest width.
 * Images are written back as PNG files, either to a cache directory or to an "images" storage
 * directory, through getStorageFile. Both directories are resolved lazily on first use and kept in
 * static fields shared by every caller. Drawing helpers build tinted, text-bearing, inset and
 * rounded images, and takeControlPrint captures a view and shrinks it with resizeBitmap.
 */
package com.priritix.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.applandeo.materialcalendarview.CalendarUtils;
import com.genexus.android.core.application.MyApplication;
import com.genexus.android.core.base.services.IDeviceService;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.common.StorageHelper;
import com.priritix.R;
import com.genexus.android.core.common.ImageLoader;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.UUID;

import org.apache.commons.io.IOUtils;

public final class ImageUtils
{
	/**
	 * Cache directory for temporary images; ensureCacheDirectory resolves it on first use, and it
	 * is never re-read afterwards, even if creating it failed.
	 */
	private static File cacheDir;
	/**
	 * Persistent images directory, resolved once by ensureImagesDirectory in the same way.
	 */
	private static File imagesDir;

	/**
	 * Picks the smallest integer divisor that makes both dimensions fit a square target. The
	 * target is 500 px when useDefaultSize is set, otherwise the screen's smallest width converted
	 * from dips to pixels. Steps go 1, 2, 3 and so on with integer division, not powers of two.
	 * Example with a 500 target and a 2000x1500 image: scale 2 gives 1000x750, 3 gives 666x500, 4
	 * gives 500x375, so 4 is returned. Images already within the target return 1.
	 */
	private static int calculateSampleSize(BitmapFactory.Options options, boolean useDefaultSize)
	{
		final int defaultSize;
		if (useDefaultSize)
			defaultSize = 500;
		else
		{
			IDeviceService device = Services.Device;
			defaultSize = device.dipsToPixels(device.getScreenSmallestWidth());
		}
		// Calculate inSampleSize
		int scale = 1;
		int requiredWidth = defaultSize;
		int requiredHeight = defaultSize;

		int width_tmp = options.outWidth;
		int height_tmp = options.outHeight;
		while (true)
		{
			if (width_tmp <= requiredWidth && height_tmp <= requiredHeight)
				break;
			scale++;
			width_tmp = options.outWidth / scale;
			height_tmp = options.outHeight / scale;
		}
		return scale;
	}

	/**
	 * Builds decode options for a given inSampleSize. The purgeable and input-shareable flags are
	 * set only below API 21, and a 16 KiB scratch buffer is supplied for the decoder.
	 */
	private static BitmapFactory.Options createDecodeOptions(int scale)
	{
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inSampleSize = scale;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			decodeOptions.inPurgeable = true;
			decodeOptions.inInputShareable = true;
		}
		decodeOptions.inTempStorage = new byte[16 * 1024];
		return decodeOptions;
	}

	/**
	 * Maps a name to a file in the cache directory when temporary is true, otherwise in the images
	 * directory, creating the directory on first use. The file itself is not created here; callers
	 * open it for writing.
	 */
	private static File getStorageFile(String fileName, boolean temporary)
	{
		String name = ensurePngExtension(fileName);
		File nameFile;
		if (temporary)
		{
			ensureCacheDirectory();
			nameFile = new File(cacheDir, name);
		}
		else
		{
			ensureImagesDirectory();
			nameFile = new File(imagesDir, name);
		}

		return nameFile;
	}

	/**
	 * Appends .png only when the name has no dot anywhere, so "photo" becomes "photo.png" while
	 * "photo.jpg" and "my.photo" stay as they are; the extension does not have to match the data
	 * written.
	 */
	private static String ensurePngExtension(String name)
	{
		if (!name.contains("."))
			name += ".png";
		return name;
	}

	private static void ensureImagesDirectory()
	{
		if (imagesDir == null)
		{
			// The field is set before the existence check, so a failed mkdirs still leaves it
			// assigned and no later call retries; any exception is swallowed.
			imagesDir = StorageHelper.getStorageDirectory("images");
			try
			{
				if (!imagesDir.exists())
					imagesDir.mkdirs();
			}
			catch (Exception e)
			{
			}
		}

	}

	/**
	 * Turns a non-local image reference into a URL by calling getImageUrl(String) on the
	 * application's UriMaker through reflection. If that lookup or call throws, it tries
	 * makeImagePath(String) instead. When both throw, including when a call returns null, the
	 * input path is returned unchanged.
	 */
	private static String resolveImageUrl(String path)
	{
		try
		{
			Method method =
				MyApplication.getInstance().getApp().UriMaker.getClass().getMethod("getImageUrl", String.class);
			return method.invoke(MyApplication.getInstance().getApp().UriMaker, path).toString();
		}
		catch (Exception oldGX)
		{
			// Fall back to makeImagePath.
			try
			{
				Method method =
					MyApplication.getInstance().getApp().UriMaker.getClass().getMethod("makeImagePath", String.class);
				return method.invoke(MyApplication.getInstance().getApp().UriMaker, path).toString();
			}
			catch (Exception expectedInSomeVersions)
			{
			}
		}

		return path;
	}

	private static void ensureCacheDirectory()
	{
		if (cacheDir == null)
		{
			cacheDir = StorageHelper.getCacheStorageDirectory(false);
			try
			{
				if (!cacheDir.exists())
					cacheDir.mkdirs();
			}
			catch (Exception e)
			{
			}
		}

	}

	/**
	 * Decodes an image file. It returns null for a null or missing file, an IOException or an
	 * OutOfMemoryError; the last also clears the image loader's memory cache. With
	 * getFullQualityImage the file is decoded once at sample size 1. Otherwise a bounds-only pass
	 * reads the dimensions, scale 0 asks calculateSampleSize for a value, and a second pass
	 * decodes with that scale. Each pass opens its own stream because decodeStream consumes it.
	 */
	public static Bitmap decodeFile(File file, int scale, boolean getFullQualityImage)
	{

		if (file != null && file.exists())
		{
			try
			{
				if (getFullQualityImage)
				{
					BitmapFactory.Options decodeOptions = createDecodeOptions(1);
					try (FileInputStream stream = new FileInputStream(file))
					{
						return BitmapFactory.decodeStream(stream, null, decodeOptions);
					}
				}
				//Decode with inJustDecodeBounds=true to check dimensions
				BitmapFactory.Options optBounds = new BitmapFactory.Options();
				optBounds.inJustDecodeBounds = true;
				try (FileInputStream boundsStream = new FileInputStream(file))
				{
					BitmapFactory.decodeStream(boundsStream, null, optBounds);
				}

				//Calculate inSampleSize
				if (scale == 0)
				{
					scale = calculateSampleSize(optBounds, false);
				}
				// Decode bitmap with inSampleSize set
				BitmapFactory.Options decodeOptions = createDecodeOptions(scale);
				Bitmap decodeResult;
				try (FileInputStream imageStream = new FileInputStream(file))
				{
					decodeResult = BitmapFactory.decodeStream(imageStream, null, decodeOptions);
				}

				//Check to see if it is perfect match
				int tempW = optBounds.outWidth / scale;
				int tempH = optBounds.outHeight / scale;
				if (tempW < decodeOptions.outWidth || tempH < decodeOptions.outHeight)
				{

					Services.Log.warning("Using createScaledBitmap to resize to scale " + scale);
					Bitmap scaledBitmap =
						Bitmap.createScaledBitmap(decodeResult, tempW, tempH, false);
					decodeResult.recycle();
					return scaledBitmap;
				}
				else
				{
					return decodeResult;
				}

			}
			catch (IOException e)
			{
			}
			catch (OutOfMemoryError oome)
			{
				// There was not enough memory (even for descaled image) so empty image cache and return null
				ImageLoader.clearMemoryCache();
				Services.Log.error(oome);
			}
		}
		return null;
	}

	/**
	 * Takes a full file path; deletes the file if present and ignores both the delete result and
	 * any exception.
	 */
	public static void deleteTempFile(String tempFileName)
	{

		try
		{
			File file = new File(tempFileName);
			if (file.exists())
				file.delete();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Always compresses to PNG, which is lossless, so Android ignores the ratio passed as quality.
	 * Base64.DEFAULT output contains line breaks.
	 */
	public static final String getBase64(Bitmap image, int compressionRatio)
	{

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, compressionRatio, baos);
		byte[] b = baos.toByteArray();
		String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

		return imageEncoded;
	}

	/**
	 * Reads the whole file into a buffer sized from its length and Base64-encodes it; on any
	 * exception it logs and returns null.
	 */
	public static final String getBase64(File f)
	{
		byte[] decodedBytes = new byte[(int) f.length()];
		String base64String = null;

		try
		{
			try (BufferedInputStream bufferedInputStream =
				new BufferedInputStream(new FileInputStream(f)))
			{
				bufferedInputStream.read(decodedBytes, 0, decodedBytes.length);
			}
			base64String = Base64.encodeToString(decodedBytes, Base64.DEFAULT);
		}
		catch (Exception e)
		{
			LogHelper.logError("Cannot get Base64 information.");
			LogHelper.logDebug("SmartDevicesPlusEO", e.toString());
		}

		return base64String;
	}


	/**
	 * Stacks white size-12 text from CalendarUtils.getDrawableText over the circle resource tinted
	 * with color; LayerDrawable draws index 0 first, so the text sits on top.
	 */
	public static Drawable getCircleDrawableWithText(Context mContext, String text, Integer color)
	{
		Drawable circle = getDrawableWithColor(mContext, R.drawable.sdp_circle, color);
		Drawable dayNumber = CalendarUtils.getDrawableText(mContext, text, null, android.R.color.white, 12);

		Drawable[] layers = new Drawable[2];
		layers[0] = circle;
		layers[1] = dayNumber;

		return new LayerDrawable(layers);
	}

	/**
	 * Draws text into a fixed 48x48 pixel bitmap, with the text size scaled by display density. A
	 * null color leaves the paint's default black, and 0 is also drawn as black.
	 */
	public static Drawable getDrawableText(Context mContext, String text, Integer color, int size)
	{
		Resources resources = mContext.getResources();

		float scale = resources.getDisplayMetrics().density;
		Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		if (color != null)
		{
			color = color == 0 ? Color.BLACK : color;
			paint.setColor(color);
		}

		// Example: size 12 at density 3 gives 36 px text inside the 48 px bitmap.
		paint.setTextSize((int) (size * scale));
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		// x is the left edge and y the baseline, centring the measured bounds. Example: bounds
		// 20x14 give x = (48-20)/2 = 14 and y = (48+14)/2 = 31.
		int x = (bitmap.getWidth() - bounds.width()) / 2;
		int y = (bitmap.getHeight() + bounds.height()) / 2;

		canvas.drawText(text, x, y, paint);

		return new BitmapDrawable(mContext.getResources(), bitmap);
	}

	public static Drawable getDrawableWithColor(Context mContext, int id, Integer color)
	{
		// newDrawable().mutate() gives this call its own drawable state, so the tint does not
		// change other drawables loaded from the same resource. SRC_IN keeps the drawable's alpha
		// shape and replaces its colours with the tint; a null color returns the untinted copy.
		Drawable drawable =
			ContextCompat.getDrawable(mContext, id)
				.getConstantState()
				.newDrawable()
				.mutate();
		if (color != null)
		{
			DrawableCompat.setTint(drawable, color);
			DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
		}
		return drawable;
	}

	/**
	 * Resolves an image value to a File. Values that are not local first pass through
	 * resolveImageUrl. If the result is local, file: URIs are reduced to their path and a File is
	 * returned without checking that it exists. Otherwise the content is copied into the image
	 * loader's cache file for that URL. It is read through the ContentResolver for content: URIs
	 * and through URL.openStream for anything else. Any exception returns null.
	 */
	public static final File getFile(String value)
	{
		try
		{
			String url = value;

			if (!StorageHelper.isLocalFile(value))
			{
				url = resolveImageUrl(value);
			}

			// Tested again because the local check above was made on the raw value, not on the
			// resolved URL.
			if (StorageHelper.isLocalFile(url))
			{
				File curimage;

				if (url.startsWith("file"))
					url = Uri.parse(url).getPath();

				curimage = new File(url);
				return curimage;
			}
			else
			{
				File cacheImage = ImageLoader.getCachedImageFile(url);
				InputStream inputStream = null;
				Uri uri = Uri.parse(url);
				if ("content".equalsIgnoreCase(uri.getScheme()))
					inputStream = Services.Application.getAppContext().getContentResolver().openInputStream(uri);
				else
					inputStream = new URL(url).openStream();

				if (inputStream != null)
				{
					FileOutputStream outputStream = null;
					try
					{
						outputStream = new FileOutputStream(cacheImage);
						IOUtils.copy(inputStream, outputStream);
					}
					finally
					{
						// Both streams are closed even when the copy fails; the exception then
						// reaches the outer catch and null is returned.
						IOUtils.closeQuietly(inputStream);
						IOUtils.closeQuietly(outputStream);
					}
					return cacheImage;
				}
			}
		}
		catch (Exception e)
		{
		}
		return null;
	}

	/**
	 * Returns a file: Uri in the cache directory for the name, with .png added if it has no dot;
	 * no file is written.
	 */
	public static final Uri getFileTempPath(String name)
	{
		try
		{
			return Uri.fromFile(getStorageFile(name, true));
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * decodeByteArray returns null when the bytes are not a decodable image.
	 */
	public static final Bitmap getFromBase64(String imageEncoded)
	{
		byte[] decodedString = Base64.decode(imageEncoded, Base64.DEFAULT);
		Bitmap decodedByte =
			BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
		return decodedByte;

	}

	/**
	 * InsetDrawable insets are in pixels: 100 px left and right, none on top or bottom.
	 */
	public static Drawable getOneDots(Context mContext, Integer color)
	{
		Drawable mDot = getDrawableWithColor(mContext, R.drawable.cal_dot_one_icon, color);
		return new InsetDrawable(mDot, 100, 0, 100, 0);
	}

	/**
	 * A UUID string has no dot, so getStorageFile always adds .png to it.
	 */
	public static String getRandomImageName()
	{
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}

	/**
	 * Paints an x-by-y rounded rectangle filled with source through a CLAMP shader anchored at the
	 * origin. The source is not scaled: a larger source is cropped, and a smaller one has its edge
	 * pixels stretched to fill.
	 */
	public static Bitmap getRound(Bitmap source, int x, int y, int radius)
	{
		Bitmap output = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		BitmapShader shader = new BitmapShader(source,
			Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);

		RectF rec = new RectF(0, 0, x, y);
		// drawRoundRect(rect, rx, ry, paint)
		canvas.drawRoundRect(rec, radius, radius, paint);
		return output;
	}

	/**
	 * Draws a mask, then the image through it. An opaque rounded rectangle is drawn; only its
	 * alpha matters. Quadrants whose flag is set are then filled to square those corners, and
	 * SRC_IN paints input only where the mask is. The radius is in dp: 8 at density 2 becomes 16
	 * px. input is drawn at 0,0 unscaled, so only its top-left w-by-h region is used.
	 */
	public static Bitmap getRoundedCornerBitmap(Context context, Bitmap input, int pixels, int w, int h, boolean squareTL, boolean squareTR, boolean squareBL, boolean squareBR)
	{
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final float densityMultiplier = context.getResources().getDisplayMetrics().density;

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, w, h);
		final RectF rectF = new RectF(rect);

		//make sure that our rounded corner is scaled appropriately
		final float roundPx = pixels * densityMultiplier;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);

		//draw the rounded corners
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// draw rectangles over the corners we want to be square
		if (squareTL)
		{
			canvas.drawRect(0, 0, w / 2, h / 2, paint);
		}
		if (squareTR)
		{
			canvas.drawRect(w / 2, 0, w, h / 2, paint);
		}
		if (squareBL)
		{
			canvas.drawRect(0, h / 2, w / 2, h, paint);
		}
		if (squareBR)
		{
			canvas.drawRect(w / 2, h / 2, w, h, paint);
		}

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(input, 0, 0, paint);

		return output;
	}

	/**
	 * Wraps the path in a File and delegates to decodeFile; scale 0 picks the sample size
	 * automatically.
	 */
	public static Bitmap getScaledBitmap(String imagePath, int scale, boolean getFullQuality)
	{
		final File file = new File(imagePath);
		try
		{
			return decodeFile(file, scale, getFullQuality);
		}
		catch (OutOfMemoryError oome)
		{
			// There was not enough memory (even for descaled image) so empty image cache and return null
			ImageLoader.clearMemoryCache();
			Services.Log.error(oome);
		}
		return null;
	}


	public static Drawable getThreeDots(Context context)
	{
		Drawable three = ContextCompat.getDrawable(context, R.drawable.cal_three_icons);
		return new InsetDrawable(three, 100, 0, 100, 0);
	}


	/**
	 * Scales by the larger of width/maxWidth and height/maxHeight, keeping the aspect ratio.
	 * Example: 1000x500 with max 400x400 gives factors 2.5 and 1.25, so 2.5 and a 400x200 result.
	 * The factor can be below 1, so a 200x100 bitmap with the same limits is enlarged to 400x200.
	 * A 0 limit is ignored for its axis; if neither limit is positive, the matrix is identity and
	 * the result keeps the original size.
	 */
	public static final Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight)
	{
		final RectF screenSize = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF finalSize = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

		//Reduce width and/or height, if reduction required
		if ((maxHeight > 0) || (maxWidth > 0))
		{
			float scaleHeight = 0;
			float scaleWidth = 0;

			if (maxHeight != 0)
				scaleHeight = screenSize.bottom / maxHeight;
			if (maxWidth != 0)
				scaleWidth = screenSize.right / maxWidth;
			//Find largest scale
			float scaleFactor = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;

			//Apply scale
			finalSize.bottom = bitmap.getHeight() / scaleFactor;
			finalSize.right = bitmap.getWidth() / scaleFactor;
		}

		final Matrix matrix = new Matrix();
		matrix.setRectToRect(screenSize, finalSize, Matrix.ScaleToFit.CENTER);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}


	/**
	 * Writes bitmap as PNG into the images directory under fileName, with .png added if it has no
	 * dot. Returns its file: Uri, or null on any failure. The quality value 85 has no effect on
	 * PNG.
	 */
	public static final Uri saveBitmapToPublicPath(Bitmap bitmap, String fileName)
	{
		Uri outputUri = null;
		try
		{
			File photoFile = getStorageFile(fileName, false);
			try (FileOutputStream fos = new FileOutputStream(photoFile))
			{
				bitmap.compress(Bitmap.CompressFormat.PNG, 85, fos);
				fos.flush();
			}
			outputUri = Uri.fromFile(photoFile);

		}
		catch (Exception e)
		{
		}
		return outputUri;
	}

	/**
	 * Saves into the cache directory under a fresh UUID name through saveBitmapToTempPath.
	 */
	public static final Uri saveBitmapToRandomTempPath(Bitmap bitmap)
	{
		return saveBitmapToTempPath(bitmap, getRandomImageName());
	}

	/**
	 * Like saveBitmapToPublicPath but into the cache directory; an existing file with the same
	 * name is overwritten.
	 */
	public static final Uri saveBitmapToTempPath(Bitmap bitmap, String fileName)
	{
		Uri outputUri = null;
		try
		{
			File photoFile = getStorageFile(fileName, true);
			try (FileOutputStream fos = new FileOutputStream(photoFile))
			{
				bitmap.compress(Bitmap.CompressFormat.PNG, 85, fos);
				fos.flush();
			}
			outputUri = Uri.fromFile(photoFile);

		}
		catch (Exception e)
		{
		}
		return outputUri;
	}

	/**
	 * Captures the view through its drawing cache. A view with no background gets white for the
	 * capture, so transparent areas come out white, and is reset to no background afterwards.
	 * resizeBitmap runs before the cache is disabled, because disabling it releases the cached
	 * bitmap. Returns null when the view yields no cache bitmap.
	 */
	public static final Bitmap takeControlPrint(View control, int maxWidth, int maxHeight)
	{
		Drawable background = control.getBackground();
		if (background == null)
			control.setBackgroundColor(Color.WHITE);
		control.setDrawingCacheEnabled(true);
		Bitmap printedScreen = control.getDrawingCache();
		if (printedScreen != null)
		{
			printedScreen = resizeBitmap(printedScreen, maxWidth, maxHeight);
		}
		control.setDrawingCacheEnabled(false);
		if (background == null)
			control.setBackground(null);
		return printedScreen;
	}
}
