package com.lorvotor;

/**
 * Options for collecting the points of exported primitives. Every primitive gives all of its
 * points, so there is nothing to choose.
 */
public class GetPointsSettings
{
}
