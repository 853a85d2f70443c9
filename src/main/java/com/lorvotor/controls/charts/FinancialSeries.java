package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.Delegate;
import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.Rect;
import com.lorvotor.system.Point;

/**
 * This is the public wrapper. Almost every member forwards to the FinancialSeriesImplementation
 * given to the constructor.
 */
abstract public class FinancialSeries extends Series 
{


    protected FinancialSeries(FinancialSeriesImplementation instance) 
    {
        super(instance);
        // The same instance passed to super is also kept here with its financial type, so the
        // forwarding members need no casts.
        __FinancialSeriesImplementation = instance;
    }

    /**
     * The public axis wrapper is stored here, while the implementation receives the wrapper's
     * inner implementation. The getter returns only what was set through this wrapper.
     */
    private CategoryAxisBase _xAxis;
    public CategoryAxisBase getXAxis()
    {
        return _xAxis;
    }
    public void setXAxis(CategoryAxisBase value)
    {
        _xAxis = value;
        // Setting null clears the axis on the implementation too, rather than leaving the old one
        // attached.
        if (value == null)
        {
            __FinancialSeriesImplementation.setXAxis(null);
        }
        else
        {
            __FinancialSeriesImplementation.setXAxis(value.getImplementation());
        }
    }

    private NumericYAxis _yAxis;
    public NumericYAxis getYAxis()
    {
        return _yAxis;
    }
    /**
     * This follows the same rule as setXAxis: keep the wrapper here and forward its
     * implementation, or null.
     */
    public void setYAxis(NumericYAxis value)
    {
        _yAxis = value;
        if (value == null)
        {
            __FinancialSeriesImplementation.setYAxis(null);
        }
        else
        {
            __FinancialSeriesImplementation.setYAxis(value.getImplementation());
        }
    }

    private OnAssigningCategoryItemStyleListener _onAssigningCategoryItemStyleListener = null;
    private AssigningCategoryStyleEventHandler _innerAssigningCategoryStyleEventHandler = null;
    public void setOnAssigningCategoryItemStyleListener(OnAssigningCategoryItemStyleListener listener)
    {
        _onAssigningCategoryItemStyleListener = listener;
        FinancialSeries series = this;
        // detach the handler registered by an earlier call
        if (_innerAssigningCategoryStyleEventHandler != null)
        {
            __FinancialSeriesImplementation.setAssigningCategoryStyle(
                Delegate.remove(__FinancialSeriesImplementation.getAssigningCategoryStyle(),
                _innerAssigningCategoryStyleEventHandler));
        }
        _innerAssigningCategoryStyleEventHandler = new AssigningCategoryStyleEventHandler() {
             // The handler reads the listener field at event time and passes this wrapper, not the
             // implementation, as the sender.
             public void invoke(Object o, AssigningCategoryStyleEventArgs args) {
                SeriesCategoryStyleEvent ev = new SeriesCategoryStyleEvent(args);
                 _onAssigningCategoryItemStyleListener.onAssigningCategoryItemStyle(series, ev);
             } 
        };
        // A handler object is always built, but it is attached only for a non-null listener.
        // Passing null therefore just detaches the previous handler.
        if (listener != null)
        {
            __FinancialSeriesImplementation.setAssigningCategoryStyle(
                Delegate.combine(__FinancialSeriesImplementation.getAssigningCategoryStyle(), 
                _innerAssigningCategoryStyleEventHandler));    
        }
    }


    private FinancialSeriesImplementation __FinancialSeriesImplementation;

    /**
    * Gets a value indicating whether this series represents Financial data.
    */
    public boolean getIsFinancial()
    {
        return __FinancialSeriesImplementation.getIsFinancial();
    }

    /**
    * Gets the Brush to be used for negative data.
    */
    public Brush getNegativeBrush()
    {
        // Brushes are converted between the public graphics Brush and the internal brush type on
        // every get and set.
        return APIConverters.convertBrush(__FinancialSeriesImplementation.getNegativeBrush());
    }

    public void setNegativeBrush(Brush value)
    {
        __FinancialSeriesImplementation.setNegativeBrush(APIConverters.convertBrush(value));
    }

    /**
    * Gets the field name to be used for the Open data.
    */
    public String getOpenMemberPath()
    {
        return __FinancialSeriesImplementation.getOpenMemberPath();
    }

