package app.ui.singletons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

/** Dropdown text based input menu
 * @param dropdownList: list of texts to display in the dropdown menu
 * @param textValue: the text to display in the text box. this needs to update as the state of the users selection is updated elsewhere
 * @param selectedText: lambda function used to notify the user that a selection has been made from the dropdown menu.
 * @param modifier: Modifier specify parent bounds for the text field
 */
@Composable
fun TextFieldWithDropdown(
    dropdownList: List<String>,
    textValue: String,
    selectedText: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Density converts the measured pixel position into dp for the menu offset.
    val density = LocalDensity.current
    var expanded by remember { mutableStateOf(false) }
    // Stays 0.dp until the field is first laid out, so the menu has no horizontal offset before
    // then.
    var menuWidth by remember { mutableStateOf(0.dp) }

    val textStyle = MaterialTheme.typography.titleSmall
    // The field is always disabled, so the disabled colours are the ones users actually see.
    val colors = TextFieldDefaults.colors().copy(
        disabledTextColor = MaterialTheme.colorScheme.primary,
        disabledContainerColor = Color.Transparent
    )

    // The field itself is disabled and read-only; clicks on it toggle the menu.
    OutlinedTextField(
        value = textValue,
        onValueChange = {},
        enabled = false,
        readOnly = true,
        maxLines = 1,
        modifier = modifier
            .clickable { expanded = !expanded }
            .onGloballyPositioned { layoutCoordinates ->
                menuWidth = with(density) { layoutCoordinates.localToWindow(Offset.Zero).x.toDp() } - 16.dp
            },
        textStyle = textStyle,
        trailingIcon = {
            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = "Dropdown"
            )
        },
        shape = TextFieldDefaults.shape,
        colors = colors
    )

    // Offset x is the value measured on layout minus 16dp; for example, a measured 100dp gives
    // 84dp. Height is capped at 250dp.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = { expanded = false },
        modifier = Modifier
            .heightIn(max = 250.dp),
        offset = DpOffset(menuWidth, 0.dp),
        containerColor = AppColors.poweredChargeBg
    ) {
        // Picking an item only reports the label and closes the menu; the field shows it only once
        // the caller passes it back as textValue. An empty list opens an empty menu.
        dropdownList.forEach { label ->
            DropdownMenuItem(
                text = { Text(label, color = MaterialTheme.colorScheme.onSurface) },
                onClick = {
                    selectedText(label)
                    expanded = false
                }
            )
        }
    }
}
