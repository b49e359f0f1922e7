/*
 * Enumerates three pairing states, one of which requires reconnecting.
 */
package io.dalvevio.android.car.domain

enum class PairingStatus { UNPAIRED, PAIRED, RECONNECT_REQUIRED }
