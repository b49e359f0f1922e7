package io.dalvevio.android.repo

import io.dalvevio.android.util.network.Response

/**
 * data is Any?, so readers cast it; status does not force data or error to be set.
 */
data class Resource(
    val status: Status,
    val data: Any? = null,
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
