/*
 * Selects which of two injected DecimalFormat instances formats tariff prices: the main-unit one
 * when the country's showMainUnitForTariffPrices flag is set, otherwise the sub-unit one, and both
 * methods hand back that shared instance itself.
 */
package app.electricity.tariff2

import app.country.ObserveUsersCountry
import io.dalvevio.android.address.model.Country
import kotlinx.coroutines.flow.first
import java.text.DecimalFormat

class PriceFormatter(
    private val observeUsersCountry: ObserveUsersCountry,
    private val subUnitsDecimalFormat: DecimalFormat,
    private val mainUnitsDecimalFormat: DecimalFormat
) {
    suspend fun getFormatter(): DecimalFormat {
        // Reads only the first emitted country, suspending until one arrives.
        val country = observeUsersCountry.observe().first()
       return if(country.showMainUnitForTariffPrices){
            mainUnitsDecimalFormat
       }else{
           subUnitsDecimalFormat
       }
    }

    fun getFormatterFor(country: Country): DecimalFormat{
        return if(country.showMainUnitForTariffPrices){
            mainUnitsDecimalFormat
        }else{
            subUnitsDecimalFormat
        }
    }
}