    /**
     * Member paths are not stored in the wrapper. Getters read them back from the implementation.
     */
    public void setOpenMemberPath(String value)
    {
        __FinancialSeriesImplementation.setOpenMemberPath(value);
    }

    /**
    * Gets the field name to be used for the High data.
    */
    public String getHighMemberPath()
    {
        return __FinancialSeriesImplementation.getHighMemberPath();
    }

    public void setHighMemberPath(String value)
    {
        __FinancialSeriesImplementation.setHighMemberPath(value);
    }

    /**
    * Gets the field name to be used for the Low data.
    */
    public String getLowMemberPath()
    {
        return __FinancialSeriesImplementation.getLowMemberPath();
    }

    public void setLowMemberPath(String value)
    {
        __FinancialSeriesImplementation.setLowMemberPath(value);
    }

    public String getCloseMemberPath()
    {
        return __FinancialSeriesImplementation.getCloseMemberPath();
    }

    public void setCloseMemberPath(String value)
    {
        __FinancialSeriesImplementation.setCloseMemberPath(value);
    }

    public String getVolumeMemberPath()
    {
        return __FinancialSeriesImplementation.getVolumeMemberPath();
    }

    public void setVolumeMemberPath(String value)
    {
        __FinancialSeriesImplementation.setVolumeMemberPath(value);
    }


    public boolean getIsCustomCategoryStyleAllowed()
    {
        return __FinancialSeriesImplementation.getIsCustomCategoryStyleAllowed();
    }
    public void setIsCustomCategoryStyleAllowed(boolean value)
    {
        __FinancialSeriesImplementation.setIsCustomCategoryStyleAllowed(value);
    }


    public CategoryTransitionInMode getTransitionInMode()
    {
        return __FinancialSeriesImplementation.getTransitionInMode();
    }

    public void setTransitionInMode(CategoryTransitionInMode value)
    {
        __FinancialSeriesImplementation.setTransitionInMode(value);
    }

    public boolean getIsTransitionInEnabled()
    {
        return __FinancialSeriesImplementation.getIsTransitionInEnabled();
    }
    public void setIsTransitionInEnabled(boolean value)
    {
        __FinancialSeriesImplementation.setIsTransitionInEnabled(value);
    }



    /** 
    * Gets the index that comes before the given point in the current series.
    * 
    * @param test The point to test.
    * @param exact Whether we can even return the exact index.
    * @return The exact integer index based on the mouse offset. 
    */
    public int getPreviousOrExactIndex(Point test, boolean exact)
    {
        // The lookup runs entirely in the implementation. The exact flag is forwarded unchanged.
        return __FinancialSeriesImplementation.getPreviousOrExactIndex(test, exact);
    }

    /**
    * Gets the index that comes after the given point in the current series.
    */
    public int getNextOrExactIndex(Point test, boolean exact)
    {
        return __FinancialSeriesImplementation.getNextOrExactIndex(test, exact);
    }

    /**
    * Offset in real units to apply to this chart item
    */
    public double getOffsetValue()
    {
        return __FinancialSeriesImplementation.getOffsetValue();
    }

    /**
    * Size of this chart item along the category axis in real units.
    */
    public double getCategoryWidth()
    {
        return __FinancialSeriesImplementation.getCategoryWidth();
    }

    /**
    * Gets the location of a grouped series item
    */
    public Point getSeriesValuePosition(Point point, boolean adjustForTransitions, boolean expectedScaleIsValid)
    {
        // All value and position queries below pass their flags straight through to the
        // implementation.
        return __FinancialSeriesImplementation.getSeriesValuePosition(point, adjustForTransitions, expectedScaleIsValid);
    }

    /**
    * Gets the value of a grouped series item
    */
    public double getSeriesValue(Point point, boolean adjustForTransitions, boolean expectedScaleIsValid)
    {
        return __FinancialSeriesImplementation.getSeriesValue(point, adjustForTransitions, expectedScaleIsValid);
    }

    /**
    * Gets the high value of a grouped series item
    */
    public double getSeriesHighValue(Point point, boolean adjustForTransitions, boolean expectedScaleIsValid)
    {
        return __FinancialSeriesImplementation.getSeriesHighValue(point, adjustForTransitions, expectedScaleIsValid);
    }

