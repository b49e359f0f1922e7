/*
 * Supplies composable lambdas for the update departure time screen. Two are empty, and one of
 * those is typed as a ColumnScope extension so it fits slots that require that receiver. A third
 * renders the screen with a fixed loaded state and no-op callbacks. The fourth reuses that third
 * lambda as the content of a full-size Surface, so any change to the sample state shows in both.
 */
package app.home.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.home.viewmodel.UpdateDepartureTimeLoadedState
import io.dalvevio.android.common.viewmodel.ButtonState

/**
 * Composable lambdas shared by the update departure time screen.
 */
object UpdateDepartureTimeComposables {

    /**
     * This lambda alone carries a ColumnScope receiver, and it draws nothing.
     */
    val departureLambda1: @Composable ColumnScope.() -> Unit = {
    }

    val departureLambda2 = @Composable {
    }

    val departureLambda3 = @Composable {
        // The initial time 14:30 equals currentReadyByTime and falls outside the 04:00 to 11:00
        // window, yet highlightValidTimeText is false and continue stays enabled.
        UpdateDepartureTimeScreen(
            state = UpdateDepartureTimeLoadedState(
                initialHour = 14,
                initialMinute = 30,
                highlightValidTimeText = false,
                validTimeStart = "04:00",
                validTimeEnd = "11:00",
                currentReadyByTime = "14:30",
                continueButtonState = ButtonState.ENABLED
            ),
            onDepartureTimeUpdated = { _, _ -> },
            onContinueClicked = {},
            onSnackbarDismissed = {}
        )
    }

    val departureLambda4 = @Composable {
        // fillMaxSize lets the Surface take all the space its parent allows, drawing its
        // background behind the screen.
        Surface(
            modifier = Modifier.fillMaxSize(),
            content = departureLambda3
        )
    }

}
