/*
 * Exception that carries an ApiError and reuses its message as its own.
 */
package io.dalvevio.android.common.domain

import app.charge.state.ApiError

class RemoteDataException(
    val error: ApiError,
    cause: Throwable? = null,
) : Exception(error.message, cause)
