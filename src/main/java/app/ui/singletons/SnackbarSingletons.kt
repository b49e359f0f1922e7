/*
 * Holds shared snackbar content: one composable renders each snackbar message either as an error
 * bar or as a plain snackbar in the app colors, and another shows a fixed error bar with the
 * home_screen_resume_charging_failed string.
 */
package app.ui.singletons

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import io.dalvevio.android.R
import app.ui.theme.AppColors

internal object SnackbarSingletons {
  val lambda1: @Composable (SnackbarData) -> Unit = { snackbarData ->
    // Messages starting with the marker are shown as an error bar instead of a plain snackbar
    if (snackbarData.visuals.message.startsWith(hairSpace)) {
      // The whole message, marker included, is passed on as the override text.
      ErrorBar(0, overrideText = snackbarData.visuals.message)
    } else {
      Snackbar(
          containerColor = AppColors.background(),
          contentColor = AppColors.foreground()) {
            Text(snackbarData.visuals.message, color = AppColors.foreground())
          }
    }
  }

  @Suppress("ktlint:compose:backing-property-check")
  val lambda2: @Composable () -> Unit = {
    ErrorBar(R.string.home_screen_resume_charging_failed)
  }
}
