package io.dalvevio.android.repo

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.dalvevio.android.common.domain.RemoteDataException
import io.dalvevio.android.util.network.Response
import javax.inject.Inject
import json.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import logging.NamedLoggable
import logging.logError
import logging.logWarning
import app.data.NetworkTaskExecutor
import app.data.PendingRequest
import app.charge.state.ApiError
import app.charge.state.ErrorResult
import app.charge.state.ExceptionState
import app.charge.state.ViewState as OperationState
import app.charge.state.ResultState
import app.charge.state.Success
import app.charge.state.SuccessState
import app.charge.state.handleDataResult
import app.charge.state.ViewState
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.flow.first as awaitFirst
import kotlin.text.toBooleanStrictOrNull as toBooleanOrNull

/**
 * Abstract repository class.
 */
abstract class Repository {
    /**
     * These lateinit fields must be injected before any method runs, or access throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var networkTaskExecutor: NetworkTaskExecutor
    @Inject lateinit var jsonParserGson: JsonParser
    @Inject lateinit var remoteConfig: FirebaseRemoteConfig

    companion object : NamedLoggable()

    /**
     * Fetches resource from the [createNetworkTask] network call and performs a mapping operation
     * of the result to another structure using a [mapper].
     * @return A resulting resource wrapping the mapped the data fetched over the network.
     */
    protected suspend fun <T, R> fetchResourceWithMapper(
        createNetworkTask: () -> PendingRequest<T>,
        mapper: (T?) -> R
    ): Resource<R> {
        val result = networkTaskExecutor.execute(createNetworkTask)
        return if (result.isSuccessful) {
            // The mapper receives the body as nullable and must handle null itself.
            Resource(
                Resource.Status.SUCCESS, mapper(result.body)
            )
        } else {
            buildErrorResource(result)
        }
    }

    /**
     * Fetches resource from the [createNetworkTask] network call.
     * @return A resulting resource wrapping the data fetched over the network.
     */
    protected suspend fun <T> fetchResource(
        createNetworkTask: () -> PendingRequest<T>,
    ): Resource<T?> =
        fetchResourceWithMapper(createNetworkTask) { it }

    /**
     * Convenience method to convert a result of a network operation
     * into an error Resource.
     */
    private fun <T> buildErrorResource(networkResult: Response<*>?): Resource<T> {
        // A malformed or unreadable error body becomes null here, so a parse failure never hides
        // the original network error.
        val errorBody = try {
            jsonParserGson.fromJson(
                networkResult?.errorBody ?: "",
                Response.ErrorBody::class.java
            )
        } catch (e: Exception) {
            null
        }

        // A parsed body with a non-empty error goes into errorBody. Otherwise the raw error text
        // is kept in data, including when parsing failed.
        return if (errorBody?.error?.isNotEmpty() == true) {
            Resource(
                status = Resource.Status.ERROR,
                error = Resource.Error(
                    code = networkResult?.statusCode,
                    message = networkResult?.message,
                    errorBody = errorBody,
                )
            )
        } else {
            Resource(
                status = Resource.Status.ERROR,
                error = Resource.Error(
                    code = networkResult?.statusCode,
                    message = networkResult?.message,
                    rawErrorBody = networkResult?.errorBody
                )
            )
        }
    }

    /**
     * This builds the same error information as buildErrorResource, but wraps it in an
     * ExceptionState for OperationState callers.
     */
    private fun buildRemoteErrorWrapper(networkResult: Response<*>?): ExceptionState {
        val errorBody = try {
            jsonParserGson.fromJson(
                networkResult?.errorBody ?: "",
                Response.ErrorBody::class.java
            )
        } catch (e: Exception) {
            null
        }

        return if (errorBody?.error?.isNotEmpty() == true) {
            ExceptionState(
                RemoteDataException(
                    ApiError(
                        statusCode = networkResult?.statusCode,
                        message = networkResult?.message,
                        errorBody = errorBody,
                    )
                )
            )
        } else {
            ExceptionState(
                RemoteDataException(
                    ApiError(
                        statusCode = networkResult?.statusCode,
                        message = networkResult?.message,
                        data = networkResult?.errorBody
                    )
                )
            )
        }
    }

