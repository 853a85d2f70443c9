/*
 * Static measure and render callbacks for legend items. The two default renderers cast the
 * template's data to a DataContext and take its series' badge template. They then pick the legend
 * text and pass it, with the position, size and pass info from the render info, to
 * coreLegendItemRender.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplatePassInfo;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;

public class LegendTemplates
{


	public static void defaultDiscreteLegendItemMeasure(DataTemplateMeasureInfo info)
	{
	}

	public static void defaultLegendItemMeasure(DataTemplateMeasureInfo info)
	{
	}

	public static void defaultLegendItemRender(DataTemplateRenderInfo info)
	{
		// Both casts assume info.data is a DataContext whose series is a SeriesImplementation;
		// anything else throws ClassCastException.
		SeriesImplementation series = ((SeriesImplementation)(((DataContext)(info.data)).getSeries()));
		DataTemplate badgeTemplate = series.getLegendItemBadgeTemplate();
		Object title = series.getTitle();
		// A null title falls back to fixed text; String.valueOf turns any other title object into
		// text through its toString.
		if (title == null) { title = "Series Title"; }
		LegendTemplates.coreLegendItemRender(info.context, info.xPosition, info.yPosition, info.availableWidth, info.availableHeight, info.data, String.valueOf(title), badgeTemplate, info.passInfo);
	}

	public static void defaultDiscreteLegendItemRender(DataTemplateRenderInfo info)
	{
		DataContext data = ((DataContext)(info.data));
		SeriesImplementation series = ((SeriesImplementation)(data.getSeries()));
		DataTemplate badgeTemplate = series.getLegendItemBadgeTemplate();
		// The discrete variant labels each entry with the data item's own label instead of the
		// series title, and falls back to fixed text when none is set.
		Object label = data.getItemLabel();
		if (label == null) { label = "Series Item"; }
		LegendTemplates.coreLegendItemRender(info.context, info.xPosition, info.yPosition, info.availableWidth, info.availableHeight, info.data, String.valueOf(label), badgeTemplate, info.passInfo);
	}

	public static void coreLegendItemRender(Object context, double xPosition, double yPosition, double availableWidth, double availableHeight, Object data, String legendText, DataTemplate badgeTemplate, DataTemplatePassInfo passInfo)
	{



	}

	public static void funnelLegendItemRender(DataTemplateRenderInfo info)
	{


	}

	public static void pieLegendItemRender(DataTemplateRenderInfo info)
	{


	}

	public static void updateItemBrush(final DataContext context)
	{


	}

	public static void pieBadgeTemplate(final DataTemplateRenderInfo info)
	{


	}

	public static void funnelBadgeTemplate(DataTemplateRenderInfo info)
	{


	}

	public static void legendItemBadgeMeasure(DataTemplateMeasureInfo info)
	{


	}

	public static void positiveNegativeBadgeTemplate(DataTemplateRenderInfo info)
	{


	}

	public static void financialBadgeTemplate(DataTemplateRenderInfo info)
	{

	}

	public static void financialIndicatorBadgeTemplate(DataTemplateRenderInfo info)
	{

	}



	private static void renderMarkerTemplate(DataTemplate markerTemplate, DataTemplateRenderInfo info)
	{

	}

	public static void rectBadgeTemplate(DataTemplateRenderInfo info)
	{

	}

	public static void lineBadgeTemplate(DataTemplateRenderInfo info)
	{

	}

	public static void pointBadgeTemplate(DataTemplateRenderInfo info)
	{

	}

	public static void markerlessRectBadgeTemplate(DataTemplateRenderInfo info)
	{

	}

	public static void markerlessLineBadgeTemplate(DataTemplateRenderInfo info)
	{


	}


}
