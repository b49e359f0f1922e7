package io.dalvevio.android.car.model

import io.dalvevio.android.util.DTO

/**
 * Represents a link between a car and an API identifier.
 *
 * @param authId The unique identifier for the API authentication.
 * @param manufacturerId The identifier for the car manufacturer.
 * @param model The model data of the car.
 * @param name The name of the car.
 * @param vin The Vehicle Identification Number.
 * @see DTO
 * @see CarModelDTO
 */
data class ApiCarLinkDTO(
    val authId: String,
    val manufacturerId: String,
    val model: CarModelDTO,
    val name: String,
    val vin: String
) : DTO
