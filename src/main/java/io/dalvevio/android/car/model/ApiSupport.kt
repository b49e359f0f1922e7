package io.dalvevio.android.car.model

/**
 * Enum representing the type of API support available for a car brand.
 *
 * @see CarBrandDTO
 */
enum class ApiSupport {
    /**
     * Ordinals are ALL_MODELS 0, NO_MODELS 1, SOME_MODELS 2, so ordinal order does not rank model
     * coverage.
     */
    ALL_MODELS,
    NO_MODELS,
    SOME_MODELS
}
