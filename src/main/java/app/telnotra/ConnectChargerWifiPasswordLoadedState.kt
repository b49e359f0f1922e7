/*
 * Immutable snapshot of the loaded Wi-Fi password screen: the typed password, button state, error
 * drawer flag and text, and the prompt.
 */
package app.telnotra

import app.charge.state.TextResource
import io.dalvevio.android.common.viewmodel.ButtonState

data class ConnectChargerWifiPasswordLoadedState(
    val password: String,
    val showNetworkError: Boolean,
    val ctaButtonState: ButtonState,
    val showErrorDrawer: Boolean,
    val errorDrawerText: TextResource? = null,
    val wifiNetworkPrompt: TextResource
) : ConnectChargerWifiPasswordState()
