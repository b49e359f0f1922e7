package io.dalvevio.android.car.repo

import io.dalvevio.android.car.model.CarApiAuthCredentials
import io.dalvevio.android.car.model.CarDTO
import io.dalvevio.android.car.model.VehicleStatusDTO
import app.data.PendingRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Defines calls to the Car Api.
 */
interface CarApi {

    /**
     * Logs in using Car API authentication credentials and retrieves available cars.
     */
    @POST("v1/carBrands/{carBrand}/api/login")
    fun authenticate(
        @Path("carBrand") carBrandId: String,
        @Body authInfo: CarApiAuthCredentials,
        @Query("importSources") importSources: String
    ): PendingRequest<List<CarDTO?>>

    /**
     * Fetches the status of a car.
     */
    @GET("v1/cars/{carId}/api/status")
    fun fetchStatus(@Path("carId") carId: String): PendingRequest<VehicleStatusDTO?>
}
