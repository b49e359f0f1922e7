/*
 * Builds the Compose screen where the user enters a custom car's brand, model name, battery size,
 * maximum charging speed and maximum range. UserDefinedCarScreen wraps the screen in the theme and
 * a drawer-and-snackbar scaffold, and shows a loading indicator until the view model state is a
 * LoadedState. Once loaded, it renders UserDefinedCarContent, which nests CarSpecificationCard and
 * its three section rows. Every field value is read from the LoadedState, and every edit is passed
 * upward as a raw String through a callback, so these composables neither store nor validate
 * input. The only local state is the per-section focus flags that colour the input borders and a
 * remembered flag that opens the battery-size info dialog.
 */
package app.allowaccess

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import io.dalvevio.android.R
import io.dalvevio.android.setting.model.DistanceUnit
import app.car.edit.CustomCarViewModel
import app.charge.state.TextResource
import app.ui.singletons.PrimaryStatefulButton
import app.ui.singletons.DropdownPicker
import app.ui.singletons.InputField as EntryField
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.Tile
import app.ui.singletons.getScreenState
import app.ui.theme.AppColors
import app.ui.theme.BrandM3Theme as AppM3Theme

/**
 * Shows an info dialog about battery size. The OK button and the dismiss request call the same
 * onDismiss, so tapping outside, pressing back and pressing OK all close it the same way. The
 * caller owns the visibility flag, and this dialog never hides itself.
 */
@Composable
private fun BatterySizeAlertDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onDismiss,
            ) {
                Text(stringResource(R.string.ok))
            }
        },
        title = {
            Text(stringResource(R.string.user_defined_car_battery_size))
        },
        text = {
            Text(stringResource(R.string.user_defined_car_battery_size_info))
        },
    )
}

/**
 * Draws a row with a clickable battery-size label on the left and a bordered numeric input with a
 * kWh suffix on the right. The field is controlled: it shows screenState.batterySize, so typed
 * text only appears once the caller writes the new value back into the state.
 */
