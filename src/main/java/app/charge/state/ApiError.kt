package app.charge.state

import io.dalvevio.android.repo.Resource
import io.dalvevio.android.util.network.Response

/**
 * The raw error body is kept only as text in `details`; the parsed body is private.
 * `code` is the call's status code (1000 when the backend could not be reached).
 */
class ApiError(
    statusCode: Int?,
    val message: String?,
    private val errorBody: Response.ErrorBody? = null,
    data: String? = null,
) {
    val code: Int? = statusCode
    val details: String? = data

    companion object {
        /**
         * Copies each field from the resource error; `rawErrorBody` becomes `details`.
         */
        fun fromResource(error: Resource.Error): ApiError {
            return ApiError(
                statusCode = error.code,
                message = error.message,
                errorBody = error.errorBody,
                data = error.rawErrorBody,
            )
        }
    }
}
