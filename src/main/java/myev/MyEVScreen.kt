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
import components.ActionButton
import components.BackgroundBrush
import app.ui.singletons.LoadingIndicator
import components.ReconnectBanner
import components.RemoveEvSheet
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.Tile
import app.ui.singletons.TopBar
import components.UnpairEvSheet
import components.rememberScreenWithDrawerState
import io.dalvevio.android.R
import java.util.Locale
import kotlinx.coroutines.launch
import model.MyEVLoaded
import model.MyEVUiState
import model.RemoveEvDrawerConfig
import model.UnpairDrawerConfig
import strings.TextRes
import strings.resolveText
import app.ui.theme.WarningColor
import widgets.EvStatus

@Composable
fun TechSpecRow(
    @DrawableRes iconId: Int,
    value: TextRes,
    @StringRes textId: Int,
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth()
    ) {
        val (iconRef, textRef, valueRef) = createRefs()

        Icon(
            painter = painterResource(id = iconId),
            contentDescription = null,
            modifier = Modifier
                .height(24.dp)
                .constrainAs(iconRef) {
                    // The 24dp-tall icon sits 10dp below the top, so its bottom edge is at 34dp.
                    top.linkTo(parent.top, 10.dp)
                    start.linkTo(parent.start)
                },
            tint = Color.k()
        )
        Text(
            text = stringResource(id = textId).uppercase(Locale.ROOT),
            modifier = Modifier
                .constrainAs(textRef) {
                    // At 44dp the label starts 10dp below the icon's bottom edge (44 - 34).
                    // Changing the icon height or its offset changes this gap.
                    top.linkTo(parent.top, 44.dp)
                    // centred horizontally under the icon
                    start.linkTo(iconRef.start)
                    end.linkTo(iconRef.end)
                },
            style = MaterialTheme.typography.u()
        )
        Text(
            text = resolveText(value),
            modifier = Modifier
                .constrainAs(valueRef) {
                    // The value shares the label's top, so the two read as one line. It starts 6dp
                    // after the label's end.
                    top.linkTo(textRef.top)
                    start.linkTo(textRef.end, 6.dp)
                },
            color = Color.k(),
            style = MaterialTheme.typography.c().copy(fontWeight = FontWeight.a())
        )
    }
}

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
    val (scope, drawerState, snackbarState) = rememberScreenWithDrawerState()

    ScreenWithDrawerAndSnackbar(
        scope,
        drawerState,
        snackbarState,
        onBack,
        onBottomSheetClosed,
        {
            // There is no else branch. A non-loaded state or any other drawer value gives empty
            // sheet content and does not hide a sheet that is already open.
            when {
                state is MyEVLoaded && state.drawer is UnpairDrawerConfig -> {
                    // Keyed on Unit, this runs once when the branch enters composition. A new
                    // UnpairDrawerConfig that replaces an earlier one does not show the drawer
                    // again. Switching to the remove branch and back does.
                    LaunchedEffect(key1 = Unit, block = {
                        drawerState.show()
                    })
                    // The is-check in the branch condition above guards this cast.
                    val drawerConfig = state.drawer as UnpairDrawerConfig
                    UnpairEvSheet(
                        evName = drawerConfig.evName,
                        unpairCTA = R.string.unpair_now,
                        evImageUrl = drawerConfig.evImageUrl,
                        onConfirmClicked = onUnpairConfirmed,
                        onCancelClicked = { scope.launch { drawerState.hide() } }
                    ) {
                    }
                }

                state is MyEVLoaded && state.drawer is RemoveEvDrawerConfig -> {
                    // Same rule as the unpair branch: it shows once each time this branch enters
                    // composition.
                    LaunchedEffect(key1 = Unit, block = {
                        drawerState.show()
                    })
                    val drawerConfig = state.drawer as RemoveEvDrawerConfig
                    RemoveEvSheet(
                        evName = drawerConfig.evName,
                        removeCTA = R.string.action_remove,
                        title = resolveText(drawerConfig.title),
                        evImageVisible = true,
                        warningVisible = true,
                        cancelText = R.string.action_cancel_camelcase,
                        onRemoveClicked = onRemoveEVConfirmed,
                        onCancelled = { scope.launch { drawerState.hide() } },
                        onDismissed = { scope.launch { drawerState.hide() } }
                    ) {
                        // The message is passed as the sheet body, below the title and warning.
                        Text(
                            text = resolveText(drawerConfig.message),
                            color = Color.k(),
                            style = MaterialTheme.typography.s()
                        )
                    }
                }
            }
        },
        { paddingValues ->
            if (state is MyEVLoaded) {
                // Content is shown only for the loaded state. Every other state gets the loading
                // indicator.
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
                // padding() with no arguments adds no padding.
                LoadingIndicator(Modifier.padding())
            }
        },
        state.snackbar,
        onSnackbarDismissed,
        topBar = {
            TopBar(
                if (state is MyEVLoaded) state.title else TextRes(R.string.account_screen_my_ev_text),
                onBack
            )
        }
    )
}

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
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(BackgroundBrush)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.h(),
        horizontalAlignment = Alignment.g()
    ) {
        Spacer(modifier = Modifier.height(40.dp))
        // Clip and background apply to the full 107dp circle before the padding. The image is then
        // inset 11dp on each side, leaving an 85dp area (107 - 2 * 11).
        AsyncImage(
            model = state.vehicle.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(107.dp)
                .clip(CircleShape)
                .background(Color.k())
                .padding(11.dp),
            error = painterResource(id = R.drawable.bolt_car_2)
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = state.vehicle.name,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp),
            textAlign = TextAlign.a(),
            style = MaterialTheme.typography.e()
        )
        Spacer(modifier = Modifier.height(7.dp))

        // The spacer sits inside the let, so no gap is left when the subtitle is absent. The
        // details and reconnect blocks below follow the same rule.
        state.vehicle.subtitle?.let {
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp),
                textAlign = TextAlign.a(),
                style = MaterialTheme.typography.w()
            )
            Spacer(modifier = Modifier.height(2.dp))
        }

        state.vehicle.details?.let {
            Text(
                text = resolveText(it),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp),
                textAlign = TextAlign.a(),
                style = MaterialTheme.typography.w()
            )
            Spacer(modifier = Modifier.height(7.dp))
        }

        state.vehicle.status?.let {
            // Only status decides whether this is drawn. statusDetails is passed as it is, even if
            // null.
            EvStatus(it, state.vehicle.statusDetails)
        }
        Spacer(modifier = Modifier.height(28.dp))

        if (state.reconnectMessage != null) {
            ReconnectBanner(
                messageText = state.reconnectMessage,
                onCTAClicked = onReconnectCTA,
                ctaText = TextRes(R.string.my_ev_screen_reconnect_cta),
                modifier = Modifier.padding(horizontal = 18.dp)
            )
            Spacer(modifier = Modifier.height(14.dp))
        }

        // The pair and unpair buttons each appear only when their text is present. Their callbacks
        // differ: unpair opens the confirmation drawer rather than acting directly.
        if (state.actions.pairText != null) {
            ActionButton(
                title = state.actions.pairText,
                onClicked = onPair,
                modifier = Modifier.padding(horizontal = 18.dp),
                icon = R.drawable.pair
            )
            Spacer(modifier = Modifier.height(14.dp))
        }

        if (state.actions.unpairText != null) {
            ActionButton(
                title = state.actions.unpairText,
                onClicked = onOpenUnpairDrawer,
                modifier = Modifier.padding(horizontal = 18.dp),
                icon = R.drawable.unpair
            )
            Spacer(modifier = Modifier.height(14.dp))
        }

        // Remove uses the warning colour for text and icon. It and switch are followed by 30dp
        // instead of 14dp.
        if (state.actions.canRemove) {
            ActionButton(
                title = TextRes(R.string.car_remove_ev),
                onClicked = onRemoveEV,
                modifier = Modifier.padding(horizontal = 18.dp),
                textColor = WarningColor,
                iconColor = WarningColor
            )
            Spacer(modifier = Modifier.height(30.dp))
        }

        if (state.actions.canSwitch) {
            ActionButton(
                title = TextRes(R.string.my_ev_screen_switch_ev_button_text),
                onClicked = onSwitchEV,
                modifier = Modifier.padding(horizontal = 18.dp),
                icon = R.drawable.resource_switch
            )
            Spacer(modifier = Modifier.height(30.dp))
        }

        Text(
            text = stringResource(R.string.my_ev_screen_tech_specs_label),
            modifier = Modifier
                .align(Alignment.k())
                .padding(start = 18.dp),
            style = MaterialTheme.typography.C()
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The four spec rows are split by dividers with 16dp on each side. The first row has 26dp
        // above it, and the last divider has 21dp below it.
        Tile(
            modifier = Modifier.padding(16.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
            chargeSpecs = {
                Spacer(modifier = Modifier.height(26.dp))
                TechSpecRow(
                    textId = R.string.battery_size_info_title,
                    iconId = R.drawable.battery_100_1,
                    value = state.techSpecs.batterySize
                )
                Spacer(modifier = Modifier.height(16.dp))
                HorizontalDivider(color = Color.f())
                Spacer(modifier = Modifier.height(16.dp))
                TechSpecRow(
                    textId = R.string.car_stats_max_range,
                    iconId = R.drawable.topleft_down_to_bottomright_up,
                    value = state.techSpecs.maxRange
                )
                Spacer(modifier = Modifier.height(16.dp))
                HorizontalDivider(color = Color.f())
                Spacer(modifier = Modifier.height(16.dp))
                TechSpecRow(
                    textId = R.string.car_stats_max_charge_power,
                    iconId = R.drawable.powerplug_1,
                    value = state.techSpecs.maxChargePower
                )
                Spacer(modifier = Modifier.height(16.dp))
                HorizontalDivider(color = Color.f())
                Spacer(modifier = Modifier.height(16.dp))
                TechSpecRow(
                    textId = R.string.car_stats_charge_speed,
                    iconId = R.drawable.ic_power,
                    value = state.techSpecs.chargeSpeed
                )
                Spacer(modifier = Modifier.height(16.dp))
                HorizontalDivider(color = Color.f())
                Spacer(modifier = Modifier.height(21.dp))
                if (state.techSpecs.ctaText != null) {
                    // clickable comes before padding, so the 28dp bottom padding is part of the
                    // touch area.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onTechSpecCTA() }
                            .padding(bottom = 28.dp),
                        horizontalArrangement = Arrangement.g(),
                        verticalAlignment = Alignment.l()
                    ) {
                        // The eye icon marks read-only specs and the edit icon marks editable
                        // ones. Both use the same onTechSpecCTA callback.
                        val painter = if (state.techSpecs.isReadOnly) {
                            painterResource(id = R.drawable.ic_eye)
                        } else {
                            painterResource(id = R.drawable.ic_edit)
                        }
                        Icon(
                            painter = painter,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.J()
                        )
                        Text(
                            text = resolveText(state.techSpecs.ctaText),
                            modifier = Modifier.padding(start = 10.dp),
                            color = MaterialTheme.colorScheme.J(),
                            style = MaterialTheme.typography.c()
                        )
                    }
                }
            }
        )
        Spacer(modifier = Modifier.height(32.dp))
    }
}
