/*
 * Draws the profile setup screen from a ProfileScreenState and keeps no state of its own. A
 * full-size box painted with batteryBrush holds a Scaffold, whose body is filled by
 * ProfileSetupScreenContent only when the state is ProfileSetupScreenLoaded. That content stacks a
 * centred header, one RequiredInfoRow per entry of requiredUserInfoStates with dividers between
 * them, and a PrimaryStatefulButton at the bottom. The button's look comes from
 * getStartedButtonState, and a tap calls onGetStarted.
 */
package setup.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.charge.state.asString
import app.ui.singletons.PrimaryStatefulButton
import app.ui.singletons.batteryBrush
import app.ui.theme.AppColors
import io.dalvevio.android.R
import setup.viewmodel.ProfileScreenState
import setup.viewmodel.ProfileSetupScreenLoaded

@Composable
fun ProfileSetupScreen(screenState: ProfileScreenState, onGetStarted: () -> Unit) {
    // The brush is drawn by this outer Box across the whole screen, with the Scaffold laid on top
    // of it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(brush = batteryBrush()),
    ) {
        // The content lambda is picked anew on each recomposition, so the screen switches to the
        // full body as soon as a loaded state arrives; for any other state the empty lambda gives
        // the Scaffold no body.
        Scaffold(
            // Only the loaded state has content to show.
            content = if (screenState is ProfileSetupScreenLoaded) {
                { padding ->
                    ProfileSetupScreenContent(Modifier.padding(padding), screenState, onGetStarted)
                }
            } else {
                { }
            }
        )
    }
}

/**
 * The modifier already carries the Scaffold's inner padding, so it is applied only to the
 * outermost column here.
 */
@Composable
internal fun ProfileSetupScreenContent(
    modifier: Modifier,
    screenState: ProfileSetupScreenLoaded,
    onGetStarted: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
    ) {
        // weight(1f) lets this column take all the height the button leaves free, which keeps the
        // button pinned to the bottom instead of directly under the last row.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null contentDescription marks the image as decorative, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(R.drawable.ic_ohme_setting),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 31.dp)
                )
                Text(
                    text = screenState.welcomeMessage.asString(),
                    modifier = Modifier
                        .padding(top = 16.dp),
                    color = Color.White,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                )
                // The 68dp bottom padding is the gap between the header and the first
                // required-info row.
                Text(
                    text = stringResource(R.string.profile_setup_complete_profile),
                    modifier = Modifier
                        .padding(start = 40.dp, top = 16.dp, end = 40.dp, bottom = 68.dp),
                    color = Color.White,
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center
                )
            }
            // With three entries, rows are drawn for indices 0, 1 and 2, and dividers only after 0
            // and 1, since 2 is not below size - 1. An empty list draws no rows and no dividers.
            screenState.requiredUserInfoStates.forEachIndexed { index, info ->
                RequiredInfoRow(
                    modifier = Modifier.padding(horizontal = 38.dp, vertical = 12.dp),
                    icon = info.requireInfoIcon, 
                    rowText = info.requiredInfoText
                )

                if (index < screenState.requiredUserInfoStates.size - 1) {
                    // The 38dp horizontal padding insets the divider to line up with the rows' own
                    // 38dp padding.
                    HorizontalDivider(
                        modifier = Modifier
                            .height(1.dp)
                            .padding(horizontal = 38.dp),
                        color = AppColors.divider
                    )
                }
            }
        }
        // buttonText is a string resource id, not resolved text.
        PrimaryStatefulButton(
            buttonText = R.string.profile_setup_get_started,
            state = screenState.getStartedButtonState,
            onCta = onGetStarted,
            modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 30.dp),
        )
    }
}
