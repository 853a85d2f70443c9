// Stand-in for the app runtime (not in this repository): the panel coordinator that user controls talk to.
package com.genexus.android.core.ui;

public class Coordinator {
}
