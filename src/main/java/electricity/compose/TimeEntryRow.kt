/*
 * Places a label beside a narrow time field. The field shows the caller's time and reports every
 * edit back, so it changes only when the caller passes a new value.
 */
package electricity.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * A labelled "HH:mm" time field. The text goes out as typed; the view model keeps it as a string.
 */
@Composable
fun TimeEntryRow(
    labelRes: Int,
    time: String,
    onTimeChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the label all the width left over after the fixed 120dp field, so a
        // long label wraps instead of pushing the field aside.
        Text(
            text = stringResource(labelRes),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.body1,
        )
        // KeyboardType.Number only picks the keyboard that is shown; nothing here filters the
        // text. The "00:00" placeholder appears only while the field is empty.
        OutlinedTextField(
            value = time,
            onValueChange = onTimeChanged,
            modifier = Modifier.width(120.dp),
            placeholder = { Text("00:00") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
    }
}
