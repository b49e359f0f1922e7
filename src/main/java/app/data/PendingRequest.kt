/*
 * A deferred request whose suspend execute yields a Response, and getRequest describes it for
 * logging.
 */
package app.data

import io.dalvevio.android.util.network.Request
import io.dalvevio.android.util.network.Response

abstract class PendingRequest<T>() {
    abstract suspend fun execute(): Response<T>
    abstract fun getRequest(): Request
}
