/*
 * Serves car data to the app by combining two remote car APIs, a local car store and the encrypted
 * credentials store. Write-style calls send a request through helper functions of the base class,
 * turn each returned DTO into a local model with toDB and pass the results to the store's sync
 * methods. Observe calls expose flows from the local store. Credential reads and saves go to
 * CarCredentialsStore, and sendCarRequest routes raw responses through ResponseHandler, which logs
 * them and saves their JSON through BackendApi.
 */
package io.dalvevio.android.car.repo

import javax.inject.Inject
import io.dalvevio.android.car.model.AddApiCarDTO
import io.dalvevio.android.car.model.AddModelCarDTO
import io.dalvevio.android.car.model.ApiCarDTO
import io.dalvevio.android.car.model.ApiCarLinkDTO
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.model.CarApiAuthCredentials
import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.car.model.CarBrandDTO
import io.dalvevio.android.car.model.CarDTO
import io.dalvevio.android.car.model.CarManagementInfo
import io.dalvevio.android.car.model.CarManagementInfoDTO
import io.dalvevio.android.car.model.CarModelDB
import io.dalvevio.android.car.model.CarModelDTO
import io.dalvevio.android.car.model.CustomCarDTO
import io.dalvevio.android.car.model.VehicleStatusDTO
import io.dalvevio.android.util.network.Request
import io.dalvevio.android.util.network.Response
import json.JsonParser
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import logging.ErrorReporter
import logging.NamedLoggable
import logging.logError
import app.data.BackendApi
import io.dalvevio.android.util.log.LogLevel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import logging.loggerFor
import logging.toJavaLevel
import app.util.map.toDB
import io.dalvevio.android.repo.Resource
import kotlinx.coroutines.flow.mapNotNull

/**
 * Casts after toDB come in two forms: "as? Car" drops any result that is not a Car, while "as
 * Car?" drops only nulls and throws on any other type.
 */
