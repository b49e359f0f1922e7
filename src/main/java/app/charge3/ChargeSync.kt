package app.charge3

import app.charge2.ChargeStatus
import kotlinx.coroutines.flow.Flow

abstract class ChargeSync {
    abstract val repository: Flow<ChargeStatus?>

    abstract suspend fun loadLocal()
    abstract suspend fun fetchRemote(): ChargeStatus?
    protected abstract suspend fun store(value: ChargeStatus)


    /**
     * The update is stored unless both timestamps exist and it is strictly older than the remote
     * one. Equal times or a missing time still store it.
     */
    suspend fun sync(local: ChargeStatus) {
        val remote = fetchRemote()

        val remoteTime = remote?.currentTimeMs
        val localTime = local.currentTimeMs
        // Ignore updates older than the remote state
        if (remoteTime != null && localTime != null && localTime < remoteTime) return

        // Fall back to the remote charger status when the update has none
        if (local.chargerStatus == null) {
            // If the remote status is also missing, the stored status stays null.
            store(local.copy(chargerStatus = remote?.chargerStatus))
        } else store(local)
    }
}
