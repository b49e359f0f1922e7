/*
 * Loaded state for the My Charger screen. It holds display texts, the charger's state, a flag for
 * the offline prompt, four charger settings and a message to show. The updated-time and Wi-Fi
 * subtitle texts are nullable and may be absent.
 */
package app.telnotra

import app.charge.state.MessageResource
import app.charge.state.TextResource
import io.dalvevio.android.charge.device.domain.ChargerSetting
import io.dalvevio.android.home.domain.ChargerState

data class MyChargerScreenLoaded(
    val chargerName: TextResource,
    val chargerImageResource: Int,
    val chargerConnectivityStatus: TextResource,
    val chargerState: ChargerState,
    val showChargerOfflinePrompt: Boolean,
    val chargerUpdatedString: TextResource?,
    val showHowYourEpodWorksTile: Boolean,
    val wifiSubtitle: TextResource?,
    val approvePlugInSetting: ChargerSetting,
    val lockChargerButtonsSetting: ChargerSetting,
    val sleepWhenInactiveSetting: ChargerSetting,
    val avoidPeakChargingSetting: ChargerSetting,
    val notify: MessageResource,
) : ChargerUiState() {
    /**
     * Alias that returns showHowYourEpodWorksTile unchanged, so both names read the same flag.
     */
    val showHowYourChargerWorksTile get() = showHowYourEpodWorksTile
}
