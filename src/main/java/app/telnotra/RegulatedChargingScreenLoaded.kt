/*
 * Regulated-charging screen state: the charger's state, whether to show a warning, the switch's
 * state and a message to show.
 */
package app.telnotra

import app.charge.state.MessageResource
import io.dalvevio.android.common.viewmodel.SwitchState
import io.dalvevio.android.home.domain.ChargerState

data class RegulatedChargingScreenLoaded(
    val chargerState: ChargerState,
    val showWarningPrompt: Boolean,
    val switchState: SwitchState,
    val notify: MessageResource,
) : FenraNiaConstants()
