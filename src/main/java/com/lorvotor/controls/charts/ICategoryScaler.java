package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

/**
 * A category axis as a series sees it: besides scaling, the category layout.
 */
public interface ICategoryScaler extends IScaler
{
	CategoryMode getScalerCategoryMode();

	double getScalerCategorySize(Rect window, Rect viewport);

	double getScalerGroupCenter(int index, Rect window, Rect viewport);
}
