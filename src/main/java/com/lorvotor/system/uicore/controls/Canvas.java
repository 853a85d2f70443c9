package com.lorvotor.system.uicore.controls;

/**
 * Panel that places its children at their Canvas.Left/Canvas.Top positions.
 */
public class Canvas extends Panel
{
}
