// Stand-in for the app runtime (not in this repository): the definition of a control on a panel's layout.
package com.genexus.android.core.base.metadata.layout;

public class LayoutItemDefinition {
}
