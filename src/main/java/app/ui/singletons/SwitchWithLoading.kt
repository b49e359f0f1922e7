/*
 * Draws a Material switch whose checked position and thumb spinner both come from a SwitchState,
 * so a pending toggle already shows its target position while a progress indicator spins. The two
 * variants differ only in their callback: the first passes on the new Boolean, the list variant
 * reports its item id.
 */
package app.ui.singletons

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.switchColors
import io.dalvevio.android.common.viewmodel.SwitchState

@Composable
fun SwitchWithLoading(
    state: SwitchState,
    onSwitched: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // LOADING_ON counts as checked and any other state renders unchecked, so the thumb moves
    // before loading finishes.
    val checked = state == SwitchState.ON || state == SwitchState.LOADING_ON

    Switch(
        checked = checked,
        onCheckedChange = onSwitched,
        modifier = modifier,
        enabled = enabled,
        colors = switchColors(),
        thumbContent = {
            if (state == SwitchState.LOADING_ON || state == SwitchState.LOADING_OFF) {
                // The spinner is sized to SwitchDefaults.IconSize so it fits inside the thumb.
                CircularProgressIndicator(
                    modifier = Modifier.size(SwitchDefaults.IconSize)
                )
            }
        }
    )
}

@Composable
fun SwitchWithLoadingInList(
    state: SwitchState,
    itemId: String,
    onSwitched: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val checked = state == SwitchState.ON || state == SwitchState.LOADING_ON

    // The callback drops the new Boolean and passes only itemId, so the caller must work out the
    // new value from its own state.
    Switch(
        checked = checked,
        onCheckedChange = { onSwitched(itemId) },
        modifier = modifier,
        enabled = enabled,
        colors = switchColors(),
        thumbContent = {
            if (state == SwitchState.LOADING_ON || state == SwitchState.LOADING_OFF) {
                CircularProgressIndicator(
                    modifier = Modifier.size(SwitchDefaults.IconSize)
                )
            }
        }
    )
}
