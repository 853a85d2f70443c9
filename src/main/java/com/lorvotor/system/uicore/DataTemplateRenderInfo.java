package com.lorvotor.system.uicore;

import com.lorvotor.RenderingContext;

/**
 * What a render handler draws with: the renderer's context (an android.graphics.Canvas when
 * painting), the rendering context, the position and room available, and the data.
 */
public class DataTemplateRenderInfo
{
    public Object context;
    public RenderingContext renderContext;
    public DataTemplatePassInfo passInfo;
    public double xPosition;
    public double yPosition;
    public double availableWidth;
    public double availableHeight;
    public Object data;
}
