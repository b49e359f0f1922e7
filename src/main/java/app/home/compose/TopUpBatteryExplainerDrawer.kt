/*
 * Shows the top-up battery explainer in a standard drawer whose buttons depend on
 * state.hasPairCTA. With a pair CTA, the primary action pairs the car and a secondary close button
 * is added; without one, the primary action just closes the drawer.
 */
package app.home.compose

import androidx.compose.runtime.Composable
import app.charge.ChargeTargetInfoDrawerData
import app.charge.state.TextResource
import app.charge.state.asString
import app.ui.singletons.StandardDrawerWithSecondCta
import io.dalvevio.android.R

@Composable
internal fun TopUpBatteryExplainerDrawer(
    state: ChargeTargetInfoDrawerData,
    onPairCar: () -> Unit,
    onCloseDrawer: () -> Unit,
) {
    // A null brand becomes an empty string so the pairing label can still be formatted.
    val perhapsNullBrand = state.carBrandName ?: ""
    StandardDrawerWithSecondCta(
        titleText = TextResource(R.string.ToppingUp_ExplainerDrawer_Title),
        messageResId = R.string.action_close,
        messageText = if (state.hasPairCTA) TextResource(R.string.my_ev_screen_pair_ev_button_text, perhapsNullBrand).asString() else null,
        usePrimaryButton = true,
        secondaryCtaTextResId = if (state.hasPairCTA) R.string.action_close else null,         // Close button
        onCTA = { if (state.hasPairCTA) onPairCar() else onCloseDrawer() },
        onSecondaryCta = onCloseDrawer,
        onCloseBottomDrawer = onCloseDrawer,
        secondaryTitle = state.bodyText,
    )
}
