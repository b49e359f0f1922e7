/*
 * Declares fetch, store and observe operations over cars, brands, models and management info, with
 * open sync helpers that each chain one fetch and one store. Every sync helper suspends on its
 * fetch before storing the list the caller passed, so the store runs only after the fetch returns,
 * and an exception from the fetch skips the store.
 */
package io.dalvevio.android.car.repo

import kotlinx.coroutines.flow.Flow
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.car.model.CarBrandDTO
import io.dalvevio.android.car.model.CarModelDB
import io.dalvevio.android.car.model.CarManagementInfo
import io.dalvevio.android.car.model.CarModelDTO

abstract class CarRepositoryBase {
    
    abstract fun observeCurrentCar(): Flow<List<CarBrand>>
    
    abstract fun observeCarList(includeArchived: Boolean): Flow<List<Car>>
    
    abstract suspend fun fetchCarList()

    abstract suspend fun fetchCars()

    abstract suspend fun storeCars(storedCars: List<CarBrand>)

    abstract suspend fun updateCar(car: Car)

    abstract suspend fun storeCarModels(models: List<Car>)

    abstract suspend fun fetchCarModels()

    abstract suspend fun storeManagementInfo(managementInfo: CarManagementInfo)

    abstract suspend fun storeBrands(brands: List<CarModelDB>)

    abstract suspend fun fetchBrands()

    /**
     * Pairs fetchCarModels with storeCarModels, which receives storedCars unchanged rather than
     * anything fetched.
     */
    open suspend fun syncCars(storedCars: List<Car>) {
        fetchCarModels()
        storeCarModels(storedCars)
    }

    open suspend fun syncCarModels(storedModels: List<CarModelDB>) {
        fetchBrands()
        storeBrands(storedModels)
    }

    open suspend fun syncBrands(storedBrands: List<CarBrand>) {
        fetchCars()
        storeCars(storedBrands)
    }
    
    abstract fun observeCarBrand(id: String): Flow<List<CarModelDB>>

    abstract fun observeCarModel(id: String): Flow<Car?>
    
    abstract fun observeCarByVin(vin: String): Flow<CarManagementInfo?>

    /**
     * Open wrapper over storeManagementInfo, so subclasses can add work around the store.
     */
    open suspend fun saveManagementInfo(managementInfo: CarManagementInfo) {
        storeManagementInfo(managementInfo)
    }
}
