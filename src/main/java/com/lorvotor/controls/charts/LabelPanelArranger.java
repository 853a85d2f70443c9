/*
 * Lays out axis label panels in two passes over a list. preparePanels walks the panels and shrinks
 * or shifts the plot rectangle by each outside panel's extent. It also writes the resolved side
 * into the axis label settings, flipping inside labels to the other side of the crossing line when
 * they would not fit. resolveLabelLocation reads that written location back, so an arrangePanels
 * call made afterwards places each panel on the flipped side. arrangePanels places outside panels
 * first and inside panels second, threads one LabelPanelsArrangeState whose edge offsets each
 * placement advances, and reports every rectangle through the caller's callback.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;

/*
 *  Reserves space for the axis label panels and places them around or inside the plot area.
 *
 *  Inside panels that have a crossing axis are positioned relative to the crossing value,
 *  and inside panels that do not have a crossing axis are stacked along the edges of the
 *  plot area.
 */
public class LabelPanelArranger
{

    /**
     * Mutates and returns the same outRect, so the caller sees the reduced plot area either way.
     * Panels are handled in list order, and each outside panel's offset builds on the rectangle
     * left by the earlier ones.
     */
    public static Rect preparePanels(List__1<AxisLabelPanelBase> panels, Rect outRect)
    {


        IEnumerator__1<AxisLabelPanelBase> en = panels.getEnumerator();
        while (en.moveNext())
        {


            AxisLabelPanelBase panel = en.getCurrent();
            AxisImplementation axis = panel.getAxis();
            AxisImplementation crossingAxis = axis.getCrossingAxis();
            // Polar panels take their crossing axis from the paired polar axis instead; here the
            // crossing axis only serves as a null test that enables the flip checks below.
            crossingAxis = ensurePolarCrossing(panel, axis, crossingAxis);


            AxisLabelsLocation labelLocation = resolveLabelLocation(panel);

            /* the size of the labels */
            double panelSizeV = panel.actualExtent;
            double panelSizeH = panel.actualExtent;

            // Any visibility other than VISIBLE zeroes the extent, so no space is reserved, but
            // the actual location is still written below.
            if (panel.getAxis().getLabelSettings() != null && panel.getAxis().getLabelSettings().getVisibility() != Visibility.VISIBLE)
            {
                panelSizeV = 0.0;
                panelSizeH = 0.0;
            }

            if (Caster.dynamicCast(panel, HorizontalAxisLabelPanelBase.class) != null)
            {
                switch (labelLocation)
                {
                    case OUTSIDETOP:
                        // Top labels push the plot's top edge down and cut the height by the same
                        // amount; e.g. top 0, height 300, extent 20 gives top 20, height 280.
                        // Math.max keeps both from going negative.
                        outRect.setY(Math.max(0, outRect._top + panelSizeH));
                        outRect.setHeight(Math.max(0, outRect._height - panelSizeH));
                        axis.getLabelSettings().setActualLocation(AxisLabelsLocation.OUTSIDETOP);
                        break;

                    case INSIDETOP:

                        // The flip applies only to the concrete HorizontalAxisLabelPanel type. If
                        // the crossing line is closer to the top edge than the label extent,
                        // labels go below it instead; e.g. crossing 10, top 0, extent 20: 10 < 20,
                        // so INSIDEBOTTOM is stored.
                        if (crossingAxis != null &&
                            panel.getCrossingValue() - outRect._top < panelSizeH &&
                            Caster.dynamicCast(panel, HorizontalAxisLabelPanel.class) != null)
                        {
                            axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDEBOTTOM);
                        }

                        else
                        {
                            axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDETOP);
                        }

                        break;

                    case INSIDEBOTTOM:

                        // Mirror test against the bottom edge: with bottom 300, crossing 290 and
                        // extent 20, the 10-unit gap is too small, so the labels move above the
                        // line.
                        if (crossingAxis != null &&
                            outRect._bottom - panel.getCrossingValue() < panelSizeH &&
                            Caster.dynamicCast(panel, HorizontalAxisLabelPanel.class) != null)
                        {
                            if (axis.getLabelSettings() != null)
                            {
                                axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDETOP);
                            }

                        }

                        else
                        {
                            if (axis.getLabelSettings() != null)
                            {
                                axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDEBOTTOM);
                            }

                        }
                        break;

