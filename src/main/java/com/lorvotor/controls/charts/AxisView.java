/*
 * Draws an axis's line, strip, major and minor grid paths onto a rendering context and manages the
 * axis's label TextBlocks inside the label panel of its AxisImplementation model. State changes go
 * through makeDirty, which sets a dirty flag once and asks the chart's canvas render scheduler to
 * schedule a pass. undirty clears that flag and renders, and postRender then renders the label
 * panel. onInit must run before any path or geometry accessor is used, because it creates the four
 * Paths. onContextProvided must supply the drawing and hit contexts before render draws anything.
 * The export methods read label and title positions and bounds for visual export.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.DeviceUtils;
import com.lorvotor.ReflectionUtil;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.ISchedulableRender;
import com.lorvotor.controls.InteractionState;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.controls.charts.visualdata.VisualExportHelper;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.reflection.PropertyInfo;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Thickness;
import com.lorvotor.system.uicore.VerticalAlignment;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.GeometryCollection;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Rectangle;

public class AxisView implements ISchedulableRender
{
	/**
	 * The block is not attached to anything yet; textBlockActivate adds it to the label panel when
	 * it is first shown.
	 */
	public TextBlock textBlockCreate()
	{
		return new TextBlock();
	}

	/**
	 * The block is added to the model's label panel only when it has no parent, so reactivating a
	 * pooled block does not add it a second time.
	 */
	public void textBlockActivate(TextBlock textBlock)
	{
		textBlock.setVisibility(Visibility.VISIBLE);
	
		if (textBlock.getParent() == null)
		{
			getModel().getLabelPanel().getChildren().add(textBlock);
		}
	}

	/**
	 * Collapsing keeps the block in the panel, so textBlockActivate can show it again without
	 * re-adding it.
	 */
	public void textBlockDisactivate(TextBlock textBlock)
	{
		textBlock.setVisibility(Visibility.COLLAPSED);
	}

	/**
	 * The contains check means destroying a block that was never added, or was already removed,
	 * does nothing.
	 */
	public void textBlockDestroy(TextBlock textBlock)
	{
		if (getModel().getLabelPanel().getChildren().contains(textBlock))
		{
			getModel().getLabelPanel().getChildren().remove(textBlock);
		}
	}

	/**
	 * Gives the axis's place in the chart's drawing order. When the grid mode is BEFORESERIES,
	 * every series comes first, so the series count is added to the model's position in the
	 * chart's axes. For example, 3 series and an axis at position 1 give 4. When the chart is not
	 * a XamDataChartImplementation, the result is 0.
	 */
	public int getIndex()
	{

		int axisIndex = 0;

		XamDataChartImplementation chart = (XamDataChartImplementation)Caster.dynamicCast(getModel().getChart(), XamDataChartImplementation.class);
		if (chart == null)
		{
			return 0;
		}

		int grid = 0;
		if (chart != null && chart.getGridMode() == GridMode.BEFORESERIES)
		{
			grid = chart.getSeries().getCount();
		}

		axisIndex += grid;

		// get axis index
		axisIndex += chart.getAxes().indexOf(this.getModel());
		return axisIndex;

	}

	public void labelNeedRearrange()
	{
		// The label panel is measured before it is arranged, the usual layout order.
		this.getLabelPanel().measure();
		this.getLabelPanel().arrange();
	}

	public void ensureAutoExtent()
	{
		getLabelPanel().ensureExtentSet();
	}

	/**
	 * Empties the label panel and the geometry children of all four paths, then schedules a
	 * redraw. It needs onInit to have run, because the Paths and their GeometryGroup data are
	 * created there.
	 */
	public void clearAllMarks()
	{
		if (getLabelPanel() != null)
		{
			getLabelPanel().getChildren().clear();
		}

		clearMarks(((GeometryGroup)Caster.dynamicCast(getAxisLines().getData(), GeometryGroup.class)).getChildren());
		clearMarks(((GeometryGroup)Caster.dynamicCast(getStrips().getData(), GeometryGroup.class)).getChildren());
		clearMarks(((GeometryGroup)Caster.dynamicCast(getMajorLines().getData(), GeometryGroup.class)).getChildren());
		clearMarks(((GeometryGroup)Caster.dynamicCast(getMinorLines().getData(), GeometryGroup.class)).getChildren());

		makeDirty();
	}

	/**
	 * Only the four line and strip paths change visibility; labels are not affected.
	 */
	public void updateLineVisibility(Visibility visibility)
	{
		getAxisLines().setVisibility(visibility);
		getMajorLines().setVisibility(visibility);
		getStrips().setVisibility(visibility);
		getMinorLines().setVisibility(visibility);
	}

	public void changeLabelSettings(AxisLabelSettings newValue)
	{
		// Labels are flagged for rebuilding and the viewer's panels are invalidated before the
		// axis re-renders, so the new settings reach the labels.
		getModel().setMustInvalidateLabels(true);
		if (getModel().getSeriesViewer() != null)
		{
			getModel().getSeriesViewer().invalidatePanels();
		}
		getModel().renderAxis();
	}

	/**
	 * A single instance is reused. Each call to the getter refreshes it with the current paths, so
	 * every caller shares the same object.
	 */
	private AxisComponentsFromView _axisComponentsFromView = new AxisComponentsFromView();
	public AxisComponentsFromView getAxisComponentsFromView()
	{
		_axisComponentsFromView.setAxisLines(this.getAxisLines());
		_axisComponentsFromView.setMajorLines(this.getMajorLines());
		_axisComponentsFromView.setMinorLines(this.getMinorLines());
		_axisComponentsFromView.setStrips(this.getStrips());

		return _axisComponentsFromView;
	}

	public void clearMarks(GeometryCollection collection)
	{
		if (collection != null)
			collection.clear();
	}

	public GeometryCollection getAxisLinesGeometry()
	{
		return ((GeometryGroup)Caster.dynamicCast(getAxisLines().getData(), GeometryGroup.class)).getChildren();
	}


	/**
	 * Builds the axis-line stroke from the model's stroke, thickness and dash array. Pixel
	 * alignment is turned on only when the chart aligns grid lines to pixels and is not in a
	 * drag-pan or drag-zoom interaction.
	 */
	public PathRenderingInfo getAxisLinesPathInfo()
	{

		PathRenderingInfo rendInfo = new PathRenderingInfo();

		rendInfo.setStroke(this.getModel().getStroke());
		rendInfo.setStrokeThickness(this.getModel().getStrokeThickness());
		rendInfo.setDashArray(this.getModel().getStrokeDashArray());


		if (Caster.dynamicCast(getModel().getChart(), XamDataChartImplementation.class) != null)
		{
			XamDataChartImplementation chart = this.getModel().getChart();
			if (chart.getAlignsGridLinesToPixels() && chart.getState() != InteractionState.DRAGPAN &&
					chart.getState() != InteractionState.DRAGZOOM)
			{
				rendInfo.setAlignToPixels(true);
			}
		}

		return rendInfo;
	}

	public GeometryCollection getStripsGeometry()
	{
		return ((GeometryGroup)Caster.dynamicCast(getStrips().getData(), GeometryGroup.class)).getChildren();
	}

	public GeometryCollection getMajorLinesGeometry()
	{
		return ((GeometryGroup)Caster.dynamicCast(getMajorLines().getData(), GeometryGroup.class)).getChildren();
	}

	/**
	 * Same as getAxisLinesPathInfo, but it uses the model's major-line stroke settings.
	 */
	public PathRenderingInfo getMajorLinesPathInfo()
	{
		PathRenderingInfo rendInfo = new PathRenderingInfo();

		rendInfo.setStroke(this.getModel().getMajorStroke());
		rendInfo.setStrokeThickness(this.getModel().getMajorStrokeThickness());
		rendInfo.setDashArray(this.getModel().getMajorStrokeDashArray());


		if (Caster.dynamicCast(getModel().getChart(), XamDataChartImplementation.class) != null)
		{
			XamDataChartImplementation chart = this.getModel().getChart();
			if (chart.getAlignsGridLinesToPixels() && chart.getState() != InteractionState.DRAGPAN &&
					chart.getState() != InteractionState.DRAGZOOM)
			{
				rendInfo.setAlignToPixels(true);
			}
		}

		return rendInfo;
	}

	public GeometryCollection getMinorLinesGeometry()
	{
		return ((GeometryGroup)Caster.dynamicCast(getMinorLines().getData(), GeometryGroup.class)).getChildren();
	}

	/**
	 * Same as getAxisLinesPathInfo, but it uses the model's minor-line stroke settings.
	 */
	public PathRenderingInfo getMinorLinesPathInfo()
	{
		PathRenderingInfo rendInfo = new PathRenderingInfo();

		rendInfo.setStroke(this.getModel().getMinorStroke());
		rendInfo.setStrokeThickness(this.getModel().getMinorStrokeThickness());
		rendInfo.setDashArray(this.getModel().getMinorStrokeDashArray());


		if (Caster.dynamicCast(getModel().getChart(), XamDataChartImplementation.class) != null)
		{
			XamDataChartImplementation chart = this.getModel().getChart();
			if (chart.getAlignsGridLinesToPixels() && chart.getState() != InteractionState.DRAGPAN &&
					chart.getState() != InteractionState.DRAGZOOM)
			{
				rendInfo.setAlignToPixels(true);
			}
		}

		return rendInfo;
	}

	/**
	 * The label panel belongs to the model's axis components, so this view and the model work on
	 * the same panel.
	 */
	protected AxisLabelPanelBase getLabelPanel()
	{
		return this.getModel().getAxisComponentsForView().getLabelPanel();
	}

	/**
	 * Sets the axis, window and viewport on the panel, then schedules a single redraw for all
	 * three changes.
	 */
	public void updateLabelPanel(AxisImplementation axis, Rect windowRect, Rect viewport)
	{
		this.getLabelPanel().setAxis(axis);
		this.getLabelPanel().setWindowRect(windowRect);
		this.getLabelPanel().setViewportRect(viewport);

		this.makeDirty();
	}

	public void clearLabelPanel()
	{
		this.getLabelPanel().getChildren().clear();
		this.makeDirty();
	}

	public void setLabelPanelInterval(double interval)
	{
		this.getLabelPanel().setInterval(interval);
		this.makeDirty();
	}

	/**
	 * Unlike the setters around it, this does not mark the view dirty.
	 */
	public void updateLabelPanelContent(List__1<Object> labelContent, List__1<LabelPosition> labelPositions)
	{
		this.getLabelPanel().setLabelDataContext(labelContent);
		this.getLabelPanel().setLabelPositions(labelPositions);
	}

	public void setLabelPanelCrossingValue(double value)
	{
		this.getLabelPanel().setCrossingValue(value);
	}

	/**
	 * With a format function set, its result is returned as is. Otherwise the item's property
	 * named by the label's string form is read by reflection. For example, label "Name" and an
	 * item whose Name is "Q1" give "Q1". An empty string is returned when the item or label is
	 * null, when the property is not found, or when the property's value is null.
	 */
	public Object getLabelValue(Object item)
	{
		if (this.getModel().getFormatLabel() != null)
		{
			return this.getModel().getFormatLabel().invoke(item);
		}
		else
		{
			Object label = this.getModel().getLabel();
			if (item != null && label != null)
			{
				// get item property
				PropertyInfo propertyInfo = ReflectionUtil.getProperty(item.getClass(), label.toString());

				if (propertyInfo == null)
				{
					return "";
				}
				else
				{
					Object value = propertyInfo.getValue(item, null);
					if (value == null)
					{
						return "";
					}
					else
					{
						return value.toString();
					}
				}
			}
			else
			{
				return "";
			}
		}
	}



	private AxisImplementation _model;
	protected AxisImplementation setModel(AxisImplementation value)
	{
		this._model = value;
		return value;
	}
	protected AxisImplementation getModel()
	{
		return _model;
	}
	/**
	 * The background rectangle is created once here and reused on every forced render.
	 */
	public AxisView(AxisImplementation axis)
	{
		setModel(axis);
		this._backgroundRect = new Rectangle();
	}

	/**
	 * Each Path gets an empty GeometryGroup, which the geometry getters cast and return children
	 * from. The strips path has no stroke, so only its fill shows. The strips, major and minor
	 * paths are not hit-test visible. The model's major and axis-line thicknesses start at 1.0.
	 */
	public void onInit()
	{
		Path tempVar = new Path();
		tempVar.setData(new GeometryGroup());
		this.setAxisLines(tempVar);

		Path tempVar2 = new Path();
		tempVar2.setData(new GeometryGroup());
		tempVar2.setIsHitTestVisible(false);
		tempVar2.setStroke(null);
		this.setStrips(tempVar2);

		Path tempVar3 = new Path();
		tempVar3.setData(new GeometryGroup());
		tempVar3.setIsHitTestVisible(false);
		this.setMajorLines(tempVar3);

		Path tempVar4 = new Path();
		tempVar4.setData(new GeometryGroup());
		tempVar4.setIsHitTestVisible(false);
		this.setMinorLines(tempVar4);


		getModel().setMajorStrokeThickness(1.0);
		getModel().setStrokeThickness(1.0);
	}




	//strokes axis line
	private Path _axisLines;
	private Path setAxisLines(Path value)
	{
		_axisLines = value;
		return value;
	}
	public Path getAxisLines()
	{
		return _axisLines;
	}

	//strokes major divisions
	private Path _majorLines;
	private Path setMajorLines(Path value)
	{
		_majorLines = value;
		return value;
	}
	public Path getMajorLines()
	{
		return _majorLines;
	}

	//fills strips
	private Path _strips;
	private Path setStrips(Path value)
	{
		_strips = value;
		return value;
	}
	public Path getStrips()
	{
		return _strips;
	}

	//strokes minor divisions
	private Path _minorLines;
	private Path setMinorLines(Path value)
	{
		_minorLines = value;
		return value;
	}
	public Path getMinorLines()
	{
		return _minorLines;
	}

	private RenderingContext _context;
	protected RenderingContext setContext(RenderingContext value)
	{
		this._context = value;
		return value;
	}

	protected RenderingContext getContext()
	{
		return this._context;
	}

	/**
	 * Set by makeDirty and cleared by undirty, so repeated changes before a render cause only one
	 * scheduled pass.
	 */
	private boolean _isDirty;
	public boolean setIsDirty(boolean value)
	{
		_isDirty = value;
		return value;
	}

	public boolean getIsDirty()
	{
		return _isDirty;
	}

	/**
	 * Does nothing while the model has no chart. Only the first call after a render schedules a
	 * pass; later calls find the flag already set.
	 */
	protected void makeDirty()
	{
		if (this.getModel().getChart() == null)
		{
			return;
		}
		if (!this.getIsDirty())
		{
			this.setIsDirty(true);
			this.getModel().getChart().getCanvasRenderScheduler().schedule();
		}
	}

	public void postRender()
	{
		getLabelPanel().render();
	}

	/**
	 * The flag is cleared before rendering, so a makeDirty call made during the render schedules
	 * another pass.
	 */
	public void undirty(boolean clearContext)
	{
		this.setIsDirty(false);
		this.render(clearContext);
	}

	private RenderingContext _hitContext;
	protected RenderingContext setHitContext(RenderingContext value)
	{
		this._hitContext = value;
		return value;
	}
	protected RenderingContext getHitContext()
	{
		return this._hitContext;
	}

	/**
	 * Draws into the main context and then handles the hit context. It returns at once while no
	 * drawing context has been provided. A forced render clears the whole container rect first.
	 */
	protected void render(boolean force)
	{
		if (this.getContext() == null)
		{
			return; // we need a context to render
		}

		if (getContext().getShouldRender())
		{
			// The save here pairs with the restore after drawing. Both check the same condition,
			// so the context stack stays balanced.
			if (getModel().getSeriesViewer() != null && getModel().getSeriesViewer().getActualPixelScalingRatio() != 1.0)
			{
				getContext().save();
				getContext().scale(getModel().getSeriesViewer().getActualPixelScalingRatio(), getModel().getSeriesViewer().getActualPixelScalingRatio());
			}

			Rect chartRect = getModel().getChart().getContainerRect();

			if (force)
			{
				getContext().clearRectangle(chartRect._left, chartRect._top, chartRect._width, chartRect._height);
			}


			if(force)
			{
				// The plot-area background is painted only on a forced render, after the clear,
				// sized to the model's viewport.
				if (getModel().getSeriesViewer().getPlotAreaBackground() != null)
				{
					_backgroundRect.setCanvasTop(getModel().getViewportRect()._top);
					_backgroundRect.setCanvasLeft(getModel().getViewportRect()._left);
					_backgroundRect.setWidth(getModel().getViewportRect()._width);
					_backgroundRect.setHeight(getModel().getViewportRect()._height);
					_backgroundRect.setFill(getModel().getSeriesViewer().getPlotAreaBackground());
					getContext().renderRectangle(_backgroundRect);
				}
			}

			// clip to our box
			getContext().save();
			getContext().setRectangleClip(getModel().getViewportRect());

			this.renderOverride();

			// remove clip
			getContext().restore();

			if (getModel().getSeriesViewer() != null && getModel().getSeriesViewer().getActualPixelScalingRatio() != 1.0)
			{
				getContext().restore();
			}
		}
		if (getHitContext().getShouldRender())
		{
			if (getModel().getSeriesViewer() != null && getModel().getSeriesViewer().getActualPixelScalingRatio() != 1.0)
			{
				getHitContext().save();
				getHitContext().scale(getModel().getSeriesViewer().getActualPixelScalingRatio(), getModel().getSeriesViewer().getActualPixelScalingRatio());
			}

			Rect clipRect = this._renderedRect;
			Rect chartRect = getModel().getChart().getContainerRect();
			// _renderedRect stays empty until renderOverride first runs, so the hit context is
			// cleared only after this view has drawn at least once.
			if (!clipRect.getIsEmpty())
			{

				if (force)
				{
					getHitContext().clearRectangle(chartRect._left, chartRect._top, chartRect._width, chartRect._height);
				}
			}
			if (getModel().getSeriesViewer() != null && getModel().getSeriesViewer().getActualPixelScalingRatio() != 1.0)
			{
				getHitContext().restore();
			}
		}
	}

	private Rectangle _backgroundRect;

	/**
	 * Holds the viewport from the last renderOverride call.
	 */
	private Rect _renderedRect = Rect.getEmpty();

	/**
	 * Copies the model's current strokes, fill, thicknesses and dash arrays onto the paths on
	 * every render, so style changes apply without rebuilding the paths.
	 */
	protected void renderOverride()
	{
		if (getContext().getShouldRender())
		{
			this.getAxisLines().setStroke(this.getModel().getActualStroke());

			this.getStrips().setFill(this.getModel().getStrip());
			this.getMinorLines().setStroke(this.getModel().getActualMinorStroke());
			this.getMajorLines().setStroke(this.getModel().getActualMajorStroke());


			this.getMinorLines().setStrokeThickness(this.getModel().getMinorStrokeThickness());

			this.getMajorLines().setStrokeThickness(this.getModel().getMajorStrokeThickness());

			this.getAxisLines().setStrokeThickness(this.getModel().getStrokeThickness());


			this.getMinorLines().setStrokeDashArray(this.getModel().getMinorStrokeDashArray());

			this.getMajorLines().setStrokeDashArray(this.getModel().getMajorStrokeDashArray());

			this.getAxisLines().setStrokeDashArray(this.getModel().getStrokeDashArray());

			// keep track of the rendered rectangle
			_renderedRect = this.getModel().getViewportRect();

				// The paths are drawn in this order: axis lines, strips, major lines, minor lines.
				// Later paths paint over earlier ones where they overlap.
				getContext().renderPath(this.getAxisLines());
				getContext().renderPath(this.getStrips());
				getContext().renderPath(this.getMajorLines());
				getContext().renderPath(this.getMinorLines());
		}
	}

	/**
	 * Until a context is provided, isDisabled returns true and render returns without drawing.
	 */
	public void onContextProvided(RenderingContext context, RenderingContext hitContext)
	{
		this.setContext(context);
		this.setHitContext(hitContext);
	}

	public void ensureRender()
	{
		this.makeDirty();
	}
	public void detachFromChart(SeriesViewerImplementation chart)
	{
		if (chart != null)
		{

			chart.getCanvasRenderScheduler().unRegister(this);
		}
	}

	/**
	 * Registering with the scheduler and marking the view dirty together give a newly attached
	 * axis its first render.
	 */
	public void attachToChart(SeriesViewerImplementation chart)
	{

		if (chart != null)
		{
			chart.getCanvasRenderScheduler().register(this);
			this.makeDirty();
		}
	}
	public boolean isDisabled()
	{
		return this.getContext() == null;
	}

	public boolean ready()
	{
		return true;
	}

	/**
	 * Angular and radial axes ignore title changes here. A null title drops the title block.
	 * Otherwise an existing block is updated in place or a new one is created, with the title
	 * settings as its data context. Both paths invalidate labels and re-render the axis.
	 */
	public void onTitleChange()
	{
		if (!getModel().getIsAngular() && !getModel().getIsRadial())
		{
			if (getModel().getTitle() == null)
			{
				getModel().setTitleTextBlock(null);
				getModel().setMustInvalidateLabels(true);
				getModel().renderAxis();

			}
			else
			{
				if (getModel().getTitleTextBlock() == null)
				{
					TextBlock tb = new TextBlock();
					tb.setText(getModel().getTitle());
					tb.setDataContext(getModel().getTitleSettings());

					getModel().setTitleTextBlock(tb);
				}
				else
				{
					getModel().getTitleTextBlock().setText(getModel().getTitle());
					getModel().getTitleTextBlock().setDataContext(getModel().getTitleSettings());
				}

				getModel().setMustInvalidateLabels(true);
				getModel().renderAxis();

			}
		}
	}

	public void onTemplateProvided()
	{

	}

	/**
	 * Builds default label settings from the axis kind. Angular axes get a zero margin. Vertical
	 * axes are placed OUTSIDELEFT. Other axes are placed INSIDEBOTTOM when their orientation is
	 * RADIAL, and OUTSIDEBOTTOM otherwise.
	 */
	public void applyDefaultSettings()
	{
		AxisLabelSettings defaultSettings = new AxisLabelSettings();
		if (getModel().getIsAngular())
		{
			defaultSettings.setMargin(0.0);
		}
		else
		{
			if (getModel().getIsVertical())
			{
				defaultSettings.setLocation(AxisLabelsLocation.OUTSIDELEFT);
			}
			else
			{
				if (getModel().getOrientation() == AxisOrientation.RADIAL)
				{
					defaultSettings.setLocation(AxisLabelsLocation.INSIDEBOTTOM);
				}
				else
				{
					defaultSettings.setLocation(AxisLabelsLocation.OUTSIDEBOTTOM);
				}
			}
		}

		// Vertical axes also get equal left and right margins and right-aligned labels.
		if (getModel().getIsVertical())
		{
			// There is 5px padding for vertical axes:
			defaultSettings.setLeftMargin(DeviceUtils.toPixelUnits(5));
			defaultSettings.setRightMargin(DeviceUtils.toPixelUnits(5));
			defaultSettings.setHorizontalAlignment(HorizontalAlignment.RIGHT);
		}

		if (!getModel().getIsVertical() && !getModel().getIsAngular())
		{
			// There is 5px top padding for horizontal axes.
			defaultSettings.setTopMargin(DeviceUtils.toPixelUnits(5));
			defaultSettings.setTopMargin(DeviceUtils.toPixelUnits(5));
			defaultSettings.setVerticalAlignment(VerticalAlignment.CENTER);
		}

		getModel().setLabelSettings(defaultSettings);
	}

	/**
	 * Makes sure the viewer has its correct size before a render pass; without a viewer it does
	 * nothing.
	 */
	public void preRender()
	{
		if (getModel().getSeriesViewer() != null)
		{
			getModel().getSeriesViewer().ensureCorrectSize();
		}
	}

	public void bindLabelPanelStyle()
	{
	}

	public void onLabelPanelStyleChanged(Object newStyle)
	{
	}

	public void resetLabelPanel()
	{
	}

	public Point exportLabelPosition(TextBlock textBlock)
	{
		return new Point(textBlock.getCanvasLeft(), textBlock.getCanvasTop());
	}

	/**
	 * Returns the top-left corner of the label panel's label viewport.
	 */
	public Point exportLabelsPanelPosition()
	{
		return new Point(getModel().getLabelPanel().getLabelViewport()._left, getModel().getLabelPanel().getLabelViewport()._top);
	}

	public Rect exportLabelsPanelViewport()
	{
		return getModel().getLabelPanel().getLabelViewport();
	}

	public Point exportTitlePosition(TextBlock titleBlock)
	{
		return new Point(titleBlock.getCanvasLeft(), titleBlock.getCanvasTop());
	}

	/**
	 * Uses rotated bounds, so a rotated title reports the box it actually covers.
	 */
	public Rect exportTitleBounds(TextBlock titleBlock)
	{
		return VisualExportHelper.getRotatedBounds(titleBlock);
	}

	public Thickness exportTitleMargin(TextBlock titleBlock)
	{
		// The title margins come from the label panel's view, not from the title block.
		double left = getModel().getLabelPanel().getView().getTitleLeftMargin();
		double top = getModel().getLabelPanel().getView().getTitleTopMargin();
		double right = getModel().getLabelPanel().getView().getTitleRightMargin();
		double bottom = getModel().getLabelPanel().getView().getTitleBottomMargin();
		return new Thickness(left, top, right, bottom);
	}

}
