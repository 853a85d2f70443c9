/*
 * Draws a category series as step lines on a StepLineSeriesView, which createView builds and
 * onViewCreated caches. renderFrame turns each bucket into two points carrying an x and the
 * bucket's values at indexes 1 and 2. getXValue places a pair half a category either side of the
 * bucket's x, or at the bucket's and next bucket's x on an ISortingAxis. Style overrides run on
 * the frame's buckets when override arguments exist, two line paths and a fill path are styled,
 * and rasterizing through a line clipper happens only on a dirty frame.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Path;

public class StepLineSeriesImplementation extends HorizontalAnchoredCategorySeriesImplementation implements IIsCategoryBased {

    @Override
    protected SeriesView createView() {
        return new StepLineSeriesView(this);
    }

    @Override
    public void onViewCreated(SeriesView view) {
        super.onViewCreated(view);
        // The cast assumes the view came from createView.
        setStepView((StepLineSeriesView)view);
    }

    private StepLineSeriesView _stepView;

    public StepLineSeriesView setStepView(StepLineSeriesView value) {
        _stepView = value;
        return value;
    }

    public StepLineSeriesView getStepView() {
        return _stepView;
    }

    /**
     * Initializes a new instance of the StepLineSeries class.
     */
    public StepLineSeriesImplementation()
    {
        this.setDefaultStyleKey(StepLineSeriesImplementation.class);
    }

    @Override
    public void onApplyTemplate()
    {
        super.onApplyTemplate();
    }

    /**
     * Returns the display mode of the category axis.
     *
     * @param categoryAxis
     * @return
     */
    @Override
    public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation categoryAxis)
    {
        // Fixed regardless of the axis argument; getCurrentCategoryMode can still report MODE0.
        return CategoryMode.MODE1;
    }

    @Override
    public void clearRendering(boolean wipeClean, SeriesView seriesView)
    {
        // Base clearing runs first, then the view's step-line geometry is cleared; the cast
        // requires a StepLineSeriesView.
        super.clearRendering(wipeClean, seriesView);
        ((StepLineSeriesView)seriesView).clearStepLine();
    }

    /** Returns the X value according to the specified bucket value.
     @param index
     @param useSuccessor
     @param frame
     @param categoryOffset
     @param isInverted
     @param useRange
     @return */
    private float getXValue(int index, boolean useSuccessor, CategoryFrame frame, double categoryOffset, boolean isInverted, boolean useRange)
    {

        // i / 2 selects the bucket and the low bit the point within its pair. Without useRange,
        // useSuccessor true puts even points at x + categoryOffset and odd ones at x -
        // categoryOffset, and false reverses that: for x 100 and offset 20, true gives 120 then
        // 80, false gives 80 then 120.
        if (useSuccessor)
        {
            if (!useRange)
            {
                return (float)(frame.buckets.inner[index / 2][0] + (((index & 1) != 0) ? -categoryOffset : categoryOffset));
            }
            else
            {
                // With useRange, even points take their own bucket's x and odd points the next
                // bucket's x.
                if ((index & 1) != 0)
                {

                    int i = (index / 2) + 1;
                    if (i < 0)
                        return frame.buckets.inner[index / 2][0];

                    // Past the last bucket, fall back to the current one.
                    return frame.buckets.getCount() == i ? frame.buckets.inner[index / 2][0] : frame.buckets.inner[i][0];
                }
                else
                    return frame.buckets.inner[index / 2][0];
            }
        }
        else
        {
            if (!useRange)
            {
                return (float)(frame.buckets.inner[index / 2][0] + (((index & 1) == 0) ? -categoryOffset : categoryOffset));
            }
            else
            {
                // For bucket x values 100 and 140, indexes 0 to 3 give 100, 140, 140, 140, the
                // last odd point reusing its own x.
                if ((index & 1) != 0)
                {
                    int i = (index / 2) + 1;
                    return i < frame.buckets.getCount() ? frame.buckets.inner[i][0] : frame.buckets.inner[index / 2][0];
                }
                else
                {
                    return frame.buckets.inner[index / 2][0];
                }
            }
        }
    }




    /**
     * Renders the category frame on the specified category series view.
     *
     * @param frame The category frame to render.
     * @param categorySeriesView The category series view to render the frame on.
     */
    @Override
    public void renderFrame(final CategoryFrame frame, CategorySeriesView categorySeriesView)
    {
        super.renderFrame(frame, categorySeriesView);
        Rect windowRect = categorySeriesView.getWindowRect();
        Rect viewport = categorySeriesView.getViewport();
        boolean xAxisDependencyToSort = Caster.dynamicCast(getCachedXAxis(), ISortingAxis.class) != null;
        boolean isInverted = this.getCachedXAxis().getIsInverted();
        // Half a category width; unlike the step-area series the offset keeps its sign, and
        // inversion is handled through the useSuccessor argument instead.
        double categoryOffset = getCachedXAxis() != null ? getCachedXAxis().getCategorySize(windowRect, viewport) * 0.5 : 0;

        // Two points per bucket; zero buckets give an empty list and no loop passes.
        int nPoints = frame.buckets.getCount() * 2;
        List__1<float[]> lineRegion = new List__1<float[]>(new TypeInfo(float[].class), nPoints);
        // Raw alias of the frame's buckets, which the override step below receives rather than the
        // point list.
        List__1 buckets = frame.buckets;
        // On a non-inverted axis, both x values use useSuccessor false, so the lower and upper
        // points share one x.
        if (!this.getCachedXAxis().getIsInverted())
        {
            for (int i = 0; i < (nPoints); i++)
            {

                lineRegion.add(new float[] { getXValue(i, false, frame, categoryOffset, isInverted, xAxisDependencyToSort), frame.buckets.inner[i / 2][1],
                        getXValue(i, false, frame, categoryOffset, isInverted, xAxisDependencyToSort), frame.buckets.inner[i / 2][2] });
            }
        }
        else
        {
            // useSuccessor true flips which side of the bucket each point of a pair lands on.
            for (int i = 0; i < nPoints; i++)
            {
                lineRegion.add(new float[] { getXValue(i, true, frame, categoryOffset, isInverted, xAxisDependencyToSort), frame.buckets.inner[i / 2][1],
                        getXValue(i, true, frame, categoryOffset, isInverted, xAxisDependencyToSort), frame.buckets.inner[i / 2][2] });
            }
        }


        StepLineSeriesView stepLineSeriesView = (StepLineSeriesView)Caster.dynamicCast(categorySeriesView, StepLineSeriesView.class);
        // Bucket size from the view's calculator, handed to the rasterizer.
        int bucketSize = stepLineSeriesView.getBucketCalculator().bucketSize;

        // Sets up the render manager; the override check right after reads from it.
        renderManager.initCategoryRenderSettings(this, shouldOverrideCategoryStyle(), getCachedXAxis(), new GetCategoryItemsHandler() {
            @Override
            public Object[] invoke(int i, int count) {
                return getCategoryItems(i, count);
            }
        }, getBucketSize(categorySeriesView), getFirstBucket(categorySeriesView));

        if (renderManager.getCategoryOverrideArgs() != null) {
            ScalerParams scalers = new ScalerParams(categorySeriesView.getWindowRect(), categorySeriesView.getViewport(), getCachedXAxis().getIsInverted());
            performCategoryStyleOverride(buckets, -1, getValueColumn().getCount(), this.getCachedXAxis(), scalers, categorySeriesView.getIsThumbnailView());
        }

        Path line0 = stepLineSeriesView.getLine0();
        Path line1 = stepLineSeriesView.getLine1();
        Path fillArea = stepLineSeriesView.getFillArea();

        renderManager.setCategoryShapeAppearance(line0, true, false, true, false);
        renderManager.setCategoryShapeAppearance(line1, true, false, true, false);
        renderManager.setCategoryShapeAppearance(fillArea, false, true, false, false);
        // The fill takes three quarters of the opacity the render manager computed, e.g. 0.6 when
        // that opacity is 0.8.
        fillArea.setOpacity(renderManager.actualRenderOpacity * 0.75);

        // Rasterize the geometry the first time the frame renders or when
        // changes have been made to the frame content.
        if (categorySeriesView.checkFrameDirty(frame))
        {
            // The clipper receives the point list and nPoints - 1, the index of its last entry.
            stepLineSeriesView.rasterizeStepLine(nPoints, lineRegion, false,UnknownValuePlotting.DONTPLOT, getLineClipper(lineRegion, nPoints - 1, categorySeriesView.getViewport(), categorySeriesView.getWindowRect()), bucketSize, this.getResolution());
            // Update frame version after rasterization so we don't re-rasterize a frame
            categorySeriesView.updateFrameVersion(frame);
        }
    }


    @Override
    public CategoryMode getCurrentCategoryMode()
    {
        // Writes MODE0 onto the axis as a side effect when it is an ISortingAxis.
        if (getCachedXAxis() != null && Caster.dynamicCast(getCachedXAxis(), ISortingAxis.class) != null)
        {
            this.getCachedXAxis().setCategoryMode(CategoryMode.MODE0);
            return CategoryMode.MODE0;
        }

        return CategoryMode.MODE1;
    }


}
