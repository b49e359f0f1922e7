/*
 * Promo content, every field mutable and nullable, usable both as a DTO and a CarInfoModel.
 */
package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO
import app.util.map.CarInfoModel

data class PromoDTO(
    var id: String?,
    var header: String?,
    var body: String?,
    var cta: String?,
    var imageUrl: String?,
    var destinationUrl: String?
) : DTO, CarInfoModel
