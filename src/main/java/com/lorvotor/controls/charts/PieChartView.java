/*
 * Hosts the pie chart model inside an Android View: the model's view is handed a proxy at
 * construction, and Android's draw, size and touch callbacks are passed on to that proxy or to the
 * model's view. Every setting goes to the model as it arrives, and brush palettes are converted
 * entry by entry first.
 */
package com.lorvotor.controls.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.lorvotor.APIConverters;
import com.lorvotor.BrushCollection;
import com.lorvotor.controls.charts.visualdata.PieChartVisualData;
import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.BrushPalette;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;

/**
 * The Android view of a pie chart. Like SeriesViewerBaseView it paints through a ComponentProxy,
 * which it hands to the chart's view; every setter forwards to the PieChartBaseImplementation.
 */
public class PieChartView extends View
{
	private final PieChartBaseImplementation __PieChartBaseImplementation;

	private final com.lorvotor.ui.ComponentProxy _proxy;

	private OnSliceClickListener _onSliceClickListener;

	public PieChartView(Context context)
	{
		super(context);
		// An empty anonymous subclass of the model; since the field is final, one model stays tied
		// to this view for the view's whole life.
		__PieChartBaseImplementation = new PieChartBaseImplementation()
		{
		};
		_proxy = new com.lorvotor.ui.ComponentProxy(this);
		// Before layout, Android reports a width and height of 0, so these starting sizes are
		// usually 0 until onSizeChanged supplies the real ones.
		_proxy.setWidth(this.getWidth());
		_proxy.setHeight(this.getHeight());
		// When the chart needs repainting the proxy raises this handler, and invalidate makes
		// Android call onDraw, which hands the canvas back to the proxy.
		_proxy.NeedsInvalidate = new com.lorvotor.ui.NeedsInvalidateEventHandler()
		{
			public void invoke()
			{
				PieChartView.this.invalidate();
			}
		};
		// This must come after the proxy is set up above, because the model's view takes the proxy
		// as its container here.
		__PieChartBaseImplementation.getView().onContainerProvided(_proxy);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The proxy paints the chart onto the canvas that Android supplies for this draw pass.
		_proxy.doInvalidate(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// The pixel sizes from Android layout go to the proxy, which keeps its size in step with
		// the view.
		_proxy.doSizeChanged(w, h);
	}

	/**
	 * A press and release over a slice is a click on it, unless surface interaction is disabled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (__PieChartBaseImplementation.getIsSurfaceInteractionDisabled())
		{
			// With interaction disabled the chart sees no touches, and Android's default handling
			// applies.
			return super.onTouchEvent(event);
		}
		Point position = new Point(event.getX(), event.getY());
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				__PieChartBaseImplementation.getView().canvasMouseDown(position);
				// Returning true on ACTION_DOWN keeps the later events of the gesture, ACTION_UP
				// included, coming to this view.
				return true;
			case MotionEvent.ACTION_UP:
				__PieChartBaseImplementation.getView().canvasMouseUp(position);
				return true;
		}
		// Moves, cancels and extra pointers fall through to the default handling, so the chart
		// sees only the first press and the release.
		return super.onTouchEvent(event);
	}

	public void setDataSource(java.util.List<?> data)
	{
		// The list is converted by Series.toItemsSource before the model receives it.
		__PieChartBaseImplementation.setItemsSource(Series.toItemsSource(data));
	}

	public void setValueMemberPath(String value)
	{
		__PieChartBaseImplementation.setValueMemberPath(value);
	}

	public void setLabelMemberPath(String value)
	{
		__PieChartBaseImplementation.setLabelMemberPath(value);
	}

	/**
	 * Share of the radius, in percent, left empty in the middle of the pie.
	 */
	public void setInnerExtent(double value)
	{
		__PieChartBaseImplementation.setInnerExtent(value);
	}

	public void setLabelsPosition(LabelsPosition value)
	{
		__PieChartBaseImplementation.setLabelsPosition(value);
	}

	public void setAllowSliceExplosion(boolean value)
	{
		__PieChartBaseImplementation.setAllowSliceExplosion(value);
	}

	public void setAllowSliceSelection(boolean value)
	{
		__PieChartBaseImplementation.setAllowSliceSelection(value);
	}

	public void setExplodedRadius(double value)
	{
		__PieChartBaseImplementation.setExplodedRadius(value);
	}

	public void setRadiusFactor(double value)
	{
		__PieChartBaseImplementation.setRadiusFactor(value);
	}

	public void setExplodedSlices(IndexCollection value)
	{
		__PieChartBaseImplementation.setExplodedSlices(value);
	}

	public void setOthersCategoryText(String value)
	{
		__PieChartBaseImplementation.setOthersCategoryText(value);
	}

	public void setOthersCategoryThreshold(double value)
	{
		__PieChartBaseImplementation.setOthersCategoryThreshold(value);
	}

	public void setOthersCategoryType(OthersCategoryType value)
	{
		__PieChartBaseImplementation.setOthersCategoryType(value);
	}

	public void setBrushes(BrushPalette value)
	{
		// The palette becomes a BrushCollection first; a null palette is passed on as null.
		__PieChartBaseImplementation.setBrushes(convertPalette(value));
	}

	public void setOutlines(BrushPalette value)
	{
		__PieChartBaseImplementation.setOutlines(convertPalette(value));
	}

	private static BrushCollection convertPalette(BrushPalette palette)
	{
		// A null palette maps to null rather than to an empty collection.
		if (palette == null)
		{
			return null;
		}
		BrushCollection brushes = new BrushCollection();
		// Order is kept: the nth palette brush is converted by APIConverters.convertBrush and
		// becomes the nth entry of the collection.
		IEnumerator__1<Brush> enumerator = palette.getBrushes().getEnumerator();
		while (enumerator.moveNext())
		{
			brushes.add(APIConverters.convertBrush(enumerator.getCurrent()));
		}
		return brushes;
	}

	/**
	 * At most one listener; it receives this view and the clicked slice, and null detaches it.
	 */
	public void setOnSliceClickListener(OnSliceClickListener listener)
	{
		// The adapter below reads this field when a click fires rather than capturing the listener
		// argument.
		_onSliceClickListener = listener;
		// A null listener clears the model's slice-click handler; otherwise a new adapter is set
		// on the model.
		__PieChartBaseImplementation.setSliceClick(listener == null ? null : new SliceClickEventHandler()
		{
			@Override
			public void invoke(Object sender, SliceClickEventArgs args)
			{
				// Each click builds a new SliceClickEvent around the model's slice, and this
				// Android view is the sender.
				_onSliceClickListener.onSliceClick(PieChartView.this, new SliceClickEvent(args.getSlice()));
			}
		});
	}

	public PieChartVisualData exportVisualData()
	{
		// The model's export is returned as it stands; the view adds nothing to it.
		return __PieChartBaseImplementation.exportVisualData();
	}
}
