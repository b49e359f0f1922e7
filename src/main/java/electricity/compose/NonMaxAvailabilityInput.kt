package electricity.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.charge.state.CurrencyUnit

/**
 * A price field of the custom tariff form: [PriceEntryRow] with the form's label, placeholder and
 * error text.
 */
@Composable
fun NonMaxAvailabilityInput(
    modifier: Modifier = Modifier,
    labelRes: Int,
    prefixRes: Int,
    price: String,
    onValueChange: (String) -> Unit,
    currencyUnit: CurrencyUnit,
    errorMessage: String? = null,
) = PriceEntryRow(modifier, labelRes, prefixRes, price, onValueChange, currencyUnit, errorMessage)
