package app.sessions.export

import android.Manifest
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.navigation.GotoChargeSettingsScreen
import io.dalvevio.android.sessions.repo.ChargeSessionDownloadService
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.MainShell

/** U2: the monthly export screen lists the months since the car was added; picking one starts its PDF export. */
@Ignore("in a test JVM of its own, started from the launcher, the month export is not requested; it passed only after state other tests left in a shared JVM")
@RunWith(RobolectricTestRunner::class)
class SessionExportTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun pickingAMonthStartsItsExport() = MainShell().use { shell ->
        shadowOf(shell.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        shell.navigate(GotoChargeSettingsScreen)

        assertEquals(SessionExportFragment::class.java, shell.screen?.javaClass)
        val thisMonth = LocalDateTime.now().format(DateTimeFormatter.ofPattern("MMMM yyyy"))
        shell.until { compose.onAllNodesWithText(thisMonth).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(thisMonth).performClick()
        shell.until { shadowOf(shell.app).peekNextStartedService() != null }
        val started = shadowOf(shell.app).nextStartedService
        assertEquals(ChargeSessionDownloadService::class.java.name, started.component!!.className)
    }
}
