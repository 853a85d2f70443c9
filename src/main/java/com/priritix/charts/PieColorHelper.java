package com.priritix.charts;

import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.BrushPalette;

import java.util.List;

/**
 * The slice brushes of a pie, in slice order.
 */
final class PieColorHelper extends BrushPalette {
    PieColorHelper(List<Brush> brushes) {
        for (Brush brush : brushes)
            getBrushes().add(brush);
    }
}
