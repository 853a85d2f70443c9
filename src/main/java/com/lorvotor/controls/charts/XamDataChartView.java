package com.lorvotor.controls.charts;

import com.lorvotor.BrushCollection;
import com.lorvotor.ByRefParam;
import com.lorvotor.DeviceUtils;
import com.lorvotor.controls.SeriesViewerView;
import com.lorvotor.system.uicore.media.Brush;

/**
 * View of the data chart. It supplies the chart's default palette, fonts and axis brushes, which
 * the chart's own settings override.
 */
public class XamDataChartView extends SeriesViewerView
{
	private XamDataChartImplementation _chartModel;
	private Brush _axisLineBrush;
	private Brush _fontBrush;
	private String _font;

	public XamDataChartView(XamDataChartImplementation model)
	{
		super(model);
		this._chartModel = model;
	}

	/**
	 * Series and marker brushes, outlines and axis strokes the chart leaves unset come from the
	 * view manager's default palette. The fonts are set before the base reads them.
	 */
	@Override
	public void onInit()
	{
		ByRefParam<BrushCollection> fills = new ByRefParam<BrushCollection>(null);
		ByRefParam<BrushCollection> outlines = new ByRefParam<BrushCollection>(null);
		ByRefParam<Brush> axisBrush = new ByRefParam<Brush>(null);
		ByRefParam<String> fontFamily = new ByRefParam<String>(null);
		ByRefParam<Brush> defaultBrush = new ByRefParam<Brush>(null);
		this.getViewManager().getDefaultPalette(fills, outlines, axisBrush, fontFamily, defaultBrush);

		XamDataChartImplementation chart = this._chartModel;
		if (chart.getBrushes() == null)
		{
			chart.setBrushes(fills.value);
		}
		if (chart.getMarkerBrushes() == null)
		{
			chart.setMarkerBrushes(fills.value);
		}
		if (chart.getOutlines() == null)
		{
			chart.setOutlines(outlines.value);
		}
		if (chart.getMarkerOutlines() == null)
		{
			chart.setMarkerOutlines(outlines.value);
		}
		if (chart.getDefaultAxisStroke() == null)
		{
			chart.setDefaultAxisStroke(axisBrush.value);
		}
		if (chart.getDefaultAxisMajorStroke() == null)
		{
			chart.setDefaultAxisMajorStroke(defaultBrush.value);
		}
		this._axisLineBrush = axisBrush.value;
		this._fontBrush = this.getViewManager().getBlackBrush();
		this._font = fontFamily.value + ";" + DeviceUtils.toPixelUnits(12);
		super.onInit();
	}

	public Brush getAxisLineBrush()
	{
		return this._axisLineBrush;
	}

	public Brush getFontBrush()
	{
		return this._fontBrush;
	}

	public String getFont()
	{
		return this._font;
	}

	/**
	 * Fill opacity of area series that set none.
	 */
	public double getDefaultAreaFillOpacity()
	{
		return 0.8;
	}

	/**
	 * Tick length of category axes that set none.
	 */
	public double getDefaultCategoryAxisTickLength()
	{
		return DeviceUtils.toPixelUnits(5);
	}

	/**
	 * Series and axes order themselves by the grid mode when painted, so a repaint is all it needs.
	 */
	public void updateGridMode(Object gridMode)
	{
		this._chartModel.getCanvasRenderScheduler().schedule();
	}
}
