package app.electricity.tariff

import app.charge.state.MessageResource
import app.charge.state.TextResource
import io.dalvevio.android.common.viewmodel.RemovableButtonState

/** The my-tariff screen: loading, or the tariff with its tiles and buttons. */
sealed class MyTariffScreenState

object Loading : MyTariffScreenState()

/**
 * The current tariff: its rates tile, the time settings of a custom tariff, which buttons show,
 * the supplier's message and the message sheet to show.
 */
data class MyTariffScreenLoaded(
    val welmeRel: WelmeRelTileState,
    val tariffInfoLine: ObserveShowSolarPriceCapInfoTile?,
    val screenLevelCtas: ScreenLevelCtas,
    val supplierMessage: TextResource?,
    val notify: MessageResource,
) : MyTariffScreenState()

/** Which of the screen's tariff buttons show. */
data class ScreenLevelCtas(
    val createCustomTariff: RemovableButtonState,
    val chooseDifferentTariff: RemovableButtonState,
    val selectNewTariff: RemovableButtonState,
)

/** A custom tariff's time settings: its time zone and whether it follows daylight saving. */
data class ObserveShowSolarPriceCapInfoTile(
    val timezone: String,
    val daylightSavings: TextResource,
)
