/*
 * Declares the Retrofit routes for the signed-in user, all under v1/users/me, so no user id is
 * ever passed. Each method returns a PendingRequest typed with the DTO it expects back.
 */
package app.account

import app.data.PendingRequest
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.user.model.AgreeLegalDocument
import io.dalvevio.android.user.model.PersonalDetails
import io.dalvevio.android.user.model.UserAccountDTO
import io.dalvevio.android.user.model.UserConfigDTO
import io.dalvevio.android.user.model.UserDTO
import io.dalvevio.android.user.model.UserSettingsDTO
import io.dalvevio.android.user.model.UserSetupState
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * The signed-in user's REST service (AccountRepository; also built on the short-timeout client).
 */
interface ProfileApi {
    /**
     * Replaces the user's charger list with the list in the body; the result carries no data.
     */
    @PUT("v1/users/me/chargeDevices")
    fun sendDevices(@Body devices: List<FenraNiaDB>): PendingRequest<Unit>

    /**
     * Reads the whole account; setTimeZone below hits the same route with a timeZone query added.
     */
    @GET("v1/users/me/account")
    fun getUserDb(): PendingRequest<UserAccountDTO>

    /**
     * getUser and fetchUser share this route and differ only in the type the response is read
     * into.
     */
    @GET("v1/users/me")
    fun getUser(): PendingRequest<UserDTO>

    /** The user's config (the beta flag) out of the user resource. */
    @GET("v1/users/me")
    fun fetchUser(): PendingRequest<UserConfigDTO>

    /**
     * A GET despite its name: the time zone travels as a query parameter and the reply is the full
     * account.
     */
    @GET("v1/users/me/account")
    fun setTimeZone(@Query("timeZone") timeZone: String): PendingRequest<UserAccountDTO>

    @GET("v1/users/me/settings")
    fun getUserSettings(): PendingRequest<UserSettingsDTO>

    /**
     * Same route and return type as getUserSettings.
     */
    @GET("v1/users/me/settings")
    fun refreshSettings(): PendingRequest<UserSettingsDTO>

    /**
     * purchaseCountryCode is nullable, and Retrofit leaves a null query parameter out of the URL.
     */
    @GET("v1/users/me/setupState")
    fun getPurchaseCountry(
        @Query("locale") locale: String,
        @Query("purchaseCountryCode") purchaseCountryCode: String?
    ): PendingRequest<UserSetupState>

    @POST("v1/users/me/legalDocuments/agreements")
    fun agreeToLegalDocuments(@Body agreements: List<AgreeLegalDocument>): PendingRequest<Unit>

    /**
     * Deletes the signed-in user's resource on the backend; no reply data is read.
     */
    @DELETE("v1/users/me")
    fun deleteAccount(): PendingRequest<Unit>

    /**
     * Sends the personal details and reads back the updated user.
     */
    @PUT("v1/users/me")
    fun updateDetails(@Body personalDetails: PersonalDetails): PendingRequest<UserDTO>
}
