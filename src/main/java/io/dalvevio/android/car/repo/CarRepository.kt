package io.dalvevio.android.car.repo

import flow.Flow2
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

/**
 * The companion extends NamedLoggable, so there is one logger for the class, shared by every
 * instance.
 */
abstract class CarRepository : Repository() {
    companion object : NamedLoggable()

    abstract fun observeApiAuthentication(
        carBrandId: String,
        credentials: CarApiAuthCredentials,
        authRegion: String
    ): Flow2

    abstract suspend fun unlinkApiCar(carUnlinkId: String)
    
    abstract suspend fun deleteCarById(carId: String)
    
    abstract suspend fun sendCarRequest(id: String, request: Request, requestPath: String)
    
    abstract suspend fun switchApiCar(requestBody: ApiCarDTO)
    
    abstract suspend fun fetchCarAuthContext(carId: String)
    
    abstract suspend fun updateCarDetails(
        newManufacturer: String?,
        newModel: String?,
        newModelYear: String?,
        carId: String
    )

    abstract suspend fun updateCustomCar(
        updateCarId: String,
        carDetails: CustomCarDTO
    )
    
    abstract suspend fun fetchCarsList()

    abstract fun observeCarById(carId: String): Flow2

    abstract fun observeCarBrands(): Flow2
    
    abstract fun observeCarModels(brandId: String): Flow2
    
    abstract suspend fun saveCar(car: Car)
    
    /**
     * Overrides inherit this default and cannot declare their own, so callers that omit the
     * argument always exclude deleted cars.
     */
    abstract fun observeCars(showDeleted: Boolean = false): Flow2
    
    abstract suspend fun fetchCar(carId: String)
    
    /**
     * Unlike saveApiCredentials, this is not suspend and can be called outside a coroutine.
     */
    abstract fun storeCredentials(
        carId: String,
        carBrandId: String,
        grantResponseUrl: String,
        credentials: CarApiAuthCredentials
    )

    abstract suspend fun fetchCarBrands()
    
    abstract fun observeCarManagement(): Flow2
    
    abstract suspend fun fetchCarManagementInfo(carId: String)
    
    abstract fun observeCarRecord(car: Car, carId: String): Flow2
    
    abstract suspend fun saveApiCredentials(carId: String, credentials: CarApiAuthCredentials)
    
    abstract fun observeCarStatus(car: Car, carId: String): Flow2
    
    abstract suspend fun linkApiCar(linkRequest: ApiCarLinkDTO, carId: String)

    abstract suspend fun fetchDefaultMaxChargeSpeeds()
    
    abstract suspend fun refreshCars()
    
    abstract suspend fun switchCustomCar(brand: CustomCarDTO)

    abstract suspend fun switchModelCar(brand: AddModelCarDTO)
    
    /**
     * As with observeCars, deleted cars are left out unless the caller passes true.
     */
    abstract fun getSelectedCar(
        includeDeletedCars: Boolean = false
    ): Flow2
    
    abstract suspend fun removeCar(carId: String)

    abstract suspend fun addCustomCar(carAddRequest: CustomCarDTO)

    abstract suspend fun addModelCar(carAddRequest: AddModelCarDTO)

    abstract suspend fun selectCar(carId: String)

    abstract suspend fun addApiCar(carAddRequest: AddApiCarDTO)

    /**
     * reset is not suspend, so it can run outside a coroutine.
     */
    abstract fun reset()
}
