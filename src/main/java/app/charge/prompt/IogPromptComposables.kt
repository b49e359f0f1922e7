/*
 * Holds an empty column-scoped slot and a lambda that draws the DynamicChargingIOGPromptScreen
 * with back and FAQ handlers that do nothing.
 */
package app.charge.prompt

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope as ScaffoldScope

object IogPromptComposables {

    val screenContent: @Composable ScaffoldScope.() -> Unit = {
    }

    val bodyContent: @Composable (() -> Unit) = {
        DynamicChargingIOGPromptScreen(
            onBackSelected = {},
            onOhmeFaqs = {}
        )
    }
}
