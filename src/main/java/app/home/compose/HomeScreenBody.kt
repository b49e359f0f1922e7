/*
 * Lays out the home screen as one vertically scrolling column built from a loaded
 * HomeScreenViewModel state. The two banners span the full width, and the remaining sections sit
 * in an inner column with 16dp side padding and 16dp gaps. Each section gets its slice of the
 * state plus callbacks that turn taps into UserSelection values for onUserSelected. The solar
 * learn-more link and the charge-target toggle use their own callbacks instead. Two private tiles
 * at the end draw max amps and routines.
 */
package app.home.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.charge.MaxAmpsTileState
import app.charge.state.asString
import app.home.viewmodel.HomeScreenViewModel
import app.support.thenIf
import app.ui.singletons.Tile
import io.dalvevio.android.R
import io.dalvevio.android.charge.solar.domain.SolarType
import io.dalvevio.android.home.ui.HomeFragment.UserSelection

/**
 * The home screen's sections from top to bottom: car and charger banner, status banner, the charge
 * readout, status info, charge controls and targets, max amps, routines, estimated cost, schedule, tariff and price cap.
 * Every control reports its UserSelection.
 */
@Composable
fun HomeScreenBody(
    modifier: Modifier = Modifier,
    homeScreenState: HomeScreenViewModel.Loaded,
    onUserSelected: (UserSelection) -> Unit,
    onLearnMoreSolarClicked: (url: String) -> Unit,
    onSetChargeTargetsChanged: (Boolean) -> Unit,
) {
    // fillMaxSize comes before verticalScroll, so the column's viewport fills the available space
    // while its content may be taller and scroll.
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // This banner and the status banner sit outside the padded column, so they span the full
        // width.
        CarAndChargerBanner(
            carAndChargerBannerState = homeScreenState.carAndChargerBannerState,
            onChargerStatusSelected = { onUserSelected(UserSelection.CHARGER_STATUS) },
            onCarSectionSelected = { onUserSelected(UserSelection.CAR_SECTION) },
            onTooltipDismissed = { onUserSelected(UserSelection.DISMISS_MULTICAR_TOOLTIP) },
        )
        ChargingStatusBanner(homeScreenState.chargingStatusBannerState)
        Column(Modifier.padding(horizontal = 16.dp)) {
            ChargingSection(
                state = homeScreenState.chargingUIState,
                onApprovePlugInSelected = { onUserSelected(UserSelection.APPROVE_PLUGIN) },
            )
            ChargingStatusInfoBanner(
                state = homeScreenState.chargingStatusInfoBannerState,
                onRefreshSelected = { onUserSelected(UserSelection.REFRESH) },
                enabled = true,
            )
            // The solar type choice collapses into two selections. SOLAR_BOOST gives
            // SOLAR_TYPE_BOOST, and every other SolarType gives SOLAR_TYPE_MAX.
            ChargeTargetSection(
                state = homeScreenState.chargeTargetsState,
                onSwitchToMaxChargeSelected = { onUserSelected(UserSelection.SWITCH_TO_MAX_CHARGE) },
                onSwitchToSmartChargeSelected = { onUserSelected(UserSelection.SWITCH_TO_SMART_CHARGE) },
                onPauseChargingSelected = { onUserSelected(UserSelection.PAUSE_CHARGING) },
                onResumeChargingSelected = { onUserSelected(UserSelection.RESUME_CHARGING) },
                onChargeTargetSelected = { onUserSelected(UserSelection.CHARGE_TARGET) },
                onDepartureTimeSelected = { onUserSelected(UserSelection.DEPARTURE_TIME) },
                onPreconditioningSelected = { onUserSelected(UserSelection.PRECONDITIONING) },
                onSetChargeTargetsChanged = onSetChargeTargetsChanged,
                onDynamicChargingInfoClicked = { onUserSelected(UserSelection.DYNAMIC_CHARGING_INFO) },
                onChargeTargetInfoSelected = { onUserSelected(UserSelection.TOP_UP_CAR_LEARN_MORE) },
                onSolarTypeSelected = {
                    onUserSelected(if (it == SolarType.SOLAR_BOOST) UserSelection.SOLAR_TYPE_BOOST else UserSelection.SOLAR_TYPE_MAX)
                },
                onLearnMoreAboutSolarClicked = onLearnMoreSolarClicked,
                onDismissSolarPricingInfo = { onUserSelected(UserSelection.DISMISS_SOLAR_PRICE_INFO_TILE) },
            )
            Spacer(Modifier.height(16.dp))
            // The spacer above stays even when MaxAmpsTile hides itself, so a hidden tile still
            // leaves a 16dp gap.
            MaxAmpsTile(homeScreenState.maxAmpsTileState, MaxAmpsSelection(onUserSelected))
            // Routines and their spacer appear only when routines are available, so hiding them
            // leaves no gap.
            if (homeScreenState.routinesState.availability) {
                Spacer(Modifier.height(16.dp))
                RoutinesTile(RoutinesSelection(onUserSelected))
            }
            Spacer(Modifier.height(16.dp))
            EstimatedCostTile(
                state = homeScreenState.estimatedCostTileState,
                onTariffCTAClicked = { onUserSelected(UserSelection.SET_TARIFF) },
            )
            Spacer(Modifier.height(16.dp))
            SmartChargingSchedulesTile(
                state = homeScreenState.smartChargingScheduleTileState,
                onViewFullSchedule = { onUserSelected(UserSelection.VIEW_FULL_SCHEDULE) },
            )
            Spacer(Modifier.height(16.dp))
            // Dismissing solar pricing info here reports the same DISMISS_SOLAR_PRICE_INFO_TILE as
            // the charge target section, so the handler cannot tell which tile was dismissed.
            ChargeRelatedInfoSection(
                state = homeScreenState.tariffRelatedInfoSectionState,
                onPriceCapSectionClicked = { onUserSelected(UserSelection.PRICE_CAP) },
                onTariffSectionClicked = { onUserSelected(UserSelection.TARIFF) },
                onRegulatedChargingLearnMore = { onUserSelected(UserSelection.ON_REGULATED_CHARGING_LEARN_MORE) },
                onDismissSolarPricingInfo = { onUserSelected(UserSelection.DISMISS_SOLAR_PRICE_INFO_TILE) },
            )
            Spacer(Modifier.height(24.dp))
        }
    }
}

