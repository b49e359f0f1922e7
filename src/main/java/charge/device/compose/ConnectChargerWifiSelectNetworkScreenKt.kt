/*
 * Shows the screen where the user picks a Wi-Fi network for their charger. The outer screen
 * composable wraps everything in a drawer-and-snackbar scaffold. Until the state is the loaded
 * variant it shows a loading indicator. After that, the content composable shows a scrollable
 * column of headings, then either the network rows or an empty-list message, with a clickable text
 * link pinned to the bottom. Taps are not handled here: the selected network id and the link tap
 * are passed up through callbacks. The only state held here is the scroll position. A small helper
 * chooses between two call-to-action string resources based on a flag.
 */
package charge.device.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.charge.state.TextResource
import app.charge.state.stringFromUiText as resolveTextResource
import app.telnotra.NetworkScreenState
import app.telnotra.SelectNetworkLoadedScreenState
import app.ui.singletons.LoadingIndicator
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.Tile
import app.ui.singletons.batteryBrush as cardBackgroundColor
import app.ui.singletons.getScreenState as rememberScreenWithDrawerAndSnackbarState
import app.ui.singletons.backgroundBrush as screenBackgroundColor
import io.dalvevio.android.R

@Composable
fun ConnectChargerToWifiSelectNetworkScreenContent(
    state: SelectNetworkLoadedScreenState,
    modifier: Modifier,
    onCantSeeMyNetwork: () -> Unit,
    onNetworkSelected: (networkid: String) -> Unit
) {
    // ConstraintLayout lets the scrolling column stretch exactly from the top of the screen to the
    // bottom link, so a long list never pushes the link off screen.
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .background(screenBackgroundColor)
    ) {
        // The content reference is given to the scrolling column and the cantSeeMyNetwork
        // reference to the bottom link, so each can anchor to the other.
        val (cantSeeMyNetwork, content) = createRefs()
        // The scrollable content takes the space above the "can't see my network" link.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
                .verticalScroll(rememberScrollState())
                .constrainAs(content) {
                    // fillToConstraints sets the column's height to the span between its top and
                    // bottom links. Without it, the column takes its content height, and the
                    // verticalScroll would have no limited height to scroll within.
                    height = Dimension.fillToConstraints
                    top.linkTo(parent.top)
                    bottom.linkTo(cantSeeMyNetwork.top)
                }
        ) {
            Spacer(Modifier.height(21.dp))
            Text(
                text = stringResource(R.string.wifi_screens_title_connect_your_charger_wifi),
                color = Color.White,
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.wifi_networks_screen_text_1),
                color = Color.White,
                style = MaterialTheme.typography.headlineSmall
            )
            Spacer(Modifier.height(20.dp))

            // An empty list shows a centred message card instead of an empty Tile.
            if (state.networkList.isNotEmpty()) {
                Tile {
                    // withIndex supplies each row's position, which the divider check below needs.
                    for (network in state.networkList.withIndex()) {
                        WifiNetworkRow(
                            networkId = network.value.networkId,
                            signalLevel = network.value.bars,
                            onNetworkSelected = onNetworkSelected
                        )
                        // Dividers go only between rows. For example, with 3 networks, dividers
                        // follow indices 0 and 1 but not index 2.
                        if (network.index != state.networkList.size - 1) {
                            HorizontalDivider(
                                modifier = Modifier
                                    .height(0.5.dp)
                                    .padding(horizontal = 16.dp),
                                color = Color.Gray
                            )
                        }
                    }
                }
            } else {
                Text(
                    text = stringResource(R.string.wifi_networks_screen_no_networks_text),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(MaterialTheme.shapes.medium)
                        .background(cardBackgroundColor())
                        .padding(
                            horizontal = 20.dp,
                            vertical = 18.dp
                        ),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
            }

            Spacer(Modifier.height(22.dp))
            Text(
                text = stringResource(R.string.wifi_networks_screen_text_2),
                modifier = Modifier
                    .padding(horizontal = 18.dp),
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(16.dp))
        }
        // This clickable text acts as the bottom button. Its label comes from the state's
        // TextResource rather than a fixed string.
        Text(
            text = resolveTextResource(state.mainButtonCTAText),
            modifier = Modifier
                .padding(
                    start = 18.dp,
                    top = 16.dp,
                    end = 18.dp,
                    bottom = 16.dp
                )
                .fillMaxWidth()
                .clickable {
                    onCantSeeMyNetwork()
                }
                .constrainAs(cantSeeMyNetwork) {
                    // Only the bottom edge is constrained. The column's bottom link to this text's
                    // top sets where the scroll area ends.
                    bottom.linkTo(parent.bottom)
                },
            color = MaterialTheme.colorScheme.primary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

@Composable
fun ConnectChargerWifiSelectNetworkScreen(
    state: NetworkScreenState,
    onBottomSheetClosed: () -> Unit,
    onBack: () -> Unit,
    onCantSeeMyNetwork: () -> Unit,
    onNetworkSelected: (networkid: String) -> Unit
) {
    // The scaffold's coroutine scope, sheet state and snackbar host state are remembered once and
    // passed to ScreenWithDrawerAndSnackbar in this order.
    val (scope, sheetState, snackbarHostState) = rememberScreenWithDrawerAndSnackbarState()
    ScreenWithDrawerAndSnackbar(
        scope,
        sheetState,
        snackbarHostState,
        onBack,
        onBottomSheetClosed,
        {},
        {
            // Any NetworkScreenState other than SelectNetworkLoadedScreenState falls to the
            // loading indicator. In both branches, the scaffold's padding is applied so the
            // content avoids its bars.
            if (state is SelectNetworkLoadedScreenState) {
                ConnectChargerToWifiSelectNetworkScreenContent(
                    state = state,
                    modifier = Modifier.padding(it),
                    onCantSeeMyNetwork = onCantSeeMyNetwork,
                    onNetworkSelected = onNetworkSelected
                )
            } else {
                LoadingIndicator(
                    modifier = Modifier.padding(it)
                )
            }
        }
    )
}

/**
 * This public entry point delegates to the private builder below.
 */
fun buttonLabel(autoDetected: Boolean): TextResource = buttonLabelResource(autoDetected)

private fun buttonLabelResource(autoDetected: Boolean): TextResource = TextResource(
    if (autoDetected) {
        // When autoDetected is true the first CTA string is used, and when it is false the second
        // one is used.
        R.string.wifi_networks_screen_cta
    } else {
        R.string.wifi_networks_screen_cta_2
    }
)
