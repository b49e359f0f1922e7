package app.ui.singletons

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal object DropdownSingletons {
  val lambda1: @Composable () -> Unit = {
    Icon(F0.b_2.a(D0.b_2.a_2.a), null, tint = MaterialTheme.colorScheme.J())
  }
}
