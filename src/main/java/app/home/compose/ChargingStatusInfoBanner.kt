/*
 * Renders a full-width banner with one centered line of white charging info text. When the charger
 * is unplugged, the text is uppercased and switches to labelLarge; otherwise it stays as written
 * in bodyMedium.
 */
package app.home.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.charge.ChargingStatusInfoBannerState
import app.charge.state.asString

@Composable
fun ChargingStatusInfoBanner(
    modifier: Modifier = Modifier,
    state: ChargingStatusInfoBannerState,
    onRefreshSelected: () -> Unit,
    enabled: Boolean,
) {
    // The caller's modifier goes on the outer Column, while the inner Row always fills the width
    // so its text can center.
    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            Text(
                text =
                    if (state.isChargerUnplugged) {
                        state.chargingInfoText.asString().uppercase()
                    } else {
                        state.chargingInfoText.asString()
                    },
                color = Color.White,
                textAlign = TextAlign.Center,
                style =
                    if (state.isChargerUnplugged) {
                        MaterialTheme.typography.labelLarge
                    } else {
                        MaterialTheme.typography.bodyMedium
                    },
            )
        }
    }
}
