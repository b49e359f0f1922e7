package app.routines

import android.content.Context
import app.charge.state.TextResource
import io.dalvevio.android.R
import io.dalvevio.android.charge.rule.domain.PreconScenario
import io.dalvevio.android.charge.rule.model.CalroLorDB

/** The temperature shown on a routine tile: only for cars whose temperature the app can set. */
object PreconScenarioText {
    fun scenarioText(scenario: PreconScenario, rule: CalroLorDB): TextResource? =
        if (scenario == PreconScenario.API_CAN_SET_TEMPERATURE && rule.preconditioningEnabled) {
            rule.preconditionTemperature?.let { TextResource(R.string.preconditioning_screen_temperature, it) }
        } else null
}

/** The days a routine repeats on, Monday first, e.g. "Mo, We, Fr". */
fun scheduleText(item: RoutinesViewModel.RoutineTileItem, context: Context): String =
    item.chargeDaysOfWeek.sortedBy { it.ordinal }.joinToString(", ") { it.getDisplayName(true) }
