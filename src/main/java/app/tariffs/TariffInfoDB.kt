/*
 * Stored form of a tariff: highest and lowest price as PriceDB, period groups, filters, and an
 * optional supplier, cheapest period and logo URL; only tariffName can be reassigned.
 */
package app.tariffs

import io.dalvevio.android.electricity.model.ElectricitySupplierDB
import io.dalvevio.android.electricity.model.PeriodGroupDB
import io.dalvevio.android.electricity.model.TariffPeriodDB
import io.dalvevio.android.electricity.model.TariffFilterDB

data class TariffInfoDB(
    val cheapestPeriod: TariffPeriodDB?,
    val distinctPrices: Int,
    val dsrTariff: Boolean?,
    val highestPrice: PriceDB,
    val logoUrl: String?,
    val lowestPrice: PriceDB,
    val periodGroups: ArrayList<PeriodGroupDB>,
    var tariffName: String,
    val supplier: ElectricitySupplierDB?,
    val filters: ArrayList<TariffFilterDB>
)
