/*
 * Gives the category axis implementation a series is associated with.
 */
package com.lorvotor.controls.charts;

public interface IHasCategoryAxis
{
	CategoryAxisBaseImplementation getAssociatedCategoryAxis();
}
