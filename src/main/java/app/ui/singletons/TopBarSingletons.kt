/*
 * Holds ready-made composable lambdas that draw top-bar icons and whole top bars with fixed text
 * and click handlers that do nothing. Each property is created once with the object and can be
 * passed wherever a `@Composable () -> Unit` slot is expected.
 */
package app.ui.singletons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.charge.state.TextResource
import io.dalvevio.android.R

object TopBarSingletons {
    
    /**
     * The icon lambdas pass a null contentDescription, so accessibility services treat these icons
     * as decorative.
     */
    val leadingIconSlot: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null
        )
    }
    
    val actionsSlot: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null
        )
    }
    
    /**
     * This drawable is loaded with painterResource and tinted with the theme's onSurface colour,
     * so the tint follows the active colour scheme each time it is composed.
     */
    val closeIconSlot: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close_black),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
    
    val navigationIconSlot: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null
        )
    }
    
    // Common TopBar composables as slots
    val titleSlot: @Composable () -> Unit = {
        TopBarWithBack(
            title = TextResource(R.string.dynamic_string, "Title"),
            onBack = { }
        )
    }
    
    /**
     * Passes a null title, so this slot shows no title text, and its empty onClose ignores taps.
     */
    val subtitleSlot: @Composable () -> Unit = {
        TopBarWithClose(
            title = null,
            onClose = { }
        )
    }
    
    val dateRangeSlot: @Composable () -> Unit = {
        TopBarWithBackAndAction(
            title = TextResource(R.string.dynamic_string, "20 April - 26 April 2025"),
            actionTitle = TextResource(R.string.dynamic_string, "Action"),
            onBack = { },
            onAction = { }
        )
    }
    
    /**
     * Takes a plain string resource id here rather than a TextResource.
     */
    val settingsTitleSlot: @Composable () -> Unit = {
        TopBarMainPage(
            title = R.string.v2_settings_screen_title
        )
    }
}
