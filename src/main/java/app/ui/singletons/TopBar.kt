/*
 * Provides five Compose top app bars that share one look: a transparent container, zero window
 * insets and a title resolved from either a string resource id or a TextResource. They differ only
 * in title alignment and style and in which controls they show: none, a back arrow, a back arrow
 * plus a text action, a trailing close icon, or a back arrow shown only when a handler is given.
 * Each bar holds no state and only forwards its click lambdas, so the caller owns all navigation.
 * Because insets are zeroed, the enclosing layout must apply any status bar padding itself.
 */
package app.ui.singletons

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.charge.state.TextResource
import app.charge.state.asString

/**
 * Start-aligned bar with no navigation icon, meant for top-level pages; a null title leaves an
 * empty transparent strip that still takes the bar's height.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarMainPage(@StringRes title:Int?){
    TopAppBar(
        title = {
            if (title!=null){
                // The white color is set on the Text directly as well as in titleContentColor, so
                // it stays white whatever content color the bar would supply.
                Text(
                    text = stringResource(title),
                    color = Color.White,
                    style = MaterialTheme.typography.titleLarge
                )

            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
            navigationIconContentColor = MaterialTheme.colorScheme.primary,
            titleContentColor = Color.White
        ),
        windowInsets = WindowInsets(0, 0, 0, 0),
    )
}

/**
 * Centered bar whose back arrow is always shown, even when the title is null or resolves to null.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarWithBack(
    title: TextResource?,
    onBack: () -> Unit
) {
    // WindowInsets(0, 0, 0, 0) stops the bar from adding status bar padding.
    CenterAlignedTopAppBar(
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
            titleContentColor = MaterialTheme.colorScheme.onSurface,
            navigationIconContentColor = MaterialTheme.colorScheme.primary
        ),
        title = {
            val text = title?.asString()
            if (text != null) {
                // A single line with an ellipsis keeps a long title from wrapping and pushing the
                // centered layout into the back icon.
                Text(
                    text = text,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleSmall
                )
            }
        },
        navigationIcon = {
            IconButton(onClick = onBack) {
                // The auto-mirrored icon flips to point right in right-to-left layouts.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back"
                )
            }
        },
        windowInsets = WindowInsets(0, 0, 0, 0)
    )
}


/**
 * Like TopBarWithBack but with a tappable text action at the end; a null actionTitle, or one that
 * resolves to null, removes the action so onAction can never fire.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarWithBackAndAction(
    title: TextResource?,
    actionTitle: TextResource?,
    onAction: () -> Unit,
    onBack: () -> Unit
){
    CenterAlignedTopAppBar(
        title = {
            val text = title?.asString()
            if (text != null){
                // SemiBold is applied by copying bodySmall, so the rest of that typography entry
                // is kept.
                Text(
                    text = text,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.SemiBold,)
                )
            }
        },
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back"

                )
            }
        },
        actions = {
            val text = actionTitle?.asString()
            if(text != null){
                // clickable comes before padding in the chain, so the padded area is part of the
                // tap target. For example, text 40dp wide gets a hit area 64dp wide (8 + 40 + 16)
                // and 16dp taller than the text.
                Text(
                    text = text,
                    color = MaterialTheme.colorScheme.primary,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge,
                    modifier = Modifier.clickable(onClick = onAction)
                        .padding(
                            start = 8.dp,
                            end = 16.dp,
                            top = 8.dp,
                            bottom = 8.dp
                        )
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
            titleContentColor = MaterialTheme.colorScheme.onSurface,
            navigationIconContentColor = MaterialTheme.colorScheme.primary
        ),
        windowInsets = WindowInsets(0, 0, 0, 0),
    )
}

/**
 * Centered bar with a close icon in the trailing actions slot instead of a leading back arrow.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarWithClose(
    @StringRes title:Int?,
    onClose: () -> Unit,
){
    // The title Text sets no color, so it takes the white titleContentColor given below.
    CenterAlignedTopAppBar(
        title = {
            if (title != null){
                Text(
                    text = stringResource(title),
                    style = MaterialTheme.typography.titleSmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        },
        actions = {
            IconButton(onClick = onClose) {
                // onClose runs only when this icon is tapped; the bar has no other click target.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "Close"
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
            titleContentColor = Color.White,
            navigationIconContentColor = MaterialTheme.colorScheme.primary
        ),
        windowInsets = WindowInsets(0, 0, 0, 0)
    )
}

/**
 * Passing null for onBack hides the back arrow, for screens that are sometimes a navigation root.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarWithOptionalBack(
    @StringRes title: Int?,
    onBack: (() -> Unit)?
){
    CenterAlignedTopAppBar(
        title = {
            if (title != null){
                Text(
                    text = stringResource(title),
                    style = MaterialTheme.typography.titleSmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        },
        navigationIcon = {
            if (onBack!=null){
                // The null check above smart-casts onBack to a non-null lambda, which lets it be
                // passed straight to onClick.
                IconButton(onClick = onBack) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Back"
                    )
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
            titleContentColor = MaterialTheme.colorScheme.onSurface,
            navigationIconContentColor = MaterialTheme.colorScheme.primary
        ),
        windowInsets = WindowInsets(0, 0, 0, 0)
    )
}
