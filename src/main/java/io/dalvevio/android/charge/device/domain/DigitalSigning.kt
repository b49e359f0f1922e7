/*
 * Pairs the signing key with the message count written into signed headers.
 */
package io.dalvevio.android.charge.device.domain

import java.security.interfaces.ECPrivateKey

data class DigitalSigning(
    val key: ECPrivateKey,
    var messageCount: Long,
)
