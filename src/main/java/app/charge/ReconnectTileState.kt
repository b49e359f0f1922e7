/*
 * Wraps a single nullable reconnect message text resource for a tile.
 */
package app.charge

import app.charge.state.TextResource

data class ReconnectTileState(val reconnectMessage: TextResource?)
