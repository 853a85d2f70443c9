package com.lorvotor;

/**
 * Options for collecting the points of exported primitives; the point lists carry every point, so
 * it has no options of its own yet.
 */
public class GetPointsSettings
{
}
