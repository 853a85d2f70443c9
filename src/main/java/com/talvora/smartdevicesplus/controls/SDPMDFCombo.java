/*
 * Combo control whose items are either added at runtime by the Clear and AddComboItem methods or
 * read from a data member as a "value:description;..." string. The constructor resolves that
 * member path from the control's properties. setGxValue loads the items from data only while no
 * items are held, then passes the value to the inherited selection logic. setComboValues is the
 * single place that rebuilds mEnumValues, mEnumStrings and the themed string adapter. The theme
 * class is only stored here, and the adapter reads it whenever it draws a row.
 */
package com.talvora.smartdevicesplus.controls;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.ralvono.base.controls.IGxControlRuntime;
import com.ralvono.base.metadata.EnumValuesDefinition;
import com.ralvono.base.metadata.expressions.Expression;
import com.ralvono.base.metadata.layout.ControlInfo;
import com.ralvono.base.metadata.layout.GridDefinition;
import com.ralvono.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.base.services.Services;
import com.ralvono.base.utils.Strings;
import com.ralvono.controls.GxEnumComboSpinner;
import com.ralvono.controls.IGxEdit;
import com.ralvono.controls.IGxThemeable;
import com.ralvono.ui.Coordinator;
import com.ralvono.utils.ThemeUtils;
import com.talvora.smartdevicesplus.common.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class SDPMDFCombo extends GxEnumComboSpinner implements IGxEdit, IGxThemeable, IGxControlRuntime {

    public static final String sPublicControlName = "SDPMDFCombo";

    protected Coordinator mCoordinator;
    protected LayoutItemDefinition mDefinition;
    private final Coordinator coordinator;
    private final LayoutItemDefinition definition;
    protected ControlInfo mControlInfo;
    protected Context mContext;

    private ThemeClassDefinition themeClass;
    protected boolean mFireControlValueChanged;
    protected List<EnumValuesDefinition> mEnumValues;
    protected List<String> mEnumStrings;
    protected boolean mDisableComboSelected = false;
    protected static String mComboValueSelectedName = "ComboValueSelected";

    /** Member path of the combo values, from the "@SDPMDFComboValuesAttribute" and "@SDPMDFComboValuesField" properties. */
    private final String valuesSource;
    private String valuesAttribute;

    /**
     * definition and mControlInfo are assigned before the property helpers run, because
     * optMemberPath reads definition and optControlStringProperty reads mControlInfo.
     */
    public SDPMDFCombo(Context context, Coordinator coordinator, LayoutItemDefinition definition)
    {
        super(context, coordinator, definition);
        mEnumValues = null;
        this.coordinator = coordinator;
        this.definition = definition;
        mControlInfo = definition.getControlInfo();
        mContext = context;

        applyClass(definition.getThemeClass());

	    valuesAttribute = optControlStringProperty("ValuesAttribute");
	    optControlStringProperty("ValuesField");

        valuesSource = optMemberPath("@SDPMDFComboValuesAttribute", "@SDPMDFComboValuesField");

        // Default values attribute.
        if(valuesAttribute.length() == 0)
            valuesAttribute = "MDFDynamicFieldComboValues";

    }

    /**
     * Joins a member and a path into one path. When member is the grid's data source member, the
     * path is used on its own with a leading "Item(0)." removed; for example, a path of
     * "Item(0).Name" becomes "Name". Otherwise member "Ctx" with path "Values" gives "Ctx.Values",
     * and member "Ctx" with no path gives "Ctx".
     */
    private String resolveMemberPath(String member, String path) {
        if (Services.Strings.hasValue(member) && !member.equalsIgnoreCase("(none)")) {
            if (member.equalsIgnoreCase(getDataSourceMember())) {
                if (Strings.hasValue(path)) {
                    if (Strings.starsWithIgnoreCase(path, "Item(0).")) {
                        path = path.substring("Item(0).".length());
                    }

                    return path;
                } else {
                    return null;
                }
            } else if (!Services.Strings.hasValue(path)) {
                return member;
            } else {
                return member + "." + path;
            }
        } else {
            return null;
        }
    }

    @Override
    public void applyClass(ThemeClassDefinition themeClass) {
        this.themeClass = themeClass;
    }

    /**
     * Supported names, matched without case: "clear" empties the items, "loadValues" reloads them
     * from data, and "addComboItem" appends one item from parameters (value, description). Other
     * names do nothing.
     */
    @Override
    public Expression.Value callMethod(String methodName, List<Expression.Value> parameters) {
        // Every failure in here is logged, and the method always returns null.
        if (methodName != null) {
            try
            {
                if (mEnumValues == null)
                {
                    mEnumValues = new ArrayList<EnumValuesDefinition>();
                    mEnumStrings = new ArrayList<String>();
                }

	            // The do-while(false) lets each branch leave with break once its method is
	            // handled.
	            do {
	            	if (methodName.equalsIgnoreCase("clear"))
	            	{
	            		mDisableComboSelected = true;
	            		mEnumValues.clear();
	            		mEnumStrings.clear();
	            		setComboValues(new ArrayList<EnumValuesDefinition>(mEnumValues));
	            		break;
	            	}

	            	if (methodName.equalsIgnoreCase("loadValues"))
	            	{
	            		// Emptying mEnumValues first makes the setGxValue override reload the
	            		// items from data before it re-applies the value returned by getGxValue.
	            		mEnumValues.clear();
	            		setGxValue(getGxValue());
	            		break;
	            	}

	            	if (methodName.equalsIgnoreCase("addComboItem"))
	            	{
	            		// With fewer than two parameters nothing is added. The second parameter
	            		// serves as both name and description, and the first as the stored value.
	            		if (parameters.size() > 1)
	            		{
	            			EnumValuesDefinition enumValue = new EnumValuesDefinition();
	            			enumValue.setName(parameters.get(1).coerceToString());
	                		enumValue.setDescription(parameters.get(1).coerceToString());
	            			enumValue.setValue(parameters.get(0).coerceToString());
	                		mEnumValues.add(enumValue);
	                		mEnumStrings.add(parameters.get(1).coerceToString());
	                		// setComboValues replaces both lists with new ones built from this
	                		// copy and installs a new adapter.
	                		setComboValues(new ArrayList<EnumValuesDefinition>(mEnumValues));
	            			break;
	            		}
	            	}
                }while(false);
            } catch (Exception e) {
                Utils.logError("TalvoRaSDPMDFCombo", "Error calling combo method.", e);
            }
        }
        return null;
    }

	/**
	 * Reads the items as a string, first from valuesSource. If that does not yield a String, it
	 * swaps the last segment of the control's tag for the last segment of valuesSource; for
	 * example, tag "Grid1.Row.Field" with source "Ctx.Values" gives "Grid1.Row.Values".
	 */
	private void loadComboValuesFromData()
	{
		try {
			// Get attribute list
			Object value = coordinator.getValue(valuesSource);

			String tag = getGxTag();
			if (value == null || !(value instanceof String)) {
				if (tag != null) {
					int tagIndex = tag.lastIndexOf('.');
					int sourceIndex = valuesSource.lastIndexOf('.');
					if (tagIndex != -1 && sourceIndex != -1) {
						String infered = tag.substring(0, tagIndex) + valuesSource.substring(sourceIndex);
						value = coordinator.getValue(infered);
					}
				}
			}

			// Give up if the combo values could not be found.
			if (value == null || !(value instanceof String)) {
				Services.Log.debug("TalvoRaSDPMDFCombo", "Could not load combo values from data.");
				return;
			}

			String serverValues = (String)value;
			List<EnumValuesDefinition> enumValues = new ArrayList<EnumValuesDefinition>();

			if (serverValues != null && serverValues.length() > 0) {
				// For example, "1:Red;2:Blue" yields two items: value "1" described as "Red", and
				// value "2" described as "Blue".
				String[] values = Services.Strings.split(serverValues, ';');

				for (int i = 0; i < values.length; i++) {
					EnumValuesDefinition available = new EnumValuesDefinition();
					String[] itemValues = Services.Strings.split(values[i], ':');
					available.setName(itemValues[1]);
					available.setDescription(itemValues[1]);
					available.setValue(itemValues[0]);
					enumValues.add(available);
				}
			}
			// An empty string still reaches here, so it installs an empty item list.
			setComboValues(enumValues);
		}
		catch(Exception e) {
			Utils.logError("TalvoRaSDPMDFCombo", "Error loading combo values.", e);
		}
	}

	/**
	 * Values set on the definition take precedence; the control info supplies each of member and
	 * path only where the definition has none.
	 */
	private String optMemberPath(String name1, String name2) {
		String member = definition.optStringProperty(name1);
		String path = definition.optStringProperty(name2);
		// Fall back to the control info properties.
		if (definition.getControlInfo() != null) {
			if (!Services.Strings.hasValue(member))
				member = definition.getControlInfo().optStringProperty(name1);
			if (!Services.Strings.hasValue(path))
				path = definition.getControlInfo().optStringProperty(name2);
		}
		return resolveMemberPath(member, path);
	}

	/**
	 * Returns a member only when this control's own definition is a GridDefinition, and null
	 * otherwise.
	 */
	private String getDataSourceMember() {
		LayoutItemDefinition parent = definition;

		if (parent instanceof GridDefinition)
			return ((GridDefinition) parent).getDataSourceMember();
		return null;
	}

	protected String optControlStringProperty(String propertyName) {
		return mControlInfo.optStringProperty("@SDPMDFCombo" + propertyName);
	}

    @Override
    public ThemeClassDefinition getThemeClass()
    {
        return this.themeClass;
    }

    /**
     * mEnumStrings and mEnumValues are filled in the same order, so an adapter position maps to
     * the enum entry at that same index.
     */
    @Override
    public void setComboValues(List<? extends EnumValuesDefinition> enumValues) {
        mDisableComboSelected = true;

        mEnumStrings = new ArrayList<String>();
        mEnumValues = new ArrayList<EnumValuesDefinition>();

        for(EnumValuesDefinition enumItem : enumValues) {
            mEnumStrings.add(enumItem.getDescription());
            mEnumValues.add(enumItem);
       }

       ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mEnumStrings) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View result = super.getDropDownView(position, convertView, parent);

                TextView tvDropDown = (TextView)result.findViewById(android.R.id.text1);
                if (tvDropDown != null) {
                    // themeClass is read each time a row is drawn, so a later setThemeClass
                    // affects rows drawn after it.
                    ThemeUtils.setFontProperties(tvDropDown, themeClass);
                }

                return result;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View result = super.getView(position, convertView, parent);

                TextView tvSelected = (TextView)result.findViewById(android.R.id.text1);
                if (tvSelected != null) {
                    ThemeUtils.setFontProperties(tvSelected, themeClass);
                }

                return result;
            }
        };

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        try {
            // The adapter is installed through reflection, and any failure is ignored, which
            // leaves the previous adapter in place.
            Method m = this.getClass().getMethod("setAdapter", SpinnerAdapter.class);
            m.invoke(this, dataAdapter);
        } catch (Exception e) { }
    }

    @Override
    public void setEnabled(boolean enabled)
    {
    }

    @Override
    public void setGxValue(String value)
    {
		// Items are loaded from data only while none are held, so runtime-added items are not
		// overwritten here.
		if (mEnumValues == null || mEnumValues.size() == 0)
		{
			loadComboValuesFromData();
		}
		
        super.setGxValue(value);
    }

    @Override
    public void setThemeClass(ThemeClassDefinition aClass) {
        themeClass = aClass;
        applyClass(aClass);
    }
}
