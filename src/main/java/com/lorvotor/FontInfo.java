package com.lorvotor;

/**
 * The family and pixel size of a "family;size" font string.
 */
public class FontInfo
{
    public String fontFamily;
    public double fontSize;

    public FontInfo(String fontFamily, double fontSize)
    {
        this.fontFamily = fontFamily;
        this.fontSize = fontSize;
    }
}
