/*
 * Turns the user's settings stream into a stream of the matching country row: it follows the
 * settings' country code and switches to a new table query whenever that code changes.
 */
package app.country

import address.CountryDao
import app.settings.SettingsRepository
import io.dalvevio.android.address.model.Country
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/** The country of the user's settings, as stored in the countries table. */
@OptIn(ExperimentalCoroutinesApi::class)
class ObserveUsersCountry @Inject constructor(
    private val settingsRepository: SettingsRepository,
    private val countryDao: CountryDao,
) {
    /**
     * distinctUntilChanged stops other settings changes from restarting the query; flatMapLatest
     * drops the query for the old code when a new one arrives, and filterNotNull holds back
     * emissions while the code has no row.
     */
    fun observe(): Flow<Country> = settingsRepository.observeUserSettings()
        .map { it.countryCode }
        .distinctUntilChanged()
        .flatMapLatest { countryDao.observeCountry(it) }
        .filterNotNull()

    operator fun invoke(): Flow<Country> = observe()
}
