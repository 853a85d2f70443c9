package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Shape;

/**
 * Per-series render state. The initial fields hold the series' own style, captured by the init
 * methods. The actual fields are the working values: they are reset to the initial ones before
 * each bucket's override, then replaced by the handler's result and by highlighting.
 */
public class CategorySeriesRenderManager
{
	public Brush actualRenderFill;
	public Brush actualRenderOutline;
	public double actualRenderThickness;
	public com.lorvotor.system.uicore.media.DoubleCollection actualRenderDashArray;
	public com.lorvotor.system.uicore.media.PenLineCap actualRenderDashCap;
	public double actualRenderRadiusX;
	public double actualRenderRadiusY;
	public double actualRenderOpacity;

	public double actualRenderMiterLimit;
	public com.lorvotor.system.uicore.media.PenLineCap actualRenderStartCap;
	public com.lorvotor.system.uicore.media.PenLineCap actualRenderEndCap;

	public Brush initialRenderFill;
	public Brush initialRenderOutline;
	public double initialRenderThickness;

	public com.lorvotor.system.uicore.media.DoubleCollection initialRenderDashArray;
	public com.lorvotor.system.uicore.media.PenLineCap initialRenderDashCap;

	public double initialRenderRadiusX;
	public double initialRenderRadiusY;
	public double initialRenderOpacity;
	public double initialRenderMiterLimit;
	public com.lorvotor.system.uicore.media.PenLineCap initialRenderStartCap;
	public com.lorvotor.system.uicore.media.PenLineCap initialRenderEndCap;

	public boolean actualNegativeShape;

	public int bucketSize;
	public int firstBucket;

	public CategoryAxisBaseImplementation actualRenderCategoryAxis;

	public Brush actualMarkerRenderFill;
	public Brush actualMarkerRenderOutline;
	public double actualMarkerRenderOpacity;
	public boolean actualNegativeMarkerShape;

	public Brush initialMarkerRenderFill;
	public Brush initialMarkerRenderOutline;
	public double initialMarkerRenderOpacity;

	private AssigningCategoryStyleEventArgs _categoryOverrideArgs;

	/**
	 * Returns the value so the assignment can be used inline.
	 */
	public AssigningCategoryStyleEventArgs setCategoryOverrideArgs(AssigningCategoryStyleEventArgs tempVar)
	{
		this._categoryOverrideArgs = tempVar;
		return tempVar;
	}

	public AssigningCategoryStyleEventArgs getCategoryOverrideArgs()
	{
		return this._categoryOverrideArgs;
	}

	private AssigningCategoryMarkerStyleEventArgs _categoryMarkerOverrideArgs;

	public AssigningCategoryMarkerStyleEventArgs setCategoryMarkerOverrideArgs(AssigningCategoryMarkerStyleEventArgs tempVar)
	{
		this._categoryMarkerOverrideArgs = tempVar;
		return tempVar;
	}

	public AssigningCategoryMarkerStyleEventArgs getCategoryMarkerOverrideArgs()
	{
		return this._categoryMarkerOverrideArgs;
	}

	public CategorySeriesRenderManager()
	{
	}

	/**
	  Defines the remaining marker render parameters of 
			 a category series.
	 @param series The series render manager owner.
	 @param hasOverrideMarkerHandlers Whether there are attached override handlers for marker appearance stuff.
	 @param getCategoryItems The handler for getting all the items in the category axis.
	 @param bucketSize The bucket size for the category seres, if any.
	 @param firstBucket The starting bucket for the category series, if any.
	 */
	public void initCategoryMarkerRenderSettings(com.lorvotor.controls.charts.MarkerSeriesImplementation series, boolean hasOverrideMarkerHandlers, GetCategoryItemsHandler getCategoryItems, int bucketSize, int firstBucket)
	{
		this.bucketSize = bucketSize;
		this.firstBucket = firstBucket;
		this.actualNegativeMarkerShape = false;

		// marker initial settings
		this.initialMarkerRenderFill = series.getActualMarkerBrush();
		this.initialMarkerRenderOutline = series.getActualMarkerOutline();
		this.initialMarkerRenderOpacity = 1.0;

		// marker actual render settings
		this.actualMarkerRenderFill = this.initialMarkerRenderFill;
		this.actualMarkerRenderOutline = this.initialMarkerRenderOutline;
		this.actualMarkerRenderOpacity = 1.0;
		// Reset on every init so args from an earlier pass never outlive removal of the handlers.
		// The marker pre/post methods read these args without a null check, so they may only run
		// after an init with hasOverrideMarkerHandlers true.
		this.setCategoryMarkerOverrideArgs(null);
		if (hasOverrideMarkerHandlers)
		{
			this.setCategoryMarkerOverrideArgs(new AssigningCategoryMarkerStyleEventArgs());
			// Zero stands when the series has no viewer to read highlighting progress from.
			this.getCategoryMarkerOverrideArgs().setMaxAllSeriesHighlightingProgress(0);
			this.getCategoryMarkerOverrideArgs().setSumAllSeriesHighlightingProgress(0);

			if (series.getSeriesViewer() != null)
			{
				this.getCategoryMarkerOverrideArgs().setMaxAllSeriesHighlightingProgress(series.getSeriesViewer().getHighlightingManager().getMaxMarkerHighlightingProgress());
				this.getCategoryMarkerOverrideArgs().setSumAllSeriesHighlightingProgress(series.getSeriesViewer().getHighlightingManager().getSumMarkerHighlightingProgress());
			}

			this.getCategoryMarkerOverrideArgs().setGetItems(getCategoryItems);
		}
	}


