// Stand-in for the app runtime (not in this repository): a target that the image services load a picture into.
package com.genexus.android.core.controls.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;

public interface IViewDisplayImage {
	Context getContext();

	String getImageTag();

	ThemeClassDefinition getThemeClass();

	void setImageTag(String tag);

	void setImageBitmap(Bitmap bitmap);

	void setImageDrawable(Drawable drawable);

	void setImageResource(int resourceId);

	void setLayerType(int layerType, Paint paint);
}
