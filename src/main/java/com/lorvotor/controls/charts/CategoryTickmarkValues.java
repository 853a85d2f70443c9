/*
 * Computes the major and minor tick positions of a category axis in unscaled units. initialize
 * must run first: it copies the mode, group count, viewport, window, inversion flag and
 * group-centre handler from the parameters. It then asks a LinearCategorySnapper for the interval
 * and minor count, applies any overrides, and stores the first and last tick index.
 * majorValuesArray and minorValuesArray derive their values from those stored numbers. Each reuses
 * one cached array and reallocates it only when the needed length changes.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

public class CategoryTickmarkValues extends TickmarkValues
{
    // fields

    
        private CategoryMode _mode;
    
        public CategoryMode setMode(CategoryMode value)
        {
            this._mode = value;
            return this._mode;
        }
    
        public CategoryMode getMode()
        {
            return this._mode;
        }
    
    

    
        /**
         * Number of groups per category; minor ticks are produced once per group, so zero yields
         * none.
         */
        private int _mode2GroupCount;
    
        public int setMode2GroupCount(int value)
        {
            this._mode2GroupCount = value;
            return this._mode2GroupCount;
        }
    
        public int getMode2GroupCount()
        {
            return this._mode2GroupCount;
        }
    
    

    
        private Rect _viewport;
    
        public Rect setViewport(Rect value)
        {
            this._viewport = value;
            return this._viewport;
        }
    
        public Rect getViewport()
        {
            return this._viewport;
        }
    
    

    
        private Rect _window;
    
        public Rect setWindow(Rect value)
        {
            this._window = value;
            return this._window;
        }
    
        public Rect getWindow()
        {
            return this._window;
        }
    
    

    
        private boolean _isInverted;
    
        public boolean setIsInverted(boolean value)
        {
            this._isInverted = value;
            return this._isInverted;
        }
    
        public boolean getIsInverted()
        {
            return this._isInverted;
        }
    
    

    
        /**
         * Maps a group index to that group's unscaled centre offset, which is added to each minor
         * tick value.
         */
        private GetUnscaledGroupCenterHandler _getUnscaledGroupCenter;
    
        public GetUnscaledGroupCenterHandler setGetUnscaledGroupCenter(GetUnscaledGroupCenterHandler value)
        {
            this._getUnscaledGroupCenter = value;
            return this._getUnscaledGroupCenter;
        }
    
        public GetUnscaledGroupCenterHandler getGetUnscaledGroupCenter()
        {
            return this._getUnscaledGroupCenter;
        }
    
    

/**
 * Cached results; callers receive these same arrays, so a later call overwrites values that an
 * earlier caller still holds.
 */
private double[] _majorValues = null;
private double[] _minorValues;

@Override
public void initialize(TickmarkValuesInitializationParameters initParams)
{
    
    super.initialize(initParams);

    CategoryMode categoryMode = initParams.getMode();
    this.setMode( categoryMode);
    
    
    this.setMode2GroupCount( initParams.getMode2GroupCount());
    this.setViewport( initParams.getViewport());
    this.setWindow( initParams.getWindow());
    this.setIsInverted( initParams.getIsInverted());
    this.setGetUnscaledGroupCenter( initParams.getGetUnscaledGroupCenter());
    LinearCategorySnapper snapper = new LinearCategorySnapper(initParams.getVisibleMinimum(), initParams.getVisibleMaximum(), initParams.getResolution(), initParams.getUserInterval(), categoryMode);
    
    double interval = snapper.getInterval();

    // -1.0 means no override, so the snapper's interval stays.
    if (initParams.getIntervalOverride() != -1.0)
        interval = initParams.getIntervalOverride();

    // Indices count whole intervals from the actual minimum, widened outward: actual minimum 0,
    // visible range 3.5 to 9 and interval 2 give floor(1.75) = 1 and ceil(4.5) = 5.
    double firstIndex = Math.floor((initParams.getVisibleMinimum() - initParams.getActualMinimum()) / interval);
    double lastIndex = Math.ceil((initParams.getVisibleMaximum() - initParams.getActualMinimum()) / interval);

    int finalFirstIndex = (int)(firstIndex);
    int finalLastIndex = (int)(lastIndex);

    int minorCount = (int)snapper.getMinorCount();

    // -1 likewise means the snapper's minor count is kept.
    int finalMinorCount = ((initParams.getMinorCountOverride() != -1) ?
                    initParams.getMinorCountOverride() :
                    minorCount);

    this.setInterval(interval);
    this.setFirstIndex(finalFirstIndex);
    this.setLastIndex(finalLastIndex);
    this.setMinorCount(finalMinorCount);
    // Kept for majorValuesArray, which offsets every major tick from this minimum.
    this.setActualMinimum(initParams.getActualMinimum());
}

