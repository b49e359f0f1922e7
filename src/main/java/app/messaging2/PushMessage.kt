package app.messaging2

import io.dalvevio.android.messaging.model.PushMessageType

//This is FCM message
data class PushMessage(
    val type: PushMessageType,
    val messageId: String,
    val title: String,
    val message: String
)
