/*
 * Message categories; SYSTEM_MESSAGE is the only value.
 */
package io.dalvevio.android.messaging.model

enum class MessageType {
    SYSTEM_MESSAGE
}
