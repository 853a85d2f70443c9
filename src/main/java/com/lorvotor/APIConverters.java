package com.lorvotor;

import com.lorvotor.graphics.CustomRenderTemplate;
import com.lorvotor.graphics.SolidColorBrush;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;

/**
 * Converts between the public chart API types (com.lorvotor.graphics) and the chart's own types.
 * Null converts to null both ways.
 */
public class APIConverters
{
    /**
     * A solid brush of the same color. A gradient is described by the color of its first stop; a
     * brush without a color gives null.
     */
    public static com.lorvotor.graphics.Brush convertBrush(Brush brush)
    {
        Color color = AppearanceHelper.fromBrush(brush);
        if (color == null)
        {
            return null;
        }
        SolidColorBrush result = new SolidColorBrush();
        result.setColor(android.graphics.Color.argb(color.getA() & 0xff, color.getR() & 0xff, color.getG() & 0xff, color.getB() & 0xff));
        return result;
    }

    public static Brush convertBrush(com.lorvotor.graphics.Brush brush)
    {
        if (!(brush instanceof SolidColorBrush))
        {
            return null;
        }
        int argb = ((SolidColorBrush)brush).getColor();
        Brush result = new Brush();
        result.setColor(Color.fromArgb((byte)(argb >>> 24), (byte)(argb >> 16), (byte)(argb >> 8), (byte)argb));
        return result;
    }

    public static com.lorvotor.graphics.Rect convertRect(Rect rect)
    {
        return rect == null ? null : new com.lorvotor.graphics.Rect(rect._left, rect._top, rect._width, rect._height);
    }

    public static Rect convertRect(com.lorvotor.graphics.Rect rect)
    {
        if (rect == null)
        {
            return null;
        }
        return rect.getWidth() < 0 ? Rect.getEmpty() : new Rect(rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
    }

    public static CustomRenderTemplate convertDataTemplate(DataTemplate template)
    {
        return template == null ? null : new CustomRenderTemplate(template);
    }

    public static DataTemplate convertDataTemplate(CustomRenderTemplate template)
    {
        return template == null ? null : template.getTemplate();
    }
}
