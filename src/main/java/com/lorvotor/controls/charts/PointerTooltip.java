/*
 * Lays out a tooltip box with a triangular pointer that reaches to a given point. measureCore
 * takes the content size from the PointerTooltipView and picks an edge and spot for the pointer,
 * choosing the nearest of eight box anchors when the location is AUTO. When the point lies above
 * or left of the box, it shifts the box so every coordinate stays non-negative, then publishes the
 * corners, sizes and pointer point lists as dependency properties. Each property's callback feeds
 * raisePropertyChanged, and the constructor hooks the update event so that position and visibility
 * changes set a measure-invalid flag, which render checks before handing drawing to the view. bind
 * and unbind attach an EventProxy to the view's container under a per-instance key, and destroy
 * unbinds before destroying the view.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.controls.EventProxy;
import com.lorvotor.controls.charts.visualdata.PointerTooltipVisualData;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;
import com.lorvotor.system.uicore.ContentControl;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;

/**
 * The class is its own change source: propertyChanged and propertyUpdated are single handler
 * slots, and adding a handler means combining with the current one, as the constructor does with
 * Delegate.combine.
 */
public class PointerTooltip extends ContentControl implements INotifyPropertyChanged
{
	/**
	 * Each constant equals the name passed to DependencyProperty.register and to
	 * raisePropertyChanged in that property's callback; propertyUpdatedOverride switches on the
	 * literals directly, so a rename must touch all of them.
	 */
	public static final String PointerPositionPropertyName = "PointerPosition";
	public static final String PointerInsetPropertyName = "PointerInset";
	public static final String PointerWidthPropertyName = "PointerWidth";
	public static final String PointerVisibilityPropertyName = "PointerVisibility";
	public static final String PointerLocationPropertyName = "PointerLocation";
	public static final String ActualPointerStartPositionPropertyName = "ActualPointerStartPosition";
	public static final String ActualPointerFirstPositionPropertyName = "ActualPointerFirstPosition";
	public static final String ActualPointerSecondPositionPropertyName = "ActualPointerSecondPosition";
	public static final String ActualBoxTopLeftPositionPropertyName = "ActualBoxTopLeftPosition";
	public static final String ActualBoxTopRightPositionPropertyName = "ActualBoxTopRightPosition";
	public static final String ActualBoxBottomLeftPositionPropertyName = "ActualBoxBottomLeftPosition";
	public static final String ActualBoxBottomRightPositionPropertyName = "ActualBoxBottomRightPosition";
	public static final String ActualBoxWidthPropertyName = "ActualBoxWidth";
	public static final String ActualBoxHeightPropertyName = "ActualBoxHeight";
	public static final String ActualBoxFullHeightPropertyName = "ActualBoxFullHeight";
	public static final String ActualBoxFullWidthPropertyName = "ActualBoxFullWidth";
	public static final String PointerPointsPropertyName = "PointerPoints";
	public static final String PointerOutlinePointsPropertyName = "PointerOutlinePoints";
	
	/**
	 * Fires the name-only event first, then the update event carrying both values; each handler is
	 * read through its getter and skipped when null, so with no listeners nothing is raised.
	 */
	protected void raisePropertyChanged(String propertyName, Object oldValue, Object newValue)
	{
		if (getPropertyChanged() != null)
		{
			getPropertyChanged().invoke(this, new PropertyChangedEventArgs(propertyName));
		}
		if (getPropertyUpdated() != null)
		{
			getPropertyUpdated().invoke(this, new PropertyUpdatedEventArgs(propertyName, oldValue, newValue));
		}
	}
	
	/**
	 * Public single slot; setPropertyChanged replaces any earlier handler rather than adding to
	 * it.
	 */
	public PropertyChangedEventHandler propertyChanged = null;
	
	public void setPropertyChanged(PropertyChangedEventHandler propertyChanged)
	{
		this.propertyChanged = propertyChanged;
	}
	
	public PropertyChangedEventHandler getPropertyChanged()
	{
		return this.propertyChanged;
	}
	/**
	 * Holds the combined update handler, which the constructor fills with propertyUpdatedOverride;
	 * replacing it outright with setPropertyUpdated would stop position and visibility changes
	 * from invalidating the measure.
	 */
	public PropertyUpdatedEventHandler propertyUpdated = null;
	
	public void setPropertyUpdated(PropertyUpdatedEventHandler propertyUpdated)
	{
		this.propertyUpdated = propertyUpdated;
	}
	
	public PropertyUpdatedEventHandler getPropertyUpdated()
	{
		return this.propertyUpdated;
	}
	
