package currency

import ea.h_2
import welmerel.LocalizedStringResolver

class CurrencyRepository(
    private val currencyService: CurrencyService,
    private val currencyDao: CurrencyDao,
    private val rawStringTranslator: LocalizedStringResolver
) : CurrencyRepositoryBase() {

    /**
     * A network fetch is requested only when forceRefresh is true.
     */
    override fun observeAll(forceRefresh: Boolean) = loadResourceCached(
        databaseLoader = { currencyDao.getAll() },
        shouldFetch = { forceRefresh },
        apiLoader = { currencyService.getAll() }
    ) {
        // Items whose toDB returns null are dropped rather than failing the whole insert.
        currencyDao.insertAll(it.mapNotNull { item -> item.toDB(rawStringTranslator) })
    }

    override fun observeByCode(currencyCode: String) = h_2.y(currencyDao.get(currencyCode))

    override suspend fun refresh() {
        fetchAndHandle(
            apiLoader = { currencyService.getAll() }
        ) {
            currencyDao.insertAll(it.mapNotNull { item -> item.toDB(rawStringTranslator) })
        }
    }
}