@Composable
fun BatterySizeSection(
    screenState: CustomCarViewModel.LoadedState,
    onBatterySizeChange: (String) -> Unit,
    onBatterySizeInfoClicked: () -> Unit,
) {
    // The flag is held with rememberSaveable, so it survives recreation. It only picks the border
    // colour and never affects the value.
    var isBatterySizeFocused by rememberSaveable { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The click handler sits on the whole label row, so tapping either the text or the icon
        // fires onBatterySizeInfoClicked. This row and the input row each take weight 1f and split
        // the width evenly.
        Row(
            modifier =
                Modifier
                    .weight(1f)
                    .clickable(onClick = onBatterySizeInfoClicked),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.user_defined_car_battery_size),
                modifier = Modifier,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyLarge,
            )
            // The content description is null because the enclosing clickable row is the touch
            // target, and the icon itself carries no action.
            Icon(
                painter = painterResource(R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 8.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
        // The vertical padding is applied before the border, so the 16dp gap lies outside the
        // drawn outline and the outline hugs only the field and its suffix.
        Row(
            modifier =
                Modifier
                    .padding(vertical = 16.dp)
                    .weight(1f)
                    .border(
                        BorderStroke(
                            1.dp,
                            if (isBatterySizeFocused) {
                                // A focused field gets a primary-coloured outline, and an
                                // unfocused one gets a faded onSurface outline.
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
                            },
                        ),
                        RoundedCornerShape(10),
                    ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // KeyboardType.Number only selects the soft keyboard layout and does not filter
            // characters, so onBatterySizeChange can receive any string, such as pasted text. The
            // underline indicators are transparent because the surrounding Row border takes their
            // place.
            TextField(
                value = screenState.batterySize,
                onValueChange = onBatterySizeChange,
                modifier =
                    Modifier
                        .weight(3f)
                        .onFocusChanged { focusState ->
                            isBatterySizeFocused = focusState.isFocused
                        },
                textStyle = MaterialTheme.typography.bodyLarge,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                maxLines = 1,
                colors =
                    TextFieldDefaults.textFieldColors(
                        textColor = MaterialTheme.colorScheme.primary,
                        cursorColor = MaterialTheme.colorScheme.primary,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    ),
            )
            // With weights 3 to 1, the text field gets three quarters of the bordered row and the
            // kWh label gets the last quarter.
            Text(
                text = stringResource(R.string.user_defined_car_kWh),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Stacks the battery-size, charging-speed and range sections inside a Tile, separated by thin
 * dividers. Each section receives the same screenState, and the callbacks are forwarded unchanged,
 * so this card holds no state of its own.
 */
@Composable
fun CarSpecificationCard(
    screenState: CustomCarViewModel.LoadedState,
    onBatterySizeChange: (String) -> Unit,
    onMaxChargingSpeedChanged: (String) -> Unit,
    onMaxRangeChange: (String) -> Unit,
    onBatterySizeInfoCLicked: () -> Unit,
) {
    Tile(
        modifier = Modifier.fillMaxWidth(),
    ) {
        BatterySizeSection(
            screenState = screenState,
            onBatterySizeChange = onBatterySizeChange,
            onBatterySizeInfoClicked = onBatterySizeInfoCLicked,
        )
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            thickness = 0.5.dp,
            color = AppColors.divider(),
        )
        MaxChargingSpeedSection(
            screenState = screenState,
            onMaxChargingSpeedChanged = onMaxChargingSpeedChanged,
        )
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            thickness = 0.5.dp,
            color = AppColors.divider(),
        )
        MaxRangeSection(
            screenState = screenState,
            onMaxRangeChange = onMaxRangeChange,
        )
    }
}

/**
 * Lets the user pick a charging speed only from screenState.chargingSpeedOptions rather than
 * typing one. The current choice, maxChargingSpeed, comes from state, and a new selection is
 * passed up as a String.
 */
@Composable
fun MaxChargingSpeedSection(
    screenState: CustomCarViewModel.LoadedState,
    onMaxChargingSpeedChanged: (String) -> Unit,
) {
    // This flag is updated from the picker's focus callback rather than from a focus modifier, and
    // it only sets the border colour.
    var isMaxChargingSpeedFocused by rememberSaveable { mutableStateOf(false) }
    // This row pads 16dp on all sides. The battery-size section instead pads vertically inside its
    // bordered row, so the vertical spacing of the two sections comes from different places.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.user_defined_car_max_charging_speed),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyLarge,
        )
        Row(
            modifier =
                Modifier
                    .weight(1f)
                    .border(
                        BorderStroke(
                            1.dp,
                            if (isMaxChargingSpeedFocused) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.36f)
                            },
                        ),
                        RoundedCornerShape(10),
                    ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The picker reports focus through onFocusChanged, and that value is copied into
            // isMaxChargingSpeedFocused so the border below updates with it.
            DropdownPicker(
                selectedString = screenState.maxChargingSpeed,
                stringList = screenState.chargingSpeedOptions,
                onSelectionChanged = onMaxChargingSpeedChanged,
                onFocusChanged = { isMaxChargingSpeedFocused = it },
                modifier = Modifier.weight(3f),
            )
            Text(
                text = stringResource(R.string.user_defined_car_kW),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Takes the maximum range as free text from screenState.hasRange and labels it with a distance
 * unit chosen from screenState.distanceUnit. Like battery size, the field is controlled and passes
 * every edit to onMaxRangeChange.
 */
@Composable
fun MaxRangeSection(
    screenState: CustomCarViewModel.LoadedState,
    onMaxRangeChange: (String) -> Unit,
) {
    // The focus flag is saveable, like the other sections, and it only sets the border colour.
    var isMaxRangeFocused by rememberSaveable { mutableStateOf(false) }
    // Both the label and the bordered input have weight 3f, so the label takes half the row and
    // the input takes the other half.
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.user_defined_car_max_range),
            modifier = Modifier.weight(3f),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyLarge,
        )
        Row(
            modifier =
                Modifier
                    .weight(3f)
                    .padding(vertical = 16.dp)
                    .border(
                        BorderStroke(
                            1.dp,
                            if (isMaxRangeFocused) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.36f)
                            },
                        ),
                        RoundedCornerShape(10),
                    ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // singleLine keeps the field on one line even though maxLines is not set here. As
            // above, the Number keyboard type does not stop non-digit input from reaching
            // onMaxRangeChange.
            TextField(
                value = screenState.hasRange,
                onValueChange = onMaxRangeChange,
                modifier =
                    Modifier
                        .weight(3f)
                        .onFocusChanged { focusState ->
                            isMaxRangeFocused = focusState.isFocused
                        },
                textStyle = MaterialTheme.typography.bodyLarge,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                colors =
                    TextFieldDefaults.textFieldColors(
                        textColor = MaterialTheme.colorScheme.primary,
                        cursorColor = MaterialTheme.colorScheme.primary,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    ),
            )
            // Only DistanceUnit.MILE shows the mile label. Every other unit value falls through to
            // the km label, so a unit set to kilometres, or to any other value, reads "km".
            Text(
                text =
                    if (screenState.distanceUnit ==
                        DistanceUnit.MILE
                    ) {
                        stringResource(R.string.distance_unit_mile)
                    } else {
                        stringResource(R.string.distance_unit_km)
                    },
                modifier =
                    Modifier
                        .weight(1f)
                        .padding(vertical = 16.dp),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Splits the screen into a scrollable form area and a confirm button pinned below it. All text
 * comes from state, and all user actions go to the callbacks.
 */
@Composable
fun UserDefinedCarContent(
    modifier: Modifier = Modifier,
    state: CustomCarViewModel.LoadedState,
    onCarBrandChange: (String) -> Unit,
    onCarModelNameChange: (String) -> Unit,
    onBatterySizeChange: (String) -> Unit,
    onMaxRangeChange: (String) -> Unit,
    onMaxChargingSpeedChanged: (String) -> Unit,
    onConfirmClicked: () -> Unit,
    onBatterySizeInfoClicked: () -> Unit,
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
    ) {
        // Weight 1f makes the scrolling column take only the height left after the spacer and
        // button are measured. This keeps the confirm button on screen however long the form
        // grows.
        Column(
            modifier =
                Modifier
                    .verticalScroll(rememberScrollState())
                    .weight(1f),
        ) {
            // Description
            Text(
                text = stringResource(R.string.user_defined_car_description),
                modifier =
                    Modifier
                        .padding(bottom = dimensionResource(R.dimen.margin_vertical_small))
                        .fillMaxWidth(),
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // User defined car brand
            Text(
                text = stringResource(R.string.user_defined_car_brand),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The keyboard controller can be null, which is why the Done action below calls it
            // with a safe call.
            val keyboardController = LocalSoftwareKeyboardController.current
            // The brand field is disabled when state.isBrandNameEditable is false, and isError is
            // always false. Pressing Done hides the soft keyboard.
            EntryField(
                value = state.carBrandName,
                isError = false,
                placeholder = TextResource(R.string.user_defined_car_brand),
                onValueChanged = onCarBrandChange,
                enabled = state.isBrandNameEditable,
                maxLines = 1,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
            )

            Spacer(modifier = Modifier.height(24.dp))
            // User defined car model name
            Text(
                text = stringResource(R.string.user_defined_car_model_name),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The model-name field is always enabled. It sets the Done IME action but passes no
            // keyboardActions.
            EntryField(
                value = state.carModelName,
                isError = false,
                placeholder = TextResource(R.string.user_defined_car_model_name),
                onValueChanged = onCarModelNameChange,
                maxLines = 1,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            )
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = stringResource(R.string.user_defined_technical_specs),
                modifier =
                    Modifier
                        .padding(bottom = 8.dp)
                        .fillMaxWidth(),
                style = MaterialTheme.typography.titleMedium,
            )

            // The battery info click reaches the dialog flag in UserDefinedCarScreen through this
            // callback. The card itself has no dialog logic.
            CarSpecificationCard(
                screenState = state,
                onBatterySizeChange = onBatterySizeChange,
                onMaxChargingSpeedChanged = onMaxChargingSpeedChanged,
                onMaxRangeChange = onMaxRangeChange,
                onBatterySizeInfoCLicked = onBatterySizeInfoClicked,
            )
        }
        // This spacer sits outside the scroll area, so the 42dp gap above the button stays fixed
        // while the form scrolls.
        Spacer(modifier = Modifier.height(42.dp))
        // Arguments are passed by position: the label resource, the button state from the view
        // model, the click callback and the modifier. The view model decides whether the button is
        // active through confirmButtonState.
        PrimaryStatefulButton(
            R.string.action_confirm_camel_case,
            state.confirmButtonState,
            onConfirmClicked,
            Modifier.padding(vertical = 16.dp),
        )
    }
}

/**
 * Entry composable for the screen. It takes the general UiState and renders the form only for
 * LoadedState, and any other state shows the loading indicator.
 */
@Composable
fun UserDefinedCarScreen(
    state: CustomCarViewModel.UiState,
    onBackSelected: () -> Unit,
    onCarBrandChange: (String) -> Unit,
    onCarModelNameChange: (String) -> Unit,
    onBatterySizeChange: (String) -> Unit,
    onMaxRangeChange: (String) -> Unit,
    onMaxChargingSpeedChanged: (String) -> Unit,
    onConfirmClicked: () -> Unit,
    onSnackbarDismissed: () -> Unit,
) {
    AppM3Theme {
        // getScreenState returns a triple that is unpacked here and passed by position into the
        // scaffold, so the order of these three names must match.
        val (coroutineScope, screenStyle, topBarContainerColours) = getScreenState()
        // The snackbar message exists only in LoadedState, so no snackbar can show while loading.
        // For example, a LoadedState with notify set shows that message, and any other state
        // passes null.
        val snackbarMessage =
            if (state is CustomCarViewModel.LoadedState) state.notify else null
        ScreenWithDrawerAndSnackbar(
            coroutineScope,
            screenStyle,
            topBarContainerColours,
            onBackSelected,
            onMenuClicked = {},
            topBarActions = {},
            content = {
                var showBatterySizeDialog by remember { mutableStateOf(false) }
                if (showBatterySizeDialog) {
                    // The dialog flag uses remember rather than rememberSaveable, so an open
                    // dialog closes after recreation. It can only become true through the loaded
                    // content's info click, since the loading branch never sets it.
                    BatterySizeAlertDialog(onDismiss = { showBatterySizeDialog = false })
                }
                when (state) {
                    is CustomCarViewModel.LoadedState -> {
                        // Modifier.padding(it) applies the scaffold's content padding so the form
                        // is not drawn under the top bar.
                        UserDefinedCarContent(
                            modifier = Modifier.padding(it),
                            state = state,
                            onCarBrandChange = onCarBrandChange,
                            onCarModelNameChange = onCarModelNameChange,
                            onBatterySizeChange = onBatterySizeChange,
                            onMaxRangeChange = onMaxRangeChange,
                            onMaxChargingSpeedChanged = onMaxChargingSpeedChanged,
                            onConfirmClicked = onConfirmClicked,
                            onBatterySizeInfoClicked = { showBatterySizeDialog = true },
                        )
                    }
                    else -> {
                        // The loader also receives the scaffold padding and fills the remaining
                        // space while the state is not yet loaded.
                        ScreenLoadingIndicator(
                            Modifier
                                .padding(it)
                                .fillMaxSize(),
                        )
                    }
                }
            },
            snackbarMessage = snackbarMessage,
            onSnackbarDismissed = onSnackbarDismissed,
            titleRes = R.string.user_defined_car_title,
        )
    }
}
