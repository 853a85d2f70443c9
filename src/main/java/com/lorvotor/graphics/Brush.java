package com.lorvotor.graphics;

/**
 * A brush of the public chart API. Charts turn it into their own brush with APIConverters.
 */
public abstract class Brush
{
}
