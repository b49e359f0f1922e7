/*
 * Builds and updates EditValueSectionState for a value editor with increase, decrease and confirm
 * buttons, covering amps, percentage, duration and temperature sections. createAmpsState and
 * createPercentageState make a first state. Each later tap or typed text goes through an updater
 * that returns a copy with the new value text and recomputed button states. The percentage path
 * runs incrementRange, decrementRange or withRangeInput into withRange, which fills range and
 * energy subtexts from CarModelDB. isValidInput, isValueInRange and isWithinRange check text or
 * numbers against the state's minValue and maxValue.
 */
package app.charge.state

import app.car.state.estimateRangeForPercent
import app.car.state.formatIncrementEnergy
import app.support.isValidPercentage
import io.dalvevio.android.R
import io.dalvevio.android.car.model.CarModelDB
import io.dalvevio.android.common.domain.EditValueSectionType
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.setting.model.DistanceUnit
import java.text.DecimalFormat
import kotlin.math.max
import kotlin.math.min

/**
 * The whole string must be ASCII digits, so the empty string also matches because of the star.
 */
private val digitsRegex = Regex("[0123456789]*")

fun createAmpsState(
    min: Int,
    max: Int,
    ampsToWattsMultiplier: Int,
    initialValue: Int?,
    decimalFormat: DecimalFormat
): EditValueSectionState {
    // Power in kW from initialValue times volts, e.g. 32 A at 230 V gives 7.36 before decimalFormat is
    // applied.
    val powerValue = decimalFormat.format((initialValue ?: max) * ampsToWattsMultiplier / 1000f)
    // A null initialValue falls back to max, so the value, the power subtext and both button
    // checks all start at the top of the range.
    val ampsValue = "${initialValue ?: max}"
    // For example, with min 6, max 32 and initialValue null, the value is 32, so increase is
    // disabled and decrease stays enabled.
    val increaseButtonState =
        if ((initialValue ?: max) == max) ButtonState.DISABLED else ButtonState.ENABLED
    val decreaseButtonState =
        if ((initialValue ?: max) == min) ButtonState.DISABLED else ButtonState.ENABLED

    return EditValueSectionState(
        editValueSectionType = EditValueSectionType.AMPS,
        sectionTitle = TextResource(R.string.home_screen_max_amps_drawer_title),
        value = ampsValue,
        suffixResId = R.string.home_screen_max_amps_drawer_suffix,
        subvalue1 = TextResource(R.string.ev_charge_power_value, powerValue),
        minValue = min,
        maxValue = max,
        bottomText = TextResource(R.string.home_screen_max_amps_drawer_explanatory_text),
        showSubvalues = true,
        greySubvalues = false,
        confirmButtonState = ButtonState.ENABLED,
        increaseButtonState = increaseButtonState,
        decreaseButtonState = decreaseButtonState
    )
}

fun createPercentageState(
    isPaired: Boolean,
    percentage: String,
    subvalue1: TextResource?,
    subvalue2: TextResource?,
    pairedTitle: TextResource,
    unpairedTitle: TextResource,
    bottomTextParam: TextResource? = null,
    greySubvalues: Boolean = false
): EditValueSectionState {
    val title = if (isPaired) pairedTitle else unpairedTitle
    // An unpaired section shows the value with a leading plus sign, while a paired one shows it
    // bare.
    val prefix = if (isPaired) "" else "+"
    // Subvalues are hidden while the percentage text is empty.
    val showSubvalues = percentage.isNotEmpty()

    // The limits 0 and 100 match the minValue and maxValue set below.
    val increaseButtonState =
        if (percentage.toInt() == 100) ButtonState.DISABLED else ButtonState.ENABLED
    val decreaseButtonState =
        if (percentage.toInt() == 0) ButtonState.DISABLED else ButtonState.ENABLED

    // An explicit bottomTextParam is used in both modes; otherwise only the unpaired section gets
    // the footer text.
    val bottomText = bottomTextParam ?: if (isPaired) {
        null //No bottom text for paired state
    } else {
        TextResource(R.string.ToppingUp_ChargeTargetDrawer_Footer)
    }

    return EditValueSectionState(
        editValueSectionType = EditValueSectionType.PERCENTAGE,
        sectionTitle = title,
        value = percentage,
        suffixResId = R.string.percentage_symbol,
        prefix = prefix,
        subvalue1 = subvalue1,
        subvalue2 = subvalue2,
        minValue = 0,
        maxValue = 100,
        bottomText = bottomText,
        showSubvalues = showSubvalues,
        greySubvalues = greySubvalues,
        confirmButtonState = ButtonState.ENABLED,
        increaseButtonState = increaseButtonState,
        decreaseButtonState = decreaseButtonState
    )
}

