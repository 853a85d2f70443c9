/*
 * Abstract spinner that shows enum descriptions while exchanging enum values with the coordinator.
 * setGxValue turns a value into a list position through indexOfValue, and getGxValue turns the
 * selected description back into a value through getValueFromDescription; both read enumValues,
 * which is null until something assigns it. onItemSelected reports each selection to the
 * coordinator and raises ComboValueSelected only for selections the user makes after the first
 * one. settingValueProgrammatically is the flag that setGxValue raises and onItemSelected clears,
 * so code-driven changes raise no event.
 */
package com.talvora.smartdevicesplus.controls;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.ralvono.base.metadata.EnumValuesDefinition;
import com.ralvono.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.controls.GxTextView;
import com.ralvono.controls.IGxComboEdit;
import com.ralvono.controls.IGxEdit;
import com.ralvono.ui.Coordinator;

import java.util.List;

/**
 * Base Android combo spinner control for the Smart Devices+ extensions.
 */
abstract class SDPComboSpinner extends AppCompatSpinner implements IGxComboEdit, AdapterView.OnItemSelectedListener {
    protected Coordinator coordinator;
    protected boolean initialized;
    protected boolean settingValueProgrammatically;
    protected  List<EnumValuesDefinition> enumValues = null;
    protected LayoutItemDefinition definition;

    /**
     * Name of the event that the coordinator runs when the user picks an item.
     */
    protected static String comboValueSelectedEvent = "ComboValueSelected";

    public SDPComboSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SDPComboSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only this constructor stores a coordinator and registers the item-selected listener; the two
     * AttributeSet constructors leave coordinator null and register no listener.
     */
    public SDPComboSpinner(Context context, Coordinator coordinator, LayoutItemDefinition definition) {
        super(context);
        this.coordinator = coordinator;
        this.definition = definition;
        this.initialized = false;
        this.settingValueProgrammatically = false;
        setOnItemSelectedListener(this);
    }

    /**
     * Case-insensitive lookup that returns the value of the first entry whose description matches,
     * or "" when nothing matches or enumValues is null.
     */
    private String getValueFromDescription(String description)
    {
        String res = "";
        if (enumValues != null) {
            for (EnumValuesDefinition def : enumValues) {
                if (description.equalsIgnoreCase(def.getDescription())) {
                    res = def.getValue();
                    break;
                }
            }
        }

        return res;
    }

    /**
     * Returns the position of the first entry whose value matches, ignoring case. An unknown
     * value, or a null enumValues, gives 0, so the first item gets selected.
     */
    private int indexOfValue(String value){
        int index = 0;

        if (enumValues != null) {
            for (EnumValuesDefinition def : enumValues) {
                if (value.equalsIgnoreCase(def.getValue()))
                    return index;

                index++;
            }
        }
        return  0;
    }

    @Override
    public LayoutItemDefinition getDefinition() {
        return definition;
    }

    @Override
    public IGxEdit getEditControl() {
        return this;
    }

    @Override
    public String getGxTag() {
        return (String)getTag();
    }

    @Override
    public String getGxValue() {

        // The cast assumes the adapter holds Strings, as setGxValue also expects.
        String description = (String)this.getSelectedItem();
        if(description != null)
            return getValueFromDescription(description);

        return "";
    }

    @Override
    public IGxEdit getViewControl() {
        return new GxTextView(getContext(), definition);
    }

    @Override
    public boolean isEditable() {
        return this.isEnabled();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (coordinator != null) {
            // initialized is false on the first callback, which the spinner fires for its initial
            // selection, so the coordinator hears that first change as not initialized and no
            // event runs.
            coordinator.onValueChanged(this, initialized);

            if (initialized && !settingValueProgrammatically) {
                coordinator.runControlEvent(this, comboValueSelectedEvent); //$NON-NLS-1$
            }
        }

        // The flag is cleared on every callback, so it covers only the single selection that
        // setGxValue triggered.
        settingValueProgrammatically = false;
        initialized = true;

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void setGxTag(String tag) {
        setTag(tag);
    }

    @Override
    public void setGxValue(String value) {
        ArrayAdapter<String> adapter = (ArrayAdapter<String>)this.getAdapter();
        if(adapter != null) {
            if (this.getCount() > 0) {
                int currentPos = this.getSelectedItemPosition();
                int newPos = indexOfValue(value);
                if(newPos == -1)
                    newPos = 0;
                // Returning early matters because Spinner does not call onItemSelected when the
                // position is unchanged; raising the flag here would leave it set, and the user's
                // next real selection would then fire no event.
                if(newPos == currentPos)
                    return;

                settingValueProgrammatically = true;
                this.setSelection(newPos);
            }
        }
    }

    @Override
    public void setValueFromIntent(Intent intent) {
    }
}
