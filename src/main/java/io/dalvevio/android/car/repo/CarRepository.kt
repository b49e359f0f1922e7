/*
 * Declares the car data operations a concrete repository must provide. Suspend calls fetch, add,
 * switch, link or delete cars and report the outcome as a ViewState or ResultState, and observe
 * functions expose cars, brands, models and management info as Flows. The concrete helpers at the
 * end are built only from these abstract members. refreshCar awaits fetchCar, then awaits
 * fetchCarManagementInfo, and returns only the car's state, dropping the second one. unpairCar
 * forwards to unlinkApiCar and addCustomCarAndSwitch to switchCustomCar, so all three helpers
 * behave exactly as the subclass implements those members.
 */
package io.dalvevio.android.car.repo

import app.charge.state.ResultState
import app.charge.state.ViewState
import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.car.model.CarDTO
import io.dalvevio.android.car.model.CarModelDB
import io.dalvevio.android.repo.Resource
import kotlinx.coroutines.flow.Flow
import io.dalvevio.android.car.model.CarManagementInfo
import io.dalvevio.android.car.model.AddApiCarDTO
import io.dalvevio.android.car.model.AddModelCarDTO
import io.dalvevio.android.car.model.ApiCarDTO
import io.dalvevio.android.car.model.ApiCarLinkDTO
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.model.CarApiAuthCredentials
import io.dalvevio.android.car.model.CustomCarDTO
import io.dalvevio.android.repo.Repository
import io.dalvevio.android.util.network.Request
import logging.NamedLoggable

abstract class CarRepository : Repository() {
    /**
     * As a companion, this NamedLoggable instance is shared by the class and reachable through
     * CarRepository without an instance.
     */
    companion object : NamedLoggable()

    /**
     * Returns a Flow rather than suspending, so results arrive as a stream of Resource values in
     * which both the list and each CarDTO may be null.
     */
    abstract fun observeApiAuthentication(
        carBrandId: String,
        credentials: CarApiAuthCredentials,
        authRegion: String
    ): Flow<Resource<List<CarDTO?>?>>

    abstract suspend fun unlinkApiCar(carUnlinkId: String): ResultState
    
    abstract suspend fun deleteCarById(carId: String): ViewState
    
    /**
     * Returns Unit, so unlike the state-returning suspend calls here it gives the caller nothing
     * to check.
     */
    abstract suspend fun sendCarRequest(id: String?, request: Request, requestPath: String)
    
    abstract suspend fun switchApiCar(requestBody: ApiCarDTO): ResultState
    
    abstract suspend fun fetchCarAuthContext(carId: String): ViewState
    
    /**
     * All four parameters are String with the car ID last, so swapped arguments still compile;
     * keep call sites in this order.
     */
    abstract suspend fun updateCarDetails(
        newManufacturer: String,
        newModel: String,
        newModelYear: String,
        carId: String
    )

    abstract suspend fun updateCustomCar(
        updateCarId: String,
        carDetails: CustomCarDTO
    ): ViewState
    
    abstract suspend fun fetchCarsList()

    abstract fun observeCarById(carId: String): Flow<Car?>

    abstract fun observeCarBrands(): Flow<List<CarBrand>>
    
    abstract fun observeCarModels(brandId: String): Flow<List<CarModelDB>>
    
    abstract suspend fun saveCar(car: Car)
    
    /**
     * Kotlin forbids overrides from redeclaring default values, so every implementation inherits
     * showDeleted = false from this declaration.
     */
    abstract fun observeCars(showDeleted: Boolean = false): Flow<List<Car>>
    
    abstract suspend fun fetchCar(carId: String): ViewState
    
    /**
     * Not a suspend function and returns Unit, so it gives callers no outcome; its first three
     * arguments are all String and easy to swap.
     */
    abstract fun storeCredentials(
        carId: String,
        carBrandId: String,
        grantResponseUrl: String,
        credentials: CarApiAuthCredentials
    )

    abstract suspend fun fetchCarBrands(): ViewState
    
    abstract fun observeCarManagement(): Flow<Car>
    
    abstract suspend fun fetchCarManagementInfo(carId: String): ViewState
    
    abstract fun observeCarRecord(car: Car, carId: String): Flow<Car>
    
    abstract suspend fun saveApiCredentials(carId: String, credentials: CarApiAuthCredentials): ResultState
    
    abstract fun observeCarStatus(car: Car, carId: String): Flow<Resource<CarApiAuthCredentials?>>
    
    abstract suspend fun linkApiCar(linkRequest: ApiCarLinkDTO, carId: String): ViewState

    abstract suspend fun fetchDefaultMaxChargeSpeeds()
    
    abstract suspend fun refreshCars(): ResultState
    
    abstract suspend fun switchCustomCar(brand: CustomCarDTO): ViewState

    abstract suspend fun switchModelCar(brand: AddModelCarDTO): ResultState
    
    /**
     * includeDeletedCars defaults to false here, and implementations inherit that default.
     */
    abstract fun observeSelectedCar(
        includeDeletedCars: Boolean = false
    ): Flow<Car?>
    
    abstract suspend fun removeCar(carId: String): ResultState

    /** The car maker's sign-in requirements for a brand (GET v1/carBrands/{id}/api/authContext). */
    abstract suspend fun fetchApiAuthContext(carBrandId: String): ResultState

    abstract suspend fun addCustomCar(carAddRequest: CustomCarDTO): ViewState

    abstract suspend fun addModelCar(carAddRequest: AddModelCarDTO): ResultState

    abstract suspend fun selectCar(carId: String): ViewState

    abstract suspend fun addApiCar(carAddRequest: AddApiCarDTO): ResultState

    abstract fun reset()

    /** Refreshes one car from the backend (the app asks for the car list). */
    suspend fun refreshCar(carId: String): ViewState = fetchCar(carId).also { fetchCarManagementInfo(carId) }

    /** The stored management info (logo, extra tech specs) of one car; refreshCar fetches it. */
    abstract fun observeCarManagementInfo(carId: String): Flow<CarManagementInfo?>

    /** Unpairing a car unlinks its car-maker account. */
    suspend fun unpairCar(carId: String): ResultState = unlinkApiCar(carId)

    /** Adds a custom car and makes it the selected one. */
    suspend fun addCustomCarAndSwitch(car: CustomCarDTO): ViewState = switchCustomCar(car)
}
