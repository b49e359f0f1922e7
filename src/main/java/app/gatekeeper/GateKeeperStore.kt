/*
 * Caches gatekeeper flags in memory per app ID, keyed by name within each app; putGateKeepers
 * replaces an app's whole set.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperStore {
    private val gateKeepersByAppId: ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>> = ConcurrentHashMap()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        val gateKeeperByName = gateKeepersByAppId[appId]
        return gateKeeperByName?.map { it.value }
    }

    fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val gateKeeperByName = ConcurrentHashMap<String, GateKeeper>()

        gateKeeperList.forEach {
            // On duplicate names the later entry overwrites the earlier one.
            gateKeeperByName[it.name] = it
        }

        // The map is fully built before this single put, so readers see the old set or the new
        // one, never a partial mix.
        gateKeepersByAppId[appId] = gateKeeperByName
    }
}
