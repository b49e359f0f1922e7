/*
 * Draws the page for one electric vehicle: brand logo, model text, charge status, action buttons,
 * a tile of technical specs, and a bottom drawer that asks the user to confirm an unpair or a
 * removal. MyEVScreen takes the whole UI state plus callbacks, hosts everything in
 * ScreenWithDrawerAndSnackbar, picks the drawer content from the loaded state's drawerState, and
 * hands the body to MyEVScreenContent or to a loading indicator. MyEVScreenContent shows or hides
 * sections according to nullable fields and flags in that state, and TechSpecRow draws each spec
 * line. No state is kept here; every user action leaves through a callback, the drawer is opened
 * by an effect when the state asks for it, and cancel or close hides it locally.
 */
package myev

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import app.ui.singletons.DarkButton as ActionButton
import app.ui.singletons.backgroundBrush as BackgroundBrush
import app.ui.singletons.LoadingIndicator
import app.ui.singletons.WarningPromptWithCta as ReconnectBanner
import app.ui.singletons.StandardDrawer as RemoveEvSheet
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.Tile
import app.ui.singletons.TopBarWithBack as TopBar
import app.ui.singletons.UnpairDrawer as UnpairEvSheet
import app.ui.singletons.getScreenState as rememberScreenWithDrawerState
import androidx.compose.material.ExperimentalMaterialApi
import io.dalvevio.android.R
import java.util.Locale
import kotlinx.coroutines.launch
import app.car.edit.MyEVScreen as MyEVLoaded
import app.car.edit.MyEVBaseScreen as MyEVUiState
import app.car.edit.RemoveCarDrawer as RemoveEvDrawerConfig
import app.car.edit.UnpairDrawer as UnpairDrawerConfig
import app.charge.state.TextResource as TextRes
import app.charge.state.stringFromUiText as resolveText
import app.ui.theme.WarningColor
import widgets.EvStatus

/**
 * Draws one tech spec line: a white icon, an uppercase label under it and the bold value to the
 * label's right, positioned with constraints rather than nested rows so the label can be centred
 * on the icon while the value hangs off the label.
 */
@Composable
fun TechSpecRow(
    @DrawableRes iconId: Int,
    value: TextRes,
    @StringRes textId: Int,
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth()
    ) {
        // One reference per child; each child's constrainAs block places it against the parent or
        // a sibling through these.
        val (iconRef, textRef, valueRef) = createRefs()

        Icon(
            painter = painterResource(id = iconId),
            contentDescription = null,
            modifier = Modifier
                .height(24.dp)
                .constrainAs(iconRef) {
                    // The icon sits 10dp below the top and the label 44dp below it, so the label
                    // starts under the 24dp icon with roughly 10dp to spare.
                    top.linkTo(parent.top, 10.dp)
                    start.linkTo(parent.start)
                },
            tint = Color.White
        )
        // Locale.ROOT keeps the uppercasing the same on every device locale instead of following
        // language-specific case rules.
        Text(
            text = stringResource(id = textId).uppercase(Locale.ROOT),
            modifier = Modifier
                .constrainAs(textRef) {
                    top.linkTo(parent.top, 44.dp)
                    // centred horizontally under the icon
                    start.linkTo(iconRef.start)
                    end.linkTo(iconRef.end)
                },
            style = MaterialTheme.typography.labelSmall
        )
        Text(
            text = resolveText(value),
            modifier = Modifier
                .constrainAs(valueRef) {
                    // The value shares the label's top and starts 6dp past the label's end, so the
                    // label and value read as one line under the icon.
                    top.linkTo(textRef.top)
                    start.linkTo(textRef.end, 6.dp)
                },
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
        )
    }
}

