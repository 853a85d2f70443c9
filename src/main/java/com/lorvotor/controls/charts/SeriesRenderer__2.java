package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action;
import com.lorvotor.system.Action__2;
import com.lorvotor.system.Func__1;

/**
 * Runs a series' render pass over its previous, current and transition frames: redraws without
 * preparing, prepares and draws at once, or rotates the frames and starts an animation from the
 * frame on screen.
 */
public class SeriesRenderer__2<TFrame extends Frame, TView extends SeriesView>
{
	protected TypeInfo __tFrame;
	protected TypeInfo __tView;
	private final Action__2<TFrame, TView> _prepareFrame;
	private final Action__2<TFrame, TView> _renderFrame;
	private final Func__1<Boolean> _animationActive;
	private final Action _startAnimation;
	private final Action _flush;

	public SeriesRenderer__2(TypeInfo tFrame, TypeInfo tView, Action__2<TFrame, TView> prepareFrame, Action__2<TFrame, TView> renderFrame, Func__1<Boolean> animationActive, Action startAnimation, Action flush)
	{
		__tFrame = tFrame;
		__tView = tView;
		_prepareFrame = prepareFrame;
		_renderFrame = renderFrame;
		_animationActive = animationActive;
		_startAnimation = startAnimation;
		_flush = flush;
	}

	/**
	 * When animating, the stale previous frame is recycled: if an animation runs, the frame on
	 * screen (transition) becomes the start and the old previous frame the scratch frame;
	 * otherwise the current frame becomes the start and the old previous frame the new target.
	 */
	public void render(SeriesRenderingArguments args, ByRefParam<TFrame> previousFrame, ByRefParam<TFrame> currentFrame, ByRefParam<TFrame> transitionFrame, TView view)
	{
		if (args.getSkipPrepare())
		{
			_renderFrame.invoke(_animationActive.invoke() ? transitionFrame.value : currentFrame.value, view);
			return;
		}
		if (args.getSeries().shouldAnimate(args.getAnimate()))
		{
			TFrame recycled = previousFrame.value;
			if (_animationActive.invoke())
			{
				_flush.invoke();
				previousFrame.value = transitionFrame.value;
				transitionFrame.value = recycled;
			}
			else
			{
				previousFrame.value = currentFrame.value;
				currentFrame.value = recycled;
			}
			_prepareFrame.invoke(currentFrame.value, view);
			_startAnimation.invoke();
		}
		else
		{
			_prepareFrame.invoke(currentFrame.value, view);
			_renderFrame.invoke(currentFrame.value, view);
		}
	}
}
