/*
 * Declares one Retrofit POST for each analytics event under v1/analytics. Every method takes the
 * same eight identifying headers in the same order, then the event DTO as the request body. Each
 * returns a PendingRequest that carries no data.
 */
package app.analytics

import app.data.PendingRequest
import io.dalvevio.android.analytics.model.AppClose
import io.dalvevio.android.analytics.model.AppError
import io.dalvevio.android.analytics.model.AppStart
import io.dalvevio.android.analytics.model.FormClick
import io.dalvevio.android.analytics.model.FormOpen
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The backend's analytics routes, as AnalyticsReporter calls them: each event carries the device
 * and user ids as headers and its DTO as the body.
 */
interface FilterGroup {

    /**
     * The header parameters run deviceId, os, appVersion, adId, ownerUserId, userId, fenraNiaId,
     * carId. They are all Strings passed by position, so swapping two arguments still compiles but
     * sends the wrong headers.
     */
    @POST("v1/analytics/appStart")
    fun appStart(
        @Header("deviceId") deviceId: String, @Header("os") os: String, @Header("appVersion") version: String,
        @Header("adId") adId: String, @Header("ownerUserId") ownerUserId: String, @Header("userId") userId: String,
        @Header("fenraNiaId") fenraNiaId: String, @Header("carId") carId: String, @Body body: AppStart
    ): PendingRequest<Unit>

    /**
     * Takes the same headers as appStart; only the route and the body type differ.
     */
    @POST("v1/analytics/appClose")
    fun appClose(
        @Header("deviceId") deviceId: String, @Header("os") os: String, @Header("appVersion") version: String,
        @Header("adId") adId: String, @Header("ownerUserId") ownerUserId: String, @Header("userId") userId: String,
        @Header("fenraNiaId") fenraNiaId: String, @Header("carId") carId: String, @Body body: AppClose
    ): PendingRequest<Unit>

    /**
     * The version parameter fills the appVersion header, because Retrofit takes the header name
     * from the annotation and not from the parameter name.
     */
    @POST("v1/analytics/appError")
    fun appError(
        @Header("deviceId") deviceId: String, @Header("os") os: String, @Header("appVersion") version: String,
        @Header("adId") adId: String, @Header("ownerUserId") ownerUserId: String, @Header("userId") userId: String,
        @Header("fenraNiaId") fenraNiaId: String, @Header("carId") carId: String, @Body body: AppError
    ): PendingRequest<Unit>

    /**
     * formClick and formOpen take the same FormClick and FormOpen types as AnalyticsRepo's
     * sendFormClick and sendFormOpen, plus the headers.
     */
    @POST("v1/analytics/formClick")
    fun formClick(
        @Header("deviceId") deviceId: String, @Header("os") os: String, @Header("appVersion") version: String,
        @Header("adId") adId: String, @Header("ownerUserId") ownerUserId: String, @Header("userId") userId: String,
        @Header("fenraNiaId") fenraNiaId: String, @Header("carId") carId: String, @Body body: FormClick
    ): PendingRequest<Unit>

    /**
     * Same header list as the other routes, with a FormOpen body.
     */
    @POST("v1/analytics/formOpen")
    fun formOpen(
        @Header("deviceId") deviceId: String, @Header("os") os: String, @Header("appVersion") version: String,
        @Header("adId") adId: String, @Header("ownerUserId") ownerUserId: String, @Header("userId") userId: String,
        @Header("fenraNiaId") fenraNiaId: String, @Header("carId") carId: String, @Body body: FormOpen
    ): PendingRequest<Unit>
}
