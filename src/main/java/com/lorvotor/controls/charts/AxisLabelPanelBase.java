/*
 * Measures and lays out the labels, title and tick marks of one chart axis, keeping per-layout
 * state in lists of text blocks, label positions and label bounds, plus rotation, staggering,
 * wrapping and collision flags. Platform work such as measuring, placing text into rectangles,
 * transforms and tick drawing goes to an AxisLabelPanelBaseView built in the constructor. A layout
 * pass through arrangeLabels places the title, creates and arranges ticks, recomputes label bounds
 * through determineLabelBounds, then places each text block or collapses it to a zero rectangle.
 * Subclasses supply the geometry by overriding hooks that do nothing here, such as
 * createBoundsRectangles, createTicks, bindExtent, getTitleBounds and applyPanelRotation. The
 * Extent dependency property is mirrored into actualExtent, which measureLabels uses to size the
 * panel.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.ListCaster;
import com.lorvotor.RectUtil;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.UIElement;
import com.lorvotor.system.uicore.controls.Panel;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.GeometryCollection;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.TransformGroup;

/*
 * 
 * Axis Label Panel Base class 
 * 
 */
public abstract class AxisLabelPanelBase extends Panel {
	
	/*
	 * 
	 * Extent Property 
	 * 
	 */
	public static final String ExtentPropertyName = "Extent";
	
