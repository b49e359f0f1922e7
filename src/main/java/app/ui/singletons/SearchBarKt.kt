/*
 * Draws a single-line search field over a diagonal gradient, passes each edit to the caller and
 * shows optional supporting text below.
 */
package app.ui.singletons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.charge.state.TextResource
import app.charge.state.asString
import app.ui.theme.gradientEndColor
import app.ui.theme.gradientStartColor
import app.ui.theme.textFieldWithBgGradientColors

@Composable
fun SearchBar(
    searchText: String,
    onSearchTextChanged: (String) -> Unit,
    supportingText: TextResource?,
    modifier: Modifier = Modifier
) {
    val textStyle = MaterialTheme.typography.bodyLarge

    val colors =
        textFieldWithBgGradientColors()

    // Infinite offsets resolve to the drawn bounds, so the gradient runs from bottom-left to
    // top-right whatever the field's size.
    val customBrush =
        Brush.linearGradient(
            listOf(
                gradientStartColor,
                gradientEndColor
            ),
            start = Offset(0f, Float.POSITIVE_INFINITY),
            end = Offset(Float.POSITIVE_INFINITY, 0f)
        )

    // Clipping before the background keeps the gradient inside the medium shape; the field is at
    // least 50 dp tall.
    val mod = modifier
        .fillMaxWidth()
        .heightIn(min = 50.dp)
        .clip(MaterialTheme.shapes.medium)
        .background(customBrush)

    // The field holds no text of its own: it shows searchText and reports edits through
    // onSearchTextChanged, so the caller must feed each new value back.
    TextField(
        value = searchText,
        onValueChange = onSearchTextChanged,
        modifier = mod,
        textStyle = textStyle,
        placeholder = SearchBarSingletons.searchPlaceholder,
        leadingIcon = SearchBarSingletons.searchIcon,
        singleLine = true,
        colors = colors
    )

    // Shown only when supportingText is non-null; it uses the caller's modifier rather than the
    // gradient one, padded 35 dp from the top.
    supportingText?.let {
        Text(
            text = supportingText.asString(),
            modifier = modifier.padding(top = 35.dp),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
    }
}
