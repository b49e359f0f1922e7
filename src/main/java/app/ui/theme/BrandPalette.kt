/*
 * Top-level theme values: brand colours as package-level vals, many of them aliases of one
 * another. Also factories for the Material colour scheme, shapes and typography, and for switch
 * and text field colours. A val that aliases another shares its colour, so editing highlight or
 * darkSurface also changes the aliases and the brushes built from them.
 */
package app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Theme values that BrandM3Theme, BrandTheme and the screens name: dark navy surfaces, white text. */
val darkSurface = Color(0xFF0B1F3A)
val onDarkSurface = Color.White
val highlight = Color(0xFF3DDC84)
/**
 * Repeats darkSurface's literal instead of aliasing it, so changing darkSurface leaves this
 * unchanged. SegmentedButtonAccent follows emphasis.
 */
val emphasis = Color(0xFF0B1F3A)
val errorColor = Color(0xFFE53935)
val inactiveTrack = Color(0xFF5B6262)

val SecondaryTextColor = Color(0xFFB0B8C4)
val SubtitleTextColor = Color(0xFFB0B8C4)
val secondaryText = SecondaryTextColor
val MutedGrey = Color(0xFF8A94A6)
val DividerColor = Color(0x33FFFFFF)
val WarningColor = Color(0xFFFFC107)
val Y400 = Color(0xFFFFCA28)
val FieldContainerColor = Color(0xFF1C3357)
val ErrorRed = errorColor
/**
 * Renames the JVM getter; otherwise both this val and errorColor would compile to getErrorColor in
 * the same file class and clash.
 */
@get:JvmName("getErrorColorValue")
val ErrorColor = errorColor
val ErrorBackground = Color(0xFFFDECEA)
val ErrorContent = Color(0xFFB71C1C)
val errorMessageColor = Color(0xFFFF8A80)
val deleteIconColor = errorColor
val RequiredMarkerColor = errorColor
val LinkTextColor = Color(0xFF82B1FF)
val ButtonTextColor = Color(0xFF0B1F3A)
val disabledButton = Color(0xFF5B6262)
val chipBorder = Color(0x66FFFFFF)
val glitzyEdgeSelected = highlight
val chargerIcon = highlight
val ValidTimeBorder = highlight
/**
 * The pair used by batteryBrush(); gradientTop and gradientBottom are aliases of it.
 */
val gradientStartColor = Color(0xFF132B4D)
val gradientEndColor = darkSurface
val gradientTop = gradientStartColor
val gradientBottom = gradientEndColor
val TileLabelColor = SecondaryTextColor
val TileGradientStart = Color(0xFF1C3357)
val TileGradientEnd = Color(0xFF132B4D)
val DrawerBackgroundTop = Color(0xFF1C3357)
val DrawerBackgroundBottom = darkSurface
val CardBackgroundTop = Color(0xFF1C3357)
val CardBackgroundBottom = Color(0xFF132B4D)
val ControlButtonBackground = Color(0xFF1C3357)
/**
 * Chart bars have separate colours for the selected state, and ChartGridLine reuses DividerColor.
 */
val ChartBarPrimary = highlight
val ChartBarSecondary = Color(0xFF4A90E2)
val ChartSelectedBarPrimary = Color(0xFFA5F0C5)
val ChartSelectedBarSecondary = Color(0xFF9CC3F0)
val ChartSelectionLine = Color.White
val ChartGridLine = DividerColor
val SegmentedButtonAccent = emphasis

/**
 * Dark scheme with a white primary and darkSurface as onPrimary, the value
 * AppColors.lightOnBackground compares against LocalContentColor. Roles not listed keep
 * darkColorScheme's defaults.
 */
fun colorScheme(): ColorScheme = darkColorScheme(
    primary = Color.White,
    onPrimary = darkSurface,
    secondary = highlight,
    onSecondary = darkSurface,
    background = darkSurface,
    onBackground = Color.White,
    surface = darkSurface,
    onSurface = Color.White,
    error = errorColor,
    onError = Color.White,
)

/**
 * Uncustomised Material 3 typography; brandTypography() below likewise returns the default
 * Material 2 typography.
 */
fun brandM3Typography(): Typography = Typography()

/**
 * Corner radii grow with size: 8, 12 and 16 dp for small, medium and large.
 */
fun brandShapes(): Shapes = Shapes(
    small = RoundedCornerShape(8.dp),
    medium = RoundedCornerShape(12.dp),
    large = RoundedCornerShape(16.dp),
)

fun brandTypography(): androidx.compose.material.Typography = androidx.compose.material.Typography()

/** Switch colours of the app's screens: the brand switch. */
@Composable
fun themedSwitchColors(): SwitchColors = switchColors()

/** Text field colours of the app's forms: the brand field on a dark surface. */
@Composable
fun appTextFieldColors(): TextFieldColors = textFieldColors()
