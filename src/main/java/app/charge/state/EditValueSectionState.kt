package app.charge.state

import io.dalvevio.android.common.domain.EditValueSectionType
import io.dalvevio.android.common.viewmodel.ButtonState

/**
 * value is text so the field can be empty mid-edit. minValue and maxValue are the inclusive bounds
 * the helpers check.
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
)
