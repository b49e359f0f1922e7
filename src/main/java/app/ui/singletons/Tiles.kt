/*
 * Three composables that wrap caller content in a full-width Column with rounded corners, passing
 * the ColumnScope lambda straight through as the column's children. OutlinedTile outlines its
 * shape with a border, Tile fills the theme's medium shape with a brush, and VerticalScrollTile
 * does the same with batteryBrush() and makes its content scroll. In each, the caller's modifier
 * comes first, so outer spacing wraps the whole tile.
 */
package app.ui.singletons

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ShapeDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun OutlinedTile(
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(0.dp),
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    borderWidth: Dp = 1.dp,
    borderColor: Color = MaterialTheme.colorScheme.outline,
    shape: Shape = ShapeDefaults.Medium,
    content: @Composable ColumnScope.() -> Unit
) {
    // Clipping comes before the border so both follow the same shape, and padding comes last so
    // content sits inside the stroke rather than shrinking it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .border(borderWidth, borderColor, shape)
            .padding(padding),
        horizontalAlignment = horizontalAlignment,
        content = content
    )
}

@Composable
fun Tile(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    brush: Brush = batteryBrush(),
    content: @Composable ColumnScope.() -> Unit
) {
    // The background follows the clip so the brush fills only the rounded shape, and the padding
    // follows the background so the brush also covers the padded margin.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.medium)
            .background(brush)
            .padding(contentPadding),
        horizontalAlignment = horizontalAlignment,
        content = content
    )
}

@Composable
fun VerticalScrollTile(
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(0.dp),
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit
){
    // The scroll is applied after the padding, so the padding stays fixed while the content
    // scrolls inside it. The scroll state is remembered here rather than passed in, so callers
    // cannot read or set the position.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.medium)
            .background(batteryBrush())
            .padding(padding)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = horizontalAlignment,
        content = content
    )
}
