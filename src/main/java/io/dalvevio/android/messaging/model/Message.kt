/*
 * Generic message: a string map payload tagged with a MessageType.
 */
package io.dalvevio.android.messaging.model

import io.dalvevio.android.util.DTO

data class Message(
    val data: Map<String, String>,
    val type: MessageType,
) : DTO
