/*
 * Shows an introduction screen that asks the user to add an electricity tariff or skip the step.
 * TariffIntroScreen places the content inside the shared screen shell and forwards the two action
 * callbacks to it. TariffIntroScreenContent lays out a title, a tile whose content comes from
 * TariffIntroSingletons, the primary add button and a clickable skip link.
 */
package electricity.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.singletons.PrimaryStatefulButton
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.Tile
import app.ui.singletons.backgroundBrush
import app.ui.singletons.getScreenState
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState

@Composable
fun TariffIntroScreen(
    skipAllowed: Boolean,
    onBack: () -> Unit,
    addYourTariff: () -> Unit,
    onSkipForNow: () -> Unit,
) {
    // The three values from getScreenState go straight to the shell, as on the other tariff
    // screens.
    val (screenScope, screenState, topBarColors) = getScreenState()
    // strings and onMessageDismissed are left to the shell's default parameter values, and
    // resources is passed as null.
    ScreenWithDrawerAndSnackbar(
        screenScope = screenScope,
        screenState = screenState,
        topBarColors = topBarColors,
        onClickBack = onBack,
        onBottomSheetClosed = {},
        drawerContent = {},
        screenContent = {
            TariffIntroScreenContent(
                modifier = Modifier.padding(it),
                addYourTariff = addYourTariff,
                onSkipForNow = onSkipForNow
            )
        },
        resources = null,
    )
}

@Composable
fun TariffIntroScreenContent(modifier: Modifier, addYourTariff: () -> Unit, onSkipForNow: () -> Unit) {
    // Padding is applied before verticalScroll, so the 18 dp side margins stay fixed while the
    // content scrolls inside them.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundBrush())
            .padding(horizontal = 18.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(21.dp))
        Text(
            text = stringResource(R.string.electricity_tariff_intro_title),
            color = Color.White,
            style = MaterialTheme.typography.titleLarge,
        )
        Spacer(modifier = Modifier.height(29.dp))
        // The tile's content is a shared composable lambda taken from TariffIntroSingletons, so
        // changes to the intro body belong there and not here.
        Tile(contentPadding = PaddingValues(horizontal = 20.dp), content = TariffIntroSingletons.tileContent)
        Spacer(modifier = Modifier.height(16.dp))
        Spacer(modifier = Modifier.weight(1f))
        // The button is always ENABLED, and tapping it calls addYourTariff directly.
        PrimaryStatefulButton(R.string.electricity_tariff_add_your_tariff, ButtonState.ENABLED, onClicked = addYourTariff)
        Spacer(modifier = Modifier.height(19.dp))
        // The skip link is a plain Text made clickable. Because padding comes before clickable in
        // the chain, the 21 dp bottom gap lies outside the tap area.
        Text(
            modifier = Modifier
                .padding(bottom = 21.dp)
                .clickable(onClick = { onSkipForNow() }),
            text = stringResource(R.string.skip_for_now),
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium,
        )
    }

}
