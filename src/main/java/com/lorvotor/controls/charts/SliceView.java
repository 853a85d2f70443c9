package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.media.TranslateTransform;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * View of a pie slice: the path its geometry is built into, shifted when an exploded slice has to
 * move back inside the viewport.
 */
public class SliceView
{
	private final Slice _model;
	private Path _slicePath;

	public SliceView(Slice model)
	{
		this._model = model;
	}

	public void onInit()
	{
		this._slicePath = new Path();
		this._slicePath.setDataContext(this._model);
	}

	/**
	 * Once the slice is templated its shape is built.
	 */
	public void onTemplateProvided()
	{
		this._model.createShape();
	}

	public Path fetchSlicePath()
	{
		return this._slicePath;
	}

	/**
	 * Draws the slice moved by (x, y) pixels.
	 */
	public void positionSlice(double x, double y)
	{
		TranslateTransform translate = new TranslateTransform();
		translate.setX(x);
		translate.setY(y);
		this._slicePath.setRenderTransform(translate);
	}

	public void resetSlicePosition()
	{
		this._slicePath.setRenderTransform(null);
	}
}
