package com.lorvotor.system.uicore.media;

/**
 * Fill rules on offer: only even-odd exists.
 */
public enum FillRule
{
    EVENODD
}
