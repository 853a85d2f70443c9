package com.lorvotor.controls.charts;

import com.lorvotor.BrushCollection;
import com.lorvotor.ByRefParam;
import com.lorvotor.ComponentContainer;
import com.lorvotor.ContainerInvalidatedEventHandler;
import com.lorvotor.ContainerSizeChangedEventHandler;
import com.lorvotor.CustomContent;
import com.lorvotor.Delegate;
import com.lorvotor.DeviceUtils;
import com.lorvotor.IRenderer;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.PieChartVisualData;
import com.lorvotor.system.Action;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * Binds a PieChartBaseView to its ComponentContainer: creates the rendering contexts, runs queued
 * renders when the container paints, forwards size changes and supplies default styling.
 */
public class PieChartViewManager
{
	private final PieChartBaseView _owner;
	private ComponentContainer _container;
	private RenderingContext _backgroundContext;
	private RenderingContext _mainContext;
	private RenderingContext _labelContext;
	private Action _pendingWork;
	private CustomContent _tooltip;
	private ContainerInvalidatedEventHandler _invalidated;
	private ContainerSizeChangedEventHandler _sizeChanged;

	public PieChartViewManager(PieChartBaseView owner)
	{
		_owner = owner;
	}

	public RenderingContext getBackgroundContext()
	{
		return _backgroundContext;
	}

	public RenderingContext getMainContext()
	{
		return _mainContext;
	}

	public RenderingContext getLabelContext()
	{
		return _labelContext;
	}

	public Object fetchContainer()
	{
		return _container;
	}

	/**
	 * Null detaches the view from the current container; otherwise the contexts are created, the
	 * container's paint and size events are hooked and the chart is styled. Layout follows the
	 * container's next size change, once the view has taken its contexts.
	 */
	public void onContainerProvided(Object containerObject)
	{
		if (_container != null)
		{
			_container.setInvalidated(Delegate.remove(_container.getInvalidated(), _invalidated));
			_container.setSizeChanged(Delegate.remove(_container.getSizeChanged(), _sizeChanged));
		}
		_container = (ComponentContainer)containerObject;
		_pendingWork = null;
		if (_container == null)
		{
			_backgroundContext = null;
			_mainContext = null;
			_labelContext = null;
			return;
		}
		_invalidated = new ContainerInvalidatedEventHandler()
		{
			@Override
			public void invoke(IRenderer renderer)
			{
				handleInvalidated();
			}
		};
		_sizeChanged = new ContainerSizeChangedEventHandler()
		{
			@Override
			public void invoke(double width, double height)
			{
				notifyContainerResized();
			}
		};
		_container.setInvalidated(Delegate.combine(_container.getInvalidated(), _invalidated));
		_container.setSizeChanged(Delegate.combine(_container.getSizeChanged(), _sizeChanged));
		_backgroundContext = _container.getRenderingContext(false);
		_mainContext = _container.getRenderingContext(false);
		_labelContext = _container.getRenderingContext(false);
		_owner.setDefaultBrushes();
		_owner.updateCurrentFontHeight();
	}

	/**
	 * Each paint gets a fresh canvas, so a paint without queued work draws the chart again.
	 */
	private void handleInvalidated()
	{
		Action work = _pendingWork;
		_pendingWork = null;
		if (work != null)
		{
			work.invoke();
		}
		else
		{
			_owner.render();
		}
	}

	/**
	 * The work runs on the next paint of the container, which is requested here.
	 */
	public void queueWork(Action work)
	{
		_pendingWork = work;
		if (_container != null)
		{
			_container.invalidate();
		}
	}

	public void onContainerResized(double width, double height)
	{
		_owner.resize();
	}

	public void notifyContainerResized()
	{
		if (_container != null)
		{
			onContainerResized(_container.getWidth(), _container.getHeight());
		}
	}

	public Rect resize()
	{
		return _container == null ? Rect.getEmpty() : new Rect(0, 0, _container.getWidth(), _container.getHeight());
	}

	public Size getContainerOffsets()
	{
		return _container == null ? new Size(0, 0) : _container.getOffsets();
	}

	/**
	 * Five fills with matching outlines, a dark font brush and a 12 point Verdana font.
	 */
	public void getDefaultStyle(ByRefParam<BrushCollection> brushes, ByRefParam<BrushCollection> outlines, ByRefParam<Brush> fontBrush, ByRefParam<String> font)
	{
		brushes.value = new BrushCollection();
		outlines.value = new BrushCollection();
		String[] fills = { "#77B5C5", "#C0C0C0", "#81AE7A", "#FAA958", "#A77DBF" };
		String[] strokes = { "#3d7d8d", "#8f8f8f", "#608f58", "#f77e11", "#7d58a2" };
		for (int i = 0; i < fills.length; i++)
		{
			brushes.value.add(solid(fills[i]));
			outlines.value.add(solid(strokes[i]));
		}
		fontBrush.value = solid("#333333");
		font.value = "Verdana;" + DeviceUtils.toPixelUnits(12.0);
	}

	private static Brush solid(String color)
	{
		Brush brush = new Brush();
		brush.setFill(color);
		return brush;
	}

	public String getOwnerFont()
	{
		return _owner.getFont();
	}

	/**
	 * Slices are filled grey and outlined white unless the slice or its style says otherwise.
	 */
	public void setDefaultSliceBrushes(Path slicePath)
	{
		slicePath.setFill(solid("#D0D0D0"));
		slicePath.setStroke(solid("#FFFFFF"));
	}

	/**
	 * Styles carry no brushes on this platform, so the slice's own brushes always apply.
	 */
	public Brush getStyleBackground(Style style)
	{
		return null;
	}

	public Brush getStyleOutline(Style style)
	{
		return null;
	}

	public void updateTooltipValue(Object value)
	{
		if (_tooltip != null)
		{
			_tooltip.ensureHidden();
			_tooltip.destroy();
		}
		_tooltip = (CustomContent)value;
	}

	public void updateTooltipPosition(Point position, PieSliceDataContext context)
	{
		if (_tooltip == null)
		{
			return;
		}
		_tooltip.updateContent(context, false);
		_tooltip.updatePosition(position.getX(), position.getY());
		_tooltip.ensureShown();
	}

	public void hideTooltip(PieSliceDataContext context)
	{
		if (_tooltip != null)
		{
			_tooltip.ensureHidden();
		}
	}

	public void onIsSurfaceInteractionDisabledChanged(boolean isDisabled)
	{
		if (isDisabled)
		{
			hideTooltip(null);
		}
	}

	/**
	 * The view adds nothing to the model's visual data: slices, viewport and Others come from the
	 * model.
	 */
	public void exportViewData(PieChartVisualData data)
	{
	}
}
