/*
 * Ties each of three charger states to a fixed TextResource label, built once per constant from a
 * string resource id.
 */
package io.dalvevio.android.home.domain

import io.dalvevio.android.R
import app.charge.state.TextResource

enum class ChargerState(val prefixedLabel: TextResource) {
    ONLINE(TextResource(R.string.home_screen_charger_online)),
    CONNECTING(TextResource(R.string.charger_connecting)),
    OFFLINE(TextResource(R.string.home_screen_charger_offline)),
}
