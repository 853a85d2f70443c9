package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.FontUtil;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.InteractionState;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.UIElement;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.GeometryCollection;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.Transform;
import com.lorvotor.system.uicore.media.TransformGroup;
import com.lorvotor.system.uicore.media.TranslateTransform;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.util.StringHelper;

/**
 * The drawing side of a label panel: measures label and title text with the axis fonts, places
 * text blocks in their bounds, and draws the ticks, the labels and the title onto the rendering
 * context the axis provides. Fonts and colours fall back from the settings to the series viewer's
 * axis defaults to the viewer's own.
 */
public class AxisLabelPanelBaseView
{
	private final AxisLabelPanelBase _model;
	private RenderingContext _context;
	private Path _ticks;

	public AxisLabelPanelBaseView(AxisLabelPanelBase model)
	{
		_model = model;
	}

	protected AxisLabelPanelBase getModel()
	{
		return _model;
	}

	public void onInit()
	{
		_ticks = new Path();
		_ticks.setData(new GeometryGroup());
		_ticks.setIsHitTestVisible(false);
	}

	public void onContextProvided(RenderingContext context)
	{
		_context = context;
	}

	public Path getTicks()
	{
		return _ticks;
	}

	public GeometryCollection getTicksGeometry()
	{
		return ((GeometryGroup)_ticks.getData()).getChildren();
	}

	/**
	 * Tick strokes follow the axis' tick settings, and snap to pixels like the grid lines do.
	 */
	public PathRenderingInfo getThicksRenderingInfo()
	{
		AxisImplementation axis = getModel().getAxis();
		PathRenderingInfo info = new PathRenderingInfo();
		info.setStroke(axis.getTickStroke());
		info.setStrokeThickness(axis.getTickStrokeThickness());
		info.setDashArray(axis.getTickStrokeDashArray());
		XamDataChartImplementation chart = axis.getChart();
		if (chart != null && chart.getAlignsGridLinesToPixels() && chart.getState() != InteractionState.DRAGPAN && chart.getState() != InteractionState.DRAGZOOM)
		{
			info.setAlignToPixels(true);
		}
		return info;
	}

	/**
	 * The tick geometry is already in panel coordinates; here the tick path takes the axis' tick
	 * stroke, or the axis line's stroke when no tick stroke is set.
	 */
	public void arrangeTicks(Size finalSize)
	{
		AxisImplementation axis = getModel().getAxis();
		_ticks.setStroke(axis.getTickStroke() != null ? axis.getTickStroke() : axis.getActualStroke());
		_ticks.setStrokeThickness(axis.getTickStrokeThickness());
		_ticks.setStrokeDashArray(axis.getTickStrokeDashArray());
	}

	/**
	 * Measures the labels against the label viewport, or against unlimited space before the panel
	 * has one.
	 */
	public void measure()
	{
		Rect viewport = getModel().getLabelViewport();
		getModel().measureLabels(viewport.getIsEmpty() ? new Size(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY) : new Size(viewport._width, viewport._height));
	}

	/**
	 * Lays the labels out in the label viewport and asks for a redraw. When the layout changed the
	 * panel's extent, the viewer lays its panels out again to make room.
	 */
	public void arrange()
	{
		Rect viewport = getModel().getLabelViewport();
		AxisImplementation axis = getModel().getAxis();
		if (viewport.getIsEmpty() || axis == null)
		{
			return;
		}
		double extent = getModel().actualExtent;
		getModel().arrangeLabels(new Size(viewport._width, viewport._height));
		if (getModel().actualExtent != extent && axis.getSeriesViewer() != null)
		{
			axis.getSeriesViewer().invalidatePanels();
		}
		axis.getView().ensureRender();
	}

