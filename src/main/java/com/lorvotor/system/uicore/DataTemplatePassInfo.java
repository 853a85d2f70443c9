package com.lorvotor.system.uicore;

/**
 * Per-pass state handed through to the templates a render pass invokes.
 */
public class DataTemplatePassInfo
{
}
