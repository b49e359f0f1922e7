/*
 * Holds what the car model selection screen renders once loaded: the car list, brand name, a
 * message, button states, and search and drawer settings. Several texts and the list are nullable,
 * so each can be absent.
 */
package app.car.edit

import app.car.state.CarItem
import app.charge.state.MessageResource
import app.charge.state.TextResource
import io.dalvevio.android.common.viewmodel.RemovableButtonState

/**
 * As a data class, instances with equal fields are equal, and copy can change a single field.
 */
data class SelectCarModelLoaded
(
    val carItems: List<CarItem>?,
    val carBrandName: String,
    val notify: MessageResource,
    val cantSeeEVButton: RemovableButtonState,
    val modelNotListedButton: RemovableButtonState,
    val continueNoPairingButton: RemovableButtonState,
    val dismissButton: RemovableButtonState,
    val cantFindEVsText: TextResource?,
    val showSearchBar: Boolean,
    val noSearchResultsText: TextResource?,
    val searchString: String,
    val showCantSeeMyEVDrawer: Boolean,
    val drawerShowContinueWithoutPairingButtonNotCancelButton: Boolean,
    val cantSeeMyEVDrawerText: TextResource?
)
: SelectCarModelState()
{

}
