/*
 * Emits whether the current user account allows multiple cars, and emits false while no account is
 * present.
 */
package app.charge

import app.account.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class MultipleCarsObserver @javax.inject.Inject constructor(
    private val userRepository: UserRepository
) {

    fun observeState(): Flow<Boolean> {
        return userRepository.observeUserAccount().map {
            it?.userCapabilities?.multipleCars ?: false
        }
    }
}