/** The charger's max amps: a tap opens the max amps drawer while the user may set them. */
@Composable
private fun MaxAmpsTile(state: MaxAmpsTileState, onMaxAmpsSelected: () -> Unit) {
    // A hidden tile returns before composing anything, so it takes no space.
    if (!state.visible) return
    // When enabled is false, clickable ignores taps, and the alpha(0.3f) passed to thenIf rests on
    // that same condition.
    Tile(
        modifier = Modifier.clickable(enabled = state.enabled, onClick = onMaxAmpsSelected).thenIf(!state.enabled) { alpha(0.3f) },
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 20.dp),
    ) {
        Text(stringResource(R.string.home_screen_max_amps_drawer_title), color = Color.White, style = MaterialTheme.typography.bodyMedium)
        // The amounts line appears only when maxValueAmounts is non-null; otherwise the tile shows
        // just the title.
        state.maxValueAmounts?.let { Text(it.asString(), color = Color.White, style = MaterialTheme.typography.bodySmall) }
    }
}

/** Opens the routines list, shown while the user may set routines. */
@Composable
private fun RoutinesTile(onRoutinesSelected: () -> Unit) {
    // The tile is always clickable, since the caller checks availability before composing it.
    Tile(Modifier.clickable(onClick = onRoutinesSelected), contentPadding = PaddingValues(horizontal = 16.dp, vertical = 20.dp)) {
        Text(stringResource(R.string.home_screen_routines), color = Color.White, style = MaterialTheme.typography.bodyMedium)
    }
}
