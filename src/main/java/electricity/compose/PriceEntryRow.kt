/*
 * Lays out a price input row with a title at the start and, at the end, a decimal text field
 * stacked above a caption that shows the entered value formatted for currencyUnit. A non-empty
 * supportingText marks the field as in error and also reveals that text below the row with an
 * animation. The row holds no state of its own: value comes from the caller and each edit goes out
 * through onValueChange. The caller must therefore store the new string and pass it back before
 * the field shows the change.
 */
package electricity.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.dalvevio.android.R
import app.charge.state.CurrencyUnit
import app.util.map.currencyFormat

@Composable
fun PriceEntryRow(
    modifier: Modifier = Modifier,
    titleRes: Int,
    hintRes: Int,
    value: String,
    onValueChange: (String) -> Unit,
    currencyUnit: CurrencyUnit,
    supportingText: String? = null,
) {
    // Null and empty both count as having no supporting text. This one flag drives both isError
    // and the visibility of the message below, so the two always agree.
    val supporting = !supportingText.isNullOrEmpty()
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween pushes the title to the start edge and the field column to the end edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = titleRes),
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_horizontal_small)),
                maxLines = 1,
                style = MaterialTheme.typography.body1,
            )

            // End alignment places the formatted amount under the right edge of the field.
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.End
            ) {
                // The field shows only the value that is passed in. Typed text is reported through
                // onValueChange and does not appear until the caller recomposes with it.
                TextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = Modifier
                        .padding(end = dimensionResource(id = R.dimen.margin_horizontal_small))
                        .width(dimensionResource(id = R.dimen.tariff_entry_field_width)),
                    leadingIcon = null,
                    textStyle = LocalTextStyle.current.copy(textAlign = TextAlign.End),
                    placeholder = {
                        Text(text = stringResource(id = hintRes))
                    },
                    isError = supporting,
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Decimal),
                    singleLine = false,
                    maxLines = 1,
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = MaterialTheme.colors.onSurface,
                    ),
                )

                // The caption is recomputed from the raw value string each time the row
                // recomposes. The string goes to currencyFormat together with currencyUnit and the
                // current Context.
                Text(
                    text = currencyFormat(
                        LocalContext.current,
                        unit = currencyUnit,
                        value = value,
                    ),
                    modifier = Modifier
                        .padding(end = dimensionResource(id = R.dimen.margin_horizontal_small)),
                    maxLines = 1,
                    style = MaterialTheme.typography.caption,
                )
            }
        }
        AnimatedVisibility(visible = supporting) {
            // The elvis fallback is needed because Text takes a non-null String. If supportingText
            // turns null, the text that fades out during the hide animation is empty.
            Text(
                text = supportingText ?: "",
                modifier = Modifier.padding(start = 16.dp),
                color = MaterialTheme.colors.error,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.body2,
            )
        }
    }

}
