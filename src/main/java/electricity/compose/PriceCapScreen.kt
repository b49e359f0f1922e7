/*
 * Draws the price-cap settings screen from a single PriceCapState and sends every user action back
 * out through callbacks. PriceCapScreen places the content inside the shared scaffold and picks
 * one of three bodies: a loading indicator, the full price-cap form, or a prompt to add a tariff.
 * The form holds the enable switch and the cap amount field, the charge-limit result (a spinner, a
 * description or a warning), a tariff summary card and a confirm button that stays below the
 * scrolling area. The only state kept in the UI is a local copy of the typed amount. getTomorrow
 * is a separate helper that returns the start of the next local day.
 */
package electricity.compose

import androidx.compose.animation.animateContentSize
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.singletons.PrimaryStatefulButton as ActionButton
import app.ui.singletons.ScreenLoadingIndicator as ConnectingState
import app.ui.singletons.OutlinedTile
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.PrimaryStatefulButton as StateButton
import app.ui.singletons.Tile
import app.ui.singletons.getScreenState
import format.chargeLimitDescription
import format.chargeLimitWarning
import io.dalvevio.android.R
import app.support.thenIf
import app.electricity.tariff.ChargeLimitUiState
import app.electricity.tariff.PriceCapState
import app.charge.state.asString
import app.ui.theme.FieldContainerColor
import app.ui.theme.WarningColor
import app.ui.theme.themedSwitchColors
import app.time.startOfDayAsDate as toDate
import app.time.toLocalDate2 as toLocalDate
import java.time.ZoneId
import java.util.Date

/**
 * The width parameter is passed to alpha, so it sets the divider's opacity, not its thickness. The
 * default of 1f draws a fully opaque white line with 18dp of space above and below it.
 */
@Composable
fun DividerLine(width: Float = 1f) {
    HorizontalDivider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 18.dp)
            .alpha(width),
        color = Color.White
    )
}

/**
 * This is the body shown when the state has no tariff. It explains that tariff details are
 * required, and its single button forwards onSetTariff unchanged.
 */
