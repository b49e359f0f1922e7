/*
 * Shows the caller-owned selected string in a read-only text field that opens a menu listing every
 * entry of stringList. Picking an entry reports it through onSelectionChanged and closes the menu,
 * and the caller must pass the new value back as selectedString for the field to change. Whether
 * the menu is open is held locally in expanded. isFocused, which survives configuration changes,
 * tints the trailing arrow and is forwarded to onFocusChanged.
 */
package app.ui.singletons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * The opt-in is required because the material ExposedDropdownMenuBox API is marked experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DropdownPicker(
    selectedString: String,
    stringList: List<String>,
    onSelectionChanged: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = MaterialTheme.typography.titleSmall,
    selectedIconRes: Int? = null
) {
    Box(modifier = modifier) {
        // expanded uses plain remember, so the menu comes back closed after recreation, while the
        // focus flag below is saved.
        var expanded by remember { mutableStateOf(false) }
        var isFocused by rememberSaveable { mutableStateOf(false) }

        // onExpandedChange ignores its argument and flips the flag, so each tap on the box toggles
        // the menu open or closed.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = !expanded },
            modifier = Modifier.fillMaxWidth().onFocusChanged { focusState ->
                isFocused = focusState.isFocused
                // This runs on every focus change of the box and passes the caller the same value
                // just stored in isFocused.
                onFocusChanged(isFocused)
            }
        ) {
            val outlineBorder = 1.dp
            val outlineColor = Color.Transparent

            // With readOnly and an empty onValueChange, typing cannot alter the text, so the field
            // always mirrors selectedString.
            TextField(
                modifier = Modifier.fillMaxWidth().border(BorderStroke(outlineBorder, outlineColor)),
                value = selectedString,
                onValueChange = {},
                readOnly = true,
                trailingIcon = {
                    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
                },
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    trailingIconColor = if (isFocused) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
                ),
                textStyle = textStyle
            )

            // exposedDropdownSize with matchTextFieldWidth keeps the menu as wide as the text
            // field above it.
            ExposedDropdownMenu(
                modifier = Modifier.exposedDropdownSize(matchTextFieldWidth = true).background(color = MaterialTheme.colorScheme.surface),
                expanded = expanded,
                onDismissRequest = { expanded = false }
            ) {
                // An empty list opens an empty menu. Duplicate strings produce duplicate items,
                // and every duplicate equal to selectedString is marked by the icon.
                stringList.forEach { string ->
                    DropdownMenuItem(
                        onClick = {
                            onSelectionChanged(string)
                            expanded = false
                        }
                    ) {
                        Text(
                            text = string,
                            color = MaterialTheme.colorScheme.primary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = textStyle
                        )
                        // The weighted spacer takes the leftover row width, which pushes the
                        // selection icon to the trailing edge.
                        Spacer(modifier = Modifier.weight(1f))
                        // Mark the currently selected entry when an icon is supplied
                        if (selectedIconRes != null && string == selectedString) {
                            // A null contentDescription makes accessibility services skip the
                            // icon.
                            Icon(painter = painterResource(selectedIconRes), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                        }
                    }
                }
            }
        }
    }
}
