/*
 * Holds ready-made composable lambdas: two icon contents and four previews of EditValueDrawer.
 * Each preview builds a fixed EditValueSectionState and passes it to EditValueDrawer with no-op
 * callbacks, so edits and save taps change nothing on screen. The first preview takes its state
 * from the private helper at the end of the file; the other three build theirs inline. Nothing is
 * shared between the lambdas, and they can be used in any order.
 */
package app.ui.singletons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.charge.state.EditValueSectionState
import app.charge.state.TextResource
import io.dalvevio.android.R
import io.dalvevio.android.common.domain.EditValueSectionType
import io.dalvevio.android.common.viewmodel.ButtonState

/**
 * Because the lambdas are vals in an object, each one is created once, and every caller gets that
 * same instance rather than a new lambda.
 */
object EditValueDrawerSingletons {
    /**
     * The null contentDescription gives this icon no text of its own for accessibility services.
     * The tint is read from the current MaterialTheme, so it follows whatever color scheme is
     * active.
     */
    val iconButtonContent: @Composable (() -> Unit) = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }

    /**
     * Uses the same onSurface tint as the add icon so the two match, but its image comes from a
     * drawable resource rather than the Icons set.
     */
    val removeIconContent: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(id = R.drawable.remove),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }

    /**
     * The helper sets only the section, title, value, suffix and bounds, so every other field
     * takes the state class's own value.
     */
    val drawerPreviewContent: @Composable () -> Unit = {
        EditValueDrawer(
            uiState = previewEditValueSectionState(),
            onValueChanged = {},
            onSaveRequested = {},
        )
    }

    /**
     * Sample value "15" lies within the bounds 0 to 60.
     */
    val durationDrawerPreviewContent: @Composable () -> Unit = {
        EditValueDrawer(
            uiState = EditValueSectionState(
                section = EditValueSectionType.DURATION,
                title = TextResource.Id(
                    id = R.string.preconditioning_screen_duration_label,
                ),
                currentValue = "15",
                suffix = R.string.preconditioning_screen_duration_edit_suffix,
                minimumValue = 0,
                maximumValue = 60,
                explanatoryText = TextResource.Id(
                    id = R.string.preconditioning_screen_duration_edit_explanatory_text,
                ),
                saveButtonState = ButtonState.ENABLED,
            ),
            onValueChanged = {},
            onSaveRequested = {},
        )
    }

    /**
     * Sample value "22" lies within the bounds 16 to 27.
     */
    val temperatureDrawerPreviewContent: @Composable () -> Unit = {
        EditValueDrawer(
            uiState = EditValueSectionState(
                section = EditValueSectionType.TEMPERATURE,
                title = TextResource.Id(
                    id = R.string.preconditioning_screen_temperature_label,
                ),
                currentValue = "22",
                suffix = R.string.preconditioning_screen_temperature_edit_suffix,
                minimumValue = 16,
                maximumValue = 27,
                explanatoryText = TextResource.Id(
                    id = R.string.preconditioning_screen_temperature_edit_explanatory_text,
                ),
                saveButtonState = ButtonState.ENABLED,
            ),
            onValueChanged = {},
            onSaveRequested = {},
        )
    }

    /**
     * This is the only preview that sets additionalInformation and isSignedChargeRelevant. Its
     * extra text resource gets "4.4" as a format argument, and the sample value "22" lies within
     * the bounds 6 to 32.
     */
    val maxAmpsDrawerPreviewContent: @Composable () -> Unit = {
        EditValueDrawer(
            uiState = EditValueSectionState(
                section = EditValueSectionType.AMPS,
                title = TextResource.Id(
                    id = R.string.home_screen_max_amps_drawer_title,
                ),
                currentValue = "22",
                suffix = R.string.home_screen_max_amps_drawer_suffix,
                additionalInformation = TextResource.Id(
                    id = R.string.ev_charge_power_value,
                    "4.4",
                ),
                minimumValue = 6,
                maximumValue = 32,
                explanatoryText = TextResource.Id(
                    id = R.string.home_screen_max_amps_drawer_explanatory_text,
                ),
                isSignedChargeRelevant = true,
                saveButtonState = ButtonState.ENABLED,
            ),
            onValueChanged = {},
            onSaveRequested = {},
        )
    }
}

/** The sample the first preview shows: the max-amps drawer at 22 A. */
private fun previewEditValueSectionState() = EditValueSectionState(
    section = EditValueSectionType.AMPS,
    title = TextResource(R.string.home_screen_max_amps_drawer_title),
    currentValue = "22",
    suffix = R.string.home_screen_max_amps_drawer_suffix,
    minimumValue = 6,
    maximumValue = 32,
)
