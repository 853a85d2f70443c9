package com.lorvotor.controls.charts;

import com.lorvotor.CompositeCustomContent;
import com.lorvotor.CustomContent;
import com.lorvotor.Pool__1;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.uicore.Size;

/**
 * View of the item tooltip layer: one pooled tooltip container per series under the pointer,
 * holding that series' tooltip content.
 */
public class ItemToolTipLayerView extends AnnotationLayerView
{
	private final Pool__1<Object> _containerPool = new Pool__1<Object>(new TypeInfo(Object.class));

	public ItemToolTipLayerView(ItemToolTipLayerImplementation model)
	{
		super(model);
		this._containerPool.setCreate(new Func__1<Object>()
		{
			public Object invoke()
			{
				return createContainer();
			}
		});
		this._containerPool.setDisactivate(new Action__1<Object>()
		{
			public void invoke(Object container)
			{
				hideContainer(container);
			}
		});
		this._containerPool.setDestroy(new Action__1<Object>()
		{
			public void invoke(Object container)
			{
				((CustomContent)container).destroy();
			}
		});
	}

	/**
	 * The chart's relative tooltip container when its host supplies one, else a plain composite.
	 */
	private CompositeCustomContent createContainer()
	{
		if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getView().getViewManager().getCreateRelativeToolTipContainer() != null)
		{
			return this.getModel().getSeriesViewer().getView().getViewManager().getCreateRelativeToolTipContainer().invoke();
		}
		return new CompositeCustomContent();
	}

	public Pool__1<Object> getContainerPool()
	{
		return this._containerPool;
	}

	/**
	 * Puts the series' tooltip content, bound to the data context, in the container. False when
	 * there is nothing to show.
	 */
	public boolean configureTooltip(SeriesImplementation series, Object container, Object tooltip, DataContext dataContext)
	{
		if (!(container instanceof CustomContent) || tooltip == null || dataContext == null)
		{
			return false;
		}
		CustomContent content = (CustomContent)container;
		if (tooltip instanceof CustomContent && container instanceof CompositeCustomContent)
		{
			((CompositeCustomContent)container).addChildContent((CustomContent)tooltip);
			((CustomContent)tooltip).updateContent(dataContext, false);
		}
		content.updateContent(dataContext, false);
		return true;
	}

	/**
	 * The room the tooltip content asks for, or the container's when the content is not custom.
	 */
	public Size getTooltipSize(Object container, Object tooltip, DataContext dataContext)
	{
		return tooltip instanceof CustomContent ? ((CustomContent)tooltip).getDesiredSize() : ((CustomContent)container).getDesiredSize();
	}

	public void hideContainer(Object container)
	{
		((CustomContent)container).ensureHidden();
	}

	/**
	 * Shows the container with its top left at (left, top); (xOffset, yOffset) is where the item
	 * lies relative to it.
	 */
	public void moveTooltip(Object container, double left, double top, double xOffset, double yOffset)
	{
		CustomContent content = (CustomContent)container;
		content.updatePosition(left, top);
		content.updateRelativePosition(xOffset, yOffset);
		content.ensureShown();
	}
}
