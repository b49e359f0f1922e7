package app.charge.state

import io.dalvevio.android.repo.Resource
import io.dalvevio.android.util.network.Response

/**
 * The raw error body is kept only as text in `details`; the parsed body is private.
 */
class ApiError(
    val code: Int?,
    val message: String?,
    private val errorBody: Response.ErrorBody? = null,
    val details: String? = null,
) {
    companion object {
        /**
         * Copies each field from the resource error; `rawErrorBody` becomes `details`.
         */
        fun fromResource(error: Resource.Error): ApiError {
            return ApiError(
                code = error.code,
                message = error.message,
                errorBody = error.errorBody,
                details = error.rawErrorBody,
            )
        }
    }
}
