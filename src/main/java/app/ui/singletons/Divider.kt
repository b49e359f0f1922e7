package app.ui.singletons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.theme.glitzyEdgeSelected

@Composable
fun GlitzyDivider(modifier: Modifier = Modifier) {
    // The horizontal padding comes before the background, so the 1dp line is inset 32dp on each
    // side. The gradient has glitzyEdgeSelected at both ends and Color.White in the middle.
    Spacer(
        modifier
            .fillMaxWidth()
            .padding(start = 32.dp, end = 32.dp)
            .height(1.dp)
            .background(
                Brush.horizontalGradient(
                    listOf(
                        glitzyEdgeSelected,
                        Color.White,
                        glitzyEdgeSelected,
                    )
                )
            )
            .padding(bottom = 10.dp)
    )
}
