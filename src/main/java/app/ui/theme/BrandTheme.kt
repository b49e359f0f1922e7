/*
 * Wraps content in a Material 2 theme built from BrandColors and brandTypography(). The palette is
 * a single light scheme with isLight set to true.
 */
package app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

@Composable
fun BrandTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    // The primary and secondary variants reuse the same BrandColors values as their base colors.
    // The background is the accent color, and the surface is plain white with black content drawn
    // on it.
    MaterialTheme(
        colors = Colors(
            primary = BrandColors.getPrimaryColor(),
            primaryVariant = BrandColors.getPrimaryColor(),
            secondary = BrandColors.getSecondaryColor(),
            secondaryVariant = BrandColors.getSecondaryColor(),
            background = BrandColors.getAccentColor(),
            surface = Color.White,
            error = Color.Red,
            onPrimary = Color.White,
            onSecondary = Color.LightGray,
            onBackground = Color.Black,
            onSurface = Color.Black,
            onError = Color.White,
            isLight = true
        ),
        typography = brandTypography(),
        content = content
    )
}
