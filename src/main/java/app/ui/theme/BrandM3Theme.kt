/*
 * Builds the Material 3 theme and the color sets that screens pass to date pickers, text fields,
 * segmented buttons and switches. BrandM3Theme installs the scheme from colorScheme() and then
 * overrides LocalContentColor. Each color function is composable because it reads
 * MaterialTheme.colorScheme, so it must run inside BrandM3Theme's content to get the brand primary
 * instead of the Material default. The values darkSurface, onDarkSurface, highlight, emphasis,
 * inactiveTrack and errorColor are reused across several sets, so changing one of them restyles
 * every component that names it.
 */
package app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButtonColors
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

/**
 * Applies the brand color scheme, typography and shapes to content.
 * Content outside an M3 Surface (the M2 sheets' drawers) takes onBackground, not M3's default black.
 */
@Composable
fun BrandM3Theme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // colors is kept in a local so the same scheme feeds both MaterialTheme and the onBackground
    // given to LocalContentColor.
    val colors = colorScheme()
    MaterialTheme(
        colorScheme = colors,
        typography = brandM3Typography(),
        shapes = brandShapes(),
    ) { CompositionLocalProvider(LocalContentColor provides colors.onBackground, content = content) }
}

/**
 * Most picker content is primary, with onPrimary on selected primary containers. Muted states use
 * onDarkSurface, primary or onPrimary at fixed alphas: 0.5 for weekday labels, 0.3 for disabled
 * years and days, and 0.1 for the divider. Today's border is transparent, so today stands out only
 * through its primary text, and days inside a selected range sit on highlight.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun datePickerColors(): DatePickerColors {
    return DatePickerDefaults.colors(
        containerColor = darkSurface,
        headlineContentColor = MaterialTheme.colorScheme.primary,
        weekdayContentColor = onDarkSurface.copy(alpha = 0.5f),
        navigationContentColor = MaterialTheme.colorScheme.primary,
        yearContentColor = MaterialTheme.colorScheme.primary,
        disabledYearContentColor = onDarkSurface.copy(alpha = 0.3f),
        selectedYearContentColor = MaterialTheme.colorScheme.onPrimary,
        selectedYearContainerColor = MaterialTheme.colorScheme.primary,
        dayContentColor = MaterialTheme.colorScheme.primary,
        disabledDayContentColor = onDarkSurface.copy(alpha = 0.3f),
        selectedDayContentColor = MaterialTheme.colorScheme.onPrimary,
        disabledSelectedDayContentColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.3f),
        selectedDayContainerColor = MaterialTheme.colorScheme.primary,
        disabledSelectedDayContainerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f),
        todayContentColor = MaterialTheme.colorScheme.primary,
        todayDateBorderColor = Color.Transparent,
        dayInSelectionRangeContentColor = onDarkSurface,
        dayInSelectionRangeContainerColor = highlight,
        dividerColor = onDarkSurface.copy(alpha = 0.1f),
    )
}

/**
 * Unlike textFieldColors, the container is transparent in focused, unfocused and error states and
 * the text is primary, so the field shows what lies behind it with a darkSurface underline; only
 * an error switches the indicator to errorColor.
 */
@Composable
fun drawerTextFieldColors(): TextFieldColors {
    return TextFieldDefaults.colors(
        focusedTextColor = MaterialTheme.colorScheme.primary,
        unfocusedTextColor = MaterialTheme.colorScheme.primary,
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        errorContainerColor = Color.Transparent,
        focusedIndicatorColor = darkSurface,
        unfocusedIndicatorColor = darkSurface,
        errorIndicatorColor = errorColor,
        focusedPlaceholderColor = Color.DarkGray,
        unfocusedPlaceholderColor = Color.DarkGray
    )
}

/**
 * Active and inactive segments swap emphasis and highlight between container and content: the
 * selected segment is filled highlight, the others are emphasis (the navy of the screen) with
 * highlight text, and the border is highlight in both. Disabled states keep the same pairing at
 * half alpha.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun segmentedButtonColors(): SegmentedButtonColors {
    return SegmentedButtonDefaults.colors(
        activeContainerColor = highlight,
        activeContentColor = emphasis,
        activeBorderColor = highlight,
        inactiveContainerColor = emphasis,
        inactiveContentColor = highlight,
        inactiveBorderColor = highlight,
        disabledActiveContainerColor = highlight.copy(alpha = 0.5f),
        disabledActiveContentColor = emphasis.copy(alpha = 0.5f),
        disabledActiveBorderColor = highlight.copy(alpha = 0.5f),
        disabledInactiveContainerColor = emphasis.copy(alpha = 0.5f),
        disabledInactiveContentColor = highlight.copy(alpha = 0.5f),
        disabledInactiveBorderColor = highlight.copy(alpha = 0.5f)
    )
}

/**
 * The thumb stays white in both states. Only the track changes: highlight when checked (the
 * white primary would hide the thumb), inactiveTrack when unchecked.
 */
@Composable
fun switchColors(): SwitchColors {
    return SwitchDefaults.colors(
        checkedThumbColor = Color.White,
        checkedTrackColor = highlight,
        uncheckedThumbColor = Color.White,
        uncheckedTrackColor = inactiveTrack
    )
}

/**
 * Solid darkSurface container with white text. The indicator is also darkSurface, so the underline
 * blends into the container until an error turns it errorColor.
 */
@Composable
fun textFieldColors(): TextFieldColors {
    return TextFieldDefaults.colors(
        focusedTextColor = Color.White,
        unfocusedTextColor = Color.White,
        focusedContainerColor = darkSurface,
        unfocusedContainerColor = darkSurface,
        errorContainerColor = darkSurface,
        focusedIndicatorColor = darkSurface,
        unfocusedIndicatorColor = darkSurface,
        errorIndicatorColor = errorColor,
        focusedPlaceholderColor = Color.DarkGray,
        unfocusedPlaceholderColor = Color.DarkGray
    )
}

/**
 * Same as textFieldColors except that the indicator is transparent when focused, unfocused or
 * disabled, which leaves only the error underline.
 */
@Composable
fun textFieldHighlightedColors(): TextFieldColors {
    return TextFieldDefaults.colors(
        focusedTextColor = Color.White,
        unfocusedTextColor = Color.White,
        focusedContainerColor = darkSurface,
        unfocusedContainerColor = darkSurface,
        errorContainerColor = darkSurface,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        errorIndicatorColor = errorColor,
        focusedPlaceholderColor = Color.DarkGray,
        unfocusedPlaceholderColor = Color.DarkGray
    )
}

/**
 * The container and every indicator, error included, are transparent. The field draws only white
 * text and a dark gray placeholder over what is behind it, and an error changes none of the colors
 * set here.
 */
@Composable
fun textFieldWithBgGradientColors(): TextFieldColors {
    return TextFieldDefaults.colors(
        focusedTextColor = Color.White,
        unfocusedTextColor = Color.White,
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        errorContainerColor = Color.Transparent,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        errorIndicatorColor = Color.Transparent,
        focusedPlaceholderColor = Color.DarkGray,
        unfocusedPlaceholderColor = Color.DarkGray
    )
}