	/**
	  Defines the remaining render parameters of 
			 a category series.
	 @param series The series render manager owner.
	 @param hasOverrideHandlers Whether there are attached override handlers for non-marker appearance stuff.
	 @param actualRenderCategoryAxis The rendered category axis, if any.
	 @param getCategoryItems The handler for getting all the items in the category axis.
	 @param bucketSize The bucket size for the category seres, if any.
	 @param firstBucket The starting bucket for the category series, if any.
	 */
	public void initCategoryRenderSettings(SeriesImplementation series, boolean hasOverrideHandlers, CategoryAxisBaseImplementation actualRenderCategoryAxis, GetCategoryItemsHandler getCategoryItems, int bucketSize, int firstBucket)
	{
		this.bucketSize = bucketSize;
		this.firstBucket = firstBucket;
		this.actualNegativeShape = false;

		// initial settings
		this.initialRenderFill = series.getActualBrush();
		this.initialRenderOutline = series.getActualOutline();
		this.initialRenderThickness = series.getThickness();
		this.initialRenderDashArray = series.getDashArray();
		this.initialRenderDashCap = series.getDashCap();
		// Corner radii always start at 0 rather than coming from the series.
		this.initialRenderRadiusX = 0;
		this.initialRenderRadiusY = 0;
		this.initialRenderOpacity = 1.0;
		this.initialRenderMiterLimit = series.getMiterLimit();
		this.initialRenderStartCap = series.getStartCap();
		this.initialRenderEndCap = series.getEndCap();

		// actual render settings
		this.actualRenderFill = this.initialRenderFill;
		this.actualRenderOutline = this.initialRenderOutline;
		this.actualRenderThickness = this.initialRenderThickness;
		this.actualRenderDashArray = this.initialRenderDashArray;
		this.actualRenderDashCap = this.initialRenderDashCap;
		this.actualRenderRadiusX = this.initialRenderRadiusX;
		this.actualRenderRadiusY = this.initialRenderRadiusY;
		this.actualRenderOpacity = this.initialRenderOpacity;
		this.actualRenderMiterLimit = this.initialRenderMiterLimit;
		this.actualRenderStartCap = this.initialRenderStartCap;
		this.actualRenderEndCap = this.initialRenderEndCap;

		this.actualRenderCategoryAxis = actualRenderCategoryAxis;

		// As with markers, the pre/post category style methods use these args unchecked, so they
		// require an init with hasOverrideHandlers true.
		this.setCategoryOverrideArgs(null);
		if (hasOverrideHandlers)
		{
			this.setCategoryOverrideArgs(new AssigningCategoryStyleEventArgs());
			this.getCategoryOverrideArgs().setMaxAllSeriesHighlightingProgress(0);
			this.getCategoryOverrideArgs().setSumAllSeriesHighlightingProgress(0);

			if (series.getSeriesViewer() != null)
			{
				this.getCategoryOverrideArgs().setMaxAllSeriesHighlightingProgress(series.getSeriesViewer().getHighlightingManager().getMaxHighlightingProgress());
				this.getCategoryOverrideArgs().setSumAllSeriesHighlightingProgress(series.getSeriesViewer().getHighlightingManager().getSumHighlightingProgress());
			}

			this.getCategoryOverrideArgs().setGetItems(getCategoryItems);
		}
	}

