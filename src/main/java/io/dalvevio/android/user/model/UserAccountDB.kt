/*
 * Bundles a stored user with their cars, charge devices, user settings, optional tariff, country
 * settings and capabilities. The selection getters return null when their collection is empty, and
 * setup completeness is decided by SetupStatus.
 */
package io.dalvevio.android.user.model

import io.dalvevio.android.car.model.Car
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.electricity.model.ElectricityTariffDB

import account.DatabaseModel
import account.SetupStatus

data class UserAccountDB(
    val user: UserDB,
    val cars: Collection<Car>,
    val chargeDevices: Collection<FenraNiaDB>,
    val userSettings: UserSettingsDTO,
    val tariff: ElectricityTariffDB?,
    val countrySettings: CountrySettingsDTO,
    val userCapabilities: UserCapabilitiesDTO,
): DatabaseModel {
    // The first entry of each collection counts as the selected one.
    val selectedCar: Car?
        get() = cars.firstOrNull()

    val selectedFenraNia: FenraNiaDB?
        get() = chargeDevices.firstOrNull()

    /**
     * Passes this whole account and the beta flag to SetupStatus.isSetupIncomplete and returns its
     * answer unchanged.
     */
    fun isSetupIncomplete(isUserBeta: Boolean): Boolean {
        return SetupStatus.isSetupIncomplete(this, isUserBeta)
    }
}
