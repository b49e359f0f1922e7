/*
 * Holds the loaded state of the top-up amount screen as one TopupUiState case: the edit field, its
 * first paragraph, optional info drawer data and an overlay message.
 */
package app.home.viewmodel

import app.charge.ChargeTargetInfoDrawerData
import app.charge.state.EditValueSectionState
import app.charge.state.MessageResource
import app.charge.state.TextResource

/**
 * chargeTargetInfoDrawerData may be null. notify has no default, unlike in
 * UpdateDepartureTimeLoadedState.
 */
data class UpdateTopupAmountScreenLoaded(
    val editValueSectionState: EditValueSectionState,
    val firstParagraph: TextResource,
    val chargeTargetInfoDrawerData: ChargeTargetInfoDrawerData?,
    val notify: MessageResource
) : TopupUiState()
