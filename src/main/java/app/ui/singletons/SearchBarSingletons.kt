/*
 * Keeps the search field's placeholder text and icon as fixed composable lambdas, plus a preview
 * that wraps a sample search bar in a Surface.
 */
package app.ui.singletons

import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.charge.state.TextResource
import io.dalvevio.android.R

object SearchBarSingletons {
    /**
     * The color is fixed to gray rather than taken from the theme, while the text style follows
     * the theme.
     */
    val searchPlaceholder: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.select_car_search_placeholder_string),
            color = Color.Gray,
            style = MaterialTheme.typography.bodyLarge
        )
    }

    val searchIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Search, contentDescription = null)
    }

    val searchBarPreviewContent: @Composable () -> Unit = {
        SearchBar("xyz", {}, TextResource(R.string.search_bar_no_results, "ba"))
    }

    // Preview surface wrapping the search bar sample.
    val searchBarPreview: @Composable () -> Unit = {
        Surface(content = searchBarPreviewContent)
    }
}
