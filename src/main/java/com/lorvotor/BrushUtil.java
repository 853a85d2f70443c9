/*
 * Derives new brushes from existing ones, either lightened or blended between two brushes at a
 * fraction p. Solid brushes and linear gradient brushes are handled separately. Lightening applies
 * ColorUtil to the single color or to every gradient stop. Interpolation first turns a missing
 * side into a transparent solid brush. It then dispatches on the solid/gradient pair to helpers
 * that blend colors through ColorUtil and, for gradients, also blend stop offsets and direction
 * coordinates.
 */
package com.lorvotor;

import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.media.GradientStop;
import com.lorvotor.system.uicore.media.LinearGradientBrush;

public class BrushUtil 
{ 
    public static Brush getLightened(Brush solidColor, double a) 
    { 
        // A null brush is passed straight back as null.
        if (null == solidColor) 
            return solidColor; 
        if (solidColor.isGradient) 
        {                                               
            // Any brush flagged isGradient is cast to LinearGradientBrush, so it must be one. The
            // gradient case works on a clone and sets each stop's color to its lightened value.
            LinearGradientBrush brush = ((LinearGradientBrush)solidColor).clone(); 
            for (int i = 0; i < brush.gradientStops.length; i++) 
            {                         
                brush.gradientStops[i].setColor(ColorUtil.getLightened(brush.gradientStops[i].getColor(), a)); 
            } 
            return brush; 
        } 
        else 
        { 
            Color tempLightColor = ColorUtil.getLightened(solidColor.getColor(), a); 
            Brush brush = new Brush(); 
            brush.setColor(tempLightColor);                         
            return brush; 
        } 
            
    } 
    public static Brush getInterpolation(Brush min, double p,  
            Brush max, InterpolationMode interpolationMode) 
    { 
        Brush solidMin = null; 
        Brush solidMax = null; 
        LinearGradientBrush linearMin = null; 
        LinearGradientBrush linearMax = null;        
        Brush b = new Brush();
        
        // With both ends missing there is nothing to blend, so the result is a transparent fill
        // whatever p is.
        if (null == min && null == max)
        {
            b.setFill("transparent");
            return b;
        }
        if (null == min) 
        {
            Color tempColor;
            
            // A missing end is replaced by a fully transparent solid color, so the present brush
            // fades in or out. Against a gradient the replacement is transparent white. Against a
            // solid brush it keeps that brush's RGB, so only alpha changes along p.
            if (max.isGradient)
            {
                tempColor = new Color();
                tempColor.setA((byte)0);
                tempColor.setR((byte)255);
                tempColor.setG((byte)255);
                tempColor.setB((byte)255);
            }
            else
            {
                tempColor = new Color();
                tempColor.setA((byte)0);
                tempColor.setR(max.getColor().getR());
                tempColor.setG(max.getColor().getG());
                tempColor.setB(max.getColor().getB());
            }
            solidMin = new Brush();
            solidMin.setColor(tempColor);
        } 
        else if (min.isGradient) 
        { 
            linearMin = (LinearGradientBrush)min; 
        } 
        else 
        { 
            solidMin = min; 
        } 
        if (null == max) 
        {
            Color tempColor;
            // min is non-null here because the both-null case returned earlier. The same
            // replacement rule applies with the roles swapped.
            if (min.isGradient)
            {
                tempColor = new Color();
                tempColor.setA((byte)0);
                tempColor.setR((byte)255);
                tempColor.setG((byte)255);
                tempColor.setB((byte)255);
            }
            else
            {
                tempColor = new Color();
                tempColor.setA((byte)0);
                tempColor.setR(min.getColor().getR());
                tempColor.setG(min.getColor().getG());
                tempColor.setB(min.getColor().getB());
            }
            solidMax = new Brush();
            solidMax.setColor(tempColor);
        } 
        else if (max.isGradient) 
        { 
            linearMax = (LinearGradientBrush)max; 
        } 
        else 
        { 
            solidMax = max; 
        } 
        // Each side has exactly one of its solid or linear variables set at this point, so exactly
        // one of the four branches below runs.
        if (null != solidMin && null != solidMax) 
        { 
            b = solidSolid(solidMin, p, solidMax, interpolationMode); 
        } 
        else if (null != solidMin && null != linearMax) 
        {              
            b = solidLinear(solidMin, p, linearMax, interpolationMode); 
        } 
        else if (null != linearMin && null != solidMax) 
        { 
            // solidLinear takes the solid brush first, so a gradient-to-solid blend swaps the
            // arguments and uses 1 - p. For example, p = 0.25 is passed as 0.75.
            b = solidLinear(solidMax, 1 - p, linearMin, interpolationMode); 
        } 
        else if (null != linearMin && null != linearMax) 
        { 
            b = linearLinear(linearMin, p, linearMax, interpolationMode); 
        }        
        return b; 
    } 
        
