package com.priritix.charts;

/**
 * An axis limit as the designer gives it: empty (no limit), a number ("100"), a percentage to
 * widen the data range by ("10%"), or the name of an attribute of the data that holds the limit.
 */
final class ChartSpecialValue {
    private String mStrValue = "";
    private Double mValue;
    private boolean mUsePercentage;
    private boolean mIsVariable;

    protected void setStrValue(String strValue) {
        mStrValue = strValue != null ? strValue.trim() : "";
        parse(mStrValue);
        // Text that is neither a number nor a percentage names the attribute that holds the value.
        mIsVariable = mValue == null && mStrValue.length() > 0;
    }

    protected String getStrValue() {
        return mStrValue;
    }

    /**
     * Null when there is no limit, or when the attribute's value has not been read yet.
     */
    protected Double getValue() {
        return mValue;
    }

    protected boolean isVariableValue() {
        return mIsVariable;
    }

    protected boolean usePercentage() {
        return mUsePercentage;
    }

    /**
     * Takes the value read from the data; isVariable tells whether it stays bound to the attribute
     * (read again on the next data).
     */
    protected void setValueFromObject(Object value, boolean isVariable) {
        parse(value != null ? value.toString().trim() : "");
        mIsVariable = isVariable;
    }

    private void parse(String text) {
        mUsePercentage = text.endsWith("%");
        try {
            mValue = Double.parseDouble(mUsePercentage ? text.substring(0, text.length() - 1).trim() : text);
        } catch (NumberFormatException e) {
            mValue = null;
            mUsePercentage = false;
        }
    }
}
