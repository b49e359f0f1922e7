/*
 * Renders a tariff screen in Jetpack Compose. MyTariffScreen puts the page inside a
 * drawer-and-snackbar scaffold, shows a loading indicator for any state that is not the loaded
 * variant, and passes a loaded state to MyTariffScreenContent. That content column stacks
 * WelmeRelTile, an optional TariffTimeSettingsTile and up to three call-to-action entries. Each
 * entry is hidden when its RemovableButtonState is ABSENT. The bottom sheet and the screen body
 * read the same state, and every user action is passed up through a callback parameter.
 */
package electricity.compose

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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.charge.state.InfoMessage
import app.charge.state.TextResource
import app.charge.state.asString
import app.electricity.tariff.ObserveShowSolarPriceCapInfoTile
import app.electricity.tariff.MyTariffScreenLoaded as TariffLoadedState
import app.electricity.tariff.WelmeRelTileState
import app.electricity.tariff.MyTariffScreenState as TariffScreenState
import app.ui.singletons.PrimaryButton
import app.ui.theme.AppColors
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.getScreenState
import app.ui.singletons.StandardDrawer as standardDrawer
import app.ui.singletons.Tile as tile
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.RemovableButtonState
import kotlinx.coroutines.launch

@Composable
fun MyTariffScreen(
    state: TariffScreenState,
    onSelectCustomTariff: () -> Unit,
    onSelectNewTariff: () -> Unit,
    onViewRates: () -> Unit,
    onAdditionalInfo: () -> Unit,
    onBack: () -> Unit,
    onBottomSheetClosed: () -> Unit
) {
    // The scope, sheet state and scaffold state are shared: the scaffold receives all three, and
    // the drawer's CTA and close lambdas launch hide() on this same scope and sheet state.
    val (scope, sheetState, scaffoldState) = getScreenState()
    ScreenWithDrawerAndSnackbar(
        coroutineScope = scope,
        sheetState = sheetState,
        scaffoldState = scaffoldState,
        onBack = onBack,
        onBottomSheetClosed = onBottomSheetClosed,
        drawerContent = {
            // The sheet is only shown for a loaded tariff that carries an info message.
            if (state !is TariffLoadedState || state.notify !is InfoMessage) return@ScreenWithDrawerAndSnackbar
            LaunchedEffect(Unit) { sheetState.show() }
            standardDrawer(
                titleText = TextResource(R.string.my_tariff_dsr_tariff_title),
                ctaTextResId = R.string.action_got_it,
                onCTA = { scope.launch { sheetState.hide() } },
                onCloseBottomDrawer = { scope.launch { sheetState.hide() } },
            ) {
                // After the early return above, state is smart-cast to the loaded type, so
                // supplierMessage can be read without a cast and is resolved to text with
                // asString().
                Text(
                    text = state.supplierMessage.asString(),
                    color = Color.White,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        },
        screenContent = { padding ->
            if (state is TariffLoadedState) {
                // Content gets the scaffold's inner padding through its modifier, so a loaded
                // state is laid out inside the scaffold's padding.
                MyTariffScreenContent(
                    state = state,
                    modifier = Modifier.padding(padding),
                    onSelectCustomTariff = onSelectCustomTariff,
                    onSelectNewTariff = onSelectNewTariff,
                    onViewRates = onViewRates,
                    onAdditionalInfo = onAdditionalInfo,
                )
            } else {
                // Because of the if/else, every state other than the loaded variant shows this
                // indicator, with the same scaffold padding.
                ScreenLoadingIndicator(Modifier.padding(padding))
            }
        },
        titleResId = R.string.custom_tariff_screen_title
    )
}

/**
 * Lays out the loaded screen as one scrollable column. The tiles come first, then the CTA entries,
 * and each part is shown or skipped according to fields of the loaded state.
 */
@Composable
fun MyTariffScreenContent(
    state: TariffLoadedState,
    modifier: Modifier,
    onSelectCustomTariff: () -> Unit,
    onSelectNewTariff: () -> Unit,
    onViewRates: () -> Unit,
    onAdditionalInfo: () -> Unit,
) {
    // The caller's padding comes first in the chain, so the surface background is applied inside
    // that padding and does not fill it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(AppColors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(32.dp))
        // One modifier is shared by both tiles, so each gets the same 16dp horizontal inset.
        val tileModifier = Modifier.padding(horizontal = 16.dp)
        WelmeRelTile(
            modifier = tileModifier,
            state = state.welmeRel,
            onViewRates = onViewRates,
            onAdditionalInfo = onAdditionalInfo
        )
        // The time-settings tile and its 16dp spacer are added only when tariffInfoLine is
        // non-null, so no gap is left when it is missing.
        if (state.tariffInfoLine != null) {
            Spacer(Modifier.height(16.dp))
            TariffTimeSettingsTile(
                modifier = tileModifier,
                state = state.tariffInfoLine
            )
        }
        Spacer(Modifier.weight(1f))
        // Each CTA block checks only for ABSENT, so any other RemovableButtonState value shows it.
        // Each block adds its own trailing 16dp spacer, so removing one leaves no extra gap.
        if (state.screenLevelCtas.createCustomTariff != RemovableButtonState.ABSENT) {
            PrimaryButton(
                modifier = Modifier.padding(start = 18.dp, top = 16.dp, end = 18.dp),
                text = R.string.my_tariff_edit_tariff_cta,
                onCTA = onSelectCustomTariff,
                optionalIcon = R.drawable.ic_edit,
            )
            Spacer(Modifier.height(16.dp))
        }
        if (state.screenLevelCtas.chooseDifferentTariff != RemovableButtonState.ABSENT) {
            // Modifier order matters here: fillMaxWidth, then the minimum height of 50dp, then
            // clickable, then padding. The touch area is the full width and at least 50dp tall,
            // and the 16dp padding is inside the clickable region.
            Text(
                text = stringResource(R.string.my_tariff_select_new_tariff_cta),
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 50.dp)
                    .clickable(onClick = onSelectNewTariff)
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall
            )
            Spacer(Modifier.height(16.dp))
        }
        if (state.screenLevelCtas.selectNewTariff != RemovableButtonState.ABSENT) {
            // Uses the same layout as the entry above, but its click calls onSelectCustomTariff,
            // the same callback as the edit button.
            Text(
                text = stringResource(R.string.my_tariff_select_new_custom_tariff_cta),
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 50.dp)
                    .clickable(onClick = onSelectCustomTariff)
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall
            )
            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Builds the summary tile from welmeRelSummaryState. The supplier and tariff-name rows each end
 * with a divider, and every later optional row starts with one. Whichever rows are shown, exactly
 * one divider separates neighbouring rows, with none at the top or bottom.
 */
@Composable
fun WelmeRelTile(
    modifier: Modifier,
    state: WelmeRelTileState,
    onViewRates: () -> Unit,
    onAdditionalInfo: () -> Unit,
) {
    // PaddingValues with two arguments means 16dp horizontal and 28dp vertical padding.
    tile(
        modifier = modifier,
        contentPadding = PaddingValues(16.dp, 28.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The null check lets the supplier be passed straight to Text. When it is null, the label,
        // value and following divider are all skipped.
        if (state.welmeRelSummaryState.supplier != null) {
            Text(
                text = stringResource(R.string.my_tariff_energy_supplier_field_label).uppercase(),
                style = MaterialTheme.typography.labelMedium
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = state.welmeRelSummaryState.supplier,
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(19.dp))
            HorizontalDivider(color = Color.LightGray)
            Spacer(Modifier.height(19.dp))
        }
        if (state.welmeRelSummaryState.tariffName != null) {
            Text(
                text = stringResource(R.string.my_tariff_tariff_name_field_label).uppercase(),
                style = MaterialTheme.typography.labelMedium
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = state.welmeRelSummaryState.tariffName,
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(19.dp))
            HorizontalDivider(color = Color.LightGray)
            Spacer(Modifier.height(19.dp))
        }
        // The first price line has no condition and is always rendered. It shows a title resolved
        // from a text resource, then the value and its unit.
        Text(
            text = state.welmeRelSummaryState.tariffFirstLineTitleString.asString().uppercase(),
            style = MaterialTheme.typography.labelMedium
        )
        Spacer(Modifier.height(6.dp))
        // The value is bold and has 4dp end padding, so it sits just left of the unit text on one
        // line.
        Row {
            Text(
                text = state.welmeRelSummaryState.tariffFirstLineValue,
                modifier = Modifier.padding(end = 4.dp),
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
            )
            Text(
                text = state.welmeRelSummaryState.tariffFirstLineCurrencyUnitPerKwhString.asString(),
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // Only the second line's title is tested. When it is present, the value and unit string
        // are read without their own checks.
        if (state.welmeRelSummaryState.tariffSecondLineTitleString != null) {
            Spacer(Modifier.height(19.dp))
            HorizontalDivider(color = Color.LightGray)
            Spacer(Modifier.height(19.dp))
            Text(
                text = state.welmeRelSummaryState.tariffSecondLineTitleString.asString().uppercase(),
                style = MaterialTheme.typography.labelMedium
            )
            Spacer(Modifier.height(6.dp))
            Row {
                Text(
                    text = state.welmeRelSummaryState.tariffSecondLineValue,
                    modifier = Modifier.padding(end = 4.dp),
                    color = Color.White,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
                )
                Text(
                    text = state.welmeRelSummaryState.tariffSecondLineCurrencyUnitPerKwhString.asString(),
                    color = Color.White,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        // The additional-info link comes before the view-rates link. Each adds its own leading
        // divider, so either can appear alone.
        if (state.showExtraInfoLink) {
            Spacer(Modifier.height(19.dp))
            HorizontalDivider(color = Color.LightGray)
            Spacer(Modifier.height(19.dp))
            Text(
                text = stringResource(R.string.my_tariff_additional_info_cta),
                modifier = Modifier.clickable(onClick = onAdditionalInfo),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        if (state.showViewRatesLink) {
            Spacer(Modifier.height(19.dp))
            HorizontalDivider(color = Color.LightGray)
            Spacer(Modifier.height(19.dp))
            // The clickable modifier is on the Row, so tapping the icon or the label both call
            // onViewRates. The icon has no content description, so the text alone labels the
            // action.
            Row(modifier = Modifier.clickable(onClick = onViewRates)) {
                Icon(
                    painterResource(R.drawable.ic_eye),
                    null,
                    tint = MaterialTheme.colorScheme.primary
                )
                Text(
                    modifier = Modifier.padding(start = 10.dp),
                    text = stringResource(R.string.full_screen_width_label_view_rates),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Shows a fixed two-row tile for timezone and daylight savings, with no optional rows. The
 * modifier defaults to an empty Modifier, and it uses the same padding and divider spacing as the
 * summary tile.
 */
@Composable
fun TariffTimeSettingsTile(
    modifier: Modifier = Modifier,
    state: ObserveShowSolarPriceCapInfoTile,
) {
    tile(
        modifier = modifier,
        contentPadding = PaddingValues(16.dp, 28.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Unlike the labels in WelmeRelTile, these labels are not uppercased.
        Text(
            text = stringResource(R.string.my_tariff_timezone_field_label),
            style = MaterialTheme.typography.labelMedium
        )
        Spacer(Modifier.height(6.dp))
        // The timezone is used directly as text, while daylightSavings below is a text resource
        // resolved with asString().
        Text(
            text = state.timezone,
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(Modifier.height(19.dp))
        HorizontalDivider(color = Color.LightGray)
        Spacer(Modifier.height(19.dp))
        Text(
            text = stringResource(R.string.my_tariff_daylight_savings_field_label),
            style = MaterialTheme.typography.labelMedium
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = state.daylightSavings.asString(),
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
