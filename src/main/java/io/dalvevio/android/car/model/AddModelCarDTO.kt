package io.dalvevio.android.car.model

import io.dalvevio.android.util.DTO

/**
 * Describes a car model with its unique manufacturer ID and model ID.
 *
 * @param brandId A unique identifier for the car manufacturer.
 * @param modelId A unique identifier for the specific model of the car.
 * @see DTO
 */
data class AddModelCarDTO(
    val brandId: String,
    val modelId: String
) : DTO