	/**
	 * Collects the visible labels, in panel order and at most one per label position, and finds
	 * the widest.
	 */
	public void determineLongestLabel()
	{
		getModel().setLongestTextBlock(null);
		IEnumerator__1<Object> labels = getModel().getLabels().getEnumerator();
		while (labels.moveNext() && getModel().getTextBlocks().getCount() < getModel().getLabelPositions().getCount())
		{
			TextBlock textBlock = (TextBlock)Caster.dynamicCast(labels.getCurrent(), TextBlock.class);
			FrameworkElement label = (FrameworkElement)Caster.dynamicCast(labels.getCurrent(), FrameworkElement.class);
			// Pooled text blocks that are not in use stay in the panel collapsed.
			if (label == null || (textBlock != null && textBlock.getVisibility() != Visibility.VISIBLE))
			{
				continue;
			}
			getModel().onProcessTextBlock(label);
			getModel().considerForLongestTextBlock(label);
		}
	}

	public void handleMeasureLabel(UIElement label)
	{
		TextBlock textBlock = (TextBlock)Caster.dynamicCast(label, TextBlock.class);
		if (textBlock != null)
		{
			measureText(textBlock, getLabelFont(), Double.POSITIVE_INFINITY);
		}
	}

	/**
	 * Measures a text block, the axis title with the title font, within the available width.
	 */
	public void handleMeasureLabel(TextBlock textBlock, Size availableSize)
	{
		boolean isTitle = textBlock == getModel().getAxis().getTitleTextBlock();
		measureText(textBlock, isTitle ? getAxisTitleFont() : getLabelFont(), availableSize.getWidth());
	}

	private void measureText(TextBlock textBlock, String font, double maxWidth)
	{
		textBlock.setActualWidth(Math.min(measureTextWidth(textBlock.getText(), font), maxWidth));
		textBlock.setActualHeight(font == null ? 0.0 : FontUtil.getCurrentFontHeight(font));
	}

	/**
	 * Text width in pixels; 0 until a rendering context (and a font) is known.
	 */
	private double measureTextWidth(String text, String font)
	{
		if (_context == null || font == null || text == null)
		{
			return 0.0;
		}
		_context.setFont(font);
		return _context.measureTextWidth(text);
	}

	public double getDesiredWidth(Object label)
	{
		TextBlock textBlock = (TextBlock)Caster.dynamicCast(label, TextBlock.class);
		return textBlock != null ? textBlock.getActualWidth() : 0.0;
	}

	public double getDesiredHeight(Object label)
	{
		TextBlock textBlock = (TextBlock)Caster.dynamicCast(label, TextBlock.class);
		return textBlock != null ? textBlock.getActualHeight() : 0.0;
	}

	/**
	 * The length of a label along its text, rotated or not.
	 */
	public double getWidthBounds(Object label)
	{
		return getDesiredWidth(label);
	}

	public double getHeightBounds(Object label)
	{
		return getDesiredHeight(label);
	}

	/**
	 * Cuts the text and ends it with an ellipsis until it fits the width; text that fits is kept.
	 */
	public String trimTextBlock(TextBlock textBlock, double width)
	{
		String text = textBlock.getText();
		String font = getLabelFont();
		if (_context == null || text == null || measureTextWidth(text, font) <= width)
		{
			return text;
		}
		for (int length = text.length() - 1; length > 0; length--)
		{
			String trimmed = text.substring(0, length) + "\u2026";
			if (measureTextWidth(trimmed, font) <= width)
			{
				return trimmed;
			}
		}
		return "";
	}

	/**
	 * Places a label in its bounds inside the margins. An unrotated label is centred in the space
	 * left; a rotated one starts at the bounds' corner, where its rotation is anchored.
	 */
	public void arrangeTextToBounds(FrameworkElement label, Rect bounds, double leftMargin, double topMargin, double rightMargin, double bottomMargin)
	{
		TextBlock textBlock = (TextBlock)Caster.dynamicCast(label, TextBlock.class);
		if (textBlock == null)
		{
			return;
		}
		double left = bounds._left + leftMargin;
		double top = bounds._top + topMargin;
		if (textBlock.getRenderTransform() == null)
		{
			double width = textBlock == getModel().getAxis().getTitleTextBlock() ? textBlock.getActualWidth() : measureTextWidth(textBlock.getText(), getLabelFont());
			left += Math.max(0.0, (bounds._width - leftMargin - rightMargin - width) / 2.0);
			top += Math.max(0.0, (bounds._height - topMargin - bottomMargin - textBlock.getActualHeight()) / 2.0);
		}
		textBlock.setCanvasLeft(left);
		textBlock.setCanvasTop(top);
	}

