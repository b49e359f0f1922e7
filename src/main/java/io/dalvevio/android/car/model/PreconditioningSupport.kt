/*
 * Enumerates the four kinds of preconditioning support a car can have.
 */
package io.dalvevio.android.car.model

enum class PreconditioningSupport {
    REQUIRES_API,
    NON_API_ONLY,
    NOT_SUPPORTED,
    SUPPORTED
}
