package io.dalvevio.android.charge.device.model

/**
 * Kinds of charging devices supported
 */
enum class DevicesSupported {
    /**
     * Reordering these constants changes their ordinal values and their natural sort order.
     */
    OHME_CHARGER,
    ALFEN_CHARGER
}
