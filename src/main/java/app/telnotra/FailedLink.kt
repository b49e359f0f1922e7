package app.telnotra

import io.dalvevio.android.charge.device.viewmodel.FenraNiaLinkErrorState

/**
 * LinkState variant that carries the FenraNiaLinkErrorState to present.
 */
data class FailedLink(
    val errorState: FenraNiaLinkErrorState,
) : LinkState
