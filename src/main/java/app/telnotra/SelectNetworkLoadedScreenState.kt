/*
 * Loaded network state with the networks listed, a drawer flag and the main button text.
 */
package app.telnotra

import app.charge.state.TextResource

data class SelectNetworkLoadedScreenState(
    val showCantSeeNetworkDrawer: Boolean,
    val networkList: List<Network>,
    val mainButtonCTAText: TextResource
) : NetworkScreenState()