/**
 * Empties the value, hides the subvalues and disables all three buttons, while the title, bounds
 * and subvalue texts stay as they were.
 */
fun EditValueSectionState.clearState(): EditValueSectionState {
    return copy(
        value = "",
        showSubvalues = false,
        confirmButtonState = ButtonState.DISABLED,
        increaseButtonState = ButtonState.DISABLED,
        decreaseButtonState = ButtonState.DISABLED
    )
}

/**
 * The stepper buttons are judged against the minValue and maxValue arguments, but the confirm
 * button is judged against the bounds stored in state; for example, 16 A with a multiplier of 230
 * gives 3680 / 1000 = 3.68 kW before formatting.
 */
fun withChargePower(
    value: Int,
    minValue: Int,
    maxValue: Int,
    ampsToWattsMultiplier: Int,
    state: EditValueSectionState,
    decimalFormat: DecimalFormat
): EditValueSectionState {

    val current = value.toString()
    val increaseButtonState =
        if (current.toInt() == maxValue) ButtonState.DISABLED else ButtonState.ENABLED
    val decreaseButtonState =
        if (current.toInt() == minValue) ButtonState.DISABLED else ButtonState.ENABLED
    val powerValue = decimalFormat.format(current.toInt() * ampsToWattsMultiplier / 1000f)

    // The check is inclusive at both ends, so a value equal to either bound still enables confirm.
    val confirmButtonState = if (isWithinRange(value, state)
    ) ButtonState.ENABLED else ButtonState.DISABLED

    return state.copy(
        value = current,
        subvalue1 = TextResource(R.string.ev_charge_power_value, powerValue),
        showSubvalues = true,
        confirmButtonState = confirmButtonState,
        increaseButtonState = increaseButtonState,
        decreaseButtonState = decreaseButtonState
    )
}

/**
 * Turns a percentage into a full state, with subvalue1 holding the estimated range and subvalue2
 * the energy text; confirm is always enabled here.
 */
private fun withRange(
    percentage: Int,
    sectionState: EditValueSectionState,
    chargeMetrics: CarModelDB,
    distanceUnit: DistanceUnit,
    decimalFormat: DecimalFormat
): EditValueSectionState {
    val value = percentage.toString()
    val increaseButtonState =
        if (percentage == 100) ButtonState.DISABLED else ButtonState.ENABLED
    val decreaseButtonState =
        if (percentage == 0) ButtonState.DISABLED else ButtonState.ENABLED

    // Calculate range in the appropriate unit
    val rangeInKm = chargeMetrics.estimateRangeForPercent(
        percentage.toFloat(),
        distanceUnit
    )
    // DistanceUnit.KM picks the km string, and any other unit picks the miles string with the same
    // number.
    val formattedRange = if (distanceUnit == DistanceUnit.KM) {
        TextResource(R.string.range_in_km, rangeInKm)
    } else {
        TextResource(R.string.range_in_miles, rangeInKm)
    }

    // Calculate and format energy
    val formattedEnergy = TextResource(
        R.string.energy_in_kwh,
        chargeMetrics.formatIncrementEnergy(
            percentage.toFloat(),
            decimalFormat
        )
    )

    return sectionState.copy(
        value = value,
        subvalue1 = formattedRange,
        subvalue2 = formattedEnergy,
        showSubvalues = true,
        confirmButtonState = ButtonState.ENABLED,
        increaseButtonState = increaseButtonState,
        decreaseButtonState = decreaseButtonState
    )
}

fun EditValueSectionState.decrementRange(
    chargeMetrics: CarModelDB,
    distanceUnit: DistanceUnit,
    decimalFormat: DecimalFormat
): EditValueSectionState {
    // Steps down by 5 and stops at 0; for example, 3 becomes max(0, -2) = 0. The current value
    // must be numeric text.
    val percentage = max(0, value.toInt() - 5)
    return withRange(percentage, this, chargeMetrics, distanceUnit, decimalFormat)
}

