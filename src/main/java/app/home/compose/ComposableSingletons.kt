/*
 * Holds two parameterless composable lambdas as fields of one object, so each is created once and
 * reused wherever it is referenced. The first draws nothing; the second renders the top-up amount
 * screen with a fixed loaded state and callbacks that ignore every event.
 */
package app.home.compose

import androidx.compose.runtime.Composable
import app.charge.state.AppTheme
import app.charge.state.TextResource
import app.home.viewmodel.UpdateTopupAmountScreenLoaded
import app.ui.singletons.themeEditValueSectionState
import io.dalvevio.android.R

internal object ComposableSingletons {
    val lambda1: @Composable () -> Unit =
        {
        }
    /**
     * The explanation text comes from a string resource with both format arguments set to "100",
     * and no image is supplied.
     */
    val lambda2: @Composable () -> Unit =
        {
            UpdateTopupAmountScreen(
                state =
                    UpdateTopupAmountScreenLoaded(
                        editSelectedValueSectionState = themeEditValueSectionState(),
                        explanation = TextResource(R.string.ToppingUp_ChargeTargetPrompt_FirstParagraph, "100", "100"),
                        imageRes = null,
                        theme = AppTheme,
                    ),
                onToggleEditSelectedValue = { },
                onNumberPadDigitClicked = { _ -> },
                onNumberPadDeleteClicked = { },
                onIncreaseSelectedValue = { },
                onDecreaseSelectedValue = { },
                onClickSetCustomValue = { },
                updateTopupAmount = {},
            )
        }
}
