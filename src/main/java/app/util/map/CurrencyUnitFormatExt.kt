package app.util.map

import app.charge.state.CurrencyUnit

/** The unit's name for a formatted amount, as [formatCurrencyUnit] gives it. */
fun CurrencyUnit.formatCurrency(amount: String): String = formatCurrencyUnit(this, amount)
