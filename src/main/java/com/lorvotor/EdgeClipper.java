package com.lorvotor;

import com.lorvotor.system.NotSupportedException;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * One stage of a Sutherland-Hodgman clipper: points added here are clipped against one edge and
 * written on to dst. A closed shape also gets its closing edge, from the last point back to the
 * first, when clear ends the shape. clear then passes on to the next clipper of the chain; it never
 * clears dst itself, which may be the caller's target. The list members other than add and clear
 * are not supported.
 */
public abstract class EdgeClipper implements IList__1<Point>
{
	public double edge;

	public boolean isClosed;

	private IList__1<Point> dst;

	private EdgeClipper nextClipper;

	private Point first;

	private Point previous;

	public IList__1<Point> setDst(IList__1<Point> value)
	{
		dst = value;
		return value;
	}

	public EdgeClipper setNextClipper(EdgeClipper value)
	{
		nextClipper = value;
		return value;
	}

	protected abstract boolean isInside(Point point);

	protected abstract Point intersection(Point from, Point to);

	public void add(Point point)
	{
		if (first == null)
		{
			first = point;
			// A closed shape emits its first point with the closing edge instead.
			if (!isClosed && isInside(point))
			{
				dst.add(point);
			}
		}
		else
		{
			clipEdge(previous, point);
		}
		previous = point;
	}

	private void clipEdge(Point from, Point to)
	{
		boolean fromInside = isInside(from);
		boolean toInside = isInside(to);
		if (fromInside != toInside)
		{
			dst.add(intersection(from, to));
		}
		if (toInside)
		{
			dst.add(to);
		}
	}

	public void clear()
	{
		if (isClosed && first != null)
		{
			clipEdge(previous, first);
		}
		first = null;
		previous = null;
		if (nextClipper != null)
		{
			nextClipper.clear();
		}
	}

	public int getCount()
	{
		throw new NotSupportedException();
	}

	public Point getItem(int index)
	{
		throw new NotSupportedException();
	}

	public Point setItem(int index, Point value)
	{
		throw new NotSupportedException();
	}

	public boolean contains(Point item)
	{
		throw new NotSupportedException();
	}

	public boolean remove(Point item)
	{
		throw new NotSupportedException();
	}

	public IEnumerator__1<Point> getEnumerator()
	{
		throw new NotSupportedException();
	}

	public IEnumerator getEnumeratorObject()
	{
		throw new NotSupportedException();
	}
}
