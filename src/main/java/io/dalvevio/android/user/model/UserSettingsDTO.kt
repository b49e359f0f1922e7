/*
 * Holds a user's settings, defaulting country to GB and currency to GBP, and turns two raw config
 * strings into typed values: a mandatory-rules flag and a config type.
 */
package io.dalvevio.android.user.model

import io.dalvevio.android.charge.session.model.ChargeSettingDTO
import io.dalvevio.android.setting.model.UnitSystem
import io.dalvevio.android.util.DTO

/**
 * User settings
 */
data class UserSettingsDTO(
    var pushNotificationsEnabled: Boolean,
    var greenChargeEnabled: Boolean,
    var batteryOptimizationEnabled: Boolean,
    var electricityTariffOptimizationEnabled: Boolean,
    var unitSystem: UnitSystem,
    var countryCode: String = "GB",
    var currencyCode: String = "GBP",
    var chargeSettings: List<ChargeSettingDTO>?,
    private val calroLorConfigType: String?,
    private val calroLorConfigTypeOverride: String?
) : DTO {
    /**
     * Reads only the override string; anything but exactly "CHARGE_RULES_MANDATORY", null
     * included, gives false.
     */
    val chargeRulesAreMandatory: Boolean
        get() = calroLorConfigTypeOverride == "CHARGE_RULES_MANDATORY"

    /**
     * Matches the raw string exactly and case-sensitively, so "charge_rules_settable" still yields
     * NONE.
     */
    val configTypeEnum: CalroLorConfigType
        get() {
            if (calroLorConfigType == null) {
                return CalroLorConfigType.NONE
            } else if (calroLorConfigType == "CHARGE_RULES_SETTABLE") {
                return CalroLorConfigType.CHARGE_RULES_SETTABLE
            }
            // Unrecognised strings fall through to NONE rather than failing.
            return CalroLorConfigType.NONE
        }
}
