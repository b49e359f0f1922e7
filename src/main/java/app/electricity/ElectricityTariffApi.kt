/*
 * Declares Retrofit endpoints for listing electricity suppliers and their tariffs, selecting a
 * tariff for the current user, and checking timeslots against a maximum price. Supplier and tariff
 * ids go into the path, while the service version, locale and price go in as query parameters.
 * Each call returns a PendingRequest typed by the decoded body.
 */
package app.electricity

import app.data.PendingRequest
import io.dalvevio.android.electricity.model.ElectricitySupplierDTO
import io.dalvevio.android.electricity.model.ElectricityTariffDTO
import io.dalvevio.android.electricity.model.NextActiveTimeslotsDTO
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ElectricityTariffApi {

    @GET("v1/electricitySuppliers")
    fun getSuppliers(
        @Query("tariffServiceVersion") tariffServiceVersion: Int,
    ): PendingRequest<List<ElectricitySupplierDTO>>

    @GET("v1/electricitySuppliers/{supplierId}/electricityTariffs")
    fun getTariffs(
        @Path("supplierId") electricitySupplierId: String,
        @Query("tariffServiceVersion") tariffServiceVersion: Int,
        @Query("localeCode") localeCode: String,
    ): PendingRequest<List<ElectricityTariffDTO>>

    /**
     * Uses the same path as getTariffs; only the extra tariffGroupingId and filter query
     * parameters differ, so both methods reach one endpoint.
     */
    @GET("v1/electricitySuppliers/{supplierId}/electricityTariffs")
    fun getFilteredTariffs(
        @Path("supplierId") electricitySupplierId: String,
        @Query("tariffServiceVersion") tariffServiceVersion: Int,
        @Query("localeCode") localeCode: String,
        @Query("tariffGroupingId") tariffGroupingId: String,
        @Query("filter") filter: String,
    ): PendingRequest<List<ElectricityTariffDTO>>

    /**
     * Posts with no body: the choice is carried only by the two path ids, and the response is
     * typed as Unit.
     */
    @POST("v1/users/me/electricitySuppliers/{supplierId}/electricityTariffs/{tariffId}")
    fun selectTariff(
        @Path("supplierId") electricitySupplierId: String,
        @Path("tariffId") electricityTariffId: String,
    ): PendingRequest<Unit>

    @GET("v1/electricitySuppliers/{supplierId}/electricityTariffs/{tariffId}/checkMaxPriceTimeslots")
    fun getMaxPriceTimeslots(
        @Path("supplierId") electricitySupplierId: String,
        @Path("tariffId") electricityTariffId: String,
        @Query("maxPrice") maxPrice: Float
    ): PendingRequest<NextActiveTimeslotsDTO>
}