    /**
    * Gets the low value of a grouped series item
    */
    public double getSeriesLowValue(Point point, boolean adjustForTransitions, boolean expectedScaleIsValid)
    {
        return __FinancialSeriesImplementation.getSeriesLowValue(point, adjustForTransitions, expectedScaleIsValid);
    }

    /**
    * Gets the close value of a grouped series item
    */
    public double getSeriesCloseValue(Point point, boolean adjustForTransitions, boolean expectedScaleIsValid)
    {
        return __FinancialSeriesImplementation.getSeriesCloseValue(point, adjustForTransitions, expectedScaleIsValid);
    }

    /**
    * Gets the open value of a grouped series item
    */
    public double getSeriesOpenValue(Point point, boolean adjustForTransitions, boolean expectedScaleIsValid)
    {
        return __FinancialSeriesImplementation.getSeriesOpenValue(point, adjustForTransitions, expectedScaleIsValid);
    }

    /**
    * Gets the volume value of a grouped series item
    */
    public double getSeriesVolumeValue(Point point, boolean adjustForTransitions, boolean expectedScaleIsValid)
    {
        return __FinancialSeriesImplementation.getSeriesVolumeValue(point, adjustForTransitions, expectedScaleIsValid);
    }

    /**
    * Gets the location of a grouped series item
    */
    public Point getSeriesHighValuePosition(Point point, boolean adjustForTransitions, boolean expectedScaleIsValid)
    {
        return __FinancialSeriesImplementation.getSeriesHighValuePosition(point, adjustForTransitions, expectedScaleIsValid);
    }

    /**
    * Gets the location of a grouped series item
    */
    public Point getSeriesLowValuePosition(Point point, boolean adjustForTransitions, boolean expectedScaleIsValid)
    {
        return __FinancialSeriesImplementation.getSeriesLowValuePosition(point, adjustForTransitions, expectedScaleIsValid);
    }

    /**
    * Gets the location of a grouped series item
    */
    public Point getSeriesOpenValuePosition(Point point, boolean adjustForTransitions, boolean expectedScaleIsValid)
    {
        return __FinancialSeriesImplementation.getSeriesOpenValuePosition(point, adjustForTransitions, expectedScaleIsValid);
    }

    /**
    * Gets the location of a grouped series item
    */
    public Point getSeriesCloseValuePosition(Point point, boolean adjustForTransitions, boolean expectedScaleIsValid)
    {
        return __FinancialSeriesImplementation.getSeriesCloseValuePosition(point, adjustForTransitions, expectedScaleIsValid);
    }

    /**
    * Gets the location of a grouped series item
    */
    public Point getSeriesVolumeValuePosition(Point point, boolean adjustForTransitions, boolean expectedScaleIsValid)
    {
        return __FinancialSeriesImplementation.getSeriesVolumeValuePosition(point, adjustForTransitions, expectedScaleIsValid);
    }

    /**
    * Gets the exact index that the given point just landed on. This is used for grouped and stacked series.
    */
    public double getExactItemIndex(Point point)
    {
        return __FinancialSeriesImplementation.getExactItemIndex(point);
    }

    /**
    * Gets the index that the given point just landed on. This is used for grouped and stacked series.
    */
    public int getItemIndex(Point point)
    {
        return __FinancialSeriesImplementation.getItemIndex(point);
    }

    /**
    * Gets the item that the given point just landed on. This is used for grouped and stacked series.
    */
    public Object getItem(Point point)
    {
        return __FinancialSeriesImplementation.getItem(point);
    }

    /**
    * Gets the relative position of a series item
    */
    public double getOffset(Rect totalPlotAreaRect, Rect clipRect)
    {
        // Both rectangles are converted to the internal Rect type before forwarding.
        return __FinancialSeriesImplementation.getOffset(APIConverters.convertRect(totalPlotAreaRect), APIConverters.convertRect(clipRect));
    }


    /**
    * Updates the specified rendering surface.
    */
    public void renderAlternateView(Rect totalPlotAreaRect, Rect clipRect,
                                    RenderSurface renderSurface, String styleSuffix)
    {
        // Only the rectangles are converted. The surface and style suffix are passed as given.
        __FinancialSeriesImplementation.renderAlternateView(APIConverters.convertRect(totalPlotAreaRect), APIConverters.convertRect(clipRect), 
                                             renderSurface, styleSuffix);
    }

}
