/*
 * Builds the data binding path for a layout item from two named properties, a data source and a
 * property path. Each is read from the item first and, when empty there, from its control info.
 * The two values are then joined, except that a path under the grid's own data source is kept
 * relative to one grid row.
 */
package com.priritix.common;

import com.genexus.android.core.base.metadata.layout.GridDefinition;
import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.base.utils.Strings;

public abstract class BindingPaths {
    private static String combinePropertyPath(String dataSource, String propertyPath, LayoutItemDefinition definition) {
        // A missing data source or the literal "(none)" means the item is unbound, so no path is
        // returned.
        if (!Services.Strings.hasValue(dataSource) || dataSource.equalsIgnoreCase("(none)"))
            return null;

        // When the item is a grid bound to this same data source (compared ignoring case), the
        // path is taken relative to a row: "Item(0).Name" becomes "Name" because the 8-character
        // prefix is dropped.
        if (dataSource.equalsIgnoreCase(getGridDataSource(definition))) {
            if (Strings.hasValue(propertyPath)) {
                if (Strings.starsWithIgnoreCase(propertyPath, "Item(0).")) {
                    return propertyPath.substring(8);
                }
                return propertyPath;
            }
            else {
                return null;
            }
        }
        else {
            if (!Services.Strings.hasValue(propertyPath)) {
                return dataSource;
            }

            return dataSource + "." + propertyPath;
        }
    }
    public static String resolveBindingPath(String dataSrcProp, String dataSrcPathProp, LayoutItemDefinition definition) {
        String dataSource = definition.optStringProperty(dataSrcProp);
        String propertyPath = definition.optStringProperty(dataSrcPathProp);
        if(definition.getControlInfo() != null) {
            if (!Services.Strings.hasValue(dataSource))
                dataSource = definition.getControlInfo().optStringProperty(dataSrcProp);

            if (!Services.Strings.hasValue(propertyPath))
                propertyPath = definition.getControlInfo().optStringProperty(dataSrcPathProp);
        }

        return combinePropertyPath(dataSource, propertyPath, definition);
    }
    
    private static String getGridDataSource(LayoutItemDefinition definition) {
        if (definition instanceof GridDefinition) {
            return ((GridDefinition)definition).getDataSourceMember();
        }
        return null;
    }
}
