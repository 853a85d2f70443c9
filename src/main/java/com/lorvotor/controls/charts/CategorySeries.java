/*
 * Exposes a category chart series by forwarding every property and point query to the
 * CategorySeriesImplementation given at construction, and by turning the implementation's style
 * events into calls on public listeners. Each listener setter first detaches the inner handler it
 * attached earlier, then, for a non-null listener, wraps it in a new inner handler that is
 * combined into the implementation's delegate chain. The inner handler wraps the raw event args in
 * a series event and reports this series as the source. Passing null only detaches, so no callback
 * reaches the listener afterwards.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class CategorySeries extends MarkerSeries {

    /**
     * The same object handed to the superclass, kept here with its category type so
     * category-specific members can be called without casting.
     */
    private CategorySeriesImplementation __CategorySeriesImplementation;

    protected CategorySeries(CategorySeriesImplementation component) {
        super(component);
        __CategorySeriesImplementation = component;

    }

    private OnAssigningCategoryItemStyleListener _onAssigningCategoryItemStyleListener = null;

    /**
     * The exact handler instance added to the implementation's chain; keeping it lets the next
     * setter call remove that one instance and leave any other handlers in the chain attached.
     */
    private AssigningCategoryStyleEventHandler _innerAssigningCategoryStyleEventHandler = null;

    public void setOnAssigningCategoryItemStyleListener(OnAssigningCategoryItemStyleListener listener) {
        _onAssigningCategoryItemStyleListener = listener;
        // Captured because inside the anonymous handler "this" would mean the handler, not the
        // series passed to the listener.
        final Series series = this;
        if (_innerAssigningCategoryStyleEventHandler != null) {
            // detach the handler of the previous listener
            __CategorySeriesImplementation.setAssigningCategoryStyle(Delegate.<AssigningCategoryStyleEventHandler>remove(__CategorySeriesImplementation.getAssigningCategoryStyle(), _innerAssigningCategoryStyleEventHandler));
            _innerAssigningCategoryStyleEventHandler = null;
        }

        if (listener != null) {
            _innerAssigningCategoryStyleEventHandler = new AssigningCategoryStyleEventHandler() {
                public void invoke(Object sender, AssigningCategoryStyleEventArgs eventData) {
                    SeriesCategoryStyleEvent eventA = new SeriesCategoryStyleEvent(eventData);
                    // Reads the listener field when the event fires; the field and the inner
                    // handler are replaced together in the setter, so the handler always reaches
                    // the listener set alongside it.
                    _onAssigningCategoryItemStyleListener.onAssigningCategoryItemStyle(series, eventA);
                }
            };
            // combine adds to whatever chain already exists, so handlers attached to the
            // implementation by other code keep firing.
            __CategorySeriesImplementation.setAssigningCategoryStyle(Delegate.<AssigningCategoryStyleEventHandler>combine(__CategorySeriesImplementation.getAssigningCategoryStyle(), _innerAssigningCategoryStyleEventHandler));
        }
    }

    private AssigningCategoryMarkerStyleEventHandler _innerAssigningCategoryMarkerStyleEventHandler = null;

    private OnAssigningCategoryItemMarkerStyleListener _onAssigningCategoryItemMarkerStyleListener = null;

    /**
     * Same detach-then-attach sequence as the category style setter, applied to the
     * implementation's marker style chain with its own handler field, so the two listeners can be
     * set or cleared independently.
     */
    public void setOnAssigningCateogoryItemMarkerStyleListener(OnAssigningCategoryItemMarkerStyleListener listener) {
        _onAssigningCategoryItemMarkerStyleListener = listener;
        final Series series = this;
        if (_innerAssigningCategoryMarkerStyleEventHandler != null) {
            // detach the handler of the previous listener
            __CategorySeriesImplementation.setAssigningCategoryMarkerStyle(Delegate.<AssigningCategoryMarkerStyleEventHandler>remove(__CategorySeriesImplementation.getAssigningCategoryMarkerStyle(), _innerAssigningCategoryMarkerStyleEventHandler));
            _innerAssigningCategoryMarkerStyleEventHandler = null;
        }

        if (listener != null) {
            _innerAssigningCategoryMarkerStyleEventHandler = new AssigningCategoryMarkerStyleEventHandler() {
                public void invoke(Object sender, AssigningCategoryMarkerStyleEventArgs eventData) {
                    SeriesCategoryMarkerStyleEvent eventA = new SeriesCategoryMarkerStyleEvent(eventData);
                    _onAssigningCategoryItemMarkerStyleListener.onAssigningCategoryItemMarkerStyle(series, eventA);
                }
            };
            __CategorySeriesImplementation.setAssigningCategoryMarkerStyle(Delegate.<AssigningCategoryMarkerStyleEventHandler>combine(__CategorySeriesImplementation.getAssigningCategoryMarkerStyle(), _innerAssigningCategoryMarkerStyleEventHandler));
        }
    }

    /**
     * Plain pass-through; the value comes from the implementation and nothing is cached here.
     */
    public boolean getIsCategory() {
        return __CategorySeriesImplementation.getIsCategory();
    }

    public boolean getIsCustomCategoryStyleAllowed() {
        return __CategorySeriesImplementation.getIsCustomCategoryStyleAllowed();
    }


    public void setIsCustomCategoryStyleAllowed(boolean value) {
        __CategorySeriesImplementation.setIsCustomCategoryStyleAllowed(value);
    }

    public boolean getIsCustomCategoryMarkerStyleAllowed() {
        return __CategorySeriesImplementation.getIsCustomCategoryMarkerStyleAllowed();
    }


    public void setIsCustomCategoryMarkerStyleAllowed(boolean value) {
        __CategorySeriesImplementation.setIsCustomCategoryMarkerStyleAllowed(value);
    }

    public boolean getUseHighMarkerFidelity() {
        return __CategorySeriesImplementation.getUseHighMarkerFidelity();
    }


    public void setUseHighMarkerFidelity(boolean value) {
        __CategorySeriesImplementation.setUseHighMarkerFidelity(value);
    }


    /**
     * Transition mode and its enabled flag are stored on the implementation, so setting them here
     * has the same effect as setting them there.
     */
    public com.lorvotor.controls.charts.CategoryTransitionInMode getTransitionInMode() {
        return __CategorySeriesImplementation.getTransitionInMode();
    }

    public void setTransitionInMode(com.lorvotor.controls.charts.CategoryTransitionInMode value) {
        __CategorySeriesImplementation.setTransitionInMode(value);
    }

    public boolean getIsTransitionInEnabled() {
        return __CategorySeriesImplementation.getIsTransitionInEnabled();
    }

    public void setIsTransitionInEnabled(boolean value) {
        __CategorySeriesImplementation.setIsTransitionInEnabled(value);
    }

    /**
     * Forwards to the implementation, which holds the visual state this wrapper does not.
     */
    public void onApplyTemplate() {
        __CategorySeriesImplementation.onApplyTemplate();
    }

    public double getOffsetValue() {
        return __CategorySeriesImplementation.getOffsetValue();
    }

    public double getCategoryWidth() {
        return __CategorySeriesImplementation.getCategoryWidth();
    }

    /**
     * The three point queries all forward the point unchanged, so item, index and exact index come
     * from the same hit-test in the implementation.
     */
    public Object getItem(com.lorvotor.system.Point point) {
        return __CategorySeriesImplementation.getItem(point);
    }

    public int getItemIndex(com.lorvotor.system.Point point) {
        return __CategorySeriesImplementation.getItemIndex(point);
    }

    /**
     Gets the exact index of the given point in the series.

     @param point The coordinate of the given point.
     @return The exact index of the given point in the series.
     */
    public double getExactItemIndex(com.lorvotor.system.Point point) {
        // The double comes back from the implementation unrounded, unlike the int from
        // getItemIndex.
        return __CategorySeriesImplementation.getExactItemIndex(point);
    }

}