@Composable
fun PriceCapNoTariffContent(
    onSetTariff: () -> Unit,
    modifier: Modifier = Modifier
) {
    OutlinedTile(
        modifier = modifier,
        padding = PaddingValues(horizontal = 18.dp, vertical = 24.dp),
        shape = RoundedCornerShape(10.dp),
    ) {
        // Header
        Text(
            text = stringResource(R.string.price_cap_tariff_info_required),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleSmall
        )
        Spacer(modifier = Modifier.height(20.dp))

        Text(
            text = stringResource(R.string.price_cap_tariff_info_required_info),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(modifier = Modifier.height(20.dp))

        ActionButton(
            text = R.string.energy_details_dashboard_no_tariff_btn,
            onClick = onSetTariff,
        )
    }
}

/**
 * This composable holds no state of its own. Every value comes from PriceCapState and every
 * interaction is passed to the caller, who must produce a new state for the screen to change.
 * Connection or error notices come from state.notify and are closed through onErrorDismissed.
 */
@Composable
fun PriceCapScreen(
    state: PriceCapState,
    onTogglePriceCapEnabled: (Boolean) -> Unit,
    onPriceCapAmountEntered: (String) -> Unit,
    onConfirm: () -> Unit,
    onBack: () -> Unit,
    onViewWelmeRel: () -> Unit,
    onSetTariff: () -> Unit,
    onErrorDismissed: () -> Unit,
) {
    // The three values from getScreenState are destructured and passed straight into the scaffold
    // below.
    val (snackbarHostState, screenStyle, topBarColors) = getScreenState()

    ScreenWithDrawerAndSnackbar(
        snackbarHostState = snackbarHostState,
        screenStyle = screenStyle,
        topBarColors = topBarColors,
        onBack = onBack,
        onMenuClick = {},
        topBarActions = {},
        content = { paddingValues ->
            when {
                // Loading is checked first, so the spinner replaces the form even if a tariff is
                // already present.
                state.isLoadingState -> {
                    ConnectingState(modifier = Modifier.padding(paddingValues))
                }
                // The form is shown only when a tariff exists. The scaffold's inner padding comes
                // first, then 16dp of extra padding, then the fill to the full available size.
                state.isTariffPresent -> {
                    PriceCapScreenContent(
                        state = state,
                        onTogglePriceCapEnabled = onTogglePriceCapEnabled,
                        onPriceCapAmountEntered = onPriceCapAmountEntered,
                        onConfirm = onConfirm,
                        onViewWelmeRel = onViewWelmeRel,
                        modifier = Modifier
                            .padding(paddingValues)
                            .padding(16.dp)
                            .fillMaxSize()
                    )
                }
                else -> {
                    // When the state is not loading and has no tariff, the prompt is shown
                    // instead. It is not told to fill the screen, so it keeps only the height of
                    // its own content.
                    PriceCapNoTariffContent(
                        onSetTariff = onSetTariff,
                        modifier = Modifier
                            .padding(paddingValues)
                            .padding(16.dp)
                    )
                }
            }
        },
        connectionState = state.notify,
        onErrorDismissed = onErrorDismissed,
        title = R.string.price_cap_title,
    )
}


/**
 * This is an outer column with two parts: an inner column that scrolls and takes weight(1f), and
 * the confirm button under it. The weight makes the scrolling part fill the height that is left,
 * so the button stays visible however long the cards grow.
 */
@Composable
private fun PriceCapScreenContent(
    state: PriceCapState,
    onTogglePriceCapEnabled: (Boolean) -> Unit,
    onPriceCapAmountEntered: (String) -> Unit,
    onConfirm: () -> Unit,
    onViewWelmeRel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The focus manager is used twice, by the keyboard's Done action and by the confirm click, so
    // the keyboard is closed before the amount is committed.
    val focusManager = LocalFocusManager.current
    Column(modifier = modifier) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f)
        ) {
            // animateContentSize smoothly resizes this card when the charge-limit section below
            // switches between the spinner, the description and the warning, since each has a
            // different height.
            Tile(
                modifier = Modifier.animateContentSize(),
                contentPadding = PaddingValues(horizontal = 18.dp, vertical = 20.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(id = R.string.enable_price_cap),
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // The switch is fully controlled. It shows state.priceCapSwitchedOn and only
                    // forwards the new value, so it moves only after the caller updates the state.
                    Switch(
                        checked = state.priceCapSwitchedOn,
                        onCheckedChange = onTogglePriceCapEnabled,
                        modifier = Modifier,
                        colors = themedSwitchColors(),
                    )
                }
                Spacer(modifier = Modifier.height(height = 4.dp))

                Text(
                    text = stringResource(R.string.price_cap_description),
                    modifier = Modifier,
                    color = Color.White,
                    style = MaterialTheme.typography.bodyMedium,
                )

                DividerLine()
                // When the cap is switched off, the row is dimmed to half opacity through thenIf,
                // and the text field inside it is also disabled through enabled.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .thenIf(!state.priceCapSwitchedOn) { alpha(0.5f) },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = stringResource(R.string.price_cap_drawer_never_charge_over),
                            color = Color.White,
                            style = MaterialTheme.typography.titleSmall,
                        )
                        Spacer(modifier = Modifier.height(height = 4.dp))
                        Text(
                            text = state.unitPerKwhString.asString(),
                            color = Color.White,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }

                    // Both the selection handle colour and the selection background are
                    // transparent, which hides text-selection highlighting inside the amount
                    // field.
                    CompositionLocalProvider(
                        LocalTextSelectionColors provides TextSelectionColors(Color.Transparent, Color.Transparent)
                    ) {
                        // Local copy of the amount, reset whenever the state's amount changes
                        var textFieldValue by remember(state.priceCapAmount) {
                            mutableStateOf(state.priceCapAmount)
                        }

                        // Each keystroke first updates the local value so the field responds at
                        // once, then sends the raw string upward. The keyboard type only suggests
                        // a numeric keypad, so the caller may still receive non-numeric text. The
                        // result of its checks returns here through isPriceCapAmountInvalid, which
                        // draws the border in WarningColor.
                        OutlinedTextField(
                            value = textFieldValue,
                            onValueChange = { amount ->
                                textFieldValue = amount
                                onPriceCapAmountEntered(amount)
                            },
                            modifier = Modifier.weight(0.33f),
                            enabled = state.priceCapSwitchedOn,
                            readOnly = false,
                            textStyle = MaterialTheme.typography.titleSmall,
                            isError = state.isPriceCapAmountInvalid,
                            keyboardOptions = KeyboardOptions().copy(keyboardType = KeyboardType.Number),
                            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                            singleLine = true,
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedTextColor = MaterialTheme.colorScheme.surface,
                                unfocusedTextColor = MaterialTheme.colorScheme.primary,
                                disabledTextColor = MaterialTheme.colorScheme.surface,
                                focusedContainerColor = FieldContainerColor,
                                unfocusedContainerColor = FieldContainerColor,
                                disabledContainerColor = FieldContainerColor,
                                errorContainerColor = FieldContainerColor,
                                errorBorderColor = WarningColor,
                                focusedBorderColor = MaterialTheme.colorScheme.primary,
                                unfocusedBorderColor = MaterialTheme.colorScheme.surface,
                                cursorColor = MaterialTheme.colorScheme.primary,
                            ),
                        )
                    }
                }

                when {
                    // The check for loading charging times comes before the success check, so the
                    // spinner always wins. If chargeLimits is in any state other than success and
                    // no times are loading, nothing is drawn under the field.
                    state.isLoadingChargingTimes -> {
                        DividerLine()
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Start))
                    }

                    // Inside this branch, chargeLimits is cast to ChargeLimitSuccess again at each
                    // place it is read. These casts hold because this branch is only entered when
                    // that type check passes.
                    state.chargeLimits is ChargeLimitUiState.ChargeLimitSuccess -> {
                        DividerLine()
                        when {
                            // This flag chooses between a white description of how much charging
                            // the cap allows and a warning row.
                            state.priceCapAllowsSomeCharging -> {
                                val text =
                                    chargeLimitDescription(
                                        LocalContext.current,
                                        (state.chargeLimits as ChargeLimitUiState.ChargeLimitSuccess).chargeLimit,
                                    )
                                Text(
                                    text = text,
                                    modifier = Modifier.thenIf(!state.priceCapSwitchedOn) { alpha(0.5f) },
                                    color = Color.White,
                                    style = MaterialTheme.typography.bodyMedium,
                                )

                                Spacer(modifier = Modifier.height(height = 5.dp))

                                // The !! means chargeMinutes must be non-null whenever the cap
                                // allows some charging. If it is null, a NullPointerException is
                                // thrown during composition.
                                val chargeMinutes =
                                    (state.chargeLimits as ChargeLimitUiState.ChargeLimitSuccess).chargeLimit.chargeMinutes!!

                                Text(
                                    text = chargeMinutes,
                                    modifier = Modifier
                                        .align(Alignment.Start)
                                        .thenIf(!state.priceCapSwitchedOn) { alpha(0.5f) },
                                    color = Color.White,
                                    style = MaterialTheme.typography.titleMedium,
                                )
                            }

                            else -> {
                                // The warning row dims with the switch like the rest of the
                                // section. The icon has no content description, so screen readers
                                // skip it and read only the warning text.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .thenIf(!state.priceCapSwitchedOn) { alpha(0.5f) }
                                ) {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_info),
                                        contentDescription = null,
                                        tint = WarningColor,
                                    )
                                    Spacer(modifier = Modifier.width(5.dp))

                                    // The warning_note prefix and the warning text are joined with
                                    // no separator, so any space between them must already be
                                    // inside the string resources.
                                    val text = buildString {
                                        append(stringResource(R.string.warning_note))
                                        append(
                                            chargeLimitWarning(
                                                LocalContext.current,
                                                (state.chargeLimits as ChargeLimitUiState.ChargeLimitSuccess).chargeLimit,
                                            )
                                        )
                                    }

                                    Text(
                                        text = text,
                                        modifier = Modifier.weight(1f),
                                        color = WarningColor,
                                        style = MaterialTheme.typography.bodyMedium,
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // This spacer separates the price-cap card from the tariff card, which is drawn for
            // every tariff-backed state.
            Spacer(modifier = Modifier.height(16.dp))

            // Tariff card always visible (not conditional)
            Tile(
                contentPadding = PaddingValues(horizontal = 18.dp, vertical = 20.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.your_tariff),
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium,
                )

                Spacer(modifier = Modifier.height(height = 24.dp))

                Text(
                    text = stringResource(R.string.price_cap_drawer_tariff_name),
                    color = Color.White,
                    style = MaterialTheme.typography.labelLarge,
                )
                Spacer(modifier = Modifier.height(height = 6.dp))
                // The tariff name is shown exactly as given, without formatting or a resource
                // lookup.
                Text(
                    text = state.tariffName,
                    color = Color.White,
                    style = MaterialTheme.typography.titleSmall,
                )
                DividerLine()

                Text(
                    text = state.tariffFirstLineTitleString.asString(),
                    color = Color.White,
                    style = MaterialTheme.typography.labelLarge,
                )
                Spacer(modifier = Modifier.height(height = 6.dp))
                Text(
                    text = state.tariffFirstLineValueString.asString(),
                    color = Color.White,
                    style = MaterialTheme.typography.titleSmall,
                )
                DividerLine()

                // The second tariff line is shown only when its title is non-null. Its value is
                // read under that same check, which tests the title alone.
                if (state.tariffSecondLineTitleString != null) {
                    Text(
                        text = state.tariffSecondLineTitleString.asString(),
                        color = Color.White,
                        style = MaterialTheme.typography.labelLarge,
                    )
                    Spacer(modifier = Modifier.height(height = 6.dp))
                    Text(
                        text = state.tariffSecondLineValueString.asString(),
                        color = Color.White,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    DividerLine()
                }

                // The link-style text sends clicks to onViewWelmeRel. It is aligned to the start,
                // matching the card's horizontalAlignment.
                Text(
                    text = stringResource(R.string.full_screen_width_label_view_rates),
                    modifier = Modifier
                        .clickable { onViewWelmeRel() }
                        .align(Alignment.Start),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleSmall,
                )
            }

            Spacer(modifier = Modifier.height(16.dp))
        }

        // StateButton and ActionButton are both aliases of PrimaryStatefulButton. Here the
        // button's look comes from state.confirmButtonState. Focus is cleared before onConfirm so
        // the keyboard closes and editing of the field ends first.
        StateButton(
            text = R.string.action_confirm_camel_case,
            buttonState = state.confirmButtonState,
            onClick = {
                focusManager.clearFocus()
                onConfirm()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 16.dp),
        )
    }
}

// Helper function to get tomorrow's date
internal fun getTomorrow(): Date {
    // This takes today's date in the system time zone and adds one calendar day. toDate then turns
    // it back into a Date at the start of that day in the same zone, so a call at 23:30 local time
    // returns 00:00 of the next day.
    val tomorrow = Date().toLocalDate(ZoneId.systemDefault()).plusDays(1)
    return tomorrow.toDate(ZoneId.systemDefault())
}
