/*
 * Retrofit definitions that register and remove this device's push token on the backend, keyed by
 * the device id in the path. Each call returns a PendingRequest that the repository runs through
 * fetchResource.
 */
package app.messaging2

import app.data.PendingRequest
import io.dalvevio.android.messaging.model.PushMessageToken
import kotlin.Unit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface PushTokenApi {

    @PUT("v1/users/me/devices/{id}/pmToken")
    fun updatePushToken(
        @Path("id") deviceId: String,
        @Body pushMessageToken: PushMessageToken,
        @Query("androidI18nSupport") androidI18nSupport: Boolean
    ): PendingRequest<Unit>

    @DELETE("v1/users/me/devices/{id}/pmToken")
    fun deletePushToken(
        @Path("id") deviceId: String
    ): PendingRequest<Unit>
}