    /**
     * This wraps the parsed or raw error in an ErrorResult for ResultState callers.
     */
    private fun buildRemoteErrorValue(networkResult: Response<*>?): ErrorResult {
        val errorBody = try {
            jsonParserGson.fromJson(
                networkResult?.errorBody ?: "",
                Response.ErrorBody::class.java
            )
        } catch (e: Exception) {
            null
        }

        return if (errorBody?.error?.isNotEmpty() == true) {
            ErrorResult(
                RemoteDataException(
                    ApiError(
                        statusCode = networkResult?.statusCode,
                        message = networkResult?.message,
                        errorBody = errorBody,
                    )
                )
            )
        } else {
            ErrorResult(
                RemoteDataException(
                    ApiError(
                        statusCode = networkResult?.statusCode,
                        message = networkResult?.message,
                        data = networkResult?.errorBody
                    )
                )
            )
        }
    }

    /**
     * This builds the same ErrorResult as buildRemoteErrorValue.
     */
    private fun buildRemoteErrorResponse(networkResult: Response<*>?): ErrorResult {
        val errorBody = try {
            jsonParserGson.fromJson(
                networkResult?.errorBody ?: "",
                Response.ErrorBody::class.java
            )
        } catch (e: Exception) {
            null
        }

        return if (errorBody?.error?.isNotEmpty() == true) {
            ErrorResult(
                RemoteDataException(
                    ApiError(
                        statusCode = networkResult?.statusCode,
                        message = networkResult?.message,
                        errorBody = errorBody,
                    )
                )
            )
        } else {
            ErrorResult(
                RemoteDataException(
                    ApiError(
                        statusCode = networkResult?.statusCode,
                        message = networkResult?.message,
                        data = networkResult?.errorBody
                    )
                )
            )
        }
    }

    /**
     * This always throws, so the Nothing return type lets callers use it as an expression.
     */
    fun throwRemoteError(networkResult: Response<*>?): Nothing {
        val errorBody = try {
            jsonParserGson.fromJson(
                networkResult?.errorBody ?: "",
                Response.ErrorBody::class.java
            )
        } catch (e: Exception) {
            null
        }

        if (errorBody?.error?.isNotEmpty() == true) {
            throw RemoteDataException(
                ApiError(
                    statusCode = networkResult?.statusCode,
                    message = networkResult?.message,
                    errorBody = errorBody,
                )
            )
        } else {
            throw RemoteDataException(
                ApiError(
                    statusCode = networkResult?.statusCode,
                    message = networkResult?.message,
                    data = networkResult?.errorBody
                )
            )
        }
    }

    /**
     * Fetches remote data from [createNetworkTask] network call
     * and passes the received body to [handler].
     * Throws a [RemoteDataException] when the call fails.
     */
    suspend fun <T> fetchAndHandle(
        createNetworkTask: () -> PendingRequest<T>,
        handler: suspend (T) -> Unit
    ) {
        val result = networkTaskExecutor.execute(createNetworkTask)
        if (result.isSuccessful) {
            // A null body skips the handler without raising any error.
            result.body?.let { handler(it) }
        } else {
            // A status code of 2000 is not treated as an error
            if (result.statusCode != 2000) {
                throwRemoteError(result)
            }
        }
    }

    /**
     * Fetches remote data from [createNetworkTask] network call
     * and passes the received body to [handler].
     * @return An OperationState telling whether the [createNetworkTask] call succeeded.
     */
    protected suspend fun <T> fetchAndHandleUnit(
        createNetworkTask: () -> PendingRequest<T>,
        handler: suspend (T) -> Unit
    ): OperationState {
        val result = networkTaskExecutor.execute(createNetworkTask)
        return if (result.isSuccessful) {
            result.body?.let { handler(it) }
            // Success is returned even when the body was null and the handler never ran.
            Success
        } else {
            buildRemoteErrorWrapper(result)
        }
    }

