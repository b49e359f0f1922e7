/*
 * Builds the tariff pricing display state by combining the user's currency unit, a price
 * DecimalFormat and the tariff details into a WelmeRelLoaded. Each emission first stores the unit
 * and format in lateinit fields, then maps every period group into a titled list of formatted time
 * ranges and prices, with the currency symbol as units. The combined flow replaces stateFlow
 * inside a launched coroutine, so stateFlow should be read only after that coroutine has run;
 * before then it is a fixed flow holding WelmeRelLoading.
 */
package app.electricity.tariff

import app.charge.state.CurrencyUnit
import app.electricity.tariff.WelmeRelLoading as ObserveCurrentCalroLor
import app.currency.ObserveUsersCurrencyUnit
import app.electricity.tariff2.PriceFormatter2
import app.electricity.tariff2.TariffInfoFlowProvider
import app.time.TimeOfDayFormatter
import app.time.formatTime
import app.time.toLocalDateTime2 as toLocalDateTime
import app.tariffs.TariffInfoContainerDB
import app.tariffs.TariffInfoDB
import app.util.map.currencySymbolOrDefault
import app.viewmodel.BaseViewModel
import androidx.lifecycle.viewModelScope
import io.dalvevio.android.electricity.model.PeriodGroupDB
import io.dalvevio.android.electricity.model.TariffPeriodDB
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import javax.inject.Inject

class TariffPricingViewModel @Inject constructor(
    reporter: ErrorReporter2,
    private val observeUsersCurrencyUnit: ObserveUsersCurrencyUnit,
    private val observeDecimalFormatForPriceDisplay: PriceFormatter2,
    private val timeFormatter: TimeOfDayFormatter,
    private val timeZoneId: ZoneId,
    private val observeTariffDetailsWithConvertedPriceIfNeeded: TariffInfoFlowProvider

) : BaseViewModel(reporter) {

    var stateFlow: StateFlow<WelmeRelState> = MutableStateFlow(ObserveCurrentCalroLor)

    override val screenName: String
        get() = "TariffPricing"

    override fun createPageState() = stateFlow

    lateinit var decimalFormat: DecimalFormat
    lateinit var currencyUnit: CurrencyUnit

    init {
        // stateIn keeps the sources collected while subscribed and for 5000 ms after the last
        // subscriber leaves, so short gaps do not restart them.
        viewModelScope.launch {
            // Each of the three sources must emit once before any WelmeRelLoaded appears; until
            // then the initial value is held.
            stateFlow = combine(observeUsersCurrencyUnit(),
                    this@TariffPricingViewModel.observeDecimalFormatForPriceDisplay.formattedPriceFlow,
                    observeTariffDetailsWithConvertedPriceIfNeeded.tariffInfoFlow) {
                    currencyUnitUpdate,
                    decimalFormatUpdate,
                    details ->
                currencyUnit = currencyUnitUpdate
                decimalFormat = decimalFormatUpdate
                val tariffInfo = details.tariffInfo
                WelmeRelLoaded(
                        tariffPeriodGroupForDisplay = mapPeriodGroups(tariffInfo),
                        showTariffRateDescription = details.isOpenEnded()
                )
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ObserveCurrentCalroLor)
        }
    }

    private fun toPeriodDisplays(periods: List<TariffPeriodDB>): List<TariffPeriodForDisplay> {
        return periods.map { period ->
            TariffPeriodForDisplay(
                timeDuration = period.formatPeriodTimeRange(timeZoneId),
                cost = formatPrice(period.costPerKWHAmount)
            )
        }
    }

    /**
     * The string is parsed as a Float, so a non-numeric amount throws NumberFormatException; for
     * example "0.25" becomes 0.25f and is then shaped by the current DecimalFormat.
     */
    private fun formatPrice(price: String): String {
        return decimalFormat.format(price.toFloat())
    }

    private fun formatGroupTitle(periodGroup: PeriodGroupDB): String {
        // A group with a start time gets a locale-dependent short weekday, two-digit day and short
        // month name; otherwise its stored title is used.
        return if (periodGroup.startTime != null) {
            SimpleDateFormat(
                "EEE dd MMM",
                Locale.getDefault()
            ).format(periodGroup.startTime)
        } else {
            periodGroup.title
        }
    }

    private fun getCurrencySymbol() = currencyUnit.currencySymbolOrDefault("")

    /**
     * True when no user-defined daily tariff exists; this drives showTariffRateDescription.
     */
    private fun TariffInfoContainerDB.isOpenEnded() = userDefinedDailyTariff == null


    /**
     * The named arguments match the class constructor, not this function's single parameter, so
     * the call builds the class rather than recursing.
     */
    private fun PeriodGroupForDisplay(periodGroup: PeriodGroupDB) = PeriodGroupForDisplay(
        listOfTariffPeriodForDisplay = toPeriodDisplays(periodGroup.tariffPeriods),
        displayPeriodTitle = formatGroupTitle(periodGroup),
        displayPeriodUnits = getCurrencySymbol()
    )

    private fun TariffPeriodDB.formatPeriodTimeRange(zoneId: ZoneId): String {
        val startTime = Date()
        startTime.time = this.startTime
        val endTime = Date()
        // startTime is in epoch milliseconds; a 90-minute period adds 90 × 60000 = 5,400,000 ms,
        // and because only local times are printed, one starting at 23:00 shows as 23:00 - 00:30
        // with no date change.
        endTime.time = this.startTime + (this.durationMinutes * 60000)
        return "${startTime.toLocalDateTime(zoneId).toLocalTime().formatTime(timeFormatter)} - ${endTime.toLocalDateTime(zoneId).toLocalTime().formatTime(timeFormatter)}"
    }

    /**
     * A null tariffInfo or a null group list yields an empty list.
     */
    private fun mapPeriodGroups(tariffInfo: TariffInfoDB?): List<PeriodGroupForDisplay> =
        tariffInfo?.periodGroups?.map { PeriodGroupForDisplay(it) } ?: emptyList()

    companion object {

        const val MAX_FRACTION_DIGITS = 8
    }
}
