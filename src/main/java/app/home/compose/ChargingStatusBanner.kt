/*
 * Renders a full-width status banner for the current charging state: a horizontal gradient, an
 * icon or a spinner, and the header text. Two local extension functions pick the gradient's two
 * colours from chargingState, and Charging is further split by nonMaxChargingSetting. Both colours
 * go through animateColorAsState, so a state change fades instead of jumping. Separate when
 * expressions choose the icon and the text colour, all from the state passed in.
 */
package app.home.compose

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.charge.ChargingStatusBannerState
import app.charge.state.ActiveSessionState
import app.charge.state.Calculating
import app.charge.state.CalroLorFixed
import app.charge.state.CalroLorUnset
import app.charge.state.Charging
import app.charge.state.CalroLorMax as OtherPausedStatus
import app.charge.state.ErrorOutcome as Paused
import app.charge.state.PausedStatus
import app.charge.state.ScheduleCompleteStatus
import app.charge.state.Scheduled
import app.charge.state.UnpluggedStatus
import app.charge.state.asString
import app.ui.theme.AppColors
import io.dalvevio.android.R
import io.dalvevio.android.common.domain.NonMaxChargingSetting

@Composable
fun ChargingStatusBanner(state: ChargingStatusBannerState) {
    // Gives the gradient's start colour. Because this when has no else, it must cover every
    // chargingState type. PausedStatus and OtherPausedStatus share pausedBanner here.
    fun ChargingStatusBannerState.statusColor(): Color = when (chargingState) {
        is Charging -> when (nonMaxChargingSetting) {
            NonMaxChargingSetting.NOT_SOLAR -> AppColors.chargingStatus()
            NonMaxChargingSetting.SOLAR_BOOST -> AppColors.solarBoostStatus()
            NonMaxChargingSetting.SOLAR_MAX -> AppColors.solarMaxStatus()
        }
        is CalroLorFixed -> AppColors.maxChargingStatus()
        is Scheduled -> AppColors.scheduledStatus()
        is ScheduleCompleteStatus -> AppColors.scheduledStatus()
        is PausedStatus, is OtherPausedStatus -> AppColors.pausedBanner()
        is CalroLorUnset -> AppColors.calroLorUnsetStatus()
        is Calculating -> AppColors.calculatingStatus()
        is UnpluggedStatus -> AppColors.unpluggedBanner()
        is ActiveSessionState -> AppColors.approvalStatus()
    }

    // Gives the gradient's end colour and follows statusColor branch by branch, except that its
    // paused branch matches Paused. UnpluggedStatus returns unpluggedBanner in both functions, so
    // an unplugged banner shows a single flat colour.
    fun ChargingStatusBannerState.bannerColor(): Color = when (chargingState) {
        is Charging -> when (nonMaxChargingSetting) {
            NonMaxChargingSetting.NOT_SOLAR -> AppColors.chargingBanner()
            NonMaxChargingSetting.SOLAR_BOOST -> AppColors.solarBoostBanner()
            NonMaxChargingSetting.SOLAR_MAX -> AppColors.solarMaxBanner()
        }
        is CalroLorFixed -> AppColors.maxChargingBanner()
        is Scheduled -> AppColors.scheduledBanner()
        is ScheduleCompleteStatus -> AppColors.scheduledBanner()

        is Paused -> AppColors.pausedBanner()
        is CalroLorUnset -> AppColors.calroLorUnsetBanner()
        is Calculating -> AppColors.calculatingBanner()
        is UnpluggedStatus -> AppColors.unpluggedBanner()
        is ActiveSessionState -> AppColors.approvalBanner()
    }

    // For example, a switch from Scheduled to Charging with NOT_SOLAR fades the start from
    // scheduledStatus to chargingStatus and the end from scheduledBanner to chargingBanner.
    val statusColor by animateColorAsState(targetValue = state.statusColor(), label = "")
    val bannerColor by animateColorAsState(targetValue = state.bannerColor(), label = "")

    // Every state not listed falls to the else branch and gets the pause icon, for example
    // PausedStatus, Paused and Calculating. For Calculating the icon is computed but never drawn.
    val icon = when (state.chargingState) {
        is Charging -> when (state.nonMaxChargingSetting) {
            NonMaxChargingSetting.NOT_SOLAR -> painterResource(R.drawable.ic_charger_bolt)
            NonMaxChargingSetting.SOLAR_BOOST -> painterResource(R.drawable.ic_pylon_solar)
            NonMaxChargingSetting.SOLAR_MAX -> painterResource(R.drawable.ic_sun)
        }

        is Scheduled -> painterResource(R.drawable.ic_alarm_bolt)
        is ScheduleCompleteStatus -> {
            // A completed schedule shows the sun only under SOLAR_MAX. NOT_SOLAR and SOLAR_BOOST
            // get the tick that CalroLorUnset also uses.
            if (state.nonMaxChargingSetting == NonMaxChargingSetting.SOLAR_MAX)
                painterResource(R.drawable.ic_sun)
            else painterResource(R.drawable.ic_tick)
        }

        is ActiveSessionState -> painterResource(R.drawable.ic_approve)
        is CalroLorFixed -> painterResource(R.drawable.ic_max_charging_bolt)
        is CalroLorUnset -> painterResource(R.drawable.ic_tick)
        is UnpluggedStatus -> painterResource(R.drawable.ic_unplugged_plug)
        else -> painterResource(R.drawable.ic_pause_circle)
    }

    // Only these four states get dark text. All others, including CalroLorFixed, paused and
    // approval, get white. The icon tint uses the same colour.
    val textColor = when (state.chargingState) {
        is Charging, is Scheduled, is ScheduleCompleteStatus, is CalroLorUnset -> AppColors.darkContent()
        else -> Color.White
    }

    // The gradient runs from statusColor at the start edge to bannerColor at the end edge, and the
    // row is at least 42.dp tall.
    Row(
        modifier = Modifier
            .background(Brush.horizontalGradient(listOf(statusColor, bannerColor)))
            .defaultMinSize(minHeight = 42.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Calculating shows a white 24.dp spinner instead of the icon. Its fixed white matches
        // textColor, which is white for Calculating.
        if (state.chargingState is Calculating) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp).padding(end = 2.dp),
                color = Color.White
            )
        } else {
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.padding(vertical = 10.dp),
                tint = textColor
            )
        }
        // The 4.dp start padding keeps the header text apart from the icon or spinner before it.
        Text(
            text = state.chargingHeaderText.asString(),
            modifier = Modifier
                .padding(start = 4.dp),
            color = textColor,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
