package com.lorvotor.system.uicore.media;

/**
 * Without a custom direction the gradient runs across the bounds of the shape it paints; with
 * one, start and end are fractions of those bounds.
 */
public class LinearGradientBrush extends Brush
{
    public GradientStop[] gradientStops = new GradientStop[0];
    public boolean useCustomDirection;
    public double startX;
    public double startY;
    public double endX;
    public double endY;

    public LinearGradientBrush()
    {
        isGradient = true;
    }

    /** Copies the stops and their colors, so changing the copy leaves this brush alone. */
    @Override
    public LinearGradientBrush clone()
    {
        LinearGradientBrush b = new LinearGradientBrush();
        b.setColor(copy(getColor()));
        b.useCustomDirection = useCustomDirection;
        b.startX = startX;
        b.startY = startY;
        b.endX = endX;
        b.endY = endY;
        b.gradientStops = new GradientStop[gradientStops.length];
        for (int i = 0; i < gradientStops.length; i++)
        {
            GradientStop stop = new GradientStop();
            stop.offset = gradientStops[i].offset;
            stop.setColor(copy(gradientStops[i].getColor()));
            b.gradientStops[i] = stop;
        }
        return b;
    }

    private static Color copy(Color c)
    {
        return c == null ? null : Color.fromArgb(c.getA(), c.getR(), c.getG(), c.getB());
    }
}
