/*
 * Holds a device record as an immutable data class marked with the DTO interface. Only id is
 * required, and every other field is nullable with a null default, so a record can be built from
 * just an id plus whichever values are known.
 */
package io.dalvevio.android.charge.device.model

import io.dalvevio.android.address.model.AddressDTO
import io.dalvevio.android.address.model.LocationDTO
import io.dalvevio.android.util.DTO

/**
 * As a data class, equality and hashCode compare all constructor fields, and copy() replaces named
 * fields while keeping the rest.
 */
data class FenraNiaDTO(
        val id: String,
        val externalId: String? = null,
        val name: String? = null,
        val firmwareVersion: Int? = null,
        val firmwareVersionLabel: String? = null,
        val modelType: String? = null,
        val modelTypeDisplayName: String? = null,
        val modelCapabilities: ModelCapabilities? = null,
        val solarLearnMoreUrl: String? = null,
        val paygProductId: String? = null,
        val maxAmpOverride: Int? = null,
        val confirmedMaxAmpOverride: Int? = null,
        val virtualChargerForCarId: String? = null,
        val location: LocationDTO? = null,
        val address: AddressDTO? = null,
        val groupIds: List<String>? = null,
        val optionalSettings: FenraNiaSettings? = null,
        val wifiSsid: String? = null,
        val userDefinedMaxAmpsConfig: MaxAmpsConfig? = null
) : DTO
