/*
 * Renders a welcome screen where state flows down from WelcomeScreenState and user actions flow
 * back up through three callbacks. WelcomeScreen draws a cropped background image and puts a
 * Scaffold over it, filling the Scaffold's body only for a WelcomeScreenLoaded state.
 * WelcomeScreenContent stacks optional version and environment lines, a centred logo and message
 * block, a country dropdown and a continue button in one column. The dropdown keeps its open flag
 * and the shown country name in local remembered state, while the country code goes to
 * onCountryChanged.
 */
package setup.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.charge.state.asString
import app.ui.singletons.PrimaryStatefulButton
import io.dalvevio.android.R
import setup.viewmodel.WelcomeScreenLoaded
import setup.viewmodel.WelcomeScreenState

@Composable
fun WelcomeScreen(
    screenState: WelcomeScreenState,
    onContinue: () -> Unit,
    onOhmePressed: () -> Unit,
    onCountryChanged: (String) -> Unit
) {
    // ContentScale.Crop scales the background image to cover the whole Box, cutting off whatever
    // overflows instead of leaving empty bands.
    Box(
        modifier =
            Modifier.paint(
                painterResource(R.drawable.dark_world_background),
                contentScale = ContentScale.Crop
            )
    ) {
        // Only a loaded state has content to show; other states render an empty scaffold
        val content: @Composable (PaddingValues) -> Unit = if (screenState is WelcomeScreenLoaded) {
            {
                // The Scaffold's inner padding is applied here so the content keeps clear of the
                // insets the Scaffold reports.
                WelcomeScreenContent(
                    modifier = Modifier.padding(it),
                    state = screenState, onContinue, onOhmePressed, onCountryChanged
                )
            }
        } else {
            {}
        }
        Scaffold(content = content)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WelcomeScreenContent(
    modifier: Modifier,
    state: WelcomeScreenLoaded,
    onContinue: () -> Unit,
    onOhmePressed: () -> Unit,
    onCountryChanged: (String) -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each of these two lines, with its 17dp spacer, appears only when its value is non-null,
        // so a missing value leaves no gap.
        state.appVersion?.let { appVersion ->
            Text(text = appVersion.asString())
            Spacer(modifier = Modifier.height(17.dp))
        }
        state.environment?.let { environment ->
            Text(text = "Env: ${environment.asString()}")
            Spacer(modifier = Modifier.height(17.dp))
        }
        // weight(1f) gives this inner column all the height left over in the outer column, so the
        // logo and message sit centred in the middle and the country picker and button are pushed
        // to the bottom.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painterResource(R.drawable.ohme_logo_white),
                null,
                modifier =
                    Modifier
                        .fillMaxWidth(0.7f)
                        .then(
                            if (state.isEnvironmentChangeable) {
                                Modifier.clickable(onClick = { onOhmePressed() })
                            } else {
                                Modifier
                            }
                        )
            )

            HorizontalDivider(
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.fillMaxWidth(0.75f)
            )
            Spacer(modifier = Modifier.height(17.dp))
            Text(
                stringResource(R.string.welcome_screen_confirm_main_text),
                modifier = Modifier.padding(horizontal = 32.dp),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
        }
        Text(
            stringResource(R.string.welcome_screen_confirm_country_label),
            Modifier.widthIn(max = 230.dp),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Both values are remembered without a key, so they survive recomposition; selectedCountry
        // takes state.initialCountry only on first composition, and a later change to
        // initialCountry does not replace a choice already on screen.
        var expanded by remember { mutableStateOf(false) }
        var selectedCountry by remember { mutableStateOf(state.initialCountry) }
        // onExpandedChange flips the flag itself rather than using the value it is given, so each
        // tap on the anchor toggles the menu open or shut.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = {
                expanded = !expanded
            },
            modifier = Modifier.widthIn(max = 220.dp)
        ) {
            // The field shows a display name, not a code; since it cannot be edited,
            // onCountryChanged is in practice reached through the menu items below.
            OutlinedTextField(
                value = selectedCountry,
                onValueChange = onCountryChanged,
                modifier =  Modifier.menuAnchor(),
                // The selection comes from the menu only
                readOnly = true,
                textStyle = MaterialTheme.typography.bodyMedium.copy(textAlign = TextAlign.Center),
                trailingIcon = {
                    Icon(
                        imageVector = Icons.Filled.ArrowDropDown,
                        contentDescription = null,
                        modifier = Modifier.rotate(if (expanded) 180f else 0f),
                        tint = MaterialTheme.colorScheme.onSurface
                    )
                },
                colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors(
                    focusedTextColor = MaterialTheme.colorScheme.onSurface,
                    unfocusedTextColor = MaterialTheme.colorScheme.onSurface,
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    focusedBorderColor = Color.Transparent,
                    unfocusedBorderColor = Color.Transparent
                )
            )
            // When countriesList is empty no menu is composed, so tapping the field still toggles
            // expanded and turns the arrow, but no list appears and the initial country stays
            // shown.
            if (state.countriesList.isNotEmpty()) {
                ExposedDropdownMenu(
                    expanded = expanded,
                    onDismissRequest = {
                        expanded = false
                    }
                ) {
                    state.countriesList.forEach { country ->
                        DropdownMenuItem(
                            text = { Text(country.name, color = MaterialTheme.colorScheme.onSurface) },
                            onClick = {
                                selectedCountry = country.name
                                onCountryChanged(country.code)
                                expanded = false
                            },
                            contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The button's look and enabled behaviour come from state.continueButtonState, and its
        // 30dp bottom padding keeps it off the bottom edge of the column.
        PrimaryStatefulButton(
            R.string.continue_button,
            state.continueButtonState,
            onContinue,
            modifier = Modifier.padding(start = 18.dp, end = 18.dp, bottom = 30.dp)
        )
    }
}
