/*
 * Highlights the chart item nearest the current pointer position on category and financial series.
 * It draws either a marker at the series value or a translucent band across the item's category
 * slot. Each dependency property's change callback goes through raisePropertyChanged into
 * propertyUpdatedOverride, which caches some values in fields and re-renders. prepareFrame fills
 * the frame's rect collection, keyed by series hash code, through prepareSeries, which then calls
 * preparePoint or prepareRect. renderFrame walks that collection, drawing entries with a marker
 * template into pooled ContentControls and the rest into pooled Rectangles. preparePoint,
 * prepareRect and renderFrame use the item view stored by onViewCreated.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Pool__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.Tuple__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.ContentControl;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.shapes.Rectangle;

public class CategoryItemHighlightLayerImplementation extends AnnotationLayerImplementation
{
	//region TargetSeries

	public static final String TargetSeriesPropertyName = "TargetSeries";

	/**
	 * The callback forwards old and new values to raisePropertyChanged, so propertyUpdatedOverride
	 * re-renders. When this series is not valid for the current position, including when it is
	 * unset, prepareFrame highlights every valid series in the viewer instead.
	 */
	public static DependencyProperty targetSeriesProperty = DependencyProperty.register(TargetSeriesPropertyName, SeriesImplementation.class, CategoryItemHighlightLayerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback(){ public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs ev) { ((CategoryItemHighlightLayerImplementation)obj).raisePropertyChanged(TargetSeriesPropertyName, ev.getOldValue(), ev.getNewValue()); }}));
	public SeriesImplementation getTargetSeries()
	{
		return (SeriesImplementation)this.getValue(CategoryItemHighlightLayerImplementation.targetSeriesProperty);
	}

	public SeriesImplementation setTargetSeries(SeriesImplementation value)
	{
		this.setValue(CategoryItemHighlightLayerImplementation.targetSeriesProperty, value);
		return value;
	}
	//endregion

	//region UseInterpolation

	public static final String UseInterpolationPropertyName = "UseInterpolation";

	/**
	 * Defaults to false and is mirrored into _useInterpolation, which renderPoint reads when
	 * re-resolving marker positions.
	 */
	public static DependencyProperty useInterpolationProperty = DependencyProperty.register(UseInterpolationPropertyName, Boolean.class, CategoryItemHighlightLayerImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback(){ public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs ev) { ((CategoryItemHighlightLayerImplementation)obj).raisePropertyChanged(UseInterpolationPropertyName, ev.getOldValue(), ev.getNewValue()); }}));
	public boolean getUseInterpolation()
	{
		return (boolean)this.getValue(CategoryItemHighlightLayerImplementation.useInterpolationProperty);
	}

	public boolean setUseInterpolation(boolean value)
	{
		this.setValue(CategoryItemHighlightLayerImplementation.useInterpolationProperty, value);
		return value;
	}
	//endregion

	//region HighlightType

	public static final String HighlightTypePropertyName = "HighlightType";

	/**
	 * Defaults to AUTO. In prepareSeries, MARKER always gives a marker and SHAPE always gives a
	 * band. AUTO gives a band only for series whose category mode is MODE2 and a marker otherwise.
	 */
	public static DependencyProperty highlightTypeProperty = DependencyProperty.register(HighlightTypePropertyName, CategoryItemHighlightType.class, CategoryItemHighlightLayerImplementation.class, new PropertyMetadata(CategoryItemHighlightType.AUTO, new PropertyChangedCallback(){ public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs ev) { ((CategoryItemHighlightLayerImplementation)obj).raisePropertyChanged(HighlightTypePropertyName, ev.getOldValue(), ev.getNewValue()); }}));
	public CategoryItemHighlightType getHighlightType()
	{
		return (CategoryItemHighlightType)this.getValue(CategoryItemHighlightLayerImplementation.highlightTypeProperty);
	}

	public CategoryItemHighlightType setHighlightType(CategoryItemHighlightType value)
	{
		this.setValue(CategoryItemHighlightLayerImplementation.highlightTypeProperty, value);
		return value;
	}
	//endregion

	//region MarkerTemplate

	public static final String MarkerTemplatePropertyName = "MarkerTemplate";

	/**
	 * When non-null, preparePoint uses this template in place of the one resolved from the series.
	 */
	public static DependencyProperty markerTemplateProperty = DependencyProperty.register(MarkerTemplatePropertyName, DataTemplate.class, CategoryItemHighlightLayerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback(){ public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs ev) { ((CategoryItemHighlightLayerImplementation)obj).raisePropertyChanged(MarkerTemplatePropertyName, ev.getOldValue(), ev.getNewValue()); }}));
	public DataTemplate getMarkerTemplate()
	{
		return (DataTemplate)this.getValue(CategoryItemHighlightLayerImplementation.markerTemplateProperty);
	}

	public DataTemplate setMarkerTemplate(DataTemplate value)
	{
		this.setValue(CategoryItemHighlightLayerImplementation.markerTemplateProperty, value);
		return value;
	}
	//endregion

	//region BandHighlightWidth

	public static final String BandHighlightWidthPropertyName = "BandHighlightWidth";

	/**
	 * Defaults to 10.0 and is copied into _mode0HighlightWidth. It sets the band thickness only
	 * for MODE0 series; other modes take the thickness from the category axis group size.
	 */
	public static DependencyProperty bandHighlightWidthProperty = DependencyProperty.register(BandHighlightWidthPropertyName, Double.class, CategoryItemHighlightLayerImplementation.class, new PropertyMetadata(10.0, new PropertyChangedCallback(){ public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs ev) { ((CategoryItemHighlightLayerImplementation)obj).raisePropertyChanged(BandHighlightWidthPropertyName, ev.getOldValue(), ev.getNewValue()); }}));
	public double getBandHighlightWidth()
	{
		return (double)this.getValue(CategoryItemHighlightLayerImplementation.bandHighlightWidthProperty);
	}

	public double setBandHighlightWidth(double value)
	{
		this.setValue(CategoryItemHighlightLayerImplementation.bandHighlightWidthProperty, value);
		return value;
	}
	//endregion

	//region SkipUnknownValues

	public static final String SkipUnknownValuesPropertyName = "SkipUnknownValues";

	/**
	 * Defaults to true. It is passed as the enforceBounds argument of getSeriesValuePosition and
	 * mirrored into _skipUnknownValues for renderPoint.
	 */
	public static DependencyProperty skipUnknownValuesProperty = DependencyProperty.register(SkipUnknownValuesPropertyName, Boolean.class, CategoryItemHighlightLayerImplementation.class, new PropertyMetadata(true, new PropertyChangedCallback(){ public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs ev) { ((CategoryItemHighlightLayerImplementation)obj).raisePropertyChanged(SkipUnknownValuesPropertyName, ev.getOldValue(), ev.getNewValue()); }}));
	public boolean getSkipUnknownValues()
	{
		return (boolean)this.getValue(CategoryItemHighlightLayerImplementation.skipUnknownValuesProperty);
	}

	public boolean setSkipUnknownValues(boolean value)
	{
		this.setValue(CategoryItemHighlightLayerImplementation.skipUnknownValuesProperty, value);
		return value;
	}
	//endregion

	//region Members

	private CategoryItemHighlightLayerView _itemView;
	/**
	 * These start at the same values as the property defaults (false, true, 10.0), so they agree
	 * before any property change; only propertyUpdatedOverride updates them afterwards.
	 */
	private boolean _useInterpolation = false, _skipUnknownValues = true;
	private double _mode0HighlightWidth = 10.0;

	//endregion

	public CategoryItemHighlightLayerImplementation()
	{
		super();
		// All three frames must be CategoryItemHighlightLayerFrame, because prepareFrame and
		// renderFrame cast the frame they receive to that type.
		this.setPreviousFrame(new CategoryItemHighlightLayerFrame());
		this.setCurrentFrame(new CategoryItemHighlightLayerFrame());
		this.setTransitionFrame(new CategoryItemHighlightLayerFrame());

		this.setDefaultStyleKey(CategoryItemHighlightLayerImplementation.class);
	}

	protected SeriesView createView()
	{
		CategoryItemHighlightLayerView itemView = new CategoryItemHighlightLayerView(this);
		return itemView;
	}

	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);

		// The cast relies on createView having produced a CategoryItemHighlightLayerView.
		this.setItemView((CategoryItemHighlightLayerView)view);
	}

	protected CategoryItemHighlightLayerView setItemView(CategoryItemHighlightLayerView value)
	{
		this._itemView = value;
		return value;
	}

	protected CategoryItemHighlightLayerView getItemView()
	{
		return this._itemView;
	}

	/**
	 * Re-renders only when no target is set or the rendering series is the target. While the
	 * content info is dirty the call is skipped, since a pending render will pick up the change.
	 */
	protected void onDependentSeriesRender(SeriesImplementation sender, boolean sm)
	{
		if (this.getTargetSeries() == null || this.getTargetSeries() == sender)
		{
			if (!this.getContentInfo().getIsDirty())
			{
				this.renderSeries(sm);
			}
		}
	}

	/**
	 * Besides the base checks, a series must yield a valid category position for the current
	 * pointer position.
	 */
	protected boolean isSeriesValid(SeriesImplementation series)
	{
		if (!super.isSeriesValid(series))
		{
			return false;
		}
		Tuple__2<Boolean, Point> catPosition = this.getCategoryPosition(series);
		if (! (boolean)catPosition.getItem1())
		{
			// if the current index is not a valid index, don't render.
			return false;
		}

		return true;
	}

	protected void prepareFrame(Frame frame, SeriesView view)
	{
		super.prepareFrame(frame, view);
		CategoryItemHighlightLayerFrame categoryItemHighlightLayerFrame = (CategoryItemHighlightLayerFrame)frame;
		boolean useInterp = this.getUseInterpolation();
		// Clearing comes first so that old highlights disappear even when the method returns
		// early. The early return happens only when both coordinates are NaN.
		categoryItemHighlightLayerFrame.getRects().clear();
		if (Double.isNaN(this.currentPosition.getX()) && Double.isNaN(this.currentPosition.getY()))
		{
			return;
		}
		// Each valid series is prepared into the same frame, and each entry is keyed by that
		// series' hash code.
		if (!this.isSeriesValid(this.getTargetSeries()))
		{
			IEnumerator__1<SeriesImplementation> en = this.getSeriesViewer().getSeries().getEnumerator();
			while (en.moveNext())
			{
				SeriesImplementation ser = en.getCurrent();
				if (this.isSeriesValid(ser))
				{
					this.prepareSeries(ser, categoryItemHighlightLayerFrame, useInterp);
				}
			}
		}
		else
		{
			this.prepareSeries(this.getTargetSeries(), categoryItemHighlightLayerFrame, useInterp);
		}
	}

	protected void propertyUpdatedOverride(Object dp, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(dp, propertyName, oldValue, newValue);

		// Every handled property re-renders with renderSeries(true). TargetSeries and
		// HighlightType need no cached field because they are read through their getters.
		switch (propertyName)
		{

			case TargetSeriesPropertyName:
				this.renderSeries(true);
				break;
			case UseInterpolationPropertyName:
				this._useInterpolation = (boolean)newValue;
				this.renderSeries(true);
				break;
			case HighlightTypePropertyName:
				this.renderSeries(true);
				break;
			case BandHighlightWidthPropertyName:
				this._mode0HighlightWidth = this.getBandHighlightWidth();
				this.renderSeries(true);
				break;
			case SkipUnknownValuesPropertyName:
				this._skipUnknownValues = (boolean)newValue;
				this.renderSeries(true);
				break;
		}
	}

	private void prepareSeries(SeriesImplementation seriesWrapper, CategoryItemHighlightLayerFrame itemLayerFrame, boolean useInterp)
	{
		// Nothing is added without a view and non-empty window and viewport rectangles.
		if (this.getView() == null || this.getView().getWindowRect().getIsEmpty() || this.getView().getViewport().getIsEmpty())
		{
			return;
		}
		SeriesImplementation categoryItemSeries = seriesWrapper;
		// Only category or financial series are highlighted; the cast below assumes such series
		// implement IHasCategoryAxis.
		if (!categoryItemSeries.getIsCategory() && !categoryItemSeries.getIsFinancial())
		{
			return;
		}
		IHasCategoryAxis hasCategoryAxis = (IHasCategoryAxis)categoryItemSeries;
		if (hasCategoryAxis.getAssociatedCategoryAxis() == null)
		{
			return;
		}
		double RenderViewportLeft = this.currentPosition.getX();
		double viewportWidthUnscaled = this.getView().getViewport()._left;
		double viewportWidth = this.getView().getViewport()._width;
		double windowLeft = this.getView().getWindowRect()._left;
		double windowWidth = this.getView().getWindowRect()._width;
		double RenderViewportTop = this.currentPosition.getY();
		double viewportHeightUnscaled = this.getView().getViewport()._top;
		double viewportHeight = this.getView().getViewport()._height;
		double windowTop = this.getView().getWindowRect()._top;
		double windowHeight = this.getView().getWindowRect()._height;
		boolean enforceBounds = this.getSkipUnknownValues();
		// A series without a mode preference is treated as MODE0.
		IHasCategoryModePreference hasMode = (IHasCategoryModePreference)Caster.dynamicCast(seriesWrapper, IHasCategoryModePreference.class);
		CategoryMode catMode = CategoryMode.MODE0;
		if (hasMode != null)
		{
			catMode = hasMode.modePreference(hasCategoryAxis.getAssociatedCategoryAxis());
		}
		// Chooses the marker path: a marker unless the series is MODE2 or the type is SHAPE, and
		// always a marker when the type is MARKER. Otherwise the band path below runs.
		if ((catMode != CategoryMode.MODE2 && this.getHighlightType() != CategoryItemHighlightType.SHAPE) || this.getHighlightType() == CategoryItemHighlightType.MARKER)
		{
			Tuple__2<Boolean, Point> catPosition = this.getCategoryPosition(seriesWrapper);
			if (!catPosition.getItem1().booleanValue())
			{
				return;
			}
			Point catPoint = catPosition.getItem2();
			// get marker value
			Point p = seriesWrapper.getSeriesValuePosition(catPoint, this.getUseInterpolation(), enforceBounds);
			// For MODE1 or MODE2 series on an axis that is not sorting, x is moved from the offset
			// position to the slot centre. For example, x 100, offset 5 and category width 20 give
			// 100 − 5 + 10 = 105.
			if (catMode != CategoryMode.MODE0 && !hasCategoryAxis.getAssociatedCategoryAxis().getIsSorting())
			{
				double adjX = p.getX();
				if (seriesWrapper.getIsFinancial())
				{
					FinancialSeriesImplementation fs = (FinancialSeriesImplementation)seriesWrapper;

					adjX -= fs.getOffsetValue();

					adjX += fs.getCategoryWidth() * 0.5;
					p = new Point(adjX, p.getY());
				}
				else if (seriesWrapper.getIsCategory())
				{
					CategorySeriesImplementation cs = (CategorySeriesImplementation)seriesWrapper;

					adjX -= cs.getOffsetValue();

					adjX += cs.getCategoryWidth() * 0.5;
					p = new Point(adjX, p.getY());
				}
			}
			// Conversion to world coordinates happens only for a fully numeric point. A NaN point
			// still reaches preparePoint, which then drops it.
			if (!Double.isNaN(p.getX()) && !Double.isNaN(p.getY()))
			{
				Point wp = this.toWorldPosition(p);
				p = wp;
			}
			this.preparePoint(p, itemLayerFrame, seriesWrapper);
		}
		else
		{
			Tuple__2<Boolean, Point> catPosition = this.getCategoryPosition(seriesWrapper);
			if (!catPosition.getItem1().booleanValue())
			{
				return;
			}
			Point catPoint = catPosition.getItem2();
			Point itemPos = seriesWrapper.getSeriesValuePosition(catPoint, this.getUseInterpolation(), enforceBounds);
			Rect rect ;
			// A vertical series has its categories along y, so the band spans the full viewport
			// width centred on the item's y. For example, y 200 with group size 30 gives top 185
			// and height 30.
			if (seriesWrapper.getIsVertical())
			{
				// horizontal case
				double norm = itemPos.getY();
				CategoryAxisBaseImplementation catAxis = hasCategoryAxis.getAssociatedCategoryAxis();
				// MODE0 series use the configured band width; other modes use the axis group size
				// for the current window and viewport.
				double groupSz = catMode != CategoryMode.MODE0 ? catAxis.getGroupSize(this.getView().getWindowRect(), this.getView().getViewport()) : this._mode0HighlightWidth;
				// An undefined group size means no band can be placed, so nothing is added for
				// this series.
				if (Double.isNaN(groupSz) || Double.isInfinite(groupSz))
				{
					return;
				}
				rect = new Rect(this.getViewport()._left, norm - groupSz / 2.0, this.getViewport()._width, groupSz);
			}
			else
			{
				// vertical case
				double norm = itemPos.getX();
				CategoryAxisBaseImplementation catAxis = hasCategoryAxis.getAssociatedCategoryAxis();
				double groupSz = catMode != CategoryMode.MODE0 ? catAxis.getGroupSize(this.getView().getWindowRect(), this.getView().getViewport()) : this._mode0HighlightWidth;
				if (Double.isNaN(groupSz) || Double.isInfinite(groupSz))
				{
					return;
				}
				// Mirrors the horizontal case: the band is centred on the item's x and spans the
				// full viewport height.
				rect = new Rect(norm - groupSz / 2.0, this.getViewport()._top, groupSz, this.getViewport()._height);
			}
			// The band is clipped to the viewport; if nothing remains, prepareRect drops it.
			rect.intersect(this.getView().getViewport());
			this.prepareRect(rect, itemLayerFrame, seriesWrapper);
		}
	}

	public void preparePoint(Point p, CategoryItemHighlightLayerFrame frame, SeriesImplementation s)
	{
		// Only left and top are set, holding the world position. Brush and outline come from the
		// layer when set; otherwise they are lightened versions of the series' marker colours if
		// it has markers, or of its line colours if it does not.
		ItemHighlightFrameRect rect = new ItemHighlightFrameRect();
		rect.setLeft(p.getX());
		rect.setTop(p.getY());
		rect.setBrush(this.getCurrentBrush());
		rect.setOutline(this.getCurrentOutline());
		if (rect.getBrush() == null)
		{
			if (s.getHasMarkers())
			{
				rect.setBrush(this.getItemView().getLightenedBrush(s.getActualMarkerBrush()));
			}
			else
			{
				rect.setBrush(this.getItemView().getLightenedBrush(s.getActualBrush()));
			}
		}
		if (rect.getOutline() == null)
		{
			if (s.getHasMarkers())
			{
				rect.setOutline(this.getItemView().getLightenedBrush(s.getActualMarkerOutlineBrush()));
			}
			else
			{
				rect.setOutline(this.getItemView().getLightenedBrush(s.getActualOutline()));
			}
		}
		rect.setStrokeThickness(this.getThickness());
		// The series hash code serves as the key of the frame's rect collection, so entries are
		// grouped per series.
		rect.setTimeStamp(s.hashCode());
		rect.setDataItem(this.getDataItem(s, p));
		DataTemplate actualMarkerTemplate = null;
		if (Caster.dynamicCast(s, MarkerSeriesImplementation.class) != null)
		{
			actualMarkerTemplate = ((MarkerSeriesImplementation)s).getActualMarkerTemplate();
		}
		// When the series has no marker template, or the null marker template, the resolved marker
		// type picks one of the viewer's built-in templates. Types not listed leave it null unless
		// MarkerTemplate is set.
		if (actualMarkerTemplate == null || actualMarkerTemplate == MarkerSeriesImplementation.getNullMarkerTemplate())
		{
			// use default marker (and convert shape marker to marker template)
			MarkerType mt = MarkerType.AUTOMATIC;
			mt = MarkerSeriesImplementation.resolveMarkerType(s, mt);
			switch (mt)
			{
				case CIRCLE:
					actualMarkerTemplate = this.getSeriesViewer().getCircleMarkerTemplate();
					break;
				case TRIANGLE:
					actualMarkerTemplate = this.getSeriesViewer().getTriangleMarkerTemplate();
					break;
				case PYRAMID:
					actualMarkerTemplate = this.getSeriesViewer().getPyramidMarkerTemplate();
					break;
				case SQUARE:
					actualMarkerTemplate = this.getSeriesViewer().getSquareMarkerTemplate();
					break;
				case DIAMOND:
					actualMarkerTemplate = this.getSeriesViewer().getDiamondMarkerTemplate();
					break;
				case PENTAGON:
					actualMarkerTemplate = this.getSeriesViewer().getPentagonMarkerTemplate();
					break;
				case HEXAGON:
					actualMarkerTemplate = this.getSeriesViewer().getHexagonMarkerTemplate();
					break;
				case TETRAGRAM:
					actualMarkerTemplate = this.getSeriesViewer().getTetragramMarkerTemplate();
					break;
				case PENTAGRAM:
					actualMarkerTemplate = this.getSeriesViewer().getPentagramMarkerTemplate();
					break;
				case HEXAGRAM:
					actualMarkerTemplate = this.getSeriesViewer().getHexagramMarkerTemplate();
					break;
				default:
					break;
			}
		}
		rect.setMarkerTemplate(this.getMarkerTemplate() != null ? this.getMarkerTemplate() : actualMarkerTemplate);
		// A point with an undefined coordinate is discarded after all its attributes are computed
		// and is never added to the frame.
		if (Double.isNaN(rect.getLeft()) || Double.isNaN(rect.getTop()))
		{
			return;
		}
		frame.getRects().add(Long.valueOf(rect.getTimeStamp()), rect);
	}

	private class DataItemClosure
	{
		public SeriesImplementation target;
		public Object item;
	}
	/**
	 * Returns a context holding the series and the item at the given point. When interpolating, a
	 * fractional exact index such as 3.4 clears the item, so a context whose item is null marks an
	 * interpolated position.
	 */
	private DataContext getDataItem(SeriesImplementation originalTarget, Point worldPoint)
	{
		DataItemClosure dataItemClosure = new DataItemClosure();
		dataItemClosure.target = originalTarget;
		dataItemClosure.item = dataItemClosure.target.getItem(worldPoint);
		double exact = dataItemClosure.target.getExactItemIndex(worldPoint);
		if (this.getUseInterpolation())
		{
			if (exact != Math.floor(exact))
			{
				// when interpolating, interpolated points are differentiated
				// by having a null value item (item not part of the original series).
				dataItemClosure.item = null;
			}
		}
		DataContext context = new DataContext();
		context.setSeries(dataItemClosure.target);
		context.setItem(dataItemClosure.item);
		return context;
	}

	/**
	 * Copies all four edges of the band. Brush and outline default to lightened, translucent
	 * versions of the series' brush and outline.
	 */
	public void prepareRect(Rect r, CategoryItemHighlightLayerFrame frame, SeriesImplementation s)
	{
		ItemHighlightFrameRect rect = new ItemHighlightFrameRect();
		rect.setLeft(r._left);
		rect.setTop(r._top);
		rect.setRight(r._right);
		rect.setBottom(r._bottom);
		rect.setBrush(this.getCurrentBrush());
		rect.setOutline(this.getCurrentOutline());
		if (rect.getBrush() == null && s != null)
		{
			rect.setBrush(this.getItemView().getLightenedTranslucentBrush(s.getActualBrush()));
		}
		if (rect.getOutline() == null && s != null)
		{
			rect.setOutline(this.getItemView().getLightenedTranslucentBrush(s.getActualOutline()));
		}
		rect.setStrokeThickness(this.getThickness());
		rect.setTimeStamp(s.hashCode());
		// An empty rectangle, for example one clipped entirely away by the viewport intersection,
		// is not added.
		if (r.getIsEmpty())
		{
			return;
		}
		frame.getRects().add(Long.valueOf(rect.getTimeStamp()), rect);
	}

	protected void renderFrame(Frame frame, SeriesView view)
	{
		super.renderFrame(frame, view);
		Pool__1<Rectangle> rectPool = this.getItemView().getRectPool();
		Pool__1<ContentControl> markerPool = this.getItemView().getMarkerPool();
		CategoryItemHighlightLayerFrame categoryItemHighlightLayerFrame = (CategoryItemHighlightLayerFrame)frame;
		// Separate counters index the two pools, so markers and bands each reuse elements from
		// index 0 on every render.
		int rCount = 0, mCount = 0;
		IEnumerator__1<ItemHighlightFrameRect> rectEnum = categoryItemHighlightLayerFrame.getRects().getValues().getEnumerator();
		while (rectEnum.moveNext())
		{
			ItemHighlightFrameRect rect = rectEnum.getCurrent();
			if (rect.getMarkerTemplate() != null)
			{
				ContentControl cc = markerPool.getItem(mCount);
				this.renderPoint(rect, cc);
				mCount++;
			}
			else
			{
				Rectangle r = rectPool.getItem(rCount);
				this.renderRect(rect, r);
				rCount++;
			}
		}
		// Trims each pool to what this frame used. For example, if the previous frame showed two
		// markers and this one shows one, the marker count drops to one.
		rectPool.setCount(rCount);
		markerPool.setCount(mCount);
	}

	/**
	 * Collapses the marker when position, thickness or data context is missing.
	 */
	public void renderPoint(ItemHighlightFrameRect rect, ContentControl cc)
	{
		if (Double.isNaN(rect.getLeft()) || Double.isNaN(rect.getTop()) || Double.isNaN(rect.getStrokeThickness()) || rect.getDataItem() == null)
		{
			cc.setVisibility(Visibility.COLLAPSED);
			return;
		}
		Point p = new Point(rect.getLeft(), rect.getTop());
		DataContext info = (DataContext)rect.getDataItem();
		// Puts the highlight brush on the data context that becomes the control's content.
		info.setItemBrush(rect.getBrush());

		SeriesImplementation targetSeries = (SeriesImplementation)info.getSeries();
		// The stored world position is resolved through the series again on every render.
		// Interpolation is also forced while an animation is active, so intermediate positions
		// resolve.
		p = targetSeries.getSeriesValuePosition(p, this.animationActive() || this._useInterpolation, this._skipUnknownValues);
		if (Double.isNaN(p.getX()) || Double.isNaN(p.getY()))
		{
			cc.setVisibility(Visibility.COLLAPSED);
		}
		else
		{
			this.getItemView().positionMarker(cc, p.getX(), p.getY());
			cc.setContentTemplate(rect.getMarkerTemplate());
			cc.setContent(rect.getDataItem());
		}
	}

	public void renderRect(ItemHighlightFrameRect rect, Rectangle r)
	{
		// Any undefined edge or thickness collapses the pooled rectangle rather than positioning
		// it.
		if (Double.isNaN(rect.getLeft()) || Double.isNaN(rect.getTop()) || Double.isNaN(rect.getBottom()) || Double.isNaN(rect.getRight()) || Double.isNaN(rect.getStrokeThickness()))
		{
			r.setVisibility(Visibility.COLLAPSED);
			return;
		}
		// Width and height come from the stored edges: right minus left and bottom minus top.
		this.getItemView().positionRectangle(r, rect.getLeft(), rect.getTop(), rect.getRight() - rect.getLeft(), rect.getBottom() - rect.getTop());
		r.setFill(rect.getBrush());
		r.setStroke(rect.getOutline());
		r.setStrokeThickness(rect.getStrokeThickness());
		// Resets the dash array to null when unset, because a pooled rectangle may still hold a
		// dash pattern from an earlier use.
		if (this.getDashArray() != null)
		{
			r.setStrokeDashArray(this.getDashArray());
		}
		else
		{
			r.setStrokeDashArray(null);
		}
		r.setStrokeDashCap(this.getDashCap().getValue());
	}
}
