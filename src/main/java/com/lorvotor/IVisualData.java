package com.lorvotor;

/**
 * Exported data that writes itself out as an object literal.
 */
public interface IVisualData
{
    String serialize();
}
