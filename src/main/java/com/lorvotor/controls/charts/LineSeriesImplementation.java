/*
 * Line series: it creates a LineSeriesView, keeps a typed reference once the view exists, and
 * renders each category frame into that view's two line paths and fill area. The change callback
 * of the UnknownValuePlotting dependency property raises a property change under the same name.
 * propertyUpdatedOverride turns that change into a frame-preparer setting and a re-render.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.shapes.Path;

public class LineSeriesImplementation extends HorizontalAnchoredCategorySeriesImplementation
{
	@Override
	protected SeriesView createView()
	{
		return new LineSeriesView(this);
	}

	private LineSeriesView _lineView;

	public LineSeriesView setLineView(LineSeriesView value)
	{
			_lineView = value;

		return value;
	}

	public LineSeriesView getLineView()
	{
			return _lineView;

	}
	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// The cast throws if a view other than LineSeriesView arrives; createView supplies one.
		setLineView(((LineSeriesView)view));
	}



	static
	{
		// Runs once at class load, so the property exists before any instance; its default is
		// DONTPLOT. The raised name must stay equal to UnknownValuePlottingPropertyName for
		// propertyUpdatedOverride to react.
		unknownValuePlottingProperty = DependencyProperty.register("UnknownValuePlotting", UnknownValuePlotting.class, LineSeriesImplementation.class, new PropertyMetadata(UnknownValuePlotting.DONTPLOT, new PropertyChangedCallback() {

			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				LineSeriesImplementation inst = ((LineSeriesImplementation)(Caster.dynamicCast(d, LineSeriesImplementation.class)));
				inst.raisePropertyChanged("UnknownValuePlotting", e.getOldValue(), e.getNewValue());
			}

		}));


	}

	public LineSeriesImplementation()
	{
		setDefaultStyleKey(LineSeriesImplementation.class);
	}

	/* #region PreferredCategoryMode */

	@Override
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation xAxis)
	{
		// Always MODE0, whatever the x axis.
		return CategoryMode.MODE0;
	}

	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		// After the base cleanup the view is cast to LineSeriesView to clear its line, so another
		// view type would throw.
		super.clearRendering(wipeClean, view);
		((LineSeriesView)view).clearLine();
	}

	/* #region RenderFrame */

	@Override
	public void renderFrame(final CategoryFrame frame, final CategorySeriesView view)
	{
		super.renderFrame(frame, view);

		// The bucket size is handed to rasterizeLine as the number of sub-items per bucket.
		int subItemCount = view.getBucketCalculator().bucketSize;
		final LineSeriesView lineSeriesView = ((LineSeriesView)Caster.dynamicCast(view, LineSeriesView.class));


		List__1 buckets = frame.buckets;

		// The anonymous handler lets the render manager fetch category items by index and count
		// through this series.
		renderManager.initCategoryRenderSettings(this, shouldOverrideCategoryStyle(), getCachedXAxis(), new GetCategoryItemsHandler() {

			public Object[] invoke(int index, int count)
			{
				return getCategoryItems(index, count);
			}

		}, getBucketSize(view), getFirstBucket(view));
		// Style overrides run only when the render manager produced override arguments; they get
		// -1, the value column count, and scaler params built from the window rect, viewport and
		// x-axis inversion.
		if (renderManager.getCategoryOverrideArgs() != null)
		{
			ScalerParams scOpts = new ScalerParams(view.getWindowRect(), view.getViewport(), this.getCachedXAxis().getIsInverted());
			performCategoryStyleOverride(buckets, -1, getValueColumn().getCount(), getCachedXAxis(), scOpts, view.getIsThumbnailView());
		}


		Path line0 = lineSeriesView.getLine0();
		Path line1 = lineSeriesView.getLine1();
		Path fillArea = lineSeriesView.getFillArea();

		renderManager.setCategoryShapeAppearance(line0, true, false, true, false);
		renderManager.setCategoryShapeAppearance(line1, true, false, true, false);
		renderManager.setCategoryShapeAppearance(fillArea, false, true, false, false);

		// The fill is drawn at three quarters of the render opacity, e.g. 0.8 gives 0.6.
		fillArea.setOpacity(renderManager.actualRenderOpacity * 0.75);

		// Rasterizing only when the frame is dirty, and then recording its version, keeps an
		// unchanged frame from being redrawn; the clipper is built for the last bucket index,
		// count - 1.
		if (view.checkFrameDirty(frame))
		{
			lineSeriesView.rasterizeLine(buckets.getCount(), buckets, true, getUnknownValuePlotting(), getLineClipper(buckets, buckets.getCount() - 1, view.getViewport(), view.getWindowRect()), subItemCount, getResolution());
			view.updateFrameVersion(frame);
		}

	}

	/* #endregion */

	/* #endregion */

	/* #region UnknownValuePlotting */

	private static final String UnknownValuePlottingPropertyName = "UnknownValuePlotting";

	public static DependencyProperty unknownValuePlottingProperty;
	public UnknownValuePlotting setUnknownValuePlotting(UnknownValuePlotting value)
	{
		setValue(unknownValuePlottingProperty, value);


		return value;
	}

	public UnknownValuePlotting getUnknownValuePlotting()
	{
		return (UnknownValuePlotting)getValue(unknownValuePlottingProperty);

	}



	/* #endregion */

	/* #region Property Changed */

	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		// Comparing from the constant side keeps a null propertyName from throwing.
		if (UnknownValuePlottingPropertyName.equals(propertyName))
		{
			// Unknown values are skipped only for LINEARINTERPOLATE; any other mode clears the
			// flag before the series re-renders and notifies thumbnails.
			getFramePreparer().setSkipUnknowns(getUnknownValuePlotting() == UnknownValuePlotting.LINEARINTERPOLATE);
			renderSeries(false);

			notifyThumbnailAppearanceChanged();
		}


	}


		/* #endregion */

}
