/*
 * Groups a bar series' values into buckets of consecutive item indices along the Y axis, giving
 * one centre position and a minimum-maximum range per bucket. calculateBuckets derives bucketSize,
 * firstBucket and lastBucket from the Y range visible in the viewport. cacheValues must run before
 * getBucket, which reads the cached value column, and unCacheValues releases the array afterwards.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.system.uicore.Rect;

public class BarBucketCalculator extends CategoryBucketCalculator
{
    private BarSeriesView _barView;
    protected BarSeriesView setBarView(BarSeriesView value)
    {
        this._barView = value;
        return value;
    }
    protected BarSeriesView getBarView()
    {
        return this._barView;
    }
    public BarBucketCalculator(BarSeriesView barView)
    {
        super(barView);
        this.setBarView(barView);
    }
    /**
     * bucketSize is 0 when either rect is empty, there is no Y axis, or there are no items.
     * Otherwise the viewport edges are turned into unscaled Y values, with the edges swapped when
     * the axis is not inverted. bucketSize is floor((valY2 - valY1 + 1) * wi / height), and never
     * below 1. For example, a range of 0 to 99 with wi 2 and a height of 100 gives a size of 2, a
     * first bucket of 0 (one before floor(0/2), clamped to 0) and a last bucket of ceil(99/2),
     * which is 50.
     */
    public void calculateBuckets(double wi)
    {
        Rect plotRect = this.getView().getWindowRect();
        Rect viewport = this.getView().getViewport();
        IFastItemsSource source = this.getView().getCategoryModel().getFastItemsSource();
        if (plotRect.getIsEmpty() || viewport.getIsEmpty() || getBarView().getBarModel().getYAxis() == null || source == null || source.getCount() == 0)
        {
            this.bucketSize = 0;
        }
        else
        {
            BarSeriesImplementation serModel = (BarSeriesImplementation) Caster.dynamicCast(this.getView().getCategoryModel(), BarSeriesImplementation.class);
            
            double valY1 = Math.floor(serModel.getYAxis().getUnscaledValue(viewport._top, plotRect, viewport, CategoryMode.MODE0));
            double valY2 = Math.ceil(serModel.getYAxis().getUnscaledValue(viewport._bottom, plotRect, viewport, CategoryMode.MODE0));
            if (!serModel.getYAxis().getIsInverted())
            {
                valY2 = Math.ceil(serModel.getYAxis().getUnscaledValue(viewport._top, plotRect, viewport, CategoryMode.MODE0));
                valY1 = Math.floor(serModel.getYAxis().getUnscaledValue(viewport._bottom, plotRect, viewport, CategoryMode.MODE0));
            }
            this.bucketSize = (int)Math.max(1, Math.floor(((valY2 - valY1) + 1) * wi / viewport._height));
            this.firstBucket = (int)Math.max(0, Math.floor(valY1 / this.bucketSize) - 1);
            this.lastBucket = (int)Math.ceil(valY2 / this.bucketSize);
        }
    }
    /**
     * The start index is clamped to the last item, and the stop index is start plus size minus
     * one, also clamped. For example, size 2, bucket 3 and 7 items give 6 to 6. The first value
     * seeds the minimum and maximum. If it is NaN, the next value seeds them again, and once
     * seeded, NaN values are skipped. The result is the centre index, the minimum and the maximum,
     * with NaN for both when every value is NaN.
     */
    public float[] getBucket(int bucketIndex)
    {
        int count = this._values.length;
        double aggregatedMinimum = Double.NaN;
        double aggregatedMaximum = Double.NaN;
        int innerStartIndex = bucketIndex * this.bucketSize;
        innerStartIndex = Math.min(innerStartIndex, count - 1);
        int innerStopIndex = Math.min(innerStartIndex + this.bucketSize - 1, count - 1);
        for (int index = innerStartIndex; index <= innerStopIndex; ++index)
        {
            double value = this._values[index];
            if (!Double.isNaN(aggregatedMinimum))
            {
                if (!Double.isNaN(value))
                {
                    aggregatedMinimum = Math.min(aggregatedMinimum, value);
                    aggregatedMaximum = Math.max(aggregatedMaximum, value);
                }
            }
            else
            {
                aggregatedMinimum = value;
                aggregatedMaximum = aggregatedMinimum;
            }
        }
        if (!Double.isNaN(aggregatedMinimum))
        {
            float[] coordinates = new float[3];
            coordinates[0] = (float)((innerStartIndex + innerStopIndex) * 0.5);
            coordinates[1] = (float)aggregatedMinimum;
            coordinates[2] = (float)aggregatedMaximum;
            return coordinates;
        }
        else
        {
            float[] coordinates = new float[3];
            coordinates[0] = (float)((innerStartIndex + innerStopIndex) * 0.5);
            coordinates[1] = Float.NaN;
            coordinates[2] = Float.NaN;
            return coordinates;
        }
    }
    private double[] _values;
    /**
     * getBucket indexes this array directly, so it must be cached before any bucket is read.
     */
    public void cacheValues()
    {
        this._values = (double[])this.getBarView().getBarModel().getValueColumn().asArray();
    }
    public void unCacheValues()
    {
        this._values = null;
    }
}
