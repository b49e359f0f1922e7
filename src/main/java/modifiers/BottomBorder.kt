package modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A 1dp line under the content, in the error colour: marks a form value that still needs setting. */
fun Modifier.bottomBorderDefault(): Modifier = drawBehind {
    val stroke = 1.dp.toPx()
    val y = size.height - stroke / 2
    drawLine(Color(0xFFE53935), Offset(0f, y), Offset(size.width, y), stroke)
}
