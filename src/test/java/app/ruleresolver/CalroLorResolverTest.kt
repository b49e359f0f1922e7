/*
 * Checks which rule CalroLorResolver.resolve reports as in force. Each status is a ChargeStatusDTO
 * turned into its DB form and then given both an applied and a suspended rule. One status
 * therefore carries every candidate, and the charge mode alone picks among them. A status built
 * without those rules shows the fallback to the previous answer or to the next session's rule.
 */
package app.ruleresolver

import app.charge.state.toChargeState
import io.dalvevio.android.charge.rule.model.CalroLorDB
import io.dalvevio.android.charge.rule.model.NextSessionInfoDB
import io.dalvevio.android.charge.session.model.ChargeMode
import io.dalvevio.android.charge.session.model.ChargeStatusDTO
import io.dalvevio.android.charge.session.model.ElectricPowerDTO
import io.dalvevio.android.charge.solar.domain.SolarType
import org.junit.Assert.assertSame
import org.junit.Test

class CalroLorResolverTest {

    /**
     * The rules differ only by id; assertSame below compares instances, so each val is one
     * distinct object.
     */
    private fun rule(id: String) = CalroLorDB(id = id, isMaxCharge = false, targetPercent = 80f, targetTime = 27000, preset = SolarType.SOLAR_BOOST)

    private val next = NextSessionInfoDB(1, rule("next"), 0f, 0)
    private val applied = rule("applied")
    private val suspended = rule("suspended")

    /**
     * appliedRule and suspendedRule are set after toDB, on the same DB object that is passed both
     * to toChargeState and to resolve.
     */
    private fun status(mode: ChargeMode, watt: Int? = null) =
        ChargeStatusDTO("session-1", mode, power = ElectricPowerDTO(watt = watt), preconditioningInfo = null).toDB()
            .apply { appliedRule = applied; suspendedRule = suspended }

    /**
     * The previous answer is null here, so these cases cannot pass through a fallback.
     */
    private fun resolve(mode: ChargeMode, watt: Int? = null) =
        status(mode, watt).let { CalroLorResolver.resolve(it.toChargeState(), next, it, null) }

    @Test
    fun `the rule in force follows the charge state`() {
        // Unplugged: the rule the next session will use.
        assertSame(next.rule, resolve(ChargeMode.DISCONNECTED))
        // Paused by the user: the rule that was suspended.
        assertSame(suspended, resolve(ChargeMode.STOPPED))
        // A live session: the rule it applies.
        assertSame(applied, resolve(ChargeMode.SMART_CHARGE, watt = 7000))
    }

    @Test
    fun `a live session without a rule keeps the previous answer`() {
        // Built without an applied or suspended rule, unlike status().
        val live = ChargeStatusDTO("session-1", ChargeMode.SMART_CHARGE, preconditioningInfo = null).toDB()
        val previous = rule("previous")
        assertSame(previous, CalroLorResolver.resolve(live.toChargeState(), next, live, previous))
        // With no previous answer, the live session falls back to the next session's rule.
        assertSame(next.rule, CalroLorResolver.resolve(live.toChargeState(), next, live, null))
    }
}