fun EditValueSectionState.incrementRange(
    chargeMetrics: CarModelDB,
    distanceUnit: DistanceUnit,
    decimalFormat: DecimalFormat
): EditValueSectionState {
    // Steps up by 5 and stops at 100; for example, 98 becomes min(100, 103) = 100.
    val percentage = min(100, value.toInt() + 5)
    return withRange(percentage, this, chargeMetrics, distanceUnit, decimalFormat)
}

fun EditValueSectionState.withRangeInput(
    newPercentage: String,
    chargeMetrics: CarModelDB,
    distanceUnit: DistanceUnit,
    decimalFormat: DecimalFormat
): EditValueSectionState {
    // Check if we should allow this input (same validation as percentage)
    if (value.isValidPercentage() && !newPercentage.isValidPercentage()) {
        // When the current value is a valid percentage and the new text is not, the edit is
        // dropped and the state is returned unchanged. If the current value fails that check, for
        // example after clearState, the new text skips the test.
        return this
    } else if (newPercentage.isEmpty()) {
        // The rejection test runs first, so empty text reaches clearState only after passing it.
        return clearState()
    }

    return withRange(
        newPercentage.toInt(),
        this,
        chargeMetrics,
        distanceUnit,
        decimalFormat
    )
}

fun EditValueSectionState.withDuration(newDuration: String): EditValueSectionState {
    // Empty text becomes -1 so that both step buttons disable, while the stored value keeps the
    // typed text.
    val value = if (newDuration.isEmpty()) -1 else newDuration.toInt()
    // For example, with bounds 1 to 12, the input 12 disables increase and leaves decrease and
    // confirm enabled.
    val increaseButtonState =
        if (value == -1 || value >= maxValue) ButtonState.DISABLED else ButtonState.ENABLED
    val decreaseButtonState =
        if (value == -1 || value <= minValue) ButtonState.DISABLED else ButtonState.ENABLED
    val confirmButtonState =
        if (newDuration.isValueInRange(this)) ButtonState.ENABLED else ButtonState.DISABLED

    return copy(
        value = newDuration,
        confirmButtonState = confirmButtonState,
        increaseButtonState = increaseButtonState,
        decreaseButtonState = decreaseButtonState
    )
}

fun EditValueSectionState.withTemperature(newTemperature: String): EditValueSectionState {

    // Empty text disables both steppers; a value at or past either bound disables the button in
    // that direction.
    val increaseButtonState =
        if (newTemperature.isEmpty()
            || newTemperature.toInt() >= maxValue
        ) ButtonState.DISABLED else ButtonState.ENABLED
    val decreaseButtonState =
        if (newTemperature.isEmpty()
            || newTemperature.toInt() <= minValue
        ) ButtonState.DISABLED else ButtonState.ENABLED
    val confirmButtonState =
        if (newTemperature.isValueInRange(this)) ButtonState.ENABLED else ButtonState.DISABLED

    return copy(
        value = newTemperature,
        confirmButtonState = confirmButtonState,
        increaseButtonState = increaseButtonState,
        decreaseButtonState = decreaseButtonState
    )
}

/**
 * Accepts text while it is being typed. Empty text passes. Digits-only text passes while its value
 * is at most maxValue / 10, using integer division. Otherwise the value must lie within the bounds
 * and be at most two characters long. For example, with bounds 6 to 32, "3" passes because 3 ≤ 3,
 * "32" passes by the second rule, and "4" fails both rules.
 */
fun String.isValidInput(sectionState: EditValueSectionState): Boolean {
    if (isEmpty()) return true // allow editing empty value

    val matches = this.matches(digitsRegex)
    val value: Int = try {
        // Text that toInt cannot parse counts as -1.
        this.toInt()
    } catch (e: Exception) {
        -1
    }

    return (matches && value <= sectionState.maxValue / 10)
            || (value <= sectionState.maxValue
            && sectionState.minValue <= value
            && this.length <= 2)
}

fun isWithinRange(value: Int, sectionState: EditValueSectionState): Boolean {
    // Both bounds are inclusive, so with bounds 6 to 32 the values 6 and 32 pass and 33 does not.
    return value in sectionState.minValue..sectionState.maxValue
}

/**
 * Unlike isValidInput, this needs digits only and a value inside the inclusive bounds; for
 * example, with bounds 16 to 30, "15" fails and "16" passes.
 */
fun String.isValueInRange(sectionState: EditValueSectionState): Boolean {
    val matches = this.matches(digitsRegex)
    val value: Int = try {
        this.toInt()
    } catch (e: Exception) {
        -1
    }

    return (matches && value >= sectionState.minValue && value <= sectionState.maxValue)
}
