/*
 * Turns Resource flows into ViewState or ResultState values and routes those results to callbacks.
 * awaitLoadedStatus and awaitLoadedFlag suspend until the first non-LOADING Resource. They map
 * SUCCESS to Success or SuccessState, and any other status to an error state wrapping a
 * RemoteDataException built from the resource's error. handleDataResult and handleValueResult then
 * pass the state's exception to onError, or call onSuccess. RemoteDataFlows forwards to the
 * top-level versions.
 */
package app.charge.state

import io.dalvevio.android.common.domain.RemoteDataException
import io.dalvevio.android.repo.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * Emits the result of [getNoDataResult] once.
 */
fun remoteDataFlow(getNoDataResult: suspend () -> ViewState) =
    flow<ViewState> {
        // The flow is cold, so getNoDataResult runs on each collection and not when remoteDataFlow
        // is called.
        emit(getNoDataResult())
    }

fun ErrorResult.isRemoteErrorCode1000(): Boolean {
    // The safe cast and safe calls make any other exception type, or a missing error, yield false.
    return (exception as? RemoteDataException)?.error?.code == 1000
}

fun ExceptionState.isRemoteErrorCode1000Result(): Boolean {
    return (exception as? RemoteDataException)?.error?.code == 1000
}

/** Runs onFailure with the failed state, or onSuccess. */
inline fun ViewState.handle(onFailure: (ExceptionState) -> Unit, onSuccess: () -> Unit) {
    when (this) {
        is ExceptionState -> onFailure(this)
        Success -> onSuccess()
    }
}

/** A finished resource as a view state: Success, or the error it carries. */
fun Resource<*>.toViewState(): ViewState =
    if (status == Resource.Status.SUCCESS) Success
    else ExceptionState(RemoteDataException(ApiError.fromResource(error!!)))

suspend fun Flow<Resource<Any?>>.awaitLoadedStatus(): ViewState {
    // first suspends until a non-LOADING item arrives and then stops collecting, and a flow that
    // ends without one throws NoSuchElementException.
    val result = first { it.status != Resource.Status.LOADING }
    return if (result.status == Resource.Status.SUCCESS) {
        Success
    } else {
        // Every non-SUCCESS status counts as failure, and a null error throws here.
        ExceptionState(RemoteDataException(ApiError.fromResource(result.error!!)))
    }
}

suspend fun Flow<Resource<Any?>>.awaitLoadedFlag(): ResultState {
    val result = first { it.status != Resource.Status.LOADING }
    return if (result.status == Resource.Status.SUCCESS) {
        // A successful resource must carry non-null data, or the !! throws.
        SuccessState(result.data!!)
    } else {
        ErrorResult(RemoteDataException(ApiError.fromResource(result.error!!)))
    }
}

suspend fun handleDataResult(
    result: ViewState,
    onError: suspend (Throwable) -> Unit,
    onSuccess: suspend () -> Unit,
) {
    when (result) {
        is ExceptionState -> onError(result.exception)
        Success -> onSuccess()
    }
}

suspend fun handleValueResult(
    result: ResultState,
    onError: suspend (Throwable) -> Unit,
    onSuccess: suspend (Any) -> Unit,
) {
    when (result) {
        is ErrorResult -> onError(result.exception)
        is SuccessState -> onSuccess(result.data)
    }
}

/**
 * The same helpers, for callers that reach them through the object.
 */
object RemoteDataFlows {
    suspend fun handleDataResult(
        result: ViewState,
        onError: suspend (Throwable) -> Unit,
        onSuccess: suspend () -> Unit,
    ) = app.charge.state.handleDataResult(result, onError, onSuccess)

    suspend fun handleValueResult(
        result: ResultState,
        onError: suspend (Throwable) -> Unit,
        onSuccess: suspend (Any) -> Unit,
    ) = app.charge.state.handleValueResult(result, onError, onSuccess)

    suspend fun awaitLoadedFlag(flow: Flow<Resource<Any?>>): ResultState = flow.awaitLoadedFlag()
}
