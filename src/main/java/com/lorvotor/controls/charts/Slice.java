/*
 * Models one pie-chart slice as a control whose geometry lives in dependency properties and whose
 * drawn shape is a Path fetched from its SliceView. Most geometry property changes call
 * createShape, which checks its inputs and builds square bounds around the plain or exploded
 * origin. It then writes a full disc, a ring or a closed wedge into the path. When the wedge
 * spills outside the owner's viewport, createShape moves the slice inward and records a corrected
 * origin and bounds. Selection and explosion changes go to the owning PieChartBaseImplementation
 * instead, while containsPoint hit-tests with the same radii and angles and exportVisualData
 * snapshots the slice, label and leader line appearance.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.AppearanceHelper;
import com.lorvotor.Caster;
import com.lorvotor.DeviceUtils;
import com.lorvotor.GeometryUtil;
import com.lorvotor.LabelAppearanceData;
import com.lorvotor.MathUtil;
import com.lorvotor.PathVisualData;
import com.lorvotor.PrimitiveAppearanceData;
import com.lorvotor.RectUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.PieSliceVisualData;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.ContentControl;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.EllipseGeometry;
import com.lorvotor.system.uicore.media.FillRule;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathFigureCollection;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PathSegmentCollection;
import com.lorvotor.system.uicore.media.SweepDirection;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * Represents a slice of a pie.
 */
public class Slice extends ContentControl
{
	/**
	 * Builds the view through the overridable createView and onViewCreated hooks before calling
	 * onInit, so a subclass can supply its own SliceView; with the default hook, onInit runs only
	 * after setView has stored the view.
	 */
	public Slice()
	{
		SliceView view = createView();
		onViewCreated(view);
		view.onInit();
	}
	
	/**
	 * Overridable factory; the view it returns is handed this slice and is wired in by the
	 * constructor.
	 */
	public SliceView createView()
	{
		return new SliceView(this);
	}
	
	/**
	 * The default hook stores the view; an override that skips setView leaves getView returning
	 * null, which createShape and onApplyTemplate dereference.
	 */
	public void onViewCreated(SliceView view)
	{
		setView(view);
	}
	
	public SliceView setView(SliceView value)
	{
		return _view = value;
	}
	
	public SliceView getView()
	{
		return _view;
	}
	
	private SliceView _view;

   private Brush _background;
   private Brush _borderBrush;

	/**
	 * Identifies the StartAngle dependency property.
	 * 
	 * @remarks
	 * The StartAngle property defines the angle in degrees(0 is to the right, 90 is beneath, 270 is above) where the slice begins.
	 */
	public static final String StartAnglePropertyName = "StartAngle";

