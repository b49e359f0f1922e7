package app.ruleresolver

import app.charge.state.CalroLorMax
import app.charge.state.Outcome
import app.charge.state.PausedStatus
import app.charge.state.UnpluggedStatus
import app.charge2.ChargeStatus
import io.dalvevio.android.charge.rule.model.CalroLorDB
import io.dalvevio.android.charge.rule.model.NextSessionInfoDB

/**
 * The charge rule in force: the next session's rule while unplugged, the suspended rule while
 * paused, else the rule the live session applies; the previous answer stands in while the session
 * carries none.
 */
object CalroLorResolver {
    fun resolve(state: Outcome, nextSession: NextSessionInfoDB, status: ChargeStatus, previous: CalroLorDB?): CalroLorDB =
        when (state) {
            UnpluggedStatus -> nextSession.rule
            PausedStatus, CalroLorMax -> status.suspendedRule ?: previous ?: nextSession.rule
            else -> status.appliedRule ?: previous ?: nextSession.rule
        }

    fun resolveCalroLor(state: Outcome, nextSession: NextSessionInfoDB, status: ChargeStatus, previous: CalroLorDB?) =
        resolve(state, nextSession, status, previous)
}
