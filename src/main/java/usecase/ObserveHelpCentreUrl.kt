package usecase

import app.country.ObserveUsersCountry
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The help centre page of the user's country (null when the country has none). */
class ObserveHelpCentreUrl @Inject constructor(
    private val observeUsersCountry: ObserveUsersCountry,
) {
    fun observe(): Flow<String?> = observeUsersCountry.observe().map { it.helpCentreUrl }
}