	/**
	 * Registered with a default of 50.0; the change callback copies each new value into
	 * actualExtent, so measureLabels can read a plain field instead of querying the property
	 * system.
	 */
	public static DependencyProperty extentProperty = DependencyProperty.register("Extent", Double.class,
			AxisLabelPanelBase.class, new PropertyMetadata(Double.valueOf(50.0), new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			// keep the cached extent in sync with the dependency property
			((AxisLabelPanelBase) sender).actualExtent = (Double) e.getNewValue();
		}
	}));
	
	/**
	 * Starts at 50.0 to match the property default; measureLabels ignores it when it is zero,
	 * negative or NaN.
	 */
	public double actualExtent = 50.0;
	
	/**
	 * Called once from the constructor, so an override runs before the subclass's own field
	 * initializers have executed.
	 */
	public AxisLabelPanelBaseView createView( )
	{
		return new AxisLabelPanelBaseView( this );
	}
	
	private AxisLabelPanelBaseView _view;
	public AxisLabelPanelBaseView setView(AxisLabelPanelBaseView value)
	{ return _view = value; }
	
	public AxisLabelPanelBaseView getView()
	{ return _view; }
	
	/**
	 * Initializes a new instance of the {@link AxisLabelPanelBase} class.
	 */
	public AxisLabelPanelBase()
	{
		setViewportRect(Rect.getEmpty());
		setLabelViewport(Rect.getEmpty());
		
		// The view is created and handed to onViewCreated before its onInit runs; the label lists
		// are only created afterwards, so onInit must not rely on getTextBlocks, getLabelPositions
		// or getLabelBounds, which are still null then.
		setView(createView());
		onViewCreated(getView());		
		getView().onInit();
		
		// Every list starts empty and every layout flag starts false, so a panel that has not been
		// laid out reports no rotation and no collisions.
		setTextBlocks(new List__1<FrameworkElement>(new TypeInfo(FrameworkElement.class))); 
		setLabelPositions(new List__1<LabelPosition>(new TypeInfo(LabelPosition.class)));
		setLabelBounds(new List__1<Rect>(new TypeInfo(Rect.class)));
		setUseStaggering(false);
		setUseRotation(false);
		setUseWrapping(false);		
		setFoundCollisions(false);	
	}
	
	/*
	 * 
	 * Interval Property 
	 * 
	 */
	private double _interval;
	
	/**
	 * Gets or sets a number type individual label interval.  
	 */
	public double setInterval(double value)
	{
		return _interval = value;
	}

	public double getInterval()
	{ return _interval; }

	/*
	 * 
	 * Axis Property 
	 * 
	 */
	private AxisImplementation _axis;
	
	/**
	 * Gets or sets the associated axis.  
	 * @value The Axis whose labels are managed by the label panel.
	 */
	public AxisImplementation setAxis(AxisImplementation value)
	{
		return _axis = value;
	}

	public AxisImplementation getAxis()
	{ return _axis; }

	/*
	 * 
	 * Labels Property 
	 * 
	 */
	
	private List__1<Object> _labelDataContext;
	
	/**
	 * Gets or sets the value associated with the label text blocks. This can be used for formatting purposes. 
	*/
	public List__1<Object> setLabelDataContext(List__1<Object> value)
	{
		return _labelDataContext = value;
	}

	public List__1<Object> getLabelDataContext()
	{ return _labelDataContext; }

	/*
	 * 
	 * Label Positions Property 
	 * 
	 */	
	private List__1<LabelPosition> _labelPositions;
	
	/**
	* Stores the label position for each label.
	*/
	public List__1<LabelPosition> setLabelPositions(List__1<LabelPosition> value)
	{
		return _labelPositions = value;
	}	
	
	public List__1<LabelPosition> getLabelPositions()
	{ return _labelPositions; }
	
	/*
	 * 
	 * Viewport Rect Property 
	 * 
	 */		
	private Rect _viewportRect;
	
	/**
	* Gets or sets the viewport rect.
	*/
	public Rect setViewportRect(Rect value)
	{
		return _viewportRect = value;
	}

	public Rect getViewportRect()
	{ return _viewportRect; }

	/*
	 * 
	 * Labels Viewport Property 
	 * 
	 */		
	private Rect _labelViewport;
	
	/**
	* Gets or sets the labels viewport.
	*/
	public Rect setLabelViewport(Rect value)
	{
		return _labelViewport = value;
	}	
	
	public Rect getLabelViewport()
	{ return _labelViewport; }
	
	/*
	 * 
	 * Window Rect Property 
	 * 
	 */		
	private Rect _windowRect;
	
	/**
	* Gets or sets the window rect.
	*/
	public Rect setWindowRect(Rect value)
	{
		return _windowRect = value;
	}	
	
	public Rect getWindowRect()
	{ return _windowRect; }
	
	/*
	 * 
	 * Crossing Axis Value Property 
	 * 
	 */		
	private double _crossingValue;
	
	/**
	* Gets or sets the value at which the axis crosses.
	*/
	public double setCrossingValue(double value)
	{
		return _crossingValue = value;
	}

	public double getCrossingValue()
	{ return _crossingValue; }

	/*
	 * 
	 * Text Blocks Property 
	 * 
	 */
	private List__1<FrameworkElement> _textBlocks;
	
	/**
	* The labels displayed by the label panel.
	*/
	public List__1<FrameworkElement> setTextBlocks(List__1<FrameworkElement> value)
	{
		return _textBlocks = value;
	}	
	
	public List__1<FrameworkElement> getTextBlocks()
	{ return _textBlocks; }
	
	/*
	 * 
	 * Label Bounds Property 
	 * 
	 */
	private List__1<Rect> _labelBounds;
	
	/**
	 * Gets or sets the bounding rectangles for the labels.
	 */
	public List__1<Rect> setLabelBounds(List__1<Rect> value)
	{
		return _labelBounds = value;
	}	
	
	public List__1<Rect> getLabelBounds()
	{ return _labelBounds; }
	
	/*
	 * 
	 * Label Settings Property 
	 * 
	 */
	private AxisLabelSettings _labelSettings;
	
	/**
	 * Gets or sets the label settings.
	 */
	public AxisLabelSettings setLabelSettings(AxisLabelSettings value)
	{
		return _labelSettings = value;
	}	
	
	public AxisLabelSettings getLabelSettings()
	{ return _labelSettings; }
	
	/*
	 * 
	 * Found Collisions Property 
	 * 
	 */
	private boolean _foundCollisions;
	
	/**
	 * Gets or sets a flag indicating if the detected label positions contained collisions.
	 */
	public boolean setFoundCollisions(boolean value)
	{
		return _foundCollisions = value;
	}	
	
	public boolean getFoundCollisions()
	{ return _foundCollisions; }
	
	/*
	 * 
	 * Use Rotation Property 
	 * 
	 */	
	private boolean _useRotation;
	
	/**
	 * Gets or sets a flag indicating if we use rotation.  
	 */
	public boolean setUseRotation(boolean value)
	{
		return _useRotation = value;
	}	
	
	public boolean getUseRotation()
	{ return _useRotation; }
	
	/*
	 * 
	 * Use Staggering Property 
	 * 
	 */
	private boolean _useStaggering;
	
	/**
	 * Gets or sets a flag indicating if we are using staggering.  
	 */
	public boolean setUseStaggering(boolean value)
	{
		return _useStaggering = value;
	}	
	
	public boolean getUseStaggering()
	{ return _useStaggering; }
	
	/*
	 * 
	 * Use Wrapping Property 
	 * 
	 */
	private boolean _useWrapping;
	
	/**
	 * Gets or sets a flag indicating if we are using wrapping.
	 */
	public boolean setUseWrapping(boolean value)
	{
		return _useWrapping = value;
	}	
	
	public boolean getUseWrapping()
	{ return _useWrapping; }
	
	/*
	 * 
	 * Longest Text Block Property 
	 * 
	 */
	private Object _longestTextBlock;
	
	/**
	 * Gets or sets the current longest text block.  
	 */
	public Object setLongestTextBlock(Object value)
	{
		return _longestTextBlock = value;
	}
	
	public Object getLongestTextBlock()
	{ return _longestTextBlock; }
	
	/*
	 * 
	 * Labels Are Unevenly Spaced Property 
	 * 
	 */
	private boolean _areLabelsUnevenlySpaced;
	
	/**
	 * Gets or sets a flag indicating if the labels are unevenly spaced.
	 */
	public boolean setAreLabelsUnevenlySpaced(boolean value)
	{
		return _areLabelsUnevenlySpaced = value;
	}
	
	public boolean getAreLabelsUnevenlySpaced()
	{ return _areLabelsUnevenlySpaced; }
	
	/*
	 * region Helper Methods  
	 * 
	 */	
	
	/*
	 * 
	 * Detect collisions
	 * 
	 * 
	 */	
	protected boolean detectCollisions(List__1<Rect> bounds)
	{
		// Compares each rectangle i with every later one (j + 1 runs from i + 1 to the last index)
		// and stops at the first overlap; for three rectangles the pairs are (0,1), (0,2), (1,2).
		// Lists with zero or one entry skip both loops and give false.
		for (int i = 0; i < bounds.getCount() - 1; i++)
		{
			for (int j = i; j < bounds.getCount() - 1; j++)
			{
				Rect b1 = bounds.inner[i];
			
				if (b1.intersectsWith(bounds.inner[j + 1]))
					return true;
			}
		}
		
		return false;
	}
		
	/*
	 * 
	 * Effective Angle
	 * 
	 * 
	 */	
	public double getEffectiveAngle()
	{
		// Without label settings the labels are treated as unrotated.
		return getLabelSettings() != null ? getLabelSettings().getAngle() : 0;
	}
	
	
	/*
	 * 
	 * Effective Title Angle
	 * 
	 * 
	 */	
	public double getTitleEffectiveAngle()
	{
		// Reads the axis without a null check, so an axis must be set before this is called.
		return getAxis().getTitleSettings() != null ? getAxis().getTitleSettings().getAngle() : 0;
	}
	
	/*
	 * 
	 * Should Display
	 * 
	 * 
	 */		
	public boolean shouldDisplay(int index, Rect labelBounds)
	{
		// don't show the first label
		if (0 == index && !getAxis( ).getIsAngular( ) && getLabelSettings() != null )
		{
			// Only the first label can be hidden, and only on a non-angular axis with label
			// settings whose first label is turned off while the window scale for the axis
			// direction is exactly 1.0; at a scale of 2.0 the first label shows again.
			if ( getAxis().getIsVertical( )  )
			{
				if ( !getLabelSettings().getShowFirstLabel() && 
					getAxis().getSeriesViewer().fetchActualWindowScaleVertical( ) == 1.0 )
					return false;			
			}
			else
			{
				if ( !getLabelSettings().getShowFirstLabel() && 
					getAxis().getSeriesViewer().fetchActualWindowScaleHorizontal( ) == 1.0 )
					return false;
			}
		}
	
		return true;
	}
	
	/*
	 * 
	 * GetDesiredWidth 
	 * 
	 * 
	 */	
	public double getDesiredWidth(Object textBlock)
	{
		// Measurement is delegated to the view, which owns the platform text measuring.
		return getView().getDesiredWidth(textBlock);
	}
	
	public double getWidthBounds(Object textBlock) 
	{
		return getView().getWidthBounds(textBlock);
	}
	
	/*
	 * 
	 * Height Bounds
	 * 
	 * 
	 */	
	public double getHeightBounds(Object textBlock)
	{
		return  getView().getHeightBounds(textBlock);
	}
	
	public double getDesiredHeight(Object textBlock)
	{
		return  getView().getDesiredHeight(textBlock);
	}
	
	/*
	 * 
	 * Determine Label Bounds 
	 * 
	 * 
	 */	
	public List__1<Rect> determineLabelBounds( )
	{
		// Returns a fresh empty list without touching the panel state when there are no children
		// or no label positions.
		if (getChildren( ).getCount( ) < 1 || getLabelPositions( ).getCount( ) == 0)
			return new List__1<Rect>(new TypeInfo(Rect.class));
		
		// reset the lists that we gather set on the basis of
		// the current UI element children.
		setTextBlocks(new List__1<FrameworkElement>(new TypeInfo(FrameworkElement.class)));
		// Both lists are replaced before the view runs; onProcessTextBlock is the method here that
		// appends to the new text block list, and its count is checked right after
		// determineLongestLabel.
		setLabelBounds(new List__1<Rect>(new TypeInfo(Rect.class)));

		bindExtent( );

		getView().determineLongestLabel();
	
		// Any multiple of 360, for example 0, 360 or -720, turns rotation off; other angles leave
		// the flag as it was.
		if (getEffectiveAngle() % 360 == 0)
			setUseRotation(false);

		if (getTextBlocks() .getCount( ) == 0)
			return new List__1<Rect>(new TypeInfo(Rect.class));

		// The subclass supplies one rectangle per text block, because arrangeLabels pairs them by
		// index.
		setLabelBounds(createBoundsRectangles( )); 
		return getLabelBounds( );
	}
	
	/**
	 * Hook for subclasses, called by determineLabelBounds before the longest label is determined;
	 * empty here.
	 */
	public void bindExtent( )
	{
		
	}
	
	/*
	 * 
	 * Create Bounds Rectangles 
	 * 
	 * 
	 */	
	public List__1<Rect> createBoundsRectangles( )
	{
		// Hook that subclasses override to build the label rectangles; the base returns null.
		return null;
	}
	
	/*	
	 * 
	 * Create Ticks
	 * 
	 * 
	 * 
	 */	
	
	protected void createTicks( )
	{
		
	}	
	
	/**
	 * Hook called from the constructor with the new view, before the view's onInit.
	 */
	public void onViewCreated(AxisLabelPanelBaseView view)
	{
		
	}
	
	/*
	 * 
	 * Get Rotated Rect Width
	 * 
	 * 
	 */	
	public double getRotatedRectWidth(double angle, Size desSize)
	{
		// The width of the box enclosing a rotated rectangle is |w cos a| + |h sin a|; for 100 by
		// 20 this gives 20 at 90 degrees and about 84.85 at 45 degrees.
		angle *= 0.017453292519943295; // degrees to radians
		return Math.abs(desSize.getWidth() * Math.cos(angle)) +
				Math.abs(desSize.getHeight() * Math.sin(angle));
	}
	
	/*
	 * 
	 * Get Rotated Rect Height
	 * 
	 * 
	 */	
	public double getRotatedRectHeight(double angle, Size desSize)
	{
		angle *= 0.017453292519943295; // degrees to radians
		// Same idea for height, |h cos a| + |w sin a|; 100 by 20 at 90 degrees gives 100.
		return Math.abs(desSize.getHeight() * Math.cos(angle)) +
				Math.abs(desSize.getWidth() * Math.sin(angle));
	}
	
	/*	
	 * 
	 * TitleDesiredWidth
	 * 
	 * 
	 * 
	 */	
	
	public double getTitleWidth()
	{
		// Desired size of the axis title as measured by the view, without margins.
		return getView().getAxisTitleDesiredWidth();
	}
	
	/*	
	 * 
	 * TitleDesiredHeight
	 * 
	 * 
	 * 
	 */	
	
	public double getTitleHeight()
	{
		return getView().getAxisTitleDesiredHeight();
	}
	
	/*
	 * 
	 * Get Rotated Title Rect Height
	 * 
	 * 
	 */	
	public double getTitleHeightBounds()
	{
		// Without an axis title no vertical space is reserved.
		if (getAxis( ).getTitle() == null)
			return 0;
	
		double hgt = getTitleHeight();
		double wdt = getTitleWidth();
		Size desSize = new Size(wdt, hgt);
	
		Rect titbb = new Rect(0, 0, desSize.getWidth(), desSize.getHeight());
		// The unrotated title box is turned by the title angle, and the height of the returned
		// rectangle plus the top and bottom title margins is the vertical space the title needs.
		Rect titbb2 = RectUtil.rotateAboutCenter(titbb, getTitleEffectiveAngle());
	
		double titpadh = getView().getTitleTopMargin() + getView().getTitleBottomMargin();
	
		return titbb2._height + titpadh;
	}
	
	/*
	 * 
	 * Get Rotated Title Rect Width
	 * 
	 * 
	 */	
	public double getTitleWidthBounds()
	{
		// Width counterpart of getTitleHeightBounds, adding the left and right title margins
		// instead.
		if (getAxis( ).getTitle() == null)
			return 0;
	
		double hgt = getTitleHeight();
		double wdt = getTitleWidth();
		Size desSize = new Size(wdt, hgt);
	
		Rect titbb = new Rect(0, 0, desSize.getWidth(), desSize.getHeight());
		Rect titbb2 = RectUtil.rotateAboutCenter(titbb, getTitleEffectiveAngle());
	
		double titpadw = getView().getTitleLeftMargin() + getView().getTitleRightMargin();
	
		return titbb2._width + titpadw;
	}
	
	/*
	 * 
	 *  region Layout 
	 */
	
	/*
	 * 
	 * Arrange Labels 
	 * 
	 */
	public Size arrangeLabels(Size size)
	{
        // Nothing is arranged without an axis or children, and the given size is returned
        // unchanged.
        if (getAxis() == null || getChildren().getCount() == 0)
            return size;

        // Title and ticks are placed before the label bounds are computed; ticks are created
        // before they are arranged.
        arrangeTitle(size);
        createTicks();
        arrangeTicks(size);

        setLabelBounds(determineLabelBounds());

        // Labels and rectangles are paired by index, so any count mismatch aborts label placement,
        // leaving title and ticks already arranged.
        if (getTextBlocks().getCount() != getLabelBounds().getCount())
            return size;

        double labelMarginLeft = getView().getLabelLeftMargin();
        double labelMarginTop = getView().getLabelTopMargin();
        double labelMarginRight = getView().getLabelRightMargin();
        double labelMarginBottom = getView().getLabelBottomMargin();

        // With rotation on, every label gets the rotation transform, hidden ones included, and the
        // visible ones are arranged; the loop below then arranges all of them again.
        if (getUseRotation())
        {
            for (int i = 0; i < getTextBlocks().getCount(); i++)
            {
                if (shouldDisplay(i, getLabelBounds().inner[i]))
                    getView().arrangeTextToBounds(getTextBlocks().inner[i], getLabelBounds().inner[i],
		                                              labelMarginLeft, labelMarginTop, labelMarginRight, labelMarginBottom);

                setLabelRotationTransform(getTextBlocks().inner[i], getEffectiveAngle());
            }
        }

        for (int i = 0; i < getTextBlocks().getCount(); i++)
        {
            // Without rotation any transform left from an earlier rotated pass is removed so the
            // label is drawn upright.
            if(!getUseRotation())
			{
				getView().clearTransforms(getTextBlocks().inner[i]);
			}


            if (shouldDisplay(i, getLabelBounds().inner[i]))
                getView().arrangeTextToBounds(getTextBlocks().inner[i], getLabelBounds().inner[i],
                                                labelMarginLeft, labelMarginTop, labelMarginRight, labelMarginBottom);
            else
                getView().arrangeTextToBounds(getTextBlocks().inner[i], new Rect(0, 0, 0, 0),
                                                labelMarginLeft, labelMarginTop, labelMarginRight, labelMarginBottom);
		}

        // Panel-level rotation comes last, after every label is placed; the base version does
        // nothing.
        applyPanelRotation(size);

        return size;
    }
	
	/*
	 * 
	 * Title Bounds
	 * 
	 * 
	 */	
	public Rect getTitleBounds()
	{
		// Subclasses return where the title belongs; the base gives an empty rectangle.
		return Rect.getEmpty();
	}

	/*
	 * 
	 * Arrange Title 
	 * 
	 * 
	 */	

	protected void arrangeTitle(Size finalSize)
	{
        // Title element
        FrameworkElement ele = getAxis().getTitleTextBlock();
        Rect rect;

        if (ele == null)
            return;

        // Measuring with infinite room lets the title report its natural size before it is placed.
        getView().handleMeasureLabel(getAxis().getTitleTextBlock(), new Size(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY));

        // Angles within 0.000001 of zero count as unrotated.
        boolean hasAngle = Math.abs(getTitleEffectiveAngle() - 0) > 0.000001;

        rect = getTitleBounds();
		
		// Only the center of the title bounds is kept; the rectangle is rebuilt from the title's
		// desired size plus margins. For bounds (0,0,200,40), a title of 80 by 20 and margins of
		// 5, the center is (100,20) and the result is (55,5,90,30).
		double centerX = rect._left + rect._width / 2.0;
		double centerY = rect._top + rect._height / 2.0;
	
		double width = getTitleWidth() + getView().getTitleLeftMargin() + getView().getTitleRightMargin();		
		double height = getTitleHeight() + getView().getTitleTopMargin() + getView().getTitleBottomMargin();
		
		rect = new Rect(centerX - width / 2.0, centerY - height / 2.0, width, height);		
	
		// A rotated title gets a fresh transform; an unrotated one has old transforms cleared.
		if (hasAngle)
			setTitleRotationTransform(getAxis().getTitleTextBlock());
		else
			getView().clearTransforms(getAxis().getTitleTextBlock());

        getView().arrangeTextToBounds(getAxis().getTitleTextBlock(), rect,
                                        getView().getTitleLeftMargin(), getView().getTitleTopMargin(),
                                        getView().getTitleRightMargin(), getView().getTitleBottomMargin());
    }
	
	/*
	 * 
	 * Arrange Ticks 
	 * 
	 * 
	 */		
	protected void arrangeTicks(Size finalSize) 
	{
		// Tick layout is delegated entirely to the view.
		getView().arrangeTicks(finalSize);
	}
	
	/*
	 * 
	 * Get Tick Values 
	 * 
	 * 
	 */		
	protected IEnumerable__1<Double> getTickValues( )
	{
		// A category axis supplies its major line positions directly.
		Object cax = Caster.dynamicCast(getAxis( ), CategoryAxisBaseImplementation.class);
		if ( cax != null ) 
		{
		
			return ListCaster.toIEnumerableDouble( ((CategoryAxisBaseImplementation)getAxis( )).getMajorLinePositions( ) );		
		}
	
		// For a numeric axis each major tick value is converted to a screen position with
		// ScalerParams built from the series viewer's window rect, the axis viewport and the axis
		// inversion flag.
		Object cna = Caster.dynamicCast(getAxis( ), NumericAxisBaseImplementation.class);
		if ( cna != null )
		{
			DoubleList list = new DoubleList( );		
		
			for ( int i = 0; i < ((NumericAxisBaseImplementation)getAxis( )).getActualTickmarkValues( ).majorValuesArray( ).length; i++ ) 
			{
				double unscaledVal = ((NumericAxisBaseImplementation)getAxis( )).getActualTickmarkValues( ).majorValuesArray( )[ i ];							
				ScalerParams sp = new ScalerParams( getAxis( ).getSeriesViewer( ).getWindowRect( ),
					getAxis( ).getViewportRect( ), getAxis( ).getIsInvertedCached( ) );
			

				list.add( getAxis( ).getScaledValue( unscaledVal, sp )); 
			}
		
			return ListCaster.toIEnumerableDouble( list );		
		}
	
		// Axes of any other type yield null rather than an empty sequence.
		return null;
	}
	
	/*
	 * 
	 * Actual Label Location 
	 * 
	 * 
	 */	
	public AxisLabelsLocation getActualLabelLocation( )
	{	
		AxisLabelsLocation location;
		
		// Explicit label settings decide the location; otherwise the panel default is used.
		if ( getLabelSettings() != null )
			location = getLabelSettings().getActualLocation();
		else
			location = getDefaultLabelsLocation();
	
		// without a crossing axis the inside locations are mirrored
		if ( getAxis().getCrossingAxis() == null )
		{
			// Only the four inside locations are swapped with their opposite, for example
			// INSIDETOP becomes INSIDEBOTTOM; outside locations pass through unchanged.
			if ( location == AxisLabelsLocation.INSIDETOP )
				location = AxisLabelsLocation.INSIDEBOTTOM;
			else if ( location == AxisLabelsLocation.INSIDEBOTTOM )
				location = AxisLabelsLocation.INSIDETOP;
			else if ( location == AxisLabelsLocation.INSIDELEFT )
				location = AxisLabelsLocation.INSIDERIGHT;
			else if ( location == AxisLabelsLocation.INSIDERIGHT )
				location = AxisLabelsLocation.INSIDELEFT;
		}	
	
		return location;
	}

	/*
	 * 
	 * Vertical Tick 
	 * 
	 * 
	 */	
	public void verticalTick(GeometryCollection tickData, double xPos, double tickGtThreshold, double tickLtThreshold, Rect clip, PathRenderingInfo info)
	{
		// Ticks whose x lies outside the clip are dropped; a tick exactly on the left or right
		// edge is kept.
		if (xPos < clip._left || xPos > clip._right)
			return;
	
		// subpixel correction for crisp ticks
		if (info.getAlignToPixels())
			xPos = getAxis( ).alignLineToPixels(xPos, clip._left, clip._right, info);
	
		// The vertical tick runs at the given x from tickGtThreshold to tickLtThreshold in y.
		LineGeometry lg = new LineGeometry();
		lg.setStartPoint(new Point(xPos, tickGtThreshold));
		lg.setEndPoint(new Point(xPos, tickLtThreshold));
		tickData.add(lg);
	}
	
	/*
	 * 
	 * Horizontal Tick 
	 * 
	 * 
	 */	
	public void horizontalTick(GeometryCollection tickData, double yPos, double tickGtThreshold, double tickLtThreshold, Rect clip, PathRenderingInfo info)
	{
		// Horizontal counterpart of verticalTick: rows outside the clip's top and bottom are
		// dropped, edges kept.
		if (yPos > clip._bottom || yPos < clip._top)
			return;
	
		// subpixel correction for crisp ticks
		if (info.getAlignToPixels())
			yPos = getAxis( ).alignLineToPixels(yPos, clip._top, clip._bottom, info);
	
		// The horizontal tick runs at the given y from tickGtThreshold to tickLtThreshold in x.
		LineGeometry lg = new LineGeometry();
		lg.setStartPoint(new Point(tickGtThreshold, yPos));
		lg.setEndPoint(new Point(tickLtThreshold, yPos));
		tickData.add(lg);
	}
	
	/*
	 * 
	 * Label Rotation Transform 
	 * 
	 * 
	 */	
	public void setLabelRotationTransform(FrameworkElement label, double angle)
	{
		// the label settings angle is applied regardless of the passed angle
		double effAngle = getEffectiveAngle();
		// The view applies the transform in its platform-specific way.
		getView().handleSetLabelRotationTransform(label, effAngle);
	}
	
	/*
	 * 
	 * Title Rotation Transform 
	 * 
	 * 
	 */	
	public void setTitleRotationTransform(FrameworkElement title)
	{
		// Uses the title angle from the axis title settings, or 0 without settings.
		handleSetTitleLabelRotationTransform(title, getTitleEffectiveAngle());
	}
	
	public void handleSetTitleLabelRotationTransform(FrameworkElement title, double effAngle)
	{
		FrameworkElement ele = (FrameworkElement)Caster.dynamicCast(title, FrameworkElement.class);
		double hgt = getTitleHeight();
		// The pivot is the center of the title's desired size, so the title turns in place instead
		// of around its corner.
		double centerX = getTitleWidth() * 0.5;
		double centerY = hgt * 0.5;
		
		// rotate the title about its center
		RotateTransform rt = new RotateTransform();
		rt.setAngle(effAngle);
		rt.setCenterX(centerX);
		rt.setCenterY(centerY);
		
		TransformGroup tg = new TransformGroup();
		tg.getChildren().add(rt);
		// The element's render transform is replaced by a new group holding only this rotation.
		ele.setRenderTransform(tg);
	}
	
	/*
	 * 
	 * Measure Labels 
	 * 
	 * 
	 */	
	public Size measureLabels(Size size)
	{
		// Every child is measured through the view, including the title and tick elements.
		IEnumerator__1<UIElement> en = getChildren().getEnumerator();
		while (en.moveNext())
		{
			UIElement ele = en.getCurrent();
			getView().handleMeasureLabel(ele);
		}
		
		double extent;
		// The cached extent is used only with an axis and a positive, non-NaN value; otherwise 50.
		// For example NaN or 0 gives 50, and 30 gives 30.
		if (getAxis() != null && !(actualExtent <= 0.0) && !Double.isNaN(actualExtent))
			extent = actualExtent;
		else
			extent = 50.0;
		
		// a user extent wins when the axis has no series
		if (getAxis() != null && (getAxis().getSeries() == null || getAxis().getSeries().getCount() == 0)
				&& getAxis().hasUserExtent())
			extent = getAxis().getUserExtent();
		
		Size desiredSize = new Size(extent, extent);
		// An infinite extent, from the cache or a user extent, also falls back to 50 so the
		// desired size stays finite.
		if (Double.isInfinite(desiredSize.getWidth()))
			desiredSize.setWidth(50.0);
		if (Double.isInfinite(desiredSize.getHeight()))
			desiredSize.setHeight(50.0);
		
		// The size is square, with the extent in both dimensions, and the subclass decides which
		// dimension matters.
		return desiredSize;
	}
	
	public double setExtent(double value)
	{
		// Going through the dependency property fires the change callback, which updates
		// actualExtent.
		setValue(extentProperty, value);
		return value;
	}
	
	public double getExtent()
	{
		// Reads the property value, not the cached actualExtent.
		return (Double) getValue(extentProperty);
	}
	
	/*
	 * 
	 * Title Position 
	 * 
	 * 
	 */	
	public AxisTitlePosition getTitlePosition(TitleSettings settings)
	{
		// With no settings the series viewer's default is used; this path needs both the axis and
		// its series viewer.
		if (settings == null)
			return getAxis().getSeriesViewer().getDefaultHorizontalAxisTitlePosition(getAxis());
		
		// AUTO asks the series viewer when one is reachable and falls back to BOTTOM otherwise;
		// explicit positions are returned as set.
		if (settings.getPosition() == AxisTitlePosition.AUTO)
		{
			if (getAxis() != null && getAxis().getSeriesViewer() != null)
				return getAxis().getSeriesViewer().getDefaultHorizontalAxisTitlePosition(getAxis());
			
			return AxisTitlePosition.BOTTOM;
		}
		
		return settings.getPosition();
	}
	
	public AxisLabelsLocation getDefaultLabelsLocation()
	{
		// Used by getActualLabelLocation when there are no label settings.
		return AxisLabelsLocation.OUTSIDEBOTTOM;
	}
	
	/*
	 * 
	 * Get Labels 
	 * 
	 * 
	 */	
	
	public IEnumerable__1<Object> getLabels( )
	{		
		// Lazily yields the children other than the axis title text block and the view's tick
		// element. Each getEnumerator call makes its own closure, so separate enumerations do not
		// share position. The child enumerator is obtained on the first moveNext, not when
		// getLabels is called.
		class GetLabelsClosure
		{
			public UIElement ele;
			public IEnumerator__1<UIElement> en;
		}
		
		return new EnumerableImpl__1<Object>(new TypeInfo(Object.class)) 
		{
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}
			
			public IEnumerator__1<Object> getEnumerator() 
			{ 
				GetLabelsClosure closure = new GetLabelsClosure();	
				
				return new EnumeratorImpl__1<Object>(new TypeInfo(Object.class)) 
				{
					public Object current; 
					public Object getCurrentObject( ) { return current; }
					public Object getCurrent( ) { return current; }
					
					public int state = 0;
					
					public boolean moveNext()
					{
						do
						{
							// States 1 and 7 start and advance the child enumerator, 2 reads the
							// child, 3 filters it, 4 yields it, 5 and 6 lead back to 7, and 8
							// moves to -2 so later calls return false. Children [title, A, ticks,
							// B] yield A then B.
							switch(state)
							{
							case -2: 
								return false;
							case 0:
								state = 1;
								break;		
							case 1:  
								closure.en = getChildren( ).getEnumerator();
								state = 7;
								break;	
							case 2:  
								closure.ele = closure.en.getCurrent();																													
								state = 3;
								break;	
							
							case 3:
								// skip the title and the ticks
								state = closure.ele == getAxis( ).getTitleTextBlock( ) ||  closure.ele == getView().getTicks() ? 6 : 4;
								break;
							case 4:
								current = closure.ele;
								state = 5;
								return true;
							case 5:
								state = 6;
								break;
							case 6:
								
								state = 7;
								break;
							case 7:
								state = closure.en.moveNext() ? 2 : 8;
								break;
							case 8:
								state = -2;
								break;			
							}
						} while(state > 0);
						return false;
					}
				};
			}
		};
	}	
    
    public String trimTextBlock(int labelIndex, TextBlock tb, double bandOrWidth)
    {
        // Trimming is done by the view against the given band or width.
        return  getView().trimTextBlock(tb, bandOrWidth);
    }

    public void considerForLongestTextBlock(Object tb)
    {
        // Keeps the text block with the greatest desired width; on a tie, such as 40 against 40,
        // the one already held stays.
        if ((getLongestTextBlock() == null) || (getDesiredWidth(getLongestTextBlock()) < getDesiredWidth(tb)))
            setLongestTextBlock(tb);
    }
    
    public void onProcessTextBlock(FrameworkElement ele)
    {
        // Appends to the list that determineLabelBounds checks and arrangeLabels pairs with the
        // label bounds.
        getTextBlocks().add(ele);
    }

    public IEnumerable__1<Object> getAllTextBlocks()
	{	
		// Walks the axis text blocks by index, re-reading the count on every step, so changes to
		// the axis list during enumeration change what is yielded; three blocks yield indexes 0, 1
		// and 2 and stop at 3.
		class GetAllTextBlocksClosure
		{
			public int i;
		}
				
		 return new EnumerableImpl__1<Object>(new TypeInfo(Object.class)) 
		 {
			 public IEnumerator getEnumeratorObject()
			 {
				 return getEnumerator();
			 }
			 
			 public IEnumerator__1<Object> getEnumerator( ) 
			 { 
				 GetAllTextBlocksClosure closure = new GetAllTextBlocksClosure();	
				 
				 return new EnumeratorImpl__1<Object>(new TypeInfo(Object.class))  
				  {
					  public Object current; 
					  
					  public Object getCurrentObject( ) { return current; }
					  public Object getCurrent( ) { return current; }
					  
					  public int state = 0;
					  
					  public boolean moveNext()
					  {
						do
						{
							switch(state)
							{
							case -2:
								return false;
							case 0:
								state = 1;
								break;
							case 1:
								closure.i = 0;
								state = 5;
								break;
							case 2:
								current = getAxis().getTextBlocks().getItem(closure.i);
								state = 3;
								return true;
								
							case 3:
								state = 4;
								break;
							case 4:
								closure.i++;
								state = 5;
								break;
							case 5:								
								state = closure.i < getAxis().getTextBlocks().getCount() ? 2 : 6;
								break;
							case 6:
								state = -2;
								break;
							}
						} while(state > 0);
						return false;
					  }
				  };
			 }
		 };			
	}

    public void ensureExtentSet()
    {
        // Making sure the extent is set amounts to recomputing the label bounds.
        updateLabelBounds();
    }

    public void updateLabelBounds()
    {
        // Stores the result of determineLabelBounds, which may be a fresh empty list when there is
        // nothing to lay out.
        setLabelBounds(determineLabelBounds());
    }
	
    public void measure()
    {
        // Measure, context, arrange and render calls are forwarded to the view, which owns the
        // platform side of the panel.
        getView().measure();
    }

    public void provideContext(RenderingContext context)
    {
        getView().onContextProvided(context);
    }

    public void arrange()
    {
        getView().arrange();
    }

    public void render()
    {
        getView().render();
    } 
	
	public boolean validLocation(AxisLabelsLocation loc)
	{
		// The base panel accepts every label location; subclasses can narrow this.
		return true;	
	}
	
	protected int staggerLabels(double start, ByRefParam<List__1<Rect>> bounds)
	{
		// Hook for staggering labels within the given bounds; the base returns 0 and leaves the
		// bounds unchanged.
		return 0;
	}		

	/*
	 * 
	 * Apply Panel Rotation 
	 * 
	 * 
	 */	
	public void applyPanelRotation(Size size)
	{    
	}

}
