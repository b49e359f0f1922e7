package app.home.compose

import androidx.compose.runtime.Composable

/**
 * Composable lambdas shared by the top up battery explainer drawer.
 */
object TopUpBatteryExplainerComposables {

    /**
     * Empty body, so invoking this composable emits no UI.
     */
    val topUpLambda1 = @Composable {
    }

}
