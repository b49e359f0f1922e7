/*
 * Builds a Compose screen that shows help text about a Wi-Fi network problem and a button to try
 * again. The screen function places the content inside the shared drawer-and-snackbar scaffold.
 * The scaffold's close action calls onBackSelected, and the button calls onTryAgain. The
 * showExtraInstructions flag adds a second section below the first. No state is kept here apart
 * from the remembered scroll position.
 */
package charge.device.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.charge.state.TextResource
import app.ui.singletons.DarkButton
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.TopBarWithClose
import app.ui.singletons.getScreenState
import app.ui.theme.AppColors
import io.dalvevio.android.R

@Composable
internal fun ConnectChargerWifiSelectNetworkIssueScreen(
    showExtraInstructions: Boolean,
    onBackSelected: () -> Unit,
    onTryAgain: () -> Unit
) {
    // The scope, drawer state and top bar colours from getScreenState are passed unchanged to the
    // scaffold below.
    val (scope, drawerState, topBarColors) = getScreenState()
    // The empty lambdas give the scaffold no top bar actions, no debug menu actions and no
    // snackbar callbacks. Only the drawer, the content and the close navigation are filled in.
    ScreenWithDrawerAndSnackbar(
        scope = scope,
        drawerState = drawerState,
        topBarColors = topBarColors,
        topBarActions = {},
        debugMenuActionProvider = {},
        drawerContent = WifiIssueComposables.drawerScreenLambda,
        screenContent = { padding ->
            ConnectChargerWifiSelectNetworkIssueScreenContent(
                showExtraInstructions = showExtraInstructions,
                onTryAgain = onTryAgain,
                modifier = Modifier
                    .padding(padding)
                    .padding(18.dp)
            )
        },
        snackbarCallbacks = {},
        navigation = { TopBarWithClose(null, onClose = onBackSelected) },
    )
}

/**
 * This takes the modifier separately so the caller can apply the scaffold padding plus the 18.dp
 * inset. It can also be rendered on its own with the default Modifier.
 */
@Composable
internal fun ConnectChargerWifiSelectNetworkIssueScreenContent(
    showExtraInstructions: Boolean,
    onTryAgain: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.fillMaxSize()) {
        // weight(1f) makes this scrolling column take all the height the button and spacer leave
        // free. Long text then scrolls while the button stays pinned at the bottom instead of
        // being pushed off screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(state = rememberScrollState())
                .weight(1f)
        ) {
            Text(
                text = stringResource(R.string.wifi_networks_screen_drawer_title),
                color = Color.Black,
                style = MaterialTheme.typography.headlineSmall,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.wifi_networks_screen_drawer_text),
                color = Color.Black,
                style = MaterialTheme.typography.bodyLarge,
            )
            // When the flag is false, only the first title and text appear, and the divider is
            // left out as well.
            if (showExtraInstructions) {
                Spacer(modifier = Modifier.height(20.dp))
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = AppColors.divider()
                )
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.wifi_networks_screen_drawer_title_2),
                    color = Color.Black,
                    style = MaterialTheme.typography.headlineSmall,
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.wifi_networks_screen_drawer_text_2),
                    color = Color.Black,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
        // This gap sits outside the scrolling column, so it and the button are always visible.
        Spacer(modifier = Modifier.height(31.dp))
        DarkButton(
            buttonText = TextResource(R.string.action_try_again),
            onClick = onTryAgain,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