	/**
	  Sets the actual appearance of the provided shape.
	 @param renderedShape The targeted rendered shape.
	 @param strokeOnly Whether or not to only set the stroke.
	 @param fillOnly Whether or not to only set the fill or not.
	 @param getHackFill A hack option due to areas using outline as fill.
	 */
	public void setCategoryShapeAppearance(Shape renderedShape, boolean strokeOnly, boolean fillOnly, boolean markerShape, boolean getHackFill)
	{
		Brush finalFill = this.actualRenderFill;
		// Uses the outline brush as the fill. In strokeOnly mode this same brush also goes to the
		// stroke.
		if (getHackFill)
		{
			finalFill = this.actualRenderOutline;
		}


		// fillOnly touches only fill and opacity, leaving the shape's stroke thickness, dash array
		// and dash cap as they were.
		if (fillOnly)
		{
			renderedShape.setFill(finalFill);
		}
		else
		{

			if (strokeOnly)
			{
				renderedShape.setStroke(finalFill);
			}
			else
			{

				renderedShape.setFill(finalFill);
				renderedShape.setStroke(this.actualRenderOutline);
			}

			renderedShape.setStrokeThickness(this.actualRenderThickness);
			renderedShape.setStrokeDashArray(this.actualRenderDashArray);
			// actualRenderDashCap must be non-null whenever fillOnly is false.
			renderedShape.setStrokeDashCap(this.actualRenderDashCap.getValue());

		}

		// Opacity is applied in every mode.
		renderedShape.setOpacity(this.actualRenderOpacity);

	}


	/**
	  Sets the actual appearance of the provided marker.
	 @param renderedMarker The targeted rendered marker.
	 @param context The data context for the marker to render for.
	 */
	public void setCategoryMarkerAppearance(Marker renderedMarker, DataContext context)
	{

		renderedMarker.setOpacity(this.actualMarkerRenderOpacity);
		context.setItemBrush(this.actualMarkerRenderFill);
		context.setActualItemBrush(context.getItemBrush());
		context.setOutline(this.actualMarkerRenderOutline);
		// Marker outline thickness is fixed at 0.5 whatever the series thickness.
		context.setThickness(0.5);

	}



	/**
	  Returns the bucket start and end points.
	 @param count The total items in the series.
	 @param curBucket The bucket to get the bounds of.
	 @return The absolute start and end index of the bucket.
	 */
	protected int[] getBucketBounds(int count, int curBucket)
	{
		int bucketStart = 0;
		int bucketEnd = 0;
		int size = this.bucketSize;

		int lastIndex = count - 1;
		// curBucket counts from firstBucket, and both bounds are clamped to the last index before
		// and after the offset. Example: bucketSize 10, firstBucket 2, count 55, curBucket 3 gives
		// 30..39 first, then 50..54. With count 0 both bounds come out -1.
		bucketStart = Math.min(curBucket * size, lastIndex);
		bucketEnd = Math.min(bucketStart + size - 1, lastIndex);

		bucketStart = Math.min(bucketStart + this.firstBucket * this.bucketSize, lastIndex);
		bucketEnd = Math.min(bucketEnd + this.firstBucket * this.bucketSize, lastIndex);
		return new int[] { bucketStart, bucketEnd };
	}


	/**
	  Apply highlight render override render settings.
	 @param info The highlight info to apply.
	 */
	protected void applyHighlightingStyle(HighlightingInfo info)
	{
		if (info == null)
		{
			return;
		}

		// Only half the progress is used, so progress 1.0 lightens by 0.5.
		double progress = info.getProgress() * 0.5;
		this.actualRenderFill = this.getBrightenedBrush(this.actualRenderFill, progress);
		this.actualRenderOutline = this.getBrightenedBrush(this.actualRenderOutline, progress);
	}


	/**
	  Returns the given brush lightened by the given factor.
	 @param completedPass The brush we want to get a lighter variant for.
	 @param amount How much to lighten.
	 */
	protected Brush getBrightenedBrush(Brush completedPass, double amount)
	{

		// A null brush is returned as is, so an unset fill or outline stays unset.
		if (completedPass == null)
		{
			return completedPass;
		}

		completedPass = com.lorvotor.BrushUtil.getLightened(completedPass, amount);
		return completedPass;
	}

