/*
 * Builds one error line for a price entry from the view model's error prompts, joining the
 * dual-price error and the too-low price error in that order. The line is shown in the theme's
 * error colour only when at least one of them applies. The private helper appendMessage puts a
 * space between messages so that the second one does not run into the first.
 */
package electricity.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.dalvevio.android.R
import io.dalvevio.android.electricity.viewmodel.CustomTariffViewModel

@Composable
fun PriceEntryError(errorPrompts: CustomTariffViewModel.ErrorPrompts) {
    // If both errors are present, the result is the dual-price message, then a space, then the
    // too-low message.
    val errorMessage = buildString {
        if (errorPrompts.slotErrors.invalidDualPriceError) {
            // A plain append is enough here because the builder is always empty at this point.
            append(stringResource(id = R.string.custom_tariff_invalid_dual_tariff_rate))
        }
        errorPrompts.slotErrors.slotPriceTooLowError?.let {
            // zeroAllowed picks which string resource is used, and minimumPrice is passed to
            // either one as its format argument.
            if (it.zeroAllowed) {
                appendMessage(stringResource(id = R.string.custom_tariff_invalid_price_too_low_zero_allowed, it.minimumPrice))
            } else {
                appendMessage(stringResource(id = R.string.custom_tariff_invalid_price_too_low, it.minimumPrice))
            }
        }
    }

    // When neither error applies, no Text is composed, so the row takes no space.
    if (errorMessage.isNotEmpty()) {
        Text(
            text = errorMessage,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colors.error,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body2,
        )
    }

}

/** Adds a message after any earlier one, separated by a space. */
private fun StringBuilder.appendMessage(message: String) {
    if (isNotEmpty()) append(' ')
    append(message)
}
