/*
 * Supplies shared composables for two success confirmation screens and their parts. lambda3 builds
 * one from the car_pair_success strings, with auto-advance off and no-op next and skip actions.
 * lambda6 builds one from the get_in_touch strings, with no description or skip action and
 * lambda5's linkified text in its button slot. lambda4 and lambda7 place these inside a Surface,
 * and lambda2 draws a back arrow.
 */
package app.ui.singletons

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import io.dalvevio.android.R
import app.charge.state.TextResource
import app.charge.state.asString

internal object SuccessScreenSingletons {
  val lambda1: @Composable () -> Unit = {}

  val lambda2: @Composable () -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        null)
  }

  /**
   * The title and the next-button text both use the same all-set-up string.
   */
  val lambda3: @Composable () -> Unit = {
    SuccessConfirmationScreen(
        icon = R.drawable.ic_success,
        title = TextResource(R.string.car_pair_success_all_set_up),
        description = TextResource(R.string.car_pair_success_lets_get_charging),
        shouldAutoAdvance = false,
        nextScreen = {},
        nextScreenButtonText = TextResource(R.string.car_pair_success_all_set_up),
        skipAction = {})
  }

  @Suppress("ktlint:compose:backing-property-check")
  val lambda4: @Composable () -> Unit = { Surface(content = lambda3) }

  /**
   * Formats the ticket body string with a fixed argument, then shows it centered in white, with
   * links in the theme's primary color.
   */
  val lambda5: @Composable () -> Unit = {
    linkifyText(
        TextResource(R.string.get_in_touch_support_ticket_submitted_body_text, "+44 (0)20 7946 0000").asString(),
        color = Color.White,
        linkColor = MaterialTheme.colorScheme.primary,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium)
  }

  val lambda6: @Composable () -> Unit = {
    SuccessConfirmationScreen(
        icon = R.drawable.ic_success,
        title = TextResource(R.string.get_in_touch_thank_you),
        subtitle = TextResource(R.string.get_in_touch_support_ticket_submitted, "50834"),
        shouldAutoAdvance = false,
        skipAction = null,
        description = null,
        button = lambda5,
        nextScreenButtonText = TextResource(R.string.done_btn),
        nextScreen = {})
  }

  val lambda7: @Composable () -> Unit = { Surface(content = lambda6) }
}
