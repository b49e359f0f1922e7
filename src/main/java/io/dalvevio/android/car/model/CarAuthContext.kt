/*
 * Bundles an authentication step's required inputs, its data items and session values; @Parcelize
 * lets Android components pass it between each other.
 */
package io.dalvevio.android.car.model

import android.os.Parcelable
import io.dalvevio.android.util.DTO
import kotlinx.parcelize.Parcelize

@Parcelize
data class CarAuthContext(
    val data: Map<CarAuthDataItems, String>,
    val sessionContext: Map<String, String>,
    val required: List<CarAuthRequirements>
) : DTO, Parcelable
