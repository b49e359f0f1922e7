package app.car.state

import app.util.map.randomString
import io.dalvevio.android.car.model.Car

/**
 * Returns a copy of this car with a generated placeholder id
 */
fun Car.withPlaceholderId() = copy(
    id = "no_car_api_${String.randomString(
        20
    )}",
    vin = null,
    licensePlateId = null,
    model = model.copy(providesBatterySoc = false)
)