    /**
     * Fetches remote data from [createNetworkTask] network call
     * and maps the received body with [mapper].
     */
    protected suspend fun <T, R : Any> fetchAndMap(
        createNetworkTask: () -> PendingRequest<T>,
        mapper: suspend (T) -> R
    ): ResultState {
        val result = networkTaskExecutor.execute(createNetworkTask)
        return if (result.isSuccessful) {
            // A successful response with a null body throws a NullPointerException here, so this
            // suits only endpoints that always return a body.
            val data = mapper(result.body!!)
            SuccessState(data)
        } else {
            buildRemoteErrorResponse(result)
        }
    }

    /**
     * Fetches remote data from [createNetworkTask] network call
     * and passes the received body to [handler].
     * @return An OperationState telling whether the [createNetworkTask] call succeeded.
     */
    suspend fun <T> fetchAndHandleResult(
        createNetworkTask: () -> PendingRequest<T>,
        handler: suspend (T) -> Unit
    ): OperationState {
        val result = networkTaskExecutor.execute(createNetworkTask)
        if (result.isSuccessful) {
            result.body?.let { handler(it) }
            return Success
        } else {
            return buildRemoteErrorWrapper(result)
        }
    }

    /**
     * Fetches remote data from [createNetworkTask] network call
     * and passes the received body to [handler].
     * @return A ResultState wrapping the result of the [createNetworkTask] call.
     */
    protected suspend fun <T> fetchAndHandleValue(
        createNetworkTask: () -> PendingRequest<T>,
        handler: suspend (T) -> Unit
    ): ResultState {
        val result = networkTaskExecutor.execute(createNetworkTask)
        if (result.isSuccessful) {
            result.body?.let { handler(it) }
            // A null body skips the handler and then throws at the !! here.
            return SuccessState(result.body!!)
        } else {
            return buildRemoteErrorValue(result)
        }
    }

    /**
     * Fetches result from the remote data source [createNetworkTask] network call.
     * @return A ResultState wrapping the result of the [createNetworkTask] call.
     */
    protected suspend fun <T> fetchForResult(
        createNetworkTask: () -> PendingRequest<T>
    ): ResultState {
        val result = networkTaskExecutor.execute(createNetworkTask)
        if (result.isSuccessful) {
            // A successful response must carry a body, or the !! throws.
            return SuccessState(result.body!!)
        } else {
            return buildRemoteErrorValue(result)
        }
    }

    /**
     * Fetches raw data from [createNetworkTask] network call.
     * @return A ResultState wrapping the result of the [createNetworkTask] call.
     */
    protected suspend fun <T> fetchResultFromRemote(
        createNetworkTask: () -> PendingRequest<T>
    ): ResultState {
        val result = networkTaskExecutor.execute(createNetworkTask)
        return if (result.isSuccessful) {
            // A successful response must carry a body, or the !! throws.
            SuccessState(result.body!!)
        } else {
            buildRemoteErrorValue(result)
        }
    }

    /**
     * Runs a remote data operation on the network.
     */
    protected suspend fun <T> runTask(createNetworkTask: () -> PendingRequest<T>) {
        // The response is discarded, so a failed status is not reported to the caller.
        networkTaskExecutor.execute(createNetworkTask)
    }

