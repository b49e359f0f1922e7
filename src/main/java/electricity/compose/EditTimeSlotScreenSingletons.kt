package electricity.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable

internal object EditTimeSlotScreenSingletons {

    /**
     * Shared icon lambda; null contentDescription leaves it unannounced to accessibility services.
     */
    @Suppress("ComposableLambdaParameterNaming", "ktlint:standard:function-naming")
    val content: @Composable () -> Unit = {
        Icon(
            F0.c_2.a(D0.b_2.a.a()),
            contentDescription = null,
        )
    }
}
