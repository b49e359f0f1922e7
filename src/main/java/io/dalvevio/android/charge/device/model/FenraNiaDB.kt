/*
 * Holds one charger's stored record and exposes it as a CarInfoModel: its name, firmware, model
 * and capabilities, location, address, groups, settings, Wi-Fi SSID and amp limits. Every field
 * except id is nullable.
 */
package io.dalvevio.android.charge.device.model

import app.util.map.CarInfoModel
import io.dalvevio.android.address.model.AddressDTO
import io.dalvevio.android.address.model.LocationDTO

data class FenraNiaDB(
  val id: String,
  val name: String?,
  val confirmedMaxAmpOverride: Int?,
  val maxAmpOverride: Int?,
  val firmwareVersion: Int?,
  val firmwareVersionLabel: String?,
  val modelType: String?,
  val modelTypeDisplayName: String?,
  val modelCapabilities: ModelCapabilities?,
  val virtualChargerForCarId: String?,
  val location: LocationDTO?,
  val address: AddressDTO?,
  val externalId: String?,
  val groupIds: List<String>?,
  val paygProductId: String?,
  val optionalSettings: FenraNiaSettings?,
  val solarLearnMoreUrl: String?,
  val wifiSsid: String?,
  val userDefinedMaxAmpsConfig: MaxAmpsConfig?,
) : CarInfoModel {
  enum class ChargerModelType {
    EPOD,
    HOME_PRO,
    HOME,
    NON_OHME
  }

  /**
   * Returns an empty string when externalId is null, so callers always get a non-null value.
   */
  val scannedId: String
    get() = externalId ?: ""
}