	public void clearTransforms(FrameworkElement label)
	{
		label.setRenderTransform(null);
	}

	/**
	 * Rotates a label about its own centre.
	 */
	public void handleSetLabelRotationTransform(FrameworkElement label, double angle)
	{
		RotateTransform rotate = new RotateTransform();
		rotate.setAngle(angle);
		rotate.setCenterX(getDesiredWidth(label) / 2.0);
		rotate.setCenterY(getDesiredHeight(label) / 2.0);
		TransformGroup group = new TransformGroup();
		group.getChildren().add(rotate);
		label.setRenderTransform(group);
	}

	public void bindExtentToSettings()
	{
		getModel().setExtent(getModel().getAxis().getUserExtent());
	}

	public double getLabelLeftMargin()
	{
		return getModel().getLabelSettings() != null ? getModel().getLabelSettings().getLeftMargin() : 0.0;
	}

	public double getLabelTopMargin()
	{
		return getModel().getLabelSettings() != null ? getModel().getLabelSettings().getTopMargin() : 0.0;
	}

	public double getLabelRightMargin()
	{
		return getModel().getLabelSettings() != null ? getModel().getLabelSettings().getRightMargin() : 0.0;
	}

	public double getLabelBottomMargin()
	{
		return getModel().getLabelSettings() != null ? getModel().getLabelSettings().getBottomMargin() : 0.0;
	}

	public double getTitleLeftMargin()
	{
		return getModel().getAxis().getTitleSettings() != null ? getModel().getAxis().getTitleSettings().getLeftMargin() : 0.0;
	}

	public double getTitleTopMargin()
	{
		return getModel().getAxis().getTitleSettings() != null ? getModel().getAxis().getTitleSettings().getTopMargin() : 0.0;
	}

	public double getTitleRightMargin()
	{
		return getModel().getAxis().getTitleSettings() != null ? getModel().getAxis().getTitleSettings().getRightMargin() : 0.0;
	}

	public double getTitleBottomMargin()
	{
		return getModel().getAxis().getTitleSettings() != null ? getModel().getAxis().getTitleSettings().getBottomMargin() : 0.0;
	}

	public double getAxisTitleDesiredWidth()
	{
		TextBlock title = getModel().getAxis().getTitleTextBlock();
		return title == null ? 0.0 : measureTextWidth(title.getText(), getAxisTitleFont());
	}

	public double getAxisTitleDesiredHeight()
	{
		String font = getAxisTitleFont();
		return getModel().getAxis().getTitleTextBlock() == null || font == null ? 0.0 : FontUtil.getCurrentFontHeight(font);
	}

	/**
	 * Precedence: the title's text style, then the viewer's non-empty horizontal axis font, then the
	 * viewer font.
	 */
	public String getAxisTitleFont()
	{
		TitleSettings settings = getModel().getAxis().getTitleSettings();
		if (settings != null && settings.getTextStyle() != null)
		{
			return settings.getTextStyle();
		}
		SeriesViewerImplementation viewer = getModel().getAxis().getSeriesViewer();
		return viewer == null ? null : StringHelper.isNullOrEmpty(viewer.getDefaultHorizontalAxisFont()) ? viewer.getFont() : viewer.getDefaultHorizontalAxisFont();
	}

	public Brush getAxisTitleColor()
	{
		TitleSettings settings = getModel().getAxis().getTitleSettings();
		if (settings != null && settings.getTextColor() != null)
		{
			return settings.getTextColor();
		}
		SeriesViewerImplementation viewer = getModel().getAxis().getSeriesViewer();
		return viewer == null ? null : viewer.getDefaultHorizontalAxisColor() != null ? viewer.getDefaultHorizontalAxisColor() : viewer.getFontBrush();
	}

