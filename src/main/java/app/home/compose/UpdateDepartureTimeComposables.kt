package app.home.compose

import androidx.compose.foundation.layout.w_2
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.home.viewmodel.UpdateDepartureTimeLoadedState
import io.dalvevio.android.common.viewmodel.ButtonState
import p0.f_2

/**
 * Composable lambdas shared by the update departure time screen.
 */
object UpdateDepartureTimeComposables {

    val departureLambda1: @Composable f_2.() -> Unit = {
    }

    val departureLambda2 = @Composable {
    }

    val departureLambda3 = @Composable {
        // Fixed state with picker bounds 14 to 30 and nothing selected; every callback is empty.
        UpdateDepartureTimeScreen(
            state = UpdateDepartureTimeLoadedState(
                minPickerValue = 14,
                maxPickerValue = 30,
                hasSelected = false,
                minText = "04:00",
                maxText = "11:00",
                timeText = "14:30",
                buttonState = ButtonState.ENABLED
            ),
            onSelect = { _, _ -> },
            onSetUpdatePopup = {},
            onConfirmChange = {}
        )
    }

    val departureLambda4 = @Composable {
        // departureLambda3 must stay declared above this property, because object properties
        // initialize in order and reading it earlier would pass null.
        Surface(
            modifier = w_2.f(Modifier),
            content = departureLambda3
        )
    }

}