class CarRepositoryImpl @Inject constructor(
    private val carService: CarApi2,
    private val carAPIService: CarApi,
    private val carDao: CarRepositoryBase,
    private val httpClient: CarRequestSender,
    private val httpService: BackendApi,
    private val jsonParser: JsonParser,
    private val reporter: ErrorReporter,
    private val carApiAuthDao: CarCredentialsStore,
) : CarRepository() {

    /**
     * Clears only the legacy credentials map; V2 credentials and the local car store are left as
     * they are.
     */
    override fun reset() {
        carApiAuthDao.clearLegacyCredentials()
    }

    /**
     * The cars the server returns are converted, synced locally and also returned as the call's
     * result.
     */
    override suspend fun removeCar(carId: String) =
        fetchAndMap(
            createNetworkTask = { carService.deleteCar(carId = carId) },
            mapper = { dtos: List<CarDTO> -> dtos.mapNotNull { it.toDB() as? Car }.also { carDao.syncCars(it) } },
        )

    override suspend fun fetchApiAuthContext(carBrandId: String) =
        fetchResultFromRemote { carService.getApiAuthContext(carBrandId) }

    /**
     * Emits exactly one Resource per collection, looked up in the legacy credential map under the
     * user id and car.model.make; a missing entry gives ERROR with null data. flowOn moves the
     * preference read and the decryption onto the IO dispatcher.
     */
    override fun observeCarStatus(car: Car, ohmeUserId: String): Flow<Resource<CarApiAuthCredentials?>> =
        flow {
            val credentials =
                carApiAuthDao.getCredentials(ohmeUserId, car.model.make)
            emit(
                Resource(
                    status = if (credentials == null) Resource.Status.ERROR else Resource.Status.SUCCESS,
                    data = credentials,
                ),
            )
        }.flowOn(Dispatchers.IO)

    override suspend fun refreshCars() =
        fetchResultFromRemote { carService.getDefaultMaxChargeSpeeds() }

    /**
     * Emits null whenever the local list is empty, whereas observeCarManagement skips such
     * emissions.
     */
    override fun observeSelectedCar(includeDeletedCars: Boolean): Flow<Car?> {
        return observeCars(showDeleted = includeDeletedCars).map { cars -> cars.firstOrNull() }
    }

    /**
     * Sends the credentials to the login endpoint with a fixed importSources value; nothing is
     * stored locally here.
     */
    override suspend fun saveApiCredentials(
        carId: String,
        carAuthCredentials: CarApiAuthCredentials,
    ) = fetchResultFromRemote {
        carAPIService.authenticate(
            carId,
            carAuthCredentials,
            "EVDB_20241108",
        )
    }

    /**
     * Emits the given car once and completes, with no lookup in the store.
     */
    override fun observeCarRecord(car: Car, ohmeUserId: String): Flow<Car> =
        flow {
            emit(car)
        }.flowOn(Dispatchers.IO)

    override suspend fun linkApiCar(car: ApiCarLinkDTO, ohmeUserId: String) =
        fetchAndHandleResult(
            createNetworkTask = { carService.linkApiCar(car = car, carId = ohmeUserId) },
            handler = { dtos: List<CarDTO> -> carDao.syncCars(dtos.mapNotNull { it.toDB() as Car? }) },
        )

    override suspend fun selectCar(carId: String) =
        fetchAndHandleResult(
            createNetworkTask = { carService.selectCar(carId = carId) },
            handler = { dtos: List<CarDTO> -> carDao.syncCars(dtos.mapNotNull { it.toDB() as Car? }) },
        )

    override fun observeCarManagementInfo(carId: String) = carDao.observeCarByVin(carId)

    override fun observeCarById(carId: String): Flow<Car?> {
        return carDao.observeCarModel(carId)
    }

    override fun observeCarBrands(): Flow<List<CarBrand>> {
        return carDao.observeCurrentCar()
    }

    override fun observeCarModels(carBrandId: String): Flow<List<CarModelDB>> {
        return carDao.observeCarBrand(carBrandId)
    }

    override fun observeCars(showDeleted: Boolean): Flow<List<Car>> {
        return carDao.observeCarList(includeArchived = showDeleted)
    }

    /**
     * mapNotNull drops the emissions for an empty car list, so collectors see nothing until at
     * least one car exists.
     */
    override fun observeCarManagement() =
        observeCars().mapNotNull { cars -> cars.firstOrNull() }

    /**
     * Errors other than cancellation are logged and reported, and the call then returns normally.
     */
    override suspend fun sendCarRequest(
        carId: String?,
        carRequest: Request,
        ohmeUserId: String,
    ) {
        try {
            // When a car id is given, it is saved to the backend before the request is sent.
            if (carId != null) {
                networkTaskExecutor.execute { httpService.save(url = carId) }
            }
            // For each response, handleResponse first reports a failure, then a new
            // ResponseHandler logs the response and saves its JSON under the user id.
            httpClient.send(request = carRequest) { response ->
                handleResponse(response = response, ohmeUserId = ohmeUserId)
                ResponseHandler(ohmeUserId)(response)
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            logError("Failed to process car info, carRequest: $carRequest", error)
            reporter.report(Exception("Failed to process car info, carRequest: $carRequest", error))
        }
    }

    /**
     * The three arguments are passed by position as user id, brand id and auth id to the V2
     * credential lookup; the result, which may be null, is serialized and saved under carId.
     */
    override suspend fun updateCarDetails(carId: String, apiKey: String, vin: String, authMethod: String) {
        val credentials = carApiAuthDao.getCredentialsV2(apiKey, vin, authMethod)

        networkTaskExecutor.execute {
            val toJson = jsonParser.toJson(credentials)
            httpService.save(url = carId, body = toJson)
        }
    }

    override suspend fun fetchCarBrands() =
        fetchAndHandleResult(
            createNetworkTask = { carService.getCarBrands("EVDB_20241108") },
            handler = { dtos: List<CarBrandDTO> -> carDao.syncBrands(dtos.mapNotNull { it.toDB() as CarBrand? }) },
        )

    /**
     * Sends the same brand request as fetchCarBrands and syncs brands the same way, but goes
     * through fetchAndHandle and returns no result.
     */
    override suspend fun fetchDefaultMaxChargeSpeeds() {
        fetchAndHandle(
            createNetworkTask = { carService.getCarBrands("EVDB_20241108") },
            handler = { dtos: List<CarBrandDTO> -> carDao.syncBrands(dtos.mapNotNull { it.toDB() as CarBrand? }) },
        )
    }

    /**
     * The !! throws if toDB returns null for this DTO; ManagementInfoMapper handles the same case
     * by skipping the store instead.
     */
    override suspend fun fetchCarManagementInfo(carId: String) =
        fetchAndHandleResult(
            createNetworkTask = { carService.getCarManagementInfo(carId = carId) },
            handler = { dto: CarManagementInfoDTO ->
                carDao.saveManagementInfo(dto.toDB(carId)!! as CarManagementInfo)
            },
        )

    /**
     * batterySoc is passed as the first argument of getCarModels, and the returned models are
     * synced into the local store.
     */
    override suspend fun fetchCarAuthContext(batterySoc: String) =
        fetchAndHandleResult(
            createNetworkTask = { carService.getCarModels(batterySoc, "EVDB_20241108") },
            handler = { dtos: List<CarModelDTO> ->
                carDao.syncCarModels(dtos.mapNotNull { it.toDB() as CarModelDB? })
            },
        )

    /**
     * The request runs directly rather than through a helper, so failures come out as exceptions
     * from throwRemoteError.
     */
    override suspend fun fetchCarsList() {
        val carListResponse = networkTaskExecutor.execute { carService.getCars(includeDeletedCars = true) }
        // A successful response with a null body changes nothing.
        if (carListResponse.isSuccessful) {
            carListResponse.body?.let {
                carDao.syncCars(it.mapNotNull { carDto -> carDto.toDB() as Car? })
            }
        } else if (carListResponse.statusCode != 2000) {
            // Reached for any failed response whose statusCode is not 2000; a failure with 2000
            // returns without effect.
            throwRemoteError(carListResponse)
        }
    }

    /**
     * Only models that provide battery SOC get a status refresh; all others return at once.
     */
    override suspend fun saveCar(car: Car) {
        if (car.model.providesBatterySoc.not()) return
        val apiVehicleStatus = networkTaskExecutor.execute { carAPIService.fetchStatus(carId = car.id) }
        // When the call fails or the body is null, the stored car is left unchanged and nothing is
        // reported.
        if (apiVehicleStatus.isSuccessful && apiVehicleStatus.body != null) {
            val updatedCar = car.copy(vehicleStatus = apiVehicleStatus.body as VehicleStatusDTO)
            carDao.updateCar(updatedCar)
        }
    }

    /**
     * Refreshes the whole car list, deleted cars included, and syncs every entry that converts to
     * a Car.
     */
    override suspend fun fetchCar(carId: String) =
        fetchAndHandleResult(
            createNetworkTask = { carService.getCars(includeDeletedCars = true) },
            handler = { dtos: List<CarDTO> -> carDao.syncCars(dtos.mapNotNull { it.toDB() as Car? }) },
        )

    /**
     * Reorders the arguments into the user, auth, brand order of saveCredentials; swapping them
     * would store the entry under a key that getCredentialsV2 does not look up.
     */
    override fun storeCredentials(
        userId: String,
        carBrandId: String,
        authId: String,
        credentials: CarApiAuthCredentials,
    ) {
        carApiAuthDao.saveCredentials(
            userId,
            authId,
            carBrandId,
            credentials,
        )
    }

    /**
     * Returns the synced cars, so the caller gets the list after the unlink directly.
     */
    override suspend fun unlinkApiCar(carId: String) =
        fetchAndMap(
            createNetworkTask = { carService.unlinkApiCar(carId = carId) },
            mapper = { dtos: List<CarDTO> ->
                val cars = dtos.mapNotNull { it.toDB() as Car? }
                carDao.syncCars(cars)
                cars
            },
        )

    /**
     * Wraps the login call in loadResource; carId fills the importSources query parameter.
     */
    override fun observeApiAuthentication(
        carBrandId: String,
        credentials: CarApiAuthCredentials,
        carId: String,
    ) = loadResource {
        carAPIService.authenticate(
            carBrandId,
            credentials,
            carId,
        )
    }

    override suspend fun switchApiCar(car: ApiCarDTO) =
        fetchAndMap(
            createNetworkTask = { carService.switchApiCar(car = car) },
            mapper = { dtos: List<CarDTO> ->
                val cars = dtos.mapNotNull { it.toDB() as? Car }
                carDao.syncCars(cars)
                cars
            },
        )

    override suspend fun switchModelCar(car: AddModelCarDTO) =
        fetchAndMap(
            createNetworkTask = { carService.switchModelCar(cars = car) },
            mapper = { dtos: List<CarDTO> ->
                val cars = dtos.mapNotNull { it.toDB() as? Car }
                carDao.syncCars(cars)
                cars
            },
        )

    /**
     * Like the fetchAndMap variants, this syncs the returned cars, but it hands no cars back to
     * the caller.
     */
    override suspend fun switchCustomCar(car: CustomCarDTO) =
        fetchAndHandleUnit(
            createNetworkTask = { carService.switchCustomCar(cars = car) },
            handler = { dtos: List<CarDTO> ->
                val cars = dtos.mapNotNull { it.toDB() as Car? }
                carDao.syncCars(cars)
            },
        )

    override suspend fun deleteCarById(carId: String) =
        fetchAndHandleUnit(
            createNetworkTask = { carService.deleteCar(carId = carId) },
            handler = { dtos: List<CarDTO> ->
                val cars = dtos.mapNotNull { it.toDB() as? Car }
                carDao.syncCars(cars)
            },
        )

    override suspend fun updateCustomCar(carId: String, car: CustomCarDTO) =
        fetchAndHandleUnit(
            createNetworkTask = { carService.updateCar(carId = carId, car = car) },
            handler = { dtos: List<CarDTO> ->
                val cars = dtos.mapNotNull { it.toDB() as Car? }
                carDao.syncCars(cars)
            },
        )

    override suspend fun addApiCar(car: AddApiCarDTO) =
        fetchAndMap(
            createNetworkTask = { carService.addApiCars(cars = car) },
            mapper = { carListDTO: List<CarDTO> ->
                val cars = carListDTO.mapNotNull { it.toDB() as? Car }
                carDao.syncCars(cars)
                cars
            },
        )

    override suspend fun addModelCar(car: AddModelCarDTO) =
        fetchAndMap(
            createNetworkTask = { carService.addModelCar(cars = car) },
            mapper = { carListDTO: List<CarDTO> ->
                val cars = carListDTO.mapNotNull { it.toDB() as? Car }
                carDao.syncCars(cars)
                cars
            },
        )

    override suspend fun addCustomCar(car: CustomCarDTO) =
        fetchAndHandleUnit(
            createNetworkTask = { carService.addCustomCar(cars = car) },
            handler = { carListDTO: List<CarDTO> ->
                val cars = carListDTO.mapNotNull { it.toDB() as Car? }
                carDao.syncCars(cars)
            },
        )

    /**
     * Cold flow: every collector with forceRefresh set refetches the list before the local flow
     * starts, and a failed fetch ends the flow before any local emission.
     */
    fun observeCarsInternal(forceRefresh: Boolean): Flow<List<Car>> {
        return flow {
            if (forceRefresh) fetchCarsList()
            emitAll(carDao.observeCarList(includeArchived = true))
        }
    }

    /**
     * Reports unsuccessful responses only; successful ones pass without any effect here.
     */
    private fun handleResponse(response: Response<*>, ohmeUserId: String) {
        if (!response.isSuccessful) {
            reporter.report(Exception("Failed to process car info, carId: $ohmeUserId"))
        }
    }

    /**
     * Returns a single car, based on a list of cars.
     */
    private class FirstItemFlow(private val upstream: Flow<List<Car>>) : Flow<Car> {
        /**
         * Each upstream list is forwarded as its first car, and an empty list produces no emission
         * rather than a null.
         */
        override suspend fun collect(collector: FlowCollector<Car>) {
            upstream.collect(FirstItemCollector(collector))
        }

        /**
         * Maps a list of cars to a single car.
         */
        private class FirstItemCollector(private val downstream: FlowCollector<Car>) :
            FlowCollector<List<Car>> {

            /*
             * Emits the first car, if there is one.
             */
            override suspend fun emit(value: List<Car>) {
                value.firstOrNull()?.let { downstream.emit(value = it) }
            }
        }
    }

    /**
     * Retrieves and passes on the first car of a [Resource] [List] of [Car].
     */
    private class FirstCarFlow(private val upstream: Flow<Resource<List<Car?>?>>) :
        Flow<Resource<Car?>> {

        /**
         * Status and error pass through unchanged; only the data list is reduced to its first
         * element, or to null when the list is null or empty.
         */
        override suspend fun collect(collector: FlowCollector<Resource<Car?>>) {
            upstream.collect(collector = FirstCarCollector(downstream = collector))
        }

        /**
         * Retrieves and passes on the first car of a [Resource] [List] of [Car].
         */
        private class FirstCarCollector(private val downstream: FlowCollector<Resource<Car?>>) :
            FlowCollector<Resource<List<Car?>?>> {

            /*
             * Emits the first car of the list.
             */
            override suspend fun emit(value: Resource<List<Car?>?>) {
                downstream.emit(
                    Resource(
                        status = value.status,
                        data = value.data?.firstOrNull(),
                        error = value.error
                    )
                )
            }
        }
    }

    /**
     * Retrieves and passes on credentials.
     */
    private class CarCredentialsLoader(
        private val car: Car,
        private val repository: CarRepositoryImpl,
        private val userId: String
    ) {

        /**
         * Emits nothing when the car has no brand id or no auth id; otherwise it emits one
         * Resource from the V2 store, which is ERROR with null data when no entry exists. Unlike
         * observeCarStatus, this reads the V2 key built from brand id and auth id.
         */
        suspend operator fun invoke(collector: FlowCollector<Resource<CarApiAuthCredentials?>>) {
            car.model.brand?.id?.let { carBrandId ->
                car.authId?.let { authId ->
                    val credentials = repository.carApiAuthDao.getCredentialsV2(
                        userId,
                        carBrandId,
                        authId
                    )
                    collector.emit(
                        Resource(
                            status =
                                (credentials?.let {
                                    Resource.Status.SUCCESS
                                } ?: Resource.Status.ERROR),
                            data = credentials
                        )
                    )
                }
            }
        }
    }

    /**
     * Maps a given [CarManagementInfoDTO] to a [CarManagementInfo] and stores it.
     */
    private class ManagementInfoMapper(
        private val label: String,
        private val repository: CarRepositoryImpl
    ) {

        /**
         * A null mapping is skipped rather than causing a throw; label is the argument to toDB,
         * and storeManagementInfo is the store call.
         */
        suspend operator fun invoke(value: CarManagementInfoDTO) {
            (value.toDB(label) as CarManagementInfo?)?.let { repository.carDao.storeManagementInfo(it) }
        }
    }

    /**
     * Returns the same fixed result for any [List].
     */
    private class ConstantListPredicate(private val result: Boolean) : (List<*>) -> Boolean {

        /**
         * Ignores the list's contents and returns the constructor value for every input, empty
         * lists included.
         */
        override fun invoke(value: List<*>): Boolean {
            return result
        }
    }

    /**
     * Logs a response and saves its parsed body under a label.
     */
    private inner class ResponseHandler(val label: String) : ((Response<*>) -> Unit) {

        /**
         * runBlocking holds the calling thread until the save finishes, because invoke is a plain
         * function called from the send callback.
         */
        @Suppress("BlockingMethodInNonBlockingContext")
        private fun handleResponse(response: Response<*>) {
            runBlocking {
                val level = toJavaLevel(LogLevel.INFO)
                // isLoggable is checked first, so the message string is built only when INFO
                // logging is enabled.
                val logger = loggerFor(CarRepositoryImpl)
                if (logger.isLoggable(level)) {
                    logger.log(level, "Response to request: $response")
                }
                networkTaskExecutor.execute {
                    // The whole Response object is serialized, not only its body, and is saved
                    // under label.
                    val body = jsonParser.toJson(response)
                    val bodyLevel = toJavaLevel(LogLevel.INFO)
                    val bodyLogger = loggerFor(CarRepositoryImpl)
                    if (bodyLogger.isLoggable(bodyLevel)) {
                        bodyLogger.log(bodyLevel, "Parsed body of response: $body")
                    }
                    httpService.save(label, body = body)
                }
            }
        }

        override fun invoke(response: Response<*>) {
            handleResponse(response)
        }
    }

    /**
     * Gives loggerFor and logError a named logger for this class.
     */
    companion object : NamedLoggable()
}
