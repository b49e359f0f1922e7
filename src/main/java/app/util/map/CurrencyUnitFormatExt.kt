package app.util.map

import android.content.Context
import app.charge.state.CurrencyUnit
import io.dalvevio.android.R

/** The unit's name for a formatted amount, as [formatCurrencyUnit] gives it. */
fun CurrencyUnit.formatCurrency(amount: String): String = formatCurrencyUnit(this, amount)

/** A typed price's per-kWh unit text, e.g. "pence per kWh" (R.string.currency_unit_per_kwh). */
fun currencyFormat(context: Context, unit: CurrencyUnit, value: String): String =
    context.getString(R.string.currency_unit_per_kwh, formatCurrencyUnit(unit, value))
