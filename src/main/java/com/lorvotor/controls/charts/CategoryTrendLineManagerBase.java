package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__4;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.controls.Canvas;

/**
 * Base class for TrendLineManager objects that provide the more specialized
 * prepareLine callback.
 */
public abstract class CategoryTrendLineManagerBase extends TrendLineManagerBase__1<Double> implements IPreparesCategoryTrendline
{
    public CategoryTrendLineManagerBase()
    {
        // The generic base needs the element type at runtime.
        super(new TypeInfo(Double.class));
    }

/**
 * Selects the correct TrendLineManagerBase for the axis.
 * @param alreadyCastDuplicate
 * @param xAxis
 * @param indicatorTopLayer
 * @param series
 */
public static CategoryTrendLineManagerBase selectManager(final CategoryTrendLineManagerBase alreadyCastDuplicate, final CategoryAxisBaseImplementation xAxis, Canvas indicatorTopLayer, SeriesImplementation series)
{
    // A local state class lets the anonymous callbacks below write shared fields, which captured
    // locals cannot do.
    class SelectManagerState
    {
        public int sortedIndex;
        public ISortingAxis axis;
        public CategoryAxisBaseImplementation xAxis;
        public ScalerParams xParams;
    };
    final SelectManagerState state = new SelectManagerState();
    state.xAxis = xAxis;
    // pick and initialize the trend line manager for this series
    if (state.xAxis != null && Caster.dynamicCast(state.xAxis, ISortingAxis.class) != null)
    {
        if (alreadyCastDuplicate != null)
            alreadyCastDuplicate.detach();

        // we use a specialized trend line manager
        // in order to resolve x values in sorted order
        CategoryTrendLineManagerBase manager = new SortingTrendLineManager(new Func__2<Integer, Double>()
        { public Double invoke(Integer i) {
            state.sortedIndex = i;
            state.axis = (ISortingAxis)Caster.dynamicCast(state.xAxis, ISortingAxis.class);
            if (state.axis != null)
            {
                // Indices past the end map to the last sorted position. With no sorted indices, i
                // becomes -1 and the lookup fails.
                i = Math.min(i, state.axis.getSortedIndices().getCount() - 1);
                state.sortedIndex = state.axis.getSortedIndices().inner[i];
            }

            return state.axis.getUnscaledValueAt(state.sortedIndex);
        }},
        new Func__4<Double, Rect, Rect, Double>()
        { public Double invoke(Double scaledValue, Rect window, Rect viewport)
        {
            state.xParams = new ScalerParams(window, viewport, state.xAxis.getIsInverted());
            return state.xAxis.getUnscaledValue(scaledValue, state.xParams);
        }});
        manager.attachPolyLine(indicatorTopLayer, series);
        return manager;
    }
    else if (Caster.dynamicCast(alreadyCastDuplicate, CategoryTrendLineManager.class) == null)
    {
        if (alreadyCastDuplicate != null)
            alreadyCastDuplicate.detach();

        CategoryTrendLineManagerBase manager = new CategoryTrendLineManager();
        manager.attachPolyLine(indicatorTopLayer, series);
        return manager;
    }
    // The manager is returned as passed and stays attached; null is returned only when null was
    // passed in and the other branches did not run.
    return alreadyCastDuplicate;
}

/**
 * Calculates the trendline points for a category axis and writes them
 * to the output list.
 * @param trendPointsOutput The TrendPoints calculated.
 * @param trendType The type of trend to be calculated.
 * @param valueColumn The column from which average values will be taken.
 * @param globalIndex The global index of the first seriesPoint used to prepopulate the calculation.
 * @param xScaler The scaler instance by which to transform the trend in the x direction.
 * @param yScaler The scaler instance by which to transform the trend in the y direction.
 * @param resolutionParams The bucket range, bucket size and offset to use.
 */
    @Override
    abstract public void prepareLine(List__1<Point> trendPointsOutput, TrendLineType trendType, IList__1<Double> valueColumn, int globalIndex, Func__2<Double, Double> xScaler, Func__2<Double, Double> yScaler, TrendResolutionParams resolutionParams);
}
