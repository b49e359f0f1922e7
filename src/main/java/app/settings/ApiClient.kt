/*
 * Retrofit interface for the signed-in user's settings: one read and two writes. Each call comes
 * back wrapped in a PendingRequest rather than as a direct result.
 */
package app.settings

import app.data.PendingRequest
import io.dalvevio.android.user.model.CalroLorConfigTypeBody
import io.dalvevio.android.user.model.UserSettingsDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/**
 * The user's settings over REST (UserSettingsRepository).
 */
interface ApiClient {
    @GET("v1/users/me/settings")
    fun get(): PendingRequest<UserSettingsDTO>

    @PUT("v1/users/me/settings")
    fun updateSettings(@Body settings: UserSettingsDTO): PendingRequest<UserSettingsDTO>

    /**
     * Changes only the config type; the reply is Unit, so no settings body comes back.
     */
    @PUT("v1/users/me/settings/calroLorConfigType")
    fun updateCalroLorConfig(@Body body: CalroLorConfigTypeBody): PendingRequest<Unit>
}

/** The name AppModule gives the same service. */
typealias SettingsApi = ApiClient
