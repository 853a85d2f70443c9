package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.RectChangedEventArgs;
import com.lorvotor.RectChangedEventHandler;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Runs a tiled zoom. At the start the chart is drawn once into square tiles that cover the
 * viewport; while the zoom runs the series are not redrawn, and the tiles are stretched and moved
 * with the window instead. The tile canvases are kept for the next zoom unless the cache is
 * cleared.
 */
public class TileZoomManager
{
    private final SeriesViewerImplementation _chart;
    private final boolean _keepCache;
    private final int _cacheSize;
    private final List__1<TileZoomTile> _tiles = new List__1<TileZoomTile>(new TypeInfo(TileZoomTile.class));
    private final Dictionary__2<Object, TileZoomTile> _visible = new Dictionary__2<Object, TileZoomTile>(new TypeInfo(Object.class), new TypeInfo(TileZoomTile.class));
    private final RectChangedEventHandler _windowRectChanged = new RectChangedEventHandler()
    {
        @Override
        public void invoke(Object sender, RectChangedEventArgs args)
        {
            TileZoomManager.this.display(args.getNewRect());
        }
    };

    /**
     * cacheSize is the most tiles drawn for one zoom; keepCache keeps their canvases after the
     * zoom ends.
     */
    public TileZoomManager(SeriesViewerImplementation chart, boolean keepCache, int cacheSize)
    {
        this._chart = chart;
        this._keepCache = keepCache;
        this._cacheSize = Math.max(1, cacheSize);
    }

    /**
     * Draws the tiles for the current window and shows them. Tiles are 256 pixels square, larger
     * when that many would not fit in the cache.
     */
    public void start()
    {
        Rect viewport = this._chart.getViewportRect();
        Rect window = this._chart.getActualWindowRect();
        this._tiles.clear();
        this._visible.clear();
        if (viewport.getIsEmpty() || window.getIsEmpty())
        {
            return;
        }
        int dimension = 256;
        while (Math.ceil(viewport.getWidth() / dimension) * Math.ceil(viewport.getHeight() / dimension) > this._cacheSize)
        {
            dimension *= 2;
        }
        int columns = (int)Math.ceil(viewport.getWidth() / dimension);
        int rows = (int)Math.ceil(viewport.getHeight() / dimension);
        double tileWidth = dimension / viewport.getWidth() * window.getWidth();
        double tileHeight = dimension / viewport.getHeight() * window.getHeight();
        for (int row = 0; row < rows; row++)
        {
            for (int column = 0; column < columns; column++)
            {
                Rect tileWindow = new Rect(window.getLeft() + column * tileWidth, window.getTop() + row * tileHeight, tileWidth, tileHeight);
                TileZoomTile tile = new TileZoomTile(row * columns + column, tileWindow);
                tile.setContent(this._chart.getView().acquireTileContent(tileWindow, tile, dimension));
                if (tile.getContent() != null)
                {
                    this._tiles.add(tile);
                }
            }
        }
        this._chart.setWindowRectChanged(Delegate.combine(this._chart.getWindowRectChanged(), this._windowRectChanged));
        this.display(window);
    }

    private void display(Rect window)
    {
        List__1<TileZoomTile> shown = new List__1<TileZoomTile>(new TypeInfo(TileZoomTile.class));
        for (int i = 0; i < this._tiles.getCount(); i++)
        {
            TileZoomTile tile = this._tiles.inner[i];
            tile.position(window, this._chart.getViewportRect());
            if (!this._visible.containsKey(tile.getContent()))
            {
                this._visible.add(tile.getContent(), tile);
                shown.add(tile);
            }
        }
        this._chart.getView().displayZoomTiles(this._visible, shown, 0);
    }

    public void end()
    {
        this._chart.setWindowRectChanged(Delegate.remove(this._chart.getWindowRectChanged(), this._windowRectChanged));
        this._chart.getView().hideZoomTiles();
        if (!this._keepCache)
        {
            this.clearTileCache();
        }
    }

    /**
     * Forgets which tiles are shown, so the next display shows them all again.
     */
    public void clearVisible()
    {
        this._visible.clear();
    }

    public void clearTileCache()
    {
        this._tiles.clear();
        this._visible.clear();
        this._chart.getView().destroyAllTileContent();
    }
}
