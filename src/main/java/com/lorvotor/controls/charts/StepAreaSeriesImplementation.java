/*
 * Draws a category series as stepped filled areas on a StepAreaSeriesView, which createView builds
 * and onViewCreated caches. renderFrame turns each bucket of the frame into two points, each
 * carrying an x and the bucket's values at indexes 1 and 2. It applies per-category style
 * overrides when the render manager reports override arguments, styles two outline paths and two
 * fill paths, and rasterizes only when the view reports the frame dirty. getXValue puts each pair
 * half a category either side of the bucket's x or, on an ISortingAxis, at the bucket's x and the
 * next bucket's x.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__5;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Path;

public class StepAreaSeriesImplementation extends HorizontalAnchoredCategorySeriesImplementation implements IIsCategoryBased {
    @Override
    protected SeriesView createView() {
        return new StepAreaSeriesView(this);
    }

    @Override
    public void onViewCreated(SeriesView view) {

        super.onViewCreated(view);
        // Keeps the typed view so getStepAreaView can return it; the cast assumes the view came
        // from createView.
        setStepAreaView((StepAreaSeriesView)view);
    }

    private StepAreaSeriesView _stepAreaView;

    public StepAreaSeriesView setStepAreaView(StepAreaSeriesView value) {
        _stepAreaView = value;
        return value;
    }

    public StepAreaSeriesView getStepAreaView() {
        return _stepAreaView;
    }


    /**
     * Initializes a new instance of the StepAreaSeriesImplementation class.
     */
    public StepAreaSeriesImplementation()
    {
        this.setDefaultStyleKey(StepAreaSeriesImplementation.class);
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
        // Fixed regardless of the axis passed in; getCurrentCategoryMode below can still report
        // MODE0 for a sorting axis.
        return CategoryMode.MODE1;
    }

    @Override
    public void clearRendering(boolean wipeClean, SeriesView seriesView)
    {
        // Base clearing runs first, then the step-area geometry on the view is cleared; the cast
        // requires seriesView to be a StepAreaSeriesView.
        super.clearRendering(wipeClean, seriesView);
        ((StepAreaSeriesView)seriesView).clearStepArea();
    }

    /** Returns the X value according to the specified bucket value.
     @param index
     @param tilt
     @param frame
     @param categoryOffset
     @param rangratio
     @return */

    private double getXValue(int index, boolean tilt, CategoryFrame frame, double categoryOffset, boolean rangratio)
    {
        // Index i stands for point i of the doubled sequence, so i / 2 picks the bucket and the
        // low bit picks the first or second point of its pair.
        float result;

        if (tilt)
        {

            // Without rangratio, tilt true puts even points at x + categoryOffset and odd ones at
            // x - categoryOffset; the branch below reverses the signs.
            if (!rangratio)
                return frame.buckets.inner[index / 2][0] + (((index & 1) == 1) ? -categoryOffset : categoryOffset);
            else
            {
                if ((index & 1) != 0)
                {
                    int nextIndex = (index / 2) + 1;
                    result = nextIndex < frame.buckets.getCount() ? frame.buckets.inner[nextIndex][0] : frame.buckets.inner[index / 2][0];
                }
                else
                {
                    result = frame.buckets.inner[index / 2][0];
                }
            }
        }
        else
        {
            // For bucket x values 100 and 140 and categoryOffset 20, indexes 0 to 3 give 80, 120,
            // 120, 160, so each bucket's flat step spans its whole category.
            if (!rangratio)
                return frame.buckets.inner[index / 2][0] + (((index & 1) == 0) ? -categoryOffset : categoryOffset);
            else
            {
                // With rangratio an odd point takes the next bucket's x; for x values 100 and 140,
                // indexes 0 to 3 give 100, 140, 140, 140, the last odd index reusing its own x.
                if ((index & 1) != 0)
                {
                    int nextIndex = (index / 2) + 1;
                    result = nextIndex < frame.buckets.getCount() ? frame.buckets.inner[nextIndex][0] : frame.buckets.inner[index / 2][0];
                }
                else
                {
                    result = frame.buckets.inner[index / 2][0];
                }
            }
        }
        return result;
    }



    /**
     * Returns the default transition style for the category series.
     *
     * @return
     */
    @Override
    protected CategoryTransitionInMode getDefaultTransitionInMode()
    {
        return CategoryTransitionInMode.FROMZERO;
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
        boolean dependent = Caster.dynamicCast(getCachedXAxis(), ISortingAxis.class) != null;
        // Half a category width, so a bucket's two points sit on its category's edges; with no x
        // axis the pair collapses onto the bucket's x.
        double categoryOffset = getCachedXAxis() != null ? getCachedXAxis().getCategorySize(windowRect, viewport) * 0.5 : 0;
        // Negating swaps which side each point of a pair lands on, following the inverted axis.
        if (getCachedXAxis() != null && getCachedXAxis().getIsInverted())
            categoryOffset = -categoryOffset;
        // Two points per bucket; an empty frame yields zero points and an empty region.
        int nPoints = frame.buckets.getCount() * 2;

        List__1<float[]> areaRegion = new List__1<float[]>(new TypeInfo(float[].class), nPoints);

        // The override check below reads the render manager after this call, so this setup has to
        // come first.
        renderManager.initCategoryRenderSettings(this, shouldOverrideCategoryStyle(), getCachedXAxis(), new GetCategoryItemsHandler() {
            @Override
            public Object[] invoke(int i, int count) {
                return getCategoryItems(i, count);
            }
        }, getBucketSize(categorySeriesView), getFirstBucket(categorySeriesView));

        boolean categoryOverride = renderManager.getCategoryOverrideArgs() != null;

        for (int i = 0; i < nPoints; i++)
        {
            // Each entry holds x, the bucket's value at index 1, the same x again and the value at
            // index 2, giving both edges of the area at one x.
            areaRegion.add(new float[]
                    {
                            (float)getXValue(i, false, frame, categoryOffset, dependent),
                            frame.buckets.inner[i / 2][1],
                            (float)getXValue(i, false, frame, categoryOffset, dependent),
                            frame.buckets.inner[i / 2][2]
                    });
        }



        // Bucket size as the view's bucket calculator holds it, handed to the rasterizer below.
        int bucketSize = categorySeriesView.getBucketCalculator().bucketSize;

        if (categoryOverride) { // if this is not true, then we're dealing with regular style (not separate)
            ScalerParams scalers = new ScalerParams(categorySeriesView.getWindowRect(), categorySeriesView.getViewport(), getCachedXAxis().getIsInverted());
            performCategoryStyleOverride(areaRegion, -1, getValueColumn().getCount(), this.getCachedXAxis(), scalers, categorySeriesView.getIsThumbnailView());
        }


        StepAreaSeriesView stepAreaSeriesView = (StepAreaSeriesView)Caster.dynamicCast(categorySeriesView, StepAreaSeriesView.class);
        Path area0 = stepAreaSeriesView.getPolyline0();
        Path area1 = stepAreaSeriesView.getPolyline1();



        Path polygon0 = stepAreaSeriesView.getPolygon0();
        Path polygon1 = stepAreaSeriesView.getPolygon1();

        // The two outline paths share one flag pattern and the two fill polygons its exact
        // opposite.
        renderManager.setCategoryShapeAppearance(area0, true, false, true, true);
        renderManager.setCategoryShapeAppearance(area1, true, false, true, true);
        renderManager.setCategoryShapeAppearance(polygon0, false, true, false, false);
        renderManager.setCategoryShapeAppearance(polygon1, false, true, false, false);

        // Rasterize the geometry the first time the frame renders or when
        // changes have been made to the frame content.
        if (categorySeriesView.checkFrameDirty(frame))
        {

            // Rasterizes from the point list into the view's paths; the callback closes the first
            // point collection it receives, using the frame's point count computed again as
            // buckets times two.
            stepAreaSeriesView.rasterizeStepArea(nPoints, areaRegion, false, bucketSize, this.getResolution(), new Action__5<PointCollection,PointCollection,PointCollection,PointCollection,Boolean>()
            {
                @Override
                public void invoke(PointCollection p1, PointCollection p2, PointCollection p3, PointCollection p4, Boolean p5)
                {
                    // frame is final so this anonymous class can read it; the other three
                    // collections and the flag are not used here.
                    terminatePolygon(p1, frame.buckets.getCount() * 2, categorySeriesView);
                }
            },UnknownValuePlotting.DONTPLOT);

            // Update frame version after rasterization so we don't re-rasterize a frame
            categorySeriesView.updateFrameVersion(frame);
        }

        NumericYAxisImplementation yAxis = (NumericYAxisImplementation)fetchYAxis();

        // Opacity is set on every render, dirty or not; the second fill polygon is drawn at half
        // the series fill opacity.
        stepAreaSeriesView.getPolygon0().setOpacity(this.getActualAreaFillOpacity());
        stepAreaSeriesView.getPolygon1().setOpacity(this.getActualAreaFillOpacity() * 0.5);
    }

    @Override
    public CategoryMode getCurrentCategoryMode()
    {
        // Besides returning MODE0, this writes the mode onto the axis itself, so calling it
        // changes axis state.
        if (getCachedXAxis() != null && Caster.dynamicCast(getCachedXAxis(), ISortingAxis.class) != null)
        {
            getCachedXAxis().setCategoryMode(CategoryMode.MODE0);
            return CategoryMode.MODE0;
        }

        return CategoryMode.MODE1;
    }
}
