package io.dalvevio.android.car.repo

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
import io.dalvevio.android.repo.Resource
import io.dalvevio.android.util.network.Request
import io.dalvevio.android.util.network.Response
import json.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import logging.ErrorReporter
import logging.NamedLoggable
import logging.logError
import mapping.firstEmission
import mapping.toDB
import mapping.toManagementInfo
import app.data.BackendApi

/**
 * Repository that combines the remote car services, the local car store and the stored car API
 * credentials.
 */
class CarRepositoryImpl(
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
     * Clears only the stored API credentials; cached cars and management info stay in the local
     * store.
     */
    override fun reset() {
        carApiAuthDao.clear()
    }

    override suspend fun removeCar(carId: String) =
        fetchResultFromRemote { carService.removeCar(carId = carId) }

    override fun observeCarStatus(car: Car, ohmeUserId: String): Flow<Resource<CarApiAuthCredentials?>> =
        flow {
            // Reads the credentials stored for this user and car make; no network call is made.
            val credentials =
                carApiAuthDao.getCredentials(ohmeUserId, car.model.make)
            // Emits exactly once, with ERROR when no credentials are stored for the pair, so
            // collectors must treat null data as a status rather than a failure.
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
     * The first car in the list counts as the selected one, so an empty list yields null.
     */
    override fun observeSelectedCar(forceRefresh: Boolean): Flow<Car?> {
        return observeCarsInternal(forceRefresh).map { cars -> cars.firstOrNull() }
    }

    override suspend fun saveApiCredentials(
        carId: String,
        carAuthCredentials: CarApiAuthCredentials,
    ) = fetchResultFromRemote {
        carAPIService.login(
            carId,
            carAuthCredentials,
            "EVDB_20241108",
        )
    }

    /**
     * Emits the given car unchanged, once, with no store or network lookup.
     */
    override fun observeCarRecord(car: Car, ohmeUserId: String): Flow<Car> =
        flow {
            emit(car)
        }.flowOn(Dispatchers.IO)

    override suspend fun linkApiCar(car: ApiCarLinkDTO, ohmeUserId: String) =
        fetchAndHandleResult(
            fetchRemote = { carService.linkApiCar(car = car, ohmeUserId = ohmeUserId) },
            onSuccess = { dtos: List<CarDTO> -> carDao.syncCars(dtos.mapNotNull { it.toDB() as Car? }) },
        )

    /**
     * Emits the cached management info first, then refreshes it from the remote service.
     */
    override suspend fun selectCar(carId: String) =
        loadAndRefresh(
            loadLocal = { carDao.observeManagementInfo(carId).firstEmission() },
            fetchRemote = { carService.getCarManagementInfo(carId = carId) },
            onSuccess = { dto: CarManagementInfoDTO ->
                carDao.saveManagementInfo(dto.toManagementInfo(carId)!! as CarManagementInfo)
            },
        )

    override fun observeCarById(carId: String): Flow<Car?> {
        return carDao.observeCarModel(carId)
    }

    override fun observeCarBrands(): Flow<List<CarBrand>> {
        return carDao.observeCurrentCar()
    }

    override fun observeCarModels(carBrandId: String): Flow<List<CarModelDB>> {
        return carDao.observeCarBrand(carBrandId)
    }

    override fun observeAllCars(forceRefresh: Boolean): Flow<List<Car>> {
        return carDao.observeCarList(includeArchived = forceRefresh)
    }

    override fun observeCarManagement() =
        observeCars().map { cars -> cars.firstOrNull() }

    override suspend fun sendCarRequest(
        carId: String?,
        carRequest: Request,
        ohmeUserId: String,
    ) {
        // Failures from either step are logged and reported but never rethrown, so callers always
        // see a normal return.
        try {
            // The save runs only when a car id is known, and always before the request is sent.
            if (carId != null) {
                apiCaller.call { httpService.save(carId = carId) }
            }
            // A non-successful response is only reported through handleResponse and is not treated
            // as an exception.
            httpClient.send(request = carRequest) { response ->
                handleResponse(response = response, ohmeUserId = ohmeUserId)
            }
        } catch (error: Exception) {
            logError("Failed to process car info, carRequest: $carRequest", error)
            reporter.report(Exception("Failed to process car info, carRequest: $carRequest", error))
        }
    }

    override suspend fun updateCarDetails(carId: String, apiKey: String, vin: String, authMethod: String) {
        // Credentials are built locally and sent as a JSON body; nothing is stored here.
        val credentials = carApiAuthDao.buildKeyV2(apiKey, vin, authMethod)

        apiCaller.call {
            val toJson = jsonParser.toJson(credentials)
            httpService.save(carId = carId, body = toJson)
        }
    }

    override suspend fun fetchCarBrands() =
        fetchAndHandleResult(
            fetchRemote = { carService.getCarBrands("EVDB_20241108") },
            onSuccess = { dtos: List<CarBrandDTO> -> carDao.syncBrands(dtos.mapNotNull { it.toDB() as CarBrand? }) },
        )

    override suspend fun fetchDefaultMaxChargeSpeeds() {
        fetchAndSave(
            fetchRemote = { carService.getCarBrands("EVDB_20241108") },
            onSuccess = { dtos: List<CarBrandDTO> -> carDao.syncBrands(dtos.mapNotNull { it.toDB() as CarBrand? }) },
        )
    }

    override suspend fun fetchCarManagementInfo(carId: String) =
        fetchAndHandleResult(
            fetchRemote = { carService.getCarManagementInfo(carId = carId) },
            onSuccess = { dto: CarManagementInfoDTO ->
                carDao.saveManagementInfo(dto.toManagementInfo(carId)!! as CarManagementInfo)
            },
        )

    override suspend fun fetchCarAuthContext(batterySoc: String) =
        fetchAndHandleResult(
            fetchRemote = { carService.getCarModels(batterySoc, "EVDB_20241108") },
            onSuccess = { dtos: List<CarModelDTO> ->
                carDao.syncCarModels(dtos.mapNotNull { it.toDB() as CarModelDB? })
            },
        )

    override suspend fun fetchCarsList() {
        // Archived cars are requested as well, so the local store is synced with the full list.
        val carListResponse = apiCaller.call { carService.getCars(includeArchived = true) }
        if (carListResponse.isSuccessful) {
            // A successful reply with a null body leaves the local store untouched.
            carListResponse.body?.let {
                carDao.syncCars(it.mapNotNull { carDto -> carDto.toDB() as Car? })
            }
        } else if (carListResponse.statusCode != 2000) {
            throwRemoteError(carListResponse)
        }
    }

    override suspend fun saveCar(car: Car) {
        // Cars whose model does not provide battery state of charge are skipped without any remote
        // call.
        if (car.model.providesBatterySoc.not()) return
        // The car id is passed as the status token.
        val apiVehicleStatus = apiCaller.call { carAPIService.fetchStatus(apiStatusToken = car.id) }
        // The car is updated only on success with a body, otherwise the stored car stays as it
        // was.
        if (apiVehicleStatus.isSuccessful && apiVehicleStatus.body != null) {
            val updatedCar = car.copy(vehicleStatus = apiVehicleStatus.body as VehicleStatusDTO)
            carDao.updateCar(updatedCar)
        }
    }

    override suspend fun fetchCar(carId: String) =
        fetchAndHandleResult(
            fetchRemote = { carService.getCar(carId = carId) },
            onSuccess = { dtos: List<CarDTO> -> carDao.syncCars(dtos.mapNotNull { it.toDB() as Car? }) },
        )

    override fun storeCredentials(
        userId: String,
        carBrandId: String,
        authId: String,
        credentials: CarApiAuthCredentials,
    ) {
        carApiAuthDao.saveCredentials(
            userId,
            carBrandId,
            authId,
            credentials,
        )
    }

    /**
     * fetchAndMap returns the synced cars to the caller, while fetchAndHandleUnit returns nothing.
     */
    override suspend fun unlinkApiCar(carId: String) =
        fetchAndMap(
            fetchRemote = { carService.unlinkApiCar(carId = carId) },
            onSuccess = { dtos: List<CarDTO> ->
                val cars = dtos.mapNotNull { it.toDB() as Car? }
                carDao.syncCars(cars)
                cars
            },
        )

    override fun observeApiAuthentication(
        carBrandId: String,
        credentials: CarApiAuthCredentials,
        carId: String?,
    ) = fetchAsFlow {
        carAPIService.login(
            carBrandId,
            credentials,
            carId,
        )
    }

    override suspend fun switchApiCar(car: ApiCarDTO) =
        fetchAndMap(
            fetchRemote = { carService.switchApiCar(car = car) },
            onSuccess = { dtos: List<CarDTO> ->
                val cars = dtos.mapNotNull { it.toDB() as? Car }
                carDao.syncCars(cars)
                cars
            },
        )

    override suspend fun switchModelCar(car: AddModelCarDTO) =
        fetchAndMap(
            fetchRemote = { carService.switchModelCar(car = car) },
            onSuccess = { dtos: List<CarDTO> ->
                val cars = dtos.mapNotNull { it.toDB() as? Car }
                carDao.syncCars(cars)
                cars
            },
        )

    override suspend fun switchCustomCar(car: CustomCarDTO) =
        fetchAndHandleUnit(
            fetchRemote = { carService.switchCustomCar(car = car) },
            onSuccess = { dtos: List<CarDTO> ->
                val cars = dtos.mapNotNull { it.toDB() as Car? }
                carDao.syncCars(cars)
            },
        )

    override suspend fun deleteCarById(carId: String) =
        fetchAndHandleUnit(
            fetchRemote = { carService.deleteCar(carId = carId) },
            onSuccess = { dtos: List<CarDTO> ->
                val cars = dtos.mapNotNull { it.toDB() as? Car }
                carDao.syncCars(cars)
            },
        )

    override suspend fun updateCustomCar(carId: String, car: CustomCarDTO) =
        fetchAndHandleUnit(
            fetchRemote = { carService.updateCar(carId = carId, car = car) },
            onSuccess = { dtos: List<CarDTO> ->
                val cars = dtos.mapNotNull { it.toDB() as Car? }
                carDao.syncCars(cars)
            },
        )

    override suspend fun addApiCar(car: AddApiCarDTO) =
        fetchAndMap(
            fetchRemote = { carService.addApiCar(car = car) },
            onSuccess = { carListDTO: List<CarDTO> ->
                val cars = carListDTO.mapNotNull { it.toDB() as? Car }
                carDao.syncCars(cars)
                cars
            },
        )

    override suspend fun addModelCar(car: AddModelCarDTO) =
        fetchAndMap(
            fetchRemote = { carService.addModelCar(car = car) },
            onSuccess = { carListDTO: List<CarDTO> ->
                val cars = carListDTO.mapNotNull { it.toDB() as? Car }
                carDao.syncCars(cars)
                cars
            },
        )

    override suspend fun addCustomCar(car: CustomCarDTO) =
        fetchAndHandleUnit(
            fetchRemote = { carService.addCustomCar(car = car) },
            onSuccess = { carListDTO: List<CarDTO> ->
                val cars = carListDTO.mapNotNull { it.toDB() as Car? }
                carDao.syncCars(cars)
            },
        )

    /**
     * The local query always includes archived cars; the remote fetch happens only when
     * forceRefresh is true.
     */
    fun observeCarsInternal(forceRefresh: Boolean): Flow<List<Car>> {
        return loadValueFlow(
            dbQuery = { carDao.observeCarList(includeArchived = true) },
            shouldFetch = { forceRefresh },
            fetch = { carService.getCars(includeArchived = true) },
            saveFetchResult = { dtos: List<CarDTO> ->
                carDao.syncCars(dtos.mapNotNull { it.toDB() as Car? })
            },
        )
    }

    private fun handleResponse(response: Response, ohmeUserId: String) {
        // Failures are reported only and never thrown, so the send call carries on.
        if (!response.isSuccessful) {
            reporter.report(Exception("Failed to process car info, carId: $ohmeUserId"))
        }
    }

    /**
     * The companion supplies the logger name used by logError.
     */
    companion object : NamedLoggable()
}
