/*
 * Models the display state of a health form for one millesime as four fixed variants, so the UI
 * reads flat properties instead of branching on the type. Each subclass hard-codes the submitted,
 * enabled, status and action-visibility values. Callers supply only the millesime, the highlight
 * flag and, for Valid and Invalid, the inputs that pick the status text. All four variants use the
 * same title resource and set editable to false.
 */
package com.beldalix.tenup.certificate.ui.vm

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.beldalix.tenup.certificate.ui.R

sealed class HealthFormState(
    val millesime: String,
    val submitted: Boolean,
    val editable: Boolean,
    val errorMessage: String? = null,
    val errorFlag: Boolean? = false,
    val enabled: Boolean = false,
    @StringRes val titleRes: Int,
    @StringRes val statusTextRes: Int?,
    @ColorRes val statusColorRes: Int?,
    val actionVisible: Boolean,
    val highlighted: Boolean
) {

    /**
     * Shows the same status text and color as an unsigned Valid, but enabled stays false and no
     * action is shown.
     */
    class Waiting(millesime: String, highlighted: Boolean) : HealthFormState(
        millesime = millesime,
        submitted = true,
        editable = false,
        enabled = false,
        titleRes = R.string.O,
        statusTextRes = R.string.g,
        statusColorRes = R.color.a,
        actionVisible = false,
        highlighted = highlighted
    )

    /**
     * This is the only variant with submitted false, and its status text and color are both null,
     * so the UI must handle a missing status.
     */
    class Unsent(millesime: String, highlighted: Boolean) : HealthFormState(
        millesime = millesime,
        submitted = false,
        editable = false,
        enabled = false,
        titleRes = R.string.O,
        statusTextRes = null,
        statusColorRes = null,
        actionVisible = true,
        highlighted = highlighted
    )

    /**
     * This is the only variant that sets enabled to true; signed chooses between two status texts.
     */
    class Valid(millesime: String, highlighted: Boolean, signed: Boolean) : HealthFormState(
        millesime = millesime,
        submitted = true,
        editable = false,
        enabled = true,
        titleRes = R.string.O,
        statusTextRes = if (signed) R.string.f else R.string.g,
        statusColorRes = R.color.a,
        actionVisible = false,
        highlighted = highlighted
    )

    /**
     * enabled is not passed, so it keeps its default of false. errorFlag both picks the status
     * text and is stored, and errorMessage may be null.
     */
    class Invalid(
        millesime: String,
        highlighted: Boolean,
        flag: Boolean,
        errorFlag: Boolean,
        errorMessage: String?
    ) : HealthFormState(
        millesime = millesime,
        submitted = true,
        editable = false,
        titleRes = R.string.O,
        statusTextRes = if (errorFlag) R.string.i else R.string.h,
        statusColorRes = R.color.b,
        actionVisible = true,
        highlighted = highlighted,
        errorMessage = errorMessage,
        errorFlag = errorFlag
    )
}
