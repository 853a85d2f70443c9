package com.lorvotor.system.uicore;

/**
 * A shape style handed to IRenderer.applyStyle.
 */
public class Style
{
}
