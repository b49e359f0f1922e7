package app.messaging2

import app.data.PendingRequest
import io.dalvevio.android.messaging.model.PushMessageToken
import kotlin.Unit
import zc.a_2
import zc.b_2
import zc.p_2
import zc.s_2
import zc.t_2

interface PushTokenApi {

    /**
     * {id} is the Firebase installation id; the update and the delete use the same path.
     */
    @p_2("v1/users/me/devices/{id}/pmToken")
    fun updatePushToken(
        @s_2("id") deviceId: String,
        @a_2 pushMessageToken: PushMessageToken,
        @t_2("androidI18nSupport") androidI18nSupport: Boolean
    ): PendingRequest<Unit>

    @b_2("v1/users/me/devices/{id}/pmToken")
    fun deletePushToken(
        @s_2("id") deviceId: String
    ): PendingRequest<Unit>
}
