/*
 * Draws a pie chart's slices, labels and leader lines onto rendering contexts supplied by a
 * PieChartViewManager, and turns canvas mouse events into slice hover, leave and click calls on
 * the PieChartBaseImplementation model. The model creates, activates and destroys Slice and
 * PieLabel objects through this view, which keeps them in two lists that onInit must create before
 * any of those calls. Changes do not redraw at once: makeDirty queues a single undirty action on
 * the view manager, and render clears the area drawn last time before drawing again. Fonts and
 * brushes come from the model's settings when set, otherwise from the view manager's default
 * style.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushCollection;
import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FontUtil;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.PieChartVisualData;
import com.lorvotor.system.Action;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.input.MouseButtonEventArgs;
import com.lorvotor.system.uicore.input.MouseEventArgs;
import com.lorvotor.system.uicore.media.BezierSegment;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.shapes.Line;
import com.lorvotor.system.uicore.shapes.Path;

public class PieChartBaseView {
	/**
	 * Added to measured label width and height; at zero it leaves the measured text size
	 * unchanged.
	 */
	public static final double TEXT_MARGIN = 0f;
	/**
	 * Topmost visible slice under the pointer, recomputed by updateActiveSlice on each mouse
	 * event; null when the pointer is over no visible slice.
	 */
	private Slice _activeSlice;
    private PieSliceDataContext _toolTipContext;
    private Point _toolTipPosition;
    private Object _toolTipItem;
    private boolean _toolTipVisible;
    private PieChartViewManager _viewManager;
    private List__1<Slice> _slices;
    private List__1<PieLabel> _labels;
    private PieChartBaseImplementation _model;
    /**
     * The four contexts are cached copies of the view manager's contexts, refreshed in
     * onContainerProvided and nulled when the container goes away, so every drawing path checks
     * them for null.
     */
    private RenderingContext _backgroundContext;

    protected RenderingContext getBackgroundContext()
    {
        return this._backgroundContext;
    }

    protected RenderingContext setBackgroundContext(RenderingContext value)
    {
        this._backgroundContext = value;
        return value;
    }

    private RenderingContext _mainContext;

    protected RenderingContext getMainContext()
    {
        return this._mainContext;
    }

    protected RenderingContext setMainContext(RenderingContext value)
    {
        this._mainContext = value;
        return value;
    }

    private RenderingContext _labelContext;

    protected RenderingContext getLabelContext()
    {
        return this._labelContext;
    }

    protected RenderingContext setLabelContext(RenderingContext value)
    {
        this._labelContext = value;
        return value;
    }

    private RenderingContext _overlayContext;

    protected RenderingContext getOverlayContext()
    {
        return this._overlayContext;
    }

    protected RenderingContext setOverlayContext(RenderingContext value)
    {
        this._overlayContext = value;
        return value;
    }

    protected PieChartViewManager setViewManager(PieChartViewManager value)
    {
        this._viewManager = value;
        return value;
    }

    protected PieChartViewManager getViewManager()
    {
        return this._viewManager;
    }

    /**
     * True while a redraw is queued but not yet run; keeps makeDirty from queueing more than one
     * undirty action per frame.
     */
    private boolean _dirty = false;
    private Rect _viewport;

    public Rect getViewport()
    {
        return this._viewport;
    }

    public Rect setViewport(Rect value)
    {
        this._viewport = value;
        return value;
    }

    private Brush _fontBrush;

    private String _font;

    private double _fontHeight;
    /**
     * Area drawn by the previous renderOverride; starts empty so the first render clears nothing.
     */
    private Rect _renderedRect = Rect.getEmpty();

    public PieChartBaseView(PieChartBaseImplementation model) {
        this.setModel(model);
        // The view manager gets a reference back to this view; the slice and label lists are not
        // created here but in onInit.
        this.setViewManager(new PieChartViewManager(this));
    }

    public PieChartBaseImplementation setModel(PieChartBaseImplementation value)
    {
        _model = value;
        return value;
    }

    public PieChartBaseImplementation getModel()
    {
        return _model;
    }

    /**
     * Must run before slices or labels are created, because the lists used by sliceCreate,
     * labelCreate and rendering are created here. Also installs render and measure templates on
     * the model for legend items and their badges.
     */
    public void onInit() {
        this.setFontBrush(null);
        this.setToolTipContext(new PieSliceDataContext());
        this.getToolTipContext().setSeries(this.getModel());
        // An empty viewport means the first render records an empty rect, so the next render skips
        // clearing until resize supplies real bounds.
        this.setViewport(Rect.getEmpty());
        this.setSlices(new List__1<Slice>(new TypeInfo(Slice.class)));
        this.setLabels(new List__1<PieLabel>(new TypeInfo(PieLabel.class)));
        DataTemplate legendTemplate = new DataTemplate();
        legendTemplate.setRender(new DataTemplateRenderHandler() {
                public void invoke(DataTemplateRenderInfo info) {
                    LegendTemplates.pieLegendItemRender(info);
                }
            });
        legendTemplate.setMeasure(new DataTemplateMeasureHandler() {
                public void invoke(DataTemplateMeasureInfo info) {
                    LegendTemplates.defaultLegendItemMeasure(info);
                }
            });
        this.getModel().setLegendItemTemplate(legendTemplate);
        DataTemplate legendBadgeTemplate = new DataTemplate();
        legendBadgeTemplate.setRender(new DataTemplateRenderHandler() {
                public void invoke(DataTemplateRenderInfo info) {
                    LegendTemplates.pieBadgeTemplate(info);
                }
            });
        legendBadgeTemplate.setMeasure(new DataTemplateMeasureHandler() {
                public void invoke(DataTemplateMeasureInfo info) {
                    LegendTemplates.legendItemBadgeMeasure(info);
                }
            });
        this.getModel().setLegendItemBadgeTemplate(legendBadgeTemplate);
    }

    /**
     * Fetches the view manager's default colors, outlines, font brush and font through
     * by-reference holders, then applies each only where nothing is set yet, so user-assigned
     * brushes survive a style update.
     */
    public void setDefaultBrushes() {
        BrushCollection colors = null;
        BrushCollection outlines = null;
        Brush fontBrush;
        String font;
        colors = new BrushCollection();
        outlines = new BrushCollection();
        fontBrush = null;
        font = null;
        ByRefParam<BrushCollection> ByRefParamcolors = new ByRefParam<BrushCollection>(colors);
		ByRefParam<BrushCollection> ByRefParamoutlines = new ByRefParam<BrushCollection>(outlines);
		ByRefParam<Brush> ByRefParamfontBrush = new ByRefParam<Brush>(fontBrush);
		ByRefParam<String> ByRefParamfont = new ByRefParam<String>(font);
		this.getViewManager().getDefaultStyle(ByRefParamcolors, ByRefParamoutlines, ByRefParamfontBrush, ByRefParamfont);
		
        // Reads the values back out of the holders, since getDefaultStyle returns them only by
        // filling these holders.
        colors = (BrushCollection)ByRefParamcolors.value;
        outlines = (BrushCollection)ByRefParamoutlines.value;
        fontBrush = (Brush)ByRefParamfontBrush.value;
        font = (String)ByRefParamfont.value;
		
        if (this.getModel().getBrushes() == null) {
            this.getModel().setBrushes(colors);
        }

        if (this.getModel().getOutlines() == null) {
            this.getModel().setOutlines(outlines);
        }

        if (this.getFontBrush() == null) {
            this.setFontBrush(fontBrush);
        }

        // A model text style always wins over the default font, and is re-read each time this
        // runs.
        if (this.getModel().getTextStyle() != null) {
            this.setFont(this.getModel().getTextStyle());
        } else {
            this.setFont(font);
        }

    }

    public Brush setFontBrush(Brush value)
    {
        this._fontBrush = value;
        return value;
    }

    public Brush getFontBrush()
    {
        return this._fontBrush;
    }

    public String setFont(String value)
    {
        this._font = value;
        return value;
    }

    public String getFont()
    {
        return this._font;
    }

    /**
     * A null container detaches the view: pending dirty state is dropped and all four cached
     * contexts are cleared, so later renders draw nothing until a new container arrives.
     */
    public void onContainerProvided(Object container) {
        if (container == null) {
            this._dirty = false;
            this.getViewManager().onContainerProvided(null);
            this.setBackgroundContext(null);
            this.setMainContext(null);
            this.setLabelContext(null);
            this.setOverlayContext(null);
        } else {
            this.getViewManager().onContainerProvided(container);
            // The contexts are read only after the view manager has processed the container, since
            // that call is where they are obtained.
            this.setBackgroundContext(this.getViewManager().getBackgroundContext());
            this.setMainContext(this.getViewManager().getMainContext());
            this.setLabelContext(this.getViewManager().getLabelContext());
            this.setOverlayContext(this.getViewManager().getLabelContext());
        }

    }

    public Rect getContainerRect() {
        return this.getViewport();
    }

    public Size getContainerOffsets() {
        return this.getViewManager().getContainerOffsets();
    }

    /**
     * The view manager computes the new bounds; the model is notified afterwards so its layout
     * sees the updated viewport.
     */
    public void resize() {
        this.setViewport(this.getViewManager().resize());
        this.getModel().onSizeUpdated();
    }

    /**
     * Coalesces redraw requests: calls after the first one made before the queued action runs only
     * leave the flag set, and one render covers them all.
     */
    protected void makeDirty() {
        if (!this._dirty) {
            this._dirty = true;
            this.getViewManager().queueWork(new Action() {
                    public void invoke() {
                        undirty();
                    }
                });
        }

    }

    /**
     * Rechecks the flag because flush or a detaching container may already have cleared it before
     * the queued action runs.
     */
    private void undirty() {
        if (this._dirty) {
            this._dirty = false;
            this.render();
        }

    }

    /**
     * Sets the label font first, then clears the previous drawn area on each context that wants
     * rendering, then redraws; without the clear, moved slices and labels would leave old pixels
     * behind.
     */
    protected void render() {
        this.ensureContextFont();
        if (!this._renderedRect.getIsEmpty()) {
            if (this.getOverlayContext() != null && this.getOverlayContext().getShouldRender()) {
                this.getOverlayContext().clearRectangle(this._renderedRect._left, this._renderedRect._top, this._renderedRect._width, this._renderedRect._height);
            }

            if (this.getLabelContext() != null && this.getLabelContext().getShouldRender()) {
                this.getLabelContext().clearRectangle(this._renderedRect._left, this._renderedRect._top, this._renderedRect._width, this._renderedRect._height);
            }

            if (this.getMainContext() != null && this.getMainContext().getShouldRender()) {
                this.getMainContext().clearRectangle(this._renderedRect._left, this._renderedRect._top, this._renderedRect._width, this._renderedRect._height);
            }

            if (this.getBackgroundContext() != null && this.getBackgroundContext().getShouldRender()) {
                this.getBackgroundContext().clearRectangle(this._renderedRect._left, this._renderedRect._top, this._renderedRect._width, this._renderedRect._height);
            }

        }

        this.renderOverride();
    }

    protected void renderOverride() {
        // Recorded before drawing so the next render clears exactly this area.
        this._renderedRect = this.getViewport();
        if (this.getMainContext() != null && this.getMainContext().getShouldRender()) {
            // Slices are painted in list order, so later slices draw over earlier ones where they
            // overlap.
            IEnumerator__1<Slice> slices = this.getSlices().getEnumerator();
            while (slices.moveNext()) {
                Slice slice = slices.getCurrent();
                if (slice.getVisibility() == Visibility.VISIBLE) {
                    Path slicePath = slice.getView().fetchSlicePath();
                    // Defaults are applied first, then slice fill and stroke override them, then
                    // an explicit style is applied last and takes precedence over both.
                    this.getViewManager().setDefaultSliceBrushes(slicePath);
                    slicePath.setStrokeThickness(1.0D);
                    slicePath.setOpacity(slice.getOpacity());
                    if (slice.getBackground() != null) {
                        slicePath.setFill(slice.getBackground());
                    }

                    if (slice.getBorderBrush() != null) {
                        slicePath.setStroke(slice.getBorderBrush());
                    }

                    if (slice.getStyle() != null) {
                        this.getMainContext().applyStyle(slicePath, slice.getStyle());
                    }

                    // Save and restore are paired on the same condition so a slice's transform
                    // does not leak onto the slices drawn after it.
                    if (slicePath.getRenderTransform() != null) {
                        this.getMainContext().save();
                        this.getMainContext().applyTransform(slicePath.getRenderTransform());
                    }

                    this.getMainContext().renderPath(slicePath);
                    if (slicePath.getRenderTransform() != null) {
                        this.getMainContext().restore();
                    }
                }
            }
        }

        if (this.getLabelContext() != null && this.getLabelContext().getShouldRender()) {
            // Same font choice as ensureContextFont: the model's text style overrides the view
            // font.
            String labelFont = this.getFont();
            if (this.getModel().getTextStyle() != null) {
                labelFont = this.getModel().getTextStyle();
            }

            this.getLabelContext().setFont(labelFont);
            IEnumerator__1<PieLabel> labels = this.getLabels().getEnumerator();
            while (labels.moveNext()) {
                PieLabel label = labels.getCurrent();
                if (label.getVisibility() == Visibility.VISIBLE) {
                    // Non-TextBlock labels draw no text, but their leader lines are still drawn.
                    TextBlock tb = (label.getLabel() == null) ? null : (TextBlock)label.getLabel();
                    if (tb != null) {
                        tb.setFill(this.getFontBrush());
                        this.getLabelContext().renderTextBlock(tb);
                    }

                    // Only the leader line matching the current leader line type is drawn; the
                    // line takes the owning slice's background color at one device-independent
                    // unit converted to pixels, unless a leader line style overrides it.
                    if (this.getModel().getLeaderLineType() != LeaderLineType.STRAIGHT && label.getLeaderLinePath() != null) {
                        label.getLeaderLinePath().setStroke(label.getSlice().getBackground());
                        label.getLeaderLinePath().setStrokeThickness(DeviceUtils.toPixelUnits(1.0D));
                        if (this.getModel().getLeaderLineStyle() != null) {
                            this.getLabelContext().applyStyle(label.getLeaderLinePath(), this.getModel().getLeaderLineStyle());
                        }

                        this.getLabelContext().renderPath(label.getLeaderLinePath());
                    }

                    if (this.getModel().getLeaderLineType() == LeaderLineType.STRAIGHT && label.getLeaderLine() != null) {
                        label.getLeaderLine().setStroke(label.getSlice().getBackground());
                        label.getLeaderLine().setStrokeThickness(DeviceUtils.toPixelUnits(1.0D));
                        if (this.getModel().getLeaderLineStyle() != null) {
                            this.getLabelContext().applyStyle(label.getLeaderLine(), this.getModel().getLeaderLineStyle());
                        }

                        this.getLabelContext().renderLine(label.getLeaderLine());
                    }
                }
            }
        }
    }

    public void preRender() {
    }

    /**
     * Raises a leave for the old slice only when the pointer is now over no slice; moving straight
     * from one slice to another raises only a move on the new slice.
     */
    public void canvasMouseMove(Point offset, boolean pressed, boolean inContainer) {
        Slice oldSlice = this.getActiveSlice();
        this.updateActiveSlice(offset);
        if (this.getActiveSlice() == null && oldSlice != null) {
            MouseEventArgs args = new MouseEventArgs();
            args.setPosition(offset);
            this.getModel().itemMouseLeft(oldSlice, args);
        } else if (this.getActiveSlice() != null) {
            MouseEventArgs args = new MouseEventArgs();
            args.setPosition(offset);
            this.getModel().itemMouseMoved(this.getActiveSlice(), args);
        }

    }

    /**
     * Reports a leave for whichever slice was active before the pointer left, which is null if it
     * was over none.
     */
    public void canvasMouseLeave(Point offset) {
        Slice oldSlice = this.getActiveSlice();
        this.updateActiveSlice(offset);
        MouseEventArgs args = new MouseEventArgs();
        args.setPosition(offset);
        this.getModel().itemMouseLeft(oldSlice, args);
    }

    public void canvasMouseDown(Point offset) {
        this.updateActiveSlice(offset);
    }

    /**
     * A click is reported only for the slice under the pointer at release, whatever was under it
     * when the button went down.
     */
    public void canvasMouseUp(Point offset) {
        this.updateActiveSlice(offset);
        if (this.getActiveSlice() != null) {
            MouseButtonEventArgs args = new MouseButtonEventArgs();
            args.setPosition(offset);
            this.getModel().sliceClicked(this.getActiveSlice(), args);
        }

    }

    protected Slice setActiveSlice(Slice value)
    {
        this._activeSlice = value;
        return value;
    }

    protected Slice getActiveSlice()
    {
        return this._activeSlice;
    }

    /**
     * Hit testing scans in list order and takes the first visible match; collapsed slices are
     * never hit. For overlapping slices this is the earliest created one, the reverse of paint
     * order.
     */
    private void updateActiveSlice(Point position) {
        this.setActiveSlice(null);
        for (int i = 0; i < this.getSlices().getCount(); ++i) {
            if (this.getSlices().getItem(i).getVisibility() == Visibility.VISIBLE && this.getSlices().getItem(i).containsPoint(position)) {
                this.setActiveSlice(this.getSlices().getItem(i));
                break;
            }
        }
    }

    private void sizeUpdated() {
        this.getModel().onSizeUpdated();
    }

    public void closeToolTip() {
        this.hideTooltip();
    }

    /**
     * The target must be a MouseEventArgs, since the cast supplies the tooltip position; any other
     * type throws ClassCastException.
     */
    public void updateToolTip(Object item, Object target) {
        MouseEventArgs me = (MouseEventArgs)target;
        this.updateToolTip(me.getPosition(), item, target);
    }

    protected List__1<Slice> setSlices(List__1<Slice> value)
    {
        this._slices = value;
        return value;
    }

    protected List__1<Slice> getSlices()
    {
        return this._slices;
    }

    /**
     * The slice is owned by the model and becomes part of hit testing and rendering once visible;
     * sliceDestroy undoes both steps.
     */
    public Slice sliceCreate() {
        Slice slice = new Slice();
        slice.setOwner(this.getModel());
        this.getSlices().add(slice);
        return slice;
    }

    /**
     * Activation only toggles visibility; collapsed slices stay in the list and keep their objects
     * for reuse.
     */
    public void sliceActivate(Slice slice) {
        slice.setVisibility(Visibility.VISIBLE);
    }

    public void sliceDisactivate(Slice slice) {
        slice.setVisibility(Visibility.COLLAPSED);
    }

    public void sliceDestroy(Slice slice) {
        slice.setOwner(null);
        this.getSlices().remove(slice);
    }

    protected List__1<PieLabel> setLabels(List__1<PieLabel> value)
    {
        this._labels = value;
        return value;
    }

    protected List__1<PieLabel> getLabels()
    {
        return this._labels;
    }

    /**
     * Creates only the leader line object for the current type: a Line for straight, otherwise a
     * Path whose geometry holds one figure with one Bezier segment for the layout code to fill in.
     */
    public PieLabel labelCreate() {
        PieLabel label = new PieLabel();
        if (this.getModel().getLeaderLineType() == LeaderLineType.STRAIGHT) {
            label.setLeaderLine(new Line());
        } else {
            label.setLeaderLinePath(new Path());
            PathGeometry geo = new PathGeometry();
            geo.getFigures().add(new PathFigure());
            geo.getFigures().getItem(0).getSegments().add(new BezierSegment());
            label.getLeaderLinePath().setData(geo);
        }

        this.getLabels().add(label);
        return label;
    }

    public void labelActivate(PieLabel label) {
        label.setVisibility(Visibility.VISIBLE);
    }

    public void labelDisactivate(PieLabel label) {
        label.setVisibility(Visibility.COLLAPSED);
    }

    public void labelDestroy(PieLabel label) {
        this.getLabels().remove(label);
    }

    /**
     * Called after the leader line type may have changed; it swaps the label to the matching
     * leader line object and drops the other, so rendering finds what it needs.
     */
    public void updateLabelLeaderLine(PieLabel label) {
        // Nothing to do when the label already has a leader line of the current type.
        if ((this.getModel().getLeaderLineType() != LeaderLineType.STRAIGHT && label.getLeaderLinePath() != null)
                || (this.getModel().getLeaderLineType() == LeaderLineType.STRAIGHT && label.getLeaderLine() != null)) {
            return;
        }

        if (this.getModel().getLeaderLineType() == LeaderLineType.STRAIGHT) {
            label.setLeaderLinePath(null);
            label.setLeaderLine(new Line());
        } else {
            label.setLeaderLine(null);
            label.setLeaderLinePath(new Path());
            PathGeometry geo = new PathGeometry();
            geo.getFigures().add(new PathFigure());
            geo.getFigures().getItem(0).getSegments().add(new BezierSegment());
            label.getLeaderLinePath().setData(geo);
        }
    }

    /**
     * Picks slice styling in priority order: the others-category style for the others slice, then
     * the selected style when selection is allowed, otherwise palette brushes chosen by slice
     * index.
     */
    public void setSliceAppearance(Slice slice) {
        if (this.getModel().getOthersCategoryStyle() != null && slice.getIsOthersSlice()) {
            slice.setStyle(this.getModel().getOthersCategoryStyle());
        } else if (slice.getIsSelected() && this.getModel().getAllowSliceSelection() && this.getModel().getSelectedStyle() != null) {
            slice.setStyle(this.getModel().getSelectedStyle());
        } else {
            slice.setStyle(null);
            Brush brush = null;
            Brush outline = null;
            // The index wraps around the palette: with 5 brushes, slice index 7 takes brush 7 % 5
            // = 2. A negative index or an empty palette leaves the brush null.
            if (this.getModel().getBrushes() != null && slice.getIndex() >= 0 && this.getModel().getBrushes().getCount() > 0) {
                brush = this.getModel().getBrushes().getItem(slice.getIndex() % this.getModel().getBrushes().getCount());
            }

            if (this.getModel().getOutlines() != null && slice.getIndex() >= 0 && this.getModel().getOutlines().getCount() > 0) {
                outline = this.getModel().getOutlines().getItem(slice.getIndex() % this.getModel().getOutlines().getCount());
            }

            slice.setBackground(brush);
            slice.setBorderBrush(outline);
        }

    }

    /**
     * Returns the label text when the slice's label is a TextBlock, the raw label content
     * otherwise, and the model's label member path when there is no slice or no label.
     */
    public Object getLabel(Slice slice) {
        if (slice != null && slice.getLabel() != null) {
            Object content = slice.getLabel().getLabel();
            TextBlock tb = (TextBlock)Caster.dynamicCast(content, TextBlock.class);
            if (tb != null) {
                content = tb.getText();
            }

            return content;
        } else {
            return this.getModel().getLabelMemberPath();
        }
    }

    /**
     * Measured with the label context's current font, so labelPreMeasure must have set it;
     * non-TextBlock labels and null text measure as zero.
     */
    public double getDesiredWidth(Object label) {
        double preferredWidth = 0f;
        TextBlock tb = (TextBlock)Caster.dynamicCast(label, TextBlock.class);
        if (tb != null && tb.getText() != null) {
            preferredWidth += this.getLabelContext().measureTextWidth(tb.getText());
            preferredWidth += TEXT_MARGIN;
        }

        return preferredWidth;
    }

    public void updateCurrentFontHeight() {
        double measuredHeight = FontUtil.getCurrentFontHeight(this.getViewManager().getOwnerFont());
        this.setFontHeight(measuredHeight);
    }

    public double setFontHeight(double value)
    {
        this._fontHeight = value;
        return value;
    }

    public double getFontHeight()
    {
        return this._fontHeight;
    }

    /**
     * The label itself is not inspected: every label is one line of the cached font height, which
     * updateCurrentFontHeight must have set.
     */
    public double getDesiredHeight(Object label) {
        double preferredHeight = 0f;
        preferredHeight += this.getFontHeight();
        preferredHeight += TEXT_MARGIN;
        return preferredHeight;
    }

    /**
     * Bounds are a size at origin 0,0; positioning happens separately in updateLabelPosition.
     * Non-TextBlock labels return an empty rect.
     */
    public Rect getLabelBounds(PieLabel pieLabel) {
        Object label = pieLabel.getLabel();
        if (Caster.dynamicCast(label, TextBlock.class) != null) {
            double preferredWidth = this.getDesiredWidth(label);
            double preferredHeight = this.getDesiredHeight(label);
            return new Rect(0.0D, 0.0D, preferredWidth, preferredHeight);
        } else {
            return Rect.getEmpty();
        }
    }

    public Size updatePieViewport() {
        return new Size(this.getViewport()._width, this.getViewport()._height);
    }

    /**
     * Only TextBlock labels are moved, but a redraw is queued either way.
     */
    public void updateLabelPosition(PieLabel pieLabel, double x, double y) {
        TextBlock tb = (TextBlock)Caster.dynamicCast(pieLabel.getLabel(), TextBlock.class);
        if (tb != null) {
            tb.setCanvasLeft(x);
            tb.setCanvasTop(y);
        }

        this.makeDirty();
    }

    public void updateToolTipContent(Object model) {
        this.updateToolTipValue(model);
    }

    public void updateView() {
        this.makeDirty();
    }

    /**
     * Sets the label context font so text widths measured next use the same font that rendering
     * will use.
     */
    public void labelPreMeasure() {
        this.ensureContextFont();
    }

    private void ensureContextFont() {
        String labelFont = this.getFont();
        if (this.getModel().getTextStyle() != null) {
            labelFont = this.getModel().getTextStyle();
        }

        if (this.getLabelContext() != null) {
            this.getLabelContext().setFont(labelFont);
        }

    }

    public void onContainerResized(double containerWidth, double containerHeight) {
        this.getViewManager().onContainerResized(containerWidth, containerHeight);
    }

    public void notifyContainerResized() {
        this.getViewManager().notifyContainerResized();
    }

    protected Point setToolTipPosition(Point value)
    {
        this._toolTipPosition = value;
        return value;
    }

    protected Point getToolTipPosition()
    {
        return this._toolTipPosition;
    }

    protected Object setToolTipItem(Object value)
    {
        this._toolTipItem = value;
        return value;
    }

    protected Object getToolTipItem()
    {
        return this._toolTipItem;
    }

    protected boolean setToolTipVisible(boolean value)
    {
        this._toolTipVisible = value;
        return value;
    }

    protected boolean getToolTipVisible()
    {
        return this._toolTipVisible;
    }

    protected PieSliceDataContext setToolTipContext(PieSliceDataContext value)
    {
        this._toolTipContext = value;
        return value;
    }

    protected PieSliceDataContext getToolTipContext()
    {
        return this._toolTipContext;
    }

    public void hideTooltip() {
        if (this.getToolTipVisible()) {
            this.setToolTipVisible(false);
            this.getViewManager().hideTooltip(this.getToolTipContext());
        }

    }

    public void updateToolTipValue(Object model) {
        this.getViewManager().updateTooltipValue(model);
    }

    /**
     * Shows the tooltip for a slice's data context, or with no item when item is null. The tooltip
     * sits 15 units right and below the pointer plus the container offsets: at position (100, 40)
     * with offsets (10, 20) it moves to (125, 75).
     */
    public void updateToolTip(Point position, Object item, Object target) {
        this.setToolTipVisible(true);
        this.setToolTipPosition(position);
        if (item == null) {
            this.setToolTipItem(null);
            this.getToolTipContext().setItem(null);
        } else {
            // A non-null item must be a Slice or the cast throws.
            Slice slice = (Slice)item;
            this.setToolTipItem(slice.getDataContext());
            this.getToolTipContext().setItem(slice.getDataContext());
        }

        Size offs = this.getModel().getContainerOffsets();
        Point move = new Point(position.getX() + 15.0D + offs.getWidth(), position.getY() + 15.0D + offs.getHeight());
        PieSliceDataContext dc = this.getToolTipContext();
        this.getViewManager().updateTooltipPosition(move, dc);
    }

    /**
     * Order matters: brushes and font are refreshed, then font height is re-measured, and only
     * then does the model render with the new values.
     */
    public void styleUpdated() {
        this.setDefaultBrushes();
        this.updateCurrentFontHeight();
        this.getModel().renderChart();
    }

    public void onIsSurfaceInteractionDisabledChanged() {
        this.getViewManager().onIsSurfaceInteractionDisabledChanged(this.getModel().getIsSurfaceInteractionDisabled());
    }

    public Object getContainer() {
        return this.getViewManager().fetchContainer();
    }

    /**
     * Runs a pending redraw synchronously instead of waiting for the queued action, which then
     * finds the flag cleared and does nothing.
     */
    public void flush() {
        if (this._dirty) {
            this.undirty();
        }

    }

    /**
     * The view is ready only while the view manager has a container to draw into.
     */
    public boolean ready() {
        return this.getContainer() != null;
    }

    public void exportViewData(PieChartVisualData data) {
        this.getViewManager().exportViewData(data);
    }

    /**
     * A background taken from the slice's style takes precedence over the slice's own brush,
     * matching how renderOverride lets the style override the fill.
     */
    public Brush getActualBackground(Slice slice) {
        Brush result = this.getViewManager().getStyleBackground(slice.getStyle());
        if (result != null) {
            return result;
        } else {
            return slice.getBackground();
        }
    }

    public Brush getActualOutline(Slice slice) {
        Brush result = this.getViewManager().getStyleOutline(slice.getStyle());
        if (result != null) {
            return result;
        } else {
            return slice.getBorderBrush();
        }
    }
}
