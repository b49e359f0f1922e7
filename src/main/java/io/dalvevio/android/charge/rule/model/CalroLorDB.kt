/*
 * Holds a rule's target, schedule and preconditioning fields and turns them into a CalroLorDTO
 * through toDTO, which flattens preset to its value. Many fields are var, so toDTO reflects
 * whatever they hold when it is called.
 */
package io.dalvevio.android.charge.rule.model

import io.dalvevio.android.car.model.CarModelDB
import io.dalvevio.android.charge.session.model.ChargeSettingDTO
import io.dalvevio.android.charge.solar.domain.SolarType
import io.dalvevio.android.util.time.DayOfWeek
import app.util.map.CarInfoModel

/**
 * Only id, isMaxCharge, targetPercent, targetTime and preset have no default and must be given;
 * enabled starts true and repeatDow starts empty.
 */
data class CalroLorDB(
    val id: String,

    val name: String? = null,

    var enabled: Boolean = true,

    val maxPwrW: Int? = null,

    var isMaxCharge: Boolean,

    val targetPercent: Float,

    var targetTime: Int,

    var repeatDow: List<DayOfWeek> = ArrayList(),

    var settings: ArrayList<ChargeSettingDTO>? = null,

    var preconditioningEnabled: Boolean = false,

    var preconditionLengthMins: Int? = null,

    var preconditionTemperature: Int? = null,

    var ruleNameDisplay: RuleNameDisplay? = null,

    var preset: SolarType
) : CarInfoModel {
    /**
     * Treats targetPercent as 0 to 100, so a rangeKm of 400 at 80 percent gives 400 * 80 / 100 =
     * 320.
     */
    fun calculateTargetRange(carModel: CarModelDB): Float =
        carModel.rangeKm * targetPercent / 100

    override fun toDTO(): CalroLorDTO {
        // Arguments are positional, so their order must match the CalroLorDTO constructor;
        // preset is passed as its value.
        return CalroLorDTO(
            id,
            name,
            enabled,
            maxPwrW,
            isMaxCharge,
            targetPercent,
            targetTime,
            repeatDow,
            settings,
            preconditioningEnabled,
            preconditionLengthMins,
            preconditionTemperature,
            ruleNameDisplay,
            preset.value
        )
    }

    companion object
}
