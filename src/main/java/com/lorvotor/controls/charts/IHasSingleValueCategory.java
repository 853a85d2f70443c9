/*
 * Exposes one column of Double values, the category value column.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

public interface IHasSingleValueCategory
{
	IList__1<Double> getCategoryValueColumn();
}
