package app.sessions.export

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.navigation.GotoChargeSettingsScreen
import io.dalvevio.android.home.ui.ownsSelectedCar
import io.dalvevio.android.sessions.repo.ChargeSessionDownloadService
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.MainShell

/** U2: the monthly export screen lists the months since the car was added; picking one starts its PDF export. */
@RunWith(RobolectricTestRunner::class)
class SessionExportTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun pickingAMonthStartsItsExport() = MainShell { ownsSelectedCar() }.use { shell ->
        // the app's start has stored the account's car (its last step asks for the legal documents)
        shell.until { shell.backend.requests.any { it.startsWith("GET /v1/app-pre-login/legal-documents?") } }

        shell.navigate(GotoChargeSettingsScreen)

        assertEquals(SessionExportFragment::class.java, shell.screen?.javaClass)
        // the screen asks for notifications and the user allows them
        val asked = shadowOf(shell.activity).lastRequestedPermission
        shadowOf(shell.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shell.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val thisMonth = LocalDateTime.now().format(DateTimeFormatter.ofPattern("MMMM yyyy"))
        shell.until { compose.onAllNodesWithText(thisMonth).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(thisMonth).performClick()
        // the app's own start may have started other services first
        shell.until { generateSequence { shadowOf(shell.app).nextStartedService }.any { it.component?.className == ChargeSessionDownloadService::class.java.name } }
        // the top bar's back arrow leaves the screen
        compose.onNodeWithContentDescription("Back").performClick()
        shell.until { shell.screen !is SessionExportFragment }
    }
}
