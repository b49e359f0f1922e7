package app.home.compose

import androidx.compose.runtime.Composable
import app.charge.ChargeTargetInfoDrawerData
import app.charge.state.TextResource
import app.charge.state.asString
import app.ui.singletons.standardDrawerWithSecondCta
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState

@Composable
internal fun TopUpBatteryExplainerDrawer(
    state: ChargeTargetInfoDrawerData,
    onPairCar: () -> Unit,
    onCloseDrawer: () -> Unit,
) {
    // Falls back to an empty string so the brand format argument is never null.
    val perhapsNullBrand = state.carBrandName ?: ""
    // With a pair CTA the buttons are pair, brand-specific pair, then close; without one, the
    // primary shows and does close, and the other two get null text.
    standardDrawerWithSecondCta(
        drawerTitle = TextResource(R.string.ToppingUp_ExplainerDrawer_Title),
        ctaText = if (state.hasPairCTA) R.string.pair_ev_screen_title else R.string.action_close,
        ctaText2 = if (state.hasPairCTA) TextResource(R.string.my_ev_screen_pair_ev_button_text, perhapsNullBrand).asString() else null,
        enable1stCTA = state.hasPairCTA,
        showIconInCta = false,
        enable2ndCTA = ButtonState.ENABLED,
        ctaText3 = if (state.hasPairCTA) R.string.action_close else null,         // Close button
        dismissButtonColorPrimary = false,
        onPrimaryCta = { if (state.hasPairCTA) onPairCar() else onCloseDrawer() },
        onSecondaryCta = onCloseDrawer,
        onCloseDrawer = onCloseDrawer,
        bodyText = state.bodyText,
        content = TopUpBatteryExplainerComposables.topUpLambda,
    )
}
