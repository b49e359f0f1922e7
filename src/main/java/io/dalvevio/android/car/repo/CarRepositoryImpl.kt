package io.dalvevio.android.car.repo

import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.model.CarApiAuthCredentials
import io.dalvevio.android.car.model.CarManagementInfo
import io.dalvevio.android.car.model.CarManagementInfoDTO
import io.dalvevio.android.repo.Resource
import io.dalvevio.android.util.log.LogLevel
import io.dalvevio.android.util.network.Response
import json.JsonParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import logging.Loggable
import logging.loggerFor
import logging.toJavaLevel
import mapping.toDB2
import network.ExecutorController
import network.HttpService

internal class CarRepositoryImpl(
    private val carDao: CarDao,
    private val httpService: HttpService,
    private val jsonParser: JsonParser,
    val networkTaskExecutor: ExecutorController,
    private val carCredentialsStore: CarCredentialsStore
) {

    /**
     * Returns a single car, based on a list of cars.
     */
    private class FirstItemFlow(private val upstream: Flow<List<Car>>) : Flow<Car> {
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
                // An empty list emits nothing, so downstream gets no value for that upstream
                // emission rather than a null car.
                value.firstOrNull()?.let { downstream.emit(value = it) }
            }
        }
    }

    /**
     * Retrieves and passes on the first car of a [Resource] [List] of [Car].
     */
    private class FirstCarFlow(private val upstream: Flow<Resource<List<Car?>?>>) :
        Flow<Resource<Car?>> {

        override suspend fun collect(collector: FlowCollector<Resource<Car?>>) {
            upstream.collect(collector = FirstCarCollector(collector = collector))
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
                // Status and error pass through unchanged. A null or empty list still yields an
                // emission with the same status and null data.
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

        suspend operator fun invoke(collector: FlowCollector<Resource<CarApiAuthCredentials?>>) {
            // If the brand id or the authId is null, the collector receives no emission at all,
            // not even an error.
            car.model.brand?.id?.let { carBrandId ->
                car.authId?.let { authId ->
                    val credentials = repository.carCredentialsStore.getCredentialsV2(
                        userId,
                        carBrandId,
                        authId
                    )
                    // Missing stored credentials become ERROR with null data. No error value is
                    // attached.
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

        suspend operator fun invoke(value: CarManagementInfoDTO) {
            // When toDB2 returns null for this label, nothing is stored.
            value.toDB2(label)?.let { repository.carDao.storeManagementInfo(it) }
        }
    }

    /**
     * Returns the same fixed result for any [List].
     */
    private class ConstantListPredicate(private val result: Boolean) : (List<*>) -> Boolean {

        /**
         * The list is ignored, so empty and non-empty lists give the same answer.
         */
        override fun invoke(value: List<*>): Boolean {
            return result
        }
    }

    /**
     * Logs a response and saves its parsed body under a label.
     */
    private inner class ResponseHandler(val label: String) : ((Response) -> Unit) {

        @Suppress("BlockingMethodInNonBlockingContext")
        private fun handleResponse(response: Response) {
            // The response is logged on the calling thread. Parsing and saving are handed to
            // networkTaskExecutor.
            runBlocking {
                val level = toJavaLevel(LogLevel.INFO)
                val logger = loggerFor(CarRepositoryImpl)
                // The isLoggable check skips building the message string when INFO is not enabled.
                if (logger.isLoggable(level)) {
                    logger.log(level, "Response to request: $response")
                }
                networkTaskExecutor.execute {
                    val body = jsonParser.toJson(response)
                    val bodyLevel = toJavaLevel(LogLevel.INFO)
                    val bodyLogger = loggerFor(CarRepositoryImpl)
                    if (bodyLogger.isLoggable(bodyLevel)) {
                        bodyLogger.log(bodyLevel, "Parsed body of response: $body")
                    }
                    // The body is saved under the label fixed when this handler was created, so
                    // one handler serves one label.
                    httpService.save(label, value = body)
                }
            }
        }

        override fun invoke(response: Response) {
            handleResponse(response)
        }
    }

    /**
     * This companion is the Loggable that loggerFor(CarRepositoryImpl) receives.
     */
    companion object : Loggable
}
