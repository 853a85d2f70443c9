// Stand-in for the app runtime (not in this repository): the definition of a grid, a layout item bound to a
// collection.
package com.genexus.android.core.base.metadata.layout;

public class GridDefinition extends LayoutItemDefinition {
	public String getDataSourceMember() {
		return optStringProperty("@DataSource");
	}
}
