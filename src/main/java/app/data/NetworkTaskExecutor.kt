package app.data

import io.dalvevio.android.util.network.Response

/**
 * Runs the backend requests the API interfaces build; BackendRequestHandler is the app's one.
 */
abstract class NetworkTaskExecutor {
    abstract suspend fun <T> execute(request: () -> PendingRequest<T>): Response<T>
}
