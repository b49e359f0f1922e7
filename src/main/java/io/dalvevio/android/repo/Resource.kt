package io.dalvevio.android.repo

import io.dalvevio.android.util.network.Response

/**
 * data is typed by T; status does not force data or error to be set.
 */
data class Resource<out T>(
    val status: Status,
    val data: T? = null,
    val error: Error? = null
) {
    companion object {}
    enum class Status { LOADING, SUCCESS, ERROR}
    data class Error(
        val code: Int?,
        val message: String?,
        val errorBody: Response.ErrorBody? = null,
        val rawErrorBody: String? = null
    )

}