/**
 * Routes the state to a drawer and a body; the body shows content only for the loaded state,
 * otherwise a loading indicator, and the title falls back to a fixed string until loaded.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MyEVScreen(
    state: MyEVUiState,
    onPair: () -> Unit,
    onOpenUnpairDrawer: () -> Unit,
    onUnpairConfirmed: () -> Unit,
    onTechSpecCTA: () -> Unit,
    onReconnectCTA: () -> Unit,
    onRemoveEV: () -> Unit,
    onSwitchEV: () -> Unit,
    onRemoveEVConfirmed: () -> Unit,
    onSnackbarDismissed: () -> Unit,
    onBack: () -> Unit,
    onBottomSheetClosed: () -> Unit
) {
    // The coroutine scope, drawer state and snackbar state are remembered together; the scope is
    // what the cancel and close handlers use to hide the drawer, since hide() suspends.
    val (scope, drawerState, snackbarState) = rememberScreenWithDrawerState()

    ScreenWithDrawerAndSnackbar(
        scope,
        drawerState,
        snackbarState,
        onBack,
        onBottomSheetClosed,
        {
            // Only a loaded state with one of the two drawer configurations gives drawer content;
            // any other state falls through and the drawer slot composes nothing.
            when {
                state is MyEVLoaded && state.drawerState is UnpairDrawerConfig -> {
                    // Keyed on Unit, so show() runs once when this branch enters composition and
                    // not on each recomposition; while the branch stays active, a drawer hidden by
                    // cancel is not reopened by this effect.
                    LaunchedEffect(key1 = Unit, block = {
                        drawerState.show()
                    })
                    // The type check in the when condition does not carry into the branch for this
                    // property, so it is cast again; the condition guarantees the cast succeeds.
                    val drawerConfig = state.drawerState as UnpairDrawerConfig
                    UnpairEvSheet(
                        titleText = drawerConfig.unpairDrawerText,
                        ctaTextResId = R.string.unpair_now,
                        buttonState = drawerConfig.unpairNowButtonState,
                        onUnpair = onUnpairConfirmed,
                        onCancelClick = { scope.launch { drawerState.hide() } },
                        unpairDescriptionLambda = {
                    })
                }

                state is MyEVLoaded && state.drawerState is RemoveEvDrawerConfig -> {
                    // Same once-per-entry opening as the unpair branch, for the removal drawer.
                    LaunchedEffect(key1 = Unit, block = {
                        drawerState.show()
                    })
                    val drawerConfig = state.drawerState as RemoveEvDrawerConfig
                    RemoveEvSheet(
                        titleText = drawerConfig.removeCarTitle,
                        ctaTextResId = R.string.action_remove,
                        onCTA = onRemoveEVConfirmed,
                        onCloseBottomDrawer = { scope.launch { drawerState.hide() } }
                    ) {
                        // The removal drawer's body is the resolved body text from the state, in
                        // white.
                        Text(
                            text = resolveText(drawerConfig.removeCarBody),
                            color = Color.White,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
            }
        },
        { paddingValues ->
            if (state is MyEVLoaded) {
                // Only the loaded state reaches the content, so MyEVScreenContent can take
                // MyEVLoaded and read its fields without null or type checks.
                MyEVScreenContent(
                    modifier = Modifier.padding(paddingValues),
                    state = state,
                    onPair = onPair,
                    onOpenUnpairDrawer = onOpenUnpairDrawer,
                    onTechSpecCTA = onTechSpecCTA,
                    onReconnectCTA = onReconnectCTA,
                    onRemoveEV = onRemoveEV,
                    onSwitchEV = onSwitchEV
                )
            } else {
                // The padding from the host is applied here too, so the indicator does not sit
                // under the top bar.
                LoadingIndicator(Modifier.padding(paddingValues))
            }
        },
        state.notify,
        onSnackbarDismissed,
        topBar = {
            TopBar(
                if (state is MyEVLoaded) state.title else TextRes(R.string.account_screen_my_ev_text),
                onBack
            )
        }
    )
}

/**
 * Lays out the loaded screen as one vertically scrolling, horizontally centred column; the order
 * of the blocks below is the order on screen, and each optional block brings its own trailing
 * spacer so hidden blocks leave no gap.
 */
