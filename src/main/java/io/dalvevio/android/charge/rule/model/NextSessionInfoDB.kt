/*
 * Stores the next session's rule, the range and energy it adds, and its optional peak periods,
 * under the constant table name.
 */
package io.dalvevio.android.charge.rule.model

import app.util.map.CarInfoModel

data class NextSessionInfoDB(
    val id: Long,
    val rule: CalroLorDB,
    val incrementRangeKm: Float,
    val incrementEnergyWh: Int,
    val peakPeriods: ArrayList<PeakPeriodDTO>? = null
): CarInfoModel{
    companion object {
        const val NEXT_SESSION_INFO_TABLE_NAME = "next_session_info"
    }
}
