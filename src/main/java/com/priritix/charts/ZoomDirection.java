/*
 * Zoom directions: none, horizontal only, vertical only, or both.
 */
package com.priritix.charts;

enum ZoomDirection {
    None, Horizontal, Vertical, Both
}
