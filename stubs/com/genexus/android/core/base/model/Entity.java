// Stand-in for the app runtime (not in this repository): an entity of the app's data, such as a row of a grid,
// with its attribute values by name.
package com.genexus.android.core.base.model;

import com.genexus.android.core.base.metadata.PropertiesObject;

public class Entity extends PropertiesObject {
}
