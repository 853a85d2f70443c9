package com.lorvotor.controls;

/**
 * Something a CanvasRenderScheduler paints: it marks itself dirty, and the scheduler renders it in
 * index order.
 */
public interface ISchedulableRender
{
    int getIndex();

    boolean getIsDirty();

    boolean setIsDirty(boolean value);

    void preRender();

    void undirty(boolean clearContext);

    void postRender();
}
