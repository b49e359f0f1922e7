package format

import android.content.Context
import app.charge.TariffInfoProvider
import io.dalvevio.android.R
import java.text.DateFormat

/** The line above the slots that charge under the price cap, naming until when prices are known. */
fun chargeLimitDescription(context: Context, window: TariffInfoProvider.PriceCalculationWindow): String =
    context.getString(R.string.price_cap_charge_limit_description, formatUntil(window))

/** Shown when no slot is priced under the cap before the prices run out. */
fun chargeLimitWarning(context: Context, window: TariffInfoProvider.PriceCalculationWindow): String =
    context.getString(R.string.price_cap_charge_limit_warning, formatUntil(window))

private fun formatUntil(window: TariffInfoProvider.PriceCalculationWindow): String =
    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(window.calculatedUntil)