	/**
	 * Only PointerPosition and PointerVisibility set the measure-invalid flag; changes to inset,
	 * width, location and the Actual outputs also arrive here but fall through the switch. A null
	 * name returns early because switching on a null String throws a NullPointerException.
	 */
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		if (propertyName == null)
		{
			return;
		}
		switch (propertyName)
		{
			case "PointerPosition":
				this.measureInvalid();
				break;
			case "PointerVisibility":
				this.measureInvalid();
				break;
		}
	}
	
	/**
	 * Created once in the constructor; measureCore, render, checkContentSize, bind, unbind,
	 * destroy and exportVisualData all dereference it.
	 */
	private PointerTooltipView _view;
	
	public PointerTooltipView setView(PointerTooltipView value)
	{
		_view = value;
		return _view;
	}
	
	public PointerTooltipView getView()
	{
		return _view;
	}
	private ContentControl _contentControl;
	
	public ContentControl setContentControl(ContentControl value)
	{
		_contentControl = value;
		return _contentControl;
	}
	
	public ContentControl getContentControl()
	{
		return _contentControl;
	}
	/**
	 * Default (0,0) is the content's top-left corner; the point uses the box's own coordinates, so
	 * negative values put the pointer above or left of the box.
	 */
	public static DependencyProperty pointerPositionProperty = DependencyProperty.register("PointerPosition", Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0d, 0d), new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
		{
			((PointerTooltip)o).raisePropertyChanged("PointerPosition", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public Point setPointerPosition(Point value)
	{
		this.setValue(pointerPositionProperty, value);
		return value;
	}
	
	public Point getPointerPosition()
	{
		return (Point)this.getValue(pointerPositionProperty);
	}
	/**
	 * Distance along the edge from the named corner to the pointer's first edge point, used only
	 * by the corner locations; the MIDDLE locations centre the pointer instead.
	 */
	public static DependencyProperty pointerInsetProperty = DependencyProperty.register("PointerInset", Double.class, PointerTooltip.class, new PropertyMetadata(7.5, new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
		{
			((PointerTooltip)o).raisePropertyChanged("PointerInset", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public double setPointerInset(double value)
	{
		this.setValue(pointerInsetProperty, value);
		return value;
	}
	
	public double getPointerInset()
	{
		return (Double)this.getValue(pointerInsetProperty);
	}
	/**
	 * Length of the pointer's base along the edge; with the default 7.5 inset, a TOPLEFT pointer
	 * spans x 7.5 to 12.5.
	 */
	public static DependencyProperty pointerWidthProperty = DependencyProperty.register("PointerWidth", Double.class, PointerTooltip.class, new PropertyMetadata(5.0, new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
		{
			((PointerTooltip)o).raisePropertyChanged("PointerWidth", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public double setPointerWidth(double value)
	{
		this.setValue(pointerWidthProperty, value);
		return value;
	}
	
	public double getPointerWidth()
	{
		return (Double)this.getValue(pointerWidthProperty);
	}
	/**
	 * On a full measure the pointer's extra space is dropped from the returned size only when
	 * COLLAPSED; on the cached path it is added only when VISIBLE.
	 */
	public static DependencyProperty pointerVisibilityProperty = DependencyProperty.register("PointerVisibility", Visibility.class, PointerTooltip.class, new PropertyMetadata(Visibility.VISIBLE, new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
		{
			((PointerTooltip)o).raisePropertyChanged("PointerVisibility", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public Visibility setPointerVisibility(Visibility value)
	{
		this.setValue(pointerVisibilityProperty, value);
		return value;
	}
	
	public Visibility getPointerVisibility()
	{
		return (Visibility)this.getValue(pointerVisibilityProperty);
	}
	/**
	 * AUTO makes measureCore pick the location from the nearest anchor; any other value is used as
	 * given.
	 */
	public static DependencyProperty pointerLocationProperty = DependencyProperty.register("PointerLocation", PointerTooltipPointerLocation.class, PointerTooltip.class, new PropertyMetadata(PointerTooltipPointerLocation.AUTO, new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
		{
			((PointerTooltip)o).raisePropertyChanged("PointerLocation", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public PointerTooltipPointerLocation setPointerLocation(PointerTooltipPointerLocation value)
	{
		this.setValue(pointerLocationProperty, value);
		return value;
	}
	
	public PointerTooltipPointerLocation getPointerLocation()
	{
		return (PointerTooltipPointerLocation)this.getValue(pointerLocationProperty);
	}
	/**
	 * This and the other Actual position properties are outputs that measureCore writes on each
	 * full measure, overwriting anything set from outside.
	 */
	public static DependencyProperty actualPointerStartPositionProperty = DependencyProperty.register("ActualPointerStartPosition", Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0d, 0d), new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
		{
			((PointerTooltip)o).raisePropertyChanged("ActualPointerStartPosition", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public Point setActualPointerStartPosition(Point value)
	{
		this.setValue(actualPointerStartPositionProperty, value);
		return value;
	}
	
	public Point getActualPointerStartPosition()
	{
		return (Point)this.getValue(actualPointerStartPositionProperty);
	}
	public static DependencyProperty actualPointerFirstPositionProperty = DependencyProperty.register("ActualPointerFirstPosition", Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0d, 0d), new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
		{
			((PointerTooltip)o).raisePropertyChanged("ActualPointerFirstPosition", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public Point setActualPointerFirstPosition(Point value)
	{
		this.setValue(actualPointerFirstPositionProperty, value);
		return value;
	}
	
	public Point getActualPointerFirstPosition()
	{
		return (Point)this.getValue(actualPointerFirstPositionProperty);
	}
	public static DependencyProperty actualPointerSecondPositionProperty = DependencyProperty.register("ActualPointerSecondPosition", Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0d, 0d), new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
		{
			((PointerTooltip)o).raisePropertyChanged("ActualPointerSecondPosition", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public Point setActualPointerSecondPosition(Point value)
	{
		this.setValue(actualPointerSecondPositionProperty, value);
		return value;
	}
	
	public Point getActualPointerSecondPosition()
	{
		return (Point)this.getValue(actualPointerSecondPositionProperty);
	}
	public static DependencyProperty actualBoxTopLeftPositionProperty = DependencyProperty.register("ActualBoxTopLeftPosition", Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0d, 0d), new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
		{
			((PointerTooltip)o).raisePropertyChanged("ActualBoxTopLeftPosition", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public Point setActualBoxTopLeftPosition(Point value)
	{
		this.setValue(actualBoxTopLeftPositionProperty, value);
		return value;
	}
	
	public Point getActualBoxTopLeftPosition()
	{
		return (Point)this.getValue(actualBoxTopLeftPositionProperty);
	}
	public static DependencyProperty actualBoxTopRightPositionProperty = DependencyProperty.register("ActualBoxTopRightPosition", Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0d, 0d), new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
		{
			((PointerTooltip)o).raisePropertyChanged("ActualBoxTopRightPosition", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public Point setActualBoxTopRightPosition(Point value)
	{
		this.setValue(actualBoxTopRightPositionProperty, value);
		return value;
	}
	
	public Point getActualBoxTopRightPosition()
	{
		return (Point)this.getValue(actualBoxTopRightPositionProperty);
	}
	public static DependencyProperty actualBoxBottomLeftPositionProperty = DependencyProperty.register("ActualBoxBottomLeftPosition", Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0d, 0d), new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
		{
			((PointerTooltip)o).raisePropertyChanged("ActualBoxBottomLeftPosition", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public Point setActualBoxBottomLeftPosition(Point value)
	{
		this.setValue(actualBoxBottomLeftPositionProperty, value);
		return value;
	}
	
	public Point getActualBoxBottomLeftPosition()
	{
		return (Point)this.getValue(actualBoxBottomLeftPositionProperty);
	}
	public static DependencyProperty actualBoxBottomRightPositionProperty = DependencyProperty.register("ActualBoxBottomRightPosition", Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0d, 0d), new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
		{
			((PointerTooltip)o).raisePropertyChanged("ActualBoxBottomRightPosition", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public Point setActualBoxBottomRightPosition(Point value)
	{
		this.setValue(actualBoxBottomRightPositionProperty, value);
		return value;
	}
	
	public Point getActualBoxBottomRightPosition()
	{
		return (Point)this.getValue(actualBoxBottomRightPositionProperty);
	}
	/**
	 * Content width without the pointer; both the cached and the full path of measureCore set it.
	 */
	public static DependencyProperty actualBoxWidthProperty = DependencyProperty.register("ActualBoxWidth", Double.class, PointerTooltip.class, new PropertyMetadata(0d, new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
		{
			((PointerTooltip)o).raisePropertyChanged("ActualBoxWidth", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public double setActualBoxWidth(double value)
	{
		this.setValue(actualBoxWidthProperty, value);
		return value;
	}
	
	public double getActualBoxWidth()
	{
		return (Double)this.getValue(actualBoxWidthProperty);
	}
	public static DependencyProperty actualBoxHeightProperty = DependencyProperty.register("ActualBoxHeight", Double.class, PointerTooltip.class, new PropertyMetadata(0d, new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
		{
			((PointerTooltip)o).raisePropertyChanged("ActualBoxHeight", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public double setActualBoxHeight(double value)
	{
		this.setValue(actualBoxHeightProperty, value);
		return value;
	}
	
	public double getActualBoxHeight()
	{
		return (Double)this.getValue(actualBoxHeightProperty);
	}
	/**
	 * Height including any space the pointer adds above or below the content; on the cached path
	 * it is updated only while the pointer is VISIBLE.
	 */
	public static DependencyProperty actualBoxFullHeightProperty = DependencyProperty.register("ActualBoxFullHeight", Double.class, PointerTooltip.class, new PropertyMetadata(0d, new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
		{
			((PointerTooltip)o).raisePropertyChanged("ActualBoxFullHeight", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public double setActualBoxFullHeight(double value)
	{
		this.setValue(actualBoxFullHeightProperty, value);
		return value;
	}
	
	public double getActualBoxFullHeight()
	{
		return (Double)this.getValue(actualBoxFullHeightProperty);
	}
	public static DependencyProperty actualBoxFullWidthProperty = DependencyProperty.register("ActualBoxFullWidth", Double.class, PointerTooltip.class, new PropertyMetadata(0d, new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
		{
			((PointerTooltip)o).raisePropertyChanged("ActualBoxFullWidth", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public double setActualBoxFullWidth(double value)
	{
		this.setValue(actualBoxFullWidthProperty, value);
		return value;
	}
	
	public double getActualBoxFullWidth()
	{
		return (Double)this.getValue(actualBoxFullWidthProperty);
	}
	/**
	 * Null until the first full measure; after that it holds a five-point closed shape: second
	 * base, second edge point, tip, first edge point, first base.
	 */
	public static DependencyProperty pointerPointsProperty = DependencyProperty.register("PointerPoints", PointCollection.class, PointerTooltip.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
		{
			((PointerTooltip)o).raisePropertyChanged("PointerPoints", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public PointCollection setPointerPoints(PointCollection value)
	{
		this.setValue(pointerPointsProperty, value);
		return value;
	}
	
	public PointCollection getPointerPoints()
	{
		return (PointCollection)this.getValue(pointerPointsProperty);
	}
	/**
	 * Three points, the two pointer sides meeting at the tip, without the base segment.
	 */
	public static DependencyProperty pointerOutlinePointsProperty = DependencyProperty.register("PointerOutlinePoints", PointCollection.class, PointerTooltip.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e)
		{
			((PointerTooltip)o).raisePropertyChanged("PointerOutlinePoints", e.getOldValue(), e.getNewValue());
		}
	}));
	
	public PointCollection setPointerOutlinePoints(PointCollection value)
	{
		this.setValue(pointerOutlinePointsProperty, value);
		return value;
	}
	
	public PointCollection getPointerOutlinePoints()
	{
		return (PointCollection)this.getValue(pointerOutlinePointsProperty);
	}
	/**
	 * Optional shape; when it is set, measureCore pushes into it the same PointCollection it
	 * stores in PointerPoints.
	 */
	private Polygon _pointerShape;
	
	public Polygon setPointerShape(Polygon value)
	{
		_pointerShape = value;
		return _pointerShape;
	}
	
	public Polygon getPointerShape()
	{
		return _pointerShape;
	}
	private Polyline _pointerOutlineShape;
	
	public Polyline setPointerOutlineShape(Polyline value)
	{
		_pointerOutlineShape = value;
		return _pointerOutlineShape;
	}
	
	public Polyline getPointerOutlineShape()
	{
		return _pointerOutlineShape;
	}
	/**
	 * Starts false, so render runs measureCore only after measureInvalid has been called at least
	 * once.
	 */
	private boolean _isMeasureInvalid;
	
	protected boolean setIsMeasureInvalid(boolean value)
	{
		_isMeasureInvalid = value;
		return _isMeasureInvalid;
	}
	
	protected boolean getIsMeasureInvalid()
	{
		return _isMeasureInvalid;
	}
	
	/**
	 * The update handler is combined with whatever getPropertyUpdated already holds (null on a new
	 * instance), and the view is created last and given this tooltip.
	 */
	public PointerTooltip()
	{
		this.setDefaultStyleKey(PointerTooltip.class);
		this.setPropertyUpdated(Delegate.combine(this.getPropertyUpdated(), new PropertyUpdatedEventHandler()
		{
			@Override
			public void invoke(Object sender, PropertyUpdatedEventArgs e)
			{
				PointerTooltip.this.propertyUpdatedOverride(sender, e.getPropertyName(), e.getOldValue(), e.getNewValue());
			}
		}));
		this.setView(new PointerTooltipView((PointerTooltip)this));
	}
	
	/**
	 * Lets the owner report content changes; the view decides whether the size differs, and only
	 * then is the next render forced to measure.
	 */
	public void checkContentSize()
	{
		if (this.getView().contentSizeChanged(this.getContent()))
		{
			this.measureInvalid();
		}
	}
	
	public void measureInvalid()
	{
		this.setIsMeasureInvalid(true);
	}
	
	/**
	 * Cache key for measureCore. A NaN coordinate never counts as close, because the difference is
	 * NaN and the comparison is false, so the first measure always takes the full path.
	 */
	Point _lastPosition = new Point(Double.NaN, Double.NaN);
	PointerTooltipPointerLocation _lastLocation = PointerTooltipPointerLocation.AUTO;
	/**
	 * Extra width and height the pointer added at the last full measure, reused as-is by the
	 * cached path.
	 */
	double _lastWidthDelta = 0d;
	double _lastHeightDelta = 0d;
	
	/**
	 * Absolute tolerance of 0.00001 on pointer coordinates; for example 10.000004 and 10 count as
	 * equal.
	 */
	private boolean closeEnough(double d1, double d2)
	{
		return Math.abs(d1 - d2) < .00001;
	}
	
	/**
	 * Returns the size to reserve: the content alone, or content plus the room the pointer needs
	 * to reach PointerPosition. The Actual setters it calls raise change events that reach
	 * propertyUpdatedOverride, but none of their names sets the flag again.
	 */
	public Size measureCore(Size availableSize)
	{
		// The flag is cleared before any work, so render measures once per invalidation.
		this.setIsMeasureInvalid(false);
		
		// Content size comes from the view; availableSize is passed through, and render supplies
		// infinite bounds.
		Size measureSize = this.getView().getDesiredContentSize(availableSize);
		double w = measureSize.getWidth();
		double h = measureSize.getHeight();
		double fullWidth = 0;
		double fullHeight = 0;
		
		// Cached path, taken when the location setting matches and both position coordinates are
		// within tolerance of the last full measure. The content size is still read fresh and the
		// stored deltas are added to it, while the pointer points and box corners keep their
		// values from the last full measure.
		if (_lastLocation == this.getPointerLocation() && closeEnough(_lastPosition.getX(), this.getPointerPosition().getX()) && closeEnough(_lastPosition.getY(), this.getPointerPosition().getY()))
		{
			this.setActualBoxWidth(w);
			this.setActualBoxHeight(h);

			// Deltas go into the returned size and the full-size properties only when VISIBLE;
			// otherwise the bare content size is returned and the full sizes keep their earlier
			// values.
			if (this.getPointerVisibility() == Visibility.VISIBLE)
			{
				w = w + _lastWidthDelta;
				h = h + _lastHeightDelta;
				
				this.setActualBoxFullWidth(this.getActualBoxWidth() + _lastWidthDelta);
				this.setActualBoxFullHeight(this.getActualBoxHeight() + _lastHeightDelta);
			}
			
			return new Size(w, h);
		}
		
		// Eight anchors on the content box, with the origin at its top-left; for w=100, h=40 they
		// are the four corners, (50,0), (50,40), (0,20) and (100,20).
		Point topLeft = new Point(0d, 0d);
		Point topMiddle = new Point(w * .5, 0d);
		Point topRight = new Point(w, 0d);
		Point bottomRight = new Point(w, h);
		Point bottomMiddle = new Point(w * .5, h);
		Point bottomLeft = new Point(0d, h);
		Point leftMiddle = new Point(0d, h * .5);
		Point rightMiddle = new Point(w, h * .5);
		// If the pointer position has a NaN coordinate, every distance and min become NaN, so no
		// comparison below matches, l stays AUTO, no switch case applies and these points stay at
		// the origin.
		Point firstPos = new Point(0d, 0d);
		Point secondPos = new Point(0d, 0d);
		Point firstBase = new Point(0d, 0d);
		Point secondBase = new Point(0d, 0d);
		double sideOffset = this.getPointerInset();
		double pw = this.getPointerWidth(); // Width of pointer.				
		PointerTooltipPointerLocation l = this.getPointerLocation();
		Point p = this.getPointerPosition();
		
		// Determine the closest location.
		double topLeftDist = Math.pow(topLeft.getX() - p.getX(), 2) + Math.pow(topLeft.getY() - p.getY(), 2);
		double topMiddleDist = Math.pow(topMiddle.getX() - p.getX(), 2) + Math.pow(topMiddle.getY() - p.getY(), 2);
		double topRightDist = Math.pow(topRight.getX() - p.getX(), 2) + Math.pow(topRight.getY() - p.getY(), 2);
		double rightMiddleDist = Math.pow(rightMiddle.getX() - p.getX(), 2) + Math.pow(rightMiddle.getY() - p.getY(), 2);
		double bottomRightDist = Math.pow(bottomRight.getX() - p.getX(), 2) + Math.pow(bottomRight.getY() - p.getY(), 2);
		double bottomMiddleDist = Math.pow(bottomMiddle.getX() - p.getX(), 2) + Math.pow(bottomMiddle.getY() - p.getY(), 2);
		double bottomLeftDist = Math.pow(bottomLeft.getX() - p.getX(), 2) + Math.pow(bottomLeft.getY() - p.getY(), 2);
		double leftMiddleDist = Math.pow(leftMiddle.getX() - p.getX(), 2) + Math.pow(leftMiddle.getY() - p.getY(), 2);
		// Squared distances rank the anchors the same way true distances would, so no square root
		// is taken; min starts at Double.MAX_VALUE and folds in all eight.
		double min = Double.MAX_VALUE;
		min = Math.min(min, topLeftDist);
		min = Math.min(min, topMiddleDist);
		min = Math.min(min, topRightDist);
		min = Math.min(min, rightMiddleDist);
		min = Math.min(min, bottomRightDist);
		min = Math.min(min, bottomMiddleDist);
		min = Math.min(min, bottomLeftDist);
		min = Math.min(min, leftMiddleDist);
		// Each matching test overwrites l, so on a tie the later test wins, in this order:
		// top-left, left-middle, bottom-left, top-right, right-middle, bottom-right, top-middle,
		// bottom-middle. With w=100, h=40 and pointer (50,-20), top-middle scores 400 against 2900
		// for top-left, which gives TOPMIDDLE.
		if (l == PointerTooltipPointerLocation.AUTO)
		{					
			// A nearest corner is split by side: for top-left, an x at or right of the left edge
			// puts the pointer on the top edge (TOPLEFT), otherwise on the left edge (LEFTTOP).
			// Pointer (-30,-5) with w=100, h=40 scores 925 at the corner against 1525 at
			// left-middle, and x < 0 gives LEFTTOP.
			if (min == topLeftDist)
			{
				l = PointerTooltipPointerLocation.LEFTTOP;
				if (p.getX() >= topLeft.getX())
					l = PointerTooltipPointerLocation.TOPLEFT;
			}
			if (min == leftMiddleDist)
			{
				l = PointerTooltipPointerLocation.LEFTMIDDLE;
			}
			if (min == bottomLeftDist)
			{
				l = PointerTooltipPointerLocation.LEFTBOTTOM;
				if (p.getX() >= bottomLeft.getX())
					l = PointerTooltipPointerLocation.BOTTOMLEFT;
			}
			// The right corners mirror this: an x at or left of the right edge keeps the pointer
			// on the top or bottom edge.
			if (min == topRightDist)
			{
				l = PointerTooltipPointerLocation.RIGHTTOP;
				if (p.getX() <= topRight.getX())
					l = PointerTooltipPointerLocation.TOPRIGHT;
			}
			if (min == rightMiddleDist)
			{
				l = PointerTooltipPointerLocation.RIGHTMIDDLE;
			}
			if (min == bottomRightDist)
			{
				l = PointerTooltipPointerLocation.RIGHTBOTTOM;
				if (p.getX() <= bottomRight.getX())
					l = PointerTooltipPointerLocation.BOTTOMRIGHT;
			}
			l = min == topMiddleDist ? PointerTooltipPointerLocation.TOPMIDDLE : l;
			if (min == bottomMiddleDist)
			{
				l = PointerTooltipPointerLocation.BOTTOMMIDDLE;
			}
		}

		// Each case puts firstPos and secondPos pw apart on the chosen edge, inset by sideOffset
		// from the named corner, and puts the two base points 3 units into the box from them.
		// TOPLEFT with the defaults gives (7.5,0), (12.5,0), (7.5,3) and (12.5,3). Because l is
		// local, the PointerLocation property keeps AUTO.
		switch (l)
		{
			case TOPLEFT:
				firstPos = new Point(topLeft.getX() + sideOffset, topLeft.getY());
				secondPos = new Point(topLeft.getX() + sideOffset + pw, topLeft.getY());
				firstBase = new Point(topLeft.getX() + sideOffset, topLeft.getY() + 3d);
				secondBase = new Point(topLeft.getX() + sideOffset + pw, topLeft.getY() + 3d);
				break;
			case TOPMIDDLE:
				// MIDDLE cases centre the base on the edge midpoint: w=100 with pw=5 gives x
				// values 47.5 and 52.5.
				firstPos = new Point(((topLeft.getX() + topRight.getX()) / 2d) - (pw / 2d), topLeft.getY());
				secondPos = new Point(((topLeft.getX() + topRight.getX()) / 2d) + (pw / 2d), topLeft.getY());
				firstBase = new Point(((topLeft.getX() + topRight.getX()) / 2d) - (pw / 2d), topLeft.getY() + 3d);
				secondBase = new Point(((topLeft.getX() + topRight.getX()) / 2d) + (pw / 2d), topLeft.getY() + 3d);
				break;
			case TOPRIGHT:
				// Right-hand and bottom corners count the inset back from the far corner: TOPRIGHT
				// with w=100 gives first x 92.5 and second x 87.5.
				firstPos = new Point(topRight.getX() - sideOffset, topLeft.getY());
				secondPos = new Point(topRight.getX() - sideOffset - pw, topLeft.getY());
				firstBase = new Point(topRight.getX() - sideOffset, topLeft.getY() + 3d);
				secondBase = new Point(topRight.getX() - sideOffset - pw, topLeft.getY() + 3d);
				break;
			case RIGHTTOP:
				firstPos = new Point(topRight.getX(), topRight.getY() + sideOffset);
				secondPos = new Point(topRight.getX(), topRight.getY() + sideOffset + pw);
				firstBase = new Point(topRight.getX() - 3d, topRight.getY() + sideOffset);
				secondBase = new Point(topRight.getX() - 3d, topRight.getY() + sideOffset + pw);
				break;
			case RIGHTMIDDLE:
				firstPos = new Point(topRight.getX(), ((topRight.getY() + bottomRight.getY()) / 2d) - (pw / 2d));
				secondPos = new Point(topRight.getX(), ((topRight.getY() + bottomRight.getY()) / 2d) + (pw / 2d));
				firstBase = new Point(topRight.getX() - 3d, ((topRight.getY() + bottomRight.getY()) / 2d) - (pw / 2d));
				secondBase = new Point(topRight.getX() - 3d, ((topRight.getY() + bottomRight.getY()) / 2d) + (pw / 2d));
				break;
			case RIGHTBOTTOM:
				firstPos = new Point(bottomRight.getX(), bottomRight.getY() - sideOffset);
				secondPos = new Point(bottomRight.getX(), bottomRight.getY() - sideOffset - pw);
				firstBase = new Point(bottomRight.getX() - 3d, bottomRight.getY() - sideOffset);
				secondBase = new Point(bottomRight.getX() - 3d, bottomRight.getY() - sideOffset - pw);
				break;
			case BOTTOMRIGHT:
				firstPos = new Point(bottomRight.getX() - sideOffset, bottomRight.getY());
				secondPos = new Point(bottomRight.getX() - sideOffset - pw, bottomRight.getY());
				firstBase = new Point(bottomRight.getX() - sideOffset, bottomRight.getY() - 3d);
				secondBase = new Point(bottomRight.getX() - sideOffset - pw, bottomRight.getY() - 3d);
				break;
			case BOTTOMMIDDLE:
				firstPos = new Point(((bottomLeft.getX() + bottomRight.getX()) / 2d) - (pw / 2d), bottomRight.getY());
				secondPos = new Point(((bottomLeft.getX() + bottomRight.getX()) / 2d) + (pw / 2d), bottomRight.getY());
				firstBase = new Point(((bottomLeft.getX() + bottomRight.getX()) / 2d) - (pw / 2d), bottomRight.getY() - 3d);
				secondBase = new Point(((bottomLeft.getX() + bottomRight.getX()) / 2d) + (pw / 2d), bottomRight.getY() - 3d);
				break;
			case BOTTOMLEFT:
				firstPos = new Point(bottomLeft.getX() + sideOffset, bottomLeft.getY());
				secondPos = new Point(bottomLeft.getX() + sideOffset + pw, bottomLeft.getY());
				firstBase = new Point(bottomLeft.getX() + sideOffset, bottomLeft.getY() - 3d);
				secondBase = new Point(bottomLeft.getX() + sideOffset + pw, bottomLeft.getY() - 3d);
				break;
			case LEFTBOTTOM:
				firstPos = new Point(topLeft.getX(), bottomLeft.getY() - sideOffset);
				secondPos = new Point(topLeft.getX(), bottomLeft.getY() - sideOffset - pw);
				firstBase = new Point(topLeft.getX() + 3d, bottomLeft.getY() - sideOffset);
				secondBase = new Point(topLeft.getX() + 3d, bottomLeft.getY() - sideOffset - pw);
				break;
			case LEFTMIDDLE:
				firstPos = new Point(topLeft.getX(), ((topLeft.getY() + bottomLeft.getY()) / 2d) - (pw / 2d));
				secondPos = new Point(topLeft.getX(), ((topLeft.getY() + bottomLeft.getY()) / 2d) + (pw / 2d));
				firstBase = new Point(topLeft.getX() + 3d, ((topLeft.getY() + bottomLeft.getY()) / 2d) - (pw / 2d));
				secondBase = new Point(topLeft.getX() + 3d, ((topLeft.getY() + bottomLeft.getY()) / 2d) + (pw / 2d));
				break;
			case LEFTTOP:
				firstPos = new Point(topLeft.getX(), topLeft.getY() + sideOffset);

				secondPos = new Point(topLeft.getX(), topLeft.getY() + sideOffset + pw);
				firstBase = new Point(topLeft.getX() + 3d, topLeft.getY() + sideOffset);
				secondBase = new Point(topLeft.getX() + 3d, topLeft.getY() + sideOffset + pw);
				break;
		}
		// The tip is the pointer position itself; the steps below move the box and the pointer
		// points so that the tip and the box both sit at non-negative coordinates.
		Point ptr = p;
		fullWidth = w;
		fullHeight = h;
		Point pointerStart = new Point(ptr.getX(), ptr.getY());
		double shiftY;
		double shiftX;
		// For a pointer above the box, everything moves down by the gap and the tip sits at y=0:
		// pointer (50,-20) with h=40 gives shiftY=20, a box top at 20 and fullHeight 60. Only the
		// four corners and the pointer points are shifted, since the middle anchors are not read
		// again. Otherwise the box stays put and fullHeight grows only when the tip is lower, e.g.
		// tip y 55 with h=40 gives 55.
		if (pointerStart.getY() < topLeft.getY())
		{
			shiftY = topLeft.getY() - pointerStart.getY();
			pointerStart = new Point(pointerStart.getX(), 0d);
			fullHeight = fullHeight + shiftY;
			topLeft = new Point(topLeft.getX(), topLeft.getY() + shiftY);
			topRight = new Point(topRight.getX(), topRight.getY() + shiftY);
			bottomLeft = new Point(bottomLeft.getX(), bottomLeft.getY() + shiftY);
			bottomRight = new Point(bottomRight.getX(), bottomRight.getY() + shiftY);
			firstPos = new Point(firstPos.getX(), firstPos.getY() + shiftY);
			secondPos = new Point(secondPos.getX(), secondPos.getY() + shiftY);
			firstBase = new Point(firstBase.getX(), firstBase.getY() + shiftY);
			secondBase = new Point(secondBase.getX(), secondBase.getY() + shiftY);
		}
		else
		{
			// Is the pointer position below the bottom of the shape?
			fullHeight = Math.max(pointerStart.getY(), fullHeight);
			
		}

		// The same rule on the horizontal axis: a tip left of the box shifts everything right by
		// the gap and widens fullWidth by it, while a tip right of the box only raises fullWidth
		// to its x.
		if (pointerStart.getX() < topLeft.getX())
		{
			shiftX = topLeft.getX() - pointerStart.getX();
			
				pointerStart = new Point(0d, pointerStart.getY());
				topLeft = new Point(topLeft.getX() + shiftX, topLeft.getY());
				topRight = new Point(topRight.getX() + shiftX, topRight.getY());
				bottomLeft = new Point(bottomLeft.getX() + shiftX, bottomLeft.getY());
				bottomRight = new Point(bottomRight.getX() + shiftX, bottomRight.getY());
				firstPos = new Point(firstPos.getX() + shiftX, firstPos.getY());
				secondPos = new Point(secondPos.getX() + shiftX, secondPos.getY());
				firstBase = new Point(firstBase.getX() + shiftX, firstBase.getY());
				secondBase = new Point(secondBase.getX() + shiftX, secondBase.getY());
				fullWidth = w + shiftX;
		}
		else
		{
			// Is the pointer position to the right of the shape?
			fullWidth = Math.max(pointerStart.getX(), fullWidth);				
				
		}
		// Deltas are what the pointer adds beyond the content, e.g. 60 - 40 = 20, and are the only
		// geometry the cached path reuses.
		_lastWidthDelta = fullWidth - w;
		_lastHeightDelta = fullHeight - h;
		// Stores the PointerLocation setting rather than the resolved l, so an AUTO tooltip is not
		// re-resolved while its position stays the same.
		_lastLocation = this.getPointerLocation();

		_lastPosition = this.getPointerPosition();						
		// Each setter goes through setValue, whose registered callback raises change events named
		// after the property.
		this.setActualPointerStartPosition(pointerStart);
		this.setActualPointerFirstPosition(firstPos);
		this.setActualPointerSecondPosition(secondPos);
		this.setActualBoxWidth(w);
		this.setActualBoxHeight(h);
		this.setActualBoxFullWidth(fullWidth);
		this.setActualBoxFullHeight(fullHeight);
		this.setActualBoxTopLeftPosition(topLeft);
		this.setActualBoxTopRightPosition(topRight);
		this.setActualBoxBottomRightPosition(bottomRight);
		this.setActualBoxBottomLeftPosition(bottomLeft);
		// The polygon runs base, side, tip, side, base, so its closed shape includes the 3-unit
		// overlap into the box; the edge points are read back through the getters just set.
		PointCollection pc = new PointCollection();
		
			pc.add(secondBase);
			pc.add(this.getActualPointerSecondPosition());
			pc.add(this.getActualPointerStartPosition());
			pc.add(this.getActualPointerFirstPosition());
			pc.add(firstBase);
			this.setPointerPoints(pc);
			if (this.getPointerShape() != null)
			{
				this.getPointerShape().setPoints(pc);		
			}
			// A new collection is built, so the polygon and the outline do not share one list; the
			// outline leaves out the base points, giving two open strokes that meet at the tip.
			pc = new PointCollection();
			pc.add(this.getActualPointerSecondPosition());
			pc.add(this.getActualPointerStartPosition());
			pc.add(this.getActualPointerFirstPosition());
			this.setPointerOutlinePoints(pc);			
		
		if (this.getPointerOutlineShape() != null)
		{
			this.getPointerOutlineShape().setPoints(pc);
		}
		
		// COLLAPSED drops the pointer's extra space from the size returned to the caller, though
		// the full-size properties still include it.
		if (this.getPointerVisibility() == Visibility.COLLAPSED)
		{
			return new Size(w, h);
		}
		else
		{
			return new Size(fullWidth, fullHeight);
		}
	}
	
	/**
	 * Unbinding has to come before the view is destroyed because unbind reads the view's
	 * container.
	 */
	public void destroy()
	{
		this.unbind();
		this.getView().destroy();
	}
	
	/**
	 * Measures only when something marked the tooltip invalid, passing unbounded width and height
	 * to the view's getDesiredContentSize, and then draws at x, y.
	 */
	public void render(double x, double y)
	{
		if (this.getIsMeasureInvalid())
		{
			this.measureCore(new Size(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY));
		}
		this.getView().render(x, y);
	}
	//#region Event Handling
	
	private EventProxy _eventSink;
	
	public EventProxy setEventSink(EventProxy value)
	{
		_eventSink = value;
		return _eventSink;
	}
	
	public EventProxy getEventSink()
	{
		return _eventSink;
	}
	
	private boolean _bound = false;
	
	/**
	 * Binds at most once and needs both a sink and a view container; the key built from hashCode
	 * must match the one unbind uses.
	 */
	public void bind()
	{
		if (!_bound && this.getEventSink() != null && !(this.getView().getContainer() == null))
		{
			_bound = true;
			this.getEventSink().bindToSource(this.getView().getContainer(), "pointerTooltip" + hashCode());
		}
	}
	
	/**
	 * Whenever the tooltip was bound, the sink is cleared, so calling bind after unbind needs
	 * setEventSink again; _bound is reset only when the container was still there to unbind from.
	 */
	public void unbind()
	{
		if (_bound)
		{
			if (this.getEventSink() != null && !(this.getView().getContainer() == null))
			{
				_bound = false;
				this.getEventSink().unbindFromSource(this.getView().getContainer(), "pointerTooltip" + hashCode());
			}
			this.setEventSink(null);
		}
	}
	//#endregion
	
	private PointerTooltipStyle _pointerTooltipStyle;
	
	public PointerTooltipStyle setPointerTooltipStyle(PointerTooltipStyle value)
	{
		_pointerTooltipStyle = value;
		return _pointerTooltipStyle;
	}
	
	public PointerTooltipStyle getPointerTooltipStyle()
	{
		return _pointerTooltipStyle;
	}
	
	/**
	 * Delegates to the view; no measure is run first.
	 */
	public PointerTooltipVisualData exportVisualData()
	{
		return this.getView().exportVisualData();
	}
}
