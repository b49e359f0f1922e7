/*
 * Holds one editable section: its value as text, its inclusive bounds, its title, subvalue and
 * bottom texts, and its three button states. The extension functions alongside replace it through
 * copy rather than changing it. A secondary constructor and getters expose the same data under
 * other names.
 */
package app.charge.state

import io.dalvevio.android.common.domain.EditValueSectionType
import io.dalvevio.android.common.viewmodel.ButtonState

/**
 * A new state starts with confirm disabled and both steppers enabled. The secondary constructor
 * sets showSubvalues only when additionalInformation is non-null and leaves prefix and subvalue2
 * null.
 */
data class EditValueSectionState(
    val editValueSectionType: EditValueSectionType,
    val sectionTitle: TextResource,
    val value: String,
    val suffixResId: Int,
    val prefix: String? = null,
    val subvalue1: TextResource? = null,
    val subvalue2: TextResource? = null,
    val minValue: Int,
    val maxValue: Int,
    val bottomText: TextResource? = null,
    val showSubvalues: Boolean = false,
    val greySubvalues: Boolean = false,
    val confirmButtonState: ButtonState = ButtonState.DISABLED,
    val increaseButtonState: ButtonState = ButtonState.ENABLED,
    val decreaseButtonState: ButtonState = ButtonState.ENABLED
) {
    /** The value as the solar drawer's target percentage. */
    val targetPercentage: String get() = value

    /** The same state under the names the previews use. */
    constructor(
        section: EditValueSectionType,
        title: TextResource,
        currentValue: String,
        suffix: Int,
        minimumValue: Int,
        maximumValue: Int,
        explanatoryText: TextResource? = null,
        saveButtonState: ButtonState = ButtonState.DISABLED,
        additionalInformation: TextResource? = null,
        isSignedChargeRelevant: Boolean = false,
    ) : this(
        editValueSectionType = section, sectionTitle = title, value = currentValue, suffixResId = suffix,
        subvalue1 = additionalInformation, minValue = minimumValue, maxValue = maximumValue,
        bottomText = explanatoryText, showSubvalues = additionalInformation != null,
        confirmButtonState = saveButtonState,
    )

    // The names the drawer reads.
    val title get() = sectionTitle
    val type get() = editValueSectionType
    val showSubValues get() = showSubvalues
    val subValue get() = subvalue1
    val secondSubValue get() = subvalue2
    /**
     * This is the same flag as greySubvalues, read under another name.
     */
    val isSubValueHighlighted get() = greySubvalues
}
