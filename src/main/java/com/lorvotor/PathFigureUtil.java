/*
 * Builds new path figure objects that mirror existing ones. The collection overload walks the
 * source figures in order and hands each one to the single-figure overload. That overload rebuilds
 * each line, polyline and arc segment as a fresh segment object in a new segment collection. It
 * then copies the figure's closed, filled and start point settings onto a new figure.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathFigureCollection;
import com.lorvotor.system.uicore.media.PathSegment;
import com.lorvotor.system.uicore.media.PathSegmentCollection;
import com.lorvotor.system.uicore.media.PathSegmentType;
import com.lorvotor.system.uicore.media.PolyLineSegment;

//START Class
public class PathFigureUtil
{

	/**
	 * The result has the same number and order of figures as the source, and a null figure in the
	 * source is passed on as null because the single-figure overload returns null for it.
	 */
	public static PathFigureCollection duplicate(PathFigureCollection source)
	{
		PathFigureCollection result = new PathFigureCollection();
		IEnumerator__1<PathFigure> __enum = source.getEnumerator();
		while (__enum.moveNext())
		{
			result.add(duplicate(__enum.getCurrent()));
		}
		return result;
	}





	public static PathFigure duplicate(PathFigure source)
	{
		if (source == null)
		{
			return null;
		}

		//#region PathSegments
		PathSegmentCollection segments = new PathSegmentCollection();
		IEnumerator__1<PathSegment> __enum = source.getSegments().getEnumerator();
		while (__enum.moveNext())
		{
			PathSegment segment = __enum.getCurrent();

			// Only the LINE, POLYLINE and ARC cases exist, so a segment of any other type adds
			// nothing and the copy has fewer segments than the source.
			switch (segment.getType())
			{
				case LINE:
					LineSegment ls = (LineSegment)segment;
					LineSegment lsNew = new LineSegment();
					lsNew.setPoint(ls.getPoint());
					segments.add(lsNew);
					break;
				case POLYLINE:
					PolyLineSegment pls = (PolyLineSegment)segment;
					PolyLineSegment plsNew = new PolyLineSegment();

					// Points are added one by one to the new segment's own list rather than
					// sharing the source list, so a later add or remove on either list does not
					// change the other.
					IEnumerator__1<Point> ptesm = pls.getPoints().getEnumerator();
					while (ptesm.moveNext())
					{
						Point p = ptesm.getCurrent();
						plsNew.getPoints().add(p);
					}

					segments.add(plsNew);

					break;
				case ARC:
					ArcSegment arcss = (ArcSegment)segment;
					ArcSegment arcss2 = new ArcSegment();
					arcss2.setIsLargeArc(arcss.getIsLargeArc());
					arcss2.setPoint(arcss.getPoint());
					arcss2.setRotationAngle(arcss.getRotationAngle());
					arcss2.setSize(arcss.getSize());
					arcss2.setSweepDirection(arcss.getSweepDirection());
					segments.add(arcss2);
					break;
			}
		}
		//#endregion PathSegments

		PathFigure result = new PathFigure();
		result.setIsClosed(source.getIsClosed());
		result.setIsFilled(source.getIsFilled());
		result.setStartPoint(source.getStartPoint());
		// Attaches the newly built collection, not the source's, so the two figures keep separate
		// segment lists.
		result.setSegments(segments);
		return result;
	}

}
//END Class
