/*
 * Holds a list of Message objects as a single DTO.
 */
package io.dalvevio.android.messaging.model

import io.dalvevio.android.util.DTO

data class MessageQueue(
    val queue: List<Message>,
) : DTO
