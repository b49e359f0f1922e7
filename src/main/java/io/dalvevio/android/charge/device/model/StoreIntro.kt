/*
 * Declares three fixed cases covering cable and model-listing situations.
 */
package io.dalvevio.android.charge.device.model

enum class StoreIntro {
    NoCable,
    CableNotSupported,
    ModelNotListed
}
