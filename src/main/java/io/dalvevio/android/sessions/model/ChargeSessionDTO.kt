/*
 * Describes one charge session as a pageable record, combining the required id and start time with
 * optional car, pricing stats, graph, location, destination charge and preconditioning details.
 */
package io.dalvevio.android.sessions.model

import io.dalvevio.android.address.model.LocationDTO
import io.dalvevio.android.car.model.CarDTO
import io.dalvevio.android.charge.pricing.ChargeStatsDTO
import io.dalvevio.android.charge.session.model.ChargeGraphDTO
import io.dalvevio.android.util.PagingDTO
import java.util.Date

/**
 * Only sessionId and startTime must be given. A session with no finishTime has a null pagingKey,
 * while a finishTime of 5000 ms after the epoch gives a pagingKey of 5000L.
 */
data class ChargeSessionDTO(
    val sessionId: String,
    val startTime: Date,
    val finishTime: Date? = null,
    val car: CarDTO? = null,
    val chargeStats: ChargeStatsDTO? = null,
    val chargeGraph: ChargeGraphDTO? = null,
    val businessUsePercent: Int? = null,
    val location: LocationDTO? = null,
    val destinationCharge: UserChargeEntryDTO? = null,
    val preconditioning: Preconditioning? = null,
): PagingDTO<Long> {
    // Sessions are paged by their finish time; the stored value is ignored on read
    override var pagingKey: Long? = null
    get() = finishTime?.time

}
