/*
 * TextBlock is an element that holds a text string and a fill brush, kept as plain fields with a
 * getter and a setter each.
 */
package com.lorvotor.system.uicore.controls;

import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.media.Brush;

public class TextBlock extends FrameworkElement
{
    private String _text;

    public String getText()
    {
        return _text;
    }

    /**
     * The setter returns the value it was given, so a call can be used as an expression.
     */
    public String setText(String value)
    {
        _text = value;
        return value;
    }

    private Brush _fill;

    public Brush getFill()
    {
        return _fill;
    }

    public Brush setFill(Brush value)
    {
        _fill = value;
        return value;
    }
}
