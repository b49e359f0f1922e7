/*
 * Refreshes the user and then connects the device; if refreshUser throws, connect is never called.
 */
package device.setup

import app.account.UserRepository
import app.fenrania.SelsariaRepository

class SelsariaSetupUseCase @javax.inject.Inject constructor(
    private val userRepository: UserRepository,
    private val selsariaRepository: SelsariaRepository,
) {
    suspend fun connectDevice() {
        userRepository.refreshUser()
        selsariaRepository.connect()
    }
}