	/**
	 * Like the other geometry properties below, a change rebuilds the shape at once through
	 * createShape unless creation is suspended; the default of 0.0 makes StartAngle equal EndAngle
	 * until both are set.
	 */
	public static DependencyProperty startAngleProperty = DependencyProperty.register(StartAnglePropertyName, Double.class,
		Slice.class, new PropertyMetadata(0.0, new PropertyChangedCallback() {
			public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs args)  {
				((Slice)Caster.dynamicCast(obj, Slice.class)).createShape();
			}
		}));

	/**
	 * The angle where the slice begins.
	 */
	public double setStartAngle(double value)
	{
		setValue(startAngleProperty, value);
		return value;
	}

	public double getStartAngle()
	{
		return ((Double)getValue(startAngleProperty)).doubleValue();
	}

	/**
	 * Identifies the EndAngle dependency property.
	 * 
	 * @remarks
	 * The EndAngle property defines the angle in degrees(0 is to the right, 90 is beneath, 270 is above) where the slice ends.
	 */
	public static final String EndAnglePropertyName = "EndAngle";

	public static DependencyProperty endAngleProperty = DependencyProperty.register(EndAnglePropertyName, Double.class,
		Slice.class, new PropertyMetadata(0.0, new PropertyChangedCallback() {
			public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs args)  {
				((Slice)Caster.dynamicCast(obj, Slice.class)).createShape();
			}
		}));

	/**
	 * Defines when the slice ends.
	 */
	public double setEndAngle(double value)
	{
		setValue(endAngleProperty, value);
		return value;
	}

	public double getEndAngle()
	{
		return ((Double)getValue(endAngleProperty)).doubleValue();
	}

	/**
	 * Identifies the InnerExtentStart dependency property.
	 * 
	 * @remarks
	 * The InnerExtentStart property defines where the inner hole begins.  This is expressed as a percent but the range is not limited
	 * at 100.
	 */
	public static final String InnerExtentStartPropertyName = "InnerExtentStart";

	/**
	 * Only the inner start point of a partial slice, slicePoint3 in createShape, reads this value;
	 * full rings and hit testing use InnerExtentEnd alone.
	 */
	public static DependencyProperty innerExtentStartProperty = DependencyProperty.register(InnerExtentStartPropertyName, Double.class,
		Slice.class, new PropertyMetadata(0.0, new PropertyChangedCallback() {
			public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs args)  {
				((Slice)Caster.dynamicCast(obj, Slice.class)).createShape();
			}
		}));

	/**
	 * Defines where the inner hole begins.  This is expressed as a percent but the range is not limited at 100.
	 */
	public double setInnerExtentStart(double value)
	{
		setValue(innerExtentStartProperty, value);
		return value;
	}

	public double getInnerExtentStart()
	{
		return ((Double)getValue(innerExtentStartProperty)).doubleValue();
	}

	/**
	 * Identifies the InnerExtentEnd dependency property.
	 * 
	 * @remarks
	 * The InnerExtentEnd property defines where the inner hole ends or end.  This is expressed as a percent but the range is not limited
	 * at 100.
	 */
	public static final String InnerExtentEndPropertyName = "InnerExtentEnd";

	/**
	 * Sizes the hole of full-circle slices, the inner end point of partial slices and the hole
	 * tested in containsPoint; 40 with Radius 100 gives a hole of radius 40.
	 */
	public static DependencyProperty innerExtentEndProperty = DependencyProperty.register(InnerExtentEndPropertyName, Double.class,
		Slice.class, new PropertyMetadata(0.0, new PropertyChangedCallback() {
			public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs args)  {
				((Slice)Caster.dynamicCast(obj, Slice.class)).createShape();
			}
		}));

	/**
	 * Defines where the inner hole ends or end.  This is expressed as a percent but the range is not limited at 100.
	 */
	public double setInnerExtentEnd(double value)
	{
		setValue(innerExtentEndProperty, value);
		return value;
	}

	public double getInnerExtentEnd()
	{
		return ((Double)getValue(innerExtentEndProperty)).doubleValue();
	}

	/**
	 * Identifies the IsSelected dependency property.
	 * 
	 * @remarks
	 * The IsSelected property indicates whether the user has selected the slice.
	 */
	public static final String IsSelectedPropertyName = "IsSelected";

	/**
	 * A change here does not rebuild the shape: it forwards the new value to the owner's
	 * selectSlice, and getOwner is dereferenced without a check, so the owner must be set before
	 * IsSelected changes.
	 */
	public static DependencyProperty isSelectedProperty = DependencyProperty.register(IsSelectedPropertyName, Boolean.class,
		Slice.class, new PropertyMetadata(false, new PropertyChangedCallback() {
			public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs args)  {
				Slice slice = (Slice)Caster.dynamicCast(obj, Slice.class);
				boolean isSelected = ((Boolean)args.getNewValue()).booleanValue();
				slice.getOwner().selectSlice(slice, isSelected);
			}
		}));

	/**
	 * Indicates whether the user has selected the slice.
	 */
	public boolean setIsSelected(boolean value)
	{
		setValue(isSelectedProperty, value);
		return value;
	}

	public boolean getIsSelected()
	{
		return ((Boolean)getValue(isSelectedProperty)).booleanValue();
	}

	/**
	 * Identifies the IsExploded dependency property.
	 * 
	 * @remarks
	 * The IsExploded property indicates whether the slice is exploded.
	 */
	public static final String IsExplodedPropertyName = "IsExploded";

	/**
	 * Forwards the new value to the owner's explodeSlice rather than rebuilding the shape; as with
	 * IsSelected, the owner must already be set because it is dereferenced unchecked.
	 */
	public static DependencyProperty isExplodedProperty = DependencyProperty.register(IsExplodedPropertyName, Boolean.class,
		Slice.class, new PropertyMetadata(false, new PropertyChangedCallback() {
			public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs args)  {
				Slice slice = (Slice)Caster.dynamicCast(obj, Slice.class);
				boolean isExploded = ((Boolean)args.getNewValue()).booleanValue();
				slice.getOwner().explodeSlice(slice, isExploded);
			}
		}));

	/**
	 * Indicates whether the slice is exploded.
	 */
	public boolean setIsExploded(boolean value)
	{
		setValue(isExplodedProperty, value);
		return value;
	}

	public boolean getIsExploded()
	{
		return ((Boolean)getValue(isExplodedProperty)).booleanValue();
	}

	/**
	 * Identifies the IsOthersSlice dependency property.
	 * 
	 * @remarks
	 * The IsOthersSlice property indicates whether the slice represents all "other" slices.
	 */
	public static final String IsOtherSlicePropertyName = "IsOtherSlice";

	public static DependencyProperty isOtherSliceProperty = DependencyProperty.register(IsOtherSlicePropertyName, Boolean.class,
		Slice.class, new PropertyMetadata(false, new PropertyChangedCallback() {
			public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs args)  {
				((Slice)Caster.dynamicCast(obj, Slice.class)).createShape();
			}
		}));

	/**
	 * Indicates whether the slice represents all "other" slices.
	 */
	public boolean setIsOthersSlice(boolean value)
	{
		setValue(isOtherSliceProperty, value);
		return value;
	}

	public boolean getIsOthersSlice()
	{
		return ((Boolean)getValue(isOtherSliceProperty)).booleanValue();
	}

	/**
	 * Identifies the Origin dependency property.
	 * 
	 * @remarks
	 * The Origin property indicates location where the pie center must lie.
	 */
	public static final String OriginPropertyName = "Origin";

	/**
	 * A point of exactly (0, 0) counts as unset: createShape and containsPoint both return early
	 * while Origin or ExplodedOrigin sits there.
	 */
	public static DependencyProperty originProperty = DependencyProperty.register(OriginPropertyName, Point.class,
		Slice.class, new PropertyMetadata(new Point(), new PropertyChangedCallback() {
			public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs args)  {
				((Slice)Caster.dynamicCast(obj, Slice.class)).createShape();
			}
		}));

	/**
	 * Indicates location where the pie center must lie.
	 */
	public Point setOrigin(Point value)
	{
		setValue(originProperty, value);
		return value;
	}

	public Point getOrigin()
	{
		return (Point)getValue(originProperty);
	}

	/**
	 * Identifies the ExplodedOrigin dependency property.
	 * 
	 * @remarks
	 * The ExplodedOrigin property indicates the position where the center of the exploded pie must lie. 
	 */
	public static final String ExplodedOriginPropertyName = "ExplodedOrigin";

	/**
	 * Serves as the center whenever the slice is exploded and the owner allows explosion, and as
	 * the reference point for the offset of any viewport correction.
	 */
	public static DependencyProperty explodedOriginProperty = DependencyProperty.register(ExplodedOriginPropertyName, Point.class,
		Slice.class, new PropertyMetadata(new Point(), new PropertyChangedCallback() {
			public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs args)  {
				((Slice)Caster.dynamicCast(obj, Slice.class)).createShape();
			}
		}));

	/**
	 * Indicates the position where the center of the exploded pie must lie.
	 */
	public Point setExplodedOrigin(Point value)
	{
		setValue(explodedOriginProperty, value);
		return value;
	}

	public Point getExplodedOrigin()
	{
		return (Point)getValue(explodedOriginProperty);
	}

	/**
	 * Identifies the Radius dependency property.
	 * 
	 * @remarks
	 * The Radius property indicates the distance from the center.
	 */
	public static final String RadiusPropertyName = "Radius";

	/**
	 * Sets the outer edge and, through the inner extent percentages, the hole; getSliceBounds uses
	 * twice this value as the side of its square.
	 */
	public static DependencyProperty radiusProperty = DependencyProperty.register(RadiusPropertyName, Double.class,
		Slice.class, new PropertyMetadata(0.0, new PropertyChangedCallback() {
			public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs args)  {
				((Slice)Caster.dynamicCast(obj, Slice.class)).createShape();
			}
		}));

	/**
	 * Indicates the distance from the center.
	 */
	public double setRadius(double value)
	{
		setValue(radiusProperty, value);
		return value;
	}

	public double getRadius()
	{
		return ((Double)getValue(radiusProperty)).doubleValue();
	}

	/**
	 * Identifies the ExplodedRadius dependency property.
	 * 
	 * @remarks
	 * The ExplodedRadius property indicates the distance from the exploded pie center.
	 */
	public static final String ExplodedRadiusPropertyName = "ExplodedRadius";

	/**
	 * createShape and containsPoint only check this value for NaN; the correction distance in
	 * createShape uses the owner's actual exploded radius instead.
	 */
	public static DependencyProperty explodedRadiusProperty = DependencyProperty.register(ExplodedRadiusPropertyName, Double.class,
		Slice.class, new PropertyMetadata(0.0, new PropertyChangedCallback() {
			public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs args)  {
				((Slice)Caster.dynamicCast(obj, Slice.class)).createShape();
			}
		}));

	/**
	 * Indicates the distance from the exploded pie center.
	 */
	public double setExplodedRadius(double value)
	{
		setValue(explodedRadiusProperty, value);
		return value;
	}

	public double getExplodedRadius()
	{
		return ((Double)getValue(explodedRadiusProperty)).doubleValue();
	}

	/**
	 * Identifies the Index dependency property.
	 * 
	 * @remarks
	 * The Index property indicates the index of this item in the pie.
	 */
	public static final String IndexPropertyName = "Index";

	/**
	 * The default of -1 keeps createShape and containsPoint inert until a non-negative index is
	 * assigned.
	 */
	public static DependencyProperty indexProperty = DependencyProperty.register(IndexPropertyName, Integer.class,
		Slice.class, new PropertyMetadata(-1, new PropertyChangedCallback() {
			public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs args)  {
				((Slice)Caster.dynamicCast(obj, Slice.class)).createShape();
			}
		}));

	/**
	 * Indicates the index of this item in the pie.
	 */
	public int setIndex(int value)
	{
		setValue(indexProperty, value);
		return value;
	}

	public int getIndex()
	{
		return ((Integer)getValue(indexProperty)).intValue();
	}

	/**
	 * Identifies the StrokeThickness dependency property.
	 * 
	 * @remarks
	 * The StrokeThickness property indicates the width of the border.
	 */
	public static final String StrokeThicknessPropertyName = "StrokeThickness";

	/**
	 * The default is one unit converted by DeviceUtils.toPixelUnits, evaluated once when the class
	 * initializes.
	 */
	public static DependencyProperty strokeThicknessProperty = DependencyProperty.register(StrokeThicknessPropertyName, Double.class,
		Slice.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.0), new PropertyChangedCallback() {
			public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs args)  {
				((Slice)Caster.dynamicCast(obj, Slice.class)).createShape();
			}
		}));

	/**
	 * Indicates the width of the border.
	 */
	public double setStrokeThickness(double value)
	{
		setValue(strokeThicknessProperty, value);
		return value;
	}

	public double getStrokeThickness()
	{
		return ((Double)getValue(strokeThicknessProperty)).doubleValue();
	}

	// bounds of the slice on the screen
	private Rect _bounds;
	/**
	 * createShape overwrites this with getSliceBounds on every rebuild that passes its checks; it
	 * is the square box of side 2 × Radius around the plain or exploded origin, not the tighter
	 * wedge box.
	 */
	public Rect setBounds(Rect value)
	{
		_bounds = value;
		return value;
	}

	public Rect getBounds()
	{
		return _bounds;
	}

	/**
	 * Supplies the viewport, AllowSliceExplosion and the exploded radius factor; without an owner
	 * createShape and containsPoint do nothing and getSliceBounds ignores IsExploded.
	 */
	private PieChartBaseImplementation _owner;
	public PieChartBaseImplementation setOwner(PieChartBaseImplementation value)
	{
		_owner = value;
		return value;
	}

	public PieChartBaseImplementation getOwner()
	{
		return _owner;
	}

	private PieLabel _label;
	public PieLabel setLabel(PieLabel value)
	{
		_label = value;
		return value;
	}

	public PieLabel getLabel()
	{
		return _label;
	}

	/**
	 * Set by createShape when a slice is pushed back inside the viewport: the computed visual
	 * bounds shifted by the same offset passed to positionSlice.
	 */
	private Rect _correctedExplodedBounds;
	public Rect setCorrectedExplodedBounds(Rect value)
	{
		_correctedExplodedBounds = value;
		return value;
	}

	public Rect getCorrectedExplodedBounds()
	{
		return _correctedExplodedBounds;
	}

	/**
	 * The center chosen by GeometryUtil.findCenter during that correction; getSliceOrigin and
	 * containsPoint prefer it while getHasCorrecttedBounds is true.
	 */
	private Point _correctedExplodedOrigin;
	public Point setCorrectedExplodedOrigin(Point value)
	{
		_correctedExplodedOrigin = value;
		return value;
	}

	public Point getCorrectedExplodedOrigin()
	{
		return _correctedExplodedOrigin;
	}

	/**
	 * True only after the last partial-slice rebuild had to move the slice; each partial-slice
	 * rebuild sets or clears it, while full-circle rebuilds leave it as it was.
	 */
	private boolean _hasCorrecttedBounds;
	public boolean setHasCorrecttedBounds(boolean value)
	{
		_hasCorrecttedBounds = value;
		return value;
	}

	public boolean getHasCorrecttedBounds()
	{
		return _hasCorrecttedBounds;
	}

	@Override
	public void onApplyTemplate()
	{
		// The base implementation runs before the view is told that a template has been provided.
		super.onApplyTemplate();
		getView().onTemplateProvided();
	}

	/** @hidden  */
	public double getActualRadius()
	{
		// Both branches yield Radius; getSliceBounds, createShape and containsPoint all read the
		// slice radius through this method.
		double diff = Math.abs(PieChartBaseImplementation.roundAngle(getEndAngle() - getStartAngle()));
		if (diff == 360)
			return getRadius();
		else
			return getRadius();
	}

	private Rect getSliceBounds()
	{
		// The local flag holds the owner's AllowSliceExplosion, false without an owner, and the
		// exploded origin is used only when it and IsExploded are both true. Example: Radius 50
		// and Origin (200, 150) give the box (150, 100, 100, 100).
		boolean isExploded = this.getOwner() != null ? 
			this.getOwner().getAllowSliceExplosion() : false;

		double radius = getActualRadius();

		if (this.getIsExploded() && isExploded)
			return new Rect(this.getExplodedOrigin().getX() - radius, this.getExplodedOrigin().getY() - radius, radius * 2, radius * 2);
		else
			return new Rect(this.getOrigin().getX() - radius, this.getOrigin().getY() - radius, radius * 2, radius * 2);
	}

	public Point getSliceOrigin()
	{
		// Returns Origin unless the slice is exploded and explosion is allowed; in that case the
		// corrected origin wins over ExplodedOrigin when the last rebuild had to pull the slice
		// inside the viewport.
		boolean isExploded = this.getIsExploded() && this.getOwner() != null ?
			this.getOwner().getAllowSliceExplosion() : false;

		if (!isExploded)
			return this.getOrigin();
		else if (this.getHasCorrecttedBounds())
			return this.getCorrectedExplodedOrigin();
		else
			return this.getExplodedOrigin();
	}

	private boolean _suspendCreation = false;

	/** @hidden  */
	public boolean setSuspendCreation(boolean value)
	{
		// Only the change from true to false rebuilds, so a caller can suspend, set several
		// properties and resume for a single createShape instead of one per property; setting
		// false while already false does nothing.
		boolean old = _suspendCreation;
		_suspendCreation = value;

		if (old && !value)
		{
			createShape();
		}
		return value;
	}

	public boolean getSuspendCreation()
	{
		return _suspendCreation;
	}

	/** @hidden  */
	public void createShape()
	{
		// While creation is suspended every property callback ends here; the pending changes are
		// applied by the rebuild that setSuspendCreation runs on resume.
		if (getSuspendCreation())
			return;

		// The view must already exist here, even when the check below then returns early.
		Path s = getView().fetchSlicePath();

		Rect viewportRect = this.getOwner() != null ? this.getOwner().getViewport() : null;

		// Returns early and leaves the previous path data untouched when an angle or radius is
		// NaN, the index is unset, there is no owner, the viewport is empty, or either origin sits
		// at (0, 0). The owner test comes before the viewport reads, so the null viewportRect of
		// an ownerless slice is never dereferenced.
		if (Double.isNaN(getStartAngle()) || Double.isNaN(getEndAngle()) || Double.isNaN(getRadius()) || Double.isNaN(getExplodedRadius()) || getIndex() < 0
			|| getOwner() == null || viewportRect._width == 0 || viewportRect._height ==0 || (getOrigin().getX() == 0 && getOrigin().getY() == 0)
			|| (getExplodedOrigin().getX() == 0 && getExplodedOrigin().getY() == 0))
			return;

		setBounds(getSliceBounds());

		// ex and b describe the bounds ellipse; with the square bounds from getSliceBounds, b
		// equals the radius.
		double ex = GeometryUtil.eccentricity(getBounds());
		double b = getBounds()._height / 2;
		double innerRadius = getActualRadius();

		// Points 1 and 2 lie on the outer edge, at 100 percent, at the start and end angles;
		// points 3 and 4 lie on the inner edge, scaled by InnerExtentStart and InnerExtentEnd.
		// Example with ex 0, center (200, 150), Radius 100, StartAngle 0 and InnerExtentStart 30:
		// slicePoint1 is (300, 150) and slicePoint3 is (230, 150).
		Point slicePoint1 = ellipsePointAlternate(MathUtil.radians(getStartAngle()), ex, RectUtil.getCenter(getBounds()),
			b, 100);
		Point slicePoint2 = ellipsePointAlternate(MathUtil.radians(getEndAngle()), ex, RectUtil.getCenter(getBounds()),
			b, 100);
		Point slicePoint4 = ellipsePointAlternate(MathUtil.radians(getEndAngle()), ex, RectUtil.getCenter(getBounds()),
			getRadius(), getInnerExtentEnd());

		Point slicePoint3 = ellipsePointAlternate(MathUtil.radians(getStartAngle()), ex, RectUtil.getCenter(getBounds()),
			getRadius(), getInnerExtentStart());

		// A sweep whose rounded absolute difference is exactly 360 is drawn as a full disc or
		// ring, since an arc whose start and end points coincide cannot describe a circle.
		double diff = Math.abs(PieChartBaseImplementation.roundAngle(getEndAngle() - getStartAngle()));

		if (diff == 360)
		{
			// Create the fill based on the desired InnerRadius
			if (getInnerExtentEnd() == 0)
			{
				EllipseGeometry geomCircle2 = new EllipseGeometry();
				geomCircle2.setCenter(RectUtil.getCenter(getBounds()));
				geomCircle2.setRadiusX(getRadius());
				geomCircle2.setRadiusY(getRadius());
				s.setData(geomCircle2);
			}
			else if (getInnerExtentEnd() > 0)
			{
				// A ring is built from four half-circle figures: outer arcs from p0 to p1 in both
				// directions and inner arcs from p3 to p2 in both directions, all in one
				// PathGeometry. Example: center (200, 150), Radius 100 and InnerExtentEnd 40 give
				// p0 (100, 150), p1 (300, 150), p2 (160, 150), p3 (240, 150) and an inner arc size
				// of 40.
				Size howBig = new Size(getRadius(), getRadius());
				Size innerSize = new Size(getRadius() * getInnerExtentEnd() / 100, getRadius() * getInnerExtentEnd() / 100);

				Point p0 = new Point();
				p0.setX(RectUtil.getCenter(getBounds()).getX() - getRadius());
				p0.setY(RectUtil.getCenter(getBounds()).getY());

				Point p1 = new Point();
				p1.setX(RectUtil.getCenter(getBounds()).getX() + getRadius());
				p1.setY(RectUtil.getCenter(getBounds()).getY());

				Point p2 = new Point();
				p2.setX(RectUtil.getCenter(getBounds()).getX() - getRadius() * getInnerExtentEnd() / 100);
				p2.setY(RectUtil.getCenter(getBounds()).getY());

				Point p3 = new Point();
				p3.setX(RectUtil.getCenter(getBounds()).getX() + getRadius() * getInnerExtentEnd() / 100);
				p3.setY(RectUtil.getCenter(getBounds()).getY());

				PathFigure geomCircle0 = new PathFigure();
				geomCircle0.setStartPoint(p0);
				PathSegmentCollection segmentsCollection0 = new PathSegmentCollection();

				ArcSegment arcSeg5 = new ArcSegment();
				arcSeg5.setSize(howBig);
				arcSeg5.setSweepDirection(SweepDirection.CLOCKWISE);
				arcSeg5.setPoint(p1);

				segmentsCollection0.add(arcSeg5);

				geomCircle0.setSegments(segmentsCollection0);

				PathFigure geomCircle1 = new PathFigure();
				geomCircle1.setStartPoint(p3);

				PathSegmentCollection segmentsCollection1 = new PathSegmentCollection();

				ArcSegment arcSeg6 = new ArcSegment();
				arcSeg6.setSize(innerSize);
				arcSeg6.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
				arcSeg6.setPoint(p2);

				segmentsCollection1.add(arcSeg6);
				geomCircle1.setSegments(segmentsCollection1);

				PathFigure geomCircle2 = new PathFigure();
				geomCircle2.setStartPoint(p0);
				PathSegmentCollection segmentsCollection2 = new PathSegmentCollection();

				ArcSegment arcSeg7 = new ArcSegment();
				arcSeg7.setSize(howBig);
				arcSeg7.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
				arcSeg7.setPoint(p1);

				segmentsCollection2.add(arcSeg7);

				geomCircle2.setSegments(segmentsCollection2);


				PathFigure geomCircle3 = new PathFigure();
				geomCircle3.setStartPoint(p3);
				PathSegmentCollection segmentsCollection3 = new PathSegmentCollection();

				ArcSegment arcSeg8 = new ArcSegment();
				arcSeg8.setSize(innerSize);
				arcSeg8.setSweepDirection(SweepDirection.CLOCKWISE);
				arcSeg8.setPoint(p2);

				segmentsCollection3.add(arcSeg8);

				geomCircle3.setSegments(segmentsCollection3);

				PathFigureCollection pfc = new PathFigureCollection();
				pfc.add(geomCircle0);
				pfc.add(geomCircle1);
				pfc.add(geomCircle2);
				pfc.add(geomCircle3);

				PathGeometry tempPathGeometry = new PathGeometry();
				tempPathGeometry.setFigures(pfc);

				GeometryGroup largeCircle = new GeometryGroup();
				largeCircle.getChildren().add(tempPathGeometry);

				s.setData(largeCircle);
			}
			else
			{
				// Reached only for a negative InnerExtentEnd: two concentric ellipses of radius
				// Radius and Radius × InnerExtentEnd / 100, combined in a group with the even-odd
				// fill rule.
				GeometryGroup largeCircle = new GeometryGroup();
				largeCircle.setFillRule(FillRule.EVENODD);

				EllipseGeometry geomCircle2 = new EllipseGeometry();
				geomCircle2.setCenter(RectUtil.getCenter(getBounds()));
				geomCircle2.setRadiusX(getRadius());
				geomCircle2.setRadiusY(getRadius());
				largeCircle.getChildren().add(geomCircle2);

				EllipseGeometry geomCircle1 = new EllipseGeometry();
				geomCircle1.setCenter(RectUtil.getCenter(getBounds()));
				geomCircle1.setRadiusX(getRadius() * getInnerExtentEnd() / 100);
				geomCircle1.setRadiusY(getRadius() * getInnerExtentEnd() / 100);
				largeCircle.getChildren().add(geomCircle1);

				s.setData(largeCircle);
			}
		}
		else
		{
			PathGeometry pg = new PathGeometry();
			s.setData(pg);

			PathFigure pf = new PathFigure();
			// The closed figure goes from the outer start along the outer arc to the outer end, on
			// a line in to the inner end, along the inner arc back to the inner start, and closes
			// with an implicit line out to the outer start.
			pf.setIsClosed(true);
			pg.setFigures(new PathFigureCollection());
			pg.getFigures().add(pf);

			pf.setStartPoint(slicePoint1);

			boolean largeArc = false;

			// Sweeps over 180 degrees need the large-arc flag because two arcs join the same pair
			// of points. Example: StartAngle 0 and EndAngle 270 give a large clockwise arc, while
			// 270 to 0 gives a large counterclockwise one.
			if (Math.abs(getEndAngle() - getStartAngle()) > 180)
				largeArc = true;

			ArcSegment outerArc = new ArcSegment();
			outerArc.setPoint(slicePoint2);
			outerArc.setSize(new Size(getBounds()._width / 2, getBounds()._height / 2));
			outerArc.setIsLargeArc(largeArc);

			// Increasing angles sweep clockwise because 90 degrees points down on screen.
			if (getEndAngle() > getStartAngle())
				outerArc.setSweepDirection(SweepDirection.CLOCKWISE);
			else
				outerArc.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);

			pf.setSegments(new PathSegmentCollection());
			pf.getSegments().add(outerArc);

			LineSegment line1 = new LineSegment();
			line1.setPoint(slicePoint4);
			pf.getSegments().add(line1);

			// Calculate the adjust inner arc radius
			double innerArcRadius = innerRadius - Math.sqrt(Math.pow(slicePoint4.getX() - slicePoint2.getX(), 2) + Math.pow(slicePoint4.getY() - slicePoint2.getY(), 2));

			// innerArcRadius subtracts the outer-to-inner distance at the end angle from the
			// radius; for a circle with Radius 100 and InnerExtentEnd 30 that distance is 70, so
			// the inner arc gets radius 30. A negative result becomes 0.1, and the inner arc
			// reuses the large-arc flag and runs opposite to the outer arc.
			ArcSegment innerArc = new ArcSegment();
			innerArc.setPoint(slicePoint3);
			innerArc.setSize(new Size(innerArcRadius < 0 ? .1 : innerArcRadius, innerArcRadius < 0 ? .1 : innerArcRadius));
			innerArc.setIsLargeArc(outerArc.getIsLargeArc());
			innerArc.setSweepDirection(getEndAngle() > getStartAngle() ? SweepDirection.COUNTERCLOCKWISE : SweepDirection.CLOCKWISE);
			pf.getSegments().add(innerArc);


			// The visual bounds cover only the wedge's extreme points, so a slice whose square
			// bounds cross the viewport edge can still count as inside.
			Rect visualBounds = getBounds(s, slicePoint1, slicePoint2, getStartAngle(), getEndAngle(), RectUtil.getCenter(getBounds()), innerRadius);
			// The positive height and width tests keep an empty bounds box from causing a move;
			// the overflow is the part of the visual bounds outside a viewport-sized box at (0,
			// 0).
			if (getBounds()._height > 0 && getBounds()._width > 0 && !viewportRect.containsRect(visualBounds))
			{
				Rect desiredBounds = new Rect(0, 0, viewportRect._width, viewportRect._height);
				desiredBounds.intersect(visualBounds);

				double closestEdgeDist = 0;

				double midAngle = GeometryUtil.simplifyAngle((getStartAngle() + getEndAngle()) / 2);
				double midAngleRadians = midAngle / 180 * Math.PI;

				// Each axis overflow is divided by the matching part of the mid-angle direction,
				// turning it into a distance along the slice's radial line. Example: a mid-angle
				// of 45 and a vertical overflow of 10 give 10 / sin 45° ≈ 14.14, and no horizontal
				// overflow gives 0, so closestEdgeDist is 14.14.
				double verticalDifference = visualBounds._height - desiredBounds._height;
				verticalDifference = Math.abs(verticalDifference / Math.sin(midAngleRadians));

				double horizontalDifference = visualBounds._width - desiredBounds._width;
				horizontalDifference = Math.abs(horizontalDifference / Math.cos(midAngleRadians));

				// Where the sine or cosine of the mid-angle is zero the division gives NaN or
				// infinity; such values become 0 so the other axis decides.
				verticalDifference = Double.isNaN(verticalDifference) || Double.isInfinite(verticalDifference) ? 0 : verticalDifference;
				horizontalDifference = Double.isNaN(horizontalDifference) || Double.isInfinite(horizontalDifference) ? 0 : horizontalDifference;

				closestEdgeDist = Math.max(verticalDifference, horizontalDifference);


				// The new center is found along the mid-angle at Radius times the owner's actual
				// exploded radius, shortened by the overflow, and the view is shifted by the new
				// center's offset from ExplodedOrigin.
				Point newCenter = GeometryUtil.findCenter(getOwner().getViewport()._width, getOwner().getViewport()._height,
					true, midAngle, this.getRadius() * getOwner().getActualExplodedRadius() - closestEdgeDist);

				getView().positionSlice(newCenter.getX() - this.getExplodedOrigin().getX(), newCenter.getY() - this.getExplodedOrigin().getY());

				// Recording the corrected origin and bounds lets getSliceOrigin and containsPoint
				// follow the moved slice.
				this.setHasCorrecttedBounds(true);
				this.setCorrectedExplodedOrigin(newCenter);
				this.setCorrectedExplodedBounds(new Rect(
					visualBounds._x - (newCenter.getX() - this.getExplodedOrigin().getX()), visualBounds._y - (newCenter.getY() - this.getExplodedOrigin().getY()),
					visualBounds._width, visualBounds._height));
			}
			else
			{
				// A slice that fits again goes back to its unshifted position, and the corrected
				// values stop being used.
				this.setHasCorrecttedBounds(false);
				getView().resetSlicePosition();
			}
		}
	}

	/** @hidden  */
	public boolean containsPoint(Point point)
	{
		Rect viewportRect = this.getOwner() != null ? this.getOwner().getViewport() : null;

		// Returns false under the same conditions that stop createShape, and also while the slice
		// is collapsed.
		if (this.getVisibility() == Visibility.COLLAPSED || Double.isNaN(getStartAngle()) || Double.isNaN(getEndAngle()) || Double.isNaN(getRadius()) || Double.isNaN(getExplodedRadius()) || getIndex() < 0
			|| getOwner() == null || viewportRect._width == 0 || viewportRect._height == 0 || (getOrigin().getX() == 0 && getOrigin().getY() == 0)
			|| (getExplodedOrigin().getX() == 0 && getExplodedOrigin().getY() == 0))
			return false;

		// Get the radius
		double radius = getActualRadius();

		// Determine the InnerExtent radius
		double innerRadius = (getInnerExtentEnd() / 100) * radius;

		// Containment is measured from the exploded origin when the slice is exploded
		Point dataOriginPoint = getOrigin();

		// Only IsExploded is checked here when choosing the exploded or corrected origin.
		if (this.getIsExploded())
		{
			dataOriginPoint = getExplodedOrigin();

			if (getHasCorrecttedBounds())
				dataOriginPoint = getCorrectedExplodedOrigin();
		}

		// Squared distances avoid a square root; the point must lie in the ring between the hole,
		// sized by InnerExtentEnd alone, and the radius. Example: with Radius 100 and
		// InnerExtentEnd 40, a point 30 away is in the hole and one 120 away is outside.
		if (Math.pow(point.getX() - dataOriginPoint.getX(), 2) + Math.pow(point.getY() - dataOriginPoint.getY(), 2) < innerRadius * innerRadius
			|| Math.pow(point.getX() - dataOriginPoint.getX(), 2) + Math.pow(point.getY() - dataOriginPoint.getY(), 2) > radius * radius)
			return false;

		// atan2 gives the point's angle in degrees with the same screen orientation as the slice
		// angles; the start angle is subtracted and the result simplified. Example: StartAngle 30,
		// EndAngle 120 and a point straight below the origin give 90 - 30 = 60, which is within
		// the 90-degree sweep, so the point is inside.
		double tempAngle = GeometryUtil.simplifyAngle(Math.atan2(point.getY() - dataOriginPoint.getY(), point.getX() - dataOriginPoint.getX()) * 180 / Math.PI - getStartAngle());

		// If the angle measured from the start angle exceeds the slice's sweep, the point is outside the slice
		return !(tempAngle > (getEndAngle() - getStartAngle()));
	}

	private Rect getBounds(Path p, Point click1, Point click2, double startAngle, double endAngle, Point origin, double radius)
	{
		// Gathers the two outer end points and the origin, then adds the outer points at any axis
		// angle the sweep passes, and takes their min and max as the box.
		List__1<Point> points = new List__1<Point>(new TypeInfo(Point.class));

		// Add the first points into the list
		points.add(click1);
		points.add(click2);

		points.add(origin);

		// Find out which sides of the origin are intersected
		double simpleStart = GeometryUtil.simplifyAngle(startAngle);
		double simpleEnd = GeometryUtil.simplifyAngle(endAngle);

		// The 0-degree point is added when the simplified sweep wraps past zero; for example,
		// StartAngle 300 and EndAngle 30 give simpleEnd < simpleStart. The strict comparisons skip
		// an axis that falls exactly on an end point, which that end point already covers.
		if ((0 > simpleStart && 0 < simpleEnd) || (360 > simpleStart && 360 < simpleEnd) || (simpleEnd < simpleStart))
			points.add(GeometryUtil.findRadialPoint(origin, 0, radius));

		if (90 > simpleStart && 90 < simpleEnd)
			points.add(GeometryUtil.findRadialPoint(origin, 90, radius));

		if (180 > simpleStart && 180 < simpleEnd)
			points.add(GeometryUtil.findRadialPoint(origin, 180, radius));

		if (270 > simpleStart && 270 < simpleEnd)
			points.add(GeometryUtil.findRadialPoint(origin, 270, radius));

		double top, left, right, bottom;
		// Starting top and left at the largest double and right and bottom at its negative lets
		// the first point set all four; the list always holds at least three points, so the box is
		// finite.
		top = left = Double.MAX_VALUE;
		bottom = right = -Double.MAX_VALUE;

		IEnumerator__1<Point> pointEnumerator = points.getEnumerator();

		while (pointEnumerator.moveNext())
		{
			Point point = (Point)pointEnumerator.getCurrent();
			left = Math.min(left, point.getX());
			top = Math.min(top, point.getY());
			right = Math.max(right, point.getX());
			bottom = Math.max(bottom, point.getY());
		}

		return new Rect(left, top, right - left, bottom - top);
	}

	/** @hidden  */
	public PieSliceVisualData exportVisualData()
	{
		// The label and its leader line must be set, since both are dereferenced; the slice path
		// appearance is filled in only when a view exists.
		PieSliceVisualData data = new PieSliceVisualData();
		data.setAppearance(new PrimitiveAppearanceData());
		data.setLabelAppearance(new LabelAppearanceData());
		data.setLeaderLineAppearance(new PrimitiveAppearanceData());

		data.getLabelAppearance().setAngle(this.getLabel().getAngle());
		data.setLabelBounds(this.getLabel().getBounds());
		// A TextBlock label contributes its text, fill and visibility; any other label content is
		// exported only through its toString.
		if (Caster.dynamicCast(this.getLabel().getLabel(), TextBlock.class) != null)
		{
			TextBlock tb = (TextBlock)Caster.dynamicCast(this.getLabel().getLabel(), TextBlock.class);
			data.setLabel(tb.getText());

			data.getLabelAppearance().setLabelBrush(AppearanceHelper.fromBrush(tb.getFill()));
			data.getLabelAppearance().setText(tb.getText());
			data.getLabelAppearance().setVisibility(tb.getVisibility() == Visibility.VISIBLE);
		}
		else
		{
			data.setLabel(this.getLabel().getLabel().toString());
		}

		data.getLeaderLineAppearance().setFill(AppearanceHelper.fromBrush(this.getLabel().getLeaderLine().getFill()));
		data.getLeaderLineAppearance().setOpacity(this.getLabel().getLeaderLine().getOpacity());
		data.getLeaderLineAppearance().setStroke(AppearanceHelper.fromBrush(this.getLabel().getLeaderLine().getStroke()));
		data.getLeaderLineAppearance().setStrokeThickness(this.getLabel().getLeaderLine().getStrokeThickness());
		data.getLeaderLineAppearance().setVisibility(this.getLabel().getLeaderLine().getVisibility());

		if (this.getView() != null)
		{
			Path slicePath = getView().fetchSlicePath();
			data.setSlicePath(new PathVisualData("slicePath", slicePath));

			data.getAppearance().setFill(AppearanceHelper.fromBrush(slicePath.getFill()));
			data.getAppearance().setOpacity(slicePath.getOpacity());
			data.getAppearance().setStroke(AppearanceHelper.fromBrush(slicePath.getStroke()));
			data.getAppearance().setStrokeThickness(slicePath.getStrokeThickness());
			data.getAppearance().setVisibility(slicePath.getVisibility());
		}

		return data;
	}

	// Point on an ellipse at angle t, scaled by a percentage of the radius
	private static Point ellipsePointAlternate(double t, double ex, Point origin, double a, double innerRadiusPercent)
	{
		// rb is the ellipse radius at angle t, a / sqrt(1 - ex · cos²t), scaled by the percentage;
		// with ex 0 it reduces to a × percent / 100. Example: a 100, percent 30, t 0 and origin
		// (200, 150) give (230, 150).
		double cost = Math.cos(t);
		double sint = Math.sin(t);
		double c2 = cost * cost;
		double rb = Math.sqrt(a * a / (1 - ex * c2)) * (innerRadiusPercent / 100);
		return new Point(origin.getX() + (rb * cost), origin.getY() + (rb * sint));
	}
	
	/**
	 * Kept in a plain field rather than a dependency property, so setting it neither notifies
	 * anything nor rebuilds the shape.
	 */
	public Brush setBackground(Brush value)
	{
		_background = value;
		return value;
	}
	
	public Brush getBackground()
	{
		return _background;
	}
	
	public Brush setBorderBrush(Brush value)
	{
		_borderBrush = value;
		return value;
	}
	
	public Brush getBorderBrush()
	{
		return _borderBrush;
	}
}
