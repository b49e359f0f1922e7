/*
 * Maps the user's currency code to a currency NumberFormat, building a new format only when the
 * code changes.
 */
package app.currency

import app.settings.SettingsRepository
import java.text.NumberFormat
import java.util.Currency
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** A currency format for the currency of the user's settings. */
class UserCurrencyFormatter @Inject constructor(
    private val settingsRepository: SettingsRepository,
) {
    /**
     * Each code gets a freshly built NumberFormat for the default locale, so collectors are not
     * handed one instance that is changed in place.
     */
    fun observe(): Flow<NumberFormat> = settingsRepository.observeUserSettings()
        .map { it.currencyCode }
        .distinctUntilChanged()
        .map { code ->
            NumberFormat.getCurrencyInstance().apply {
                // Currency.getInstance throws for a code it does not know. runCatching turns that
                // into null, and the format then keeps the default locale's currency.
                runCatching { Currency.getInstance(code) }.getOrNull()?.let { currency = it }
            }
        }
}
