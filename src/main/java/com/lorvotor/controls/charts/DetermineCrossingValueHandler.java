package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class DetermineCrossingValueHandler extends Delegate
{
	public abstract void invoke(AxisRenderingParametersBase prm);

	public DetermineCrossingValueHandler()
	{
	}

	/** 
	 * Core Combine method.
	 * @param left left delegate
	 * @param right right delegate
	 * @return A combined delegate.
	 */
	@Override
	public Delegate combineCore(Delegate left, Delegate right)
	{
		DetermineCrossingValueHandler leftConv = (DetermineCrossingValueHandler)left;
		DetermineCrossingValueHandler rightConv = (DetermineCrossingValueHandler)right;
		// The combined delegate runs every entry of its list in order, each with the same prm. The
		// list is filled by combineLists below.
		DetermineCrossingValueHandler d = new DetermineCrossingValueHandler() {
			@Override
			public void invoke(AxisRenderingParametersBase prm)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((DetermineCrossingValueHandler)getDelegateList().get(i)).invoke(prm);
				}
			}
		};

		combineLists(d, leftConv, rightConv);

		return d;
	}

	/** 
	 * Core Remove method.
	 * @param left left delegate
	 * @param right right delegate
	 * @return A new delegate with the removed delegates.
	 */
	@Override
	public Delegate removeCore(Delegate left, Delegate right)
	{
		DetermineCrossingValueHandler leftConv = (DetermineCrossingValueHandler)left;
		DetermineCrossingValueHandler rightConv = (DetermineCrossingValueHandler)right;

		// Built the same way as in combineCore, but its list is filled by removeLists.
		DetermineCrossingValueHandler d = new DetermineCrossingValueHandler() {
			@Override
			public void invoke(AxisRenderingParametersBase prm)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((DetermineCrossingValueHandler)getDelegateList().get(i)).invoke(prm);
				}
			}
		};

		removeLists(d, leftConv, rightConv);

		// When leftConv holds no entries after removal, null is returned instead of an empty
		// delegate.
		if (leftConv.getDelegateList().size() < 1)
		{
			return null;
		}

		return d;
	}
}
