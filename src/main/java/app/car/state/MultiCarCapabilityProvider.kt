/*
 * Maps the user account stream to a navigation target: the multiple-cars capability when the
 * account enables it, otherwise a new GotoMyEVScreen.
 */
package app.car.state

import app.account.UserRepository
import app.navigation.GotoMyEVScreen
import app.navigation.MultipleCarsCapability
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class MultiCarCapabilityProvider @Inject constructor(
    private val userRepository: UserRepository
) {
    fun observeMultiCarSupport() =
        userRepository.observeUserAccount().map {
            // A null account or null capabilities count as unsupported.
            if (it?.userCapabilities?.multipleCars == true) {
                MultipleCarsCapability
            } else {
                GotoMyEVScreen()
            }
        }
}
