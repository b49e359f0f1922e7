/*
 * Immutable content of the max-charge drawer, shown by the home screen as one DrawerState.
 */
package app.charge

import app.charge.state.TextResource
import app.home.viewmodel.HomeScreenViewModel
import io.dalvevio.android.common.viewmodel.ButtonState

data class ChargeDrawerState(
    val buttonState: ButtonState,
    val firstParagraph: TextResource,
    val secondParagraph: TextResource
) : HomeScreenViewModel.DrawerState
