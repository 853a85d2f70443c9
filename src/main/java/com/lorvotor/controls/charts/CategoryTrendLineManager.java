package com.lorvotor.controls.charts;

import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * TrendLineManager for use with CategoryAxis.
 * In this case, x and y values for the trendline are based on the index of the data value
 * in the series' FastItemsSource.
 */
public class CategoryTrendLineManager extends CategoryTrendLineManagerBase
{
    /**
     * Holder for values the anonymous callbacks read; it is held through a final reference so they
     * can capture it.
     */
    class PrepareLineState
    {
        public IList__1<Double> valueColumn;
        public Func__2<Double, Double> scaleX;
    }

/**
 * Creates an instance of the CategoryTrendLineManager class.
 */
public CategoryTrendLineManager()
{
    
}

/**
 * Second stage in the trend calculation process, executing the TrendFitCalculator or TrendAverageCalculator.
 * @param trendPointsOutput The list in which to receive the output.
 * @param trendType The type of trend to be calculated.
 * @param valueColumn The column from which the values will be taken.
 * @param globalIndex The global index of the first seriesPoint used to prepopulate the calculation.
 * @param xScaler The scaler by which to transform the trend in the x direction.
 * @param yScaler The scaler by which to transform the trend in the y direction.
 * @param resolutionParams The bucket range, bucket size and offset to use.
 */
public void prepareLine(List__1<Point> trendPointsOutput, TrendLineType trendType, IList__1<Double> valueColumn, int globalIndex, Func__2<Double, Double> xScaler, Func__2<Double, Double> yScaler, TrendResolutionParams resolutionParams)
{
    final PrepareLineState state = new PrepareLineState();
    state.valueColumn = valueColumn;
    state.scaleX = xScaler;
    // The first and last buckets are converted to data indices. For example, firstBucket 2,
    // lastBucket 8 and bucketSize 5 give 10 and 40. Both get +1 when passed to the fit, because
    // the fit works in 1-based x.
    double trendPointResolution = (double)resolutionParams.getFirstBucket() * resolutionParams.getBucketSize();
    double trendPointCount = (double)resolutionParams.getLastBucket() * resolutionParams.getBucketSize();

    List__1<Point> trendPoints = new List__1<Point>(new TypeInfo(Point.class));

    // NONE clears the coefficients and trend column and returns before flattening, so
    // trendPointsOutput is left as it was.
    if (trendType == TrendLineType.NONE)
    {
        this.setTrendCoefficients(null);
        this.getTrendColumn().clear();
        return;
    }

    if (isFit(trendType))
    {
        this.getTrendColumn().clear();
        // The previous coefficients are handed to the fit. The trend column is cleared because
        // this path does not fill it.
        double[] trendCoefficients = this.getTrendCoefficients();
        // x values are 1-based indices
        this.setTrendCoefficients(TrendFitCalculator.calculateFit(trendPoints, trendType, resolutionParams, trendCoefficients, state.valueColumn.getCount(), new Func__2<Integer, Double>()
        { public Double invoke(Integer x) {
            return (double)(x + 1);
        }},
        new Func__2<Integer, Double>()
        { public Double invoke(Integer x) {
            return state.valueColumn.getItem(x);
        }},
        new Func__2<Double, Double>()
        { public Double invoke(Double x) {
            // Undoes the 1-based shift before scaling, so fitted points land on the 0-based index
            // positions.
            return state.scaleX.invoke(x - 1.0);
        }},
        yScaler, trendPointResolution + 1.0, trendPointCount + 1.0));
    }


    if (isAverage(trendType))
    {
        // The average path keeps no coefficients; its results go into the trend column instead.
        this.setTrendCoefficients(null);
        TrendAverageCalculator.calculateSingleValueAverage(trendType, ListCaster.toIListDouble(this.getTrendColumn()), state.valueColumn, globalIndex);

        // prepopulate the series points with the calculation results
        for (int xResolution = resolutionParams.getFirstBucket();
                    xResolution <= resolutionParams.getLastBucket();
                    xResolution++)
        {
            // get the starting element
            int startIndex = xResolution * resolutionParams.getBucketSize();

            // Buckets that start outside the trend column contribute no point.
            if (startIndex < 0 ||
                    startIndex >= this.getTrendColumn().getCount())
                // filter out out-of-range index
                continue;

            double x = xScaler.invoke((double)startIndex);
            double y = yScaler.invoke(this.getTrendColumn().inner[startIndex]);
            Point point = new Point(x + resolutionParams.getOffset(), y);

            trendPoints.add(point);
        }
    }


        // flatten trend points to output
        flattenTrendLine(trendPoints, resolutionParams, trendPointsOutput);
}
}
