package io.dalvevio.android.home.ui

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import io.dalvevio.android.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BackendStandIn.Companion.obj
import testing.MainShell

/** H2: with the user signed in and the app in the foreground, a status the backend pushes on the charge-status socket shows on the home screen. */
@RunWith(RobolectricTestRunner::class)
class LiveStatusJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aPushedStatusShowsWithoutARefresh() = MainShell().use { shell ->
        shell.backend.ownsSelectedCar()
        val unplugged = shell.app.getString(R.string.vehicle_management_soc_status_unplugged)
        shell.until { compose.onAllNodes(hasText(unplugged)).fetchSemanticsNodes().isNotEmpty() }
        // the charger starts charging; the socket, open since the first start, brings it sooner than the 30 s poll
        synchronized(shell.backend) {
            shell.backend.session.addProperty("mode", "SMART_CHARGE")
            shell.backend.session.add("power", obj("watt" to 7400))
            shell.backend.pushStatus()
        }

        val charging = shell.app.getString(R.string.home_screen_charge_tile_header_charging_at, "7.4")
        shell.until { compose.onAllNodes(hasText(charging)).fetchSemanticsNodes().isNotEmpty() }
    }
}
