/*
 * Links a category series model to its marker rendering. The constructor stores the model, builds
 * a bucket calculator through an overridable factory, and sets up a pool of Marker objects. The
 * pool's create, activate, deactivate and destroy steps call the view's own marker hooks. The
 * marker interface methods size that pool, fill single markers from the items source and visit
 * every marker. A stored frame version lets callers test whether a CategoryFrame has changed since
 * the view last recorded it.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Pool__1;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;

/**
 * View for a category series; manages the marker pool and the bucket calculator.
 */
public class CategorySeriesView extends MarkerSeriesView implements ISupportsMarkers
{
    // fields

    
        private CategorySeriesImplementation _categoryModel;
    
        public CategorySeriesImplementation setCategoryModel(CategorySeriesImplementation value)
        {
            this._categoryModel = value;
            return this._categoryModel;
        }
    
        public CategorySeriesImplementation getCategoryModel()
        {
            return this._categoryModel;
        }

    /**
     * Last frame version recorded by updateFrameVersion; checkFrameDirty compares against it.
     */
    private int _frameVersion;
    
    
    /**
     * The version usable by the frame objects to answer if they are dirty
     */

    
        public int setFrameVersion(int value)
        {
            this._frameVersion = value;
            return this._frameVersion;
        }
    
        public int getFrameVersion()
        {
            return this._frameVersion;
        }
    
    

    
        /**
         * Reports dirty whenever the versions differ in either direction, so a frame with an older
         * version also counts as dirty.
         */
        public boolean checkFrameDirty(CategoryFrame curFrame)
        {
            return this.getFrameVersion() != curFrame.getFrameVersion();
        }
    
        public void updateFrameVersion(CategoryFrame curFrame)
        {
            this.setFrameVersion(curFrame.getFrameVersion());
        }
    
// constructor

/**
 * Creates an instance of the CategorySeriesView class.
 */
public CategorySeriesView(CategorySeriesImplementation seriesImpl)
{ 
    super(seriesImpl);


    // Starts at -1 so that any frame whose version is not -1 is reported dirty until
    // updateFrameVersion is called.
    _frameVersion = -1;

    // The model is stored before the calculator is built, so an override of createBucketCalculator
    // can already read it through getCategoryModel.
    this.setCategoryModel(seriesImpl);
    this.setBucketCalculator(this.createBucketCalculator());

    // Each lifecycle callback only forwards to markerCreate, markerActivate, markerDisactivate or
    // markerDestroy, so marker behaviour is changed through those methods rather than through the
    // pool.
    Pool__1<Marker> markers = new Pool__1<Marker>(new TypeInfo(Marker.class));
    markers.setCreate(new Func__1<Marker>()
    { public Marker invoke() 
        { 
            return markerCreate(); 
        }
    });
    markers.setActivate( new Action__1<Marker>()
    { public void invoke(Marker m)
        { 
            markerActivate(m); 
        }
    });
    markers.setDisactivate( new Action__1<Marker>()
    { public void invoke(Marker m)
        { 
            markerDisactivate(m); 
        }
    });
    markers.setDestroy( new Action__1<Marker>()
    { public void invoke(Marker m)
        { 
            markerDestroy(m); 
        }
    });
    this.setMarkers(markers);
}

public void putMarkerTemplate(int markerIndex, int valueIndex, int colorIndex)
{
    // With lightweight markers enabled the call does nothing, and pooled markers keep their
    // previous content.
    if (!this.getMarkerModel().getUseLightweightMarkers())
    {
        // markerIndex picks the pooled marker, whose content is cast to DataContext and given the
        // item at valueIndex; the index and the colorIndex bucket are then stored on the marker.
        Marker m = (Marker)this.getMarkers().getItem(markerIndex);
        ((DataContext)m.getContent()).setItem(this.getModel().getFastItemsSource().getItem(valueIndex));
        m.setCurrentIndex(valueIndex);
        m.setMarkerBucket(colorIndex);
    }

}


// #region BucketCalculator

private CategoryBucketCalculator _bucketCalculator;

    private CategoryBucketCalculator setBucketCalculator(CategoryBucketCalculator value)
    {
        this._bucketCalculator = value;
        return this._bucketCalculator;
    }

    public CategoryBucketCalculator getBucketCalculator()
    {
        return this._bucketCalculator;
    }

    public CategoryBucketCalculator createBucketCalculator()
    {
        /**
       * Virtual factory for the CategoryBucketCalculator
       
       */
        return new CategoryBucketCalculator(this);
    }

// #endregion

// #region Marker pool

private Pool__1<Marker> _markers;
    public Pool__1<Marker> setMarkers(Pool__1<Marker> value)
    {
        this._markers = value;
        return this._markers;
    }
    public Pool__1<Marker> getMarkers()
    {
        return this._markers;
    }

/**
 * ISupportsMarkers implementation
 */
@Override

    public boolean getShouldDisplayMarkers()
    {
        return this.getCategoryModel().shouldDisplayMarkers();
    }

/**
 * ISupportsMarkers implementation
 */
@Override
    public void updateMarkerCount(int value)
    {
        this.getMarkers().setCount(value);
    }

/**
 * ISupportsMarkers implementation
 */
@Override
    public void updateMarkerTemplate(int markerIndex, int valueIndex, int colorIndex)
    {
        this.putMarkerTemplate(markerIndex, valueIndex, colorIndex);
    }

/**
 * ISupportsMarkers implementation
 */
@Override
    public void doToAllMarkers(Action__1<Marker> method)
    {
        this.getMarkers().doToAll(method);
    }

// #endregion Marker pool




    public void hideErrorBars() {
        //nothing to do in this implementation
    }
}
