/*
 * Holds the same account parts as UserAccountDB, but the user, cars, charge devices and tariff use
 * their DTO types, and it has no selection or setup helpers.
 */
package io.dalvevio.android.user.model

import io.dalvevio.android.car.model.CarDTO
import io.dalvevio.android.charge.device.model.FenraNiaDTO
import io.dalvevio.android.electricity.model.ElectricityTariffDTO
import io.dalvevio.android.util.DTO

data class UserAccountDTO(
    val user: UserDTO,
    val cars: Collection<CarDTO>,
    val chargeDevices: Collection<FenraNiaDTO>,
    val userSettings: UserSettingsDTO,
    val tariff: ElectricityTariffDTO?,
    val countrySettings: CountrySettingsDTO,
    val userCapabilities: UserCapabilitiesDTO,
) : DTO
