// Stand-in for the app runtime (not in this repository): marks a view as a user control of a panel.
package com.genexus.android.core.usercontrols;

public interface IGxUserControl {
}
