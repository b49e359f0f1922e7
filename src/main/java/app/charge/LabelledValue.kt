package app.charge

import app.charge.state.TextResource
import io.dalvevio.android.R

/**
 * Sealed: subclasses stay in this module. Label is required, value nullable.
 */
sealed class LabelledValue(val label: TextResource, val value: Long?)

/** The charger is online; value is when it last connected or disconnected. */
class ConnectedState(lastConnectDisconnect: Long?) : LabelledValue(TextResource(R.string.home_screen_charger_online), lastConnectDisconnect)

/** The app is waiting to hear from the charger. */
class ConnectingState(lastConnectDisconnect: Long?) : LabelledValue(TextResource(R.string.charger_connecting), lastConnectDisconnect)

/** The charger is offline; value is when it was last seen. */
class AutoLinkMode(lastConnectDisconnect: Long?) : LabelledValue(TextResource(R.string.home_screen_charger_offline), lastConnectDisconnect)
