package app.util.map

import app.charge.state.CurrencyUnit

/** The currency unit's name for a formatted amount: singular for exactly one, plural otherwise. */
fun formatCurrencyUnit(currencyUnit: CurrencyUnit, amount: String): String =
    if (amount.replace(',', '.').toFloatOrNull() == 1f) currencyUnit.singular else currencyUnit.plural

/** The unit's plural name (as shown per kWh), or [default] when the unit has none. */
fun CurrencyUnit.currencySymbolOrDefault(default: String): String = plural.ifEmpty { default }
