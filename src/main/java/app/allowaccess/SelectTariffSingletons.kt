package app.allowaccess

import androidx.compose.runtime.Composable
import p0.f_2

internal object SelectTariffSingletons
{
    // Empty body, so this renders nothing in the f_2 scope.
    val selectTariffScreenLambda: @Composable f_2.() -> Unit = {
    }
}