	/**
	  Apply marker highlight render override render settings.
	 @param info The highlight info to apply.
	 */
	protected void applyMarkerHighlightingStyle(HighlightingInfo info)
	{
		if (info == null)
		{
			return;
		}

		double progress = info.getProgress() * 0.5;
		this.actualMarkerRenderFill = this.getBrightenedBrush(this.actualMarkerRenderFill, progress);
		this.actualMarkerRenderOutline = this.getBrightenedBrush(this.actualMarkerRenderOutline, progress);
	}

	/**
	  Populate start and end bounds of event args depending on situation.
	 */
	protected void populateArgsBounds(AssigningCategoryStyleEventArgsBase args, boolean categoryAxisIsDateTime, List__1<float[]> values, int curBucket, int count, CategoryAxisBaseImplementation axis, ScalerParams categoryParams, boolean isDropPlacing, boolean isMarkers)
	{
		// -1 marks a single bucket covering the whole series. On a date axis the range is the
		// axis's actual minimum and maximum; otherwise it is indexes 0 to count - 1.
		if (curBucket == -1)
		{

			// if we have everything in 1 bucket, it is the entire set

			if (categoryAxisIsDateTime)
			{
				args.setHasDateRange(true);
				// This branch casts the axis, so a caller flagging a date axis must pass a
				// CategoryDateTimeXAxisImplementation.
				args.setStartDate(((CategoryDateTimeXAxisImplementation)axis).getActualMinimumValue());
				args.setEndDate(((CategoryDateTimeXAxisImplementation)axis).getActualMaximumValue());
			}
			else
			{
				args.setHasDateRange(false);
				args.setStartIndex(0);
				args.setEndIndex(count - 1);
			}
		}
		else
		{
			if (categoryAxisIsDateTime)
			{
				// The first float of a bucket is its scaled category position. The next bucket's
				// position ends the range, so the last bucket's range starts and ends on its own
				// date.
				long curDateUnscaled = (long)(axis.getUnscaledValue(values.inner[curBucket][0], categoryParams));
				long nextDateUnscaled = ((curBucket + 1) < values.getCount()) ? (long)(axis.getUnscaledValue(values.inner[curBucket + 1][0], categoryParams)) : curDateUnscaled;

				args.setHasDateRange(true);
				args.setStartDate(com.lorvotor.DateHelpers.getDate(curDateUnscaled));
				args.setEndDate(com.lorvotor.DateHelpers.getDate(nextDateUnscaled));

				if (axis.getIsInverted())
				{
					java.util.Calendar tempDate = args.getEndDate();
					args.setEndDate(args.getStartDate());
					args.setStartDate(tempDate);
				}

				// Markers map one bucket to one item, so the index range is curBucket alone,
				// without the firstBucket offset.
				if (isMarkers)
				{
					args.setStartIndex(curBucket);
					args.setEndIndex(curBucket);
				}
				else
				{
					int[] bucketBounds = this.getBucketBounds(count, curBucket);
					args.setStartIndex(bucketBounds[0]);
					args.setEndIndex(bucketBounds[1]);
				}
			}
			else
			{
				if (isMarkers)
				{
					args.setStartIndex(curBucket);
					args.setEndIndex(curBucket);
				}
				else
				{
					int[] bucketBounds = this.getBucketBounds(count, curBucket);
					args.setHasDateRange(false);
					args.setStartIndex(bucketBounds[0]);
					args.setEndIndex(bucketBounds[1]);

				}
			}
		}
	}


	/**
	  All the stuff that happens in a package before a user's attached overrides that 
			 edit category series properties happen.
	 */
	public void prePerformCategoryStyleOverride(List__1<float[]> values, int curBucket, int count, CategoryAxisBaseImplementation axis, ScalerParams categoryParams, boolean isDropPlacing, boolean considerMultiDate)
	{

		// reset render accumulation settings
		this.actualRenderFill = this.initialRenderFill;
		// Only values the handler can change are reset. Miter limit and caps are never overwritten
		// after init, so they keep their initial values.
		this.actualRenderOutline = this.initialRenderOutline;
		this.actualRenderThickness = this.initialRenderThickness;
		this.actualRenderDashArray = this.initialRenderDashArray;
		this.actualRenderDashCap = this.initialRenderDashCap;
		this.actualRenderRadiusX = this.initialRenderRadiusX;
		this.actualRenderRadiusY = this.initialRenderRadiusY;
		this.actualRenderOpacity = this.initialRenderOpacity;

		// prep category overrides
		AssigningCategoryStyleEventArgs catOverride = this.getCategoryOverrideArgs();

		// getIsSorting decides whether the args get a date range.
		this.populateArgsBounds(catOverride, axis.getIsSorting(), values, curBucket, count, axis, categoryParams, isDropPlacing, false);
		catOverride.setFill(this.actualRenderFill);
		catOverride.setStroke(this.actualRenderOutline);
		catOverride.setStrokeThickness(this.actualRenderThickness);
		catOverride.setStrokeDashArray(this.actualRenderDashArray);
		catOverride.setStrokeDashCap(this.actualRenderDashCap);
		catOverride.setRadiusX(this.actualRenderRadiusX);
		catOverride.setRadiusY(this.actualRenderRadiusY);
		catOverride.setOpacity(this.actualRenderOpacity);
		catOverride.setIsNegativeShape(this.actualNegativeShape);
		// Cleared per bucket so one handler's claim on highlighting does not carry over to the
		// next bucket.
		catOverride.setHighlightingHandled(false);
	}

