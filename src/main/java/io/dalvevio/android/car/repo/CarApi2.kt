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
import zc.a_2
import zc.b_2
import zc.f_2
import zc.o_2
import zc.p_2
import zc.s_2
import zc.t_2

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
    @o_2("v1/car/add/model")
    fun addModelCar(
        /** Request body for adding a new car by selecting the car model.  */
        @a_2 cars: AddModelCarDTO
    ): PendingRequest<List<CarDTO>>

    /**
     * Adds an API-based car.
     */
    @o_2("v1/cars/add/api")
    fun addApiCars(
        /** Request body for adding a new API-based car.  */
        @a_2 cars: AddApiCarDTO
    ): PendingRequest<List<CarDTO>>

    /**
     * Adds a car without a predefined model.
     */
    @o_2("v1/car/add/custom")
    fun addCustomCar(
        /** Request body for creating a custom car.  */
        @a_2 cars: CustomCarDTO
    ): PendingRequest<List<CarDTO>>

    /**
     * Deletes a car.
     */
    @b_2("v1/car/{carId}")
    fun deleteCar(
        /** The ID of the car to delete.  */
        @s_2("carId") carId: String?
    ): PendingRequest<List<CarDTO>>

    /**
     * Retrieves supported car brands.
     */
    @f_2("v1/carBrands")
    fun getCarBrands(
        @t_2("importSources") importSources: String?
    ): PendingRequest<List<CarBrandDTO>>

    /**
     * Retrieves supported models for a car brand.
     */
    @f_2("v1/carModels")
    fun getCarModels(
        /** The ID of the car brand.  */
        @t_2("carBrand") carBrandId: String?,
        @t_2("importSources") importSources: String?
    ): PendingRequest<List<CarModelDTO>>

    /**
     * Retrieves authentication context for the specified car brand.
     */
    @f_2("v1/carBrands/{carBrand}/api/authContext")
    fun getApiAuthContext(
        /** The ID of the car brand.  */
        @s_2("carBrand") carBrandId: String?
    ): PendingRequest<CarAuthContext>

    /**
     * Retrieves all cars.
     */
    @f_2("v1/cars")
    fun getCars(
        /**
         * When set to `true`, deleted cars will be included in the response. When set to `false`, only
         * active cars will be returned.
         */
        @t_2("includeDeleted") includeDeletedCars: Boolean
    ): PendingRequest<List<CarDTO>>

    /**
     * Retrieves the management info of the car.
     */
    @f_2("v1/cars/{carId}/managementInfo")
    fun getCarManagementInfo(
        /** The ID of the car.  */
        @s_2("carId") carId: String?
    ): PendingRequest<CarManagementInfoDTO>

    /**
     * Retrieves the default maximum charge speeds.
     */
    @f_2("v1/cars/defaultMaxChargeSpeeds")
    fun getDefaultMaxChargeSpeeds(): PendingRequest<DefaultMaxChargeSpeedsDTO>

    /**
     * Links an API car.
     */
    @p_2("v1/car/{carId}/api/link")
    fun linkApiCar(
        /** Request body for linking an API car.  */
        @a_2 car: ApiCarLinkDTO,
        /** The ID of the car being updated.  */
        @s_2("carId") carId: String?
    ): PendingRequest<List<CarDTO>>

    /**
     * Selects the current car.
     */
    @p_2("v1/car/{carId}/select")
    fun selectCar(
        /** The ID of the car to select.  */
        @s_2("carId") carId: String?
    ): PendingRequest<List<CarDTO>>

    /**
     * Switches to an API-based car.
     */
    @o_2("v1/car/switch/api")
    fun switchApiCar(
        /** Request body for switching the current car to an API-based car.  */
        @a_2 car: ApiCarDTO
    ): PendingRequest<List<CarDTO>>

    /**
     * Switches to a custom car.
     */
    @o_2("v1/car/switch/custom")
    fun switchCustomCar(
        /**
         * Request body for switching the current car to a new custom car.
         */
        @a_2 cars: CustomCarDTO
    ): PendingRequest<List<CarDTO>>

    /**
     * Switches to a model-based car.
     */
    @o_2("v1/car/switch/model")
    fun switchModelCar(
        /** Request body for switching the current car to a car selected from a car model.  */
        @a_2 cars: AddModelCarDTO
    ): PendingRequest<List<CarDTO>>

    /**
     * Unlinks an API car.
     */
    @p_2("v1/car/{carId}/api/unlink")
    fun unlinkApiCar(
        /** The ID of the car being unlinked.  */
        @s_2("carId") carId: String?
    ): PendingRequest<List<CarDTO>>

    /**
     * Updates the details of a given car.
     */
    @p_2("v1/car/{carId}/update")
    fun updateCar(
        /** The ID of the car being updated.  */
        @s_2("carId") carId: String?,
        /** Request body for updating a car.  */
        @a_2 car: CustomCarDTO
    ): PendingRequest<List<CarDTO>>
}
