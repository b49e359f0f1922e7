/*
 * Maps a ChargeStatusDTO through toDB and toChargeState and checks that each charge mode gives the
 * expected state object. assertSame means these states are single shared instances, not equal
 * copies.
 */
package app.charge.state

import io.dalvevio.android.charge.session.model.ChargeMode
import io.dalvevio.android.charge.session.model.ChargeStatusDTO
import io.dalvevio.android.charge.session.model.ElectricPowerDTO
import org.junit.Assert.assertSame
import org.junit.Test

class ChargeStatesTest {

    /**
     * Only the mode and power vary; the session id is fixed, preconditioning info is null, and
     * watt stays null where the case does not depend on it.
     */
    private fun status(mode: ChargeMode, watt: Int? = null) =
        ChargeStatusDTO("session-1", mode, power = ElectricPowerDTO(watt = watt), preconditioningInfo = null).toDB()

    @Test
    fun `each charge mode maps to the state the home screen shows`() {
        assertSame(Calculating, status(ChargeMode.RETRIEVING_SOC).toChargeState())
        assertSame(PausedStatus, status(ChargeMode.STOPPED).toChargeState())
        assertSame(CalroLorFixed, status(ChargeMode.MAX_CHARGE).toChargeState())
        assertSame(UnpluggedStatus, status(ChargeMode.DISCONNECTED).toChargeState())
        assertSame(ActiveSessionState, status(ChargeMode.PENDING_APPROVAL).toChargeState())
        // Smart charging is "charging" only while power flows; with no slots left the schedule is complete.
        assertSame(Charging, status(ChargeMode.SMART_CHARGE, watt = 7000).toChargeState())
        assertSame(ScheduleCompleteStatus, status(ChargeMode.SMART_CHARGE, watt = 0).toChargeState())
    }
}
