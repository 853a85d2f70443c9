/*
 * Exposes the paired high and low double columns of a category series.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

public interface IHasHighLowValueCategory
{
	IList__1<Double> getCategoryHighColumn();

	IList__1<Double> getCategoryLowColumn();
}
