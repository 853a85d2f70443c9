/*
 * Base type for transforms; it holds no state, and its subclasses carry the parameters.
 */
package com.lorvotor.system.uicore.media;

public abstract class Transform
{
}
