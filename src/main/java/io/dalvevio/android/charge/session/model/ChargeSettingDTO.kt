/*
 * One setting of a given SettingType, with an enabled flag, an optional number and two optional
 * strings.
 */
package io.dalvevio.android.charge.session.model

import io.dalvevio.android.charge.pricing.SettingType
import io.dalvevio.android.util.DTO

data class ChargeSettingDTO(
    val enabled: Boolean,
    val value: Double?,
    val svalue1: String?,
    val svalue2: String?,
    val type: SettingType
) : DTO
