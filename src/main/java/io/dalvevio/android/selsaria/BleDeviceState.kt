package io.dalvevio.android.selsaria

/**
 * Represents the various connection states of a BLE device.
 *
 * States:
 * - `Connected`: The device is successfully connected.
 * - `Disconnected`: Representing that the connection with the SelsaRia device has been disconnected.
 * - `CharacteristicsDiscovered`: The characteristics of the SelsaRia device have been discovered.
 *
 */
enum class BleDeviceState {
    /**
     * Ordinals follow declaration order (Connected 0, Disconnected 1, CharacteristicsDiscovered
     * 2). Reordering or renaming changes ordinal and name().
     */
    Connected,
    Disconnected,
    CharacteristicsDiscovered
}
