package com.lorvotor;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.lorvotor.system.uicore.FrameworkElement;

/**
 * Reads fonts in the "family;size" form that DroidCanvasRenderer.setFont takes: the family comes
 * before the first ';' and the pixel size after it; missing parts give Verdana and 12sp.
 */
public class FontUtil
{
    private static FontInfo parse(String font)
    {
        String[] parts = font == null ? new String[0] : font.split(";");
        String family = parts.length > 0 && !parts[0].isEmpty() ? parts[0] : "Verdana";
        double size = parts.length > 1 ? Double.parseDouble(parts[1]) : APIHelpers.toPixelUnits(2, 12.0);
        return new FontInfo(family, size);
    }

    /** Elements carry no font of their own, so the font given for the element decides. */
    public static FontInfo getFontInfo(FrameworkElement element, Object font)
    {
        return parse((String)font);
    }

    /** Line height in pixels, from the font's ascent to its descent. */
    public static double getCurrentFontHeight(String font)
    {
        FontInfo info = parse(font);
        Paint paint = new Paint();
        paint.setTypeface(Typeface.create(info.fontFamily, Typeface.NORMAL));
        paint.setTextSize((float)info.fontSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }
}
