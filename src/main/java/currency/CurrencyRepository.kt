/*
 * Keeps currencies in the local DAO and fills it from the currency service; both the cached
 * observe path and refresh convert backend items with the string resolver before insertAll stores
 * them.
 */
package currency

import kotlinx.coroutines.flow.filterNotNull
import welmerel.LocalizedStringResolver
import javax.inject.Inject

class CurrencyRepository @Inject constructor(
    private val currencyService: CurrencyService,
    private val currencyDao: CurrencyDao,
    private val rawStringTranslator: LocalizedStringResolver
) : CurrencyRepositoryBase() {

    /**
     * Goes to the backend only when forceRefresh is true; otherwise only the database read feeds
     * the flow.
     */
    override fun observeAll(forceRefresh: Boolean) = loadResourceCached(
        loadFromDB = { currencyDao.getAll() },
        shouldUpdateFromBackend = { forceRefresh },
        createNetworkTask = { currencyService.getAll() }
    ) {
        // Items whose toDB returns null are dropped rather than stored.
        currencyDao.insertAll(it.mapNotNull { item -> item.toDB(rawStringTranslator) })
    }

    /**
     * Null emissions, such as for a code not yet stored, are skipped.
     */
    override fun observeByCode(currencyCode: String) = currencyDao.get(currencyCode).filterNotNull()

    override suspend fun refresh() {
        fetchAndHandle(
            createNetworkTask = { currencyService.getAll() }
        ) {
            currencyDao.insertAll(it.mapNotNull { item -> item.toDB(rawStringTranslator) })
        }
    }
}
