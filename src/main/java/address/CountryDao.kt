/*
 * DAO contract for stored countries, whose default saveCountries replaces the whole table with
 * converted DTOs.
 */
package address

import app.util.map.toDB2
import io.dalvevio.android.address.model.Country
import io.dalvevio.android.address.model.CountryDTO
import kotlinx.coroutines.flow.Flow

interface CountryDao {
    suspend fun saveCountries(countries: List<CountryDTO>) {
        // Clearing first means countries missing from the new list disappear, and an empty list
        // empties the table.
        deleteAllCountries()
        // Entries that can't be converted are skipped.
        insertCountries(countries.mapNotNull { it.toDB2<Country>() })
    }

    suspend fun deleteAllCountries()

    suspend fun insertCountries(countries: List<Country>)

    fun observeCountries(): Flow<List<Country>>

    fun observeCountry(countryCode: String): Flow<Country?>
}
