/*
 * Draws the home screen's charging block as a full-width, centred column around
 * CurrentChargeSection. An approve-plug-in button is laid over it whenever
 * approvePlugInButtonState is not ABSENT. The caller handles clicks through
 * onApprovePlugInSelected, and this composable holds no state of its own.
 */
package app.home.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.charge.ChargingUIState as ChargingUiState
import app.support.thenIf
import app.ui.singletons.LoadingAnimation
import app.ui.theme.AppColors
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.RemovableButtonState

@Composable
fun ChargingSection(
    state: ChargingUiState,
    onApprovePlugInSelected: () -> Unit,
    modifier: Modifier = Modifier
) {
    // When greyOutAndDisable is set, the charge display is drawn at 40% opacity. Only
    // CurrentChargeSection gets this alpha, so the button on top stays fully opaque.
    val alpha = if (state.greyOutAndDisable) 0.4f else 1f

    // The two thenIf calls take opposite conditions on horseshoeNotPurpleMesh, one with 28.dp and
    // the other with 14.dp of top padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .thenIf(state.horseshoeNotPurpleMesh) { padding(top = 28.dp) }
            .thenIf(!state.horseshoeNotPurpleMesh) { padding(top = 14.dp) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Box stacks its children, so the button is drawn over the charge display rather than
        // below it, and align(Alignment.Center) needs this BoxScope.
        Box {
            CurrentChargeSection(state = state, modifier = Modifier.alpha(alpha))
            if (state.approvePlugInButtonState != RemovableButtonState.ABSENT) {
                val textStyle =
                    MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold)
                // Padding comes before fillMaxWidth, so in a 400.dp box the 18.dp side padding
                // leaves 364.dp, of which the button fills 273.dp.
                Button(
                    onClick = onApprovePlugInSelected,
                    modifier = Modifier
                        .padding(horizontal = 18.dp, vertical = 8.dp)
                        .align(Alignment.Center)
                        .fillMaxWidth(0.75f)
                        .heightIn(min = 48.dp),
                    shape = MaterialTheme.shapes.small
                ) {
                    // While BUSY, LoadingAnimation takes the place of the icon and label but the
                    // button stays on screen with the same onClick.
                    if (state.approvePlugInButtonState == RemovableButtonState.BUSY) {
                        LoadingAnimation(color = AppColors.darkContent())
                    } else {
                        Row {
                            Icon(
                                painter = painterResource(R.drawable.approve),
                                contentDescription = null,
                                modifier = Modifier.padding(end = 10.dp),
                                tint = AppColors.darkContent()
                            )
                            Text(
                                text = stringResource(R.string.home_screen_approve_plugin),
                                color = AppColors.approveButtonText(),
                                style = textStyle
                            )
                        }
                    }
                }
            }
        }
    }
}
