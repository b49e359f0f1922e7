/*
 * Holds a charging rule's settings and turns them into a CalroLorDB, and also works out what range
 * the target percentage gives for a given car model. In the conversion, most fields pass through
 * in order. A null id becomes an empty string, the settings list is copied into a new ArrayList,
 * and the preset string is mapped through SolarType.fromValue.
 */
package io.dalvevio.android.charge.rule.model

import io.dalvevio.android.car.model.CarModelDB
import io.dalvevio.android.charge.session.model.ChargeSettingDTO
import io.dalvevio.android.charge.solar.domain.SolarType
import io.dalvevio.android.util.DTO
import io.dalvevio.android.util.time.DayOfWeek

data class CalroLorDTO(
    val id: String?,
    val name: String?,
    val enabled: Boolean = true,
    val maxPwrW: Int?,
    val isMaxCharge: Boolean,
    val targetPercent: Float,
    var targetTime: Int,
    var repeatDow: List<DayOfWeek> = ArrayList(),
    var settings: List<ChargeSettingDTO>? = null,
    var preconditioningEnabled: Boolean = false,
    var preconditionLengthMins: Int? = null,
    var preconditionTemperature: Int? = null,
    var ruleNameDisplay: RuleNameDisplay? = null,
    var preset: String? = null,
): DTO{
    /**
     * Multiplies before dividing, so a rangeKm of 400 with targetPercent 80 gives 400 * 80 / 100 =
     * 320 km.
     */
    fun calculateTargetRange(carModel: CarModelDB):Float{
        return carModel.rangeKm * targetPercent / 100
    }

    /**
     * Null settings stay null, while a non-null list is copied, so later changes to this DTO's
     * list do not reach the result.
     */
    fun toCalroLorDB(): CalroLorDB{
        return CalroLorDB(
            id ?: "",
            name,
            enabled,
            maxPwrW,
            isMaxCharge,
            targetPercent,
            targetTime,
            repeatDow,
            settings?.let { ArrayList(it) },
            preconditioningEnabled,
            preconditionLengthMins,
            preconditionTemperature,
            ruleNameDisplay,
            SolarType.fromValue(preset)
        )
    }

    companion object
}