	/**
	  All the stuff that happens in a package after a user's attached overrides that 
			 edit category series properties happen, except for the updating of bucketed values.
	 */
	public void postPerformCategoryStyleOverride(HighlightingInfo highlightInfo, boolean isDesignMode, boolean isHighlightingEnabled)
	{

		AssigningCategoryStyleEventArgs catOverride = this.getCategoryOverrideArgs();
		// Whatever the handler left in the args becomes the render style. These casts throw if it
		// stored a value of another type.
		this.actualRenderFill = (Brush)catOverride.getFill();
		this.actualRenderOutline = (Brush)catOverride.getStroke();
		this.actualRenderThickness = catOverride.getStrokeThickness();
		this.actualRenderDashArray = (com.lorvotor.system.uicore.media.DoubleCollection)catOverride.getStrokeDashArray();
		this.actualRenderDashCap = (com.lorvotor.system.uicore.media.PenLineCap)catOverride.getStrokeDashCap();
		this.actualRenderRadiusX = catOverride.getRadiusX();
		this.actualRenderRadiusY = catOverride.getRadiusY();
		this.actualRenderOpacity = catOverride.getOpacity();

		// Highlighting lightens the handler's result, not the initial style. It is skipped when
		// the handler marked it handled, and in design mode.
		if (isHighlightingEnabled && !catOverride.getHighlightingHandled() && !isDesignMode)
		{
			this.applyHighlightingStyle(highlightInfo);
		}
	}


	/**
	  All the stuff that happens in a package before a user's attached overrides that 
			 edit category marker series properties happen.
	 */
	public void prePerformCategoryMarkerStyleOverride(List__1<float[]> values, int curBucket, int count, CategoryAxisBaseImplementation axis, ScalerParams categoryParams, boolean isDropPlacing, boolean considerMultiDate)
	{
		this.actualMarkerRenderFill = this.initialMarkerRenderFill;
		this.actualMarkerRenderOutline = this.initialMarkerRenderOutline;
		this.actualMarkerRenderOpacity = this.initialMarkerRenderOpacity;
		// prep category overrides
		AssigningCategoryMarkerStyleEventArgs catOverride = this.getCategoryMarkerOverrideArgs();
		// Passing true limits marker args to a single item index.
		this.populateArgsBounds(catOverride, axis.getIsSorting(), values, curBucket, count, axis, categoryParams, isDropPlacing, true);
		catOverride.setFill(this.actualMarkerRenderFill);
		catOverride.setStroke(this.actualMarkerRenderOutline);
		catOverride.setOpacity(this.actualMarkerRenderOpacity);
		catOverride.setIsNegativeShape(this.actualNegativeMarkerShape);
		catOverride.setHighlightingHandled(false);
	}

	/**
	  All the stuff that happens in a package after a user's attached overrides that 
			 edit category series marker properties happen.
	 */
	public void postPerformCategoryMarkerStyleOverride(HighlightingInfo highlightInfo, boolean isDesignMode, boolean isHighlightingEnabled)
	{
		AssigningCategoryMarkerStyleEventArgs catOverride = this.getCategoryMarkerOverrideArgs();

		this.actualMarkerRenderFill = (Brush)catOverride.getFill();
		this.actualMarkerRenderOutline = (Brush)catOverride.getStroke();
		this.actualMarkerRenderOpacity = catOverride.getOpacity();

		if (isHighlightingEnabled && !catOverride.getHighlightingHandled() && !isDesignMode)
		{
			this.applyMarkerHighlightingStyle(highlightInfo);
		}

	}

}
