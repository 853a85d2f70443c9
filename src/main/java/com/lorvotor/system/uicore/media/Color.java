/*
 * Color stores an ARGB color as four signed bytes and converts it to and from CSS-style strings.
 * getColorString writes rgba with the alpha scaled to 0..1, and setColorString parses several
 * notations into one packed int that is then split into the four bytes.
 */
package com.lorvotor.system.uicore.media;

/**
 * ARGB color with signed byte components (mask with 0xff for 0..255). The color string is the
 * CSS form: "rgba(r,g,b,a)" with alpha from 0 to 1.
 */
public class Color
{
    private byte _a;
    private byte _r;
    private byte _g;
    private byte _b;

    public static Color fromArgb(byte a, byte r, byte g, byte b)
    {
        Color c = new Color();
        c._a = a;
        c._r = r;
        c._g = g;
        c._b = b;
        return c;
    }

    public byte getA()
    {
        return _a;
    }

    public byte setA(byte value)
    {
        _a = value;
        return value;
    }

    public byte getR()
    {
        return _r;
    }

    public byte setR(byte value)
    {
        _r = value;
        return value;
    }

    public byte getG()
    {
        return _g;
    }

    public byte setG(byte value)
    {
        _g = value;
        return value;
    }

    public byte getB()
    {
        return _b;
    }

    public byte setB(byte value)
    {
        _b = value;
        return value;
    }

    public String getColorString()
    {
        // Masking undoes the byte sign: a red stored as (byte)0xff is -1 and prints as 255, and an
        // alpha of 255 gives 255/255.0, which prints as "1.0".
        return "rgba(" + (_r & 0xff) + "," + (_g & 0xff) + "," + (_b & 0xff) + "," + ((_a & 0xff) / 255.0) + ")";
    }

    /**
     * Takes "transparent", "rgb(r,g,b)", "rgba(r,g,b,a)", "#rgb", "#rrggbb", and the color names
     * and "#aarrggbb" form that android.graphics.Color.parseColor knows.
     */
    public String setColorString(String value)
    {
        // Trimming and lower-casing first lets "Transparent" or " #FFF " match the checks below.
        String s = value.trim().toLowerCase();
        int argb;
        if (s.equals("transparent"))
        {
            argb = 0;
        }
        else if (s.startsWith("rgb"))
        {
            // Takes the text between the parentheses and splits it on commas, so "rgba(10, 20, 30,
            // 0.5)" gives "10", " 20", " 30" and " 0.5".
            String[] parts = s.substring(s.indexOf('(') + 1, s.indexOf(')')).split(",");
            // The alpha fraction is scaled to 0..255: 0.5 × 255 = 127.5, which rounds to 128.
            // Without a fourth part, alpha is 255.
            int alpha = parts.length > 3 ? (int)Math.round(Double.parseDouble(parts[3].trim()) * 255) : 255;
            // Channels are not clamped, so a value above 255 sets bits in the neighbouring
            // channel's byte.
            argb = (alpha << 24) | (Integer.parseInt(parts[0].trim()) << 16) | (Integer.parseInt(parts[1].trim()) << 8) | Integer.parseInt(parts[2].trim());
        }
        else if (s.length() == 4 && s.charAt(0) == '#')
        {
            // Short hex is expanded by doubling each digit, so "#3a7" becomes "#33aa77".
            argb = android.graphics.Color.parseColor("#" + s.charAt(1) + s.charAt(1) + s.charAt(2) + s.charAt(2) + s.charAt(3) + s.charAt(3));
        }
        else
        {
            // parseColor throws IllegalArgumentException for an unknown name or format, and
            // nothing in this method catches it.
            argb = android.graphics.Color.parseColor(s);
        }
        // Each byte cast keeps only the low 8 bits of the shifted value.
        _a = (byte)(argb >>> 24);
        _r = (byte)(argb >> 16);
        _g = (byte)(argb >> 8);
        _b = (byte)argb;
        return value;
    }
}
