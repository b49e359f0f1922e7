/*
 * Bundles camera permission, loading flag and camera error state together.
 */
package app.telnotra

import io.dalvevio.android.charge.device.viewmodel.FenraNiaLinkErrorState

data class FenraNiaLinkState(
    val isCameraPermitted: Boolean,
    val isLoading: Boolean,
    val cameraState: FenraNiaLinkErrorState
)
