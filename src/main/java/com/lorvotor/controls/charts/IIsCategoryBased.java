package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.util.IDetectsCollisions;

/**
 * A category-based series as its frame preparer sees it: scalers, category mode and marker
 * collision detection.
 */
public interface IIsCategoryBased
{
	CategoryMode getCurrentCategoryMode();

	ICategoryScaler getScaler();

	IScaler getYScaler();

	int getCurrentMode2Index();

	boolean getUseHighMarkerFidelity();

	IDetectsCollisions provideCollisionDetector();
}
