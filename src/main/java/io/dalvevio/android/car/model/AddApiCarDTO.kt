package io.dalvevio.android.car.model

import io.dalvevio.android.util.DTO

/**
 * This class represents a collection of API cars, encapsulating a list of [ApiCarDTO] objects.
 *
 * @see ArrayList
 * @see DTO
 */
class AddApiCarDTO : ArrayList<ApiCarDTO>(), DTO {
}
