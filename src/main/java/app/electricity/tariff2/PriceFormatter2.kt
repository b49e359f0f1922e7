/*
 * Turns the user's country stream into a stream of DecimalFormat choices. FormattedPriceFlow
 * subscribes to observeUsersCountry() when collected and routes each Country through
 * FormattingCollector. That collector picks either the main-units or the sub-units format injected
 * into PriceFormatter2. Nothing is cached, so each collection opens a fresh upstream. Every
 * country emission, repeated or not, yields exactly one format downstream.
 */
package app.electricity.tariff2

import app.country.ObserveUsersCountry
import io.dalvevio.android.address.model.Country
import java.text.DecimalFormat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PriceFormatter2(
    private val observeUsersCountry: ObserveUsersCountry,
    private val subUnitsDecimalFormat: DecimalFormat,
    private val mainUnitsDecimalFormat: DecimalFormat
) {

    fun formattedPriceFlow(): Flow<DecimalFormat> {
        return FormattedPriceFlow(observeUsersCountry(), this)
    }

    /**
     * JvmName renames this getter, because its default JVM name would clash with
     * getFormattedPriceFlow().
     */
    @get:JvmName("formattedPriceFlowValue")
    val formattedPriceFlow: Flow<DecimalFormat> get() = formattedPriceFlow()

    fun getFormattedPriceFlow(): Flow<DecimalFormat> = formattedPriceFlow()

    class FormattedPriceFlow(
        private val upstream: Flow<Country>,
        private val formatter: PriceFormatter2
    ) : Flow<DecimalFormat> {

        override suspend fun collect(collector: FlowCollector<DecimalFormat>) {
            upstream.collect(
                FormattingCollector(
                    collector = collector,
                    formatter = formatter,
                )
            )
        }

        class FormattingCollector(
            private val collector: FlowCollector<DecimalFormat>,
            private val formatter: PriceFormatter2
        ) : FlowCollector<Country> {

            override suspend fun emit(value: Country) {
                // A country with showMainUnitForTariffPrices true gets mainUnitsDecimalFormat, and
                // false gets subUnitsDecimalFormat.
                val format = if (value.showMainUnitForTariffPrices) {
                    formatter.mainUnitsDecimalFormat
                } else {
                    formatter.subUnitsDecimalFormat
                }
                collector.emit(format)
            }
        }
    }
}
