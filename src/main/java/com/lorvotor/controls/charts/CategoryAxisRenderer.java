package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;

/**
 * The axis renderer class for the category axis.
 */
public class CategoryAxisRenderer extends AxisRendererBase {
	/**
	 * Initializes a new instance of the CategoryAxisRenderer class.
	 * 
	 * @param labelManager_ The label manager of the axis.
	 */
	public CategoryAxisRenderer(AxisLabelManager labelManager_) {
		super(labelManager_);
	}
	
	/**
	 * Returns the interval to use when rendering the labels on the axis.
	 * 
	 * @param parameters The rendering parameters of the axis.
	 * @param interval The calculated interval.
	 * @param minorMultiple The minorMultiple of interval.
	 * @param start The start.
	 * @param end The end.
	 */
	public void getSnapperInfoInternal(AxisRenderingParametersBase parameters_, ByRefParam<Double> interval_, ByRefParam<Integer> minorMultiple_, ByRefParam<Integer> start_, ByRefParam<Integer> end_)
	{
		// Parameters that are not category parameters fall back to MODE0 instead of failing, so
		// the snapper always gets a mode.
		CategoryAxisRenderingParameters cParam_1 = (CategoryAxisRenderingParameters)Caster.dynamicCast(parameters_, CategoryAxisRenderingParameters.class);
		CategoryMode mode_1 = CategoryMode.MODE0;
		
		if (cParam_1 != null)
		{
			mode_1 = cParam_1.getCategoryMode();
		}
		
		LinearCategorySnapper snapper_1 = new LinearCategorySnapper(parameters_.getCurrentRangeInfo().getVisibleMinimum(), parameters_.getCurrentRangeInfo().getVisibleMaximum(), parameters_.getCurrentRangeInfo().getResolution(), parameters_.getInterval(), mode_1);
		
		interval_.value = snapper_1.getInterval();
		
		// The value -1 means no override. Any other value replaces the snapper's interval, and
		// start and end below are computed from whichever interval wins.
		if (parameters_.getCurrentRangeInfo().getIntervalOverride() != -1)
		{
			interval_.value = parameters_.getCurrentRangeInfo().getIntervalOverride();
		}
		
		// Start rounds down and end rounds up so the step range covers the whole visible span. For
		// example, visible 2.5 to 7.2 with actual minimum 0 and interval 2 gives start 1 and end
		// 4.
		double s_1 = Math.floor((parameters_.getCurrentRangeInfo().getVisibleMinimum() - parameters_.getActualMinimumValue()) / interval_.value);
		double e_1 = Math.ceil((parameters_.getCurrentRangeInfo().getVisibleMaximum() - parameters_.getActualMinimumValue()) / interval_.value);
		
		start_.value = (int)s_1;
		end_.value = (int)e_1;
		minorMultiple_.value = (int)snapper_1.getMinorCount();
		
		// This uses the same -1 "no override" rule as the interval override.
		if (parameters_.getCurrentRangeInfo().getMinorCountOverride() != -1)
		{
			minorMultiple_.value = parameters_.getCurrentRangeInfo().getMinorCountOverride();
		}
		
	}
	/**
	 * Gets the label object to display for the provided parameters.
	 * 
	 * @param parameters The current parameters of the axis.
	 * @param value The current value.
	 * @param stepNumber The current step number.
	 * @param interval The current interval on the axis.
	 * @return The label for the current position.
	 */
	protected Object getLabel(AxisRenderingParametersBase parameters_, double value_, int stepNumber_, double interval_)
	{
		CategoryAxisRenderingParameters parameters = (CategoryAxisRenderingParameters)Caster.dynamicCast(parameters_, CategoryAxisRenderingParameters.class);
		
		Object returnValue = null;
		if (parameters == null)
		{ return null; }
		
		int index = -1;
		
		// Intervals of 1 or more are truncated to whole categories. For example, step 3 with
		// interval 2.5 gives index 6.
		if (interval_ >= 1)
		{
			index = stepNumber_ * (int) Math.floor(interval_);
		}
		else
		{
			double idx = stepNumber_ * interval_;
			// With a fractional interval only steps that land on a whole category get an index.
			// With interval 0.5, step 3 gives 1.5 and keeps index -1, while step 4 gives index 2.
			if (((idx * 2) % 2) == 0)
			{
				index = (int)Math.floor(idx);
			}
		}
		
		// An empty axis, or an index outside 0..Count-1 without wrap-around, yields a null label. With wrap-around,
		// Count is subtracted until the index is below Count, so Count 5 and index 12 give 2.
		if (parameters.getCount() > 0 && ((index < parameters.getCount() && index >= 0) || parameters.getWrapAround()))
		{
			while (index >= parameters.getCount() && parameters.getWrapAround())
			{
				index = index - parameters.getCount();
			}
			
			returnValue = getGetLabelForItem().invoke(index);
			
		}
		return returnValue;
	}
	
	
	/**
	 * This draws nothing in MODE0 or when the group count is zero. Otherwise it draws one minor
	 * line per group per category, offset from the scaled category position by the group center,
	 * and the offset is negated on an inverted axis.
	 */
	private void renderMinorLines(AxisRenderingParametersBase parameters_, double end_, int minorMultiple_, double startValue_, int currentStep_, double mod_)
	{
		CategoryAxisRenderingParameters parameters = (CategoryAxisRenderingParameters)Caster.dynamicCast(parameters_, CategoryAxisRenderingParameters.class);
		
		if (parameters.getCategoryMode() == CategoryMode.MODE0 || 0 == parameters.getMode2GroupCount())
		{
			return;
		}
		
		for (int i = 0; i < ((int) end_); i++)
		{
			for (int j = 0; j < parameters.getMode2GroupCount(); j++)
			{
				double groupCenter = getGetGroupCenter().invoke(j, parameters_.getWindowRect(), parameters_.getViewportRect());
				if (parameters.getIsInverted())
				{
					groupCenter = -groupCenter;
				}
				startValue_ = getScaling().invoke(parameters_, i + currentStep_ * end_) + groupCenter;
				
				
				// The minor rendering info is in effect only for this one line call and is cleared
				// right after, so later drawing does not inherit it.
				parameters_.setCurrentRenderingInfo(parameters_.getMinorRenderingInfo());
				getLine().invoke(parameters_, parameters_.getMinor(), startValue_);
				parameters_.setCurrentRenderingInfo(null);
			}
		}
	}
}
