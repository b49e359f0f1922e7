/*
 * Holds a failed request's code, with optional payload, error, parsed error body and
 * connection-issue flag.
 */
package io.dalvevio.android.util.network

data class ErrorResult(
    val errorCode: Int,
    val data: Any? = null,
    val error: Error? = null,
    val errorBody: Response.ErrorBody? = null,
    val isConnectionIssue:Boolean = false
)
