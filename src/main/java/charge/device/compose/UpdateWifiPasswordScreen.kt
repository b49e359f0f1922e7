/*
 * Composables for a screen that shows which Wi-Fi network the charger is on and offers two
 * actions: updating that network's password or connecting to another network.
 * UpdateWifiPasswordScreen supplies the gradient background, the top bar with its back action and
 * the Scaffold. It then hands the SSID, the callbacks and a fixed button label to
 * UpdateWifiPasswordScreenContent. The content holds no state of its own beyond its scroll
 * position and forwards every user action to the caller's lambdas, so navigation and the password
 * change happen elsewhere.
 */
package charge.device.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import app.charge.state.TextResource
import app.ui.singletons.DarkButton
import app.ui.singletons.Tile
import app.ui.singletons.batteryBrush
import app.ui.singletons.TopBarWithBack as ohmeTopBarWithBack
import io.dalvevio.android.R

/**
 * onBack goes to the top bar, updateWifiPassword to the tappable text and onCTA to the bottom
 * button.
 */
@Composable
fun UpdateWifiPasswordScreen(wifiSsid: String, onBack: () -> Unit, updateWifiPassword: () -> Unit, onCTA: () -> Unit){
    Box(modifier = Modifier
        .fillMaxSize()
        .background(batteryBrush()),
        contentAlignment = Alignment.TopStart){
        // The Scaffold's content padding is passed down as the content modifier so the column
        // starts below the top bar. The button label is fixed here to the
        // connect-to-another-network string, although the content composable accepts any string
        // resource id.
        Scaffold(topBar = {
            ohmeTopBarWithBack(null, onBack = onBack) },
            content = {
                UpdateWifiPasswordScreenContent(
                    wifiSsid = wifiSsid,
                    modifier = Modifier.padding(it),
                    updateWifiPassword = updateWifiPassword,
                    ctaTextRes = R.string.wifi_connect_to_another_network,
                    onCTA = onCTA
                )
            }
        )
    }
}

/**
 * Lays out a heading, a tile with the current network and the update link, then the call-to-action
 * button. ctaTextRes must be a string resource id because it is wrapped in TextResource.
 */
@Composable
fun UpdateWifiPasswordScreenContent(wifiSsid: String, modifier: Modifier, updateWifiPassword: () -> Unit, ctaTextRes: Int, onCTA: () -> Unit ){
    // The outer column scrolls vertically, so the whole layout stays reachable when it is taller
    // than the screen.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .padding(horizontal = 18.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.Start
    ) {
        Spacer(Modifier.height(31.dp))
        // Groups the heading and the tile. A weight with fill = false caps this group at its share
        // of the height without forcing it to take that space.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f, fill = false),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
            horizontalAlignment = androidx.compose.ui.Alignment.Start
        ){
                Text(
                    stringResource(R.string.wifi_network),
                    color = Color.Unspecified,
                    style = MaterialTheme.typography.headlineMedium
                )
            Spacer(Modifier.height(29.dp))
            Tile(contentPadding = PaddingValues(horizontal = 20.dp)) {
                Spacer(Modifier.height(20.dp))
                Image(painterResource(R.drawable.wifi_symbol), null)
                Spacer(Modifier.height(10.dp))
                    // The SSID is inserted as a format argument, so the localized string needs a
                    // matching placeholder.
                    Text(
                        stringResource(R.string.wifi_charger_connected_to, wifiSsid),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleSmall
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // Full width makes the whole line the tap target and lets the centered
                    // alignment take effect. The click passes no arguments, so the caller must
                    // already know which network it is updating.
                    Text(
                        stringResource(R.string.wifi_update_wifi_password),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { updateWifiPassword() },
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
        // Comes after the weighted group in the outer column, so it sits beneath the tile, with 38
        // dp of padding above and below.
        DarkButton(
            buttonText = TextResource(ctaTextRes),
            onClick = onCTA,
            modifier = Modifier.padding(vertical = 38.dp)
        )
    }

}
