package ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** A section headed by a title, with an optional subtitle at the row's end, and its content below. */
@Composable
fun TitledSection(
    title: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle,
    subtitle: String? = null,
    content: @Composable () -> Unit,
) {
    Column(modifier = modifier) {
        Row(modifier = Modifier.padding(bottom = 8.dp)) {
            Text(text = title, modifier = Modifier.weight(1f), color = Color.White, style = textStyle)
            if (subtitle != null) Text(text = subtitle, color = Color.White, style = textStyle)
        }
        content()
    }
}
