/*
 * Keeps composable lambdas in singleton objects, so each is created once and the same instance is
 * handed out wherever it is used. Two of them draw delete icons. One shows the
 * missing-required-fields error as content of an AnimatedVisibility block. One renders
 * EditRoutineScreen with fixed sample state and empty callbacks.
 */
package rule.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.charge.state.AppTheme
import app.charge.state.TextResource
import app.routines.EditRoutineFormState
import app.routines.EditRoutineScreenState
import app.routines.EditRoutineTopBarState
import app.routines.PreconditioningState
import app.time.weekdays
import app.ui.theme.deleteIconColor
import app.ui.theme.errorMessageColor
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.common.viewmodel.SwitchState

internal object EditRoutineSingletons {
    /**
     * Material Delete vector with a null content description, so accessibility services skip it;
     * with no tint given, it takes the surrounding content colour.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(Icons.Filled.Delete, contentDescription = null)
    }

    /**
     * Uses the ic_delete drawable instead of the Material vector and tints it deleteIconColor
     * instead of the surrounding content colour. The 12 dp end padding keeps it clear of whatever
     * follows in the row.
     */
    val lambda2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_delete),
            contentDescription = null,
            modifier = Modifier.padding(end = 12.dp),
            tint = deleteIconColor,
        )
    }

    /**
     * Its AnimatedVisibilityScope receiver makes this the content of an AnimatedVisibility block,
     * so the error text enters and leaves with that block's animation. The 16 dp top padding
     * separates it from the content above, and the text is drawn in errorMessageColor with the
     * labelLarge style.
     */
    val lambda3: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(R.string.missing_required_fields_full_screen_error_message),
            modifier = Modifier.padding(top = 16.dp),
            color = errorMessageColor,
            style = MaterialTheme.typography.labelLarge,
        )
    }

    // Edit screen filled with sample data and no-op callbacks
    val lambda4: @Composable () -> Unit = {
        EditRoutineScreen(
            EditRoutineScreenState(
                EditRoutineTopBarState(R.string.charge_rule_edit_screen_title_edit, true),
                EditRoutineFormState(
                    "School Run",
                    false,
                    weekdays,
                    true,
                    TextResource(R.string.home_screen_charge_target_label_with_soc),
                    TextResource(R.string.charge_rule_percentage_indicator_desc_api, 80),
                    true,
                    "8:00 AM",
                    true
                ),
                null,
                PreconditioningState(
                    SwitchState.OFF,
                    TextResource(R.string.preconditioning_screen_info_title),
                    TextResource(R.string.preconditioning_screen_non_api_info_text),
                    TextResource(R.string.empty),
                    null
                ),
                ButtonState.ENABLED,
                appTheme = AppTheme
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            { _, _ -> },
            { _, _ -> },
            {},
            {}
        )
    }
}