    /**
     * Loads a resource from the network and passes it to the local database.
     *
     * @param createNetworkTask Task that fetches data from the network
     * @param updateDB Write data to the local database
     */
    protected fun <T> updateResourceInDB(
        createNetworkTask: () -> PendingRequest<T>,
        updateDB: suspend (T) -> Unit
    ): Flow<Resource<Unit>> {
        // flowOn moves the network call and updateDB onto the IO dispatcher, whatever context
        // collects the flow.
        return flow<Resource<Unit>> {
            emit(Resource(Resource.Status.LOADING))
            val result = networkTaskExecutor.execute(createNetworkTask)
            // The early return ensures no SUCCESS is emitted after an error.
            if (!result.isSuccessful) {
                emit(buildErrorResource(result))
                return@flow
            }
            // With a null body nothing is written, but SUCCESS is still emitted.
            result.body?.let { updateDB(it) }
            emit(Resource(Resource.Status.SUCCESS))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Cached load of a resource data.
     *
     * @param loadFromDB Reads the data from the local database
     * @param shouldUpdateFromBackend Decides from the cached data whether the network is asked
     * @param createNetworkTask Task that fetches data from the network
     * @param updateDB Write data to the local database
     */
    protected fun <T : Any, N> loadResourceCached(
        loadFromDB: () -> Flow<T?>,
        shouldUpdateFromBackend: (T?) -> Boolean,
        createNetworkTask: () -> PendingRequest<N>,
        updateDB: suspend (N) -> Unit
    ): Flow<Resource<T>> {
        return flow<Resource<T>> {
            emit(Resource(Resource.Status.LOADING))
            // Only the first cached value decides whether the network is asked. Later database
            // changes are picked up by the second subscription below.
            val cachedData = loadFromDB().awaitFirst()
            if (shouldUpdateFromBackend(cachedData)) {
                // LOADING carries the cached data, so observers can show stale values while the
                // network call runs.
                emit(Resource(Resource.Status.LOADING, cachedData))
                val result = networkTaskExecutor.execute(createNetworkTask)
                if (result.isSuccessful) {
                    result.body?.let {
                        updateDB(it)
                    }
                } else {
                    // A network error does not end the flow. The database stream below is still
                    // emitted as SUCCESS afterwards.
                    emit(buildErrorResource(result))
                }
            }

            // This subscribes again after updateDB has finished, so the first SUCCESS already
            // holds any freshly written data and later writes keep flowing.
            emitAll(loadFromDB().map { Resource(Resource.Status.SUCCESS, it) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Loads a resource and updates the local database.
     *
     * @param createNetworkTask Task that fetches data from the network
     * @param updateDB Task that updates the local database with the fetched data
     */
    protected fun <T, R> loadResourceToDB(
        createNetworkTask: () -> PendingRequest<T>,
        updateDB: suspend (T) -> R
    ): Flow<Resource<R?>> {
        return flow<Resource<R?>> {
            emit(Resource(Resource.Status.LOADING))
            val result = networkTaskExecutor.execute(createNetworkTask)
            if (result.isSuccessful) {
                // This stays null when the body is null, so SUCCESS can carry null data.
                var updateResult: R? = null
                result.body?.let {
                    updateResult = updateDB(it)
                }
                emit(Resource(Resource.Status.SUCCESS, updateResult))
            } else {
                emit(buildErrorResource(result))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Executes and returns an OperationState.
     */
    protected suspend fun <T> executeForUnit(
        createNetworkTask: () -> PendingRequest<T>
    ): OperationState {
        val result = networkTaskExecutor.execute(createNetworkTask)
        return if (result.isSuccessful) {
            Success
        } else {
            buildRemoteErrorWrapper(result)
        }
    }

    /**
     * Runs a network task and updates a corresponding value emitted to the
     * [ViewState] data layer.
     */
    protected suspend fun <T> executeAndCollect(
        cachedFlow: suspend () -> ViewState?,
        createNetworkTask: () -> PendingRequest<T>,
        updateDB: suspend (T) -> Unit
    ) = channelFlow<ViewState?> {
        // The cached value is read and sent before the network call, so collectors see it first.
        val cached = cachedFlow()
        cached?.also { send(it) }
        handleDataResult(
            result = fetchAndHandleUnit(createNetworkTask, updateDB),
            onError = {
                if (cached == null) {
                    // Null is sent only when nothing was cached, so a collector always receives at
                    // least one value before the channel closes.
                    send(null)
                }
                close()
            },
            onSuccess = {
                send(cachedFlow())
                close()
            }
        )
    }

    /**
     * Load a resource flow from the network.
     *
     * @param createNetworkTask Task that fetches data from the network
     */
    protected fun <T : Any> loadResource(
        createNetworkTask: () -> PendingRequest<T>,
    ): Flow<Resource<T?>> = loadResourceWithConverter(createNetworkTask) { it }

    /**
     * Loads a Resource wrapped data from the network and converts it
     * to data needed by the app.
     *
     * @param createNetworkTask Task that fetches data from the network.
     * @param convertResponseToResult Converts the raw data received over the network to the data required by the app.
     */
    protected fun <T : Any, R> loadResourceWithConverter(
        createNetworkTask: () -> PendingRequest<T>,
        convertResponseToResult: (T?) -> R
    ): Flow<Resource<R>> {
        return flow<Resource<R>> {
            emit(Resource(Resource.Status.LOADING))

            val result = networkTaskExecutor.execute(createNetworkTask)
            if (result.isSuccessful) {
                // The converter receives the body as nullable and must handle a missing body
                // itself.
                val data = convertResponseToResult(result.body)
                emit(Resource(Resource.Status.SUCCESS, data))
            } else {
                emit(buildErrorResource(result))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Fetches remote data from [createNetworkTask] network call
     * and maps the received body with [mapper].
     * @return A ResultState wrapping the result of the [createNetworkTask] call.
     */
    protected suspend fun <T, R : Any> fetchMapped(
        createNetworkTask: () -> PendingRequest<T>,
        mapper: (T) -> R
    ): ResultState {
        val result = networkTaskExecutor.execute(createNetworkTask)
        return if (result.isSuccessful) {
            // The mapper only ever sees a non-null body, because the !! throws before it runs if
            // the body is null.
            SuccessState(mapper(result.body!!))
        } else {
            buildRemoteErrorResponse(result)
        }
    }

    /**
     * Emits the [FirebaseRemoteConfig] value stored under [key].
     */
    protected fun loadValueFlow(key: String): Flow<Resource<Any>> {
        // The remote config fetch runs when this flow is collected, not when it is created, and it
        // runs on the IO dispatcher.
        return flow<Resource<Any>> {
            emit(fetchRemoteConfigValue(key))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Fetches a value from the [FirebaseRemoteConfig].
     */
    protected suspend fun fetchRemoteConfigValue(key: String): Resource<Any> {
        var status: Resource.Status
        try {
            // The fetch and activate call is awaited on the IO dispatcher, so callers on the main
            // thread are not blocked.
            val task = withContext(Dispatchers.IO) {
                remoteConfig.fetchAndActivate().await()
            }
            // A false result is reported as ERROR, though values activated earlier can still be
            // read below.
            if (task) {
                status = Resource.Status.SUCCESS
            } else {
                logWarning(
                    "Failed to fetch the remote config from Firebase (probably because not enough time " +
                            "passed since the last successful fetch)"
                )
                status = Resource.Status.ERROR
            }
        } catch (e: Exception) {
            logError(
                "Failed to fetch the remote config from Firebase (probably because not enough time " +
                        "passed since the last successful fetch)", e
            )
            status = Resource.Status.ERROR
        }
        // This read runs even when the fetch failed, so an ERROR status can still carry the last
        // activated or default value. A key with no value reads as an empty string and so gives
        // null data.
        val value = remoteConfig.getString(key)

        // Order matters: a whole number such as "42" becomes a Long before the Double check can
        // see it, "4.2" becomes a Double, and only text that parses as neither reaches the boolean
        // check. Non-empty text that fits no type stays a String, and an empty value gives null.
        val data: Any? = when {
            value.toLongOrNull() != null -> { value.toLong() }
            value.toDoubleOrNull() != null -> { value.toDouble() }
            value.toBooleanOrNull() != null -> { value.toBoolean() }
            value.isNotEmpty() -> { value }
            else -> { null }
        }
        return Resource(status, data)
    }
}