                    // Any other location, OUTSIDEBOTTOM included, is handled as bottom labels:
                    // only the height shrinks, because the top edge stays where it is.
                    default:

                        if (axis.getLabelSettings() != null)
                        {
                            axis.getLabelSettings().setActualLocation(AxisLabelsLocation.OUTSIDEBOTTOM);
                        }

                        outRect.setHeight(Math.max(0, outRect._height - panelSizeH));
                        break;
                }
            }


            // Unlike the horizontal branch, this tests the concrete VerticalAxisLabelPanel type,
            // and its inside flips need no extra type test.
            if (Caster.dynamicCast(panel, VerticalAxisLabelPanel.class) != null)
            {
                switch (labelLocation)
                {
                    case OUTSIDERIGHT:
                        // Right labels only narrow the plot; the left edge is unchanged.
                        outRect.setWidth(Math.max(0, outRect._width - panelSizeV));
                        axis.getLabelSettings().setActualLocation(AxisLabelsLocation.OUTSIDERIGHT);
                        break;

                    case INSIDELEFT:
                        // Labels left of the crossing line flip to the right when the gap to the
                        // left edge is smaller than the label width.
                        if (crossingAxis != null && panel.getCrossingValue() - outRect._left < panelSizeV)
                        {
                            axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDERIGHT);
                        }

                        else
                        {
                            axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDELEFT);
                        }


                        break;

                    case INSIDERIGHT:
                        if (crossingAxis != null && outRect._right - panel.getCrossingValue() < panelSizeV)
                        {
                            axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDELEFT);
                        }

                        else
                        {
                            axis.getLabelSettings().setActualLocation(AxisLabelsLocation.INSIDERIGHT);
                        }

                        break;

                    // Every other location counts as left labels: the left edge moves right by the
                    // extent and the width shrinks by it, e.g. left 0, width 400, extent 30 gives
                    // left 30, width 370.
                    default:

                        if (axis.getLabelSettings() != null)
                        {
                            axis.getLabelSettings().setActualLocation(AxisLabelsLocation.OUTSIDELEFT);
                        }

                        outRect.setX(Math.max(0, outRect._left + panelSizeV));
                        outRect.setWidth(Math.max(0, outRect._width - panelSizeV));
                        break;
                }
            }


            // Angle panels keep the resolved location as is; they neither reserve space nor flip.
            if (Caster.dynamicCast(panel, AngleAxisLabelPanel.class) != null && axis.getLabelSettings() != null)
            {
                axis.getLabelSettings().setActualLocation(labelLocation);
            }

        }


        return outRect;
    }

    /**
     * Returns the given crossing axis unless panel and axis form a polar pair: a radial panel on a
     * numeric radius axis uses that axis's angle axis, and an angle panel on a numeric or category
     * angle axis uses its radius axis.
     */
    private static AxisImplementation ensurePolarCrossing(AxisLabelPanelBase panel, AxisImplementation axis, AxisImplementation crossingAxis)
    {
        if (Caster.dynamicCast(panel, RadialAxisLabelPanel.class) != null && Caster.dynamicCast(axis, NumericRadiusAxisImplementation.class) != null)
        {
            crossingAxis = ((NumericRadiusAxisImplementation)Caster.dynamicCast(axis, NumericRadiusAxisImplementation.class)).getAngleAxis();
        }

        if (Caster.dynamicCast(panel, AngleAxisLabelPanel.class) != null && Caster.dynamicCast(axis, NumericAngleAxisImplementation.class) != null)
        {
            crossingAxis = ((NumericAngleAxisImplementation)Caster.dynamicCast(axis, NumericAngleAxisImplementation.class)).getRadiusAxis();
        }

        if (Caster.dynamicCast(panel, AngleAxisLabelPanel.class) != null && Caster.dynamicCast(axis, CategoryAngleAxisImplementation.class) != null)
        {
            crossingAxis = ((CategoryAngleAxisImplementation)Caster.dynamicCast(axis, CategoryAngleAxisImplementation.class)).getRadiusAxis();
        }

        return crossingAxis;
    }

    public static AxisLabelsLocation resolveLabelLocation(AxisLabelPanelBase panel)
    {


        /* the axis label settings decide the location; the panel's default is used
         *  when there are no label settings or the location is not valid for the panel.
         */

        if (panel == null)
        {
            // With no panel there is nothing to consult, so bottom outside is the fallback.
            return AxisLabelsLocation.OUTSIDEBOTTOM;
        }

        AxisImplementation axis = panel.getAxis();
        if (axis != null && axis.getLabelSettings() != null)
        {


            AxisLabelsLocation labelLocation = axis.getLabelSettings().getActualLocation();
            // A stored location the panel rejects falls back to the panel's own default instead of
            // being returned.
            if (!panel.validLocation(labelLocation))
            {
                return panel.getDefaultLabelsLocation();
            }

            return labelLocation;
        }


        return panel.getDefaultLabelsLocation();
    }



    /**
     * Places one panel and advances the shared state. At top or left, outside placements use the
     * current edge and then move it inward. At bottom or right they move the edge inward first and
     * place the panel at the new edge, so each panel sits flush against the previous one. Every
     * outside placement also moves the matching inside edge, so inside stacks start past the
     * outside panels.
     */
    private static void arrangeLabelPanel(AxisLabelPanelBase panel, LabelPanelsArrangeState state, Rect outRect, Action__2<AxisLabelPanelBase, Rect> setActualPanelRect)
    {


        AxisImplementation axis = panel.getAxis();
        AxisImplementation crossingAxis = axis.getCrossingAxis();

        crossingAxis = ensurePolarCrossing(panel, axis, crossingAxis);

        AxisLabelsLocation actualLocation = resolveLabelLocation(panel);

        double panelSizeV = panel.actualExtent;
        double panelSizeH = panel.actualExtent;

        // Only COLLAPSED skips placement here; other non-visible states still get a rectangle of
        // the full extent and advance the state.
        if (panel.getAxis() != null && panel.getAxis().getLabelSettings() != null && panel.getAxis().getLabelSettings().getVisibility() == Visibility.COLLAPSED)
        {
            return;
        }



        switch (actualLocation)
        {
            case OUTSIDETOP:
                // E.g. state top 0 and two top panels of 20 and 15: the first spans 0 to 20, the
                // second 20 to 35, and insideTop ends 35 further in.
                setActualPanelRect.invoke(panel, new Rect(outRect._left, state.getTop(), outRect._width, panelSizeV));
                state.setTop(state.getTop() + panelSizeV);
                state.setInsideTop(state.getInsideTop() + panelSizeV);
                break;

            case OUTSIDEBOTTOM:
                // E.g. bottom 500 and extent 20: the bottom becomes 480 and the panel spans 480 to
                // 500.
                state.setBottom(state.getBottom() - panelSizeV);
                state.setInsideBottom(state.getInsideBottom() - panelSizeV);
                setActualPanelRect.invoke(panel, new Rect(outRect._left, state.getBottom(), outRect._width, panelSizeV));
                break;

            case OUTSIDELEFT:
                setActualPanelRect.invoke(panel, new Rect(state.getLeft(), outRect._top, panelSizeH, outRect._height));
                state.setLeft(state.getLeft() + panelSizeH);
                state.setInsideLeft(state.getInsideLeft() + panelSizeH);
                break;

            case OUTSIDERIGHT:
                state.setRight(state.getRight() - panelSizeH);
                state.setInsideRight(state.getInsideRight() - panelSizeH);
                setActualPanelRect.invoke(panel, new Rect(state.getRight(), outRect._top, panelSizeH, outRect._height));
                break;

            case INSIDETOP:
                Rect actualPanelRect;

                if (crossingAxis != null)
                {
                    // With a crossing axis the panel ends exactly on the crossing line, offset
                    // from the state's top edge, and the state is not advanced; e.g. top 35,
                    // crossing 100, extent 20 gives y 115, spanning 115 to 135.
                    actualPanelRect = new Rect(outRect._left, state.getTop() + panel.getCrossingValue() - panelSizeV, outRect._width, panelSizeV);
                }

                else
                {
                    // Without a crossing axis, inside-top panels stack downward from insideTop.
                    actualPanelRect = new Rect(outRect._left, state.getInsideTop(), outRect._width, panelSizeV);
                    state.setInsideTop(state.getInsideTop() + panelSizeV);
                }

                setActualPanelRect.invoke(panel, actualPanelRect);
                break;

            case INSIDEBOTTOM:
                if (crossingAxis != null)
                {
                    // Below the line the panel starts at the crossing position instead of ending
                    // there.
                    actualPanelRect = new Rect(outRect._left, state.getTop() + panel.getCrossingValue(), outRect._width, panelSizeV);
                }

                else
                {
                    // Inside-bottom stacking moves the edge up first, mirroring the outside-bottom
                    // case.
                    state.setInsideBottom(state.getInsideBottom() - panelSizeV);
                    actualPanelRect = new Rect(outRect._left, state.getInsideBottom(), outRect._width, panelSizeV);
                }

                setActualPanelRect.invoke(panel, actualPanelRect);
                break;

            case INSIDELEFT:
                if (crossingAxis != null)
                {
                    // Horizontal counterpart of the inside-top case: the panel ends at the left
                    // edge plus the crossing value, while INSIDERIGHT starts there.
                    actualPanelRect = new Rect(state.getLeft() + panel.getCrossingValue() - panelSizeH, outRect._top, panelSizeH, outRect._height);
                }

                else
                {
                    actualPanelRect = new Rect(state.getInsideLeft(), outRect._top, panelSizeH, outRect._height);
                    state.setInsideLeft(state.getInsideLeft() + panelSizeH);
                }
                setActualPanelRect.invoke(panel, actualPanelRect);
                break;

            case INSIDERIGHT:
                if (crossingAxis != null)
                {
                    actualPanelRect = new Rect(state.getLeft() + panel.getCrossingValue(), outRect._top, panelSizeH, outRect._height);
                }

                else
                {
                    state.setInsideRight(state.getInsideRight() - panelSizeH);
                    actualPanelRect = new Rect(state.getInsideRight(), outRect._top, panelSizeH, outRect._height);
                }

                setActualPanelRect.invoke(panel, actualPanelRect);
                break;

            default:
                break;
        }



        // angle axis labels always get the full extent.
        if (Caster.dynamicCast(panel, AngleAxisLabelPanel.class) != null)
        {
            // This second callback call follows any placement already made in the switch above.
            setActualPanelRect.invoke(panel, new Rect(outRect._left, outRect._top, outRect._width, outRect._height));
        }

    }



    public static void arrangePanels(List__1<AxisLabelPanelBase> panels, LabelPanelsArrangeState state, Rect outRect, Action__2<AxisLabelPanelBase, Rect> setActualPanelRect)
    {
        // Splitting into two lists fixes the order: every outside panel is placed before any
        // inside one, so the inside offsets already include all outside extents.
        List__1<AxisLabelPanelBase> insidePanels = new List__1<AxisLabelPanelBase>(new TypeInfo(AxisLabelPanelBase.class));
        List__1<AxisLabelPanelBase> outsidePanels = new List__1<AxisLabelPanelBase>(new TypeInfo(AxisLabelPanelBase.class));

        IEnumerator__1<AxisLabelPanelBase> en = panels.getEnumerator();
        while (en.moveNext())
        {
            AxisLabelPanelBase panel = en.getCurrent();
            AxisLabelsLocation labelLocation = resolveLabelLocation(panel);

            switch (labelLocation)
            {
                case OUTSIDETOP:
                case OUTSIDEBOTTOM:
                case OUTSIDELEFT:
                case OUTSIDERIGHT:
                    outsidePanels.add(panel);
                    break;

                case INSIDETOP:
                case INSIDEBOTTOM:
                case INSIDELEFT:
                case INSIDERIGHT:
                    insidePanels.add(panel);
                    break;

                // Panels whose location is none of these eight are skipped and get no rectangle.
                default:
                    break;
            }

        }

        IEnumerator__1<AxisLabelPanelBase> outsideEn = outsidePanels.getEnumerator();
        while (outsideEn.moveNext())
        {
            arrangeLabelPanel(outsideEn.getCurrent(), state, outRect, setActualPanelRect);
        }

        IEnumerator__1<AxisLabelPanelBase> insideEn = insidePanels.getEnumerator();
        while (insideEn.moveNext())
        {
            arrangeLabelPanel(insideEn.getCurrent(), state, outRect, setActualPanelRect);
        }

    }

}
