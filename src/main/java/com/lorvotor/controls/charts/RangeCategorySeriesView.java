/*
 * Draws a range category series. rasterizePolygon turns a prepared frame into an upper polyline, a
 * lower polyline and a filled polygon built from both. The view also supplies a range bucket
 * calculator and a default HTML tooltip showing the category, the series title and the low-to-high
 * values.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Flattener;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;

public class RangeCategorySeriesView extends CategorySeriesView
{
    /**
     * Holds the same model as the base view, kept with its range type so the member paths and axes
     * can be read without casting.
     */
    private RangeCategorySeriesImplementation _rangeModel;
    public RangeCategorySeriesImplementation setRangeModel(RangeCategorySeriesImplementation value)
    {
        return _rangeModel = value;
    }
    public RangeCategorySeriesImplementation getRangeModel()
    {
        return _rangeModel;
    }

    public RangeCategorySeriesView(RangeCategorySeriesImplementation model)
    {
        super(model);
        this.setRangeModel(model);
    }

    public void rasterizePolygon(Polyline topLine, Polygon polygon, Polyline bottomLine, int steps, List__1<float[]> frame, boolean usePre)
    {
        // All three shapes are cleared first, so each call rebuilds them from this frame alone.
        topLine.getPoints().clear();
        polygon.getPoints().clear();
        bottomLine.getPoints().clear();
        // Flattener reduces the frame to the bucket indices to draw at the model's resolution,
        // once for the upper edge and once for the lower.
        IList__1<Integer> top = Flattener.fastFlatten(steps, frame, true, usePre, this.getModel().getResolution());
        IList__1<Integer> bottom = Flattener.fastFlatten(steps, frame, false, usePre, this.getModel().getResolution());
        int topT = top.getCount();
        int bottomT = bottom.getCount();

        for (int i = 0; i < topT; i++)
        {
            int j = top.getItem(i);
            float[] v = frame.inner[j];
            double x = v[0];
            double y = v[1];
            topLine.getPoints().add(new Point(x, y));
            // The polygon receives every top point and then every bottom point, in the order the
            // flattener returned them, joining both edges into one outline.
            polygon.getPoints().add(new Point(x, y));
        }
        for (int i = 0; i < bottomT; i++)
        {
            int j = bottom.getItem(i);
            float[] v = frame.inner[j];
            double x;
            double y;
            // With usePre, the bottom point reuses x from v[0] and takes y from v[2]; otherwise x
            // and y come from v[2] and v[3].
            if (usePre)
            {
                x = v[0];
                y = v[2];
            }
            else
            {
                x = v[2];
                y = v[3];
            }
            bottomLine.getPoints().add(new Point(x, y));
            polygon.getPoints().add(new Point(x, y));
        }
        // A shape with no points is excluded from hit testing.
        topLine.setIsHitTestVisible(topLine.getPoints().getCount() > 0);
        polygon.setIsHitTestVisible(polygon.getPoints().getCount() > 0);
        bottomLine.setIsHitTestVisible(bottomLine.getPoints().getCount() > 0);
    }

    public CategoryBucketCalculator createBucketCalculator()
    {
        return new RangeCategoryBucketCalculator(this);
    }

    public String getDefaultTooltipTemplate()
    {
        AxisImplementation xAxis = this.getRangeModel().fetchXAxis();
        // The x axis must exist. The y axis is consulted only when x is not a category axis, and
        // axis stays null if neither is one.
        AxisImplementation axis = xAxis.getIsCategory() ? xAxis : this.getRangeModel().fetchYAxis().getIsCategory() ? this.getRangeModel().fetchYAxis() : null;
        CategoryDateTimeXAxisImplementation dtAxis = (CategoryDateTimeXAxisImplementation)Caster.dynamicCast(axis, CategoryDateTimeXAxisImplementation.class);
        String tts = "<div class='ui-chart-default-tooltip-content'>";

        // A date-time category axis contributes its date member path; any other category axis
        // contributes its label, each as an ${item.…} placeholder.
        if (dtAxis != null)
        {
            tts += "<span>${item." + dtAxis.getDateTimeMemberPath() + "}</span><br/>";
        }
        else if (axis != null && axis.getLabel() != null)
        {
            tts += "<span>${item." + axis.getLabel() + "}</span><br/>";
        }
        tts += "<span";

        if (this.getModel().getActualOutline() != null && this.getModel().getActualOutline().getColor() != null )
        {
            tts += " style='color:" + this.getModel().getActualOutline().getFill() + "'";
        }

        tts += ">" + this.getRangeModel().getTitle() + ": </span>";
        // The value line places both member paths as placeholders separated by a dash, low first.
        tts += "<span class='ui-priority-primary'>${item." + this.getRangeModel().getLowMemberPath() + "} - ${item." + this.getRangeModel().getHighMemberPath() + "}</span></div>";

        return tts;
    }
}
