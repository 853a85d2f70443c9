/*
 * Prepares frames for a bar series by adding two steps to the category frame preparer: placing
 * markers and building the trend line. prepareMarker takes one projected point and rejects it if a
 * coordinate is NaN or infinite, or if its box overlaps a marker already placed in the collider;
 * otherwise it records the point and updates the marker template. prepareTrendline collects the
 * series values, reorders them by the sorting scaler's indices when those exist, and passes them
 * to the trend line preparer with the bucket and viewport settings. The constructors take the
 * trend line host and the values provider from the style source when it supplies them, and use
 * defaults otherwise.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.ListCaster;
import com.lorvotor.controls.charts.util.IDetectsCollisions;
import com.lorvotor.controls.charts.util.SafeSortedReadOnlyDoubleCollection;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.Rect;

public class BarFramePreparer extends CategoryFramePreparer
{
	protected boolean prepareMarker(CategoryFrame frame, float[] vals, 
						  IDetectsCollisions collider, 
						  int index, 
						  int bucket, 
						  int direction) {
		// vals holds the y coordinate at index 0 and the x coordinate at index 1.
		double xPos = vals[1];//the x value
		double yPos = vals[0];//the y value

		// The 11-by-11 box is centered on the point, so a marker at (100, 40) covers 95 to 106
		// horizontally and 35 to 46 vertically.
		Rect collisionRect = new Rect(xPos - 5, yPos - 5, 11, 11);
		// The finiteness checks run before tryAdd, so a non-finite point never takes space in the
		// collider; on a false return frame.markers is left unchanged.
		if (Double.isNaN(xPos) || Double.isNaN(yPos) || Double.isInfinite(xPos) || Double.isInfinite(yPos) || !collider.tryAdd(collisionRect))
		{
			return false;//prevent intersection of markers.
		}

		frame.markers.add(new Point(xPos, yPos));
		this.getMarkersHost().updateMarkerTemplate(bucket, index, direction);
        return true;
	}
	protected void prepareTrendline(final PreparationParams p, ValuesHolder vals, double offset)
	{
		// The trend line is built only when a type other than NONE is chosen, a preparer exists
		// and the period is at least 1; otherwise frame.trend is not touched.
		if (this.getTrendlineHost().getTrendLineType()	!= TrendLineType.NONE && this.getTrendlineHost().getTrendlinePreparer() != null && this.getTrendlineHost().getTrendLinePeriod() >= 1)
		{
			// The category scaler and the value scaler each get their own params so that each
			// keeps its own inversion flag; both use the same window and viewport.
			final ScalerParams sParams = new ScalerParams(p.getWindowRect(), p.getViewportRect(), p.getScaler().getIsInverted());
			final ScalerParams yParams = new ScalerParams(p.getWindowRect(), p.getViewportRect(), p.getYScaler().getIsInverted());
			// This cast requires the values holder of a bar series to be a SingleValuesHolder; any
			// other holder type throws ClassCastException.
			IList__1<Double> inputVals = (((SingleValuesHolder) vals).getValues());
			if (p.getSortingScaler() != null && p.getSortingScaler().getSortedIndices() != null)
			{
				// With the sorted indices applied, the trend line reads values in the axis's
				// sorted order rather than in source order.
				inputVals = new SafeSortedReadOnlyDoubleCollection(inputVals, ListCaster.<Integer>toIListInt(p.getSortingScaler().getSortedIndices()));
			}
			TrendResolutionParams params = new TrendResolutionParams();
			params.setBucketSize(p.getBucketSize());
			params.setFirstBucket(p.getFirstBucket());
			params.setLastBucket(p.getLastBucket());
			params.setOffset(offset);
			params.setResolution(p.getResolution());
			params.setViewport(p.getViewportRect());
			if (this.getTrendlineHost().getTrendLineType() != TrendLineType.NONE)
			{
				// The first function maps values through the value scaler (p.getYScaler) and the
				// second maps positions through the category scaler (p.getScaler); the frame's
				// trend collection is the output target.
				this.getTrendlineHost().getTrendlinePreparer().prepareLine(p.getFrame().trend, this.getTrendlineHost().getTrendLineType(), inputVals, this.getTrendlineHost().getTrendLinePeriod(),
				
                    new Func__2<Double, Double>() {
                        @Override
						public Double invoke(Double value) {
							return p.getYScaler().getScaledValue(value, yParams);
						}
                    },
                    new Func__2<Double, Double>() {
                        @Override
						public Double invoke(Double value) {
							return p.getScaler().getScaledValue(value, sParams);
						}
                    }, params);
			}
		}
	}
    public BarFramePreparer(IIsCategoryBased styleSource)
    {
        // A single style source fills every role, each obtained by a dynamic cast to the matching
        // capability interface.
        this(styleSource, (ISupportsMarkers)Caster.dynamicCast((styleSource), ISupportsMarkers.class), (IProvidesViewport)Caster.dynamicCast((styleSource), IProvidesViewport.class), (ISupportsErrorBars)Caster.dynamicCast((styleSource), ISupportsErrorBars.class), (IBucketizer)Caster.dynamicCast((styleSource), IBucketizer.class));
    }
    public BarFramePreparer(IIsCategoryBased styleSource, ISupportsMarkers markers, IProvidesViewport viewport, ISupportsErrorBars errorBars, IBucketizer bucketSource)
    {
        super(styleSource, markers, viewport, errorBars, bucketSource);
		// The default host is set first, so a trend line host exists even when the style source
		// does not implement IHasCategoryTrendline.
		this.setTrendlineHost(new DefaultCategoryTrendlineHost());
		if (Caster.dynamicCast((styleSource), IHasCategoryTrendline.class) != null)
		{
			this.setTrendlineHost((IHasCategoryTrendline)Caster.dynamicCast((styleSource), IHasCategoryTrendline.class));
		}
		this.setValuesProvider(new DefaultSingleValueProvider());
		if (Caster.dynamicCast((styleSource), IHasSingleValueCategory.class) != null)
		{
			this.setValuesProvider((IHasSingleValueCategory)Caster.dynamicCast((styleSource), IHasSingleValueCategory.class));
		}
    }
}
