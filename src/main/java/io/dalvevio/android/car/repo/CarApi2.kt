package io.dalvevio.android.car.repo

import app.data.PendingRequest
import io.dalvevio.android.car.model.AddApiCarDTO
import io.dalvevio.android.car.model.AddModelCarDTO
import io.dalvevio.android.car.model.ApiCarDTO
import io.dalvevio.android.car.model.ApiCarLinkDTO
import io.dalvevio.android.car.model.CarAuthContext
import io.dalvevio.android.car.model.CarBrandDTO
import io.dalvevio.android.car.model.CarDTO
import io.dalvevio.android.car.model.CarManagementInfoDTO
import io.dalvevio.android.car.model.CarModelDTO
import io.dalvevio.android.car.model.CustomCarDTO
import io.dalvevio.android.car.model.DefaultMaxChargeSpeedsDTO
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths carry no leading slash and must match the server exactly: adding an API car uses the
 * plural v1/cars/add/api, while the other add, switch and update routes use v1/car. Every endpoint
 * that adds, deletes, links, unlinks, selects, switches or updates a car returns a whole
 * List<CarDTO>, not only the changed car. ID parameters are typed String?, so the types do not
 * stop a null ID. switchModelCar reuses AddModelCarDTO and updateCar reuses CustomCarDTO, so a
 * field change in either DTO alters two requests. Argument order differs: linkApiCar takes the
 * body first, while updateCar takes the ID first. getCars takes a non-null Boolean, so every call
 * states explicitly whether deleted cars are included.
 */
interface CarApi2 {
    /**
     * Adds a car by selecting a model.
     */
    @POST("v1/car/add/model")
    fun addModelCar(
        /** Request body for adding a new car by selecting the car model.  */
        @Body cars: AddModelCarDTO
    ): PendingRequest<List<CarDTO>>

    /**
     * Adds an API-based car.
     */
    @POST("v1/cars/add/api")
    fun addApiCars(
        /** Request body for adding a new API-based car.  */
        @Body cars: AddApiCarDTO
    ): PendingRequest<List<CarDTO>>

    /**
     * Adds a car without a predefined model.
     */
    @POST("v1/car/add/custom")
    fun addCustomCar(
        /** Request body for creating a custom car.  */
        @Body cars: CustomCarDTO
    ): PendingRequest<List<CarDTO>>

    /**
     * Deletes a car.
     */
    @DELETE("v1/car/{carId}")
    fun deleteCar(
        /** The ID of the car to delete.  */
        @Path("carId") carId: String?
    ): PendingRequest<List<CarDTO>>

    /**
     * Retrieves supported car brands.
     */
    @GET("v1/carBrands")
    fun getCarBrands(
        @Query("importSources") importSources: String?
    ): PendingRequest<List<CarBrandDTO>>

    /**
     * Retrieves supported models for a car brand.
     */
    @GET("v1/carModels")
    fun getCarModels(
        /** The ID of the car brand.  */
        @Query("carBrand") carBrandId: String?,
        @Query("importSources") importSources: String?
    ): PendingRequest<List<CarModelDTO>>

    /**
     * Retrieves authentication context for the specified car brand.
     */
    @GET("v1/carBrands/{carBrand}/api/authContext")
    fun getApiAuthContext(
        /** The ID of the car brand.  */
        @Path("carBrand") carBrandId: String?
    ): PendingRequest<CarAuthContext>

    /**
     * Retrieves all cars.
     */
    @GET("v1/cars")
    fun getCars(
        /**
         * When set to `true`, deleted cars will be included in the response. When set to `false`, only
         * active cars will be returned.
         */
        @Query("includeDeleted") includeDeletedCars: Boolean
    ): PendingRequest<List<CarDTO>>

    /**
     * Retrieves the management info of the car.
     */
    @GET("v1/cars/{carId}/managementInfo")
    fun getCarManagementInfo(
        /** The ID of the car.  */
        @Path("carId") carId: String?
    ): PendingRequest<CarManagementInfoDTO>

    /**
     * Retrieves the default maximum charge speeds.
     */
    @GET("v1/cars/defaultMaxChargeSpeeds")
    fun getDefaultMaxChargeSpeeds(): PendingRequest<DefaultMaxChargeSpeedsDTO>

    /**
     * Links an API car.
     */
    @PUT("v1/car/{carId}/api/link")
    fun linkApiCar(
        /** Request body for linking an API car.  */
        @Body car: ApiCarLinkDTO,
        /** The ID of the car being updated.  */
        @Path("carId") carId: String?
    ): PendingRequest<List<CarDTO>>

    /**
     * Selects the current car.
     */
    @PUT("v1/car/{carId}/select")
    fun selectCar(
        /** The ID of the car to select.  */
        @Path("carId") carId: String?
    ): PendingRequest<List<CarDTO>>

    /**
     * Switches to an API-based car.
     */
    @POST("v1/car/switch/api")
    fun switchApiCar(
        /** Request body for switching the current car to an API-based car.  */
        @Body car: ApiCarDTO
    ): PendingRequest<List<CarDTO>>

    /**
     * Switches to a custom car.
     */
    @POST("v1/car/switch/custom")
    fun switchCustomCar(
        /**
         * Request body for switching the current car to a new custom car.
         */
        @Body cars: CustomCarDTO
    ): PendingRequest<List<CarDTO>>

    /**
     * Switches to a model-based car.
     */
    @POST("v1/car/switch/model")
    fun switchModelCar(
        /** Request body for switching the current car to a car selected from a car model.  */
        @Body cars: AddModelCarDTO
    ): PendingRequest<List<CarDTO>>

    /**
     * Unlinks an API car.
     */
    @PUT("v1/car/{carId}/api/unlink")
    fun unlinkApiCar(
        /** The ID of the car being unlinked.  */
        @Path("carId") carId: String?
    ): PendingRequest<List<CarDTO>>

    /**
     * Updates the details of a given car.
     */
    @PUT("v1/car/{carId}/update")
    fun updateCar(
        /** The ID of the car being updated.  */
        @Path("carId") carId: String?,
        /** Request body for updating a car.  */
        @Body car: CustomCarDTO
    ): PendingRequest<List<CarDTO>>
}
