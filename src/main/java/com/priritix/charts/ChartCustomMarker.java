/*
 * ChartCustomMarker is the marker template for one chart series. The constructor works out which
 * value of each data item belongs to the series, sets up a text paint from the chart theme, and
 * installs measure and render handlers on the template. Measuring uses the library's constant
 * eight-by-eight size. Rendering draws the shape chosen in the definition and then, when the item
 * yields text, draws that text above the marker. The data provider's item list is read on every
 * render to find the first and last items.
 */
package com.priritix.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lorvotor.controls.charts.DataContext;
import com.lorvotor.controls.charts.MarkerTemplates;
import com.lorvotor.graphics.CustomRenderTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;

import java.util.ArrayList;

/**
 * The marker of one series with its value mark: the shape of the chart's marker type, and above it
 * the value, the category label or the series text of the item (MarkerShowValue), in the theme's
 * series value label size and colour.
 */
final class ChartCustomMarker extends CustomRenderTemplate {
    /**
     * One-based index of this series' value: getText reads mValues at mValueIndex - 1 and series
     * markers at mValueIndex.
     */
    private final int mValueIndex;
    private final ValueFormatHelper mFormatter;
    private final DVChartsControlDefinition mDefinition;
    private final DVChartBaseDataProvider mDataProvider;
    private final boolean mAdjustEdges;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    ChartCustomMarker(int series, Context context, ValueFormatHelper formatter, DVChartsControlDefinition definition,
                      DVChartBaseDataProvider dataProvider, boolean adjustEdges) {
        // Any data mode other than Normal counts as stacked. With 3 series, series 0 gets index 3
        // when stacked and 1 otherwise; series 2 gets 1 or 3.
        boolean isStacked = definition.getChartDataMode() != ChartDataMode.Normal;
        // Stacked series draw their values in reverse order (see the handlers).
        mValueIndex = isStacked ? dataProvider.mSeriesCount - series : series + 1;
        // Without a formatter, one is built from the provider's decimal flag, so values can still
        // be printed.
        mFormatter = formatter != null ? formatter : new ValueFormatHelper(null, dataProvider.hasDecimalValues);
        mDefinition = definition;
        mDataProvider = dataProvider;
        mAdjustEdges = adjustEdges;

        DVChartThemeClass themeClass = definition.getChartClassDefinition();
        // The theme size is multiplied by scaledDensity, so it is treated as scale-independent
        // pixels and follows the user's font scale.
        mPaint.setTextSize(themeClass.getSeriesValueLabelsSize() * context.getResources().getDisplayMetrics().scaledDensity);
        Integer color = themeClass.getSeriesValueLabelsColor();
        // Dark gray is used when the theme gives no colour.
        mPaint.setColor(color != null ? color : Color.DKGRAY);

        getTemplate().setMeasure(new DataTemplateMeasureHandler() {
            @Override
            public void invoke(DataTemplateMeasureInfo info) {
                // Every marker is measured to the same constant size, whatever its data.
                MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
            }
        });
        getTemplate().setRender(new DataTemplateRenderHandler() {
            @Override
            public void invoke(DataTemplateRenderInfo info) {
                render(info);
            }
        });
    }

    private void render(DataTemplateRenderInfo info) {
        renderShape(info);
        // info.data must be a DataContext; an item that is not a ChartDataItem gets a shape but no
        // text.
        Object item = ((DataContext) info.data).getItem();
        String text = item instanceof ChartDataItem ? getText((ChartDataItem) item) : null;
        if (text == null || text.length() == 0)
            return;

        float width = mPaint.measureText(text);
        // Centres the text on the marker: at x = 100 with a text width of 40, the text starts at
        // 80.
        float x = (float) info.xPosition - width / 2;
        // At the ends of a line or area the text starts or ends at the point, so it stays inside the chart.
        ArrayList<ChartDataItem> data = mDataProvider.getData();
        // Items are compared by identity, and with a single item the first branch wins. At x = 100
        // with width 40, the first item's text starts at 100 and the last item's at 60.
        if (mAdjustEdges && item == data.get(0))
            x = (float) info.xPosition;
        else if (mAdjustEdges && item == data.get(data.size() - 1))
            x = (float) info.xPosition - width;
        // Canvas y grows downward, so this places the baseline above the marker's top edge: half
        // the available height up from the centre, less the descent and a 2-pixel gap, which keeps
        // descenders clear of the shape.
        float y = (float) (info.yPosition - info.availableHeight / 2) - mPaint.descent() - 2;
        ((Canvas) info.context).drawText(text, x, y, mPaint);
    }

    private String getText(ChartDataItem item) {
        switch (mDefinition.getMarkerShowValues()) {
            case ShowLabels:
                return item.getLabel();
            case ShowSerieText:
                // Without series markers, the text is null and render skips drawing.
                return item.mValuesMarkers != null ? item.getSeriesValueMarker(mValueIndex) : null;
            default:
                // The values array is zero-based, hence the minus one; the result depends on how
                // the formatter prints the number.
                return mFormatter.formatDouble(item.mValues[mValueIndex - 1]);
        }
    }

    private void renderShape(DataTemplateRenderInfo info) {
        // AUTOMATIC draws a circle. A type not listed draws no shape, but the text is still drawn
        // afterwards.
        switch (mDefinition.getMarkerType()) {
            case AUTOMATIC:
            case CIRCLE:
                MarkerTemplates.renderCircleMarkerTemplate(info);
                break;
            case TRIANGLE:
                MarkerTemplates.renderTriangleMarkerTemplate(info);
                break;
            case PYRAMID:
                MarkerTemplates.renderPyramidMarkerTemplate(info);
                break;
            case SQUARE:
                MarkerTemplates.renderSquareMarkerTemplate(info);
                break;
            case DIAMOND:
                MarkerTemplates.renderDiamondMarkerTemplate(info);
                break;
            case PENTAGON:
                MarkerTemplates.renderPentagonMarkerTemplate(info);
                break;
            case HEXAGON:
                MarkerTemplates.renderHexagonMarkerTemplate(info);
                break;
            case TETRAGRAM:
                MarkerTemplates.renderTetragramMarkerTemplate(info);
                break;
            case PENTAGRAM:
                MarkerTemplates.renderPentagramMarkerTemplate(info);
                break;
            case HEXAGRAM:
                MarkerTemplates.renderHexagramMarkerTemplate(info);
                break;
            default:
                break;
        }
    }
}
