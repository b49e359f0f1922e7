/*
 * Turns a stored car model record into its transfer object by copying every field across by the
 * same name, with no conversion, defaulting or filtering on the way.
 */
package app.car.mapping

import io.dalvevio.android.car.model.CarModelDB
import io.dalvevio.android.car.model.CarModelDTO

/**
 * Named arguments keep each value in its own slot even if either constructor's parameter order
 * changes. A field added to both classes still has to be added here by hand.
 */
fun CarModelDB.toCarModelDto(): CarModelDTO {
    return CarModelDTO(
        id = id,
        make = make,
        makeName = makeName,
        modelName = modelName,
        modelYear = modelYear,
        modelDetailName = modelDetailName,
        imageUrl = imageUrl,
        powerLimits = powerLimits,
        usableCapacityWh = usableCapacityWh,
        energyCapacityWh = energyCapacityWh,
        specifiedRangeKm = specifiedRangeKm,
        averageWhPerKm = averageWhPerKm,
        providesBatterySoc = providesBatterySoc,
        availableFromYear = availableFromYear,
        availableToYear = availableToYear,
        importSourceVersion = importSourceVersion,
        climateControlSupport = climateControlSupport
    )
}
