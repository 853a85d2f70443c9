package com.lorvotor.controls.charts;

import com.lorvotor.ComponentContainer;
import com.lorvotor.system.Action;
import com.lorvotor.system.Point;

/**
 * View of an annotation layer. When the pointer leaves, the layer's position is cleared only
 * after a short delay, so moving between series does not make it flicker.
 */
public class AnnotationLayerView extends SeriesView
{
	/**
	 * Milliseconds between the pointer leaving and the layer being cleared.
	 */
	private static final int CLEAR_DELAY = 200;

	private AnnotationLayerImplementation _annotationModel;
	private int _clearTimer = -1;

	public AnnotationLayerView(AnnotationLayerImplementation model)
	{
		super(model);
		this._annotationModel = model;
	}

	public void onRenderingFrame()
	{
		this.makeDirty();
	}

	/**
	 * Clears the layer's position after CLEAR_DELAY unless resetDeferredClear comes first; without
	 * a container it is cleared at once.
	 */
	public void deferPositionClear()
	{
		if (this._clearTimer != -1)
		{
			return;
		}
		Action clear = new Action()
		{
			public void invoke()
			{
				_clearTimer = -1;
				_annotationModel.currentPosition = new Point(Double.NaN, Double.NaN);
				_annotationModel.renderSeries(true);
			}
		};
		ComponentContainer container = this.getContext() != null ? this.getContext().getContainer() : null;
		if (container == null)
		{
			clear.invoke();
			return;
		}
		this._clearTimer = container.setTimeout(clear, CLEAR_DELAY);
	}

	public void resetDeferredClear()
	{
		if (this._clearTimer != -1 && this.getContext() != null && this.getContext().getContainer() != null)
		{
			this.getContext().getContainer().clearTimeout(this._clearTimer);
		}
		this._clearTimer = -1;
	}
}
