/*
 * Script-callable control with no display behaviour of its own that changes other controls, found
 * by name through the coordinator. callMethod dispatches on the method name: SetHint sets a
 * TextView's hint, and SetNumericPicture reconfigures a GxEditTextNumeric by writing its internal
 * fields and invoking its setup method through the reflection helpers in Utils. A lookup that
 * finds no control, or one of the wrong type, only produces a debug log.
 */
package com.priritix.controls

import android.content.Context
import android.view.View
import android.widget.TextView
import com.genexus.android.core.base.metadata.expressions.Expression
import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition
import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition
import com.genexus.android.core.controls.GxEditTextNumeric
import com.genexus.android.core.ui.Coordinator
import com.priritix.common.LogHelper
import com.priritix.common.SimpleControlBase
import com.priritix.common.Utils

class WWPControlExtender(context: Context, coordinator: Coordinator, def: LayoutItemDefinition) : SimpleControlBase(context, coordinator, def) {

    companion object {}

    override fun getControlName(): String {
        return "WWPControlExtender"
    }

    override fun applyClass(themeClass: ThemeClassDefinition?) {
        // Not used
    }

    /**
     * Arguments are positional: SetHint takes control name and hint, and SetNumericPicture takes
     * control name, total length, decimal length, signed flag and picture. Unknown names are
     * ignored, and null is returned in every case.
     */
    override fun callMethod(name: String, parameters: List<Expression.Value>?): Expression.Value? {
        if (parameters != null && !parameters.isEmpty()) {
            if ("SetHint" == name) {
                val controlName = (parameters[0] as Expression.Value).coerceToString()
                val hintValue = (parameters[1] as Expression.Value).coerceToString()
                applyHint(controlName, hintValue)
            }

            if ("SetNumericPicture" == name) {
                val controlName = (parameters[0] as Expression.Value).coerceToString()
                val numberLength = (parameters[1] as Expression.Value).coerceToInt()
                val decimalsLength = (parameters[2] as Expression.Value).coerceToInt()
                val isNumberSigned = (parameters[3] as Expression.Value).coerceToBoolean()
                val inputPicture = (parameters[4] as Expression.Value).coerceToString()
                applyNumericPicture(controlName, numberLength, decimalsLength, isNumberSigned, inputPicture)
            }
        }

        return null
    }

    private fun applyHint(controlName: String, hintValue: String) {
        val foundControl = getControlFromCoordinator(controlName)

        if (foundControl is TextView) {
            foundControl.hint = hintValue
        } else {
            LogHelper.logDebug("Invalid control type for: $controlName")
        }
    }

    private fun applyNumericPicture(controlName: String, numberLength: Int, decimalsLength: Int, isNumberSigned: Boolean, inputPicture: String) {
        val foundControl = getControlFromCoordinator(controlName)

        if (foundControl is GxEditTextNumeric) {
            // Integer-digit limit: 10 digits with 2 decimals gives 10 - 2 - 1 = 7; when either
            // value is zero or less, the full numberLength is used, so 10 digits with 0 decimals
            // gives 10.
            val limit = if ((numberLength > 0 && decimalsLength > 0)) numberLength - decimalsLength - 1 else numberLength
            // Both fields are written before setupInputFilterLength is invoked, so they already
            // hold the new picture and limit when that method runs.
            Utils.setObjectAttributeValue(foundControl, "mInputPicture", inputPicture)
            Utils.setObjectAttributeValue(foundControl, "mNumberIntegerLengthLimit", limit)
            Utils.executeObjectMethod(foundControl, "setupInputFilterLength", numberLength, decimalsLength, isNumberSigned, inputPicture)
        } else {
            LogHelper.logDebug("Invalid control type for: $controlName")
        }
    }

    private fun getControlFromCoordinator(controlName: String): View? {
        // mCoordinator comes from the base class; if it is null, the result is null, which sends
        // callers to their debug-log branch.
        return mCoordinator?.getControl(controlName)
    }
}