private double _actualMinimum;
    private double setActualMinimum(double value)
    {
        this._actualMinimum = value;
        return this._actualMinimum;
    }
    private double getActualMinimum()
    {
        return this._actualMinimum;
    }

@Override
public double[] majorValuesArray()
{
    int firstIndex = this.getFirstIndex();
    // Both ends are inclusive: indices 1 to 5 with minimum 0 and interval 2 give five ticks at 2,
    // 4, 6, 8 and 10.
    int count = this.getLastIndex() - this.getFirstIndex() + 1;
    // An empty or reversed index range gives an empty array rather than a negative size.
    if (count < 0)
        count = 0;
    if (_majorValues == null ||
            _majorValues.length != count)
        _majorValues = new double[count];
    double[] majorValues = _majorValues;
    for (int i = 0; i < count; i++)
        majorValues[i] = this.getActualMinimum() + (i + firstIndex) * this.getInterval();
    return majorValues;
}

/**
 * Gets the minor tick values in unscaled units.
 */
@Override
public double[] minorValuesArray()
{
    double interval = this.getInterval();
    int lastIndex = this.getLastIndex();
    int firstIndex = this.getFirstIndex();
    int groupCount = this.getMode2GroupCount();
    CategoryMode categoryMode = this.getMode();

    // we calculate minor ticks in unscaled units where the major tick
    // group centers are at increments of 1

    // interval is the size of a group

    // if interval is large, limit minor tick count to at most 20;
    double maxMinorTicksPerGroup = Math.min(interval, 20);
    int i,
        j,
        count;

    count = 0;
    // This first pass only counts, so the array can be sized exactly; it must keep the same skip
    // rule and loop bounds as the filling pass below. lastIndex is exclusive here, unlike for the
    // major ticks.
    for (i = firstIndex; i < lastIndex; i++)
    {
        if (categoryMode == CategoryMode.MODE0 ||
                groupCount == 0)
            continue;

        // An interval below 1 truncates to zero ticks per group, so no minor values result; for
        // example, indices 1 to 3, interval 3 and two groups give 2 × 3 × 2 = 12 values.
        for (j = 0; j < (int)maxMinorTicksPerGroup; j++)
            for (int k = 0; k < groupCount; k++)
                count++;
    }

    // check if the list was dirtied and if so recreate it
    if (_minorValues == null ||
                _minorValues.length != count)
        _minorValues = new double[count];

    // reuse the list to avoid quadratic growth or creating a new list on each scale
    double[] minorValues = _minorValues;

    count = 0;
    for (i = firstIndex; i < lastIndex; i++)
    {
        if (categoryMode == CategoryMode.MODE0 ||
                groupCount == 0)
            continue;

        // Value = i * interval + ii + the unscaled centre of group k. For example, i
        // = 1, ii = 2, interval 3 and centre 0.25 give 5.25.
        for (int ii = 0; ii < (int)maxMinorTicksPerGroup; ii++)
            for (int k = 0; k < groupCount; k++)
                minorValues[count++] = i * interval + ii + this.getGetUnscaledGroupCenter().invoke(k);
    }

    // This is the same array that was just filled, so it holds exactly count entries.
    return _minorValues;
}
}
