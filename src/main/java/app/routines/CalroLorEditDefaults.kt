/*
 * Holds the preconditioning limits and defaults and turns a car's PreconScenario and its rule into
 * the texts and editor states the preconditioning screens show. Nothing here keeps state.
 * PreconditioningViewModel calls these functions when it builds its screen state and when it opens
 * an editor. It also steps edited values using the same bounds and the duration step defined here.
 */
package app.routines

import app.charge.state.EditValueSectionState
import app.charge.state.TextResource
import io.dalvevio.android.R
import io.dalvevio.android.charge.rule.domain.PreconScenario
import io.dalvevio.android.charge.rule.model.CalroLorDB
import io.dalvevio.android.common.domain.EditValueSectionType
import io.dalvevio.android.common.viewmodel.ButtonState

/** Preconditioning bounds and defaults, and the texts each car scenario shows. */
object CalroLorEditDefaults {
    /**
     * Used whenever the rule, or its length in minutes, is null.
     */
    const val DEFAULT_PRECON_DURATION = 30
    /**
     * Duration editor bounds in minutes; the view model steps by DURATION_STEP, so values move 10,
     * 15, …, 60.
     */
    const val MIN_DURATION = 10
    const val MAX_DURATION = 60
    const val DURATION_STEP = 5
    /**
     * Used whenever the rule, or its temperature, is null.
     */
    const val DEFAULT_PRECON_TEMP = 21
    /**
     * Temperature editor bounds; the view model steps these by 1.
     */
    const val MIN_TEMP = 16
    const val MAX_TEMP = 28

    /** Cars that must be paired (or reconnected) first get a prompt. */
    fun pairingDialog(scenario: PreconScenario): PairingDialogState? = when (scenario) {
        // Both scenarios show the same prompt; every other scenario gives null, and no prompt is
        // shown.
        PreconScenario.NEEDS_PAIRING, PreconScenario.NEEDS_RECONNECTING -> PairingDialogState(
            title = TextResource(R.string.preconditioning_screen_pair_ev),
            text = TextResource(R.string.preconditioning_screen_pair_to_enable_precon),
        )
        else -> null
    }

    /**
     * Falls back to 30 when there is no rule or no stored length.
     */
    fun durationValueText(rule: CalroLorDB?): TextResource =
        TextResource(R.string.preconditioning_screen_duration_value, rule?.preconditionLengthMins ?: DEFAULT_PRECON_DURATION)

    /** Only cars whose temperature the app can set show one. */
    fun temperatureSummary(scenario: PreconScenario, rule: CalroLorDB?): TextResource? =
        if (scenario == PreconScenario.API_CAN_SET_TEMPERATURE) {
            // Falls back to 21 when there is no rule or no stored temperature.
            TextResource(R.string.preconditioning_screen_temperature, rule?.preconditionTemperature ?: DEFAULT_PRECON_TEMP)
        } else null

    /**
     * A title appears only when there is an info text, so both are null or both are set.
     */
    fun getScenarioTitle(scenario: PreconScenario): TextResource? =
        getScenarioInfoText(scenario)?.let { TextResource(R.string.preconditioning_screen_info_title) }

    /**
     * Only these two scenarios carry an info line; every other scenario gets none.
     */
    fun getScenarioInfoText(scenario: PreconScenario): TextResource? = when (scenario) {
        PreconScenario.NOT_PAIRED -> TextResource(R.string.preconditioning_screen_non_api_info_text)
        PreconScenario.API_CANNOT_SET_TEMPERATURE -> TextResource(R.string.preconditioning_screen_api_without_temperature_setting_info_text)
        else -> null
    }

    /**
     * The buttons are disabled at or beyond a bound: 60 disables increase and 10 disables
     * decrease. A value outside the range is still shown as it is.
     */
    fun durationEditState(duration: Int) = EditValueSectionState(
        editValueSectionType = EditValueSectionType.DURATION,
        sectionTitle = TextResource(R.string.preconditioning_screen_duration_label),
        value = "$duration",
        suffixResId = R.string.preconditioning_screen_duration_edit_suffix,
        minValue = MIN_DURATION,
        maxValue = MAX_DURATION,
        bottomText = TextResource(R.string.preconditioning_screen_duration_edit_explanatory_text),
        confirmButtonState = ButtonState.ENABLED,
        increaseButtonState = if (duration >= MAX_DURATION) ButtonState.DISABLED else ButtonState.ENABLED,
        decreaseButtonState = if (duration <= MIN_DURATION) ButtonState.DISABLED else ButtonState.ENABLED,
    )

    /**
     * Same rules as the duration editor: 28 disables increase and 16 disables decrease.
     */
    fun temperatureEditState(temperature: Int) = EditValueSectionState(
        editValueSectionType = EditValueSectionType.TEMPERATURE,
        sectionTitle = TextResource(R.string.preconditioning_screen_temperature_label),
        value = "$temperature",
        suffixResId = R.string.preconditioning_screen_temperature_edit_suffix,
        minValue = MIN_TEMP,
        maxValue = MAX_TEMP,
        bottomText = TextResource(R.string.preconditioning_screen_temperature_edit_explanatory_text),
        confirmButtonState = ButtonState.ENABLED,
        increaseButtonState = if (temperature >= MAX_TEMP) ButtonState.DISABLED else ButtonState.ENABLED,
        decreaseButtonState = if (temperature <= MIN_TEMP) ButtonState.DISABLED else ButtonState.ENABLED,
    )
}