@Composable
fun MyEVScreenContent(
    modifier: Modifier,
    state: MyEVLoaded,
    onPair: () -> Unit,
    onOpenUnpairDrawer: () -> Unit,
    onTechSpecCTA: () -> Unit,
    onReconnectCTA: () -> Unit,
    onRemoveEV: () -> Unit,
    onSwitchEV: () -> Unit,
) {
    // The padding from the host comes first, so the background brush and the scroll area both
    // start below the top bar.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(BackgroundBrush)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(40.dp))
        // The logo is drawn in a 107dp white circle with 11dp inner padding, leaving about 85dp
        // for the image itself; the local car drawable replaces it when the image request fails.
        AsyncImage(
            model = state.vehicleDetails.brandLogoUrl,
            contentDescription = null,
            modifier = Modifier
                .size(107.dp)
                .clip(CircleShape)
                .background(Color.White)
                .padding(11.dp),
            error = painterResource(id = R.drawable.bolt_car_2)
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = state.vehicleDetails.carDetailsModelName,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(7.dp))

        // Model details are skipped when null and also when empty, so a blank string does not add
        // an empty line and its 2dp spacer.
        state.vehicleDetails.carDetailsModelDetails?.takeIf { it.isNotEmpty() }?.let {
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(2.dp))
        }

        // Availability is a text resource, resolved in composition, and shown only when present.
        state.vehicleDetails.carDetailsAvailability?.let {
            Text(
                text = resolveText(it),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(7.dp))
        }

        // EvStatus gets the charge value and a flag that greys it out; without a charge value
        // nothing is drawn, but the 28dp spacer after it always is.
        state.vehicleDetails.stateOfCharge?.let {
            EvStatus(it, state.vehicleDetails.stateOfChargeGrayedOut)
        }
        Spacer(modifier = Modifier.height(28.dp))

        // A non-null subtitle turns into a warning banner whose call to action triggers
        // onReconnectCTA.
        if (state.subtitle != null) {
            ReconnectBanner(
                message = state.subtitle,
                onCTA = onReconnectCTA,
                ctaString = TextRes(R.string.my_ev_screen_reconnect_cta),
                modifier = Modifier.padding(horizontal = 18.dp)
            )
            Spacer(modifier = Modifier.height(14.dp))
        }

        // Each of the pair and unpair buttons appears only when its text is set, and each is
        // followed by 14dp.
        if (state.ctaButtons.pairButtonText != null) {
            ActionButton(
                buttonText = state.ctaButtons.pairButtonText,
                onClick = onPair,
                modifier = Modifier.padding(horizontal = 18.dp),
                optionalIcon = R.drawable.pair
            )
            Spacer(modifier = Modifier.height(14.dp))
        }

        // This button only calls onOpenUnpairDrawer; the actual unpair goes through
        // onUnpairConfirmed from the drawer's own button.
        if (state.ctaButtons.unpairButtonText != null) {
            ActionButton(
                buttonText = state.ctaButtons.unpairButtonText,
                onClick = onOpenUnpairDrawer,
                modifier = Modifier.padding(horizontal = 18.dp),
                optionalIcon = R.drawable.unpair
            )
            Spacer(modifier = Modifier.height(14.dp))
        }

        // Drawn with warning-coloured text and outline; it only calls onRemoveEV, while the
        // removal itself comes through onRemoveEVConfirmed in the drawer.
        if (state.ctaButtons.showRemoveButton) {
            ActionButton(
                buttonText = TextRes(R.string.car_remove_ev),
                onClick = onRemoveEV,
                modifier = Modifier.padding(horizontal = 18.dp),
                textColor = WarningColor,
                strokeColor = WarningColor
            )
            Spacer(modifier = Modifier.height(30.dp))
        }

        // The remove and switch buttons are followed by 30dp instead of 14dp, so the space before
        // the spec heading is larger.
        if (state.ctaButtons.showSwitchButton) {
            ActionButton(
                buttonText = TextRes(R.string.my_ev_screen_switch_ev_button_text),
                onClick = onSwitchEV,
                modifier = Modifier.padding(horizontal = 18.dp),
                optionalIcon = R.drawable.resource_switch
            )
            Spacer(modifier = Modifier.height(30.dp))
        }

        // The column centres its children, so the heading is aligned to the start on its own to
        // sit at the left with an 18dp indent.
        Text(
            text = stringResource(R.string.my_ev_screen_tech_specs_label),
            modifier = Modifier
                .align(Alignment.Start)
                .padding(start = 18.dp),
            style = MaterialTheme.typography.labelLarge
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Four spec rows (battery size, max range, max charging power, efficiency) are separated
        // by dividers in white at 20% opacity with 16dp above and below each divider.
        Tile(
            modifier = Modifier.padding(16.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
            content = {
                Spacer(modifier = Modifier.height(26.dp))
                TechSpecRow(
                    textId = R.string.battery_size_info_title,
                    iconId = R.drawable.battery_100_1,
                    value = state.techSpecs.batterySizeKWh
                )
                Spacer(modifier = Modifier.height(16.dp))
                HorizontalDivider(color = Color.White.copy(alpha = 0.2f))
                Spacer(modifier = Modifier.height(16.dp))
                TechSpecRow(
                    textId = R.string.car_stats_max_range,
                    iconId = R.drawable.topleft_down_to_bottomright_up,
                    value = state.techSpecs.maxRange
                )
                Spacer(modifier = Modifier.height(16.dp))
                HorizontalDivider(color = Color.White.copy(alpha = 0.2f))
                Spacer(modifier = Modifier.height(16.dp))
                TechSpecRow(
                    textId = R.string.car_stats_max_charge_power,
                    iconId = R.drawable.powerplug_1,
                    value = state.techSpecs.maxChargingPowerkW
                )
                Spacer(modifier = Modifier.height(16.dp))
                HorizontalDivider(color = Color.White.copy(alpha = 0.2f))
                Spacer(modifier = Modifier.height(16.dp))
                TechSpecRow(
                    textId = R.string.car_stats_charge_speed,
                    iconId = R.drawable.ic_power,
                    value = state.techSpecs.efficiencyWh
                )
                Spacer(modifier = Modifier.height(16.dp))
                HorizontalDivider(color = Color.White.copy(alpha = 0.2f))
                Spacer(modifier = Modifier.height(21.dp))
                if (state.techSpecs.techSpecCtaText != null) {
                    // The row exists only when CTA text is set; clickable comes before padding, so
                    // the 28dp bottom padding is part of the touch area.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onTechSpecCTA() }
                            .padding(bottom = 28.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The eye icon is used when iconIsEye is true, the edit icon otherwise;
                        // both are tinted with the primary colour to match the text.
                        val painter = if (state.techSpecs.iconIsEye) {
                            painterResource(id = R.drawable.ic_eye)
                        } else {
                            painterResource(id = R.drawable.ic_edit)
                        }
                        Icon(
                            painter = painter,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Text(
                            text = resolveText(state.techSpecs.techSpecCtaText),
                            modifier = Modifier.padding(start = 10.dp),
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
        )
        // The bottom 32dp keeps the tile clear of the screen edge when scrolled to the end.
        Spacer(modifier = Modifier.height(32.dp))
    }
}
