package com.lorvotor.system.uicore;

/**
 * Filled by a measure handler: the size the content needs, and whether it is the same for any data.
 */
public class DataTemplateMeasureInfo
{
    public double width;
    public double height;
    public boolean isConstant;
}