	/**
	 * Precedence: the label settings' text style, then the viewer's non-empty axis font for the
	 * axis' direction, then the viewer font.
	 */
	public String getLabelFont()
	{
		AxisLabelSettings settings = getModel().getLabelSettings();
		if (settings != null && settings.getTextStyle() != null)
		{
			return settings.getTextStyle();
		}
		SeriesViewerImplementation viewer = getModel().getAxis().getSeriesViewer();
		if (viewer == null)
		{
			return null;
		}
		String font = getModel().getAxis().getIsVertical() ? viewer.getDefaultVerticalAxisFont() : viewer.getDefaultHorizontalAxisFont();
		return StringHelper.isNullOrEmpty(font) ? viewer.getFont() : font;
	}

	public Brush getLabelColor()
	{
		AxisLabelSettings settings = getModel().getLabelSettings();
		if (settings != null && settings.getTextColor() != null)
		{
			return settings.getTextColor();
		}
		SeriesViewerImplementation viewer = getModel().getAxis().getSeriesViewer();
		if (viewer == null)
		{
			return null;
		}
		Brush brush = getModel().getAxis().getIsVertical() ? viewer.getDefaultverticalAxisColor() : viewer.getDefaultHorizontalAxisColor();
		return brush != null ? brush : viewer.getFontBrush();
	}

	/**
	 * Draws the ticks, every label the panel shows (as arrangeLabels decided) and the title, in the
	 * same pixel scaling as the axis.
	 */
	public void render()
	{
		AxisImplementation axis = getModel().getAxis();
		if (_context == null || !_context.getShouldRender() || axis == null)
		{
			return;
		}
		SeriesViewerImplementation viewer = axis.getSeriesViewer();
		boolean scaled = viewer != null && viewer.getActualPixelScalingRatio() != 1.0;
		if (scaled)
		{
			_context.save();
			_context.scale(viewer.getActualPixelScalingRatio(), viewer.getActualPixelScalingRatio());
		}
		_context.renderPath(_ticks);
		if (getModel().getLabelSettings() == null || getModel().getLabelSettings().getVisibility() == Visibility.VISIBLE)
		{
			_context.setFont(getLabelFont());
			Brush color = getLabelColor();
			List__1<FrameworkElement> labels = getModel().getTextBlocks();
			List__1<Rect> bounds = getModel().getLabelBounds();
			for (int i = 0; i < labels.getCount() && i < bounds.getCount(); i++)
			{
				TextBlock textBlock = (TextBlock)Caster.dynamicCast(labels.inner[i], TextBlock.class);
				if (textBlock != null && getModel().shouldDisplay(i, bounds.inner[i]))
				{
					textBlock.setFill(color);
					renderText(textBlock);
				}
			}
		}
		TextBlock title = axis.getTitleTextBlock();
		if (title != null && getModel().getChildren().contains(title) && (axis.getTitleSettings() == null || axis.getTitleSettings().getVisibility() == Visibility.VISIBLE))
		{
			_context.setFont(getAxisTitleFont());
			title.setFill(getAxisTitleColor());
			renderText(title);
		}
		if (scaled)
		{
			_context.restore();
		}
	}

	/**
	 * A text block's render transform is relative to its own top left corner.
	 */
	private void renderText(TextBlock textBlock)
	{
		Transform transform = (Transform)Caster.dynamicCast(textBlock.getRenderTransform(), Transform.class);
		if (transform == null)
		{
			_context.renderTextBlock(textBlock);
			return;
		}
		_context.save();
		_context.applyTransform(translate(textBlock.getCanvasLeft(), textBlock.getCanvasTop()));
		_context.applyTransform(transform);
		_context.applyTransform(translate(-textBlock.getCanvasLeft(), -textBlock.getCanvasTop()));
		_context.renderTextBlock(textBlock);
		_context.restore();
	}

	private static TranslateTransform translate(double x, double y)
	{
		TranslateTransform translate = new TranslateTransform();
		translate.setX(x);
		translate.setY(y);
		return translate;
	}
}
