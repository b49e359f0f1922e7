/*
 * Defines a callable source that emits price-cap display data as a Flow, where each emission is
 * either null or one PriceCapData bundle.
 */
package app.electricity.tariff2

import app.charge.state.CurrencyUnit
import app.tariffs.TariffInfoContainerDB
import io.dalvevio.android.electricity.model.ElectricityTariffDB
import io.dalvevio.android.user.model.UserSettingsDTO
import kotlinx.coroutines.flow.Flow

interface PriceCapSource {
    operator fun invoke(): Flow<PriceCapData?>

    /**
     * Holds the tariff, user settings and info container together with the cap as converted text,
     * its currency unit and two display flags.
     */
    data class PriceCapData(
        val electricityTariff: ElectricityTariffDB?,
        val userSettings: UserSettingsDTO,
        val tariffInfoContainerDB: TariffInfoContainerDB,
        val priceCapConvertedValue: String,
        val convertedCurrencyUnit: CurrencyUnit,
        val showMainUnits: Boolean,
        val priceCapEnabled: Boolean,
    )
}
