/*
 * Keeps one shared composable that draws the filled drop-down arrow icon in the theme's primary
 * color.
 */
package app.ui.singletons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal object DropdownSingletons {
  /**
   * A null description marks the icon as decorative.
   */
  val lambda1: @Composable () -> Unit = {
    Icon(Icons.Filled.ArrowDropDown, null, tint = MaterialTheme.colorScheme.primary)
  }
}
