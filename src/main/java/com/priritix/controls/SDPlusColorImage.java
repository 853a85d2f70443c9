/*
 * Shows an image from the control's value and tints it with an optional color filter. The
 * constructor puts one ImageView across the whole control, then reads the Color and ColorMode
 * properties, and it uses the definition's theme class when none is set yet. The color and
 * colorMode fields are shared state: every change to either one re-runs applyColorFilter, so the
 * tint always reflects both. setGxValue stores the value and asks Services.Images to load it,
 * passing this control as the IViewDisplayImage target whose setImage* methods forward to the
 * ImageView. A theme class adds padding, the scale type and possibly a replacement color.
 */
package com.priritix.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.genexus.android.core.base.metadata.enums.ImageScaleType;
import com.genexus.android.core.base.metadata.expressions.Expression;
import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition;
import com.genexus.android.core.base.metadata.theme.LayoutBoxMeasures;
import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.base.utils.Strings;
import com.genexus.android.core.controls.common.IViewDisplayImage;
import com.genexus.android.core.ui.Coordinator;
import com.priritix.common.SimpleEditControlBase;

import java.util.List;

public final class SDPlusColorImage extends SimpleEditControlBase implements IViewDisplayImage {
	private final ImageView imageView;

	private ImageScaleType scaleType;
	private Integer color;
	private PorterDuff.Mode colorMode;

	public SDPlusColorImage(Context context, Coordinator coordinator, LayoutItemDefinition definition) {
		super(context, coordinator, definition);

		// The default mode must be set before setColor below, because applyColorFilter passes
		// colorMode along with the color.
		colorMode = PorterDuff.Mode.SRC_ATOP;
		imageView = new ImageView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 17);

		addView(imageView, params);

		// Apply the properties.
		setColor(getControlStringProperty("Color"));

		setColorMode(getControlStringProperty("ColorMode"));

		// The definition's theme class is used only when mThemeClassDefinition is still null after
		// the base constructor.
		if (mThemeClassDefinition == null)
			setThemeClass(mDefinition.getThemeClass());
	}

	//////////////
	// Private methods
	/////////////

	/**
	 * Parses a color value.
	 *
	 * @param hex Color, in hexadecimal format (#RRGGBB).
	 */
	private Integer parseColor(String hex) {
		// Null, empty or blank input, or any string Color.parseColor rejects, gives null, which
		// applyColorFilter treats as "no tint".
		if (hex != null && hex.length() > 0) {
			if (Services.Strings.hasValue(hex)) {
				try {
					return Color.parseColor(hex);
				} catch (Exception error) {
					// if there is any error parsing the color, ignore it.
				}
			}
		}
		return null;
	}

	/**
	 * Applies the tint color to the image view.
	 */
	private void applyColorFilter() {
		// A null color removes the filter, so an invalid or empty color clears any earlier tint
		// rather than keeping it.
		if (color != null)
			imageView.setColorFilter(color, colorMode);
		else
			imageView.setColorFilter(null);
	}

	/**
	 * Applies the scale type to the image view.
	 */
	private void applyScaleType() {
		ImageView.ScaleType scaleTypeValue;

		// Any other value, including a null scaleType, falls through to CENTER, which shows the
		// image unscaled.
		if (scaleType == ImageScaleType.FILL) {
			scaleTypeValue = ImageView.ScaleType.FIT_XY;
		} else if (scaleType == ImageScaleType.FIT) {
			scaleTypeValue = ImageView.ScaleType.FIT_CENTER;
		} else if (scaleType == ImageScaleType.FILL_KEEPING_ASPECT) {
			scaleTypeValue = ImageView.ScaleType.CENTER_CROP;
		} else {
			scaleTypeValue = ImageView.ScaleType.CENTER;
		}

		imageView.setScaleType(scaleTypeValue);
	}

	/**
	 * Sets the color, in hexadecimal format (#RRGGBB).
	 *
	 * @param hex Image color.
	 */
	private void setColor(String hex) {
		color = parseColor(hex);
		applyColorFilter();
	}

	/**
	 * Sets the color tint mode.
	 *
	 * @param value Mode name: background, overlay or (by default) atop.
	 */
	private void setColorMode(String value) {
		// Resets to SRC_ATOP on every call, so a null or unrecognized name goes back to the
		// default instead of keeping the previous mode.
		colorMode = PorterDuff.Mode.SRC_ATOP;

		if (value != null) {
			if (value.equalsIgnoreCase("background")) {
				colorMode = PorterDuff.Mode.DST_OVER; // background
			} else if (value.equalsIgnoreCase("overlay")) {
				colorMode = PorterDuff.Mode.OVERLAY; // overlay
			}
		}

		applyColorFilter();
	}

	//////////////////////////
	// Override methods
	/////////////////////////

	@Override
	public void applyClass(ThemeClassDefinition themeClass) {
		if (themeClass != null) {
			LayoutBoxMeasures padding = themeClass.getPadding();
			this.setPadding(padding.left, padding.top, padding.right, padding.bottom);

			themeClass.getImageWidth().intValue();
			themeClass.getImageHeight().intValue();

			ImageScaleType newScaleType = themeClass.getImageScaleType();
			// scaleType starts as null, so the first non-null theme scale type is applied and
			// later identical ones are skipped.
			if (newScaleType != scaleType) {
				scaleType = newScaleType;
				applyScaleType();
			}

			String newColor = themeClass.getColor();
			// A theme without a color keeps the current tint, for example the one from the Color
			// property.
			if (newColor != null)
				setColor(newColor);
		}
	}

	@Override
	public Expression.Value callMethod(String method, List<Expression.Value> parameters) {
		return null;
	}

	@Override
	public String getControlName() {
		return "SDPlusColorImage";
	}

	@Override
	public String getGxValue() {
		return mGxValue;
	}

	@Override
	public String getImageTag() {
		return getGxTag();
	}

	@Override
	public Expression.Value getPropertyValue(String name) {
		logDebug("DBG.GetProperty");
		return null;
	}

	@Override
	public void setGxValue(final String gxValue) {
		// A null or empty value is ignored, leaving both mGxValue and the shown image unchanged.
		if (gxValue == null || gxValue.length() == 0)
			return;

		// if both this.mGxValue and gxValue have values, check if image is
		// already loaded.
		if (Strings.hasValue(gxValue) && Strings.hasValue(mGxValue) && gxValue.equals(mGxValue)) {
			logDebug("not loading image, already loaded.");
			return;
		}

		// Stored before loading, so a repeated call with the same value returns early above.
		mGxValue = gxValue;

		Services.Images.showDataImage(getContext(), this, mGxValue, false, false);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		imageView.setImageDrawable(drawable);
	}

	@Override
	public void setImageResource(int resId) {
		// A failure to load the resource is only logged, and the view keeps whatever it showed
		// before.
		try {
			imageView.setImageResource(resId);
		} catch (Exception error) {
			logDebug("ERROR. Could not load image from resourceId");
		}
	}

	@Override
	public void setImageTag(String tag) {
		setGxTag(tag);
	}

	@Override
	public void setPropertyValue(String name, Expression.Value value) {
		// Color is the only property that can be set at runtime. It goes through parseColor, so an
		// invalid string removes the tint.
		if (name.equalsIgnoreCase("Color")) {
			setColor(value.coerceToString());
		}
	}

	@Override
	public void setValueFromIntent(Intent data) {
	}
}
