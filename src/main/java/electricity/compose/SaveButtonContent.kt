/*
 * Chooses the save button's inner content from saveButtonState. It shows a loading animation while
 * BUSY, and otherwise the save label in the onPrimary color.
 */
package electricity.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.singletons.LoadingAnimation
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.electricity.viewmodel.CustomTariffViewModel

internal class SaveButtonContent(
    private val state: CustomTariffViewModel.Loaded
) {
    @Composable
    fun renderSaveButton() {
        // DISABLED and any other state that is not BUSY still show the label. Disabling the button
        // itself is left to CustomTariffContent.
        if (state.saveButtonState != ButtonState.BUSY) {
            Text(
                text = stringResource(R.string.action_save_capitals),
                color = MaterialTheme.colors.onPrimary
            )
        } else {
            LoadingAnimation()
        }
    }
}
