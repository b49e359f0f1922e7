/*
 * Backs the address repository with AddressService calls and the country and home-address DAOs.
 * The network-backed overrides go through private aliases onto the inherited helpers loadResource,
 * loadResourceCached, fetchAndHandleUnit, fetchAndHandle and updateResourceInDB. Fetched DTOs pass
 * through toDB2 before insertion, while observeAddress and observeCountry read straight from DAO
 * flows.
 */
package address

import app.charge.state.ViewState
import app.data.PendingRequest
import app.settings.SettingsDao
import io.dalvevio.android.repo.Resource
import java.util.Locale
import app.util.map.toDB2
import io.dalvevio.android.address.model.Country
import io.dalvevio.android.address.model.HomeAddressDB
import io.dalvevio.android.address.model.HomeAddressDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import javax.inject.Inject

class AddressRepository2 @Inject constructor(
    private val addressService: AddressService,
    private val countryDao: CountryDao,
    private val settingsDao: SettingsDao,
    private val addressDao: HomeAddressDao,
) : AddressRepository() {
    /**
     * Network-only stream of the home address; nothing is written to addressDao here.
     */
    override fun loadAddressFlow(): Flow<Resource<HomeAddressDTO?>> {
        return remoteFlow { addressService.getHomeAddress() }
    }

    override fun loadAllCountriesFlow(shouldRefresh: Boolean): Flow<Resource<List<Country>>> {
        // shouldFetch ignores the cached value and follows shouldRefresh alone, and the request
        // passes a null localeCode.
        return cachedFlow(
            localFlow = countryDao::observeCountries,
            shouldFetch = { shouldRefresh },
            remoteFetch = { addressService.getAllCountries(null) },
            save = countryDao::saveCountries,
        )
    }

    /**
     * Consecutive equal rows are dropped, so collectors are not re-notified for an unchanged
     * address.
     */
    override fun observeAddress(): Flow<HomeAddressDB?> = addressDao.get().distinctUntilChanged()

    /**
     * If toDB2 yields null the insert is skipped, so nothing is stored for that response.
     */
    override suspend fun saveAddress() =
        fetchAndStore({ addressService.getHomeAddress() }) {
            it.toDB2<HomeAddressDB>()?.let { db -> addressDao.insert(db) }
        }

    /**
     * Null emissions, as when no row matches countryCode, are dropped, so collectors only ever
     * receive a found country.
     */
    override fun observeCountry(countryCode: String) = countryDao.observeCountry(countryCode).filterNotNull()

    override suspend fun clearAddress() {
        // Fetches countries for the default locale tag, for example en-US, and replaces the stored
        // list through saveCountries.
        fetchAndSave({ addressService.getAllCountries(Locale.getDefault().toLanguageTag()) }, countryDao::saveCountries)
    }

    override fun updateAddress(address: HomeAddressDTO) =
        remoteFlowWithSave({ addressService.saveHomeAddress(address) }) {
            address.toDB2<HomeAddressDB>()?.let { addressDao.insert(it) }
        }

    // The helper names this class uses for Repository's helpers.
    private fun <T : Any> remoteFlow(request: () -> PendingRequest<T>) = loadResource(request)

    private fun <T : Any, N> cachedFlow(
        localFlow: () -> Flow<T?>,
        shouldFetch: (T?) -> Boolean,
        remoteFetch: () -> PendingRequest<N>,
        save: suspend (N) -> Unit
    ) = loadResourceCached(localFlow, shouldFetch, remoteFetch, save)

    private suspend fun <T> fetchAndStore(request: () -> PendingRequest<T>, store: suspend (T) -> Unit): ViewState =
        fetchAndHandleUnit(request, store)

    private suspend fun <T> fetchAndSave(request: () -> PendingRequest<T>, save: suspend (T) -> Unit) =
        fetchAndHandle(request, save)

    private fun <T> remoteFlowWithSave(request: () -> PendingRequest<T>, save: suspend (T) -> Unit) =
        updateResourceInDB(request, save)
}
