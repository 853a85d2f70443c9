/*
 * Turns a point list into another point list, guided by a tolerance.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;

public interface IFlattener
{
	IList__1<Point> flatten(IList__1<Point> points, double tolerance);
}
