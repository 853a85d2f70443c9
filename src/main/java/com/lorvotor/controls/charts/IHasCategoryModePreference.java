/*
 * Gives the category mode an implementer prefers for a given axis.
 */
package com.lorvotor.controls.charts;

public interface IHasCategoryModePreference
{
	CategoryMode modePreference(CategoryAxisBaseImplementation axis);
}
