/*
 * Holds one shared composable lambda that draws the filled Delete icon. Its null content
 * description marks the icon as decorative for accessibility services.
 */
package electricity.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete

internal object EditTimeSlotScreenSingletons {

    @Suppress("ComposableLambdaParameterNaming", "ktlint:standard:function-naming")
    val content: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Delete,
            contentDescription = null,
        )
    }
}
