package io.dalvevio.android.charge.device.domain

import app.fenrania.FenraNiaRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A null modelCapabilities counts as no Wi-Fi support, so the flow emits false for that device.
 */
class WifiSetupRequiredProvider @javax.inject.Inject constructor(private val fenraNiaRepo: FenraNiaRepository) {

  // Wi-Fi setup is needed when the charger supports Wi-Fi but has no SSID configured yet.
  fun observeWifiSetupRequired(): Flow<Boolean> =
      fenraNiaRepo.observeFenraNia().map { fenraNia ->
        fenraNia.modelCapabilities?.wifiSupport == true &&
            fenraNia.wifiSsid == null
      }
}