 private static Brush solidSolid(Brush min, double p, Brush max, InterpolationMode interpolationMode) 
        { 
            Brush b = new Brush();             
            b.setColor(ColorUtil.getInterpolation(min.getColor(), p, max.getColor(), interpolationMode)); 
            return b; 
        } 
        private static Brush solidLinear(Brush min, double p, LinearGradientBrush max, InterpolationMode interpolationMode) 
        { 
            LinearGradientBrush b = new LinearGradientBrush(); 
            // Each stop of the gradient keeps its offset and has its color blended with the solid
            // color, so the result has the same stop count as the gradient.
            b.gradientStops = gradientStops(min.getColor(), p, max.gradientStops, interpolationMode); 
            // Direction is copied only when the gradient uses a custom one. Otherwise the new
            // brush keeps its own default direction.
            if (max.useCustomDirection) 
            { 
                b.useCustomDirection = true; 
                b.startX = max.startX; 
                b.startY = max.startY; 
                b.endX = max.endX; 
                b.endY = max.endY;                 
            } 
            return b; 
        } 
        private static Brush linearLinear(LinearGradientBrush min, double p, LinearGradientBrush max, InterpolationMode interpolationMode) 
        { 
            LinearGradientBrush b = new LinearGradientBrush(); 
            b.gradientStops = gradientStops(min.gradientStops, p, max.gradientStops, interpolationMode); 
            // If either side has a custom direction, both sides' start and end coordinates are
            // blended, including the plain field values of a side that does not use one. The two
            // formula shapes give equal results: with startX 0 and 1 at p = 0.5, both yield 0.5.
            if (min.useCustomDirection || max.useCustomDirection) 
            { 
                b.useCustomDirection = true; 
                b.startX = min.startX + (max.startX - min.startX) * p; 
                b.startY = min.startY + (max.startY - min.startY) * p; 
                b.endX = min.endX * (1 - p) + max.endX * p; 
                b.endY = min.endY * (1 - p) + max.endY * p;                 
            } 
            return b; 
        } 
         
        private static GradientStop[] gradientStops(Color min, double p, GradientStop[] max, InterpolationMode interpolationMode) 
        { 
            GradientStop[] gs = new GradientStop[max.length]; 
            for (int i = 0; i < max.length; i++) 
            { 
                GradientStop g = new GradientStop(); 
                g.offset = max[i].offset; 
                g.setColor(ColorUtil.getInterpolation(min, p, max[i].getColor(), interpolationMode)); 
                gs[i] = g; 
            } 
            return gs; 
        } 
        private static GradientStop[] gradientStops(GradientStop[] min, double p, GradientStop[] max, InterpolationMode interpolationMode) 
        { 
            // Stops are paired by index up to the shorter length, and the result takes the longer
            // length. Each surplus stop of the longer array is paired with the last stop of the
            // shorter one. For example, 3 stops against 2 yields 3 stops, with stop 2 blended
            // against the other array's stop 1.
            int min3 = Math.min(min.length, max.length); 
            GradientStop[] gs = new GradientStop[Math.max(min.length, max.length)]; 
            int i = 0; 
            for (; i < min3; i++) 
            { 
                GradientStop g = new GradientStop(); 
                g.offset = min[i].offset * (1 - p) + max[i].offset * p; 
                g.setColor(ColorUtil.getInterpolation(min[i].getColor(), p, max[i].getColor(), interpolationMode)); 
                gs[i] = g; 
            } 
            // Only one of these two tail loops can run, since i already equals the shorter length.
            // Both read the last stop of the shorter array, so it needs at least one stop whenever
            // the lengths differ.
            for (; i < min.length; i++) 
            { 
                GradientStop g = new GradientStop(); 
                g.offset = min[i].offset * (1 - p) + max[max.length - 1].offset * p; 
                g.setColor(ColorUtil.getInterpolation(min[i].getColor(), p, max[max.length - 1].getColor(), interpolationMode)); 
                gs[i] = g; 
            } 
            for (; i < max.length; i++) 
            { 
                GradientStop g = new GradientStop(); 
                g.offset = min[min.length - 1].offset * (1 - p) + max[i].offset * p; 
                g.setColor(ColorUtil.getInterpolation(min[min.length - 1].getColor(), p, max[i].getColor(), interpolationMode)); 
                gs[i] = g; 
            } 
            return gs; 
        } 
    }
